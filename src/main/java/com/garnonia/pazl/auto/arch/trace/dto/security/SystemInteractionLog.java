/*
 * Carries one audit record of an exchange with another system: the operating user, user type and
 * id, the operation and request types, origin app id, transaction and business sequence ids,
 * transaction status, result and failure reason. There is no separate userId here. Setters store
 * values directly except setOperationUserid, which falls back to the trace baggage user id. The ip
 * fields come from BaseLog and fill themselves on first read.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationUserType;

import org.springframework.util.StringUtils;

/**
 * 系统交互日志
 *
 * Log of interactions between systems, carrying origin app id, transaction ids, sequences and
 * status alongside the operation fields.
 */
public class SystemInteractionLog extends BaseLog {

    //操作用户
    private String operationUser;

    //操作用户类型
    private OperationUserType operationUserType;

    //操作用户id
    private String operationUserid;


    //操作类型
    private OperationType operationType;


    //请求方式
    private String requestType;

    //OriginAppId
    private String originAppId;

    //TransactionId
    private String transactionId;

    //BusinessSeq
    private String businessSeq;

    //TransactionSeqOrg
    private String transactionSeqOrg;

    //TransactionSeqTgt
    private String transactionSeqTgt;

    //TransactionStatus
    private String transactionStatus;

    //成功或失败,true成功,false失败
    private String operationResult;

    //操作失败时的原因
    private String failReason;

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
        // When given null or an empty string, this setter stores the x-baggage-user-id baggage
        // value of the current trace context, read at call time. If that is also missing, the
        // field is null. Non-empty input is kept unchanged.
        this.operationUserid = StringUtils.isEmpty(operationUserid)? BaggageField.getAllValues().get("x-baggage-user-id"):operationUserid;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getOriginAppId() {
        return originAppId;
    }

    /**
     * The origin, transaction and sequence fields are plain strings stored without any format or
     * presence check.
     */
    public void setOriginAppId(String originAppId) {
        this.originAppId = originAppId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBusinessSeq() {
        return businessSeq;
    }

    public void setBusinessSeq(String businessSeq) {
        this.businessSeq = businessSeq;
    }

    public String getTransactionSeqOrg() {
        return transactionSeqOrg;
    }

    public void setTransactionSeqOrg(String transactionSeqOrg) {
        this.transactionSeqOrg = transactionSeqOrg;
    }

    public String getTransactionSeqTgt() {
        return transactionSeqTgt;
    }

    public void setTransactionSeqTgt(String transactionSeqTgt) {
        this.transactionSeqTgt = transactionSeqTgt;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * transactionStatus and operationResult are separate fields, and neither is derived from the
     * other.
     */
    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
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
     * failReason is stored whatever operationResult holds; setting a success result does not clear
     * it.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

}
