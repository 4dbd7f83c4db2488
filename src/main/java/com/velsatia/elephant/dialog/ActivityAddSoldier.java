/*
 * A dialog-style activity takes a soldier account name from a single text field, submits it
 * through ApiClient as the "account_name" parameter, and reacts to the server reply in an inner
 * Handler. Only a reply message whose what is 2146 is handled. A status of 0 closes the dialog and
 * posts an "event_bus_add_soldier" EventBus event. Any other status leaves the dialog open so the
 * user can retry. In both cases the server's "message" text is shown as a toast.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置我的士兵账号
 */
public class ActivityAddSoldier extends BaseActivity {
    @BindView(R.id.ed_add_account)
    EditText ed_add_account;

    /**
     * Created during field initialisation with no explicit Looper, so it uses the Looper of the
     * thread building the activity. The annotation only silences the lint warning about a
     * non-static inner Handler holding the activity.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2146) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // finish() runs before the event is posted, and the toast below runs on success
                // and failure alike.
                if (jsonObject.getInteger("status") == 0) {
                    ActivityAddSoldier.this.finish();
                    EventBus.getDefault().post(new TypedValue("event_bus_add_soldier", ""));
                }
                ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject, "message"));
            }
        }
    };

    /**
     * 请求提交账号
     */
    private void submitAccount(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("account_name", account);
        // The reply is delivered to the handler field above rather than returned, so this method
        // only starts the request.
        ApiClient.getInstance().request(this, ApiUrls.mySoldierCreateUrl, params, handler, 1, true, "", true);
    }

    private void enableTextSelection() {
        ed_add_account.setTextIsSelectable(true);
    }

    /**
     * Both dismiss targets just close the dialog. Confirm trims the text first, so an input of "
     * " becomes "" and shows the prompt instead of sending a request.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.click_to_dismiss:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                String account = ed_add_account.getText().toString().trim();
                if (StringUtils.isNull(account)) {
                    ToastUtils.toastShort("请输入打手用户名");
                    return;
                }
                submitAccount(account);
                break;
        }
    }

    /**
     * The exit animation slides this dialog out to the bottom, and 0 means no enter animation for
     * the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    /**
     * enableTextSelection dereferences ed_add_account, so view binding must already have run after
     * setContentView and before that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.pop_add_soldier);
        enableTextSelection();   //增加复制粘贴功能
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
