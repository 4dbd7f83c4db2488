/*
 * Shows a full-screen prompt with the caller's message and reports a confirm tap to the caller's
 * Handler as an empty message whose code depends on the type string. The constructor stores its
 * inputs and builds the whole view at once, so the text and type are fixed for the dialog's life.
 * Close, cancel and the back key only dismiss. The confirm views go through sendResult, which
 * posts at most one message and then dismisses.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 未购买黄金会员提示
 */
public class NotGoldWarningDialog extends Dialog {

    private Context context;
    private Handler handler;
    private String content;
    private String messageType = "";

    private View rootView;
    private TextView messageView;
    private ImageButton closeButton;
    private TextView cancelView, sureView;
    private Button sureButton;
    private LinearLayout bottomLayout;

    /**
     * All fields are set before initView runs, because initView reads content for the message
     * text. A null Handler is allowed, and confirming then only closes the dialog.
     */
    public NotGoldWarningDialog(Activity context, Handler mHandler, String msg, String type) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.handler = mHandler;
        this.content = msg;
        this.messageType = type;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_warming_not_gold, null);
        // This must come before setContentView, since Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        setCancelable(true);
        // Stretches the window to fill the screen in both directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        sureView = (TextView) rootView.findViewById(R.id.tv_sure);
        closeButton = (ImageButton) rootView.findViewById(R.id.close);
        sureButton = (Button) rootView.findViewById(R.id.btn_sure);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        messageView.setText(content);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult();
            }
        });

        // Only the bottom row holding tv_cancel and tv_sure is shown. btn_sure is hidden, so its
        // listener above cannot fire while this line stays, and both confirm views lead to the
        // same sendResult.
        sureButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

    }

    // 按类型向 handler 发送对应的消息，未知或为空时按类型 1 处理
    private void sendResult() {
        // Example: type "3" posts 2116, while type null or "7" falls to the else branch and posts
        // 2114. Each code goes out as an empty message, so the receiver gets only the code, not
        // the text that was shown.
        if (handler != null) {
            if ("1".equals(messageType)) {
                handler.sendEmptyMessage(2114);
            } else if ("2".equals(messageType)) {
                handler.sendEmptyMessage(2115);
            } else if ("3".equals(messageType)) {
                handler.sendEmptyMessage(2116);
            } else if ("4".equals(messageType)) {
                handler.sendEmptyMessage(2117);
            } else if ("5".equals(messageType)) {
                handler.sendEmptyMessage(2118);
            } else {
                handler.sendEmptyMessage(2114);
            }
        }
        // Runs whether or not a Handler was given, so confirming always closes the dialog.
        dismiss();
    }

}
