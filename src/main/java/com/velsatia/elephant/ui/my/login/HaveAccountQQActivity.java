/*
 * Binds a QQ token to an existing account. The user enters a user name, or a phone number or email
 * after toggling Mode, plus a password. An account check returns the account's created_timestamp,
 * which is appended to the password before SHA1 hashing. The hash is then sent with qq_token to
 * the social login endpoint. Success stores the returned user data and finishes. Status 10004
 * opens LoginErrorDialog with this handler, and case 2115 takes an object holding verify_code and
 * code and logs in again.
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
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.LoginErrorDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.NetworkUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HaveAccountQQActivity extends BaseActivity {

  @BindView(R.id.ed_userName_qqlogin) EditText ed_userName_qqlogin;
  @BindView(R.id.ed_password_qqlogin) EditText ed_password_qqlogin;
  @BindView(R.id.tv_login_phone) TextView tv_login_phone;

  private JSONObject object_verify_code;
  private String userName_qqlogin = "";
  private String password_qqlogin = "";
  private String qq_token = "";
  /**
   * This is read from the intent with 0 as the default. Only the value 549 changes behaviour, in
   * doAfterLogin.
   */
  private int login_type = 0;
  /**
   * Mode picks the request key for the entered name: account_name for 0, passport for 1.
   */
  private int Mode = 0;     //0:用户名模式  1:手机号/邮箱模式

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_have_account_qq);
    setTitle("绑定账号");
    initView();
  }

  private void initView() {
    try {
      qq_token = getIntent().getStringExtra("qq_token");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      login_type = getIntent().getIntExtra("login_type", 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void click(View view) {
    switch (view.getId()) {
      case R.id.btn_bind_qq:
        userName_qqlogin = ed_userName_qqlogin.getText().toString().trim();
        password_qqlogin = ed_password_qqlogin.getText().toString().trim();
        // An empty name and an empty password are rejected before connectivity is tested. The
        // check request is sent only when both are filled and a network is present.
        if (StringUtils.isNotNull(userName_qqlogin)) {
          if (StringUtils.isNotNull(password_qqlogin)) {
            if (NetworkUtils.getInstance().isNetworkConnected(HaveAccountQQActivity.this)) {
              isExistRequest();
            } else {
              ToastUtils.toastShort("网络连接异常，请检查您的网络连接。");
            }
          } else {
            ToastUtils.toastShort("密码为空，请输入密码");
          }
        } else {
          if (Mode == 0) {
            ToastUtils.toastShort("用户名为空，请输入用户名");
          } else if (Mode == 1) {
            ToastUtils.toastShort("手机号/邮箱为空，请输入手机号/邮箱");
          }
        }
        break;
      case R.id.tv_login_phone:
        // Switching mode clears both fields, so text typed for one mode is not sent under the
        // other key.
        ed_userName_qqlogin.setText("");
        ed_password_qqlogin.setText("");
        if (Mode == 0) {
          Mode = 1;
          // The label names the mode the next tap switches to.
          tv_login_phone.setText("用户名绑定");
          ed_userName_qqlogin.setHint("请输入手机号/邮箱");
        } else if (Mode == 1) {
          Mode = 0;
          tv_login_phone.setText("手机号/邮箱绑定");
          ed_userName_qqlogin.setHint("请输入用户名");
        }
        break;
      default:
        break;
    }
  }

  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 2115:  //登陆验证信息返回，带验证码重新登陆
          object_verify_code = (JSONObject) msg.obj;
          LoginByCheckRequest(object_verify_code);
          break;
        case 2146://是否存在账号信息返回
          JSONObject jsonObject = (JSONObject) msg.obj;
          if (jsonObject.getInteger("status") == 0) {
            // Example: password "abc" with created_timestamp 1500 is hashed as SHA1 of "abc1500".
            // The plain password field is overwritten, but the next tap reads it again from the
            // EditText.
            int time = jsonObject.getJSONObject("data").getInteger("created_timestamp");
            password_qqlogin = EncryptUtils.encrypt("SHA1", password_qqlogin + time);
            LoginRequest();
          } else {
            ToastUtils.toastShort(jsonObject.getString("message"));
          }
          break;
        case 2147://账号登陆请求返回
          JSONObject object = (JSONObject) msg.obj;
          doAfterLogin(object);
          break;
        default:
          break;
      }
    }
  };

  private void isExistRequest() {  //是否存在账号信息
    Map<String, String> map = new HashMap<>();
    if (Mode == 0) {
      map.put("account_name", userName_qqlogin);
    } else if (Mode == 1) {
      map.put("passport", userName_qqlogin);
    }
    LxRequest.getInstance()
        .request(this, "https://www.app-host.example/api/dailian/account/check", map, handler, 1, false, "", false);
  }

  private boolean doAfterLogin(JSONObject object) {
    String msg = "";
    int status = -1;
    boolean loginFailedFlag = false;
    // The progress dialog shown by LoginRequest or LoginByCheckRequest is dismissed on every
    // reply, before the status is read.
    LoginProgressDialogHelper.dismissDialog();

    msg = object.getString("message");
    status = object.getInteger("status");
    ToastUtils.toastShort(msg);

    if (status == 0) {
      // 每次登陆后都要重新请求各接口
      Constants.IS_HALL_START = true;
      Constants.IS_ORDER_START = true;
      Constants.IS_PUB_START = true;

      // 登陆成功,将信息保存本地
      JSONObject data = object.getJSONObject("data");
      LxStorageUtils.saveUserInfo(this, data);
      // MAIN_MSG_ISGOTO is set only when stored registration info exists and login_type is 549.
      // Otherwise it stays as it was.
      boolean is_register_info = CommonUtils.is_had_register_info(HaveAccountQQActivity.this);
      if (is_register_info && login_type == 549) {
        Constants.MAIN_MSG_ISGOTO = true;
      }

      //注册推送
      LxRequest.getInstance().registerAlipush(this);
      finish();
    } else if (status == 10004) {
      JSONObject data = object.getJSONObject("data");
      checkLogin(data);
    } else {
      loginFailedFlag = true;
    }

    return loginFailedFlag;
  }

  private void LoginRequest() {
    LoginProgressDialogHelper.show(HaveAccountQQActivity.this, "正在登陆中");
    Map<String, String> map = new HashMap<>();
    if (Mode == 0) {
      map.put("account_name", userName_qqlogin);
    } else if (Mode == 1) {
      map.put("passport", userName_qqlogin);
    }
    // pwd_type is "sha1" to match the hashing done in the handler. password_confirmation, mobile,
    // captcha and invite are sent as empty values.
    map.put("bind_type", "qq");
    map.put("login_type", "bind");
    map.put("platform", "android");
    map.put("device_id", CommonUtils.getAndroidId(this));
    map.put("qq_token", qq_token);
    map.put("password", password_qqlogin);
    map.put("pwd_type", "sha1");
    map.put("password_confirmation", "");
    map.put("mobile", "");
    map.put("captcha", "");
    map.put("invite", "");
    LxRequest.getInstance()
        .request(HaveAccountQQActivity.this, "https://www.app-host.example/api/dailian/account/socialite_login", map, handler,
            2, false, "", false);
  }

  /**
   * The dialog receives this handler, so its result can come back through handleMessage.
   */
  private void checkLogin(JSONObject object) {
    LoginErrorDialog dialog = new LoginErrorDialog(HaveAccountQQActivity.this, object, handler);
    dialog.show();
  }

  /**
   * Unlike LoginRequest, this posts to the plain login endpoint with only verify_code, captcha
   * (taken from the object's "code" key), device_id and platform. It reuses LoginRequest's request
   * code, so its reply takes the same handler path.
   */
  private void LoginByCheckRequest(JSONObject jsonObject) {
    LoginProgressDialogHelper.show(HaveAccountQQActivity.this, "正在登陆中");
    Map<String, String> map = new HashMap<>();
    map.put("verify_code", jsonObject.getString("verify_code"));
    map.put("captcha", jsonObject.getString("code"));
    map.put("device_id",CommonUtils.getAndroidId(HaveAccountQQActivity.this));
    map.put("platform","android");
    LxRequest.getInstance()
            .request(HaveAccountQQActivity.this, "https://www.app-host.example/api/dailian/account/login", map, handler, 2, false, "", false);
  }

}
