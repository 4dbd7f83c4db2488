/*
 * Shows the promotion home screen. At creation, one request to inviteStatisticsUrl fills in the
 * user's earnings, team counts, rules and an earnings panel showing today's figures. The reply's
 * data object is kept whole in userInfo, and its today and yesterday reports are kept separately
 * so the two earnings tabs can switch the panel without another request. The panel shows three
 * amounts, each prefixed with the currency sign from CommonUtils: the report's earn, its
 * spread_info earn and its team_info earn. Other taps open the create-promotion, ranking and
 * report screens, and the report screen receives userInfo as JSON text.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Describe:推广主页
 */
public class ExtendMainActivity extends BaseActivity {
    ///////////////////////////////////////////////////////////////////////////
    // initial
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_money_earn)
    TextView tv_money_earn;
    @BindView(R.id.tv_money_earn_last)
    TextView tv_money_earn_last;
    @BindView(R.id.tv_team_today)
    TextView tv_team_today;
    @BindView(R.id.tv_team_yesterday)
    TextView tv_team_yesterday;
    @BindView(R.id.tv_team_invite)
    TextView tv_team_invite;
    @BindView(R.id.tv_team_junior)
    TextView tv_team_junior;
    @BindView(R.id.tv_rules)
    TextView tv_rules;
    @BindView(R.id.tv_my_earn)
    TextView tv_my_earn;
    @BindView(R.id.tv_my_earn_extend)
    TextView tv_my_earn_extend;
    @BindView(R.id.tv_my_earn_team)
    TextView tv_my_earn_team;

    @BindView(R.id.ll_earn_today)
    LinearLayout ll_earn_today;
    @BindView(R.id.ll_earn_yes)
    LinearLayout ll_earn_yes;
    @BindView(R.id.tv_earn_today)
    TextView tv_earn_today;
    @BindView(R.id.tv_earn_yes)
    TextView tv_earn_yes;
    @BindView(R.id.view_earn_today)
    View view_earn_today;
    @BindView(R.id.view_earn_yes)
    View view_earn_yes;

    /**
     * The whole data object from the last successful reply; it stays null until then, and the
     * tv_report branch checks for that.
     */
    private JSONObject userInfo;
    /**
     * Today's report from data.reports; both the first fill and the today tab read the panel
     * amounts from it.
     */
    private JSONObject todayReport;
    /**
     * Yesterday's report, read only when the yesterday tab is tapped.
     */
    private JSONObject yesterdayReport;
    private Handler handler = new MainHandler(this);

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_main);

        initTitleBar();
        requestMainData();
    }

    ///////////////////////////////////////////////////////////////////////////
    // response
    ///////////////////////////////////////////////////////////////////////////
    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status") == 0) {

                    // Replaces userInfo on each successful reply, so a later tap on the report
                    // button passes the newest data.
                    userInfo = JsonUtils.getJsonObject(jsonObject, "data");
                    tv_nickname.setText("欢迎您," + userInfo.getString("nickname"));
                    tv_money_earn.setText(userInfo.getString("earn"));
                    tv_money_earn_last.setText(userInfo.getString("last_month_earn"));

                    JSONObject team = JsonUtils.getJsonObject(userInfo, "team_info");
                    // Each team count is read through JsonUtils.getJsonInteger and shown with the
                    // 人 suffix.
                    tv_team_today.setText(JsonUtils.getJsonInteger(team, "today") + "人");
                    tv_team_yesterday.setText(JsonUtils.getJsonInteger(team, "yesterday") + "人");
                    tv_team_invite.setText(JsonUtils.getJsonInteger(team, "invite_num") + "人");
                    tv_team_junior.setText(JsonUtils.getJsonInteger(team, "junior_num") + "人");

                    // The today and yesterday report objects are taken from reports here and kept
                    // in fields for the tab clicks.
                    JSONObject reports = JsonUtils.getJsonObject(userInfo, "reports");
                    todayReport = JsonUtils.getJsonObject(reports, "today");//今日
                    yesterdayReport = JsonUtils.getJsonObject(reports, "yesterday");//昨日

                    // The first fill shows today's figures, which matches the today tab's
                    // highlighted state.
                    tv_my_earn.setText(CommonUtils.getRMB() + todayReport.getString("earn"));
                    JSONObject spread = JsonUtils.getJsonObject(todayReport, "spread_info");
                    tv_my_earn_extend.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(spread, "earn"));
                    JSONObject team2 = JsonUtils.getJsonObject(todayReport, "team_info");
                    tv_my_earn_team.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(team2, "earn"));

                    // The rules text is set last, from the top level of data.
                    tv_rules.setText(userInfo.getString("rules"));

                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                break;
        }
    }

////////////////////////////////////////////////////////////////////
// initial
////////////////////////////////////////////////////////////////////

    private void initTitleBar() {
        setTitleText("推广主页");
        // The leading spaces belong to the button label; tapping it opens ExtendRankActivity.
        addRightTextButton("       排行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(ExtendRankActivity.class);
            }
        });
    }

////////////////////////////////////////////////////////////////////
// request
////////////////////////////////////////////////////////////////////

    private void requestMainData() {
        HashMap<String, String> params = new HashMap<>();

        ApiClient.getInstance().request(this, ApiUrls.inviteStatisticsUrl, params, handler, 1,
                true, "", true);
    }

////////////////////////////////////////////////////////////////////
// 业务处理
////////////////////////////////////////////////////////////////////

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure://创建推广
                launchActivity(ExtendCreateActivity.class);
                break;
            case R.id.ll_earn_today://今日收益
                // Highlights the today tab and shows its underline, dims the yesterday tab, and
                // then redraws the three amounts from todayReport.
                tv_earn_today.setTextColor(getResources().getColor(R.color.app_color));
                tv_earn_yes.setTextColor(getResources().getColor(R.color.color2));
                view_earn_today.setVisibility(View.VISIBLE);
                view_earn_yes.setVisibility(View.INVISIBLE);

                tv_my_earn.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(todayReport, "earn"));
                JSONObject spread1 = JsonUtils.getJsonObject(todayReport, "spread_info");
                tv_my_earn_extend.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(spread1, "earn"));
                JSONObject team1 = JsonUtils.getJsonObject(todayReport, "team_info");
                tv_my_earn_team.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(team1, "earn"));
                break;
            case R.id.ll_earn_yes://昨日收益
                // Mirror of the today branch: yesterday gets the app color and the underline, and
                // the amounts come from yesterdayReport.
                tv_earn_today.setTextColor(getResources().getColor(R.color.color2));
                tv_earn_yes.setTextColor(getResources().getColor(R.color.app_color));
                view_earn_today.setVisibility(View.INVISIBLE);
                view_earn_yes.setVisibility(View.VISIBLE);

                tv_my_earn.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(yesterdayReport, "earn"));
                JSONObject spread2 = JsonUtils.getJsonObject(yesterdayReport, "spread_info");
                tv_my_earn_extend.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(spread2, "earn"));
                JSONObject team2 = JsonUtils.getJsonObject(yesterdayReport, "team_info");
                tv_my_earn_team.setText(CommonUtils.getRMB() + JsonUtils.getJsonString(team2, "earn"));
                break;
            case R.id.tv_report://报表
                // Before the first successful reply userInfo is null, so an empty string is passed
                // instead of calling toString.
                String beanInfo = userInfo == null ? "" : userInfo.toString();
                // The receiving screen reads the data as JSON text under the key object.
                launchActivityWithExtra(ExtendReportActivity.class, "object", beanInfo);
                break;
        }
    }

////////////////////////////////////////////////////////////////////
// inner class
////////////////////////////////////////////////////////////////////

    private static class MainHandler extends Handler {
        WeakReference<ExtendMainActivity> activityRef;

        public MainHandler(ExtendMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is held weakly; once it has been collected, the reply is dropped.
            ExtendMainActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }


}
