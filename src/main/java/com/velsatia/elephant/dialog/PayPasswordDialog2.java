/*
 * Full-screen prompt that sends the user to PasswordPayActivity to set a payment password. That
 * step is gated by CommonUtils.isPermission with the "pay_pwd" key, and the close button only
 * dismisses.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.utils.CommonUtils;

/**
 * 设置支付密码提示
 */
public class PayPasswordDialog2 extends Dialog {

    private Button confirmButton;
    private ImageButton closeButton;
    private View rootView;

    /**
     * activity is final because the confirm handler uses it both for the check and to start the
     * next screen.
     */
    public PayPasswordDialog2(final Activity activity){
        super(activity, R.style.CustomProgressDialog);
        rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_set_pay_pw, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmButton = rootView.findViewById(R.id.btn_sure);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the check returns true is PasswordPayActivity opened and the prompt
                // dismissed; otherwise the dialog stays open and nothing else happens here.
                if (CommonUtils.isPermission(activity,"pay_pwd",true)) {
                    Intent intent = new Intent(activity, PasswordPayActivity.class);
                    activity.startActivity(intent);
                    // Dismissed after startActivity so the prompt is not still showing when the
                    // user returns from that screen.
                    dismiss();
                }
            }
        });

        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
