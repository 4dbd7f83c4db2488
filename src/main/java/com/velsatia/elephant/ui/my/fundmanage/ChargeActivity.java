/*
 * Tops up the account balance with Alipay in a chain of handler steps. The confirm button posts
 * the amount to the charge URL, and the 2148 reply carries the pay parameter, which is kept in
 * payParam and triggers 2096. Step 2096 runs PayTask.pay on a new thread and posts the raw result
 * back as 2089. Step 2089 parses it with PayResult and, for 9000 only, sends payResult to the
 * check URL, whose 2149 reply decides whether the top-up succeeded. payParam and payResult are
 * fields because each step reads what an earlier step stored.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值页面
 * <p>
 * 流程：输入金额 - 充值下单 - 支付宝支付 - 向后台校验支付结果
 */
public class ChargeActivity extends BaseActivity {

    private EditText ed_money;
    private String payParam = ""; //支付宝支付参数
    /**
     * Written on the pay thread and read later on the main thread by verifyAlipayResult; the same
     * string also travels in the 2089 message.
     */
    private String payResult = ""; //支付宝返回的支付结果

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2148://充值下单返回，拿到支付参数后调起支付宝
                    JSONObject alipayReturn = (JSONObject) msg.obj;
                    if (alipayReturn.getInteger("status") == 0) {
                        JSONObject dataAlipay = JsonUtils.getJsonObject(alipayReturn, "data");
                        payParam = dataAlipay.getString("param");
                        //开始支付
                        handler.sendEmptyMessage(2096);
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(alipayReturn, "message"));
                    }
                    break;

                case 2096://在子线程中调用支付宝支付
                    // PayTask.pay blocks until the user leaves the Alipay screen, so it runs on
                    // its own thread. The result is posted back through handler so that the next
                    // step runs on the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ChargeActivity.this);
                            // The second argument asks the SDK to show its loading indicator.
                            payResult = alipay.pay(payParam, true);
                            Message newMessage = new Message();
                            newMessage.what = 2089;
                            newMessage.obj = payResult;
                            handler.sendMessage(newMessage);
                        }
                    };
                    new Thread(payRunnable).start();
                    break;

                case 2089://阿里支付 - 验证交易
                    // For "resultStatus={9000};memo={};result={...}" this yields 9000. An empty or
                    // unmatched string yields null, which falls into the failure branch.
                    PayResult result = new PayResult((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    // 判断 resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status 9000 reaches the server check, and only the check's reply
                        // can finish the screen.
                        verifyAlipayResult();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 leaves the screen open and sends nothing for verification;
                        // the user only sees a notice.
                        ToastUtils.toastShort("支付结果确认中");
                    } else {
                        ToastUtils.toastShort("支付失败");
                    }
                    break;

                case 2149://支付结果校验返回
                    JSONObject verify = (JSONObject) msg.obj;
                    if (verify.getInteger("status") == 0) {
                        JSONObject dataVerify = JsonUtils.getJsonObject(verify, "data");
                        // Success needs both status 0 and for_result equal to success. Otherwise
                        // for_reason or the message is shown and the screen stays open.
                        if ("success".equals(JsonUtils.getJsonString(dataVerify, "for_result"))) {
                            ToastUtils.toastShort("充值成功");
                            finish();
                        } else {
                            ToastUtils.toastShort(JsonUtils.getJsonString(dataVerify, "for_reason"));
                        }
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(verify, "message"));
                    }
                    break;
            }
        }
    };

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String amount = ed_money.getText().toString().trim();
                // Only emptiness is checked here; the trimmed text goes to the server unchanged as
                // amount.
                if (!StringUtils.isNotNull(amount)) {
                    ToastUtils.toastShort("请输入充值金额");
                } else {
                    requestCharge(amount);
                }
                break;
        }
    }

    /**
     * 充值下单
     */
    private void requestCharge(String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount); //充值金额
        params.put("type", "alipay"); //支付方式
        params.put("for_type", "charge"); //充值
        // The reply to this request is the 2148 case.
        ApiClient.getInstance().request(this, ApiUrls.chargeUrl, params, handler, 3, true, "", true);
    }

    /**
     * 向后台校验支付宝支付结果
     */
    private void verifyAlipayResult() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "alipay");
        params.put("result", payResult);
        // The reply to this request is the 2149 case.
        ApiClient.getInstance().request(this, ApiUrls.chargeCheckUrl, params, handler, 4, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setTitleText("充值");
        ed_money = (EditText) findViewById(R.id.ed_money);

        //支付是否是沙盒环境
        if ("Y".equals(AppLocalStore.getSystemInfo(this, "is_sandbox", null, 4))) {
            // Set in onCreate, before any PayTask exists on this screen, and only when is_sandbox
            // is exactly Y.
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
    }
}
