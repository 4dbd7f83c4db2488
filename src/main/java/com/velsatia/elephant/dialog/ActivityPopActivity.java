/*
 * Shows a promotion image from "thumb" in the JSON passed as "object_data". The go button opens
 * that object's "url" in WebViewActivity with its "title", records a flag, and closes the screen.
 */
package com.velsatia.elephant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.widget.WebViewActivity;

public class ActivityPopActivity extends BaseActivity {
    @BindView(R.id.iv_activity)
    ImageView iv_activity;
    private JSONObject data;

    private void initData() {
        data = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "object_data"));
        CommonUtils.setImage(this, JsonUtils.getJsonString(data, "thumb"), iv_activity);
    }

    public void click(View view) {
        if (view.getId() == R.id.tv_go) {
            String title = JsonUtils.getJsonString(data, "title");
            String url = JsonUtils.getJsonString(data, "url");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
            // The key is the url followed directly by the account_id with no separator, so the
            // same url keeps a separate true flag for each account. It is written after the web
            // screen is started and before finish.
            PrefUtils.setPrefBoolean(this, url+AppLocalStore.getUserInfo(this, "account_id"), true);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_pop_activity);
        ButterKnife.bind(this);
        initData();
    }
}
