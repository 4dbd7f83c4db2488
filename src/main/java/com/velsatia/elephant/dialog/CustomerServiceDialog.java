/*
 * Collects a free-text reason and asks the server for customer-service intervention on an order.
 * The confirm click copies the trimmed reason into a field that applyCustomerService then sends
 * with order_no. The reply handler shows the server message and closes the dialog only on status
 * 0. The type passed in decides only whether a click sends anything.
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

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceDialog extends Dialog {

    private Context mContext;
    private View conentView;
    /**
     * Defaults to empty, but the constructor always replaces it with the orderNo argument.
     */
    private String order_no = "";
    private EditText ed_reason_kf;
    private Button btn_sure;
    private ImageButton close;
    /**
     * Filled from the text box on each confirm click, just before the request reads it; it may be
     * empty, as no check is made.
     */
    private String reason_kf = "";

    public CustomerServiceDialog(Activity context, final String type, String orderNo) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.order_no = orderNo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_customer_service, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        setCancelable(true);
        //设置dialog大小
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_sure = (Button) conentView.findViewById(R.id.btn_sure);
        ed_reason_kf = (EditText) conentView.findViewById(R.id.ed_reason_kf);
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                reason_kf = ed_reason_kf.getText().toString().trim();
                // "sd" and "pub" send the same request; any other type does nothing on click, and
                // a null type throws here because equals is called on it.
                if (type.equals("sd")) {
                    applyCustomerService();//代练申请客服介入
                } else if (type.equals("pub")) {
                    applyCustomerService();//发单申请客服介入
                }
            }
        });
        close = (ImageButton) conentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146://申请客服介入
                    JSONObject pubObj = (JSONObject) msg.obj;
                    // The message is shown in every case, so a failure leaves the dialog open with
                    // the server's text as the only feedback.
                    ToastUtils.toastShort(pubObj.getString("message"));
                    if (pubObj.getInteger("status") == 0) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 申请客服介入
     */
    private void applyCustomerService() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        map.put("reason", reason_kf);
        // Sends order_no and the reason as typed, empty or not; the reply returns through handler.
        LxRequest.getInstance().request(mContext, "http://www.order-service.example/api/dailian/order/kf_apply", map, handler, 1, true, "", true);
    }

}
