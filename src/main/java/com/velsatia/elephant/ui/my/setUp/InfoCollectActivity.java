/*
 * Shows the personal-information collection list. onCreate sets the layout first so listView
 * exists, then initView parses the JSON array stored in AppConfig.infoCollectJson and hands it to
 * the list adapter.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterInfoCollectList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.widget.LXListView;

import config.AppConfig;

/**
 * Des:个人信息收集清单
 */

public class InfoCollectActivity extends BaseActivity {

    @BindView(R.id.listView)
    LXListView listView;

    private AdapterInfoCollectList adapter;
    private JSONArray data = new JSONArray();

    private void initView() {
        setTitleText("个人信息收集清单");

        // Clearing first keeps rows from doubling if initView runs again on the same array.
        data.clear();
        data.addAll(JSON.parseArray(AppConfig.infoCollectJson));
        adapter = new AdapterInfoCollectList(data, this);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect_list);
        initView();
    }

}
