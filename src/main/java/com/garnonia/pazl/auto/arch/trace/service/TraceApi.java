/*
 * Writes tracking and security events through three named SLF4J loggers, attaching their data as
 * logstash marker fields so a JSON encoder can emit them as structured fields. Front-end JSON
 * events go to traceLogger, business events built from loan id, flow, module, type, event, an
 * optional flag and extraInfo go to traceSdkLogger, and BaseLog records go to securityLogger. Map
 * extraInfo arguments are wrapped in a JSONObject and passed through JsonUtils.transToLowerObject
 * before they are attached, while a null map stays null. The class keeps no instance state, so its
 * methods can be called in any order.
 */
package com.garnonia.pazl.auto.arch.trace.service;

import com.alibaba.fastjson.JSONObject;
import com.garnonia.pazl.auto.arch.trace.dto.Trace.TraceDataLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.BaseLog;
import com.garnonia.pazl.auto.arch.trace.utils.JsonUtils;

import java.util.Map;

import net.logstash.logback.marker.Markers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraceApi {
    /**
     * Loggers are looked up by name, so the logging configuration for each name decides where its
     * events go.
     */
    private static final Logger traceLogger = LoggerFactory.getLogger("traceLogger");

    private static final Logger sdkLogger = LoggerFactory.getLogger("traceSdkLogger");

    private static final Logger securityLogger = LoggerFactory.getLogger("securityLogger");

    /**
     * 轨迹日志埋点，采用logback.marker方式
     * 
     * @param frontLog
     *            前端发送的日志
     */
    public void trace(JSONObject frontLog) {
        // frontLog itself must not be null. Only a non-null nested "extraInfo" object is
        // converted, and it replaces the original inside the caller's object.
        if (frontLog.containsKey("extraInfo") && frontLog.getJSONObject("extraInfo") != null) {
            // The converted object is put back under the same key, so the caller's frontLog is
            // changed after the call.
            JSONObject lowerExtraInfo = JsonUtils.transToLowerObject(frontLog.getJSONObject("extraInfo"));
            frontLog.put("extraInfo", lowerExtraInfo);
        }

        // A frontLog that already has afEventStatus keeps it and any status field unchanged.
        // Otherwise status becomes a boolean: status 1 gives true, while 0, 2 or a missing status
        // (read as 0) give false, and status is then removed.
        if (!frontLog.containsKey("afEventStatus")) {
            int status = frontLog.getIntValue("status");
            frontLog.put("afEventStatus", status == 1);
            frontLog.remove("status");
        }
        // Each call writes two events: this one with the whole JSON as the message text, and the
        // next with each top-level entry as its own marker field under a fixed message.
        traceLogger.info(frontLog.toString());
        traceLogger.info(Markers.appendEntries(frontLog), "trace log front");
    }

    /**
     * 轨迹日志埋点，采用logback.marker方式，带traceMarioFlag
     */
    public void trace(String loanId, String businessFlow, String businessModule, String businessType, String event,
            String traceMarioFlag, Map extraInfo) {
        // This stays null when no extraInfo map is given, and the extraInfo marker field is still
        // appended with that null value.
        JSONObject lowerExtraInfo = null;
        if (extraInfo != null) {
            lowerExtraInfo = JsonUtils.transToLowerObject(new JSONObject(extraInfo));
        }
        // The flag is stored under the underscore-prefixed key _traceMarioFlag; the other fields
        // match the six-argument overload.
        sdkLogger.info(Markers.append("businessFlow", businessFlow).and(Markers.append("loanId", loanId))
                .and(Markers.append("businessModule", businessModule)).and(Markers.append("event", event))
                .and(Markers.append("businessType", businessType))
                .and(Markers.append("_traceMarioFlag", traceMarioFlag)).and(Markers.append("extraInfo", lowerExtraInfo)),
                "trace log");
    }

    /**
     * 轨迹日志埋点，采用logback.marker方式
     */
    public void trace(String loanId, String businessFlow, String businessModule, String businessType, String event,
            Map extraInfo) {
        JSONObject lowerExtraInfo = null;
        if (extraInfo != null) {
            lowerExtraInfo = JsonUtils.transToLowerObject(new JSONObject(extraInfo));
        }
        sdkLogger.info(
                Markers.append("businessFlow", businessFlow).and(Markers.append("loanId", loanId))
                        .and(Markers.append("businessModule", businessModule)).and(Markers.append("event", event))
                        .and(Markers.append("businessType", businessType)).and(Markers.append("extraInfo", lowerExtraInfo)),
                "trace log");
    }

    /**
     * 轨迹日志埋点，记录从startTime起的耗时，带traceMarioFlag
     */
    public void duration(long startTime, Boolean status, String loanId, String businessType, String businessFlow,
            String businessModule, String event, String traceMarioFlag, Map extraInfo) {
        // Elapsed milliseconds up to this call, so startTime must come from
        // System.currentTimeMillis(); a start of 1000 read at 1250 gives 250.
        long duration = System.currentTimeMillis() - startTime;
        JSONObject lowerExtraInfo = null;
        if (extraInfo != null) {
            lowerExtraInfo = JsonUtils.transToLowerObject(new JSONObject(extraInfo));
        }
        // The status argument is sent as afEventStatus, and a null Boolean is passed on unchanged.
        sdkLogger.info(
                Markers.append("businessFlow", businessFlow).and(Markers.append("loanId", loanId))
                        .and(Markers.append("businessModule", businessModule)).and(Markers.append("event", event))
                        .and(Markers.append("businessType", businessType))
                        .and(Markers.append("duration", duration))
                        .and(Markers.append("afEventStatus", status))
                        .and(Markers.append("_traceMarioFlag", traceMarioFlag))
                        .and(Markers.append("extraInfo", lowerExtraInfo)),
                "trace log");
    }

    /**
     * 轨迹日志埋点，记录从startTime起的耗时
     */
    public void duration(long startTime, Boolean status, String loanId, String businessType, String businessFlow,
            String businessModule, String event, Map extraInfo) {
        // Timing works the same as in the flagged overload, but no _traceMarioFlag field is
        // written.
        long duration = System.currentTimeMillis() - startTime;
        JSONObject lowerExtraInfo = null;
        if (extraInfo != null) {
            lowerExtraInfo = JsonUtils.transToLowerObject(new JSONObject(extraInfo));
        }
        sdkLogger.info(
                Markers.append("businessFlow", businessFlow).and(Markers.append("loanId", loanId))
                        .and(Markers.append("businessModule", businessModule)).and(Markers.append("event", event))
                        .and(Markers.append("businessType", businessType))
                        .and(Markers.append("duration", duration))
                        .and(Markers.append("afEventStatus", status)).and(Markers.append("extraInfo", lowerExtraInfo)),
                "trace log");
    }

    public void duration(TraceDataLog trace) {
        // The bean's properties become the marker fields as they are; no duration is computed and
        // no extraInfo conversion is done here.
        sdkLogger.info(Markers.appendEntries((JSONObject) JSONObject.toJSON(trace)), "trace log");
    }

    /**
     * 安全日志埋点
     */
    public <T extends BaseLog> void securityLog(T log) {
        // The log object's JSON form supplies the marker fields, which go to the security logger
        // rather than the trace loggers.
        securityLogger.info(Markers.appendEntries(JsonUtils.toJson(log)), "security log");
    }

}
