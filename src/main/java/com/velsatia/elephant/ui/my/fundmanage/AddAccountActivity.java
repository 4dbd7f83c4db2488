/*
 * Adds an Alipay withdrawal account held under the user's real name. onCreate reads the name
 * stored under truename and shows it in the prompt. The confirm button requires both that name and
 * a typed account, then posts bank_account, bank_type, bank_truename and note to the create URL.
 * The reply reaches handleResult through a handler that holds the activity only weakly, and status
 * 0 closes the screen.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加提现支付宝账户，账户名为实名认证的姓名
 */
public class AddAccountActivity extends BaseActivity {

    private TextView tv_realName;
    private EditText ed_account;

    private String realName = "";
    private String account = "";
    /**
     * Never reassigned here, so every account created on this screen is sent with this bank_type.
     */
    private String bankType = "支付宝";
    private String note = "";

    /**
     * 使用弱引用Handler
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Static, so it holds no hidden reference to the activity. Once the activity has been
     * collected, a late reply finds the weak reference empty and is dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<AddAccountActivity> activityRef;

        public WeakHandler(AddAccountActivity activity) {
            this.activityRef = new WeakReference<AddAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddAccountActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146://网络访问成功,解析数据
                JSONObject obj = (JSONObject) msg.obj;
                // The server message is shown either way; only status 0 finishes the screen.
                ToastUtils.toastShort(obj.getString("message"));
                if (obj.getInteger("status") == 0) {//status=0成功，非0失败
                    finish();
                }
                break;
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_account:
                account = ed_account.getText().toString().trim();
                // The real-name check comes first, so without a stored name the account field is
                // never examined.
                if (!StringUtils.isNotNull(realName)) {
                    ToastUtils.toastShort("请先进行实名认证");
                } else if (!StringUtils.isNotNull(account)) {
                    ToastUtils.toastShort("请输入支付宝账号");
                } else {
                    submitAccount();
                }
                break;
        }
    }

    private void submitAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("bank_account", account);
        params.put("bank_type", bankType);
        params.put("bank_truename", realName);
        params.put("note", note);
        ApiClient.getInstance().request(this, ApiUrls.bankCreateUrl, params, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        setTitleText("添加提现账户");
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        ed_account = (EditText) findViewById(R.id.ed_account);
        // Read once at creation. This value both fills the prompt and is sent as bank_truename, so
        // the shown name and the submitted name always match.
        realName = AppLocalStore.getUserInfo(this, "truename");
        tv_realName.setText("请输入" + realName + "的支付宝账号");
    }
}
