/*
 * Resets the account password with an SMS code: the user requests a code, enters it with the new
 * password twice, and on success the session is logged out and the login screen opened. Server
 * replies come back through a Handler and are dispatched in handleResponse by message code, so the
 * later steps are chained there rather than in click. The verify token from a successful code
 * check is kept in a field, and later submits reuse it until a new code is requested. The is_login
 * extra chooses whether the mobile is typed in or shown from stored user info.
 */
package com.velsatia.elephant.ui.my.login;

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
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */ public class PasswordLoginActivity extends BaseActivity {
  @BindView(R.id.ed_mobile)
  EditText ed_mobile;
  @BindView(R.id.ed_code)
  EditText ed_code;
  @BindView(R.id.ed_new_password)
  EditText ed_new_password;
  @BindView(R.id.ed_new_password_again)
  EditText ed_new_password_again;
  @BindView(R.id.tv_countdown)
  TextView tv_countdown;
  @BindView(R.id.tv_mobile)
  TextView tv_mobile;
  private String mobile = "";
  private String code = "";
  private String verifyToken = "";
  private String newPassword = "";
  private String newPasswordAgain = "";
  private CountDownTimerUtils countDownTimer = null;
  private String isLogin = "";

  private Handler handler = new PasswordLoginHandler(this);

  /**
   * Static with a WeakReference so queued replies do not keep a closed activity in memory; a reply
   * arriving after the activity is collected is dropped.
   */
  private static class PasswordLoginHandler extends Handler {
    WeakReference<PasswordLoginActivity> activityRef;

    public PasswordLoginHandler(PasswordLoginActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      PasswordLoginActivity activity = activityRef.get();
      if (null != activity) {
        activity.handleResponse(msg);
      }
    }
  }

  private void handleResponse(Message msg) {
    JSONObject json;
    switch (msg.what) {
      //获取验证码
      case 2146:
        json = (JSONObject) msg.obj;
        Integer status = json.getInteger("status");
        if (status == 0) {
          // countDownTimer is created in init, so this relies on onCreate having run; the
          // countdown starts only when the code request reports status 0.
          countDownTimer.start();
        }
        ToastUtils.toastShort(json.getString("message"));
        break;
      //获取验证码 check
      case 2147:
        json = (JSONObject) msg.obj;
        Integer checkStatus = json.getInteger("status");
        if (checkStatus == 0) {
          // The token comes from data.verify_code and is kept, so a later tap on btn_sure after a
          // failed submit skips the check.
          json = JsonUtils.getJsonObject(json, "data");
          verifyToken = JsonUtils.getJsonString(json, "verify_code");
          submitNewPassword();
          // Returning here skips the toast; the message the user sees is the one from the password
          // submit.
          return;
        }
        ToastUtils.toastShort(json.getString("message"));
        break;
      //提交密码
      case 2148:
        json = (JSONObject) msg.obj;
        ToastUtils.toastShort(json.getString("message"));
        int loginStatus = json.getInteger("status");
        if (loginStatus == 0) {
          // A successful reset is followed by a logout request with code 4 instead of staying
          // signed in.
          ApiClient.getInstance().loginOut(this, handler, 4);
        }
        break;
      //登出
      case 2149:
        // This case reads no status: local user data is cleared and the login screen opened with
        // login_from set to go_main before this activity finishes.
        AppLocalStore.cleanMySave(this);
        launchActivityWithExtra(LoginActivity.class, "login_from", "go_main");
        finish();
        break;
    }
  }

  private void init() {
    InputUtils.StringWatcher(ed_new_password);
    InputUtils.StringWatcher(ed_new_password_again);

    // With is_login equal to Y the mobile is typed into ed_mobile; any other value shows the
    // stored mobile in tv_mobile.
    isLogin = CommonUtils.getIntentString(getIntent(), "is_login");
    if ("Y".equals(isLogin)) {
      tv_mobile.setVisibility(View.GONE);
      ed_mobile.setVisibility(View.VISIBLE);
    } else {
      tv_mobile.setVisibility(View.VISIBLE);
      tv_mobile.setText(AppLocalStore.getUserInfo(this, "mobile"));
      ed_mobile.setVisibility(View.GONE);
    }

    countDownTimer = new CountDownTimerUtils(this, tv_countdown, 60000, 1000);
  }

  /**
   * Sends the verify token rather than the raw code or mobile, together with the passwords
   * captured on the last btn_sure tap.
   */
  private void submitNewPassword() {
    Map<String, String> param = new HashMap<>();
    param.put("verify_code", verifyToken);
    param.put("password", newPassword);
    param.put("password_confirmation", newPasswordAgain);
    ApiClient.getInstance()
        .request(this, ApiUrls.resetPasswordUrl, param, handler, 3, true, "", true);

  }



  public void click(View view) {
    switch (view.getId()) {
      case R.id.btn_sure:
        code = ed_code.getText().toString().trim();
        newPassword = ed_new_password.getText().toString().trim();
        newPasswordAgain = ed_new_password_again.getText().toString().trim();

        // Checks run in the order code, passwords, mobile; only the first failing one is toasted.
        if (StringUtils.isNull(code)) {
          ToastUtils.toastShort("请输入验证码");
        } else if (StringUtils.isNull(newPassword) || StringUtils.isNull(newPasswordAgain)) {
          ToastUtils.toastShort("请输入密码");
        } else {
          mobile = "Y".equals(isLogin) ? ed_mobile.getText().toString().trim() : tv_mobile.getText().toString().trim();
          if (StringUtils.isNull(mobile)) {
            ToastUtils.toastShort("请输入手机号");
          } else if (StringUtils.isNotNull(verifyToken)) {
            submitNewPassword();
          }
          else{
            ApiClient.getInstance().check_verification(this,code,mobile,handler,2);
          }
        }

        break;
      case R.id.tv_countdown:
        // Requesting a new code drops the old token, so the next submit goes through
        // check_verification again.
        verifyToken = "";
        mobile = "Y".equals(isLogin) ? ed_mobile.getText().toString().trim() : tv_mobile.getText().toString().trim();
        if (StringUtils.isNull(mobile)) {
          ToastUtils.toastShort("请输入手机号");
        } else {
          ApiClient.getInstance().getCodeRequest(this, mobile, "", "reset_password", handler, 1);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_set_password);
    setTitleText("修改登录密码");

    // init reads the bound views, so it must follow setContentView.
    init();
  }
}
