/*
 * Confirms publishing an order with a payment password and agreement to the publisher terms. The
 * confirm click ignores rapid repeats, requires the agreement box, which starts ticked, then trims
 * and encrypts the password and hands it to the caller's OnConfirmListener. The dialog sends no
 * request itself and does not close on confirm. The rule link opens the agreement page in
 * WebViewActivity.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;

public class DialogPubOrder extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View conentView;
    private EditText ed_order_paypw;
    private Button btn_sure_paypw;
    private ImageButton mBtnClose;
    private String pay_pwd;
    private OnConfirmListener mOnConfirmListener;
    private TextView tv_gold_game_rule;
    /**
     * Starts ticked, so the user can confirm without touching the box; each tap flips it.
     */
    private boolean is_select = true;
    private ImageView im_gold_game_select;

    public DialogPubOrder(Activity context) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_pub_order, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(conentView);
        setCancelable(true);
        //设置dialog大小
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_sure_paypw = (Button) conentView.findViewById(R.id.btn_sure_paypw);
        mBtnClose = (ImageButton) conentView.findViewById(R.id.close);
        ed_order_paypw = (EditText) conentView.findViewById(R.id.ed_order_paypw);
        tv_gold_game_rule = (TextView) conentView.findViewById(R.id.tv_gold_game_rule);
        im_gold_game_select = (ImageView) conentView.findViewById(R.id.im_gold_game_select);

        tv_gold_game_rule.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        im_gold_game_select.setOnClickListener(this);
        btn_sure_paypw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_paypw:
                // Returns early when ClickUtils.isFastClick reports true, before the agreement or
                // password checks.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!is_select) {
                    // The literal is compared with itself, so the first toast is always the one
                    // shown and the else-if branch never runs.
                    if ("elephant".equals("elephant")) {
                        ToastUtils.toastShort("同意《易代练发单者协议》");
                    } else if ("elephant".equals("baozi")) {
                        ToastUtils.toastShort("同意《电竞包子发单者协议》");
                    }
                    return;
                }
                // Trimmed, so a password of spaces only shows the prompt.
                pay_pwd = ed_order_paypw.getText().toString().trim();
                if (StringUtils.isNotNull(pay_pwd)) {
                    pay_pwd = CommonUtils.getPayPwEncrypt(mContext, pay_pwd);//支付密码加密
                    // The listener must be set through setmOnConfirmListener before the user
                    // confirms, or this call throws NullPointerException; it receives the
                    // encrypted password, not the typed one.
                    mOnConfirmListener.onConfirm(pay_pwd);
                } else {
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
            case R.id.close:
                this.dismiss();
                break;
            case R.id.tv_gold_game_rule:
                // Passes url and title as extras; the dialog is not dismissed, so it is still
                // there when the page is closed.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://www.order-service.example/api/dailian/publish_agreement");
                intent.putExtra("title", "发单者协议");
                mContext.startActivity(intent);
                break;
            case R.id.im_gold_game_select:
                // Flips the flag and keeps the icon in step with it.
                is_select = !is_select;
                if (is_select) {
                    im_gold_game_select.setImageResource(R.drawable.ic_checked);
                } else {
                    im_gold_game_select.setImageResource(R.drawable.ic_check_not);
                }
                break;
        }
    }

    public OnConfirmListener getmOnConfirmListener() {
        return mOnConfirmListener;
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    // 对话框确定按钮监听器接口
    public interface OnConfirmListener {
        public void onConfirm(String pwd);
    }
}
