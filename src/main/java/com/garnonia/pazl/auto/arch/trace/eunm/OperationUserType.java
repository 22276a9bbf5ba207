/*
 * Two user kinds, each carrying a fixed integer code: personal is 1, organization is 2.
 */
package com.garnonia.pazl.auto.arch.trace.eunm;

public enum OperationUserType {
    PERSONAL(1), // 1-个人用户
    ORGANIZATION(2); // 2-组织用户

    private int code;

    private OperationUserType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
    
}
