/*
 * Lets the user report a problem with an order by picking a type from a radio group, adding
 * optional text and submitting. The order number comes from a serializable map in the "basic"
 * extra. The radio listener maps the checked button's label to a type code, and click checks that
 * a type was chosen before submitError posts order_no, type and content through LxRequest. The
 * handler toasts the server's message and closes the screen when the status is 0.
 */
package com.velsatia.elephant.ui.hall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SubmitErrorActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private RadioButton radiobutton_selected;
    /**
     * Stays unset until a button with one of the two matched labels is checked; click refuses to
     * submit while it is empty.
     */
    private String error_type;
    private EditText ed_content;
    private String content;
    private String order_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_error);
        setTitle("提交异常");
        initView();
    }

    private void initView() {
        try {
            // The extra is cast to a map; if the extra or its key is absent the exception is
            // caught and order_no stays null.
            Map<String, Object> map = (Map<String, Object>) getIntent().getSerializableExtra("basic");
            order_no = map.get("order_no").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ed_content = ((EditText) findViewById(R.id.ed_content));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取被选中的RadioButton，然后再获取被选中的RadioButton上的文本
                radiobutton_selected = (RadioButton) findViewById(checkedId);
                // Matching uses the button's visible text, so any other label leaves the earlier
                // error_type unchanged.
                if (radiobutton_selected.getText().toString().equals("账号错误")) {
                    error_type = "account_error";
                } else if (radiobutton_selected.getText().toString().equals("其他")) {
                    error_type = "other";
                }
            }
        });
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // content is not checked, so an empty description is submitted as an empty string.
                content = ed_content.getText().toString().trim();
                if (StringUtils.isNotNull(error_type)) {
                    submitError();
                } else {
                    ToastUtils.toastShort("请选择异常类型");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交异常
     */
    private void submitError() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("type", error_type);
        map.put("content", content);
        LxRequest.getInstance().request(this, "https://api.service.example/api/dailian/soldier/exception",
                map, handler, 1,true,"",true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146://提交异常返回
                    JSONObject object1 = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object1.getString("message"));
                    // The server message is toasted for every status, but only status 0 closes the
                    // screen.
                    if (object1.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
