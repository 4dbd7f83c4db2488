/*
 * Collects a phone number, an SMS code and a password for an account arriving from a QQ login, and
 * submits them to register and bind that account. Pressing the countdown view asks LxRequest for a
 * code. Pressing next validates the fields and calls registerRequest, which shows a progress
 * dialog and posts the form. Replies come back through the shared handler: one kind of reply
 * starts the 60-second countdown, and the other stores the user info, registers push, and then
 * either finishes or opens the main screen. The string fields hold the latest trimmed input, so
 * click refreshes them before registerRequest reads them.
 */
package com.velsatia.elephant.ui.my.login;

import android.annotation.SuppressLint;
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
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputValidator;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ登录后注册账号并绑定手机号码
 */
public class RegisterAccountQQActivity extends BaseActivity {

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.ed_phone_verification)
    EditText ed_phone_verification;
    @BindView(R.id.ed_phone_number)
    EditText ed_phone_number;
    @BindView(R.id.ed_setPassword)
    EditText ed_setPassword;
    @BindView(R.id.ed_setPasswordAgain)
    EditText ed_setPasswordAgain;

    /**
     * Trimmed form values. They are written by click and by the focus listener, and click
     * refreshes all four right before it calls registerRequest, so the request carries what is on
     * screen at the moment of the press.
     */
    private String input_register_mobile = "", phone_verification = "", password = "", passwordAgain = "";
    /**
     * qq_token is read from the launching intent in initView and sent as is in the registration
     * form.
     */
    private String userName = "", qq_token = "";
    /**
     * Created in initView with 60000 ms in total and a 1000 ms tick. It must exist before a 2150
     * reply arrives, because the handler calls start on it.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A status of 0 starts the countdown on tv_countdown, so the view only counts down
                // once the server accepts. The server's message is toasted in every case.
                case 2150:
                    JSONObject object1 = (JSONObject) msg.obj;
                    int status1 = object1.getInteger("status");
                    if (status1 == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(object1.getString("message"));
                    break;
                case 2151:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // The dialog shown by registerRequest is dismissed before the status check, so
                    // it also closes on failure and the form stays usable.
                    LoginProgressDialogHelper.dismissDialog();
                    int status = object.getInteger("status");
                    if (status == 0) {
                        JSONObject data = object.getJSONObject("data");
                        // On status 0 the returned data object is saved as the user info before
                        // push registration runs.
                        LxStorageUtils.saveUserInfo(RegisterAccountQQActivity.this, data);

                        //注册成功后注册推送
                        LxRequest.getInstance().registerAlipush(RegisterAccountQQActivity.this);

                        // If is_had_register_info returns false, the activity just finishes back
                        // to its caller; otherwise MainActivity is started.
                        if (!CommonUtils.is_had_register_info(RegisterAccountQQActivity.this))
                            finish();
                        else startActivity(MainActivity.class);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account_qq);
        setTitle("注册");
        initView();
    }

    private void initView() {
        mCountDownTimerUtils = new CountDownTimerUtils(this, tv_countdown, 60000, 1000);
        try {
            qq_token = getIntent().getStringExtra("qq_token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the confirmation field gains focus, the first password is captured; when it loses
        // focus, the two are compared and a toast warns of a mismatch. This is only a hint,
        // because click repeats the comparison before anything is sent.
        ed_setPasswordAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    password = ed_setPassword.getText().toString().trim();
                } else {
                    passwordAgain = ed_setPasswordAgain.getText().toString().trim();
                    if (!password.equals(passwordAgain)) ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                }
            }
        });
    }

    /**
     * Handles the layout's click callback and dispatches on the view id.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                input_register_mobile = ed_phone_number.getText().toString().trim();
                phone_verification = ed_phone_verification.getText().toString().trim();
                password = ed_setPassword.getText().toString().trim();
                passwordAgain = ed_setPasswordAgain.getText().toString().trim();
                // The mismatch test runs first, so two empty passwords pass it. They are then
                // caught by the empty-password check below.
                if(!password.equals(passwordAgain)){
                    ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                }else{
                    // If checkMobile returns false, break leaves the switch and no request is
                    // sent.
                    if (!InputValidator.checkMobile(input_register_mobile)) break;
                    if (!StringUtils.isNotNull(phone_verification)) {
                        ToastUtils.toastShort("请输入手机验证码");
                        break;
                    }
                    if (!StringUtils.isNotNull(password)) {
                        ToastUtils.toastShort("请输入密码");
                        break;
                    }
                    registerRequest();
                }
                break;
            case R.id.tv_countdown:
                input_register_mobile = ed_phone_number.getText().toString().trim();
                // Only the phone number is read here. The code request is sent with the purpose
                // "register", and handler receives the reply.
                if (InputValidator.checkMobile(input_register_mobile))
                    LxRequest.getInstance().getCodeRequest(this, input_register_mobile, "", "register", handler, 5);
                break;
            case R.id.tv_rule:
                startActivity(WebViewActivity.class, "title", "软件许可及服务协议", "url", "http://www.shop.example/app/rule");
                break;
        }
    }

    /**
     * 绑定账号注册
     */
    private void registerRequest() {
        // The dialog stays up until the handler dismisses it on the reply.
        LoginProgressDialogHelper.show(this, "正在登陆中");
        Map<String, String> map = new HashMap<>();
        map.put("bind_type", "qq");
        map.put("login_type", "register");
        map.put("platform", "android");
        // The device is identified by its Android ID.
        map.put("device_id", CommonUtils.getAndroidId(this));
        map.put("qq_token", qq_token);

        map.put("password", password);
        map.put("password_confirmation", passwordAgain);
        map.put("mobile", input_register_mobile);
        map.put("captcha", phone_verification);
        // The invite field is always sent empty from this screen.
        map.put("invite", "");
        LxRequest.getInstance().request(this, "https://www.shop.example/api/dailian/account/socialite_login", map, handler, 6, false, "", false);
    }
}
