/*
 * Resets the pay password through three server steps chained on one handler. Tapping the code link
 * requests a verification code for the stored mobile number with purpose "reset_payword", and a
 * status 0 reply starts the countdown on that link. The sure button checks the three inputs and
 * then verifies the typed code. On status 0 the returned verify_code is stored and the encrypted
 * passwords are submitted, and a status 0 reply to that closes the screen.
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
 * 重置支付密码
 */
public class ResetPayPWActivity extends BaseActivity {

  /**
   * verifyCodeInput is what the user typed; verifyCode is the value the check reply returns, and
   * only verifyCode is sent with the new password.
   */
  private String mobile = "", verifyCodeInput = "", verifyCode = "", payword = "", paywordConfirmation = "";
  private CountDownTimerUtils countDownTimer = null;

  @BindView(R.id.tv_mobile)
  TextView tv_mobile;
  @BindView(R.id.tv_getVerification)
  TextView tv_getVerification;

  @BindView(R.id.ed_code)
  EditText ed_code;
  @BindView(R.id.ed_new_password)
  EditText ed_new_password;
  @BindView(R.id.ed_new_password_again)
  EditText ed_new_password_again;

  private Handler handler=new ResetPayPWActivityHandler(this);

  private void initView() {
    setTitleText("重置支付密码");
    InputUtils.StringWatcher(this.ed_new_password);
    InputUtils.StringWatcher(this.ed_new_password_again);

    mobile = AppLocalStore.getUserInfo(this, "mobile");
    this.tv_mobile.setText(mobile);

    // Built with 60000 ms in total and 1000 ms ticks, but started only after a successful code
    // request.
    countDownTimer = new CountDownTimerUtils(this, this.tv_getVerification, 60000, 1000);
  }

  /**
   * 提交修改支付密码
   */
  private void submitPayPassword() {
    Map<String, String> data = new HashMap<>();
    data.put("verify_code", this.verifyCode);
    // Both entries pass through getPayPwEncrypt before sending, and pwd_type names sha1 as the
    // scheme.
    data.put("payword", CommonUtils.getPayPwEncrypt(this, this.payword));
    data.put("payword_confirmation", CommonUtils.getPayPwEncrypt(this, this.paywordConfirmation));
    data.put("pwd_type", "sha1");
    ApiClient.getInstance().request(this, ApiUrls.resetPaywordUrl,
            data, handler, 3,
            true, "", true);
  }

  public void click(View view) {
    switch (view.getId()) {
      case R.id.btn_sure:
        this.verifyCodeInput = this.ed_code.getText().toString().trim();
        this.payword = this.ed_new_password.getText().toString().trim();
        this.paywordConfirmation = this.ed_new_password_again.getText().toString().trim();

        // Checks run in order and stop at the first empty field: with a code but no new password,
        // only the new-password toast appears.
        if (StringUtils.isNull(this.verifyCodeInput)) {
          ToastUtils.toastShort("请输入验证码");
        } else if (StringUtils.isNull(this.payword)) {
          ToastUtils.toastShort("请输入新的支付密码");
        } else if (StringUtils.isNull(this.paywordConfirmation)) {
          ToastUtils.toastShort("请再次输入新的支付密码");
        } else {
          // Nothing about the password is sent here; submission waits for the verification reply.
          ApiClient.getInstance().check_verification(this, this.verifyCodeInput,
                  mobile, handler, 2);
        }
        break;
      case R.id.tv_getVerification:
        ApiClient.getInstance().getCodeRequest(this, mobile, "",
                "reset_payword", handler, 1);
        break;
      default:
        break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_pay_pw);

    initView();
  }

  private void handleResponse(Message msg) {
    switch (msg.what) {
      case 2146:
        JSONObject jsonObject1 = (JSONObject) msg.obj;
        ToastUtils.toastShort(jsonObject1.getString("message"));
        if (jsonObject1.getInteger("status") == 0) {
          countDownTimer.start();
        }
        break;
      case 2147:
        JSONObject jsonObject2 = (JSONObject) msg.obj;
        if (jsonObject2.getInteger("status") == 0) {
          // The password is submitted only from here, so a failed check shows its message and
          // never reaches submitPayPassword.
          this.verifyCode = JsonUtils.getJsonString(JsonUtils.getJsonObject(jsonObject2, "data"),
                  "verify_code");
          this.submitPayPassword();
        } else {
          ToastUtils.toastShort(jsonObject2.getString("message"));
        }
        break;
      case 2148:
        JSONObject jsonObject = (JSONObject) msg.obj;
        ToastUtils.toastShort(jsonObject.getString("message"));
        // Only status 0 closes the screen; otherwise the message is shown and the inputs stay.
        if (jsonObject.getInteger("status") == 0) {
          finish();
        }
        break;
      default:
        break;
    }
  }

  //定义一个静态handler内部类
  private static class ResetPayPWActivityHandler extends Handler{

    //定义对象持有ResetPayPWActivity的弱引用
    WeakReference<ResetPayPWActivity> activityRef;

    public ResetPayPWActivityHandler(ResetPayPWActivity activity){
      activityRef=new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ResetPayPWActivity activity=activityRef.get();
      // If the activity has already been collected, the message is dropped.
      if (activity!=null){
        activity.handleResponse(msg);
      }
    }
  }
}
