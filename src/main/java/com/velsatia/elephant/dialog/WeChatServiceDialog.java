/*
 * Full-screen customer-service dialog that loads a WeChat QR image from qrImageUrl. When an
 * account id is given, it also shows a line telling the user to include that id. Both constructors
 * store their arguments before calling initView, which reads them to build the view, and the close
 * button only dismisses.
 */
package com.velsatia.elephant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;

/**
 * 微信客服弹框
 */
public class WeChatServiceDialog extends Dialog {

    private String qrImageUrl = "";
    /**
     * The two-argument constructor leaves this empty, and its value decides whether the id line
     * appears.
     */
    private String accountId = "";
    private Context context;
    private ImageButton closeButton;
    private View rootView;
    private TextView accountNameText;
    private ImageView qrImage;

    public WeChatServiceDialog(Context context, String qrImageUrl) {
        super(context, R.style.CustomProgressDialog);
        this.qrImageUrl = qrImageUrl;
        this.context = context;
        initView();
    }

    /**
     * Same as the two-argument form, plus accountId for the hint line.
     */
    public WeChatServiceDialog(Context context, String qrImageUrl, String accountId) {
        super(context, R.style.CustomProgressDialog);
        this.qrImageUrl = qrImageUrl;
        this.context = context;
        this.accountId = accountId;
        // Must follow the field assignments, since initView reads qrImageUrl and accountId.
        initView();
    }

    private void initView() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_show_kf_wx, null);
        // Has to come before setContentView, or the feature request is rejected.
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
        qrImage = rootView.findViewById(R.id.im_wx);
        accountNameText = rootView.findViewById(R.id.tv_account_name);

        // The hint is shown only when StringUtils.isNotNull accepts accountId; otherwise the view
        // is GONE so it takes no space. Example: accountId "1024" makes the label end with 1024.
        if (StringUtils.isNotNull(accountId)) {
            accountNameText.setVisibility(View.VISIBLE);
            accountNameText.setText("添加时请附带星辰平台ID:" + accountId);
        } else {
            accountNameText.setVisibility(View.GONE);
        }

        // qrImageUrl is handed to the image loader for the QR view, so it must be something
        // CommonUtils.setImage can load.
        CommonUtils.setImage(context, qrImageUrl, qrImage);

        // Closing only dismisses; nothing loaded here is released explicitly.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
