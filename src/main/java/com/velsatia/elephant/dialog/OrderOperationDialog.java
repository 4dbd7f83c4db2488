/*
 * Runs one of three order actions chosen by type: change_game_pwd, add_time or add_money. The
 * constructor fills in the title, hints and button text, and shows the amount field, the
 * pay-password field and an icon according to type. On sure, both fields are read and trimmed, and
 * the matching request is sent with order_no and the input. messageHandler's 2146 case shows the
 * reply message and, on status 0, dismisses and sends 2145 to callbackHandler. Depending on type,
 * the same amount field carries the new game password, the hours or the money.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单操作：加时/更改密码/加价
 */
public class OrderOperationDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout payPwLayout;
    private LinearLayout moneyLayout;
    private EditText payPwEditText;
    private EditText moneyEditText;

    private Button sureButton;
    private ImageButton closeButton;
    private TextView titleTextView;
    private ImageView typeImageView;

    /**
     * Read from its field on every sure click, then replaced by its encrypted form before
     * requestAddMoney uses it.
     */
    private String payPwd;
    /**
     * Holds the game password, the hour count or the money, depending on type.
     */
    private String inputValue;

    private String orderNo;
    private String type;
    /**
     * Used both as the amount field's hint and as the toast when that field is empty.
     */
    private String emptyHint;
    private Handler callbackHandler;//回调

    private View rootView;

    //内部消息处理
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The reply must be a JSONObject with an integer status. callbackHandler must be
                // non-null, because status 0 calls it unchecked.
                case 2146:
                    //加价加时更改密码
                    JSONObject reply = (JSONObject) msg.obj;
                    String message = reply.getString("message");
                    ToastUtils.toastShort(message);
                    int status = reply.getInteger("status");
                    if (status == 0) {
                        // Dismisses before the callback, so the caller handles 2145 with the
                        // dialog already closed. On failure the dialog stays open for another try.
                        dismiss();
                        callbackHandler.sendEmptyMessage(2145);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param context       上下文
     * @param type          点击类型
     * @param orderNo       订单编号
     * @param title         标题
     * @param emptyHint     未输入时提示
     * @param payHint       支付密码提示语
     * @param sureText      确定按钮文字
     * @param showClose     是否显示关闭按钮
     * @param callbackHandler 回调
     */
    public OrderOperationDialog(Context context, String type, String orderNo, String title, String emptyHint, String payHint, String sureText, boolean showClose, String imageHint, Handler callbackHandler) {
        // type must be non-null, since the constructor and onClick both call type.equals on it.
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.type = type;
        this.orderNo = orderNo;
        this.emptyHint = emptyHint;
        this.callbackHandler = callbackHandler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_do_some, null);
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
        sureButton = (Button) rootView.findViewById(R.id.btn_sure);
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        payPwEditText = (EditText) rootView.findViewById(R.id.ed_order_paypw);
        payPwLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_paypw);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_money);
        moneyEditText = (EditText) rootView.findViewById(R.id.ed_order_money);
        titleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        typeImageView = (ImageView) rootView.findViewById(R.id.im_do_type);

        titleTextView.setText(title);
        sureButton.setText(sureText);
        payPwEditText.setHint(payHint);
        moneyEditText.setHint(emptyHint);

        // The three checks are separate ifs on distinct literals, so at most one matches. Any
        // other type keeps the layout's own visibility and icon, and sure then sends nothing.
        if (type.equals("change_game_pwd")) {
            moneyLayout.setVisibility(View.VISIBLE);
            payPwLayout.setVisibility(View.GONE);
            typeImageView.setImageResource(R.mipmap.ic_dialog_password);
        }
        if (type.equals("add_time")) {
            moneyLayout.setVisibility(View.VISIBLE);
            payPwLayout.setVisibility(View.GONE);
            typeImageView.setImageResource(R.mipmap.ic_dialog_add_time);
        }
        if (type.equals("add_money")) {
            // add_money is the only type that shows both fields, the amount and the pay password.
            payPwLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            typeImageView.setImageResource(R.mipmap.ic_dialog_add_money);
        }
        // Hides only the close button. setCancelable(true) still lets back cancel the dialog.
        if (!showClose) {
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * 修改游戏密码
     */
    private void requestChangeGamePwd() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        // For change_game_pwd, the amount field's text is sent as game_pwd.
        params.put("game_pwd", inputValue);
        ApiClient.getInstance().request(context, ApiUrls.publisherChangeAccountUrl, params, messageHandler, 1, true, "", true);
    }

    /**
     * 请求订单加时
     */
    private void requestAddTime() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        // hour is sent as the raw trimmed string, with no numeric check here.
        params.put("hour", inputValue);
        ApiClient.getInstance().request(context, ApiUrls.publisherAddTimeUrl, params, messageHandler, 1, true, "", true);
    }

    /**
     * 请求订单加价
     */
    private void requestAddMoney() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("money", inputValue);
        params.put("pay_pwd", payPwd);
        // pwd_type is sent with pay_pwd. By this point payPwd holds the output of
        // CommonUtils.getPayPwEncrypt, not the typed text.
        params.put("pwd_type", "sha1");
        ApiClient.getInstance().request(context, ApiUrls.publisherAddMoneyUrl, params, messageHandler, 1, true, "", true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                //确定
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Both fields are re-read on every click, whatever the type. So payPwd is plain
                // text again before it is encrypted, and it is never encrypted twice across
                // retries.
                payPwd = payPwEditText.getText().toString().trim();
                inputValue = moneyEditText.getText().toString().trim();
                if (type.equals("change_game_pwd")) {
                    if (StringUtils.isNotNull(inputValue)) {
                        requestChangeGamePwd();
                    } else {
                        ToastUtils.toastShort(emptyHint);
                    }
                }
                if (type.equals("add_time")) {
                    if (StringUtils.isNotNull(inputValue)) {
                        requestAddTime();
                    } else {
                        ToastUtils.toastShort(emptyHint);
                    }
                }
                if (type.equals("add_money")) {
                    // add_money checks only the pay password. The amount is sent as typed, even
                    // when empty.
                    if (StringUtils.isNotNull(payPwd)) {
                        payPwd = CommonUtils.getPayPwEncrypt(context, payPwd);
                        requestAddMoney();
                    } else {
                        ToastUtils.toastShort("请输入支付密码");
                    }
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

}
