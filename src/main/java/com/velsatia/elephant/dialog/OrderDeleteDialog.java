/*
 * A full-screen confirmation dialog that deletes one order by its number. Confirming sends
 * order_no to the delete endpoint. The reply comes back on handler, which shows the server
 * message, calls the listener only when status is 0, and dismisses the dialog whatever the status.
 * The close button dismisses the dialog without sending a request.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDeleteDialog extends Dialog {
    private ImageButton closeButton;
    private Button confirmButton;
    private Context context;
    private View contentView;
    private OrderDeleteListener listener;
    /**
     * Replaced by the constructor argument; it is sent as order_no on confirm.
     */
    private String orderNo = "";

    public OrderDeleteDialog(Context context, String theOrderNo, OrderDeleteListener orderDeleteListener) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.orderNo = theOrderNo;
        this.listener = orderDeleteListener;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_pub, null);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(true);
        // Stretches the window to fill the screen in both directions; the look comes from the
        // CustomProgressDialog style.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmButton = (Button) contentView.findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Sends the request and leaves the dialog open until the reply arrives on handler.
               deleteOrder();
            }
        });
        closeButton = (ImageButton) contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void deleteOrder(){
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        ApiClient.getInstance().request(context, ApiUrls.publisherDeleteUrl, params, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reacts only to what equal to 2146; any other message leaves the dialog open.
            if(msg.what == 2146){
                JSONObject result = (JSONObject) msg.obj;
                // The server's message is shown for both success and failure.
                ToastUtils.toastShort(result.getString("message"));
                // The listener is told only on status 0, and only if one was supplied.
                if(result.getInteger("status") == 0 && listener != null){
                    listener.onDeleteSuccess();
                }
                // Dismissed on every 2146 reply, so a failed delete also closes the dialog after
                // its toast.
                dismiss();
            }
        }
    };

    public interface OrderDeleteListener {
        void onDeleteSuccess();
    }
}
