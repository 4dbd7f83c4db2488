/*
 * Full-screen share dialog with two modes chosen by shareType. With "golden" it shows the given
 * shareContent, copies it to the clipboard and stores it in AppConfig.COPIED_SHARE_TEXT at once.
 * Any other type requests the order's share text from ApiUrls.orderShareUrl, and the handler shows
 * and copies it when the reply arrives. In both modes the two action buttons open QQ/TIM or WeChat
 * through CommonUtils and then dismiss.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.NetworkUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareOrderDialog extends Dialog {

    private View rootView;
    private Context context;
    /**
     * Sent as order_no; stays empty with the three-argument constructor.
     */
    private String orderNo = "";
    /**
     * Only "golden" selects the direct-content mode; the empty default leads to the order path.
     */
    private String shareType = "";
    private String shareContent = "";


    /**
     * Order mode: shareType stays empty, so initView always fetches content for this orderNo.
     */
    public ShareOrderDialog(Context context, String orderNo) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.orderNo = orderNo;
        initView(context);
    }

    /**
     * Content mode when shareType is "golden"; any other value here still takes the order path,
     * with orderNo empty.
     */
    public ShareOrderDialog(Context context, String shareType, String shareContent) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.shareType = shareType;
        this.shareContent = shareContent;
        initView(context);
    }

    /**
     * The reply goes to handler, which is already set when initView calls this, because field
     * initializers run right after super and before the rest of the constructor body.
     */
    private void loadOrderContent() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        ApiClient.getInstance().request(context, ApiUrls.orderShareUrl, params, this.handler, 1, true, "", true);
    }

    private void initView(Context context) {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_share_order, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        closeButton = rootView.findViewById(R.id.close);
        handleButton = rootView.findViewById(R.id.tv_dialog_handle);
        titleText = rootView.findViewById(R.id.tv_title);
        goldenButton = rootView.findViewById(R.id.tv_dialog_golden);
        messageText = rootView.findViewById(R.id.tv_dialog_message);
        // equals is called on the literal, so a null shareType takes the order path instead of
        // throwing.
        if ("golden".equals(shareType)) {
            messageText.setText(shareContent);
            titleText.setText("分享文本已复制到粘贴板");
            ClipboardManager cmb = (ClipboardManager) this.context.getSystemService(this.context.CLIPBOARD_SERVICE);
            if (StringUtils.isNotNull(shareContent)) {
                cmb.setText(shareContent);
                // The share text is also written to the global AppConfig.COPIED_SHARE_TEXT.
                AppConfig.COPIED_SHARE_TEXT = shareContent;
            } else {
                ToastUtils.toastShort("分享信息为空，请检查");
            }
        } else {
            loadOrderContent();
            // The title claims the text was copied before the reply arrives; the copy itself
            // happens in handler.
            titleText.setText("订单信息已复制到粘贴板");
            // The five-line height is set only in order mode.
            messageText.setLines(5);
        }

        handleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openQQorTim(context);
                dismiss();
            }
        });

        goldenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openWx(context);
                dismiss();
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private ImageButton closeButton;
    private TextView handleButton, goldenButton, titleText, messageText;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: {

                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Integer status = jsonObject.getInteger("status");

                    String showText = "";

                    // On status 0 the content is shown at once, but copied only when the network
                    // check passes and StringUtils.isNotNull accepts it. That success path returns
                    // early so no toast appears; empty content, no network and a non-zero status
                    // each end in a toast.
                    if (status == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String content = dataObj.getString("content");
                        messageText.setText(content);

                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        boolean netConnected = NetworkUtils.getInstance().isNetworkConnected(context);
                        if (netConnected) {
                            if (StringUtils.isNotNull(content)) {
                                cmb.setText(content);
                                // Same global write as the golden path, so both modes leave the
                                // last copied text in AppConfig.COPIED_SHARE_TEXT.
                                AppConfig.COPIED_SHARE_TEXT = content;
                                return;
                            } else {
                                showText = "订单信息为空，请检查";
                            }

                        } else {
                            showText = "网络连接异常，请检查您的网络连接。";
                        }
                    } else {
                        showText = jsonObject.getString("message");
                    }
                    ToastUtils.toastShort(showText);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
