/*
 * Persists login and app data in preferences through PrefUtils under the keys user_info,
 * access_token, system_info and game_servers. JSON objects and arrays are stored as strings and
 * parsed back with fastjson. Readers return empty values for unparsable data. When nothing is
 * stored, the system and game-server readers send a request through LxRequest, passing along the
 * caller's Handler and index, and return "system_null" or null respectively.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.network.LxRequest;

public class LxStorageUtils {


    /**
     * 获取token
     */
    public static String getToken(Context context) {
        String token = PrefUtils.getPrefString(context, "access_token", "");
        // Whatever StringUtils.isNull flags is replaced with "", so callers get an empty string
        // instead.
        if (StringUtils.isNull(token)) token = "";
        return token;
    }

    public static void saveUserInfo(Context context, JSONObject data) {
        // A null object clears user_info to "". Reading the token from it then throws, the
        // exception is caught, and access_token is left unchanged.
        if (data != null) {
            PrefUtils.setPrefString(context, "user_info", data.toString());
        } else {
            PrefUtils.setPrefString(context, "user_info", "");
        }
        String token = null;
        try {
            token = data.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored token is only overwritten by a non-empty one, so user data without
        // access_token keeps the previous token.
        if (StringUtils.isNotNull(token)) {
            PrefUtils.setPrefString(context, "access_token", token);
        }
    }

    public static String getUserInfo(Context context, String key) {
        String info = "";
        String strInfo = PrefUtils.getPrefString(context, "user_info", "");
        JSONObject object_info = null;
        try {
            object_info = JSONObject.parseObject(strInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparsable or empty user_info leaves info as "", while a key missing from a parsed
        // object gives null from getString.
        if (object_info != null) {
            try {
                info = object_info.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public static void setUserInfo(Context context, String key, String value) {
        String strInfo = PrefUtils.getPrefString(context, "user_info", "");
        // Only an existing parsed object is updated. When parsing gives null, the method returns
        // without saving, so no key can be added before saveUserInfo has stored an object.
        JSONObject object_info = JSONObject.parseObject(strInfo);
        if (object_info == null) return;
        object_info.put(key, value);
        PrefUtils.setPrefString(context, "user_info", object_info.toString());
    }

    public static void setUserInfo(Context context, String key, int value) {
        String strInfo = PrefUtils.getPrefString(context, "user_info", "");
        JSONObject object_info = JSONObject.parseObject(strInfo);
        if (object_info == null) return;
        // Same as the String overload, but stores a number, which getUserInfo later returns as its
        // text, so 5 reads back as "5".
        object_info.put(key, value);
        PrefUtils.setPrefString(context, "user_info", object_info.toString());
    }

    public static void saveSystemInfo(Context context, JSONObject data) {
        try {
            PrefUtils.setPrefString(context, "system_info", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSystemInfo(Context context, String key, Handler handler, int index) {
        String info = "";
        info = PrefUtils.getPrefString(context, "system_info", "");
        if (StringUtils.isNotNull(info)) {
            // "all" returns the raw stored JSON string. Any other key returns that field's text,
            // or "" when parsing fails or the field is missing, because get(key) is then null and
            // its toString throws inside the try.
            if (!"all".equals(key)) {
                String info_key = "";
                JSONObject object_info = null;
                try {
                    object_info = JSONObject.parseObject(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object_info != null) {
                    try {
                        info_key = object_info.get(key).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                info = info_key;
            }
        } else {
            // With nothing stored, a fetch is started and "system_null" is returned at once, so
            // callers must treat that value as not yet loaded rather than as data.
            LxRequest.getSystemInfoRequest(context, handler, index);
            info = "system_null";
        }
        return info;
    }

    public static void saveGameServerInfo(Context context, JSONArray data) {
        try {
            PrefUtils.setPrefString(context, "game_servers", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONArray getGameServerInfo(Context context, Handler handler, int index) {
        JSONArray array = new JSONArray();
        String strInfo = PrefUtils.getPrefString(context, "game_servers", "");
        // If parseArray throws, array_temp keeps this empty array, so an empty result is returned
        // and no request is sent.
        JSONArray array_temp = new JSONArray();
        try {
            array_temp = JSONArray.parseArray(strInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array_temp != null) {
            array.clear();
            array.addAll(array_temp);
        } else {
            // A null parse result, as when nothing is stored, starts a fetch and returns null, so
            // callers must check for null.
            LxRequest.getGameInfoRequest(context, handler, index);
            array = null;
        }
        return array;
    }

    public static void cleanMySave(Context context) {
        // saveUserInfo(null) clears user_info but leaves the token untouched, hence the explicit
        // reset after it.
        saveUserInfo(context, null);
        PrefUtils.setPrefString(context, "access_token", "");
    }

}
