/*
 * Wraps fastjson parsing and field access so that a missing field, a wrong type, a parse error or
 * a null input all give a default value instead of an exception. The object and array defaults are
 * new, detached instances, so writing into one does not change the parent JSON.
 */
package com.velsatia.elephant.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * fastjson helpers; every getter returns a default ("" / empty object / empty array / 0) instead of
 * null or throwing, so callers can read optional fields directly.
 */
public class JsonUtils {

    public static JSONObject parseJsonObject(String json) {
        try {
            JSONObject obj = JSON.parseObject(json);
            // Both a null parse result and a parse error give an empty object.
            return obj == null ? new JSONObject() : obj;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONArray parseJsonArray(String json) {
        try {
            JSONArray array = JSON.parseArray(json);
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static String getJsonString(JSONObject obj, String key) {
        // Checking get(key) first makes both a missing key and an explicit JSON null give "".
        // getString turns other value types into text, so 5 gives "5".
        if (obj == null || obj.get(key) == null) {
            return "";
        }
        return obj.getString(key);
    }

    public static JSONObject getJsonObject(JSONObject obj, String key) {
        try {
            // getJSONObject throws when the value cannot be converted to an object. That case,
            // like a missing key, gives an empty object.
            JSONObject value = obj == null ? null : obj.getJSONObject(key);
            return value == null ? new JSONObject() : value;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        try {
            // An index out of range throws, and the catch turns that into an empty object.
            JSONObject value = array == null ? null : array.getJSONObject(index);
            return value == null ? new JSONObject() : value;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONArray getJsonArray(JSONObject obj, String key) {
        try {
            JSONArray value = obj == null ? null : obj.getJSONArray(key);
            return value == null ? new JSONArray() : value;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static int getJsonInteger(JSONObject obj, String key) {
        try {
            // fastjson converts a numeric string such as "12" to 12. Text that is not a number
            // throws and gives 0.
            Integer value = obj == null ? null : obj.getInteger(key);
            return value == null ? 0 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean getJsonBoolean(JSONObject obj, String key, boolean defaultValue) {
        try {
            Boolean value = obj == null ? null : obj.getBoolean(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(String value) {
        try {
            // Surrounding whitespace is trimmed, so " 3.5 " gives 3.5. A null value throws, and
            // the catch gives 0.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInteger(String value, int defaultValue) {
        try {
            // Decimal text such as "1.5" fails Integer.parseInt and gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
