/*
 * Shows the account-cancellation confirmation screen. When the confirm button is pressed, it posts
 * an empty parameter map to the logoff URL through ApiClient. The reply comes back through a
 * weakly held handler to handleResponse, which shows the server message. On status 0 it also sets
 * the stored logoff_status to "ing" and closes the screen.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 功能描述： 注销账号确认页
 */
public class UnRegisterSureActivity extends BaseActivity {

    /**
     * The weak reference keeps a late reply from holding the closed activity; such a reply is
     * simply dropped.
     */
    private Handler handler = new UnRegisterSureHandler(this);

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                requestUnregister();
                break;
        }
    }

    /**
     * 注销账号
     */
    private void requestUnregister() {
        // No parameters are added, so the endpoint is called with an empty map.
        HashMap<String, String> paramsMap = new HashMap<>();
        ApiClient.getInstance().request(
                this,
                ApiUrls.logoffUrl,
                paramsMap,
                handler,
                1,
                true,
                "",
                true
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_register_sure);
        setTitleText("注销账号");
        
    }
    
    private void handleResponse(Message msg){
        switch (msg.what){
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                // The message is shown for success and failure alike, before status is checked.
                ToastUtils.toastShort(jsonObject.getString("message"));

                int status = jsonObject.getInteger("status");
                if (status == 0){
                    // Only a status of 0 records the pending cancellation; on any other status the
                    // screen stays open.
                    AppLocalStore.setUserInfo(context, "logoff_status", "ing");
                    finish();
                }
                
                break;
        }
    }

    private static class UnRegisterSureHandler extends Handler {
        WeakReference<UnRegisterSureActivity> activityRef;

        public UnRegisterSureHandler(UnRegisterSureActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnRegisterSureActivity activity = activityRef.get();
            if (activity != null)
                activity.handleResponse(msg);
        }
    }
}
