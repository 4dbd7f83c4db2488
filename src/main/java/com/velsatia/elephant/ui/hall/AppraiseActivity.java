/*
 * Screen for rating an order. It reads the order number and the rater's side from the launching
 * Intent, turns the label of the checked radio button into a rating type, and on confirm sends
 * order_no, type and the trimmed comment text to one of two rating endpoints. The reply comes back
 * through the handler, which shows the server message and closes the screen when status is 0. A
 * rating must be picked before anything is sent.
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

/**
 * 订单评价ui类!
 */
public class AppraiseActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private RadioButton radiobutton_selected;
    private EditText ed_content;
    /**
     * Taken from the "order_no" entry of the serializable "basic" map extra.
     */
    private String order_no;
    private String content;
    /**
     * Set only by the radio listener. It stays null until a button is checked, and a null value
     * blocks submission.
     */
    private String type;
    /**
     * Either "pub" or "sd", taken from the launching Intent. It chooses which endpoint receives
     * the rating.
     */
    private String appraise_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        setTitle("评价");
        initView();
    }

    private void initView() {
        // If an extra or key is missing, the exception is only printed and the fields stay null.
        try {
            order_no = ((Map) getIntent().getSerializableExtra("basic")).get("order_no").toString();
            appraise_type = getIntent().getStringExtra("appraise_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ed_content = (EditText) findViewById(R.id.ed_content);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type comes from the visible label text: "好评" gives good, "中评" gives normal
                // and "差评" gives bad. Any other label keeps the previous type.
                radiobutton_selected = (RadioButton) findViewById(checkedId);
                // map the selected RadioButton's label to the appraise type
                if (radiobutton_selected.getText().toString().equals("好评")) {
                    type = "good";
                } else if (radiobutton_selected.getText().toString().equals("中评")) {
                    type = "normal";
                } else if (radiobutton_selected.getText().toString().equals("差评")) {
                    type = "bad";
                }
            }
        });
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                content = ed_content.getText().toString().trim();
                if (StringUtils.isNotNull(type)) {//评价类型为必选
                    // For any other appraise_type value nothing is sent and no message is shown.
                    if (appraise_type.equals("pub")) {
                        pubAppraise();
                    } else if (appraise_type.equals("sd")) {
                        sdAppraise();
                    }
                } else {
                    ToastUtils.toastShort("请选择评价类型");
                }
                break;
            default:
        }
    }

    /**
     * Rating from the "sd" side. It sends the same fields as pubAppraise to a different endpoint.
     */
    private void sdAppraise() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("type", type);
        map.put("content", content);
        LxRequest.getInstance().request(this, "http://www.service-host.example/api/dailian/soldier/star", map, handler,
                1, true, "", true);

    }


    private void pubAppraise() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("type", type);
        map.put("content", content);
        LxRequest.getInstance().request(this, "http://www.service-host.example/api/dailian/publisher/star", map,
                handler, 1, true, "", true);

    }

    /**
     * A message with what 2146 carries the JSON reply in obj. Any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // Status 0 closes the screen. Any other status leaves it open after the toast,
                    // so the user can submit again.
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
