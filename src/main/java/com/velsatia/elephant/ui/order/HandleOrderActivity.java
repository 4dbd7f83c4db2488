/*
 * Runs the payment screen for taking an order, which freezes a deposit, and for publishing or
 * editing an order, which pays or, when an edited price drops, releases money; the for_type extra
 * picks the mode. onCreate calls initData, which reads the intent, sets the labels and the amount
 * needPay, and asks the server for the balance and the usable coupons; replies land on the shared
 * handler, keyed by msg.what, which updates views and fields. Paying from the wallet opens a
 * password screen; the password comes back through onEvent and is submitted to the take or publish
 * endpoint. Paying with Alipay requests payment parameters, runs PayTask on a worker thread, and
 * asks the server to verify the result before leaving the screen. Coupon choices also arrive
 * through onEvent and change couponId and needPay.
 */
package com.velsatia.elephant.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.ActivityHandlePassword;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.coupon.CouponCanListActivity;
import com.velsatia.elephant.ui.my.fundmanage.PayResult;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.radiobutton.PayRadioGroup;
import com.velsatia.elephant.widget.radiobutton.PayRadioPurified;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接单/发单支付页面
 * <p>
 * 接单是冻结金额，发单是支付金额，通过 for_type 来区分
 * <p>
 * 流程：选择支付方式 - 输入支付密码或支付宝支付 - 提交结果
 */
public class HandleOrderActivity extends BaseActivity {
    @BindView(R.id.im_money_question)
    ImageView im_money_question;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.pay_group)
    PayRadioGroup pay_group;
    @BindView(R.id.pay_wallet)
    PayRadioPurified pay_wallet;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.tv_pay_introduction)
    TextView tv_pay_introduction;
    @BindView(R.id.iv_rule)
    ImageView iv_rule;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_rule_pub)
    TextView tv_rule_pub;
    @BindView(R.id.tv_title_desc)
    TextView tv_title_desc;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.ll_desc_pub)
    LinearLayout ll_desc_pub;
    @BindView(R.id.tv_desc_sd)
    TextView tv_desc_sd;
    @BindView(R.id.pay_ali)
    PayRadioPurified pay_ali;
    @BindView(R.id.iv_coupon_select)
    ImageView iv_coupon_select;

    /**
     * Sent as type to the charge endpoint and checked by btn_sure. It starts as wallet to match
     * pay_wallet being checked in initPayGroup, and the radio listener switches it between wallet
     * and alipay.
     */
    private String payMethod = "wallet";
    private String totalMoney = ""; //金额
    private String lastOrderPrice = ""; //订单上次的价格
    /**
     * Amount the user must pay. For a take or a new publish it equals total_money; for an edit it
     * is the total minus the last price and may be negative; in publish mode a chosen coupon
     * lowers it. It feeds the balance check, the password screen and the charge request.
     */
    private Double needPay = 0.00; //需要支付的金额
    private String forType = ""; //类型，接单，发单
    private JSONObject orderData = new JSONObject(); //请求数据
    private String pubType = ""; //发单编辑/发布
    private String orderNo = ""; //订单号
    private String payPassword = ""; //支付密码
    private String agreementText = "";//接单发单协议
    private String gameId = ""; //游戏 id
    /**
     * Empty means no coupon is chosen; onEvent sets it from the chosen coupon's id or clears it.
     */
    private String couponId = ""; //选中优惠券的 id
    private String couponTitle = ""; //选中优惠券的标题
    /**
     * Kept from the coupon count reply so onEvent can restore the count text when the user
     * deselects a coupon.
     */
    private int couponCount; //能用优惠券的数量
    private boolean ruleChecked = true; //同意协议状态，同意
    /**
     * Set from the server reply before message 2096 starts the Alipay call, which reads it on the
     * worker thread.
     */
    private String payParam = ""; //支付宝支付参数
    /**
     * Raw string returned by PayTask.pay. It is written on the worker thread, then parsed in case
     * 2089 and sent back for verification.
     */
    private String payResult = ""; //支付宝返回的支付结果

    /**
     * forType value for taking an order. initData sends every other value down the publish path,
     * while onEvent and case 2149 compare against publishTag explicitly.
     */
    private String handleType = "handle";
    private String publishTag = "publish";
    /**
     * Read from the stored system settings in initData; true switches the Alipay SDK to its
     * sandbox.
     */
    private boolean isSandbox = false;

    /**
     * One main-thread handler is passed to every ApiClient request in this class. Each case reads
     * msg.obj as the JSON reply, except 2089, where it is the Alipay result string, and treats
     * status 0 as success. Cases 2096 and 2089 are messages this class sends to itself to chain
     * the Alipay steps.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String failMessage = "";
            switch (msg.what) {
                case 2144://用户可用资金
                    JSONObject result = (JSONObject) msg.obj;
                    int status = result.getInteger("status");
                    if (status == 0) {
                        JSONObject infoData = JsonUtils.getJsonObject(result, "data");
                        // Saving the fresh user info matters because isBalanceEnough and
                        // initPayGroup read money_available back from AppLocalStore, not from this
                        // reply.
                        AppLocalStore.saveUserInfo(HandleOrderActivity.this, infoData);

                        String moneyAvailable = JsonUtils.getJsonString(infoData, "money_available");
                        pay_wallet.setTextDesc("(可用资金: ¥ " + moneyAvailable + ")");
                    }
                    break;

                case 2147://可用优惠券数量
                    JSONObject couponData = (JSONObject) msg.obj;
                    if (couponData.getInteger("status") == 0) {
                        JSONObject dataJson = JsonUtils.getJsonObject(couponData, "data");
                        JSONObject pageJson = JsonUtils.getJsonObject(dataJson, "pagination");
                        // The pagination total is taken as the coupon count; zero hides the coupon
                        // row entirely.
                        couponCount = JsonUtils.getJsonInteger(pageJson, "total");
                        if (couponCount > 0) {
                            ll_coupon.setVisibility(View.VISIBLE);
                            tv_coupon_num.setText(couponCount + "张优惠券可用");
                        } else {
                            ll_coupon.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 2149://支付结果校验返回
                    JSONObject verifyReply = (JSONObject) msg.obj;
                    if (verifyReply.getInteger("status") == 0) {
                        JSONObject dataConfig = JsonUtils.getJsonObject(verifyReply, "data");
                        String forTypeValue = JsonUtils.getJsonString(dataConfig, "for_type");
                        String forResult = JsonUtils.getJsonString(dataConfig, "for_result");
                        String forReason = JsonUtils.getJsonString(dataConfig, "for_reason");
                        // Routing uses the server-returned for_type, not the local forType. A take
                        // success opens the order detail as type sd; a publish success returns to
                        // the main screen with goOrderPub. A fail shows the server reason and
                        // closes. Any other result or status leaves the screen open.
                        if (handleType.equals(forTypeValue)) {
                            if ("fail".equals(forResult)) {
                                ToastUtils.toastShort(forReason);
                                finish();
                            } else if ("success".equals(forResult)) {
                                Intent orderAlready = new Intent(context, OrderDetailActivity.class);
                                orderAlready.putExtra("order_no", orderNo);
                                orderAlready.putExtra("order_type", "sd");
                                startActivity(orderAlready);
                                finish();
                            }
                        } else if (publishTag.equals(forTypeValue)) {
                            if ("fail".equals(forResult)) {
                                ToastUtils.toastShort(forReason);
                                finish();
                            } else if ("success".equals(forResult)) {
                                Intent goMain = new Intent(HandleOrderActivity.this, MainActivity.class);
                                goMain.putExtra("go_main_detail", "goOrderPub");
                                startActivity(goMain);
                                finish();
                            }
                        }
                    }
                    break;

                case 2146://接单提交结果
                    JSONObject handle = (JSONObject) msg.obj;
                    if (handle.getInteger("status") == 0) {
                        // The event is posted first. Navigation then waits 300 ms on the same
                        // handler before it opens the order detail and finishes.
                        EventBus.getDefault().post(new TypedValue("event_bus_finish_order_password_activity", ""));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent toDetail = new Intent(context, OrderDetailActivity.class);
                                toDetail.putExtra("order_no", orderNo);
                                toDetail.putExtra("order_type", "sd");
                                context.startActivity(toDetail);
                                finish();
                            }
                        }, 300);
                    } else {
                        // A non-zero status only shows the server message, so the screen stays
                        // open for another try.
                        failMessage = handle.getString("message");
                        ToastUtils.toastShort(failMessage);
                    }
                    break;

                case 2148://支付下单返回，拿到支付参数后调起支付宝
                    JSONObject alipayReturn = (JSONObject) msg.obj;
                    if (alipayReturn.getInteger("status") == 0) {
                        JSONObject dataAlipay = JsonUtils.getJsonObject(alipayReturn, "data");
                        // Kept in a field because the Alipay call reads it later, from case 2096,
                        // rather than from this message.
                        payParam = dataAlipay.getString("param");
                        //开始支付
                        Message payMessage = new Message();
                        payMessage.what = 2096;
                        handler.sendMessage(payMessage);
                    } else {
                        failMessage = JsonUtils.getJsonString(alipayReturn, "message");
                        ToastUtils.toastShort(failMessage);
                    }
                    break;

                case 2096://在子线程中调用支付宝支付
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // The result goes back through the handler so that case 2089 runs on the main
                    // thread. The second argument true asks the SDK to show its loading indicator.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(HandleOrderActivity.this);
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
                    String resultStr = (String) msg.obj;
                    // Only the parsed resultStatus decides the branch; no other part of the result
                    // is used here.
                    PayResult alipayResult = new PayResult(resultStr);
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断 resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        verifyAlipayResult();
                    } else {
                        // 该笔订单支付错误，或者支付已经关闭，或者支付正在处理中
                        String failTip = "支付失败";
                        // Any status other than 9000 and 8000 keeps the plain failure text.
                        // Neither case asks for verification, so the screen stays open.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            failTip = "支付结果确认中";
                        }
                        ToastUtils.toastShort(failTip);
                    }
                    break;
                case 2150://发单提交结果
                    JSONObject submitReply = (JSONObject) msg.obj;
                    // The server message is shown whatever the status; only status 0 clears the
                    // draft and leaves.
                    ToastUtils.toastShort(submitReply.getString("message"));
                    if (submitReply.getInteger("status") == 0) {
                        // The draft key is per game: gameId 12 clears save_normal_game12.
                        PrefUtils.setPrefString("save_normal_game" + gameId, ""); //清空之前保存的本地数据
                        Intent goMain = new Intent(HandleOrderActivity.this, MainActivity.class);
                        goMain.putExtra("go_main_detail", "goOrderPub");
                        startActivity(goMain);
                        finish();
                    }
                    break;

            }
        }
    };

    /**
     * Sets up one of three cases: take (forType equals handleType), edit publish (orderNo
     * present), or new publish. It runs after setContentView because it writes to the layout's
     * views. It also fires the balance and coupon requests whose replies land in the handler.
     */
    private void initData() {
        //用户信息
        ApiClient.getInstance();
        // Refreshes the balance; the reply updates the wallet label and the stored user info.
        ApiClient.getUserInfoRequest(this, handler, 0, false, false);

        forType = CommonUtils.getIntentString(getIntent(), "for_type"); //订单来源类型，用于请求接口时 for_type 字段
        // orderData holds the publish form fields that submitOrder, requestPayment,
        // requestPublishCoupons and the coupon list intent read back.
        orderData = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "for_data")); //用于支付时传值
        orderNo = CommonUtils.getIntentString(getIntent(), "order_no"); //订单号
        pubType = CommonUtils.getIntentString(getIntent(), "pub_type"); //编辑还是发布
        totalMoney = CommonUtils.getIntentString(getIntent(), "total_money"); //金额
        gameId = CommonUtils.getIntentString(getIntent(), "game_id");

        if (handleType.equals(forType)) {
            tv_title_desc.setText("冻结金额");
            tv_desc_sd.setVisibility(View.VISIBLE);
            ll_desc_pub.setVisibility(View.GONE);

            agreementText = "请同意《星途接单者协议》";
            btn_sure.setText("抢单");
            setTitleText("抢单");

            tv_rule.setVisibility(View.VISIBLE);
            tv_rule_pub.setVisibility(View.GONE);

            // In take mode the full total is both shown and charged; no previous price is
            // involved.
            tv_pay_price.setText("¥ " + StringUtils.getDoubleTwo(JsonUtils.getDouble(totalMoney)));
            needPay = JsonUtils.getDouble(totalMoney);
            //接单时查询优惠券
            requestGrabCoupons();
        } else {
            tv_desc_sd.setVisibility(View.GONE);
            ll_desc_pub.setVisibility(View.VISIBLE);

            agreementText = "请同意《星途发单者协议》";
            btn_sure.setText("支付");
            setTitleText("支付");

            tv_rule.setVisibility(View.GONE);
            tv_rule_pub.setVisibility(View.VISIBLE);

            // On the publish path, a non-empty order number means an existing order is being
            // edited. The coupon comes fixed from the extras and cannot be reselected, and only
            // the price difference is charged.
            if (StringUtils.isNotNull(orderNo)) {
                iv_coupon_select.setVisibility(View.GONE);
                couponTitle = CommonUtils.getIntentString(getIntent(), "coupon_title");
                couponId = CommonUtils.getIntentString(getIntent(), "coupon_id");
                lastOrderPrice = CommonUtils.getIntentString(getIntent(), "order_price_last");

                Double double_total_money = JsonUtils.getDouble(totalMoney);
                if (couponId.equals(0) || StringUtils.isNull(couponTitle)) {
                    ll_coupon.setVisibility(View.GONE);
                } else {
                    ll_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_num.setText(couponTitle);
                }
                Double double_last_price = JsonUtils.getDouble(lastOrderPrice);
                // Example: a total of 120 and a last price of 100 give 20, shown as the amount to
                // pay with Alipay offered. A total of 80 and a last price of 100 give -20, shown
                // as 20 under the release label with Alipay hidden.
                needPay = double_total_money - double_last_price;//需要支付的钱(可正可负)
                Log.d("tag", "double_need_pay = " + needPay);
                // Zero still takes the paying labels but hides Alipay, since nothing is left to
                // charge.
                if (needPay > 0 || needPay == 0) {
                    if (needPay > 0) {
                        pay_ali.setVisibility(View.VISIBLE);
                        tv_pay_introduction.setVisibility(View.VISIBLE);
                    } else {
                        pay_ali.setVisibility(View.GONE);
                        tv_pay_introduction.setVisibility(View.GONE);
                    }
                    tv_title_desc.setText("支付金额");
                    tv_pay_price.setText("¥ " + StringUtils.getDoubleTwo(needPay));
                    im_money_question.setVisibility(View.VISIBLE);
                } else {
                    pay_ali.setVisibility(View.GONE);
                    tv_pay_introduction.setVisibility(View.GONE);
                    tv_title_desc.setText("解冻金额");
                    tv_pay_price.setText("¥ " + StringUtils.getDoubleTwo(Math.abs(needPay)));
                    im_money_question.setVisibility(View.GONE);
                }
            } else {
                // New publish: the full total is charged, the coupon selector arrow is shown, and
                // coupons are looked up from the form data.
                tv_title_desc.setText("支付金额");
                iv_coupon_select.setVisibility(View.VISIBLE);
                tv_pay_price.setText("¥ " + StringUtils.getDoubleTwo(JsonUtils.getDouble(totalMoney)));
                needPay = JsonUtils.getDouble(totalMoney);

                //请求优惠券
                requestPublishCoupons();
            }
        }

        //充值阐述
        String payDesc = AppLocalStore.getSystemInfo(this, "pay_introduction", null, 4);
        // system_null is the value checked here for a missing setting; in that case the layout's
        // own text stays.
        if (! "system_null".equals(payDesc)) {
            tv_pay_introduction.setText(payDesc);
        }

        //支付是否是沙盒环境
        isSandbox = "Y".equals(AppLocalStore.getSystemInfo(this, "is_sandbox", null, 4));
        // The SDK environment is switched before any PayTask is created, and the logo is swapped
        // so the sandbox is visible on screen.
        if (isSandbox) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
            pay_ali.setDrawableLogo(getResources().getDrawable(R.mipmap.ic_pay_ali_sx));
        } else {
            pay_ali.setDrawableLogo(getResources().getDrawable(R.mipmap.ic_ali_pay));
        }
    }

    /**
     * 资金是否足够
     */
    private boolean isBalanceEnough() {
        // Compares against the cached money_available, so the check is only as fresh as the last
        // saved user info. Equality passes: needPay 50 with 50 available returns true, and 50.01
        // returns false.
        double moneyRemain = JsonUtils.getDouble(AppLocalStore.getUserInfo(this, "money_available"));
        return ! (needPay > moneyRemain);
    }

    /**
     * Coupons for taking an order are requested by order number alone.
     */
    private void requestGrabCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "jiedan");
        params.put("order_no", orderNo);
        ApiClient.getInstance().request(context, ApiUrls.couponUseListUrl, params, handler, 2, true, "", true);
    }

    /**
     * An existing order is identified by its number. A new order has no number yet, so the form
     * values from orderData are sent instead.
     */
    private void requestPublishCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "fadan");
        if (StringUtils.isNotNull(orderNo)) {
            params.put("order_no", orderNo);
        } else {
            params.put("game_id", gameId);
            params.put("order_price", JsonUtils.getJsonString(orderData, "order_price"));
            params.put("order_title", JsonUtils.getJsonString(orderData, "order_title"));
            params.put("server_code", JsonUtils.getJsonString(orderData, "server_code"));
            params.put("dan_count", JsonUtils.getJsonString(orderData, "dan_count"));
            params.put("reference_price", JsonUtils.getJsonString(orderData, "reference_price"));
        }
        ApiClient.getInstance().request(context, ApiUrls.couponUseListUrl, params, handler, 2, true, "", true);
    }

    /**
     * Called only from onEvent after the password event, and only on the take path; pwd_type sha1
     * is sent alongside payPassword unchanged.
     */
    private void submitPayPassword(){
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo); //订单号
        params.put("pay_pwd", payPassword);//支付密码
        params.put("pwd_type", "sha1");//密码类型
        params.put("coupon_id", CommonUtils.checkString(couponId));
        ApiClient.getInstance().request(context, ApiUrls.soldierHandleUrl, params, handler, 1, true, "", true);
    }

    /**
     * 提交发单（新建或编辑）
     */
    private void submitOrder() {
        // pubType edit posts to the edit endpoint with the order number, and any other value
        // creates a new order. The other fields are copied from orderData; the password comes from
        // onEvent and the coupon id is sent as is, empty when none is chosen.
        String url;
        Map<String, String> params = new HashMap<>();
        if ("edit".equals(pubType)) {
            url = ApiUrls.publisherEditUrl;
            params.put("order_no", orderNo);
        } else {
            url = ApiUrls.publisherCreateUrl;
        }
        params.put("coupon_id", couponId);
        params.put("order_title", JsonUtils.getJsonString(orderData, "order_title"));
        params.put("server_code", JsonUtils.getJsonString(orderData, "server_code"));
        params.put("order_price", JsonUtils.getJsonString(orderData, "order_price"));
        params.put("safe_money", JsonUtils.getJsonString(orderData, "safe_money"));
        params.put("speed_money", JsonUtils.getJsonString(orderData, "speed_money"));
        params.put("order_hours", JsonUtils.getJsonString(orderData, "order_hours"));
        params.put("pay_pwd", payPassword);
        params.put("pwd_type", "sha1");
        params.put("game_account", JsonUtils.getJsonString(orderData, "game_account"));
        params.put("game_pwd", JsonUtils.getJsonString(orderData, "game_pwd"));
        params.put("game_actor", JsonUtils.getJsonString(orderData, "game_actor"));
        params.put("order_current", JsonUtils.getJsonString(orderData, "order_current"));
        params.put("order_content", JsonUtils.getJsonString(orderData, "order_content"));
        params.put("order_mobile", JsonUtils.getJsonString(orderData, "order_mobile"));
        params.put("publish_type", JsonUtils.getJsonString(orderData, "publish_type"));
        params.put("order_qq", JsonUtils.getJsonString(orderData, "order_qq"));
        params.put("publish_value", JsonUtils.getJsonString(orderData, "publish_value"));
        params.put("validate_mobile", JsonUtils.getJsonString(orderData, "validate_mobile"));
        ApiClient.getInstance().request(HandleOrderActivity.this, url, params, handler, 5, true, "", true);
    }

    /**
     * 发起支付操作
     */
    private void requestPayment() {
        //支付所需请求参数
        Map<String, String> params = new HashMap<>();
        // The amount is sent as Double.toString text, so 90 goes out as 90.0.
        params.put("amount", needPay.toString()); //支付金额
        params.put("type", payMethod); // 支付方式
        params.put("for_type", forType); //订单来源类型
        if (StringUtils.isNotNull(couponId)) {
            // The coupon goes inside orderData, so it reaches the server within the for_data JSON
            // rather than as its own parameter.
            orderData.put("coupon_id", couponId);
        }
        params.put("for_data", orderData.toString()); // 表示 for_type 所需要的额外数据
        ApiClient.getInstance().request(HandleOrderActivity.this, ApiUrls.chargeUrl, params, handler, 3, true, "", true);
    }

    /**
     * 向后台校验支付宝支付结果
     */
    private void verifyAlipayResult() {
        // Called only after resultStatus 9000; it sends the raw Alipay result string back for the
        // server to confirm.
        Map<String, String> params = new HashMap<>();
        params.put("type", "alipay");
        params.put("result", payResult);
        ApiClient.getInstance().request(HandleOrderActivity.this, ApiUrls.chargeCheckUrl, params, handler, 4, true, "", true);
    }

    /**
     * 初始化选支付组件
     */
    private void initPayGroup() {
        // Shows the cached balance at once; the 2144 reply overwrites the label when fresh data
        // arrives.
        String moneyRemainSt = AppLocalStore.getUserInfo(this, "money_available");
        pay_wallet.setTextDesc("(可用资金: ¥ " + moneyRemainSt + ")");
        // Checking the wallet here matches the wallet default of payMethod.
        pay_wallet.setChecked(true);

        pay_group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                // Any other checked id leaves payMethod unchanged.
                if (pay_ali.getId() == checkedId) {
                    payMethod = "alipay";
                } else if(pay_wallet.getId() == checkedId) {
                    payMethod = "wallet";
                }
                // Each child is cast to PayRadioPurified and given the checked id, so the group
                // must hold only that type.
                for (int i = 0; i < group.getChildCount(); i++) {
                    ((PayRadioPurified)group.getChildAt(i)).setChangeImg(checkedId);
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void click(View view) {
        Intent goHandleActivity;
        switch (view.getId()) {
            case R.id.im_money_question:
                // Fast repeated taps are ignored so the dialog does not open twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (handleType.equals(forType)) {
                    new ToastDialog(this, "保证金冻结在哪里？", "无论是账户余额支付还是其他方式支付，冻结的保证金均冻结在账户余额内哦", "确定").show();
                } else {
                    new ToastDialog(this, "支付金额冻结在哪里？", "无论是账户余额支付还是其他方式支付，冻结的代练费用均冻结在账户余额内哦", "确定").show();
                }
                break;
            case R.id.tv_rule:
                goHandleActivity = new Intent(context, WebViewActivity.class);
                goHandleActivity.putExtra("url", ApiUrls.soldierAgreementUrl);
                goHandleActivity.putExtra("title", "星途接单者协议");
                context.startActivity(goHandleActivity);
                break;
            case R.id.tv_rule_pub:
                goHandleActivity = new Intent(context, WebViewActivity.class);
                goHandleActivity.putExtra("url", ApiUrls.publishAgreementUrl);
                goHandleActivity.putExtra("title", "星途发单者协议");
                context.startActivity(goHandleActivity);
                break;
            case R.id.iv_rule:
                // Only the flag gates btn_sure; the image just mirrors it.
                ruleChecked = ! ruleChecked;
                if (ruleChecked) {
                    iv_rule.setImageResource(R.drawable.ic_checked);
                } else {
                    iv_rule.setImageResource(R.drawable.ic_check_not);
                }
                break;
            case R.id.btn_sure:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The agreement must be accepted before either payment method goes on;
                // agreementText was set in initData for the current mode.
                if (! ruleChecked) {
                    ToastUtils.toastShort(agreementText);
                    return;
                }
                if (payMethod.equals("wallet")) {
                    if (isBalanceEnough()) {
                        // The wallet path stops here. The password screen gets the amount and the
                        // mode, and the payment goes on in onEvent when the password event
                        // arrives.
                        launchActivityWithTwoExtras(ActivityHandlePassword.class, "total_money", needPay.toString(), "for_type", forType);
                    } else {
                        ToastUtils.toastShort("余额不足，请使用其他支付方式或去充值");
                    }
                } else {
                    // Alipay skips both the balance check and the password.
                    requestPayment();
                }
                break;
            case R.id.ll_coupon:
                if (handleType.equals(forType)) {
                    // In take mode the coupon list gets the order number and the current coupon.
                    launchActivityWithThreeExtras(CouponCanListActivity.class, "come_from", "jiedan", "order_no", orderNo, "coupon_id", couponId);
                    return;
                }
                // An existing publish order keeps its coupon fixed, matching initData hiding the
                // selector arrow in that case.
                if (StringUtils.isNotNull(orderNo)) {
                    ToastUtils.toastShort("编辑订单,不可更改优惠券的使用");
                } else {
                    // A new publish passes the form values, the same ones requestPublishCoupons
                    // sends, along with the current coupon and game.
                    Intent several = new Intent(this, CouponCanListActivity.class);
                    several.putExtra("come_from", "fadan");
                    if (StringUtils.isNotNull(orderNo)) {
                        several.putExtra("order_no", orderNo);
                    } else {
                        several.putExtra("coupon_id", couponId);
                        several.putExtra("game_id", gameId);
                        several.putExtra("order_price", JsonUtils.getJsonString(orderData, "order_price"));
                        several.putExtra("order_title", JsonUtils.getJsonString(orderData, "order_title"));
                        several.putExtra("server_code", JsonUtils.getJsonString(orderData, "server_code"));
                        several.putExtra("dan_count", JsonUtils.getJsonString(orderData, "dan_count"));
                        several.putExtra("reference_price", JsonUtils.getJsonString(orderData, "reference_price"));
                    }
                    startActivity(several);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_order);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initData sets the mode, the amount and the views before initPayGroup reads the cached
        // balance and wires the listener.
        initData();
        initPayGroup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops coupon and password events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue obj) {
        if (obj.getType().equals("select_coupon")) {
            JSONObject couponJson = (JSONObject) obj.getObject();
            // A null coupon means the user cleared the choice: the count text comes back and
            // couponId is emptied.
            if (couponJson == null) {
                tv_coupon_num.setText(couponCount + "张优惠券可用");
                couponId = "";
            } else {
                // The id is read as an integer and turned into a string for the request maps.
                couponId = JsonUtils.getJsonInteger(couponJson,"id") + "";
                tv_coupon_num.setText(JsonUtils.getJsonString(couponJson, "title") +","+JsonUtils.getJsonString(couponJson, "satisfy"));
            }
            // Only publish mode recalculates: needPay becomes the total minus the coupon's
            // reduction, so a total of 100 with a reduction of 10 gives 90, and the title shows
            // the discount. Take mode keeps the full frozen total.
            if (publishTag.equals(forType)) {
                Double reduction = JsonUtils.getDouble(JsonUtils.getJsonString(couponJson, "reduction"));//优惠金额
                needPay = JsonUtils.getDouble(totalMoney) - reduction;
                String goodDes;
                // A zero reduction shows the plain title with no discount note.
                if (reduction == 0) {
                    goodDes = "";
                } else {
                    goodDes = "（已优惠" + StringUtils.getDoubleTwo(reduction) + ")";
                }
                tv_title_desc.setText("支付金额" + goodDes);
                tv_pay_price.setText("¥ " + StringUtils.getDoubleTwo(needPay));
            }
        }

        // The event carries the entered password. The take path submits it with the order number;
        // every other mode submits the whole publish form.
        if (obj.getType().equals("event_bus_order_password")) {
            payPassword = (String) obj.getObject();
            if (handleType.equals(forType)) {
                submitPayPassword();
            } else {
                submitOrder();
            }
        }
    }

}
