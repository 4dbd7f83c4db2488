/*
 * Shows a screen with two gift choices, and each tap sends one request that carries a type string.
 * The reply comes back on the main thread through a handler that holds the activity weakly. If the
 * reply status is 0, the reply's data object is passed as JSON text to ActivityNewGift; otherwise
 * the server message is shown as a toast. In both cases the screen closes once a reply with code
 * 2146 has been handled.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.ActivityNewGift;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NewUserGiftActivity extends BaseActivity {

    ///////////////////////////////////////////////////////////////////////////
    // initial
    ///////////////////////////////////////////////////////////////////////////

    private Handler handler = new GiftHandler(this);

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_gift);
        // Makes the status bar transparent first, then applies light mode on top of that setting;
        // both calls act on this activity's window.
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.StatusBarLightMode(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // response
    ///////////////////////////////////////////////////////////////////////////
    private void handleResponse(Message msg) {
        // Only message code 2146 is acted on; a message with any other what value falls through
        // the switch and is ignored.
        switch (msg.what) {
            case 2146:

                // The sender is expected to put an already parsed fastjson object in msg.obj; this
                // cast is the only place its type is checked.
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status") == 0) {

                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    // The data object is handed over as its JSON text under the key object_data,
                    // so the receiving activity has to parse that string back.
                    launchActivityWithExtra(ActivityNewGift.class, "object_data", data.toString());
                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                // finish runs after both branches, so a non-zero status also closes this screen
                // right after the toast is shown.
                finish();
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // request
    ///////////////////////////////////////////////////////////////////////////

    private void requestGiftType(String type) {
        // The only parameter sent is the chosen type; the reply goes to the handler field, which
        // forwards it to handleResponse.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiClient.getInstance().request(this, ApiUrls.sendRegisteredCouponUrl, params, handler, 1, true, "", true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务处理
    ///////////////////////////////////////////////////////////////////////////
    public void click(View view) {
        // The two buttons differ only in the type string they pass to requestGiftType; taps on any
        // other view id do nothing.
        switch (view.getId()) {
            case R.id.tv_sd://接单
                requestGiftType("jiedan");
                break;
            case R.id.tv_pud://发单
                requestGiftType("fadan");
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    private static class GiftHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a request is still pending; a
         * reply that arrives after that is dropped.
         */
        WeakReference<NewUserGiftActivity> activityRef;

        public GiftHandler(NewUserGiftActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewUserGiftActivity activity = activityRef.get();
            // If the activity is already gone, the message is discarded rather than delivered to a
            // dead screen.
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }
}
