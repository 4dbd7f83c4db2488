/*
 * Shows a full-screen confirmation for agreeing to revoke an order. On construction it requests
 * the order detail, and the shared handler fills the price fields and the pay/get amounts from the
 * reply. The user must tick the checkbox and enter a payment password; the confirm click encrypts
 * the password and posts the agree request, whose reply comes back through the same handler. A
 * successful agree reply sends 2145 to the caller's handler, when one was given, and closes the
 * dialog.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 同意撤销
 */


public class AgreeRevocationDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View conentView;
    private EditText ed_order_paypw;
    private Button btn_sure_paypw;
    private ImageButton mBtnClose;
    private String pay_pwd;
    private String order_no;
    //sd:代练   pub：发单
    private String type;
    /**
     * Starts unticked, so confirm refuses to send until the user taps the checkbox; each tap flips
     * it.
     */
    private boolean is_select = false;
    private TextView tv_pub_pay_price, tv_total_order_price, tv_sd_pay_price, tv_total_safe_price, tv_money_get, tv_money_pay;
    private ImageView im_gold_game_select;
    /**
     * Caller's handler, may be null; it is used only to send 2145 after a successful agree reply.
     */
    public Handler myHandler;

    public AgreeRevocationDialog(Activity context, String type, Handler handler, String order) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        // Stored before the detail request at the end of the constructor, which reads it.
        this.order_no = order;
        this.type = type;
        this.myHandler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_revocation_agree, null);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        setCancelable(true);
        //设置dialog大小
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // Both dimensions are MATCH_PARENT, so the dialog window fills the screen whatever size
        // the style would give.
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mParams);
        // The keyboard stays hidden until the password field gets focus, and the window resizes
        // instead of being covered when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_sure_paypw = (Button) conentView.findViewById(R.id.btn_sure_paypw);
        mBtnClose = (ImageButton) conentView.findViewById(R.id.close);
        ed_order_paypw = (EditText) conentView.findViewById(R.id.ed_order_paypw);

        tv_pub_pay_price = (TextView) conentView.findViewById(R.id.tv_pub_pay_price);
        tv_total_order_price = (TextView) conentView.findViewById(R.id.tv_total_order_price);
        tv_sd_pay_price = (TextView) conentView.findViewById(R.id.tv_sd_pay_price);
        tv_total_safe_price = (TextView) conentView.findViewById(R.id.tv_total_safe_price);
        tv_money_get = (TextView) conentView.findViewById(R.id.tv_money_get);
        tv_money_pay = (TextView) conentView.findViewById(R.id.tv_money_pay);
        im_gold_game_select = (ImageView) conentView.findViewById(R.id.im_gold_game_select);

        mBtnClose.setOnClickListener(this);
        btn_sure_paypw.setOnClickListener(this);
        im_gold_game_select.setOnClickListener(this);

        // Called last so every TextView is bound before a reply can update them; the handler field
        // is already set, because field initialisers run before the constructor body.
        getOrderDetail();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // status must be present, because getInteger returns an Integer that is
                    // unboxed for this comparison; a nonzero status shows the server message
                    // instead.
                    if (object.getInteger("status") == 0) {
                        JSONObject basic = object.getJSONObject("data").getJSONObject("basic");
                        String pub_pay = basic.getString("pub_pay");
                        String sd_pay = basic.getString("sd_pay");
                        String order_price = basic.getString("order_price");
                        // Both values must be numeric strings, or Double.valueOf throws. Example:
                        // safe_money "5.00" and speed_money "2.50" give 7.5, shown as the RMB
                        // prefix followed by "7.5", since Double's text form drops trailing zeros.
                        Double total_safe = Double.valueOf(basic.getString("safe_money")) + Double.valueOf(basic.getString("speed_money"));

                        tv_pub_pay_price.setText(CommonUtils.getRMB() + pub_pay);
                        tv_total_order_price.setText(CommonUtils.getRMB() + order_price);
                        tv_sd_pay_price.setText(CommonUtils.getRMB() + sd_pay);
                        tv_total_safe_price.setText(CommonUtils.getRMB() + total_safe);

                        // For "sd" the user pays sd_pay and gets pub_pay; any other value, null
                        // included, takes the other branch, because equals is called on the
                        // literal.
                        if ("sd".equals(type)) {//代练
                            tv_money_pay.setText(sd_pay);
                            tv_money_get.setText(pub_pay);
                        } else {
                            tv_money_pay.setText(pub_pay);
                            tv_money_get.setText(sd_pay);
                        }
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147:
                    JSONObject reply = (JSONObject) msg.obj;
                    // The message is shown whether or not the agree succeeded; only status 0
                    // notifies the caller and closes.
                    ToastUtils.toastShort(reply.getString("message"));
                    if (reply.getInteger("status") == 0) {
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(2145);//是否刷新页面
                        }
                        dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_paypw:
                // Checked before the password is even read, so an unticked box never reaches
                // encryption or the network.
                if (!is_select) {
                    ToastUtils.toastShort("请勾选确定支出和收入的选框后操作");
                    return;
                }
                // Trimmed, so a password of only spaces counts as empty and gets the prompt.
                pay_pwd = ed_order_paypw.getText().toString().trim();
                if (StringUtils.isNotNull(pay_pwd)) {
                    // The field is overwritten with the encrypted form, which agreeRevocation
                    // reads; the typed text is not what gets sent.
                    pay_pwd = CommonUtils.getPayPwEncrypt(mContext, pay_pwd);//支付密码加密
                    agreeRevocation();
                } else {
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
            case R.id.im_gold_game_select:
                // Flips the flag and keeps the icon in step with it.
                is_select = !is_select;
                if (is_select)
                    im_gold_game_select.setImageResource(R.drawable.ic_checked);
                else
                    im_gold_game_select.setImageResource(R.drawable.ic_check_not);
                break;
            case R.id.close:
                this.dismiss();
                break;
        }
    }

    /**
     * 同意撤销
     */
    private void agreeRevocation() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        map.put("pay_pwd", pay_pwd);
        // Labels the pay_pwd value as sha1 for the server.
        map.put("pwd_type", "sha1");
        // Sends order_no plus the encrypted password; the reply returns through the shared handler
        // that also receives the detail reply.
        LxRequest.getInstance().request(mContext, "https://www.order-service.example/api/dailian/order/agree_revocation", map, handler, 2, true, "", true);
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        // Only order_no is sent; the reply feeds the price fields through the shared handler.
        LxRequest.getInstance().request(mContext, "http://www.order-service.example/api/dailian/order/detail", map, handler, 1, true, "", true);
    }
}
