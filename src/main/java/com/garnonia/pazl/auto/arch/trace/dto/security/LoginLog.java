/*
 * Carries one login audit record: the user id and name, source channel, operation type, result and
 * failure reason. Only operationUserid is not stored as given, because its setter falls back to
 * the trace baggage user id. The ip fields come from BaseLog and are filled on first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.SourceChannel;

import org.springframework.util.StringUtils;

/**
 * 登录日志
 *
 * Login audit log. It has no user type or request fields.
 */
public class LoginLog extends BaseLog {


    //操作用户id
    private String operationUserid;

    //操作用户名称
    private String operationUser;

    //来源通道
    private SourceChannel sourceChannel;

    //操作类型
    private OperationType operationType;

    //操作结果 true成功 false失败
    private String operationResult;

    //失败的时候必填,登录失败的原因,登录成功的时候不填写
    private String failReason;

    public String getOperationUserid() {
        return operationUserid;
    }

    public void setOperationUserid(String operationUserid) {
        // A null or empty id is swapped for the x-baggage-user-id baggage value of the current
        // trace context, read during this call; a missing entry leaves the field null.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;

    }

    public String getOperationUser() {
        return operationUser;
    }

    public void setOperationUser(String operationUser) {
        this.operationUser = operationUser;
    }

    public SourceChannel getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(SourceChannel sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * The setter stores any value, including on success; no check enforces when a reason is
     * present.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
