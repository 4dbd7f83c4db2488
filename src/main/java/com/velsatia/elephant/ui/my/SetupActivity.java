/*
 * Settings screen for the signed-in account. It shows the cache size and two badges read from
 * locally stored user info, and routes taps on each row to the matching screen. Logout and cache
 * clearing are handled inline. Network replies arrive through SetupHandler, which holds the
 * activity only weakly and forwards each reply to processMessage. The pay-password and
 * pending-deregistration badges are worked out again in onStart, so they reflect the stored values
 * each time the screen comes back to the foreground.
 */
package com.velsatia.elephant.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.login.PasswordLoginActivity;
import com.velsatia.elephant.ui.my.setUp.BindOtherLoginActivity;
import com.velsatia.elephant.ui.my.setUp.ResetPayPWActivity;
import com.velsatia.elephant.ui.my.setUp.UnBindMobileActivity;
import com.velsatia.elephant.ui.my.setUp.UnRegisterActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.FileUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.ll_line_login)
    LinearLayout ll_line_login;
    @BindView(R.id.rl_login_other)
    RelativeLayout rl_login_other;

    @BindView(R.id.tv_payPW)
    TextView tv_payPW;
    @BindView(R.id.tv_storage)
    TextView tv_storage;
    @BindView(R.id.tv_un_register_ing)
    TextView tv_un_register_ing;
    /**
     * Built when the activity is constructed, so it uses the looper of the constructing thread. It
     * is handed to ApiClient so that replies come back through processMessage.
     */
    private Handler handler = new SetupHandler(this);

    /**
     * Keeps only a weak reference, so a pending reply does not keep a finished activity alive.
     * Once the activity has been collected, incoming messages are silently dropped.
     */
    private static class SetupHandler extends Handler {
        WeakReference<SetupActivity> activityRef;

        public SetupHandler(SetupActivity activity) {
            activityRef = new WeakReference<SetupActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetupActivity activity = activityRef.get();
            if (activity != null) {
                activity.processMessage(msg);
            }
        }
    }

    /**
     * Dispatches on msg.what and ignores any other code. Both branches cast msg.obj to a fastjson
     * JSONObject.
     */
    private void processMessage(Message msg) {
        switch (msg.what) {
            // Logout reply: local saved data is cleared before LoginActivity starts. An
            // event_bus_finish_hall_detail event is then posted so its subscribers can close, and
            // finally this screen finishes.
            case 2146: {
                ToastUtils.toastShort("退出登录成功");
                AppLocalStore.cleanMySave(this);
                startActivity(new Intent(this, LoginActivity.class));
                EventBus.getDefault().post(new TypedValue("event_bus_finish_hall_detail", ""));
                finish();
                break;
            }
            case 2148: {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Only a status of 0 saves the data object as system info; any other status leaves
                // the stored info unchanged.
                if (jsonObject.getInteger("status").intValue() == 0) {
                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    AppLocalStore.saveSystemInfo(this, data);
                }
                break;
            }
        }
    }

    /**
     * Sets the cache size text and forces the other-login row and its divider visible. The
     * pay-password hint shows only when is_pay_pwd_set is exactly "0", and the
     * deregistration-pending label only when logoff_status is exactly "ing". A missing value fails
     * equals, so both stay hidden.
     */
    private void refreshView() {
        tv_storage.setText(FileUtils.getCacheSize(this));
        rl_login_other.setVisibility(View.VISIBLE);
        ll_line_login.setVisibility(View.VISIBLE);

        String is_pay_pwd_set = AppLocalStore.getUserInfo(this, "is_pay_pwd_set");

        String logoff_status = AppLocalStore.getUserInfo(this, "logoff_status");
        if ("0".equals(is_pay_pwd_set)) {
            tv_payPW.setVisibility(View.VISIBLE);
        } else {
            tv_payPW.setVisibility(View.GONE);
        }

        if ("ing".equals(logoff_status)) {
            tv_un_register_ing.setVisibility(View.VISIBLE);
        } else {
            tv_un_register_ing.setVisibility(View.GONE);
        }
    }

    /**
     * Every handled row first checks isFastClick and returns on a rapid repeat tap. Rows that open
     * a screen set activityClass and break to the shared launchActivity call at the end. Inline
     * actions, refusals and unknown ids return early, so launchActivity is never reached with a
     * null class.
     */
    public void click(View view) {
        Class activityClass = null;

        switch (view.getId()) {
            case R.id.btn_logout:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Logout is asynchronous: nothing on screen changes until the reply reaches
                // processMessage.
                ApiClient.getInstance().loginOut(this, handler, 1);
                return;
            case R.id.rl_payPassword:

                if (ClickUtils.isFastClick()) {
                    return;
                }
                // A false result from the pay_pwd permission check returns without opening
                // anything.
                if (CommonUtils.isPermission(this, "pay_pwd", true)) {
                    activityClass = ResetPayPWActivity.class;
                } else {
                    return;
                }

                break;
            case R.id.rl_loginPassword:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                activityClass = PasswordLoginActivity.class;

                break;
            case R.id.rl_bindphone:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The same gate as the pay-password row, here keyed on mobile.
                if (CommonUtils.isPermission(this, "mobile", true)) {
                    activityClass = UnBindMobileActivity.class;
                } else {
                    return;
                }

                break;

            case R.id.rl_login_other:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                activityClass = BindOtherLoginActivity.class;

                break;

            case R.id.rl_clearCache:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The dialog is shown before the cache is cleared synchronously on this thread.
                // The timer then waits 2000 ms before dismissing the dialog and re-reading the
                // size, so the dialog stays up at least two seconds even when clearing is instant.
                LoginProgressDialogHelper.show(this);

                FileUtils.clearAllCache(this);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LoginProgressDialogHelper.dismissDialog();
                        // Timer runs its task on its own background thread, so the text and toast
                        // updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_storage.setText(FileUtils.getCacheSize(SetupActivity.this));
                                ToastUtils.toastShort("清除缓存成功");
                            }
                        });
                    }
                }, 2000);

                return;
            case R.id.rl_unregister:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Read fresh from the store on each tap rather than taken from the badge. While
                // the value is "ing", a wait toast is shown instead of opening the screen.
                String logoff_status = AppLocalStore.getUserInfo(this, "logoff_status");
                if (!"ing".equals(logoff_status)) {
                    activityClass = UnRegisterActivity.class;
                } else {
                    ToastUtils.toastShort("注销中，请等待客服审核");
                    return;
                }
                break;
            default:
                return;
        }
        launchActivity(activityClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitleText("设置");

        // Runs once per creation. Unlike onStart, it also fills in the cache size and makes the
        // other-login row visible.
        refreshView();
    }

    /**
     * Repeats only the badge half of refreshView, so a change to is_pay_pwd_set or logoff_status
     * made on another screen shows when the user returns here.
     */
    @Override
    protected void onStart() {
        super.onStart();

        String is_pay_pwd_set = AppLocalStore.getUserInfo(this, "is_pay_pwd_set");

        String logoff_status = AppLocalStore.getUserInfo(this, "logoff_status");
        if ("0".equals(is_pay_pwd_set)) {
            tv_payPW.setVisibility(View.VISIBLE);
        } else {
            tv_payPW.setVisibility(View.GONE);
        }

        if ("ing".equals(logoff_status)) {
            tv_un_register_ing.setVisibility(View.VISIBLE);
        } else {
            tv_un_register_ing.setVisibility(View.GONE);
        }
    }
}
