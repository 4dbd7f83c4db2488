/*
 * A payment-password dialog shows an amount and a title taken from the intent extras. On confirm
 * it encrypts the entered password with CommonUtils.getPayPwEncrypt and posts the result as an
 * "event_bus_order_password" EventBus event. It does not close itself after posting. It stays open
 * until the close button is tapped or an "event_bus_finish_order_password_activity" event arrives.
 * That event reaches onEvent because the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.velsatia.elephant.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityHandlePassword extends BaseActivity {
    @BindView(R.id.ed_password)
    EditText ed_password; //支付密码
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String payPassword;

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_paypw:
                // Repeated taps in quick succession are dropped, so one press sends at most one
                // password event.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                payPassword = ed_password.getText().toString().trim();
                if (StringUtils.isNotNull(payPassword)) {
                    // The plain text is replaced by its encrypted form before posting, and only
                    // that form leaves the dialog.
                    payPassword = CommonUtils.getPayPwEncrypt(this, payPassword);
                    EventBus.getDefault().post(new TypedValue("event_bus_order_password", payPassword));
                } else {
                    ToastUtils.toastShort("请输入支付密码");
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    private String totalMoneyText;
    private Double totalMoney; //支付金额
    private String forType; //界面用途

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_handle_psw);


        // The check avoids registering the same subscriber twice if onCreate runs again on this
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        InputUtils.StringWatcher(ed_password);

        totalMoneyText = CommonUtils.getIntentString(getIntent(), "total_money");
        totalMoney = JsonUtils.getDouble(totalMoneyText);

        forType = CommonUtils.getIntentString(getIntent(), "for_type");

        // A "handle" for_type always wins. Otherwise a negative amount picks the unfreeze title
        // and any other amount picks the payment title.
        tv_title.setText("handle".equals(forType) ? "冻结保证金额度" : totalMoney < 0 ? "解冻金额" : "支付金额");
        // The absolute value is shown, so -12.5 and 12.5 display the same figure and only the
        // title tells them apart.
        tv_order_price.setText("¥ " + StringUtils.getDoubleTwo(Math.abs(totalMoney)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so calling finish() here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue messageEvent) {
        if (messageEvent.getType().equals("event_bus_finish_order_password_activity")) {
            finish();
        }
    }
}
