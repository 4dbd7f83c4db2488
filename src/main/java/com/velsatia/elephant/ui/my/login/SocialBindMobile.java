/*
 * Completes a social sign-in by linking a mobile number: the bind type, qq_token and wx_union_id
 * from the launch extras are sent with the mobile, SMS code and invite code to the social login
 * endpoint. Typing a valid mobile checks whether it is registered and shows the invite-code row
 * only when that check's status is not 0. Server replies arrive through a Handler, and
 * handleResponse chains the next step from them. A login reply with status 10004 opens
 * LoginErrorDialog, while a 2115 message carrying verify_code and code starts a captcha login;
 * success stores the user data, posts a refresh event and closes the screen.
 */
package com.velsatia.elephant.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.LoginErrorDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputValidator;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录后绑定手机号登录
 */
public class SocialBindMobile extends BaseActivity {
  @BindView(R.id.ed_mobile)
  EditText ed_mobile;
  @BindView(R.id.ed_captcha)
  EditText ed_captcha;
  @BindView(R.id.ll_invite_code)
  LinearLayout ll_invite_code;
  @BindView(R.id.ed_invite_code)
  EditText ed_invite_code;
  @BindView(R.id.tv_countdown)
  TextView tv_countdown;
  private String mobile = "";
  private String captcha = "";
  private String inviteCode = "";
  private String bindType = "";
  private String qqToken = "";
  private String wxUnionId = "";
  private CountDownTimerUtils countDownTimer = null;

  private Handler handler = new SocialBindMobileHandler(this);

  /**
   * Static with a WeakReference so pending replies do not keep a closed activity alive; messages
   * arriving after it is collected are ignored.
   */
  private static class SocialBindMobileHandler extends Handler {
    WeakReference<SocialBindMobile> activityRef;

    public SocialBindMobileHandler(SocialBindMobile activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      SocialBindMobile activity = activityRef.get();
      if (null != activity) {
        activity.handleResponse(msg);
      }
    }
  }

  private void handleResponse(Message msg) {
    JSONObject json;
    switch (msg.what) {
      //要先判断账号是否注册过
      case 2146:
        json = (JSONObject) msg.obj;
        Integer checkStatus = json.getInteger("status");
        // Status 0 hides the invite row and any other status shows it; the invite code is still
        // read from ed_invite_code and sent either way.
        ll_invite_code.setVisibility(checkStatus == 0 ? View.GONE : View.VISIBLE);
        break;
      //获取验证码
      case 2150:
        json = (JSONObject) msg.obj;
        Integer status = json.getInteger("status");
        if (status == 0) {
          // Started only on status 0; the timer exists once init has run.
          countDownTimer.start();
        }
        ToastUtils.toastShort(json.getString("message"));
        break;
      //验证码登录
      case 2147:
        boolean loginRet = handleLoginResult((JSONObject) msg.obj);
        // true means the login failed with an ordinary error, so the entered code is cleared and
        // must be typed again.
        if (loginRet) {
          ed_captcha.setText("");
          captcha = "";
        }
        break;
      //第三方绑定登录
      case 2115:
        // The JSON is kept in verifyCodeInfo, and its verify_code and code fields are used at once
        // for the login request.
        verifyCodeInfo = (JSONObject) msg.obj;
        requestCaptchaLogin(verifyCodeInfo);
        break;
    }
  }

  /**
   * 处理登录，是否弹框
   */
  private boolean handleLoginResult(JSONObject json) {
    // Runs before the status check, so the progress dialog is closed whatever the outcome.
    LoginProgressDialogHelper.dismissDialog();
    String message = json.getString("message");
    Integer status = json.getInteger("status");
    ToastUtils.toastShort(message);
    if (status == 0) {

      AppLocalStore.saveUserInfo(SocialBindMobile.this, JsonUtils.getJsonObject(json, "data"));
      EventBus.getDefault().post(new TypedValue("event_bus_login_refresh", ""));
      // MainActivity is opened only when CommonUtils.is_had_register_info returns true, but the
      // screen finishes in either case.
      if (CommonUtils.is_had_register_info(this)) {
        ApiClient.getInstance().registerAlipush(this);
        launchActivity(MainActivity.class);
      }
      this.finish();
      // Success returns false so the caller does not clear the code on a screen that is finishing.
      return false;
    } else if (status == 10004) {
      // Status 10004 hands the data object and this handler to LoginErrorDialog and returns false,
      // so the entered code stays.
      showLoginVerifyDialog(JsonUtils.getJsonObject(json, "data"));
      return false;
    }
    return true;
  }

  private void showLoginVerifyDialog(JSONObject json) {
    new LoginErrorDialog(this, json, handler).show();
  }

  private void requestCaptchaLogin(JSONObject json) {
    LoginProgressDialogHelper.show(this, "正在登录中");
    Map<String, String> param = new HashMap<>();
    String verify_code = json.getString("verify_code");
    String code = json.getString("code");

    param.put("verify_code", verify_code);
    param.put("captcha", code);//证码登录的密码为验证码
    param.put("device_id", CommonUtils.getAndroidId(this));
    param.put("platform", "android");
    // tgs takes the APP_CHANNEL placeholder value, read through the base class context.
    param.put("tgs", CommonUtils.getActivityPlaceholders(context, "APP_CHANNEL"));

    // Passes request code 2, the same as submitBind.
    ApiClient.getInstance()
        .request(this, ApiUrls.loginUrl, param, handler, 2, false, "", false);
  }

  private void init() {
    countDownTimer = new CountDownTimerUtils(this, tv_countdown, 60000, 1000);
    bindType = CommonUtils.getIntentString(getIntent(), "type");
    qqToken = CommonUtils.getIntentString(getIntent(), "qq_token");
    wxUnionId = CommonUtils.getIntentString(getIntent(), "wx_union_id");
    ed_mobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit updates mobile, and each time it passes checkMobile a new account check is
        // sent, so typing can issue several requests.
        mobile = s.toString().trim();
        if (InputValidator.checkMobile(mobile, false)) {
          checkMobileRegistered();
        }
      }
    });
  }

  private void checkMobileRegistered() {
    Map<String, String> param = new HashMap<>();
    param.put("passport", mobile);
    ApiClient.getInstance()
        .request(this, ApiUrls.accountCheckUrl, param, handler, 1, false, "", false);
  }

  private JSONObject verifyCodeInfo;

  /**
   * Both social identifiers are sent each time, whichever one is empty; bind_type comes from the
   * type extra.
   */
  private void submitBind() {
    Map<String, String> param = new HashMap<>();
    param.put("bind_type", bindType);
    param.put("login_type", "captcha");
    param.put("platform", "android");
    param.put("device_id", CommonUtils.getAndroidId(this));
    param.put("qq_token", qqToken);
    param.put("wx_union_id", wxUnionId);
    param.put("passport", mobile);
    param.put("captcha", captcha);
    param.put("invite", inviteCode);

    ApiClient.getInstance()
        .request(this, ApiUrls.socialiteLoginUrl, param, handler, 2, false, "", false);
  }

  /**
   * 登录
   *
   * @param view:
   */
  public void click(View view) {
    switch (view.getId()) {
      case R.id.btn_sure:
        mobile = ed_mobile.getText().toString().trim();
        captcha = ed_captcha.getText().toString().trim();
        inviteCode = ed_invite_code.getText().toString().trim();
        // Only mobile and captcha are required; an empty invite code is sent as is.
        if (StringUtils.isNull(mobile)) {
          ToastUtils.toastShort("请输入手机号");
        } else if (StringUtils.isNull(captcha)) {
          ToastUtils.toastShort("请输入验证码");
        } else {
          submitBind();
        }
        break;
      case R.id.tv_countdown:
        mobile = ed_mobile.getText().toString().trim();
        // Unlike btn_sure, the code request validates the mobile with checkMobile before sending
        // it with scene captcha_login and code 5.
        if (InputValidator.checkMobile(mobile)) {
          ApiClient.getInstance().getCodeRequest(this, mobile, "", "captcha_login", handler, 5);
        }
        break;

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_social_bind_mobile);
    setTitleText("绑定账号");

    // init wires the bound views and the text watcher, so it follows setContentView.
    init();
  }
}
