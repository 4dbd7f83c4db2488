/*
 * Notification settings screen. A switch icon shows whether notifications are enabled, and tapping
 * the ll_open_notify row opens the system notification settings.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.NotificationUtils;

/**
 * des:通知设置
 */
public class NotifyActivity extends BaseActivity {

    @BindView(R.id.iv_notify_status)
    ImageView iv_notify_status;

    /**
     * Only the ll_open_notify id is handled. isFastClick drops rapid repeat taps so the settings
     * page is not opened twice.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_open_notify:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                NotificationUtils.gotoNotificationSetting(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setup);

        setTitleText("通知设置");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs in onStart instead of onCreate, so the icon updates when the user returns
        // from the system settings page after changing the permission.
        if (NotificationUtils.isNotificationEnabled(this)) {
            iv_notify_status.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_notify_status.setImageResource(R.mipmap.ic_switch_off);
        }
    }
}
