package com.velsatia.elephant.ui.message;

import android.os.Bundle;
import android.widget.ListView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.SystemMessageAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.AppLocalStore;

/**
 * 系统消息：列出本地保存的系统推送消息（点击系统通知进入），进入后全部置为已读
 */
public class MessageSystemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
        setTitleText("系统消息");
        ListView lv_message = (ListView) findViewById(R.id.lv_message);
        lv_message.setAdapter(new SystemMessageAdapter(AppLocalStore.getInstance().getMsgSystemList(this), this));
        AppLocalStore.getInstance().setMsgSystemRead(this);
        // 刷新未读数
        AppLocalStore.getInstance().getMsgSystemUnreadNum(this);
    }
}
