/*
 * Resets a forgotten login password in three server round trips. It requests an SMS code for the
 * mobile, checks the typed code to get a verify_code, then posts the new password with that
 * verify_code. When the is_login extra is "Y" the number comes from stored user info; otherwise
 * the user types it. click() starts each step, the one Handler receives each result and moves the
 * flow on, and the string fields carry input between steps. A successful reset logs out, clears
 * storage and opens LoginActivity.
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
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity {

  @BindView(R.id.ed_mobile) EditText ed_mobile; @BindView(R.id.tv_mobile) TextView tv_mobile;
  @BindView(R.id.ed_code) EditText ed_code;
  @BindView(R.id.ed_new_password) EditText ed_new_password;
  @BindView(R.id.ed_new_password_again) EditText ed_new_password_again;
  @BindView(R.id.tv_countdown) TextView tv_countdown;

  /**
   * input_verification holds the server's verify_code after a successful check. While it is
   * non-empty, confirming again skips the check and resets directly.
   */
  private String input_mobile = "",input_code = "",input_verification = "",input_psw = "",input_psw_again = "";
  private CountDownTimerUtils mCountDownTimerUtils = null;
  private String is_login = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_password);
    setTitle("找回登录密码");
    initView();
  }

  private void initView (){
    try {
      // getStringExtra returns null when the extra is absent, and the "Y".equals checks treat null
      // as not logged in.
      is_login = getIntent().getStringExtra("is_login");
    }catch (Exception e){
      e.printStackTrace();
    }
    if ("Y".equals(is_login)){
      tv_mobile.setVisibility(View.VISIBLE);
      tv_mobile.setText(LxStorageUtils.getUserInfo(FindPasswordActivity.this,"mobile"));
      ed_mobile.setVisibility(View.GONE);
    }else {
      tv_mobile.setVisibility(View.GONE);
      ed_mobile.setVisibility(View.VISIBLE);
    }
    // The total is 60000 ms with 1000 ms steps, so tv_countdown gets 60 one-second ticks. It
    // starts only after a successful code request.
    mCountDownTimerUtils = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);
  }

  public void click(View view){
    switch (view.getId()){
      case R.id.btn_sure:
        input_code = ed_code.getText().toString().trim();
        input_psw = ed_new_password.getText().toString().trim();
        input_psw_again = ed_new_password_again.getText().toString().trim();
        // The checks run in a fixed order: code, then both passwords, then mobile. The first empty
        // one shows its toast and nothing is sent.
        if (StringUtils.isNull(input_code)){
          ToastUtils.toastShort("请输入验证码");
        }else if (StringUtils.isNull(input_psw) || StringUtils.isNull(input_psw_again)){
          ToastUtils.toastShort("请输入密码");
        }else {
          if ("Y".equals(is_login)){
            input_mobile = tv_mobile.getText().toString().trim();
          }else {
            input_mobile = ed_mobile.getText().toString().trim();
          }
          if (StringUtils.isNull(input_mobile)){
            ToastUtils.toastShort("请输入手机号码");
          }else {
            if (StringUtils.isNotNull(input_verification)){
              resetPassword();
            }else {
              LxRequest.getInstance().check_verification(FindPasswordActivity.this,input_code,input_mobile,handler,2);
            }
          }

        }
        break;
      case R.id.tv_countdown:
        // Clearing the cached verify_code forces the next confirm to check the newly sent code
        // instead of reusing an old result.
        input_verification = "";
        if ("Y".equals(is_login)){
          input_mobile = tv_mobile.getText().toString().trim();
        }else {
          input_mobile = ed_mobile.getText().toString().trim();
        }
        if (StringUtils.isNull(input_mobile)){
          ToastUtils.toastShort("请输入手机号码");
        }else {
          LxRequest.getInstance().getCodeRequest(FindPasswordActivity.this,input_mobile,"","reset_password",handler,1);
        }
        break;
      default:
        break;
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 2146://获取验证码数据
          JSONObject object = (JSONObject) msg.obj;
          // The countdown starts only on status 0, but the server message is shown either way.
          if (object.getInteger("status") == 0){
            mCountDownTimerUtils.start();
          }
          ToastUtils.toastShort(object.getString("message"));
          break;
        case 2147://比对验证码数据返回
          JSONObject json = (JSONObject) msg.obj;
          if (json.getInteger("status") == 0){
            input_verification = json.getJSONObject("data").getString("verify_code");
            resetPassword();
          }else {
            ToastUtils.toastShort(json.getString("message"));
          }
          break;
        case 2148://找回密码返回
          JSONObject pass_object = (JSONObject) msg.obj;
          ToastUtils.toastShort(pass_object.getString("message"));
          if (pass_object.getInteger("status") == 0){
            // After a successful reset the current session is ended first, and the logout reply
            // then leads to the login screen.
            LxRequest.getInstance().loginOut(FindPasswordActivity.this,handler,4);
          }
          break;
        case 2149://退出登录返回
          // Stored data is cleared before LoginActivity opens. The login_from extra names this
          // screen as the caller.
          LxStorageUtils.cleanMySave(FindPasswordActivity.this);
          startActivity(LoginActivity.class,"login_from","FindPasswordActivity");
          finish();
          break;
        default:
          break;
      }
    }
  };

  /**
   * This sends the verify_code returned by the check, not the typed code, with both password
   * entries, so it must only run once input_verification is set.
   */
  private void resetPassword(){//找回密码
    Map<String,String> map = new HashMap<>();
    map.put("verify_code",input_verification);
    map.put("password",input_psw);
    map.put("password_confirmation",input_psw_again);
    LxRequest.getInstance().request(FindPasswordActivity.this, "https://www.app-host.example/api/dailian/account/reset_password",map,handler,3,true,"",true);
  }

}
