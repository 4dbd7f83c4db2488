/*
 * Shows a full-screen, cancelable dialog with a message label that carries account_id and an image
 * loaded from img_url. The only interaction is the close button, which dismisses it.
 */
package com.velsatia.elephant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

/**
 * 显示微信二维码
 */
public class WxKfDialog extends Dialog {

    private View conentView;
    private ImageButton mBtnClose;
    private TextView tv_dialog_message;
    private ImageView im_wx;
    /**
     * The constructor assigns this before anything reads it, so the "" default is always replaced,
     * even by null.
     */
    private String img_url = "";
    /**
     * account_id is only used in the message text. img_url is handed to CommonUtils.setImage as given.
     */
    public WxKfDialog(Context context, String account_id, String img_url) {
        super(context, R.style.CustomProgressDialog);
        this.img_url = img_url;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_kf_wx, null);
        // Android requires the window feature before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);

        // Back-key cancellation is allowed alongside the close button.
        this.setCancelable(true);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the window covers the screen.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口显示宽高
        this.getWindow().setAttributes(lp);

        // 隐藏软键盘并随软键盘调整窗口大小
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mBtnClose = (ImageButton) conentView.findViewById(R.id.close);
        tv_dialog_message = (TextView) conentView.findViewById(R.id.tv_dialog_message);
        im_wx =(ImageView) conentView.findViewById(R.id.im_wx);
        if ("elephant".equals("elephant")) {
            tv_dialog_message.setText("示例应用ID:"+ account_id);
        } else if ("elephant".equals("baozi")) {
            tv_dialog_message.setText("示例平台ID:"+ account_id);
        }
        // The image load starts while the dialog is being built, before it is shown.
        CommonUtils.setImage(context,this.img_url,im_wx);
        // Closing sends no result back to the caller.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
