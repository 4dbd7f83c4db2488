/*
 * Full-screen dialog that shows an account and its password in two text views. One button copies
 * each value to the clipboard through ClipboardUtils, and a close button dismisses it. Everything
 * is wired in the constructor, and the shown values stay fixed for the dialog's life.
 */
package com.velsatia.elephant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ClipboardUtils;

/**
 * 显示账号和密码
 */
public class PasswordShowDialog extends Dialog {

    private TextView passwordText;
    private TextView accountText;
    private TextView copyAccountButton;
    private TextView copyPasswordButton;
    private ImageButton closeButton;
    private View rootView;
    /**
     * Kept for the copy handlers, which run after construction and need a context for
     * ClipboardUtils.
     */
    private Context context;

    /**
     * account and password are final so the click handlers can capture them; the text views show
     * them exactly as given.
     */
    public PasswordShowDialog(Context context, final String account, final String password) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_show_pw, null);
        // Has to precede setContentView, or the window rejects the feature request.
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
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // findViewById on the dialog finds these views because setContentView has already
        // installed rootView.
        passwordText = findViewById(R.id.tv_password_show);
        accountText = findViewById(R.id.tv_account_show);
        copyAccountButton = findViewById(R.id.tv_copy_account);
        copyPasswordButton = findViewById(R.id.tv_copy_pw);
        passwordText.setText(password);
        accountText.setText(account);

        copyPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the password captured at construction, not whatever passwordText
                // currently shows.
                ClipboardUtils.copyString(PasswordShowDialog.this.context, password);
            }
        });

        copyAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture rule for the account value.
                ClipboardUtils.copyString(PasswordShowDialog.this.context, account);
            }
        });

    }
}
