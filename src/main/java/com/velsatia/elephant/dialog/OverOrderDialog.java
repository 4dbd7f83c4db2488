/*
 * A full-screen dialog completes an order after asking for a password. It sends the order number
 * and the transformed password to the "over" endpoint through LxRequest. The constructor wires up
 * the views and handler_my, and a confirm tap with a non-empty password calls overOrder. Replies
 * come back as 2146 messages: the message text is toasted, and a status of 0 dismisses the dialog
 * and sends 2145 to the caller's handler. There is no fast-click guard, and the close button is
 * always shown.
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

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OverOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * handler is the caller's and only receives 2145; handler_my is the reply target given to
     * LxRequest.
     */
    private Handler handler, handler_my;
    private Context mContext;
    private View conentView;
    private Button btn_sure;
    private ImageButton mBtnClose;
    private String order_no, editText_pw;
    private EditText ed_order_paypw;

    /**
     * Suppresses the lint warning raised for the anonymous Handler subclass created below.
     */
    @SuppressLint("HandlerLeak")
    public OverOrderDialog(Context context, String order_no, Handler handler) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.order_no = order_no;
        this.handler = handler;

        handler_my = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2146:
                        JSONObject object = (JSONObject) msg.obj;
                        ToastUtils.toastShort(object.getString("message"));
                        // Any status other than 0 keeps the dialog open after the toast, so the
                        // password can be re-entered.
                        if (object.getInteger("status") == 0) {
                            OverOrderDialog.this.dismiss();
                            // Needs a non-null handler from the constructor; otherwise this line
                            // throws once a status 0 reply arrives.
                            OverOrderDialog.this.handler.sendEmptyMessage(2145);
                        }
                        break;
                }
            }
        };

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_over_order, null);
        // Must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(conentView);
        this.setCancelable(true);

        final WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // The window is stretched to the full screen in both dimensions, and the keyboard starts
        // hidden and resizes the window.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btn_sure = conentView.findViewById(R.id.btn_sure);
        mBtnClose = conentView.findViewById(R.id.close);
        ed_order_paypw = conentView.findViewById(R.id.ed_order_paypw);

        mBtnClose.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Each tap rereads and trims the field; the plain text stays in editText_pw and is
                // transformed only when the request map is built.
                editText_pw = ed_order_paypw.getText().toString().trim();
                if (StringUtils.isNotNull(editText_pw)) {
                    overOrder();
                } else {
                    // An empty or rejected password sends nothing and only shows this toast.
                    ToastUtils.toastShort("请输入密码");
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * 订单完成
     */
    private void overOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // The password is passed through CommonUtils.getPayPwEncrypt here and labelled with
        // pwd_type "sha1" on the next line.
        map.put("pay_pwd", CommonUtils.getPayPwEncrypt(mContext, editText_pw));
        map.put("pwd_type", "sha1");
        LxRequest.getInstance().request(mContext, "https://api.service.example/api/dailian/publisher/over", map, handler_my, 1, true, "", true);
    }


}
