/*
 * Carries one business transaction audit record: the operating user and user type, request method
 * and url, operation type and object, the result with its failure reason, and paging counts.
 * Values are stored as given, except operationUserid, which falls back to the trace baggage user
 * id. The ip fields come from BaseLog and fill themselves on first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationUserType;

import org.springframework.util.StringUtils;

/**
 * 业务交易日志
 *
 * Business transaction audit log, with request url, operation object and paging counts on top
 * of BaseLog.
 */
public class BusinessTradeLog extends BaseLog {

    //操作用户类型
    private OperationUserType operationUserType;

    //操作用户名
    private String operationUser;

    //操作用户id
    private String operationUserid;

    //userId
    private String userId;

    //请求方式
    private String requestType;

    //请求的url
    private String requestUrl;

    //操作类型
    private OperationType operationType;

    //操作对象
    private String operationObject;

    //成功或失败,true成功,false失败
    private String operationResult;

    //查询到的总记录数
    private long recordCounts = 0;

    //分页查询时的当前页
    private long recordPage = 0;

    //分页查询时的总页数
    private long recordPagecounts = 0;

    //操作失败时的失败原因
    private String failReason;

    public OperationUserType getOperationUserType() {
        return operationUserType;
    }

    public void setOperationUserType(OperationUserType operationUserType) {
        this.operationUserType = operationUserType;
    }

    public String getOperationUserid() {
        return operationUserid;
    }

    public void setOperationUserid(String operationUserid) {
        // An empty or null argument makes the setter read x-baggage-user-id from the current trace
        // context at call time. If the setter is never called, the field stays null and the
        // baggage is never consulted.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;
    }
    /**
     * Spelled recordPagecounts with a lowercase c, matching NormalLog but not BusinessAnalyzeLog's
     * recordPageCounts.
     */
    public long getRecordPagecounts() {
        return recordPagecounts;
    }

    public void setRecordPagecounts(long recordPagecounts) {
        this.recordPagecounts = recordPagecounts;
    }
    public String getOperationUser() {
        return operationUser;
    }

    public void setOperationUser(String operationUser) {
        this.operationUser = operationUser;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public String getOperationObject() {
        return operationObject;
    }

    public void setOperationObject(String operationObject) {
        this.operationObject = operationObject;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public long getRecordCounts() {
        return recordCounts;
    }

    /**
     * recordCounts and recordPage default to 0 as primitives, so a record without paging reads 0.
     */
    public void setRecordCounts(long recordCounts) {
        this.recordCounts = recordCounts;
    }

    public long getRecordPage() {
        return recordPage;
    }

    public void setRecordPage(long recordPage) {
        this.recordPage = recordPage;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * Nothing ties failReason to operationResult; it is stored whatever the result says.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
