package com.garnonia.pazl.auto.arch.trace.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * JSON helpers for the trace and security log entries.
 */
public class JsonUtils {

    /**
     * Returns a new object whose keys, and those of every nested object, are lower-cased; other
     * values are kept as they are.
     */
    public static JSONObject transToLowerObject(JSONObject object) {
        JSONObject lower = new JSONObject();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = transToLowerObject(new JSONObject((Map<String, Object>) value));
            }
            lower.put(entry.getKey().toLowerCase(), value);
        }
        return lower;
    }

    /**
     * Serializes the object's properties through fastjson and reads them back, so @JSONField
     * formats apply, null properties are left out and enums come out as their names.
     */
    public static JSONObject toJson(Object object) {
        return JSON.parseObject(JSON.toJSONString(object));
    }
}
