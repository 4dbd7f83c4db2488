/*
 * Confirms taking an order with a payment password. The confirm click trims and encrypts the
 * password, then checkPayPw posts it with order_no. On a status 0 reply the dialog closes, opens
 * the order's detail screen and finishes the hosting hall activity. Any other status only shows
 * the server message.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.velsatia.elephant.ui.hall.OrderDetailHallActivity;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DialogHandleOrder extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View conentView;
    /**
     * Sent with the request and passed on to the detail screen after success.
     */
    private String order_no;
    private EditText ed_order_paypw;
    private Button btn_sure_paypw;
    private ImageButton mBtnClose;
    private String pay_pwd;
    private OnConfirmListener mOnConfirmListener;
    private OnCancelListener mOnCancelListener;

    public DialogHandleOrder(Activity context, String orderNo) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.order_no = orderNo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_handle_order, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        setCancelable(true);
        //设置dialog大小
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_sure_paypw = (Button) conentView.findViewById(R.id.btn_sure_paypw);
        mBtnClose = (ImageButton) conentView.findViewById(R.id.close);
        ed_order_paypw = (EditText) conentView.findViewById(R.id.ed_order_paypw);
        mBtnClose.setOnClickListener(this);
        btn_sure_paypw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_paypw:
                // Trimmed, so a password of spaces only shows the prompt instead of being sent.
                pay_pwd = ed_order_paypw.getText().toString().trim();
                if (StringUtils.isNotNull(pay_pwd)) {
                    // Replaces the typed text with its encrypted form; checkPayPw reads this
                    // field, so the assignment must come before that call.
                    pay_pwd = CommonUtils.getPayPwEncrypt(mContext, pay_pwd);//支付密码加密
                    //接单
                    checkPayPw();

                } else {
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
            case R.id.close:
                this.dismiss();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler_my = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject pubObj = (JSONObject) msg.obj;
                    // status must be present for the unboxing comparison; success shows no toast,
                    // only failure does.
                    if (pubObj.getInteger("status") == 0) {//接单成功
                        // Dismissed first, so the dialog is gone before its host activity is
                        // finished below.
                        dismiss();
                        Intent intent = new Intent(mContext, OrderDetailSdActivity.class);
                        intent.putExtra("order_no", order_no);
                        mContext.startActivity(intent);
                        // The cast requires the dialog's context to be an OrderDetailHallActivity;
                        // if the dialog was built from any other Activity, a successful reply
                        // throws ClassCastException here.
                        OrderDetailHallActivity.finishActivity((OrderDetailHallActivity) mContext);
                    } else {
                        ToastUtils.toastShort(pubObj.getString("message"));
                    }
                    break;
            }
        }
    };

    private void checkPayPw() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        map.put("pay_pwd", pay_pwd);
        // Labels the pay_pwd value as sha1 for the server.
        map.put("pwd_type", "sha1");
        // The reply returns on handler_my, whose status 0 case moves on to the detail screen.
        LxRequest.getInstance().request(mContext, "https://www.order-service.example/api/dailian/soldier/handle", map, handler_my, 1, true, "", true);
    }

    public OnConfirmListener getmOnConfirmListener() {
        return mOnConfirmListener;
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    public OnCancelListener getmOnCancelListener() {
        return mOnCancelListener;
    }

    public void setmOnCancelListener(OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    // 对话框确定按钮监听器接口
    public interface OnConfirmListener {
        public void onConfirm(String pwd);
    }

    // 对话框取消按钮监听器接口
    public interface OnCancelListener {
        public void onCancel();
    }

}
