package com.velsatia.elephant.ui;

import android.os.Bundle;
import android.view.View;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;

/**
 * 引导页：安装后首次进入时显示，开始使用后进入首页
 */
public class GuideActivity extends BaseActivity {

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                launchActivity(MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
