/*
 * Shows and dismisses one app-wide loading dialog through static methods, keeping the current
 * instance in a static field. show builds a new dialog with a custom style and layout, sets the
 * message text and shows it. dismissDialog acts only on a showing dialog: it closes it only while
 * its Activity is not finishing and its window is active, and then drops the reference either way.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 自定义progressdialog
 */
public class LoginProgressDialogHelper extends Dialog {
    /**
     * Only one instance is tracked; each show call replaces it, so dismissDialog affects only the
     * latest one.
     */
    private static LoginProgressDialogHelper customProgressDialog = null;
    private static TextView mTv_title;
    private RelativeLayout rl;
    private Context mContext = null;

    public LoginProgressDialogHelper(Context context) {
        super(context);
        mContext = context;
    }

    public LoginProgressDialogHelper(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 正在加载, with the default text
     */
    public static void show(Context context) {
        show(context, "加载中...");
    }

    /**
     * 正在加载
     */
    public static void show(Context context, String msg) {

        // The themed constructor does not set mContext, so it is assigned below, where
        // dismissDialog later reads it.
        customProgressDialog = new LoginProgressDialogHelper(context,
                R.style.CustomProgressDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_view_login, null);

        mTv_title = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        mTv_title.setText(msg);
        mTv_title.setVisibility(View.VISIBLE);

        customProgressDialog.mContext = context;
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setContentView(view);
        // setMessage looks the label up through the dialog after setContentView, so it sets the
        // same text again on the view bound above.
        if (customProgressDialog != null)
            customProgressDialog.setMessage(msg);

        if (!customProgressDialog.isShowing()) {
            // Exceptions from show are printed and swallowed, so the caller carries on without a
            // visible dialog.
            try {
                customProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭dialog
     */
    public static void dismissDialog() {

        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            // When the Activity is finishing or its window is inactive, dismiss is skipped, but
            // the reference is still cleared so the next show starts a new dialog.
            if (isWindowActive()) {
                try {
                    customProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            customProgressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
    }

    public LoginProgressDialogHelper setTitile(String strTitle) {
        return customProgressDialog;
    }

    public LoginProgressDialogHelper setMessage(String strMessage) {
        // Acts on the static current dialog rather than on this instance, and only if that
        // dialog's content holds the message label.
        TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    public void showProgressDialog() {
    }

    /**
     * mContext is cast to Activity, so show must be given an Activity context for this check to
     * run.
     */
    private static boolean isWindowActive() {
        return !((Activity) customProgressDialog.mContext).isFinishing() && ((Activity) customProgressDialog.mContext).getWindow().isActive();
    }
}
