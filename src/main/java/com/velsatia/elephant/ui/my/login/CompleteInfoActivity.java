/*
 * Collects a payment password twice, checks the two entries locally, and sends them to the sign-up
 * info endpoint once they match. The server reply comes back through a weakly held handler to
 * handleResponse. On status 0 it posts an event bus notice, records locally that the pay password
 * is set, registers push and opens the main screen. Back presses are timed, so only two presses
 * within two seconds leave the app.
 */
package com.velsatia.elephant.ui.my.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善个人信息（支付密码）
 */

public class CompleteInfoActivity extends BaseActivity {
    /**
     * Trimmed contents of the two fields. They are captured on each tap of the next button and
     * read later by submitPassword.
     */
    private String payPassword = "";
    private String payPasswordConfirm = "";
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.ed_password_again)
    EditText ed_password_again;

    /**
     * Back-press timing in milliseconds. lastBackTime starts at 0, so the first press always gives
     * a large interval.
     */
    private long currentBackTime, backInterval, lastBackTime;
    private Handler messageHandler = new MessageHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * destroyed activity be collected, and messages that arrive after that are dropped.
     */
    private static class MessageHandler extends Handler {
        WeakReference<CompleteInfoActivity> activityRef;

        MessageHandler(CompleteInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompleteInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }

    private void handleResponse(Message msg) {
        switch (msg.what) {
            // Reply to the pay password submission. The toast shows the server message whatever
            // the status is.
            case 2151:
                JSONObject object = (JSONObject) msg.obj;
                ToastUtils.toastShort(object.getString("message"));
                LoginProgressDialogHelper.dismissDialog();
                int status = object.getInteger("status");
                if (status == 0) {
                    EventBus.getDefault().post(new TypedValue("event_bus_complete_info_ok", ""));
                    // Stored before leaving, so later screens read the pay password as already
                    // set.
                    AppLocalStore.setUserInfo(this, "is_pay_pwd_set", 1);
                    //注册推送信息
                    ApiClient.getInstance().registerAlipush(this);
                    launchActivity(MainActivity.class);
                }
                break;
            default:
                break;
        }
    }

    private void init() {

    }

    private void submitPassword() {
        HashMap<String, String> map = new HashMap<>();
        // Both entries go through the same encryption helper, and pwd_type tells the server to
        // treat them as sha1.
        map.put("payword", CommonUtils.getPayPwEncrypt(context, payPassword));
        map.put("payword_confirmation", CommonUtils.getPayPwEncrypt(context, payPasswordConfirm));
        map.put("pwd_type", "sha1");
        ApiClient.getInstance().request(this, ApiUrls.signupInfoUrl, map, messageHandler, 6, false, "", false);
    }

    public void click(View view) {
        if (view.getId() == R.id.btn_next) {
            payPassword = ed_password.getText().toString().trim();
            payPasswordConfirm = ed_password_again.getText().toString().trim();
            String toastText;
            // Checks run in order and the first failure sets the toast: empty password, then empty
            // confirmation, then mismatch. Values are trimmed first, so "abc " and "abc" count as
            // equal.
            if (StringUtils.isNull(payPassword)) {
                toastText = "请输入密码";
            } else if (StringUtils.isNull(payPasswordConfirm)) {
                toastText = "请输入确认密码";
            } else if (!payPassword.equals(payPasswordConfirm)) {
                toastText = "两次密码不一致";
            } else {
                submitPassword();
                return;
            }
            ToastUtils.toastShort(toastText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        InputUtils.StringWatcher(ed_password);
        InputUtils.StringWatcher(ed_password_again);
        init();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                currentBackTime = System.currentTimeMillis();
                backInterval = currentBackTime - lastBackTime;
                lastBackTime = currentBackTime;
                // Example: presses at 10000 and 11500 ms give an interval of 1500, so the second
                // press finishes every activity in the task (API 16 and up) and ends the process.
                // A gap over 2000 only shows the hint, and that press becomes the new reference
                // time.
                if (backInterval > 2000) {
                    ToastUtils.toastShort("点击第二次退出");
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                    }
                    System.exit(0);
                }
            }
            // Repeated back events from a held key are consumed without effect.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
