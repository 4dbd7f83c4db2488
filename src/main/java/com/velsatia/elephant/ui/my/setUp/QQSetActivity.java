/*
 * One screen edits either the QQ or the WeChat number, chosen by the "type" intent extra ("qq" or
 * "wx"). onCreate sets the layout and then fills the field, the title and the hint from the
 * intent. The sure button reads the trimmed text, rejects empty input and sends a change-user-info
 * request. The reply comes back on a weakly held handler, and a reply with status 0 closes the
 * screen after showing the server's message.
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
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * QQ/微信设置
 */
public class QQSetActivity extends BaseActivity {

    /**
     * type picks both the request key and the texts shown; inputValue holds the prefilled value
     * first and then the latest trimmed entry.
     */
    private String type, inputValue;

    @BindView(R.id.ed_qq)
    EditText ed_qq;

    /**
     * A static handler holding only a weak reference means a reply that arrives late does not keep
     * this screen alive.
     */
    private Handler handler=new QQSetActivityHandler(this);

    private void loadIntentData() {
        inputValue = CommonUtils.getIntentString(getIntent(), "value");
        ed_qq.setText(inputValue);
        type = CommonUtils.getIntentString(getIntent(), "type");
        // Any type other than "qq" or "wx" leaves the title and hint as the layout set them.
        if ("qq".equals(type)) {
            setTitleText("QQ");
            ed_qq.setHint("请输入您的QQ号码");
        } else if ("wx".equals(type)) {
            setTitleText("微信");
            ed_qq.setHint("请输入您的微信号码");
        }
    }

    /**
     * 提交更改
     */
    private void submitChange() {
        Map<String, String> mapParams = new HashMap<>();
        // For type "wx" and input "abc" the map is {field=wx, wx=abc}; for any other type only the
        // field entry is sent.
        mapParams.put("field", type);
        if ("qq".equals(type)) {
            mapParams.put("qq", inputValue);
        } else if ("wx".equals(type)) {
            mapParams.put("wx", inputValue);
        }
        ApiClient.getInstance().request(this, ApiUrls.changeUserInfoUrl, mapParams, handler,
                1, true, "", true);
    }

    public void click(View v) {
        if (v.getId() == R.id.btn_sure) {
            inputValue = this.ed_qq.getText().toString().trim();
            // With an unknown type an empty entry returns without any toast.
            if (StringUtils.isNull(inputValue)) {
                if ("qq".equals(type)) {
                    ToastUtils.toastShort("请输入QQ号码");
                } else if ("wx".equals(type)) {
                    ToastUtils.toastShort("请输入微信号码");
                }

                return;
            }
            submitChange();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_set);

        loadIntentData();
    }


    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                // The server message is shown either way; only status 0 closes the screen, so on
                // failure the input stays for another try.
                ToastUtils.toastShort(jsonObject.getString("message"));
                if (jsonObject.getInteger("status") == 0) {
                    finish();
                }
            default:
                break;
        }
    }

    //定义一个静态handler内部类
    private static class QQSetActivityHandler extends Handler{

        //定义对象持有QQSetActivity的弱引用
        WeakReference<QQSetActivity> activityRef;

        public QQSetActivityHandler(QQSetActivity activity){
            activityRef=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QQSetActivity activity=activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity!=null){
                activity.handleResponse(msg);
            }
        }
    }

}
