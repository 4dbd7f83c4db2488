/*
 * Lets the user change the Alipay account number of an existing withdrawal account. The account
 * map passed as the "object" extra supplies the name, account and id. The confirm button checks
 * the name and the typed account, then submitAccount posts them with a fixed bank type and an
 * empty note. The server reply comes back through the weak handler; its message is always shown,
 * and the screen closes on success.
 */
package com.velsatia.elephant.ui.my.fundmanage;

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
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改提现支付宝账户
 */

public class EditAccountActivity extends BaseActivity {

    @BindView(R.id.tv_realName)
    TextView tv_realName;
    @BindView(R.id.ed_account)
    EditText ed_account;

    /**
     * These keep their empty defaults when the extra or one of its keys is missing, because
     * initView only logs the failure.
     */
    private String realName = "";
    private String account = "";
    /**
     * Sent as bank_type with every edit; nothing in this class changes it.
     */
    private String bankType = "支付宝";
    private String note = "";
    private String accountId = "";
    private Map<String, Object> bankInfo;

    /**
     * 使用弱引用Handler
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity is gone is
     * dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<EditAccountActivity> activityRef;

        public WeakHandler(EditAccountActivity activity) {
            this.activityRef = new WeakReference<EditAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditAccountActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    /**
     * Only what 2146 is handled. The server message is shown whatever the status, and only status
     * 0 closes the screen.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146://网络访问成功,解析数据
                JSONObject obj = (JSONObject) msg.obj;
                ToastUtils.toastShort(obj.getString("message"));
                if (obj.getInteger("status") == 0) {//status=0成功，非0失败
                    finish();
                }
                break;
        }
    }

    private void initView() {
        try {
            // Fields are read in order, so a failure partway through keeps the earlier values and
            // leaves the later ones empty. For example, a map without bank_account keeps realName
            // but leaves account and accountId as "".
            bankInfo = (Map<String, Object>) getIntent().getSerializableExtra("object");
            realName = bankInfo.get("bank_true_name").toString();
            account = bankInfo.get("bank_account").toString();
            accountId = bankInfo.get("id").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_realName.setText("请编辑" + realName + "的支付宝账号");
        ed_account.setText(account);
    }

    /**
     * Only btn_sure_account does anything here. The typed account is trimmed before it is checked
     * and stored.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_account:
                account = ed_account.getText().toString().trim();
                if (!StringUtils.isNotNull(realName)) {
                    ToastUtils.toastShort("请输入姓名");
                } else if (!StringUtils.isNotNull(account)) {
                    ToastUtils.toastShort("请输入支付宝账号");
                } else {
                    submitAccount();
                }

                break;
        }
    }

    /**
     * accountId from the extra picks which account the server edits; the reply goes to
     * handleResult.
     */
    private void submitAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("id", accountId);
        params.put("bank_account", account);
        params.put("bank_type", bankType);
        params.put("bank_truename", realName);
        params.put("note", note);
        ApiClient.getInstance().request(this, ApiUrls.bankEditUrl, params, handler, 1, true, "", true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        setTitleText("编辑提现账户");
        initView();
    }
}
