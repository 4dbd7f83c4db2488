/*
 * Runs the withdrawal screen: it shows the available balance and the service contact info,
 * recomputes the fee and net payout as the amount is typed, lets the user pick a payout account,
 * and submits the withdrawal with the encrypted pay password. Cached system info is shown at once
 * in initData, while server replies go through the weak-referenced handler to handleResult, which
 * can refresh that info or close the screen. The fields bankId, amount and payPassword are filled
 * by account selection and by the submit click, then read by requestWithdraw, so they must be set
 * before it runs.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.AccountSelectPopup;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_withdrow_account)
    TextView tv_withdrow_account;
    @BindView(R.id.tv_cash_can_num)
    TextView tv_cash_can_num;
    @BindView(R.id.tv_fee_server)
    TextView tv_fee_server;
    @BindView(R.id.tv_money_real)
    TextView tv_money_real;
    @BindView(R.id.tv_withdraw_introduction)
    TextView tv_withdraw_introduction;
    @BindView(R.id.ed_withdrow_num)
    EditText ed_withdrow_num;
    @BindView(R.id.ed_password_pay)
    EditText ed_password_pay;

    @BindView(R.id.ll_kf_mobile)
    LinearLayout ll_kf_mobile;
    @BindView(R.id.tv_kf_mobile)
    TextView tv_kf_mobile;

    /**
     * Service phone number from system info; it stays empty until showServiceInfo runs and is used
     * to build the tel: URI when the contact row is tapped.
     */
    private String kfTel = "";

    /**
     * Holds the typed pay password after validation, then is replaced by its encrypted form just
     * before requestWithdraw reads it.
     */
    private String payPassword;
    /**
     * Set only by the account popup; while it is empty, the submit button stops with a toast.
     */
    private String bankId = "";
    private String amount = "";
    /**
     * Read from stored user info in initData; it is shown as the withdrawable amount and copied
     * into the amount box by the withdraw-all button.
     */
    private String availableMoney;

    /**
     * Replies from AppLocalStore and ApiClient come back through this handler and are sent on to
     * handleResult.
     */
    private Handler handler = new WithdrawActivityHandler(this);

    /**
     * Static and holding only a weak reference, so messages still queued after the screen closes
     * don't keep the activity alive; if it has been collected, the message is dropped.
     */
    private static class WithdrawActivityHandler extends Handler {
        WeakReference<WithdrawActivity> activityRef;

        public WithdrawActivityHandler(WithdrawActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WithdrawActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }

    }

    private void handleResult(Message msg) {
        String message = null;
        switch (msg.what) {
            // Toasts the server message and closes the screen only when status is 0; on any other
            // status the user stays on the form to retry.
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                message = json.getString("message");
                ToastUtils.toastShort(message);
                int status = json.getInteger("status");
                if(0 == status){
                    finish();
                }
                break;
            // On status 0 the data object is saved with AppLocalStore, so a later initData can
            // show it from cache, and then it is displayed.
            case 2149:
                JSONObject object = (JSONObject) msg.obj;
                int code = object.getInteger("status");
                if(code == 0){
                    JSONObject data = JsonUtils.getJsonObject(object,"data");
                    AppLocalStore.saveSystemInfo(this,data);
                    showServiceInfo(data);
                }
                break;
        }
    }

    /**
     * 客服电话、提现说明
     */
    private void showServiceInfo(JSONObject object) {
        kfTel = JsonUtils.getJsonString(object,"kf_tel");
        // The contact row is hidden when there is no number, so there is nothing to tap and dial.
        if(StringUtils.isNotNull(kfTel)){
            ll_kf_mobile.setVisibility(View.VISIBLE);
            tv_kf_mobile.setText(kfTel);
        }else{
            ll_kf_mobile.setVisibility(View.GONE);
        }
        String introduction = JsonUtils.getJsonString(object,"cash_introduction");
        if(StringUtils.isNotNull(introduction)){
            tv_withdraw_introduction.setVisibility(View.VISIBLE);
            tv_withdraw_introduction.setText(introduction);
        }else{
            tv_withdraw_introduction.setVisibility(View.GONE);
        }
    }

    /**
     * 按长度将账户信息的部分字符显示成*
     */
    private String maskMiddle(String data) {
        // Masks by length: 11 or more characters get indices 4 to 7 starred ("12345678901" becomes
        // "1234****901"); 6 to 10 get indices 1 to 4 ("abcdefgh" becomes "a****fgh"); 5 or fewer
        // keep only the first character ("abc" becomes "a**", and "" stays "").
        if (data.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if ((i >= 4) && (i <= 7)) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } else if (data.length() > 5 && data.length() < 11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if (i >= 1 && i <= 4) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } else if (data.length() <= 5) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if (i >= 1 && i <= 5) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrow);
        InputUtils.StringWatcher(ed_password_pay);
        setTitleText("提现");
        initData();
    }

    private void initData() {
        // Any value other than the "system_null" marker is parsed as JSON and shown right away;
        // the handler and code 4 are also handed to AppLocalStore.
        String sysInfo = AppLocalStore.getSystemInfo(this,"",handler,4);
        if(!"system_null".equals(sysInfo)){
            JSONObject object = JSON.parseObject(sysInfo);
            showServiceInfo(object);
        }
        InputUtils.checkPriceNumber(ed_withdrow_num);
        availableMoney = AppLocalStore.getUserInfo(this, "money_available");
        tv_cash_can_num.setText(availableMoney);
        ed_withdrow_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String etNum = ed_withdrow_num.getText().toString().trim();
                if(StringUtils.isNull(etNum)){
                    //若输入无内容，提现费用、实际到账均是0
                    tv_fee_server.setText("0.00 元");
                    tv_money_real.setText("0.00 元");
                    return;
                }
                Double fee = 0.0;
                Double numDouble = JsonUtils.getDouble(etNum);
                if(numDouble < 2){
                    //若提现金额小于2元，提现费用、实际到账均是0
                    tv_fee_server.setText("0.00 元");
                    tv_money_real.setText("0.00 元");
                    return;
                }
                // Example: 300 gives 3.0 fee and 297 net; 50 gives 0.5, raised to 1, so 49 net;
                // 10000 gives 100, capped at 50, so 9950 net.
                fee = CommonUtils.getDouble(numDouble*0.01);
                if(fee <= 1){
                    fee = Double.valueOf(1);
                }else if(fee >= 50){
                    fee = Double.valueOf(50);
                }
                tv_fee_server.setText(fee + " 元");
                tv_money_real.setText(CommonUtils.getDouble(Double.valueOf(numDouble-fee))+" 元");
            }
        });
    }

    private void requestWithdraw() {
        // Built from fields that the submit branch of click has just set; pwd_type "sha1" is sent
        // alongside the encrypted password.
        Map<String, String> params = new HashMap<>();
        params.put("bank_id", bankId);
        params.put("amount", amount);
        params.put("pay_pwd", payPassword);
        params.put("pwd_type", "sha1");

        // The reply is delivered to this activity's handler and handled in handleResult.
        ApiClient.getInstance().request(this, ApiUrls.withdrawUrl, params, this.handler, 1, true, "", true);
    }

    public void click(View view) {
        String toast = "";
        switch (view.getId()) {
            case R.id.ll_withdrow_account:
                // The popup hands back the display text and the id; only the id is sent, and the
                // text is shown masked by maskMiddle.
                AccountSelectPopup selectPopup = new AccountSelectPopup(this);
                selectPopup.show();
                selectPopup.setmOnConfirmListener(new AccountSelectPopup.AccountSelectListener() {
                    @Override
                    public void onConfirm(String bankInfo, String bankId) {
                        WithdrawActivity.this.bankId = bankId;
                        tv_withdrow_account.setText(maskMiddle(bankInfo));
                    }
                });
                break;
            case R.id.tv_cash_all:
                // Setting the text fires the amount watcher, so the fee and net payout update for
                // the full balance.
                ed_withdrow_num.setText(availableMoney);
                break;
            case R.id.btn_sure_withdrow:
                // Checks run in order: a quick repeat tap is ignored, then account, amount (at
                // least 2), and password; the first failure toasts and stops.
                if(ClickUtils.isFastClick()){
                    return;
                }
                if(StringUtils.isNull(bankId)){
                    toast = "请选择提现账户";
                    ToastUtils.toastShort(toast);
                    return;
                }
                amount = ed_withdrow_num.getText().toString().trim();
                if (StringUtils.isNull(amount)) {
                    toast = "请输入提现金额";
                    ToastUtils.toastShort(toast);
                    return;
                }else{
                    //提现金额不能低于2元
                    Double numDouble = Double.valueOf(Double.parseDouble(amount));
                    if(numDouble < 2){
                        toast = "最低提现金额不能低于2元";
                        ToastUtils.toastShort(toast);
                        return;
                    }
                }
                payPassword = ed_password_pay.getText().toString().trim();
                if (StringUtils.isNull(payPassword)) {
                    toast = "请输入支付密码";
                    ToastUtils.toastShort(toast);
                    return;
                }
                // When the stored flag is "0", PayPasswordDialog2 is shown and nothing is
                // submitted; otherwise the password is encrypted in place and the request is sent.
                if("0".equals(AppLocalStore.getUserInfo(this,"is_pay_pwd_set"))){
                    new PayPasswordDialog2(this).show();
                }else{
                    payPassword = CommonUtils.getPayPwEncrypt(this,payPassword);
                    requestWithdraw();
                }
                break;
            case R.id.iv_help_cash:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Opens the help page in WebViewActivity, passing a title extra and a URL extra.
                launchActivityWithTwoExtras(WebViewActivity.class,"title","代练宝典","url",ApiUrls.introduceUrl+"/cash?ish5=N");
                break;
            case R.id.ll_kf_mobile:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // 先判断是否有权限。
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + kfTel));
                    startActivity(intent);
                }
                break;
        }
    }
}
