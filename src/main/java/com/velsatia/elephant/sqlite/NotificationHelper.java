/*
 * Turns notification extras into app actions. saveNotification copies them into a JSON record,
 * stores it locally and announces it through EventBus. openNotification starts the screen that
 * matches the record's type. Both methods branch on the same type key and handle only "order" and
 * "system", so any other or missing type does nothing. Opening either kind while logged out goes
 * to the login screen instead.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.message.MessageSystemActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class NotificationHelper {

    /**
     * 打开通知
     */
    public static void openNotification(Context context, String extras) {
        // The extras arrive here as a JSON string, while saveNotification takes a map, so
        // PopupPushActivity serializes its map before calling this method.
        JSONObject jsonObject = JSONObject.parseObject(extras);
        if (jsonObject != null) {
            Object typeValue = jsonObject.get("type");
            // The two type checks are separate ifs rather than else-if. One value can match only
            // one of them, so at most one activity starts.
            if ("order".equals(typeValue)) {
                Intent tmpIntent = null;
                if (CommonUtils.isLogin(context)) {
                    //跳到订单列表
                    tmpIntent = new Intent(context, MainActivity.class);
                    tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tmpIntent.putExtra("tag", 3);
                } else {
                    tmpIntent = new Intent(context, LoginActivity.class);
                    tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Both branches send the same login_type value, so this extra does not tell
                    // the login screen whether an order tap or a system tap led there.
                    tmpIntent.putExtra("login_type", 549);
                }
                context.startActivity(tmpIntent);
            }
            if ("system".equals(typeValue)) {
                Intent tmpIntent = null;
                if (CommonUtils.isLogin(context)) {
                    //跳到系统消息
                    tmpIntent = new Intent(context, MessageSystemActivity.class);
                    tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    tmpIntent = new Intent(context, LoginActivity.class);
                    tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tmpIntent.putExtra("login_type", 549);
                }
                context.startActivity(tmpIntent);
            }

        }
    }

    /**
     * 保存通知
     */
    public static void saveNotification(Context mContext, Map<String, String> extraMap) {
        if(extraMap != null) {
            if("order".equals(extraMap.get("type"))){
                JSONObject msgObj = new JSONObject();
                // Every extra is copied as it is, and then is_read is forced to false, overwriting
                // any is_read key the push carried.
                for (Object o : extraMap.keySet()) {
                    msgObj.put((String)o,extraMap.get(o));
                }
                msgObj.put("is_read",false);
                // The order record itself travels with the refresh event. The system branch below
                // posts an empty string, so its listeners receive no record.
                AppLocalStore.getInstance().saveMsgOrderList(mContext,msgObj);
                //通知订单列表更新
                EventBus.getDefault().post(new TypedValue("event_bus_refresh_order",msgObj));
            }

            if("system".equals(extraMap.get("type"))){
                JSONObject msgObj = new JSONObject();
                for (Object o : extraMap.keySet()) {
                    msgObj.put((String)o,extraMap.get(o));
                }
                msgObj.put("is_read",false);
                AppLocalStore.getInstance().saveMsgSystemList(mContext,msgObj);
                //通知系统消息列表更新
                EventBus.getDefault().post(new TypedValue("event_bus_refresh_system",""));
            }
        }

    }

}
