/*
 * Shows the user's promotion report for four periods: today, yesterday, this month and last month.
 * Each period has personal and team bonus, clicks, registrations and orders. init uses a JSON
 * report passed in the "object" extra when there is one; otherwise it requests the report, and
 * ReportHandler forwards the reply to handleReportResponse. Once reportData is set, showRange
 * fills the text views from one period, and tab changes only call showRange, never the server. The
 * range key chosen there is what click later passes to the detail list.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.tab.TabEntity;
import com.velsatia.elephant.widget.tab.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推广报表页面
 */
public class ExtendReportActivity extends BaseActivity {
    /* ButterKnife */
    @BindView(R.id.tab_layout) //统计Tab
            CommonTabLayout tab_layout;
    @BindView(R.id.tv_earn) //推广总奖金
            TextView tv_earn;
    @BindView(R.id.tv_earn_my) //个人推广奖金
            TextView tv_earn_my;
    @BindView(R.id.tv_num_click) //个人推广点击
            TextView tv_num_click;
    @BindView(R.id.tv_num_register) //个人推广注册
            TextView tv_num_register;
    @BindView(R.id.tv_num_order) //个人推广出单
            TextView tv_num_order;
    @BindView(R.id.tv_earn_team) //团队推广奖金
            TextView tv_earn_team;
    @BindView(R.id.tv_num_team_click) //团队推广点击
            TextView tv_num_team_click;
    @BindView(R.id.tv_num_team_register) //团队推广注册
            TextView tv_num_team_register;
    @BindView(R.id.tv_num_team_order) //团队推广出单
            TextView tv_num_team_order;

    /* 其他 */
    private String[] tabTitles = {"今日", "昨日", "本月", "上月"};
    /**
     * Holds the whole response data object; showRange reads its "reports" child, which is keyed by
     * period.
     */
    private JSONObject reportData;//报表数据
    /**
     * Stays empty until showRange first handles a valid position; click passes it as the "range"
     * extra.
     */
    private String range = "";//报表范围, today:今日 yesterday:昨日 present_month:本月 last_month:上月

    private void init() {
        setTitleText("推广报表");
        initTabs();
        String object = getIntent().getStringExtra("object");
        if (StringUtils.isNotNull(object)) {
            reportData = JSONObject.parseObject(object);
        }
        // With a report passed in, no request is made and tab 0 is shown at once; without one, the
        // first display happens in handleReportResponse.
        if (reportData == null) {
            loadReport();
        } else {
            showRange(0);
        }
    }

    /* 初始化Tab */
    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], R.mipmap.icon01, R.mipmap.icon01));
        }
        // The bound field is replaced by the view found from the window's decor view, and the cast
        // assumes it is a CommonTabLayout.
        tab_layout = (CommonTabLayout) ViewFinder.find(getWindow().getDecorView(), R.id.tab_layout);
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showRange(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /* 加载推广报表 */
    private void loadReport() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent: one reply carries all four periods, which is why tab changes
        // need no further request.
        ApiClient.getInstance().request(this, ApiUrls.inviteStatisticsUrl, params, handler, 1, true, "", true);
    }

    /**
     * 根据时间显示推广信息
     *
     * @param position 时间点, 0:本日 1:昨日 2:本月 3:上月
     */
    private void showRange(int position) {
        // Tab taps before any report is available are ignored.
        if (reportData == null) {
            return;
        }
        // reportData must contain a "reports" object, since it is used here without a null check.
        JSONObject reports = reportData.getJSONObject("reports");
        JSONObject data = null;
        // Example: position 2 reads reports.present_month and sets range to "present_month"; a
        // position above 3 leaves data null and range unchanged.
        if (position == 0) {
            data = reports.getJSONObject("today");
            range = "today";
        } else if (position == 1) {
            data = reports.getJSONObject("yesterday");
            range = "yesterday";
        } else if (position == 2) {
            data = reports.getJSONObject("present_month");
            range = "present_month";
        } else if (position == 3) {
            data = reports.getJSONObject("last_month");
            range = "last_month";
        }
        // A missing period object leaves the views as they were, although range has already been
        // set above.
        if (data == null) return;
        /* 推广总奖金 */
        tv_earn.setText(CommonUtils.getRMB() + data.getString("earn"));
        {
            /* 个人推广信息 */
            JSONObject spread_info = data.getJSONObject("spread_info");
            // spread_info and team_info must both exist in the period object; counts become text
            // by concatenation, so an absent count shows as "null".
            tv_earn_my.setText(CommonUtils.getRMB() + spread_info.getString("earn"));
            tv_num_click.setText(spread_info.getInteger("click_num") + "");
            tv_num_register.setText(spread_info.getInteger("register_num") + "");
            tv_num_order.setText(spread_info.getInteger("order_num") + "");
            /* 团队推广 */
            JSONObject team_info = data.getJSONObject("team_info");
            tv_earn_team.setText(CommonUtils.getRMB() + team_info.getString("earn"));
            tv_num_team_click.setText(team_info.getInteger("click_num") + "");
            tv_num_team_register.setText(team_info.getInteger("register_num") + "");
            tv_num_team_order.setText(team_info.getInteger("order_num") + "");
        }
    }

    /* 点击事件 */
    public void click(View view) {
        // Both detail entries pass the range last set by showRange, so the detail page uses the
        // period of the tab shown.
        switch (view.getId()) {
            case R.id.ll_report_my: //查看个人推广详情
                launchActivityWithTwoExtras(ExtendEarnListActivity.class, "type", "self", "range", range);
                break;
            case R.id.ll_report_team: //查看团队推广详情
                launchActivityWithTwoExtras(ExtendEarnListActivity.class, "type", "team", "range", range);
                break;
            case R.id.btn_sure:
                launchActivity(ExtendCreateActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_report);
        init();
    }

    /* 处理推广报表返回 */
    private void handleReportResponse(Message msg) {
        // Only messages whose what is 2146 are handled; all others are ignored.
        if (msg.what == 2146) {
            JSONObject result = (JSONObject) msg.obj;
            int status = result.getInteger("status");
            if (status == 0) {
                // The fetched data replaces any report passed in through the intent, and the
                // figures for tab 0 are shown.
                reportData = JsonUtils.getJsonObject(result, "data");
                showRange(0);
            } else {
                // On failure any figures already shown stay on screen and only the server message
                // appears.
                ToastUtils.toastShort(result.getString("message"));
            }
        }
    }

    //---------------------------响应服务器回调----------------------------------//
    private static class ReportHandler extends Handler {
        /**
         * Weak reference, so a pending reply does not keep the activity alive; after collection
         * the message is dropped.
         */
        WeakReference<ExtendReportActivity> activityRef;

        public ReportHandler(ExtendReportActivity activity) {
            this.activityRef = new WeakReference<ExtendReportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExtendReportActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleReportResponse(msg);
            }
        }
    }

    /**
     * Field initialisers run during construction, so this handler exists before onCreate calls
     * init and possibly loadReport.
     */
    private Handler handler = new ReportHandler(this);
}
