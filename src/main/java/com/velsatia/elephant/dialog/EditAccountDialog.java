/*
 * Offers delete and edit actions for one bank account, held as a JSON object, in a full-screen
 * title-less dialog. Delete closes this dialog and opens a WarmingDialog that shares
 * messageHandler. That handler's case 2114 sends the delete request with the id stored in
 * accountId. Case 2146 reads the JSON reply, shows its message and, on status 0, sends 2087 to the
 * caller's callbackHandler. Edit closes the dialog and starts EditAccountActivity with the account
 * attached. The context must be an Activity, because the delete path casts it.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.fundmanage.EditAccountActivity;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑账户
 */
public class EditAccountDialog extends Dialog {
    private Context context;

    private TextView deleteTextView;
    private TextView editTextView;
    private ImageButton closeButton;
    private LinearLayout lineLayout;

    private Handler callbackHandler;
    private String accountId;// 账户ID

    private View rootView;

    /**
     * Receives messages from both the WarmingDialog and the delete request, which is why accountId
     * must be set before the confirmation appears.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 警告弹窗
                case 2114:
                    requestDeleteAccount();
                    break;
                case 2146:
                    // 删除账户
                    JSONObject reply = (JSONObject) msg.obj;
                    String message = reply.getString("message");
                    ToastUtils.toastShort(message);
                    // The reply must carry an integer status, because a missing one unboxes null
                    // and throws. callbackHandler must be non-null here, since it is called
                    // unchecked.
                    int status = reply.getInteger("status");
                    if (status == 0) {
                        callbackHandler.sendEmptyMessage(2087);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public EditAccountDialog(Context context, final JSONObject account, Handler callbackHandler) {
        super(context, R.style.CustomProgressDialog);
        this.callbackHandler = callbackHandler;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_edit_account, null);
        // Android throws if a window feature is requested after content has been added, hence the
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 这句一定要在setContentView之前
        setContentView(rootView);
        setCancelable(true);
        // Stretches the window to fill the screen. The soft keyboard stays hidden on open, and the
        // layout resizes if the keyboard appears.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 获取控件
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        deleteTextView = (TextView) rootView.findViewById(R.id.tv_dialog_delete);
        editTextView = (TextView) rootView.findViewById(R.id.tv_dialog_edit);
        lineLayout = (LinearLayout) rootView.findViewById(R.id.ll_line);
        // 判断类型
        String bankType = JsonUtils.getJsonString(account, "bank_type");
        // Accounts whose bank_type equals "微信" get delete only, with the edit button and its
        // divider line hidden. Any other value, including a missing one, shows both.
        if ("微信".equals(bankType)) {
            lineLayout.setVisibility(View.GONE);
            editTextView.setVisibility(View.GONE);
        } else {
            lineLayout.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.VISIBLE);
        }
        // 监听点击
        deleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // The id is captured at click time and read later by requestDeleteAccount, when
                // the confirmation comes back.
                accountId = account.getString("id");
                // Casting context throws ClassCastException unless the dialog was built with an
                // Activity.
                new WarmingDialog((Activity) context, messageHandler, "确定要删除该账户?").show();
            }
        });
        editTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, EditAccountActivity.class);
                // The fastjson JSONObject is Serializable, so the account goes in as a
                // Serializable extra under the key object.
                intent.putExtra("object", account);
                context.startActivity(intent);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 删除账户
     */
    private void requestDeleteAccount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", accountId);
        // messageHandler is the handler passed to the request. Callers learn of a successful
        // delete only through the 2087 sent from its 2146 case.
        ApiClient.getInstance().request(context, ApiUrls.bankDeleteUrl, params, messageHandler, 1, true, "", true);
    }

}
