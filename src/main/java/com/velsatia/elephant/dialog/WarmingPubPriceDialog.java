/*
 * Shows a full-screen warning with a given message and passes the user's answer to a
 * ConfirmCallback. Close dismisses silently, and cancel only calls onCancel. Confirm calls onSure
 * and then dismisses, so the callback runs while the dialog is still showing. A null callback is
 * allowed, and the taps then do nothing beyond their dismissals.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 发布价格警告弹框
 */
public class WarmingPubPriceDialog extends Dialog {

    private Activity activity;
    private ConfirmCallback callback;
    private String message = "";

    private View rootView;
    private Button sureButton;
    private TextView messageView;
    private ImageButton closeButton;
    private TextView cancelView, sureView;

    /**
     * The callback and message are stored before initView, which reads both, and the text cannot
     * be changed afterwards.
     */
    public WarmingPubPriceDialog(Activity context, String msg, ConfirmCallback callback) {
        super(context, R.style.CustomProgressDialog);
        this.activity = context;
        this.callback = callback;
        this.message = msg;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_warming_pub_price, null);
        // This has to come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        messageView.setText(message);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        sureView = (TextView) rootView.findViewById(R.id.tv_sure);
        closeButton = (ImageButton) rootView.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This listener does not call dismiss, so the dialog stays on screen after a cancel tap.
        // Only close, confirm or the back key remove it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }

            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSure();
                }
                dismiss();
            }
        });
    }

    /**
     * 回调接口
     */
    public interface ConfirmCallback {

        void onCancel();

        void onSure();

    }



}
