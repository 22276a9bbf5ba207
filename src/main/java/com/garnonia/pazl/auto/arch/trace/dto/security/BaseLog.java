/*
 * Base of the security audit log types, holding the fields every audit record shares. Company
 * code, log tag and app id start with preset values that the setters can override. The two ip
 * getters fill their field lazily and keep the result, so the first read fixes the value unless a
 * setter later replaces it.
 */
package com.garnonia.pazl.auto.arch.trace.dto.security;

import brave.baggage.BaggageField;

import com.alibaba.fastjson.annotation.JSONField;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import org.springframework.util.StringUtils;

/**
 * 计算机信息安全审计日志
 */
public class BaseLog {

    /**
     * 公司代码
     */
    private String companyCode = "PA026";

    /**
     * 日志标示
     */
    private String flsLogTag = "security_trace";

    /**
     * 系统id
     */
    private String appId = "FLS-AFLM";

    /**
     * 操作时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date operationTime;

    /**
     * 源ip地址
     */
    private String srcIp;

    /**
     * 本服务ip地址
     */
    private String serverIp;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getFlsLogTag() {
        return flsLogTag;
    }

    public void setFlsLogTag(String flsLogTag) {
        this.flsLogTag = flsLogTag;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public String getSrcIp() {
        // Only a null or empty srcIp triggers the read of the X-Forwarded-For baggage entry of the
        // current trace context. The result is stored; if the entry is absent, the field stays
        // empty and the next call looks again.
        this.srcIp = StringUtils.isEmpty(this.srcIp)? BaggageField.getAllValues().get("X-Forwarded-For"):this.srcIp;
        return this.srcIp;
    }

    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    public String getServerIp() {
        String serIp = null;
        try {
            // The host lookup runs on every call, even when serverIp is already set. On failure
            // the stored value, possibly null, is returned unchanged. On success the lookup result
            // is kept only if the field is still empty, so an explicitly set value wins.
            serIp = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return this.serverIp;
        }
        this.serverIp = StringUtils.isEmpty(this.serverIp)?serIp:this.serverIp;
        return this.serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
