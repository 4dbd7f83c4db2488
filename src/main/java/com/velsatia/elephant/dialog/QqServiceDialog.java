/*
 * Full-screen dialog that shows a QQ customer-service number passed to the constructor. The copy
 * button puts it on the clipboard through ClipboardUtils, and the close button dismisses.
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
 * QQ客服
 */
public class QqServiceDialog extends Dialog {

    private TextView qqText;
    private TextView copyButton;
    private ImageButton closeButton;
    private View rootView;
    /**
     * Stored so the copy handler still has a context after construction.
     */
    private Context context;

    public QqServiceDialog(Context context, final String qq) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_show_qq_kf, null);
        // Has to come before setContentView, since feature requests fail once content is set.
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

        qqText = findViewById(R.id.tv_qq_kf);
        copyButton = findViewById(R.id.tv_copy);
        // The number is shown as given; no formatting or check happens here.
        qqText.setText(qq);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the constructor's qq value, captured as final, rather than reading qqText
                // back.
                ClipboardUtils.copyString(QqServiceDialog.this.context, qq);
            }
        });
    }
}
