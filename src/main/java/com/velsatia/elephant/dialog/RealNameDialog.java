/*
 * Full-screen prompt that leads to RealNameActivity for real-name verification. The confirm button
 * starts that activity and then dismisses, and the close button only dismisses.
 */
package com.velsatia.elephant.dialog;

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
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;

public class RealNameDialog extends Dialog {

    private Button confirmButton;
    private ImageButton closeButton;
    private View rootView;

    /**
     * context is final so the confirm handler can start the activity from it.
     */
    public RealNameDialog(final Context context){
        super(context, R.style.CustomProgressDialog);
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_set_realname, null);
        // Must precede setContentView for the feature request to take effect.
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

                // The intent has no extras and no FLAG_ACTIVITY_NEW_TASK, so context has to be an
                // Activity for startActivity to succeed under the platform's default rules.
                Intent intent = new Intent(context, RealNameActivity.class);
                context.startActivity(intent);
                // Dismissed after the launch so the prompt does not remain above the new screen.
                dismiss();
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
