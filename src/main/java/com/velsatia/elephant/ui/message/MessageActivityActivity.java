/*
 * Shows the activity-message screen by setting a layout with a content container and putting one
 * FragmentMessageActivity into it.
 */
package com.velsatia.elephant.ui.message;

import android.os.Bundle;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.ui.main.FragmentMessageActivity;

/**
 * 消息--活动：消息页的活动入口，承载 FragmentMessageActivity
 */
public class MessageActivityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_activity);
        setTitleText("活动消息");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new FragmentMessageActivity()).commit();
        }
    }
}
