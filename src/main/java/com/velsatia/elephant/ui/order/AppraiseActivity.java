/*
 * Lets the user rate an order as good, normal or bad, with an optional comment, and sends the
 * rating to one of two endpoints. initViews reads the order number and appraise_type from the
 * intent, maps the checked radio button's label to type and keeps a character counter under the
 * text box. On submit, appraise_type "pub" posts to the publisher URL and "sd" posts to the taker
 * URL, both with the same three parameters. A 2146 reply with status 0 closes the screen.
 */
package com.velsatia.elephant.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述： 评价
 */
public class AppraiseActivity extends BaseActivity {

    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_input_size)
    TextView tv_input_size;

    /**
     * Holds the last checked button; only its label is used, to set type.
     */
    private RadioButton checkedRadio;

    private Handler handler = new AppraiseHandler(this);
    /**
     * type stays null until a radio button is checked, and click relies on that to demand a
     * choice; appraiseType selects the endpoint.
     */
    private String orderNo, type, content, appraiseType;//pub-发布者；sd-接单者

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Read at submit time, so the comment may be empty; the submit methods send it as
                // it is.
                content = ed_content.getText().toString().trim();

                if (StringUtils.isNotNull(type)) {
                    // Any appraiseType other than pub or sd sends nothing and shows no message.
                    if (appraiseType.equals("pub"))
                        submitPubAppraise();
                    else if (appraiseType.equals("sd"))
                        submitSdAppraise();
                } else {
                    ToastUtils.toastShort("请选择评价类型");
                }


                break;
        }
    }

    /**
     * 接单者评
     */
    private void submitSdAppraise() {
        // Same parameters as submitPubAppraise; only the URL differs.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_no", orderNo);
        paramsMap.put("type", type);
        paramsMap.put("content", content);

        ApiClient.getInstance().request(this, ApiUrls.soldierStarUrl,
                paramsMap,
                handler,
                1,
                true, "",
                true);
    }

    /**
     * 发布者评
     */
    private void submitPubAppraise() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_no", orderNo);
        paramsMap.put("type", type);
        paramsMap.put("content", content);

        ApiClient.getInstance().request(this, ApiUrls.publisherStarUrl,
                paramsMap,
                handler,
                1,
                true, "",
                true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        setTitleText("评价");

        initViews();
    }

    private void handleResponse(Message msg) {
        if (msg.what == 2146) {
            JSONObject jsonObject = (JSONObject) msg.obj;
            ToastUtils.toastShort(jsonObject.getString("message"));
            // The message is shown on every 2146 reply; only status 0 also closes the screen.
            if (JsonUtils.getJsonInteger(jsonObject, "status") == 0)
                finish();
        }
    }

    private void initViews() {
        try {
            // "basic" carries the order as a serializable map. If the map or its order_no is
            // missing, the exception is caught and printed, and orderNo and appraiseType stay
            // unset.
            Map map = (Map) getIntent().getSerializableExtra("basic");
            orderNo = map.get("order_no").toString();

            appraiseType = getIntent().getStringExtra("appraise_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matching is by visible label text, so a button whose text matches none of the
                // three labels leaves type at its previous value.
                checkedRadio = (RadioButton) findViewById(checkedId);
                if (checkedRadio.getText().toString().equals("好评")) {
                    type = "good";
                } else if (checkedRadio.getText().toString().equals("中评")) {
                    type = "normal";
                } else if (checkedRadio.getText().toString().equals("差评")) {
                    type = "bad";
                }
            }
        });

        // The filter is set up with 200, the same limit the counter shows.
        ed_content.setFilters(new InputFilter[]{new InputUtils.MaxLengthFilter(200)});
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after typing text for which filterLen gives 12, the counter reads
                // "12/200". It is only rewritten when that string differs from what is already
                // shown.
                String str = tv_input_size.getText().toString().trim();
                String str_content = InputUtils.filterLen(s.toString()) + "/200";
                if (!str.equals(str_content)) {
                    tv_input_size.setText(str_content);
                }
            }
        });


    }

    private static class AppraiseHandler extends Handler {
        WeakReference<AppraiseActivity> activityRef;

        public AppraiseHandler(AppraiseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppraiseActivity activity = activityRef.get();
            if (activity != null)
                activity.handleResponse(msg);
        }
    }
}
