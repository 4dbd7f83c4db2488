/*
 * Confirms an order action with the pay password and shows the order's two amounts. The
 * constructor sets the titles by payType and requests the order detail. That reply, in case 2146,
 * fills the sd_pay and pub_pay amounts read from basic, each prefixed by CommonUtils.getRMB(). On
 * sure, a non-empty password is encrypted and submitted with order_no to the revocation-agree
 * endpoint. Case 2147 shows the reply message and, on status 0, sends 2145 to callbackHandler and
 * dismisses. A failed submit keeps the dialog open for another try.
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
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码 弹窗
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * "sd" selects the first pair of titles. Any other value, null included, selects the second.
     */
    private String payType;

    private TextView titleTextView;
    private TextView safeTextView;
    private Button sureButton;
    private ImageButton closeButton;
    private EditText payPwEditText;
    private TextView sdPayTextView;
    private TextView pubPayTextView;

    /**
     * Reassigned from the field on each sure click, then replaced by its encrypted form.
     */
    private String payPwd;
    private String orderNo;
    /**
     * Public and may be null. The success path checks it before sending 2145.
     */
    public Handler callbackHandler;

    private View rootView;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    //订单详情
                    JSONObject data = (JSONObject) msg.obj;
                    // status must be present. On success, data and basic must both exist, because
                    // fastjson's getJSONObject returns null for a missing key and the next read
                    // would throw.
                    int status = data.getInteger("status");
                    if (status == 0) {
                        JSONObject results = data.getJSONObject("data");
                        JSONObject basic = results.getJSONObject("basic");
                        String pubPay = basic.getString("pub_pay");
                        String sdPay = basic.getString("sd_pay");
                        // Shows the server's strings as given after the currency prefix. A missing
                        // field is appended as the text null.
                        sdPayTextView.setText(CommonUtils.getRMB() + sdPay);
                        pubPayTextView.setText(CommonUtils.getRMB() + pubPay);
                    } else {
                        String message = data.getString("message");
                        ToastUtils.toastShort(message);
                    }
                    break;
                case 2147:
                    //提交验证支付密码
                    JSONObject reply = (JSONObject) msg.obj;
                    String message = reply.getString("message");
                    ToastUtils.toastShort(message);
                    int replyStatus = reply.getInteger("status");
                    if (replyStatus == 0) {
                        if (callbackHandler != null) {
                            // The caller is told first, then the dialog closes. Both happen only
                            // on status 0.
                            callbackHandler.sendEmptyMessage(2145);//回调订单详情
                        }
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public PayPasswordDialog(Context context, String payType, Handler callbackHandler, String orderNo) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.orderNo = orderNo;
        this.payType = payType;
        this.callbackHandler = callbackHandler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_revocation_agree, null);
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
        titleTextView = (TextView) rootView.findViewById(R.id.tv_title_price);
        safeTextView = (TextView) rootView.findViewById(R.id.tv_title_safe);
        sureButton = (Button) rootView.findViewById(R.id.btn_sure_paypw);
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        payPwEditText = (EditText) rootView.findViewById(R.id.ed_order_paypw);
        sdPayTextView = (TextView) rootView.findViewById(R.id.tv_safe_sd_pay);
        pubPayTextView = (TextView) rootView.findViewById(R.id.tv_price_pub_pay);
        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        InputUtils.StringWatcher(payPwEditText);
        // Both branches label the same two amount views. For sd, the price line is the fee
        // received and the safe line the deposit owed. Otherwise, the price line is the fee to pay
        // and the safe line the compensation received.
        if ("sd".equals(payType)) {
            titleTextView.setText("获得代练费用");
            safeTextView.setText("需赔付保证金");
        } else {
            titleTextView.setText("需支付代练费用");
            safeTextView.setText("获得赔付金额");
        }
        // Called last, so the views its reply fills have already been found.
        loadOrderInfo();
    }

    /**
     * 请求提交验证支付密码
     */
    private void submitPayPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("pay_pwd", payPwd);
        params.put("pwd_type", "sha1");
        // Passes 2 here and 1 in loadOrderInfo, and the handler has separate cases 2146 and 2147
        // for the two replies.
        ApiClient.getInstance().request(context, ApiUrls.agreeRevocationUrl, params, messageHandler, 2, true, "", true);
    }

    //订单详情
    private void loadOrderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        ApiClient.getInstance().request(context, ApiUrls.orderDetailUrl, params, messageHandler, 1, true, "", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_paypw:
                //点击确定
                payPwd = payPwEditText.getText().toString().trim();
                if (StringUtils.isNotNull(payPwd)) {
                    // The plain password is replaced before submitPayPassword reads payPwd, so
                    // only the encrypted value is sent.
                    payPwd = CommonUtils.getPayPwEncrypt(context, payPwd);
                    submitPayPassword();
                } else {
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

}
