package com.garnonia.pazl.auto.arch.trace.eunm;

/**
 * Constant names are lower-case on purpose: name() and serialized values come out exactly as
 * written, so renaming a constant changes the recorded value.
 */
public enum OperationType {
    // 操作类型
    add,
    delete,
    modify,
    disable, // 停用
    query, // 查询
    download, // 下载
    changepasswd, // 修改密码
    resetpasswd, // 重置密码
    print,
    upload,
    login, // 登录
    logout, // 登出
    other, // 其他
}
