/*
 * Carries one general audit record combining the user, user type, source channel, operation type
 * and object, request method and url, result, failure reason and paging counts. Every setter
 * stores its value directly except setOperationUserid, which falls back to the trace baggage user
 * id. The ip fields inherited from BaseLog fill themselves when first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationUserType;
import com.garnonia.pazl.auto.arch.trace.eunm.SourceChannel;

import org.springframework.util.StringUtils;

/**
 * 通用审计日志
 *
 * General audit log carrying most fields of the other log types: user, channel, request,
 * result and paging.
 */
public class NormalLog extends BaseLog {

    //操作用户
    private String operationUser;

    //操作用户类型
    private OperationUserType operationUserType;

    //操作用户id
    private String operationUserid;

    //userId
    private String userId;

    //来源通道
    private SourceChannel sourceChannel;

    //操作类型
    private OperationType operationType;


    //操作对象
    private String operationObject;

    //成功或失败,true成功,false失败
    private String operationResult;

    //操作失败时的原因
    private String failReason;

    //查询到的总记录数
    private long recordCounts = 0;

    //请求方式
    private String requestType;

    //请求的url
    private String requestUrl;

    //分页查询时的当前页
    private long recordPage = 0;

    //分页查询时的总页数
    private long recordPagecounts = 0;

    public String getOperationUser() {
        return operationUser;
    }

    public void setOperationUser(String operationUser) {
        this.operationUser = operationUser;
    }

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
        // For a null or empty argument, the x-baggage-user-id value of the current trace context
        // is stored instead, looked up at the time of this call. A non-empty argument always wins
        // over the baggage.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;
    }
    /**
     * Named recordPagecounts here as in BusinessTradeLog, unlike recordPageCounts in
     * BusinessAnalyzeLog.
     */
    public long getRecordPagecounts() {
        return recordPagecounts;
    }
    public void setRecordPagecounts(long recordPagecounts) {
        this.recordPagecounts = recordPagecounts;
    }
    public String getUserId() {
        return userId;
    }

    /**
     * userId has no baggage fallback and is not derived from operationUserid; the two are set
     * separately.
     */
    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getFailReason() {
        return failReason;
    }

    /**
     * failReason is kept regardless of operationResult; nothing clears it on success.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public long getRecordCounts() {
        return recordCounts;
    }

    /**
     * recordCounts, recordPage and recordPagecounts are primitive longs starting at 0, so unset
     * paging reads as 0, never null.
     */
    public void setRecordCounts(long recordCounts) {
        this.recordCounts = recordCounts;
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

    public long getRecordPage() {
        return recordPage;
    }

    public void setRecordPage(long recordPage) {
        this.recordPage = recordPage;
    }

}
