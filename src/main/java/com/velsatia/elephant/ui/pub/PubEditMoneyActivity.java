/*
 * Shows a panel for editing an order's price and time limit, prefilled from the intent along with
 * a minimum price and a minimum time. Pressing Done on either field checks both values against
 * their minimums, posts them through EventBus as an edit_pub_money TypedValue, and closes the
 * panel. Closing hides the soft keyboard, then slides the panel out and finishes once the exit
 * animation ends. A keyboard hide from any other cause also triggers that close.
 */
package com.velsatia.elephant.ui.pub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.utils.KeyboardUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class PubEditMoneyActivity extends BaseActivity {

    @BindView(R.id.ed_money)
    EditText ed_money;
    @BindView(R.id.ed_time)
    EditText ed_time;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private Animation exitAnim;


    /**
     * These hold the last submitted trimmed text. The values are posted as strings, not numbers.
     */
    private String time = "", money = "";                       //时间跟价格
    /**
     * initView replaces both minimums with intent extras.
     */
    private String minPrice = "0";//最低限额
    private String minTime = "0";//最低时限
    private Animation enterAnim;


    /**
     * 初始化
     */
    private void initView() {
        // Both fields get the same price-number input check, so the time field accepts the same
        // format as the price.
        InputUtils.checkPriceNumber(ed_money);
        InputUtils.checkPriceNumber(ed_time);

        String argTime = CommonUtils.getIntentString(getIntent(), "time");
        String argMoney = CommonUtils.getIntentString(getIntent(), "money");
        minPrice = CommonUtils.getIntentString(getIntent(), "min_price");
        minTime = CommonUtils.getIntentString(getIntent(), "min_time");
        ed_time.setText(argTime);
        ed_money.setText(argMoney);

        enterAnim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
        ll_body.startAnimation(enterAnim);

        // Any keyboard hide, including the one caused by submitting, runs hideKeyboardAndClose, so
        // dismissing the keyboard closes the whole panel.
        KeyboardUtils.get().setListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                hideKeyboardAndClose();
            }
        });

        KeyboardUtils.get().showKeyboard(this, ed_money);
        // Returning true consumes every editor action, not only Done. Other actions are swallowed
        // without submitting.
        ed_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitEdit();
                }
                return true;
            }
        });

        ed_time.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitEdit();
                }
                return true;
            }
        });
    }


    private void submitEdit() {
        money = ed_money.getText().toString().trim();
        // Price is checked before time, so only the first failing check shows a toast. Example:
        // with min_price 10 and input 8, the check 8 < 10 holds, a toast naming 10.0 appears and
        // the method returns with nothing posted.
        double min_price = CommonUtils.getDouble(JsonUtils.getDouble(minPrice));
        if (JsonUtils.getDouble(money) < min_price) {
            ToastUtils.toastShort("价格不能低于" + min_price + "元哦");
            return;
        }

        time = ed_time.getText().toString().trim();
        double min_time = CommonUtils.getDouble(JsonUtils.getDouble(minTime));
        if (JsonUtils.getDouble(time) < min_time) {
            ToastUtils.toastShort("时限不能低" + min_time + "小时哦");
            return;
        }

        // The event is posted before closing begins, so the receiver gets the new values while the
        // panel is still animating out.
        JSONObject object = new JSONObject();
        object.put("money", money);
        object.put("time", time);
        EventBus.getDefault().post(new TypedValue("edit_pub_money", object));
        hideKeyboardAndClose();
        playExitAnimation();
    }

    /**
     * Each call sets a new listener, replacing the earlier one. When the animation ends, the body
     * is hidden and then finish runs.
     */
    private void playExitAnimation() {
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_body.setVisibility(View.GONE);

                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ll_body.startAnimation(exitAnim);
    }

    public void click(View view) {
        int id = view.getId();
        switch (id) {

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // There is no enter animation, and the platform fade-out is used because the panel has
        // already played its own exit animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboardAndClose() {
        // Hides the keyboard first, then starts the exit animation from a runnable posted 10 ms
        // later on the decor view.
        KeyboardUtils.get().hintKbTwo(PubEditMoneyActivity.this);

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                playExitAnimation();
            }
        }, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_edit_money);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared KeyboardUtils instance that initView registered this activity's
        // listener with.
        KeyboardUtils.get().release();
    }
}
