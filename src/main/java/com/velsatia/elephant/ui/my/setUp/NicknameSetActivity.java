/*
 * Lets the user edit their nickname and submit it. onCreate shows the value from the nickname
 * extra. The save button trims the input, refuses an empty name and posts it with field nick_name
 * to the change-user-info URL. The reply comes back on NicknameSetHandler. Status 0 closes the
 * screen, and InfoSetActivity reloads the profile in its onStart.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 昵称设置页面
 */
public class NicknameSetActivity extends BaseActivity {
    @BindView(R.id.ed_nickName)
    EditText ed_nickName;

    private Handler messageHandler = new NicknameSetHandler(this);
    /**
     * The weak reference lets a reply that arrives after the screen closed be dropped without
     * keeping the activity alive.
     */
    private static class NicknameSetHandler extends Handler {
        WeakReference<NicknameSetActivity> activityRef;
        public NicknameSetHandler(NicknameSetActivity activity) {activityRef = new WeakReference<NicknameSetActivity>(activity); }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            NicknameSetActivity activity = activityRef.get();
            if (activity != null) activity.handleResult(msg);
        }
    }
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                ToastUtils.toastShort(json.getString("message"));
                // Any status other than 0 keeps the screen open with the server message shown, so
                // the user can edit and retry.
                int status = (int) json.getInteger("status");
                if (status == 0) finish();
                break;
        }
    }
    private void loadNicknameFromIntent() {
        // Without the extra, nickname stays null and the edit field shows empty.
        try {nickname = getIntent().getStringExtra("nickname");} catch (Exception e) {e.printStackTrace();}
        ed_nickName.setText(nickname);
    }
    private void submitNickname() {
        Map<String, String> params = new HashMap<>();
        params.put("field", "nick_name");
        params.put("nick_name", nickname);
        ApiClient.getInstance().request(this, ApiUrls.changeUserInfoUrl, params, messageHandler, 1,true, "", true);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: //保存
                // Surrounding spaces are removed before both the empty check and the request.
                nickname = ed_nickName.getText().toString().trim();
                if (StringUtils.isNull(nickname)) {
                    ToastUtils.toastShort("请输入昵称");
                    return;
                }
                submitNickname();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_set);
        setTitleText("设置昵称");
        // init
        loadNicknameFromIntent();
    }

    /**
     * Holds the intent value at start, then the trimmed input once save is pressed. submitNickname
     * sends whatever it holds.
     */
    private String nickname;
}
