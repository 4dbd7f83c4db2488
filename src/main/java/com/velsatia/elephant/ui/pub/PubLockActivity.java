/*
 * Collects a reason and sends a lock or unlock request for one order. The intent supplies the
 * order number and a lock type label. That label becomes the screen title and decides which
 * endpoint is called. ApiClient delivers the response to a handler, which toasts the server
 * message and closes the screen only when status is 0.
 */
package com.velsatia.elephant.ui.pub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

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

public class PubLockActivity extends BaseActivity {

    @BindView(R.id.ed_reason)
    EditText ed_reason;


    private String orderNo = "";
    private String lockType = "";
    private String reason = "";
    /**
     * This handler is passed to both requests, and responses come back as messages on it.
     */
    private Handler handler = new LockHandler(this);


    /**
     * Keeps only a weak reference to the activity, so a queued response does not hold it in memory
     * and is dropped once it has been collected.
     */
    private static class LockHandler extends Handler {
        WeakReference<PubLockActivity> activityRef;

        public LockHandler(PubLockActivity activity) {
            activityRef = new WeakReference<PubLockActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PubLockActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }


    /**
     * 处理结果
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            // Only this message code is handled; any other what value is ignored. A nonzero status
            // leaves the screen open with the reason still in the field.
            case 2146:

                JSONObject result = (JSONObject) msg.obj;
                ToastUtils.toastShort(result.getString("message"));

                int status = result.getInteger("status");
                if (status == 0) {
                    finish();
                }

                break;
        }
    }

    /**
     * 读intent参数
     */
    private void readIntent() {
        try {
            orderNo = getIntent().getStringExtra("order_no");
            lockType = getIntent().getStringExtra("lock_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lock type label doubles as the title text.
        setTitleText(lockType);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                reason = ed_reason.getText().toString().trim();


                // An empty reason shows a toast built from the lock type and sends nothing.
                if (StringUtils.isNull(reason)) {
                    ToastUtils.toastShort("请输入您" + lockType + "的理由");
                } else {
                    // Only the exact labels for locking and unlocking an order trigger a request.
                    // Any other label sends nothing.
                    if (lockType.equals("锁定订单")) {
                        lockOrder();
                    } else if (lockType.equals("解锁订单")) {
                        unlockOrder();
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * 锁定订单
     */
    private void lockOrder() {
        // Lock and unlock send the same two fields and differ only in the endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("reason", reason);
        ApiClient.getInstance().request(this, ApiUrls.publisherLockUrl, params, handler, 1, true, "", true);
    }

    /**
     * 解锁订单
     */
    private void unlockOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("reason", reason);
        ApiClient.getInstance().request(this, ApiUrls.publisherUnlockUrl, params, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_lock);
        readIntent();
    }
}
