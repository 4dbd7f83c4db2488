/*
 * Shows a given account and password in a full-screen dialog, each with a tap target that hands
 * that string to ClipboardUtils.copyString. All the wiring happens in the constructor. It inflates
 * the layout, sizes the window and hides the keyboard, then fills the text views and attaches the
 * close and copy listeners. The listeners capture the constructor's strings, so each copy uses the
 * values passed at construction.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ClipboardUtils;

public class ShowPWDialog extends Dialog {

    private View conentView;

    private ImageButton mBtnClose;

    private TextView tv_account_show;
    private TextView tv_password_show;
    private TextView tv_copy_account;
    private TextView tv_copy_pw;

    private Context mContext;

    public ShowPWDialog(Activity context, String account, String password) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_show_pw, null);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        setCancelable(true);


        // The window attributes are changed after setContentView and written back with
        // setAttributes, so the dialog fills the screen instead of wrapping its layout.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mBtnClose = (ImageButton) conentView.findViewById(R.id.close);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPWDialog.this.dismiss();
            }
        });

        // Dialog.findViewById searches the content view set above, so these lookups depend on
        // setContentView having run first.
        tv_password_show = (TextView) findViewById(R.id.tv_password_show);
        tv_account_show = (TextView) findViewById(R.id.tv_account_show);
        tv_copy_account = (TextView) findViewById(R.id.tv_copy_account);
        tv_copy_pw = (TextView) findViewById(R.id.tv_copy_pw);

        tv_password_show.setText(password);
        tv_account_show.setText(account);

        tv_copy_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyString(mContext, password);
            }
        });

        tv_copy_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyString(mContext, account);
            }
        });

    }


}
