/*
 * Shows the SDK sharing list and, below it, the third-party plugin information list. Each list is
 * parsed from its own JSON string in AppConfig into its own JSONArray and adapter. The SDK data
 * goes to listView and the plugin data to listView2, so the two lists stay independent.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterInfoSdkList;
import com.velsatia.elephant.adapter.AdapterInfoWidgetList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.widget.LXListView;

import config.AppConfig;

/**
 * Des:SDK共享清单
 */

public class InfoSdkActivity extends BaseActivity {

    @BindView(R.id.listView)
    LXListView listView;

    @BindView(R.id.listView2)
    LXListView listView2;

    private AdapterInfoSdkList adapter;
    private JSONArray sdkData = new JSONArray();
    //第三方插件收集信息
    private AdapterInfoWidgetList widgetAdapter;
    private JSONArray widgetData = new JSONArray();


    private void initView() {
        setTitleText("SDK共享清单");

        // Cleared before filling so a second initView call does not duplicate the rows.
        sdkData.clear();
        sdkData.addAll(JSON.parseArray(AppConfig.sdkJson));
        adapter = new AdapterInfoSdkList(sdkData, this);
        listView.setAdapter(adapter);

        //第三方插件收集信息展示
        widgetData.clear();
        widgetData.addAll(JSON.parseArray(AppConfig.widgetJson));
        widgetAdapter = new AdapterInfoWidgetList(widgetData, this);
        listView2.setAdapter(widgetAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_sdk);
        initView();
    }

}
