/*
 * Runs the unbind-mobile screen: it shows the stored mobile number, requests an SMS code for that
 * number and submits the typed code for checking. Replies from ApiClient come back through a
 * shared handler to handleResponse. A 2150 reply with status 0 starts the countdown. A 2146 reply
 * with status 0 passes the returned verify_code to BindMobileActivity as change_bind and closes
 * this screen.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 功能描述： 解绑手机号码
 */
public class UnBindMobileActivity extends BaseActivity {

    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    /**
     * Holds the activity only weakly, so a network reply queued after the screen is gone is
     * dropped instead of keeping the activity alive.
     */
    private Handler handler = new UnBindMobileActivityHandler(this);
    private String mobile = "";

    /**
     * 倒计时对象
     */
    private CountDownTimerUtils countdownTimer = null;

    private String verifyCode = "";

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The code is trimmed, so input of only spaces counts as empty and is rejected
                // before any request is sent.
                String smsCode = ed_code.getText().toString().trim();
                if (StringUtils.isNull(smsCode)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                // Checks the code against the number loaded in initData; the reply reaches
                // handleResponse through handler.
                ApiClient.getInstance().check_verification(this, smsCode, mobile, handler, 1);
                break;
            case R.id.tv_countdown:
                requestSmsCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // The empty argument and the "unbind_mobile" tag are passed as they stand. The countdown
        // does not start here, only after a successful reply.
        ApiClient.getInstance().getCodeRequest(this, mobile, "", "unbind_mobile", handler, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_mobile);
        setTitleText("解绑手机号码");
        // initData uses the bound tv_countdown and tv_mobile, so it must run after setContentView.
        initData();
    }

    private void handleResponse(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            case 2150:
                jsonObject = (JSONObject) msg.obj;
                int status = jsonObject.getInteger("status");
                if (status == 0) {
                    // countdownTimer is created in initData, so it exists for any reply that
                    // arrives after onCreate.
                    countdownTimer.start();
                }
                ToastUtils.toastShort(jsonObject.getString("message"));
                break;
            case 2146://验证验证码是否正确
                jsonObject = (JSONObject) msg.obj;

                status = jsonObject.getInteger("status");
                if (status == 0) {
                    jsonObject = JsonUtils.getJsonObject(jsonObject, "data");
                    verifyCode = JsonUtils.getJsonString(jsonObject, "verify_code");
                    launchActivityWithTwoExtras(BindMobileActivity.class, "bind_type", "change_bind", "verify_code", verifyCode);
                    finish();
                } else ToastUtils.toastShort(jsonObject.getString("message"));
                break;
        }
    }

    private void initData() {
        countdownTimer = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);
        mobile = AppLocalStore.getUserInfo(this, "mobile");

        tv_mobile.setText(mobile);
    }


    private static class UnBindMobileActivityHandler extends Handler {
        WeakReference<UnBindMobileActivity> activityRef;

        public UnBindMobileActivityHandler(UnBindMobileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnBindMobileActivity activity = activityRef.get();
            if (activity != null)
                activity.handleResponse(msg);
        }
    }
}
