/*
 * Shows the activity_logout layout and overwrites the stored access_token as soon as the screen is
 * created, before any button is pressed. Close and sure only close it. The kf button calls
 * CommonUtils.goKf with "kf" and closes, ignoring taps for which ClickUtils.isFastClick returns
 * true. It extends the platform Activity directly, not BaseActivity.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.PrefUtils;

public class LogoutActivity extends Activity {
    public void click(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.btn_sure:
                finish();
                break;
            case R.id.tv_dialog_kf:
                if (ClickUtils.isFastClick()) return;
                CommonUtils.goKf(this, "kf");
                finish();
                break;

            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        PrefUtils.setPrefString(this, "access_token", "");
    }
}
