/*
 * Edits the personal signature. The current text arrives in the "singnature" intent extra and is
 * put into the field, and the sure button sends the trimmed text as a change-user-info request,
 * while empty input only shows a toast. The reply comes back on a weakly held handler, which shows
 * the server message and closes the screen when status is 0.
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

public class SignatureSetActivity extends BaseActivity {
    /**
     * Set only when the sure button is tapped; loadSignature fills a local variable of the same
     * name, not this field.
     */
    private String signature;

    @BindView(R.id.ed_signature)
    EditText ed_signature;

    private Handler handler=new SignatureSetActivityHandler(this);

    /**
     * 获取当前个人签名
     */
    private void loadSignature() {
        String signature = "";
        try {
            // A missing extra gives null, and setText then shows an empty field.
            signature = getIntent().getStringExtra("singnature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed_signature.setText(signature);
    }

    /**
     * 提交签名数据
     */
    private void submitSignature() {
        Map<String, String> mapParams = new HashMap<>();
        // For input "hello" the map is {field=signature, signature=hello}.
        mapParams.put("field", "signature");
        mapParams.put("signature", signature);
        ApiClient.getInstance().request(this, ApiUrls.changeUserInfoUrl,
                mapParams, handler, 1,
                true, "", true);
    }

    public void click(View view) {
        if (view.getId() == R.id.btn_sure_signature) {
            signature = ed_signature.getText().toString().trim();
            if (StringUtils.isNotNull(signature)) {
                submitSignature();
            } else {
                ToastUtils.toastShort("请输入签名");
                return;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_set);
        setTitleText("个性签名");
        loadSignature();
    }

    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                ToastUtils.toastShort(jsonObject.getString("message"));
                // Only status 0 closes the screen, so on failure the typed signature stays for
                // another try.
                if (jsonObject.getInteger("status") == 0) {
                    finish();
                }
            default:
                break;
        }
    }

    //定义一个静态handler内部类
    private static class SignatureSetActivityHandler extends Handler{

        //定义对象持有SignatureSetActivity的弱引用
        WeakReference<SignatureSetActivity> activityRef;

        public SignatureSetActivityHandler(SignatureSetActivity activity){
            activityRef=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignatureSetActivity activity=activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity!=null){
                activity.handleResponse(msg);
            }
        }
    }
}
