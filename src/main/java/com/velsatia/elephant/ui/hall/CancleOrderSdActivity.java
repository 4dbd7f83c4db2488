/*
 * Screen for requesting that an order be revoked. It reads the order map from the Intent and shows
 * the paid, safe and speed amounts. It then collects the amount the user will pay out, the amount
 * asked from the other party, a reason and a pay password, checks that each one is filled in,
 * encrypts the password and posts everything to the revocation endpoint. The handler shows the
 * server message and closes the screen on status 0. The tip text includes a customer-service
 * waiting time read from stored system info.
 */
package com.velsatia.elephant.ui.hall;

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
 * 取消订单界面!
 */
public class CancleOrderSdActivity extends BaseActivity {

    @BindView(R.id.tv_kf_time)
    TextView tv_kf_time;
    private TextView tv_money_payed, tv_money_speed, tv_money_safe;
    /**
     * ed_money_promiss supplies soldier_pay and ed_money_want supplies publisher_pay.
     */
    private EditText ed_money_want, ed_reason, ed_pay_password, ed_money_promiss;
    private String soldier_pay, publisher_pay, reason, pay_pwd;
    /**
     * The serializable "basic" extra. initView reads order_no, order_price, safe_money and
     * speed_money from it.
     */
    private Map<String, Object> map;
    private String order_no;
    /**
     * "sd" or "pub", taken from the revocation_type extra. Both values lead to the same request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_order);
        setTitle("申请撤销订单");
        initView();
    }

    private void initView() {
        SoftInputAdjuster.assistActivity(this);
        try {
            map = (Map<String, Object>) getIntent().getSerializableExtra("basic");
            type = getIntent().getStringExtra("revocation_type");
            order_no = map.get("order_no").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_money_payed = (TextView) findViewById(R.id.tv_money_payed);
        tv_money_safe = (TextView) findViewById(R.id.tv_money_safe);
        tv_money_speed = (TextView) findViewById(R.id.tv_money_speed);
        ed_money_want = (EditText) findViewById(R.id.ed_money_want);
        ed_money_promiss = (EditText) findViewById(R.id.ed_money_promiss);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        ed_pay_password = (EditText) findViewById(R.id.ed_pay_password);
        InputUtils.checkPriceNumber(ed_money_promiss, ed_money_want);
        // Each amount is shown as stored in the map, prefixed with the value of
        // CommonUtils.getRMB().
        tv_money_payed.setText(CommonUtils.getRMB() + map.get("order_price").toString());
        tv_money_safe.setText(CommonUtils.getRMB() + map.get("safe_money").toString());
        tv_money_speed.setText(CommonUtils.getRMB() + map.get("speed_money").toString());
        String kf_time = LxStorageUtils.getSystemInfo(this, "kf_time", null, 0);
        // The string "system_null" means no value is stored. The wait then defaults to 2, so the
        // tip reads "…或2小时后申请客服介入。"
        if ("system_null".equals(kf_time)){
            kf_time = "2";
        }
        tv_kf_time.setText("请通过“留言信息”与对方协商沟通。如对方同意，系统将自动处理，如对方不同意，请继续沟通或" + kf_time + "小时后申请客服介入。");
    }

    private void sdCancelOrder() {
        // This local map shadows the order map field and holds only the string request parameters.
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("soldier_pay", soldier_pay);
        map.put("publisher_pay", publisher_pay);
        map.put("reason", reason);
        map.put("pay_pwd", pay_pwd);
        map.put("pwd_type", "sha1");
        LxRequest.getInstance().request(this, "http://www.service-host.example/api/dailian/order/revocation",
                map, handler, 1, true, "", true);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                soldier_pay = ed_money_promiss.getText().toString().trim();
                publisher_pay = ed_money_want.getText().toString().trim();
                reason = ed_reason.getText().toString().trim();
                pay_pwd = ed_pay_password.getText().toString().trim();
                // The fields are checked in a fixed order: amount paid out, amount requested,
                // password, then reason. Only the first empty one is reported, so the user fixes
                // them one at a time.
                if (StringUtils.isNotNull(soldier_pay)) {
                    if (StringUtils.isNotNull(publisher_pay)) {
                        if (StringUtils.isNotNull(pay_pwd)) {// 需要加密
                            if (StringUtils.isNotNull(reason)) {

                                // The plain password is replaced by the result of
                                // CommonUtils.getPayPwEncrypt just before sending. From then on
                                // pay_pwd holds the value that is sent.
                                pay_pwd = CommonUtils.getPayPwEncrypt(mContext, pay_pwd);
                                // "sd" and "pub" both call sdCancelOrder, so the request is the
                                // same for either side. Any other type sends nothing.
                                if (type.equals("sd")) {
                                    sdCancelOrder();
                                } else if (type.equals("pub")) {
                                    sdCancelOrder();
                                }

                            } else {
                                ToastUtils.toastShort("请输入撤销理由");
                            }
                        } else {
                            ToastUtils.toastShort("请输入支付密码");
                        }
                    } else {
                        ToastUtils.toastShort("请输入需要对方支付的代练费用");
                    }
                } else {
                    ToastUtils.toastShort("请输入我愿意赔付的保证金");
                }
                break;
            default:
        }
    }

    /**
     * Same handling as the rating screen: what 2146 carries the JSON reply in obj, and status 0
     * closes the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
