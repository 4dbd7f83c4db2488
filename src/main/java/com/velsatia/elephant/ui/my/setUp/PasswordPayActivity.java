/*
 * Sets a first payment password or changes an existing one, choosing the mode from the locally
 * stored is_pay_pwd_set flag. When the flag is 0, initViews hides the old-password row and the
 * forgot link. The submit button checks the inputs in order, runs each through
 * CommonUtils.getPayPwEncrypt, compares the encrypted new and confirm values and posts to the set
 * or change URL. Replies come back on PasswordPayHandler and status 0 closes the screen. A 2146
 * reply with status 0 also stores the flag as 1.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码
 */
public class PasswordPayActivity extends BaseActivity {
    @BindView(R.id.ed_old_password_pay)
    EditText ed_oldpassword;
    @BindView(R.id.ed_new_password_pay)
    EditText ed_newpassword;
    @BindView(R.id.ed_new_password_again_pay)
    EditText ed_newpasswordagain;
    @BindView(R.id.tv_forget_pay_pw)
    TextView tv_forget_pay_pw; // 忘记支付密码
    @BindView(R.id.ll_line_1)
    LinearLayout ll_line_1;
    /**
     * Starts empty and is replaced in initViews. Only the exact string 0 selects set mode, so any
     * other value, including null, shows change mode.
     */
    private String payPwdSet = "";

    private Handler messageHandler = new PasswordPayHandler(this);
    /**
     * The weak reference drops a reply that arrives after the activity is gone instead of keeping
     * it in memory.
     */
    private static class PasswordPayHandler extends Handler {
        WeakReference<PasswordPayActivity> activityRef;
        public PasswordPayHandler(PasswordPayActivity activity) {
            activityRef = new WeakReference<PasswordPayActivity>(activity); }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PasswordPayActivity activity = activityRef.get();
            if (activity != null) activity.handleResult(msg);
        }
    }
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject ret = (JSONObject) msg.obj;
                ToastUtils.toastShort(ret.getString("message"));
                int status = (int) ret.getInteger("status");
                if (status == 0) {
                    // Marks the password as set locally, so reopening this screen shows change
                    // mode without another profile load.
                    AppLocalStore.setUserInfo(this, "is_pay_pwd_set", "1");
                    finish();
                }
                break;
            case 2147:
                JSONObject json = (JSONObject) msg.obj;
                ToastUtils.toastShort(json.getString("message"));

                // Status 0 closes the screen without touching the local flag.
                if ((int) json.getInteger("status") == 0) finish();
                break;
        }
    }
    private void initViews() {
        InputUtils.StringWatcher(ed_oldpassword);
        InputUtils.StringWatcher(ed_newpassword);
        InputUtils.StringWatcher(ed_newpasswordagain);

        payPwdSet = AppLocalStore.getUserInfo(this, "is_pay_pwd_set");
        if ("0".equals(payPwdSet)) { // 如果未设置支付密码
            setTitleText("设置支付密码");
            ed_oldpassword.setVisibility(View.GONE);
            ll_line_1.setVisibility(View.GONE);
            tv_forget_pay_pw.setVisibility(View.INVISIBLE);
        }else {
            setTitleText("修改支付密码");
            ed_oldpassword.setVisibility(View.VISIBLE);
            ll_line_1.setVisibility(View.VISIBLE);
            tv_forget_pay_pw.setVisibility(View.VISIBLE);
        }

        // On gaining focus the listener records the new password. On losing focus it compares that
        // with the confirm text, but it only warns and does not block submit.
        ed_newpasswordagain.setOnFocusChangeListener(new View.OnFocusChangeListener() {   //输入框失去焦点时进行判断密码是否一致
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPassword = ed_newpassword.getText().toString().trim();
                } else {
                    confirmPassword = ed_newpasswordagain.getText().toString().trim();
                    if (!newPassword.equals(confirmPassword)) ToastUtils.toastShort("两次密码不一致");
                }
            }
        });
    }

    private void submitNewPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("password", newPassword);
        params.put("password_confirmation", confirmPassword);
        params.put("pwd_type", "sha1");
        ApiClient.getInstance().request(this, ApiUrls.setPayPwdUrl, params, messageHandler, 1,true, "", true);
    }

    private void submitPasswordChange() {
        Map<String, String> params = new HashMap<>();
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        params.put("password_confirmation", confirmPassword);
        params.put("pwd_type", "sha1");
        ApiClient.getInstance().request(this, ApiUrls.changePayPwdUrl, params, messageHandler, 2,true, "", true);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_paypw: //提交
                String info = "";
                newPassword = ed_newpassword.getText().toString().trim();
                confirmPassword = ed_newpasswordagain.getText().toString().trim();
                // Empty checks run in field order and the first missing value becomes the toast.
                // For example, a filled new password with an empty confirm shows the prompt to
                // enter it again.
                if ("0".equals(payPwdSet)) { // 如果未设置过支付密码,先设置支付密码
                    if (StringUtils.isNull(newPassword)) { info = "请输入新的支付密码";
                    } else if (StringUtils.isNull(confirmPassword)) { info = "请再次输入新的支付密码";
                    } else {
                        // The fields are overwritten with the encrypted form, which is what
                        // submitNewPassword sends along with pwd_type sha1.
                        newPassword = CommonUtils.getPayPwEncrypt(context, newPassword);
                        confirmPassword = CommonUtils.getPayPwEncrypt(context, confirmPassword);
                        if (newPassword.equals(confirmPassword)) submitNewPassword();
                        else info = "两次密码不一致";
                    }
                    if (!StringUtils.isNull(info)) ToastUtils.toastShort(info);
                }else { // 已设置过支付密码
                    // 校验旧密码
                    oldPassword = ed_oldpassword.getText().toString().trim();
                    if (StringUtils.isNull(oldPassword)) { info = "请输入旧的支付密码";
                    }else if (StringUtils.isNull(newPassword)) { info = "请输入新的支付密码";
                    } else if (StringUtils.isNull(confirmPassword)) { info = "请再次输入新的支付密码";
                    } else {
                        // Old, new and confirm are all encrypted the same way before the change
                        // request is sent.
                        oldPassword = CommonUtils.getPayPwEncrypt(context, oldPassword);
                        newPassword = CommonUtils.getPayPwEncrypt(context, newPassword);
                        confirmPassword = CommonUtils.getPayPwEncrypt(context, confirmPassword);
                        if (newPassword.equals(confirmPassword)) submitPasswordChange();
                        else info = "两次密码不一致";
                    }
                    if (!StringUtils.isNull(info)) ToastUtils.toastShort(info);
                }
                break;

            case R.id.tv_forget_pay_pw: // 忘记支付密码
                startActivity(new Intent(PasswordPayActivity.this, ResetPayPWActivity.class));
                // This screen closes after opening the reset screen, so leaving the reset screen
                // returns to the screen before this one.
                try {finish();} catch (Exception e) {e.printStackTrace();}
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_pay);

        initViews();
    }

    // ---------------------------------------------------------------------------------------------------------------------变量
    private String oldPassword; //旧的支付密码
    /**
     * newPassword and confirmPassword hold the plain trimmed input first and the encrypted value
     * after a passing check. The focus listener also writes plain values into them.
     */
    private String newPassword; //（需要进行加密）
    private String confirmPassword; //（需要进行加密）

}
