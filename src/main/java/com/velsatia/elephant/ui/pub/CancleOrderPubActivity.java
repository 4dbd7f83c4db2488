/*
 * Shows the amounts of an order and collects a cancellation request for it: the amounts each side
 * proposes to pay, a reason and the payment password. initView reads the order map from the intent
 * extra "basic", fills the three amount labels from it and builds the customer-service notice.
 * click validates the form, transforms the password and calls pubCancleOrder, which posts the
 * form. The handler toasts the server's reply and finishes the activity when the status is 0.
 */
package com.velsatia.elephant.ui.pub;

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
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.SoftInputAdjuster;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请撤销订单界面
 */

public class CancleOrderPubActivity extends BaseActivity {

    @BindView(R.id.tv_money_payed)
    TextView tv_money_payed;
    @BindView(R.id.tv_money_safe)
    TextView tv_money_safe;
    @BindView(R.id.tv_money_speed)
    TextView tv_money_speed;
    @BindView(R.id.ed_money_want)
    EditText ed_money_want;
    @BindView(R.id.ed_money_promiss)
    EditText ed_money_promiss;
    @BindView(R.id.ed_reason)
    EditText ed_reason;
    @BindView(R.id.ed_pay_password)
    EditText ed_pay_password;
    @BindView(R.id.tv_kf_time)
    TextView tv_kf_time;

    /**
     * Form values that click writes just before pubCancleOrder reads them. order_no is taken from
     * the intent map in initView.
     */
    private String pay_pwd = "", soldier_pay, publisher_pay, reason, order_no;
    /**
     * Order details from the launching intent. initView reads order_no, order_price, safe_money
     * and speed_money from this map.
     */
    private Map<String,Object> map = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    int status1 = object.getInteger("status");
                    // Only a status of 0 closes the screen; any other status leaves the form open
                    // so the user can correct it after reading the toast.
                    if (status1 == 0) {
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_order_pub);
        setTitle("申请撤销订单");
        initView();
    }

    private void initView() {
        //避免软键盘遮挡输入框
        SoftInputAdjuster.assistActivity(this);
        try {
            // Any exception while reading the extra is printed, and initView then continues.
            map = (Map<String, Object>) getIntent().getSerializableExtra("basic");
            order_no = map.get("order_no").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks the views up directly by id, assigning the same fields that the generated binding
        // fills.
        tv_money_payed = (TextView) findViewById(R.id.tv_money_payed);
        tv_money_safe = (TextView) findViewById(R.id.tv_money_safe);
        tv_money_speed = (TextView) findViewById(R.id.tv_money_speed);
        ed_money_want = (EditText) findViewById(R.id.ed_money_want);
        ed_money_promiss = (EditText) findViewById(R.id.ed_money_promiss);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        ed_pay_password = (EditText) findViewById(R.id.ed_pay_password);

        //金额的输入格式控制
        InputUtils.checkPriceNumber(ed_money_promiss,ed_money_want);

        // Each label is the prefix from CommonUtils.getRMB followed by the map value's toString.
        // For example, an order_price of 50 shows as that prefix followed by "50".
        tv_money_payed.setText(CommonUtils.getRMB()+map.get("order_price").toString());
        tv_money_safe.setText(CommonUtils.getRMB()+map.get("safe_money").toString());
        tv_money_speed.setText(CommonUtils.getRMB()+map.get("speed_money").toString());

        String kf_time = LxStorageUtils.getSystemInfo(this, "kf_time", null, 0);
        // The value "system_null" is treated as absent and replaced by "2", so the notice then
        // ends with "或2小时后申请客服介入。".
        if ("system_null".equals(kf_time)) kf_time = "2";
        tv_kf_time.setText("请通过“留言信息”与对方协商沟通。如对方同意，系统将自动处理，如对方不同意，请继续沟通或" + kf_time + "小时后申请客服介入。");

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                //所有输入框内容都需要检查
                soldier_pay = ed_money_promiss.getText().toString().trim();
                publisher_pay = ed_money_want.getText().toString().trim();
                reason = ed_reason.getText().toString().trim();
                pay_pwd = ed_pay_password.getText().toString().trim();
                // Checks run in this order: the amount offered, the deposit to pay back, the
                // payment password, and then the reason. The first empty one gets a toast and
                // stops the submission.
                if (!StringUtils.isNotNull(publisher_pay)) {
                    ToastUtils.toastShort("请输入愿意支付的代练费用");
                    break;
                }
                if (!StringUtils.isNotNull(soldier_pay)) {
                    ToastUtils.toastShort("请输入需要赔付的保证金");
                    break;
                }
                if (!StringUtils.isNotNull(pay_pwd)) {
                    ToastUtils.toastShort("请输入支付密码");
                    break;
                }
                if (!StringUtils.isNotNull(reason)) {
                    ToastUtils.toastShort("请输入撤销理由");
                    break;
                }
                // The password is replaced by the getPayPwEncrypt result before sending, and the
                // request labels it with pwd_type "sha1". Because each press reads the EditText
                // again, the value is never transformed twice.
                pay_pwd = CommonUtils.getPayPwEncrypt(mContext, pay_pwd);
                pubCancleOrder();
                break;
        }
    }

    /**
     * 提交撤销订单申请
     */
    private void pubCancleOrder() {
        // This local map shadows the field that holds the order details. Only order_no comes from
        // that field, through the order_no variable.
        Map<String, String> map = new HashMap<>();
        map.put("order_no",order_no);
        map.put("soldier_pay", soldier_pay);
        map.put("publisher_pay", publisher_pay);
        map.put("reason", reason);
        map.put("pay_pwd", pay_pwd);
        map.put("pwd_type", "sha1");
        // The reply is delivered to handler, which finishes the activity on status 0.
        LxRequest.getInstance().request(this, "https://www.shop.example/api/dailian/order/revocation", map, handler, 1, true, "", true);
    }


}
