/*
 * Keeps the app's local state as JSON strings in preferences through PrefUtils, parsed and built
 * with fastjson. The logged-in user's object and access token live under "user_info" and
 * "access_token", and cleanMySave blanks both. The game-server and system-config caches are read
 * from preferences, and when nothing usable is cached an ApiClient request is started with the
 * caller's Handler and dataId, while a sentinel is returned at once. The order and system message
 * lists are stored per user under a key that ends in the "master_id" read from the saved user
 * info, so user info must be saved before those lists are read or written.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class AppLocalStore {
    private static AppLocalStore instance = null;

    /**
     * The instance is created lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static AppLocalStore getInstance() {
        if (AppLocalStore.instance == null) {
            synchronized (AppLocalStore.class) {
                if (AppLocalStore.instance == null) {
                    AppLocalStore.instance = new AppLocalStore();
                }
            }
        }
        return AppLocalStore.instance;
    }

    /**
     * 得到用户身份认证所用的access_token
     */
    public static String getToken(Context context) {
        String accessToken = PrefUtils.getPrefString(context, "access_token", "");
        // Callers get "" in place of whatever StringUtils.isNull rejects, so they can test the
        // token against the empty string.
        if (StringUtils.isNull(accessToken)) {
            return "";
        }
        return accessToken;
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, JSONObject userObj) {
        String userStr = "";
        // A null object is stored as "", which cleanMySave relies on to wipe the user info.
        if (userObj != null) {
            userStr = userObj.toString();
        }
        PrefUtils.setPrefString(context, "user_info", userStr);

        String accessToken = JsonUtils.getJsonString(userObj, "access_token");
        // The token is overwritten only when the object carries one, so saving a user object
        // without "access_token" keeps the previous token.
        if (StringUtils.isNotNull(accessToken)) {
            PrefUtils.setPrefString(context, "access_token", accessToken);
        }
    }

    /**
     * 保存用户access_token
     */
    public static void saveUserToken(Context context, String accessToken) {
        PrefUtils.setPrefString(context, "access_token", accessToken);
    }

    /**
     * 得到用户信息
     */
    public static String getUserInfo(Context context, String key) {
        // The whole user JSON is read and parsed again on every call; nothing is cached in memory.
        String userString = PrefUtils.getPrefString(context, "user_info", "");
        JSONObject userObj = JsonUtils.parseJsonObject(userString);
        return JsonUtils.getJsonString(userObj, key);
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(Context context, String key, String value) {
        String userString = PrefUtils.getPrefString(context, "user_info", "");
        // parseObject of the "" stored after cleanMySave may not yield an object, so an empty one
        // is started then.
        JSONObject userObj = JSONObject.parseObject(userString);
        // A fresh object means the other saved user fields are gone only when the stored text did
        // not parse to an object.
        if (userObj == null) userObj = new JSONObject();
        userObj.put(key, value);
        PrefUtils.setPrefString(context, "user_info", userObj.toString());
    }

    /**
     * 设置用户信息,同上,但是传入值是int值
     */
    public static void setUserInfo(Context context, String key, int value) {
        String userString = PrefUtils.getPrefString(context, "user_info", "");
        // The value stays a JSON number in the stored text; getUserInfo hands it back as a string
        // through JsonUtils.getJsonString.
        JSONObject userObj = JSONObject.parseObject(userString);
        if (userObj == null) userObj = new JSONObject();
        userObj.put(key, value);
        PrefUtils.setPrefString(context, "user_info", userObj.toString());
    }

    /**
     * 清除用户信息和accesstoken等保存的东西
     */
    public static void cleanMySave(Context applicationContext) {
        saveUserInfo(applicationContext, null);
        // saveUserInfo(null) writes "" for the user info but skips the token unless it finds a
        // non-null one, so this write is what blanks the token.
        PrefUtils.setPrefString(applicationContext, "access_token", "");
    }

    //缓存没有时发起请求并返回空。调用全局数据
    public static JSONArray getGameServerInfo(Context context, Handler handler, int dataId) {
        JSONArray returnArray = new JSONArray();
        String systemStr = PrefUtils.getPrefString(context, "game_servers", "");
        // If parseArray throws on malformed cached text, this empty array survives, and the method
        // returns an empty array without sending a request.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = JSONArray.parseArray(systemStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            returnArray.clear();
            // Callers get a new array holding the parsed entries, not the parsed array itself.
            returnArray.addAll(jsonArray);
        } else {
            // A null parse result starts the request and returns null, so callers must handle null
            // and wait for the reply through the handler.
            ApiClient.getGameInfoRequest(context, handler, dataId);
            return null;
        }
        return returnArray;
    }

    //设置游戏服务器数据缓存
    public static void saveGameServerInfo(Context context, JSONArray servers) {
        try {
            // A null array makes toString throw; the exception is caught and nothing is written.
            PrefUtils.setPrefString(context, "game_servers", servers.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取全局系统配置
    public static String getSystemInfo(Context context, String key, Handler handler, int dataId) {
        String systemStr = PrefUtils.getPrefString(context, "system_info", "");
        if (StringUtils.isNotNull(systemStr)) {
            // A null key or "all" returns the raw cached JSON text unparsed.
            if (StringUtils.isNull(key) || "all".equals(key)) {
                return systemStr;
            } else {
                String returnData = "";
                JSONObject object = null;
                try {
                    object = JSONObject.parseObject(systemStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    try {
                        // A missing key makes get return null, and toString then throws; the catch
                        // leaves returnData as "". For example, cached {"a":1} with key "b"
                        // returns "", while key "a" returns "1".
                        returnData = object.get(key).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return returnData;
            }
        } else {
            ApiClient.getSystemInfoRequest(context, handler, dataId);
            // "system_null" is the sentinel callers must check for; the real value is only
            // available once the request's result has been cached.
            return "system_null";
        }

    }

    //设置全局系统配置
    public static void saveSystemInfo(Context context, JSONObject systemInfo) {
        try {
            PrefUtils.setPrefString(context, "system_info", systemInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息：刷新订单消息
     */
    public JSONArray getMsgOrderList(Context context) {
        String userId = getUserInfo(context, "master_id");
        // The key is per user, so master_id "42" reads "message_order_list42"; a missing entry
        // reads as "[]".
        String orderListStr = PrefUtils.getPrefString(context, "message_order_list" + userId, "[]");
        JSONArray orderListArray = JsonUtils.parseJsonArray(orderListStr);
        // The list is sorted by DateUtils before use, so every save that starts from this method
        // writes the list back in that sorted order.
        DateUtils.sortListByTime(orderListArray);
        return orderListArray;
    }

    /**
     * 消息：获取未读的订单消息条数
     */
    public int getMsgOrderUnreadNum(Context context) {
        int orderUnread = 0;
        // 消息：订单
        JSONArray orderListArray = getMsgOrderList(context);
        for (int i = 0; i < orderListArray.size(); i++) {
            JSONObject msgOrder = JsonUtils.getJsonObject(orderListArray, i);
            // A message with no "is_read" field counts as read, because the default passed is
            // true.
            boolean orderIsRead = JsonUtils.getJsonBoolean(msgOrder, "is_read", true);
            if (!orderIsRead)
                orderUnread++;
        }
        return orderUnread;
    }

    /**
     * 消息：保存订单消息
     */
    public void saveMsgOrderList(Context context, JSONArray orderList) {
        String userId = getUserInfo(context, "master_id");
        // A null list is stored as "[]", so later reads parse an empty array.
        if (orderList == null)
            orderList = new JSONArray();
        PrefUtils.setPrefString(context, "message_order_list" + userId, orderList.toString());
    }

    /**
     * 消息：保存新的订单消息
     */
    public void saveMsgOrderList(Context context, JSONObject orderObj) {
        String userId = getUserInfo(context, "master_id");
        JSONArray orderList = getMsgOrderList(context);
        boolean has = false;// 是否存在对应订单消息
        for (int i = 0; i < orderList.size(); i++) {
            JSONObject msgOrder = JsonUtils.getJsonObject(orderList, i);
            String newOrderId = JsonUtils.getJsonString(orderObj, "order_no");
            String oldOrderId = JsonUtils.getJsonString(msgOrder, "order_no");
            // On the first entry whose order_no matches, every field of the new message is copied
            // over it; fields absent from the new message keep their old values and the entry
            // keeps its place.
            if (oldOrderId.equals(newOrderId)) {
                has = true;
                for (Object object : orderObj.keySet()) {
                    String newKey = object.toString();
                    Object value = orderObj.get(object);
                    msgOrder.put(newKey, value);
                }
                break;
            }
        }
        if (has == false)
            orderList.add(orderObj);
        PrefUtils.setPrefString(context, "message_order_list" + userId, orderList.toString());
    }

    /**
     * 消息：设置某条订单消息为已读
     */
    public void setMsgOrderRead(Context context, String orderNo) {
        JSONArray orderList = getMsgOrderList(context);
        for (int i = 0; i < orderList.size(); i++) {
            JSONObject msgOrder = JsonUtils.getJsonObject(orderList, i);
            String orderId = JsonUtils.getJsonString(msgOrder, "order_no");
            // Every entry with that order_no is marked read, not only the first.
            if (orderNo.equals(orderId))
                msgOrder.put("is_read", true);
        }
        // The overload with the JSONArray parameter is chosen here, so the list is stored under
        // the same per-user key.
        saveMsgOrderList(context, orderList);
    }

    /**
     * 消息：删除订单消息
     */
    public JSONArray deleteOrderMsg(Context context, String orderNo) {
        JSONArray orderList = getMsgOrderList(context);
        for (int i = 0; i < orderList.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(orderList, i);
            String orderId = JsonUtils.getJsonString(object, "order_no");
            if (orderNo.equals(orderId)) {
                orderList.remove(object);
            }
        }
        saveMsgOrderList(context, orderList);
        // The returned list is the one just saved, so callers can refresh their display without
        // reading again.
        return orderList;
    }

    /**
     * 消息：刷新系统消息
     */
    public JSONArray getMsgSystemList(Context context) {
        String userId = getUserInfo(context, "master_id");
        // This mirrors getMsgOrderList but under "message_system_list" plus master_id.
        String systemListStr = PrefUtils.getPrefString(context, "message_system_list" + userId, "[]");
        JSONArray systemListArray = JsonUtils.parseJsonArray(systemListStr);
        DateUtils.sortListByTime(systemListArray);
        return systemListArray;
    }

    /**
     * 消息：获取未读的系统消息条数，顺带刷新系统消息界面
     */
    public int getMsgSystemUnreadNum(Context context) {
        int systemUnread = 0;
        // 消息：系统
        JSONArray systemListArray = getMsgSystemList(context);
        for (int i = 0; i < systemListArray.size(); i++) {
            JSONObject msgSystem = JsonUtils.getJsonObject(systemListArray, i);
            boolean msgIsRead = JsonUtils.getJsonBoolean(msgSystem, "is_read", true);
            if (!msgIsRead)
                systemUnread++;
        }
        // Each count also posts a TypedValue event carrying the unread count, so any caller of
        // this method also triggers a refresh of the system-message screen.
        EventBus.getDefault().post(new TypedValue("event_bus_refresh_system_fragment", systemUnread));
        return systemUnread;
    }

    /**
     * 消息：保存系统消息
     */
    public void saveMsgSystemList(Context context, JSONArray systemList) {
        String userId = getUserInfo(context, "master_id");
        if (systemList == null)
            systemList = new JSONArray();
        PrefUtils.setPrefString(context, "message_system_list" + userId, systemList.toString());
    }

    /**
     * 消息：保存新的系统消息
     */
    public void saveMsgSystemList(Context context, JSONObject systemObj) {
        String userId = getUserInfo(context, "master_id");
        JSONArray systemList = getMsgSystemList(context);
        // The list is capped at 50: with exactly 50 entries, the first one after sorting is
        // removed before appending, so 50 becomes 49 and then 50 again.
        if (systemList.size() == 50)// 满50条删除第一条
            systemList.remove(systemList.getJSONObject(0));
        systemList.add(systemObj);
        PrefUtils.setPrefString(context, "message_system_list" + userId, systemList.toString());
    }

    /**
     * 消息：设置系统消息全部为已读
     */
    public void setMsgSystemRead(Context context) {
        JSONArray systemList = getMsgSystemList(context);
        for (int i = 0; i < systemList.size(); i++) {
            JSONObject msgSystem = JsonUtils.getJsonObject(systemList, i);
            // Every message is marked read regardless of its current state.
            msgSystem.put("is_read", true);
        }
        saveMsgSystemList(context, systemList);
    }


    /**
     * 足迹：刷新足迹列表
     */
    public JSONArray getFootList(Context context) {
        // Unlike the message lists, the footprint list has one key shared by all users.
        String footListStr = PrefUtils.getPrefString(context, "foot_list", "[]");
        return JsonUtils.parseJsonArray(footListStr);
    }

    /**
     * 足迹：保存新的足迹
     */
    public void saveFoot(Context context, JSONObject footObj) {
        JSONArray footList = getFootList(context);
        String newFootId = JsonUtils.getJsonString(footObj, "order_no");
        for (int i = 0; i < footList.size(); i++) {
            JSONObject oldFootObj = footList.getJSONObject(i);
            String oldFootId = JsonUtils.getJsonString(oldFootObj, "order_no");
            // Entries with an empty order_no or the same order_no as the new footprint are
            // dropped, so a repeated footprint moves to the end of the list.
            if (StringUtils.isNull(oldFootId) || newFootId.equals(oldFootId))
                footList.remove(oldFootObj);
        }
        // The same 50-entry cap as the system messages applies, checked after duplicates are
        // removed.
        if (footList.size() == 50)// 满50条删除第一条
            footList.remove(footList.getJSONObject(0));
        footList.add(footObj);
        PrefUtils.setPrefString(context, "foot_list", footList.toString());
    }

    /**
     * 足迹：保存足迹列表
     */
    public void saveFootList(Context context, JSONArray footList) {
        PrefUtils.setPrefString(context, "foot_list", footList.toString());
    }

}
