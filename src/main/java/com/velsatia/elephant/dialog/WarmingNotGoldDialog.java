/*
 * Shows a full-screen, cancelable warning with a message and a bottom row holding cancel and
 * confirm. The layout here does not depend on dialog_type: initView always hides btn_sure and
 * shows ll_bottom. A confirm tap goes through sendResult, which posts an empty message to the
 * Handler when one is set and always dismisses. Both constructors take an Activity and set every
 * field before initView reads them.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.StringUtils;

/**
 * 提示对话框（底部双按钮）
 */
public class WarmingNotGoldDialog extends Dialog {

    private View conentView;
    private TextView tv_message, tv_cancel, tv_sure;
    private LinearLayout ll_bottom;
    private ImageButton close;
    private Button btn_sure;
    private Handler handler;
    private String message;
    private Context context;
    private String dialog_type;
    /**
     * The five-argument constructor overwrites this default after it is applied, including with
     * null. A null or "" value still maps to 2114.
     */
    private String messageType = "";

    /**
     * messageType stays "", so confirming sends 2114.
     */
    public WarmingNotGoldDialog(Activity context, Handler handler, String message) {
        // The dialog theme is fixed by this style for both constructors.
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.handler = handler;
        this.message = message;
        initView();
    }

    /**
     * dialog_type is stored but never changes the layout here. Only messageType affects the
     * result.
     */
    public WarmingNotGoldDialog(Activity context, Handler handler, String message, String dialog_type, String messageType) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.handler = handler;
        this.message = message;
        this.dialog_type = dialog_type;
        this.messageType = messageType;
        initView();
    }

    /**
     * Builds the view in a fixed order: inflate, request the window feature, set the content, then
     * size the window and bind the views.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_warming_not_gold, null);
        // Android requires the window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        this.setCancelable(true);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the dialog fills the screen.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口显示宽高
        this.getWindow().setAttributes(lp);

        // 隐藏软键盘并随软键盘调整窗口大小
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_message = (TextView) conentView.findViewById(R.id.tv_message);
        tv_cancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) conentView.findViewById(R.id.tv_sure);
        close = (ImageButton) conentView.findViewById(R.id.close);
        btn_sure = (Button) conentView.findViewById(R.id.btn_sure);
        ll_bottom = (LinearLayout) conentView.findViewById(R.id.ll_bottom);
        // message may be null from either constructor and is passed to the text view unchanged.
        tv_message.setText(message);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cancel and close only dismiss. Only tv_sure, or btn_sure if it were shown, reaches
        // sendResult().
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult();
            }
        });
        // These two lines run after every listener is bound, so visibility is the only thing
        // deciding which confirm control the user can reach. Here that is tv_sure, inside
        // ll_bottom.
        btn_sure.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮点击事件，按 messageType 向 handler 发送对应消息
     */
    private void sendResult() {
        // A missing handler skips the post, but the dismiss below still runs.
        if (handler != null) {
            // "1", null or empty, and any unknown messageType all send 2114. "2" to "5" map to 2115
            // to 2118.
            if ("1".equals(messageType) || StringUtils.isNull(messageType)) {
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
        // Runs on every path, so one confirm tap reports at most one code and closes the dialog.
        dismiss();
    }
}
