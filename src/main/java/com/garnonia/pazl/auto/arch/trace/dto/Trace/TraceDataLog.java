/*
 * Holds one trace log entry for a business flow: its flow, type, module and event names, the loan
 * id, an event flag, a time, a tag and free-form extra data. Callers fill it only through setters,
 * and nothing is set automatically, so createTime and the tag stay null unless given. Two setters
 * transform their input rather than store it. setDuration turns a start timestamp into elapsed
 * milliseconds, and setExtraInfo keeps what JsonUtils returns for the map.
 */
package com.garnonia.pazl.auto.arch.trace.dto.Trace;

import com.alibaba.fastjson.JSONObject;
import com.garnonia.pazl.auto.arch.trace.utils.JsonUtils;

import java.util.Date;
import java.util.Map;

public class TraceDataLog {

    //流程名称
    private String businessFlow;

    //业务类型
    private String businessType;

    //业务模块
    private String businessModule;

    //具体事件,流水线上的每一个小UI
    private String event;

    //业务耗时，单位毫秒
    private Long duration;

    //贷款申请号
    private String loanId;

    //标示该条日志的类型，是trace链路上比较重要的事件（例如页面kv打点日志）还是一般流程页面操作请求
    private Boolean afEventStatus;

    //发生时间
    private Date createTime;

    //日志归属标签_traceMarioFlag
    private String _traceMarioFlag;

    //额外的信息
    private Map<String, Object> extraInfo;

    public String getBusinessFlow() {
        return businessFlow;
    }

    public void setBusinessFlow(String businessFlow) {
        this.businessFlow = businessFlow;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessModule() {
        return businessModule;
    }

    public void setBusinessModule(String businessModule) {
        this.businessModule = businessModule;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * The argument is a start time in epoch milliseconds, not a duration; the elapsed time is
     * computed at the moment of this call. For example, at current time 5000 with startTime 3500,
     * it stores 1500. The Long is unboxed, so it must not be null.
     */
    public void setDuration(Long startTime) {
        this.duration = System.currentTimeMillis() - startTime;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public Boolean getAfEventStatus() {
        return afEventStatus;
    }

    public void setAfEventStatus(Boolean afEventStatus) {
        this.afEventStatus = afEventStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String get_traceMarioFlag() {
        return _traceMarioFlag;
    }

    public void set_traceMarioFlag(String _traceMarioFlag) {
        this._traceMarioFlag = _traceMarioFlag;
    }

    /**
     * Returns the map produced inside setExtraInfo, not the map the caller passed in.
     */
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Stores the result of JsonUtils.transToLowerObject on a JSONObject built from the argument,
     * not the argument itself; null is stored as null.
     */
    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo == null ? null : JsonUtils.transToLowerObject(new JSONObject(extraInfo));
    }
}
