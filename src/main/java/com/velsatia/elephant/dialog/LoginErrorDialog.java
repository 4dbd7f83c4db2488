/*
 * Asks for an SMS verification code after a failed login and shows the mobile number taken from
 * verifyInfo. Tapping the get-code text sends verify_code to the SMS endpoint with messageHandler
 * as the handler. A 2146 reply with status 0 starts the countdown on that same text. Tapping sure
 * with a non-empty code sends message 2115 to the caller's handler, carrying the typed code and
 * verifyInfo's verify_code, then dismisses. verifyInfo must hold mobile and verify_code, because
 * both are read without checks.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录失败，显示短信验证
 */

public class LoginErrorDialog extends Dialog {

    private Context context;

    private Button sureButton;
    private ImageButton closeButton;
    private TextView mobileTextView;
    private TextView getCodeTextView;
    private EditText verifyCodeEditText;

    private JSONObject verifyInfo;

    private View rootView;

    /**
     * Built once in the constructor and started from messageHandler on each successful send, so
     * every new code restarts the same timer on the get-code text.
     */
    private CountDownTimerUtils countDownTimer = null;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The only case handled. Its reply must be a JSONObject with an integer status, or
                // unboxing fails.
                case 2146:
                    //发送短信
                    JSONObject reply = (JSONObject) msg.obj;
                    String message = reply.getString("message");
                    ToastUtils.toastShort(message);
                    int status = reply.getInteger("status");
                    if (status == 0) {
                        // A request can only start after construction, so the timer already exists
                        // here. A failed send leaves the timer idle, so the user can ask again.
                        countDownTimer.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * callbackHandler may be null. In that case sure still checks for an empty code and then
     * dismisses.
     */
    public LoginErrorDialog(Context context, JSONObject verifyInfo, final Handler callbackHandler) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.verifyInfo = verifyInfo;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_login_error, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 这句一定要在setContentView之前
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取控件
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        sureButton = (Button) rootView.findViewById(R.id.btn_sure);
        mobileTextView = (TextView) rootView.findViewById(R.id.tv_mobile);
        verifyCodeEditText = (EditText) rootView.findViewById(R.id.ed_verfication);
        getCodeTextView = (TextView) rootView.findViewById(R.id.tv_getVerification);
        mobileTextView.setText(verifyInfo.getString("mobile"));
        //获取验证码
        getCodeTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        // 初始化短信倒计时
        countDownTimer = new CountDownTimerUtils(context, getCodeTextView,
                60000, 1000);
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = verifyCodeEditText.getText().toString().trim();
                // A code that StringUtils.isNull rejects after trimming gets a toast, and the
                // dialog stays open.
                if (StringUtils.isNull(code)) {
                    ToastUtils.toastShort("请输入验证码");
                } else {
                    if (callbackHandler != null) {
                        // obtainMessage binds the message to callbackHandler, so sendMessage
                        // delivers 2115, with data as obj, to that handler.
                        Message message = callbackHandler
                                .obtainMessage(2115);
                        JSONObject data = new JSONObject();
                        data.put("code", code);
                        data.put("verify_code", verifyInfo.getString("verify_code"));
                        message.obj = data;
                        callbackHandler.sendMessage(message);
                    }
                    // Dismisses even when callbackHandler is null, in which case the typed code
                    // goes nowhere.
                    dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //获取验证码
    private void requestVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // The SMS request identifies the login only by verify_code. The same value is later sent
        // back along with the typed code.
        params.put("verify_code", verifyInfo.getString("verify_code"));
        ApiClient.getInstance().request(context, ApiUrls.sendVerifyCodeSmsUrl, params, messageHandler, 1, true, "", true);
    }

}
