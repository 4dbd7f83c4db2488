/*
 * Opens the system-message screen. It marks all system messages read in AppLocalStore, asks
 * AppLocalStore for the unread count again, then hosts FragmentMessageSystem in the content
 * container.
 */
package com.velsatia.elephant.ui.message;

import android.os.Bundle;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.ui.main.FragmentMessageSystem;
import com.velsatia.elephant.utils.AppLocalStore;

/**
 * 系统消息：点击系统通知或消息页的系统入口进入，承载 FragmentMessageSystem；进入后全部置为已读
 */
public class MessageSystemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
        setTitleText("系统消息");
        // This runs before the unread-count call below, so that refresh happens only after the
        // messages are marked read.
        AppLocalStore.getInstance().setMsgSystemRead(this);
        // 刷新未读数
        AppLocalStore.getInstance().getMsgSystemUnreadNum(this);
        // Skipped on recreation, where the restored fragment is already attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new FragmentMessageSystem()).commit();
        }
    }
}
