/*
 * Shows a rule notice. The finish button closes it and clears is_first_open_app. The back key does
 * not simply dismiss it: a first press shows a toast, and a second press within two seconds ends
 * the whole app.
 */
package com.velsatia.elephant.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.ToastUtils;

public class ActivityRuleDialog extends BaseActivity {
    private long currentTime;
    /**
     * Starts at 0, so the first press measures the full current time as the interval and always
     * only shows the toast.
     */
    private long lastTime;
    private long interval;//时间差

    private void initData() {

    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                PrefUtils.setPrefBoolean(this, "is_first_open_app", false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_rule_dialog);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10000 and 11500 ms give an interval of 1500, so the second press calls
            // finishAffinity on API 16 and up, then System.exit(0). A second press at 13000 would
            // give 3000 and just toast again. Repeat events from a held key skip this timing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                currentTime = System.currentTimeMillis();
                interval = currentTime - lastTime;
                lastTime = currentTime;
                if (interval > 2000) {
                    ToastUtils.toastShort("点击第二次退出");
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        finishAffinity();//关闭所有页面
                    }
                    System.exit(0);//关闭退出应用
                }
            }
        }
        // Consuming back, also when held, stops the dialog being dismissed by it; other keys go on.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
