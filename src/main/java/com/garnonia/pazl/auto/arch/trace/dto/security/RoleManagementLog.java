/*
 * Carries one role permission audit record: the operating user and id, a separate userId, the
 * operation type, the result, and the role values before and after the change. All setters store
 * their value directly except setOperationUserid, which falls back to the trace baggage user id.
 * The ip fields inherited from BaseLog fill themselves on first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;

import org.springframework.util.StringUtils;

/**
 * 角色权限管理日志
 *
 * Role permission log. It records the roles before and after authorization in
 * operationObjectOld and operationObjectNew.
 */
public class RoleManagementLog extends BaseLog {

    /**
     * 操作用户
     */
    private String operationUser;

    /**
     * 操作用户id
     */
    private String operationUserid;

    /**
     * userId
     */
    private String userId;

    /**
     * 操作类型
     */
    private OperationType operationType;

    /**
     * 成功或失败,true成功,false失败
     */
    private String operationResult;

    /**
     * 授权前角色
     */
    private String operationObjectOld;

    /**
     * 授权后角色
     */
    private String operationObjectNew;

    public String getOperationUser() {
        return operationUser;
    }

    public void setOperationUser(String operationUser) {
        this.operationUser = operationUser;
    }

    public String getOperationUserid() {
        return operationUserid;
    }

    public void setOperationUserid(String operationUserid) {
        // A null or empty argument is replaced by the x-baggage-user-id baggage value of the
        // current trace context, read during this call; without that entry the field stays null.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getOperationObjectOld() {
        return operationObjectOld;
    }

    /**
     * The old and new role values are independent strings; nothing compares them or requires both
     * to be set.
     */
    public void setOperationObjectOld(String operationObjectOld) {
        this.operationObjectOld = operationObjectOld;
    }

    public String getOperationObjectNew() {
        return operationObjectNew;
    }

    public void setOperationObjectNew(String operationObjectNew) {
        this.operationObjectNew = operationObjectNew;
    }
}
