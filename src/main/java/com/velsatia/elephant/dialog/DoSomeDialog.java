/*
 * A full-screen dialog runs one of three order actions, chosen by do_type ("change_game_pwd",
 * "add_time" or "add_money"). It shows only the input rows that action uses and, on confirm, sends
 * the order number and the entered values to a matching endpoint through LxRequest. The
 * constructor builds the views and an internal handler, onClick validates the input and calls one
 * request method, and each request hands handler_my the reply. A 2146 message is toasted, and a
 * status of 0 closes the dialog and sends 2145 to the caller's handler. An unrecognised do_type
 * keeps the layout's default row visibility and makes confirm do nothing.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DoSomeDialog extends Dialog implements View.OnClickListener {
    /**
     * handler belongs to the caller and only ever receives 2145 from this class, while handler_my
     * is passed to every LxRequest call made here.
     */
    private Handler handler, handler_my;
    private Context mContext;
    private View conentView;
    private Button btn_sure;
    private ImageButton mBtnClose;
    /**
     * editText_content and editText_pw are refilled on each confirm tap before a request method
     * reads them; for add_money, editText_pw holds the CommonUtils.getPayPwEncrypt result by the
     * time addMoney runs.
     */
    private String do_type, order_no, hint_money, editText_content, editText_pw;
    private EditText ed_order_paypw;
    private LinearLayout ll_order_paypw;
    private LinearLayout ll_order_money;
    private EditText ed_order_money;
    private TextView tv_title;
    private ImageView im_do_type;

    /**
     * Suppresses the lint warning raised for the anonymous Handler subclass created below.
     */
    @SuppressLint("HandlerLeak")
    public DoSomeDialog(Context context, String do_type, String order_no, String title, String hint_money, String hint_pw,
                        String buttonMsg, boolean isShowdelete, String other, Handler handler) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.do_type = do_type;
        this.order_no = order_no;
        this.hint_money = hint_money;
        this.handler = handler;
        // Only messages whose what is 2146 are handled; any other value falls through the switch
        // and is ignored.
        handler_my = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2146:
                        JSONObject object = (JSONObject) msg.obj;
                        ToastUtils.toastShort(object.getString("message"));
                        // A status other than 0 leaves the dialog open, so the user can read the
                        // toast and edit the input.
                        if (object.getInteger("status") == 0) {
                            DoSomeDialog.this.dismiss();
                            // The caller's handler is dereferenced here, so the constructor must
                            // be given a non-null handler.
                            DoSomeDialog.this.handler.sendEmptyMessage(2145);
                        }
                        break;
                }
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_do_some, null);
        // Android requires requestWindowFeature before setContentView and throws if the order is
        // reversed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(conentView);
        this.setCancelable(true);
        final WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // MATCH_PARENT in both dimensions makes the dialog window fill the screen instead of
        // wrapping its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // The keyboard stays hidden when the dialog opens, and the window resizes when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btn_sure = conentView.findViewById(R.id.btn_sure);
        mBtnClose = conentView.findViewById(R.id.close);
        ed_order_paypw = conentView.findViewById(R.id.ed_order_paypw);
        ll_order_paypw = conentView.findViewById(R.id.ll_order_paypw);
        ll_order_money = conentView.findViewById(R.id.ll_order_money);
        ed_order_money = conentView.findViewById(R.id.ed_order_money);

        tv_title = conentView.findViewById(R.id.tv_title);
        im_do_type = conentView.findViewById(R.id.im_do_type);

        tv_title.setText(title);
        btn_sure.setText(buttonMsg);

        ed_order_paypw.setHint(hint_pw);
        ed_order_money.setHint(hint_money);

        // The three checks are independent, but each compares against a different literal, so at
        // most one applies; for example, "add_money" shows both rows, and the other two hide the
        // password row.
        if (do_type.equals("change_game_pwd")) {
            ll_order_money.setVisibility(View.VISIBLE);
            ll_order_paypw.setVisibility(View.GONE);
            im_do_type.setImageResource(R.mipmap.ic_dialog_password);
        }
        if (do_type.equals("add_time")) {
            ll_order_money.setVisibility(View.VISIBLE);
            ll_order_paypw.setVisibility(View.GONE);
            im_do_type.setImageResource(R.mipmap.ic_dialog_add_time);
        }
        if (do_type.equals("add_money")) {
            ll_order_paypw.setVisibility(View.VISIBLE);
            ll_order_money.setVisibility(View.VISIBLE);
            im_do_type.setImageResource(R.mipmap.ic_dialog_add_money);
        }

        // Hiding the close button does not stop dismissal, because setCancelable(true) still lets
        // the back key cancel the dialog.
        if (!isShowdelete) {
            mBtnClose.setVisibility(View.GONE);
        }
        mBtnClose.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Taps for which ClickUtils.isFastClick reports true are ignored completely.
                if (!ClickUtils.isFastClick()) {
                    // Both fields are read and trimmed on every tap, even when a row is hidden.
                    editText_pw = ed_order_paypw.getText().toString().trim();
                    editText_content = ed_order_money.getText().toString().trim();

                    //修改游戏密码
                    if (do_type.equals("change_game_pwd")) {
                        // When StringUtils.isNotNull rejects the text, the hint_money string is
                        // shown as the prompt.
                        if (StringUtils.isNotNull(editText_content)) {
                            change_game_pwd();
                        } else {
                            ToastUtils.toastShort(hint_money);
                        }
                    }
                    //增加时长
                    if (do_type.equals("add_time")) {
                        if (StringUtils.isNotNull(editText_content)) {
                            addTime();
                        } else {
                            ToastUtils.toastShort(hint_money);
                        }
                    }
                    //增加费用
                    if (do_type.equals("add_money")) {
                        // In this mode the password field is the one checked, and the amount is
                        // sent exactly as typed.
                        if (StringUtils.isNotNull(editText_pw)) {
                            // The plain password in editText_pw is replaced by its transformed
                            // form before addMoney builds the request.
                            editText_pw = CommonUtils.getPayPwEncrypt(mContext, editText_pw);
                            addMoney();
                        } else {
                            ToastUtils.toastShort("请输入支付密码");
                        }
                    }

                }
                break;
            // Closing sends nothing to the caller's handler; only a status 0 reply does.
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * 修改游戏密码
     */
    private void change_game_pwd() {
        // The new game password comes from ed_order_money, the only row visible in this mode, and
        // is sent under the key "game_pwd".
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("game_pwd", editText_content);
        LxRequest.getInstance().request(mContext, "https://api.service.example/api/dailian/publisher/change_account", map, handler_my, 1, true, "", true);
    }

    /**
     * 增加时长
     */
    private void addTime() {
        // The hours string is sent without any numeric check, so its format is left to the server.
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("hour", editText_content);
        LxRequest.getInstance().request(mContext, "https://api.service.example/api/dailian/publisher/add_time", map, handler_my, 1, true, "", true);
    }

    /**
     * 增加费用
     */
    private void addMoney() {
        // pay_pwd uses the value already transformed in onClick, so this method is valid only
        // after that step; pwd_type labels it "sha1".
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("money", editText_content);
        map.put("pay_pwd", editText_pw);
        map.put("pwd_type", "sha1");
        LxRequest.getInstance().request(mContext, "https://api.service.example/api/dailian/publisher/add_money", map, handler_my, 1, true, "", true);

    }


}
