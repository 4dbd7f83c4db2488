/*
 * Lets the user bind or change the account's mobile number with an SMS code. initData reads the
 * bind_type extra and sets the title. For any type other than social_bind it also reads the
 * verify_code extra. It then builds a 60-second countdown on the resend label. Tapping the
 * countdown requests a code for the typed number and stores that number in mobile. Tapping confirm
 * sends captcha and mobile, plus verify_code for change_bind. Both replies come back through
 * MobileHandler to handleBindResponse under message codes 2150 and 2146.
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
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    /**
     * bindType decides the title, the extra request field and what happens after success; mobile
     * stays empty until a code is requested.
     */
    private String bindType = "", mobile = "", captcha = "", verifyCode = "";
    private CountDownTimerUtils countDownTimer = null;
    /**
     * Replies from ApiClient are delivered to this handler, which reaches the activity only
     * through MobileHandler's weak reference.
     */
    private Handler handler = new MobileHandler(this);

    /**
     * Static, with a weak reference, so a pending reply does not keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    private static class MobileHandler extends Handler {
        WeakReference<BindMobileActivity> activityRef;

        public MobileHandler(BindMobileActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindMobileActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleBindResponse(msg);
            }
        }
    }

    private void handleBindResponse(Message msg) {
        switch (msg.what) {
            case 2146://绑定手机号结果
                JSONObject res = (JSONObject) msg.obj;
                ToastUtils.toastShort(res.getString("message"));
                // The server message is toasted in every case. On status 0 the new number is saved
                // locally; change_bind then closes the screen, social_bind opens MainActivity, and
                // any other bind type stays here.
                if (res.getInteger("status") == 0) {
                    AppLocalStore.setUserInfo(this, "mobile", mobile);
                    if ("change_bind".equals(bindType)) {
                        finish();
                    } else if ("social_bind".equals(bindType)) {
                        //跳转首页
                        launchActivity(MainActivity.class);
                    }
                }
                break;
            case 2150://获取验证码结果
                JSONObject resSms = (JSONObject) msg.obj;
                // The 60-second timer starts only when the server accepted the send.
                // countDownTimer is created in initData, so onCreate must have run before this
                // reply arrives.
                if (resSms.getInteger("status") == 0) {
                    countDownTimer.start();
                }
                ToastUtils.toastShort(resSms.getString("message"));
                break;

            default:
                break;
        }
    }


    private void initData() {
        bindType = CommonUtils.getIntentString(getIntent(), "bind_type");
        if ("social_bind".equals(bindType)) {//第三方登录绑定
            setTitleText("绑定手机号");
        } else {
            setTitleText("更换绑定手机号");
            // Every type except social_bind reads verify_code here, including an absent bind_type,
            // but only change_bind sends it.
            verifyCode = CommonUtils.getIntentString(getIntent(), "verify_code");
        }
        // 60000 ms in total at 1000 ms ticks gives 60 ticks on tv_countdown.
        countDownTimer = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);
    }

    /**
     * 绑定手机号
     */
    private void requestBindMobile() {
        captcha = ed_code.getText().toString().trim();
        // An empty code stops here with a toast. The number sent below is the one stored when a
        // code was last requested, not the field's current text.
        if (StringUtils.isNull(captcha)) {
            ToastUtils.toastShort("请输入验证码");
            return;
        }
        Map<String, String> codeMap = new HashMap<String, String>();
        codeMap.put("captcha", captcha);
        if ("change_bind".equals(bindType))//更换绑定
            codeMap.put("verify_code", verifyCode);
        codeMap.put("mobile", mobile);
        ApiClient.getInstance().request(this, ApiUrls.bindMobileUrl, codeMap, handler, 1, true, "", true);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure://确定
                requestBindMobile();
                break;
            case R.id.tv_countdown:
                // Stored here so the later bind request sends the same number the code was
                // requested for.
                mobile = ed_mobile.getText().toString().trim();
                ApiClient.getInstance().getCodeRequest(this, mobile, "", "bind_mobile", handler, 5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // initData uses tv_countdown, so it runs after the layout is set.
        initData();
    }
}
