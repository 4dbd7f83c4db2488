/*
 * Handles a system notification opened through the push SDK's popup path. It launches
 * MainActivity, stores and routes the notification extras through NotificationHelper, and then
 * closes itself shortly after.
 */
package com.velsatia.elephant.sqlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.tencent.mm.opensdk.utils.Log;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_push);
    }


    /**
     * 系统通知被打开时回调：进入主页并处理通知，随后关闭本页
     */
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Log.d("push_push","title: " + title + ", content: " + content + ", extraMap: " + extraMap);
        Intent launcherIntent = new Intent(this, MainActivity.class);
        startActivity(launcherIntent);
        // MainActivity is started first, so any screen that openNotification starts is launched
        // after it. The map is turned into a JSON string because openNotification accepts only
        // text.
        NotificationHelper.saveNotification(this, extraMap);
        NotificationHelper.openNotification(this, JSON.toJSONString(extraMap));
        // finish runs 500 ms later on the main thread rather than at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }



}
