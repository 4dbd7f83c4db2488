/*
 * Receives push-service callbacks and routes them. A custom message whose action is remote_login
 * clears local data and opens the login screen. An arriving notification is stored through
 * NotificationHelper.saveNotification, and an opened one is routed through
 * NotificationHelper.openNotification. The in-app, no-action and removed callbacks are empty, so
 * those events change nothing here.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;

import java.util.Map;

public class AliPushReceiver extends MessageReceiver {

    /**
     * 接收自定义消息
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.d("ali_push", "接收到的消息内容 cPushMessage ==" + cPushMessage.getContent());
        // The content is read as a JSON object with an action field, and any action other than
        // remote_login is ignored.
        JSONObject jsonObject = JsonUtils.parseJsonObject(cPushMessage.getContent());
        if ("remote_login".equals(jsonObject.getString("action"))) { // 异地登录
            // Cleared before the login screen starts, so that screen opens after the stored data
            // is gone.
            AppLocalStore.cleanMySave(context);
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("type", "logout_other");
            // Needed because a receiver's context is not an Activity, and Android requires a new
            // task to start an activity from such a context.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        /**
         *  title 标题
         *  summary 内容
         *  extraMap 额外参数
         *  openType 点击后动作类型
         *  openActivity 如果点击后为打开activity,需要的处理的Activity
         *  openUrl 如果点击后为打开URL 需要处理的页面
         */
    }

    /**
     * 接收通知到达的消息
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d("ali_push", "接收到的通知内容extraMap==" + extraMap.toString());
        // The extras map is what gets stored, not the title or summary.
        NotificationHelper.saveNotification(context, extraMap);
    }

    /**
     * 通知到达的无跳转回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    /**
     * 通知的点击回调
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d("ali_push", "onNotificationOpened==" + extraMap.toString());
        // Here the extras arrive as a String, and openNotification parses it as JSON itself.
        NotificationHelper.openNotification(context, extraMap);
    }

    /**
     * 通知被删除时，收到删除回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {

    }

}
