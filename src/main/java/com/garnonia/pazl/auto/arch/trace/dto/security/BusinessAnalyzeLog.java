/*
 * Carries one business analysis audit record: who operated, the request and operation type, the
 * report acted on, paging counts, the request issued for the report analysis, and the result. Most
 * fields are stored as given. The exceptions are operationUserid, whose setter falls back to the
 * user id in the trace baggage, and the ip fields inherited from BaseLog, which fill themselves on
 * first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationUserType;

import org.springframework.util.StringUtils;

/**
 * 业务分析日志
 *
 * Business analysis audit log. It inherits the common fields and the ip filling from BaseLog.
 */
public class BusinessAnalyzeLog extends BaseLog{

    /**
     * 操作用户类型
     */
    private OperationUserType operationUserType;

    /**
     * 操作用户名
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
     * 请求类型
     */
    private String requestType;

    /**
     * 操作类型
     */
    private OperationType operationType;

    /**
     * 报表id
     */
    private String rptId;

    /**
     * 报表类型
     */
    private String rptType;

    /**
     * 报表名称
     */
    private String rptName;

    /**
     * 查询到的总记录数
     */
    private long recordCounts = 0;

    /**
     * 分页查询时的当前页
     */
    private long recordPage = 0;

    /**
     * 分页查询时的总页数
     */
    private long recordPageCounts = 0;

    /**
     * 固化报表分析所下发的请求
     */
    private String analyseRequest;

    /**
     * 成功或失败,true成功,false失败
     */
    private String operationResult;

    public OperationUserType getOperationUserType() {
        return operationUserType;
    }

    public void setOperationUserType(OperationUserType operationUserType) {
        this.operationUserType = operationUserType;
    }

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
        // current trace context, read at the moment of this call. If that entry is absent too, the
        // field ends up null. Any non-empty argument is stored as is.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;
    }

    /**
     * This property is spelled recordPageCounts, while BusinessTradeLog and NormalLog spell the
     * same count recordPagecounts, so code that reads these classes by property name must handle
     * both spellings.
     */
    public long getRecordPageCounts() {
        return recordPageCounts;
    }
    public void setRecordPageCounts(long recordPageCounts) {
        this.recordPageCounts = recordPageCounts;
    }
    public String getUserId() {
        return userId;
    }

    /**
     * userId is independent of operationUserid and gets no baggage fallback; setting one leaves
     * the other untouched.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public String getRptId() {
        return rptId;
    }

    public void setRptId(String rptId) {
        this.rptId = rptId;
    }

    public String getRptType() {
        return rptType;
    }

    public void setRptType(String rptType) {
        this.rptType = rptType;
    }

    public String getRptName() {
        return rptName;
    }

    public void setRptName(String rptName) {
        this.rptName = rptName;
    }

    /**
     * The three paging counts are primitives starting at 0, so an unset count reads as 0 rather
     * than null.
     */
    public long getRecordCounts() {
        return recordCounts;
    }

    public void setRecordCounts(long recordCounts) {
        this.recordCounts = recordCounts;
    }

    public long getRecordPage() {
        return recordPage;
    }

    public void setRecordPage(long recordPage) {
        this.recordPage = recordPage;
    }

    public String getAnalyseRequest() {
        return analyseRequest;
    }

    public void setAnalyseRequest(String analyseRequest) {
        this.analyseRequest = analyseRequest;
    }

    public String getOperationResult() {
        return operationResult;
    }

    /**
     * operationResult is a String, not a boolean, so any text is accepted as given.
     */
    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }
}
