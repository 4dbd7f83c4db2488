/*
 * Shows a gift screen built from the JSON object passed in the intent extra "object_data": its
 * "thumbs" array fills the coupon grid and its "type" picks the title. onCreate sets the layout
 * and binds the views before initData, because initData writes into gridView and tv_title. The
 * same type later decides where the finish button leads before the screen closes.
 */
package com.velsatia.elephant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.CouponGridAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.widget.MyGridView;

public class ActivityNewGift extends BaseActivity {
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private JSONArray thumbs = new JSONArray();
    /**
     * Set in initData and read again in click. Any value other than "fadan" or "jiedan" keeps the
     * layout's own title and makes the finish button only close the screen.
     */
    private String type = "";

    private void initData() {
        JSONObject dataObject = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "object_data"));
        thumbs = JsonUtils.getJsonArray(dataObject, "thumbs");
        type = JsonUtils.getJsonString(dataObject, "type");
        CouponGridAdapter adapter = new CouponGridAdapter(this, thumbs);
        gridView.setAdapter(adapter);

        if ("fadan".equals(type)) {
            tv_title.setText("您已获得发单大礼包");
        } else if ("jiedan".equals(type)) {
            tv_title.setText("您已获得接单大礼包");
        }
    }

    public void click(View view) {
        int id = view.getId();
        // For "fadan", the games screen opens only when CommonUtils.isPermission returns true for
        // "pub_create". For "jiedan", MainActivity starts with go_main_detail set to "goHall".
        if (id == R.id.tv_finish) {
            if ("fadan".equals(type)) {
                if(CommonUtils.isPermission(this, "pub_create", true)) launchActivity(SelectGamesActivity.class);
            } else if ("jiedan".equals(type)) {
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("go_main_detail", "goHall");
                startActivity(i);
            }
            // Runs in every case, including a refused permission or an unknown type.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_new_gift);
        ButterKnife.bind(this);
        initData();
    }
}
