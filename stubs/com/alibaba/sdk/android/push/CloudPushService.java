// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.CloudPushService), which no registry
// serves. No push server is reached: register() gives the device a stable id, kept in the app's
// SharedPreferences ("aliyun_push"), and getDeviceId() returns it ("" before init/register).
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "aliyun_push";
    private static final String KEY_DEVICE_ID = "device_id";

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(Context context, CommonCallback callback) {
        init(context);
        String deviceId = getDeviceId();
        // In this stub the callback only ever gets onSuccess with the local id, unlike the real
        // service, which reports a failed registration through onFailed.
        if (callback != null) {
            callback.onSuccess(deviceId);
        }
    }

    public String getDeviceId() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
