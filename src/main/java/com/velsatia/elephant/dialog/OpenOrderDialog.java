/*
 * Asks whether to open the order detail for a search key, in a full-screen title-less dialog. For
 * type order_share, the constructor sets the prompt and immediately sends the key to the order
 * lookup endpoint. Case 2146 of messageHandler stores the returned order_no, or shows the server
 * message when status is not 0. The open button starts OrderDetailHallActivity with whatever
 * orderNo holds at click time. For any other type, no request is made and orderNo stays empty.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据关键词打开订单详情
 */
public class OpenOrderDialog extends Dialog {

    private Context context;
    /**
     * Starts empty and is filled only by a successful lookup. Opening before the reply, or after a
     * failed one, passes an empty order_no.
     */
    private String orderNo = "";
    private String searchKey = "";
    private String type = "";

    private TextView messageTextView;
    private ImageButton closeButton;
    private TextView cancelTextView;
    private TextView sureTextView;

    private View rootView;

    /**
     * 请求数据
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    //订单搜索
                    JSONObject data = (JSONObject) msg.obj;
                    // data must carry an integer status, or null unboxing throws. On success,
                    // order_no is read from its data object.
                    if (data.getInteger("status") == 0) {
                        JSONObject results = data.getJSONObject("data");
                        orderNo = results.getString("order_no");
                    } else {
                        ToastUtils.toastShort(data.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type selects the behaviour, and only order_share is acted on. searchKey is sent unchanged as
     * key.
     */
    public OpenOrderDialog(Context context, String type, String searchKey) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.searchKey = searchKey;
        this.type = type;
        initView(context);
    }

    /**
     * 根据关键词搜索订单
     */
    private void requestOrderByKey() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", searchKey);
        ApiClient.getInstance().request(context, ApiUrls.orderParseUrl, params, messageHandler, 1, true, "", true);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_open_order, null);
        // A window feature must be requested before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 这句一定要在setContentView之前
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取控件
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        cancelTextView = (TextView) rootView.findViewById(R.id.tv_cancel);
        sureTextView = (TextView) rootView.findViewById(R.id.tv_sure);
        messageTextView = (TextView) rootView.findViewById(R.id.tv_message);
        // The literal is compared against type, so a null type falls through without a request.
        if ("order_share".equals(type)) {
            messageTextView.setText("检测到订单信息，是否打开订单详情？");
            // The request goes out before the buttons are wired. Its reply only writes orderNo,
            // which the open button reads later at click time.
            requestOrderByKey();
        }

        //取消按钮
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //打开按钮
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入订单详情
                Intent intent = new Intent(getContext(), OrderDetailHallActivity.class);
                intent.putExtra("order_no", orderNo);
                context.startActivity(intent);
                // Dismisses after starting the activity. Cancel and close only dismiss.
                dismiss();
            }
        });

        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
