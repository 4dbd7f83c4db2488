/*
 * Shows the account-cancellation notice and, on the next button, moves on to
 * UnRegisterSureActivity.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.view.View;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;

/**
 * 功能描述： 注销账号说明页，确认后进入注销确认页
 */
public class UnRegisterActivity extends BaseActivity {

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                launchActivity(UnRegisterSureActivity.class);
                // Finishing removes this page from the back stack, so Back from the confirm page
                // skips the notice.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_register);
        setTitleText("注销账号");
    }
}
