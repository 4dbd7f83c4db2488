/*
 * A full-screen dialog that asks for a payment password to complete an order. The constructor
 * reads order_no and order_price from the order JSON, shows the price, and attaches an input
 * watcher to the password field. On confirm the password is trimmed and checked, then
 * submitPayment posts it with the order number. The reply lands on payHandler, which shows the
 * server message. Only on status 0 does it close the dialog and send 2145 to the caller's handler.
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
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderPayPasswordDialog extends Dialog implements View.OnClickListener {
    private ImageButton closeButton;
    private EditText passwordEdit;
    private Button confirmButton;
    private TextView priceText;
    private Context context;
    /**
     * Supplied by the caller; it receives an empty message 2145 after a successful payment.
     */
    private Handler callbackHandler;
    private View contentView;
    private String orderNo;
    /**
     * Set only in onClick and read by submitPayment; it holds the trimmed input from the latest
     * confirm tap.
     */
    private String password;

    public OrderPayPasswordDialog(Context context, JSONObject orderObject, Handler handler) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.orderNo = JsonUtils.getJsonString(orderObject, "order_no");//订单编号
        this.callbackHandler = handler;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_over_order, null);
        // Has to precede setContentView; adding content first makes the window feature request
        // fail.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmButton = (Button) contentView.findViewById(R.id.btn_sure);
        closeButton = (ImageButton) contentView.findViewById(R.id.close);
        passwordEdit = (EditText) contentView.findViewById(R.id.ed_order_paypw);
        priceText = (TextView) contentView.findViewById(R.id.tv_order_price);

        InputUtils.StringWatcher(passwordEdit);
        // The price is shown exactly as the order JSON holds it, with no formatting.
        priceText.setText(JsonUtils.getJsonString(orderObject, "order_price"));
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what equal to 2146 is handled.
            if (msg.what == 2146) {
                JSONObject result = (JSONObject) msg.obj;
                ToastUtils.toastShort(result.getString("message"));
                // On a non-zero status the dialog stays open, so the user can correct the password
                // and try again.
                if (result.getInteger("status") == 0) {
                    // The dialog is dismissed before the caller is notified, so the caller's 2145
                    // handling runs with the dialog already closing.
                    OrderPayPasswordDialog.this.dismiss();
                    callbackHandler.sendEmptyMessage(2145);
                }
            }
        }
    };

    /**
     * <p>
     * 方法描述：提交支付
     */
    private void submitPayment() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        // The password is sent as the output of CommonUtils.getPayPwEncrypt and labelled with
        // pwd_type "sha1".
        params.put("pay_pwd", CommonUtils.getPayPwEncrypt(context, password));
        params.put("pwd_type", "sha1");
        ApiClient.getInstance().request(context, ApiUrls.publisherOverUrl, params, payHandler, 1, true, "", true);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and dispatches on the view id.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_sure:
                // Trimmed before the check, so leading and trailing spaces are never submitted.
                password = passwordEdit.getText().toString().trim();
                if (StringUtils.isNotNull(password)) {
                    submitPayment();
                } else {
                    // Prompts the user to enter the payment password and sends no request.
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
        }
    }
}
