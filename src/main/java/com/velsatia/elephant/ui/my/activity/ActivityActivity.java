/*
 * Shows a filterable, paged list of activities that the user can apply to. A three-tab drop-down
 * menu narrows the list in steps. Picking a type refetches the game groups for that type code.
 * Picking a game fills the activity tab from that game's nested array. Picking an activity sets
 * activityId and reloads page 1. Server replies come back as Messages on a weakly referenced
 * Handler and are dispatched by msg.what in handleResult, which shares the page counter and the
 * JSONArray backing lists with the request methods. Tapping a row stores its id and opens a
 * confirmation dialog that is given the same handler, and the handler's 2114 case sends the apply
 * request.
 */
package com.velsatia.elephant.ui.my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.PopListAdapter;
import com.velsatia.elephant.adapter.OrderListAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.yyydjk.library.DropDownMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityActivity extends BaseActivity {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Inflated by hand in initView rather than bound, then handed to the drop-down menu as the
     * body shown under its tabs.
     */
    LinearLayout contentView;

    private List<View> dropViews = new ArrayList<>();
    /**
     * Default tab labels, in the same order as the views added to dropViews; the second and third
     * labels are put back whenever a higher-level pick resets those tabs.
     */
    private String[] tabTitles = {"活动类型", "游戏名称", "活动名称"};

    private PopListAdapter typeAdapter;
    private PopListAdapter gameAdapter;
    private PopListAdapter activityAdapter;

    private OrderListAdapter listAdapter;

    /**
     * Sent as the group parameter by requestGroups; it starts as limit_time, so the first game
     * fetch uses that type before the user picks one.
     */
    private String typeCode = "limit_time";
    /**
     * Type code of the last accepted pick, compared in the type click handler so that choosing the
     * same type again changes nothing.
     */
    private String lastTypeCode = "";

    /**
     * The adapters are built over these arrays, so the code clears and refills them in place and
     * then notifies the adapter, rather than assigning new arrays.
     */
    private JSONArray gameList = new JSONArray();
    private JSONArray activityList = new JSONArray();
    private JSONArray typeList = new JSONArray();
    private JSONArray applyList = new JSONArray();

    private String gameId = "";
    private String activityId = "";
    /**
     * Fixed filters for this screen: is_apply 0 and this is_rebate value go with every list
     * request, while the history screen varies them by tab.
     */
    private String isApply = "0";
    private String isRebate = "";
    private String applyId = "";
    private PullToRefreshListView refreshListView;

    /**
     * Next page to request; it is reset to 1 for a fresh load and advanced only when a page comes
     * back non-empty.
     */
    private int page = 1;


    private Handler handler = new ActivityHandler(this);

    /**
     * Holds the activity weakly so that a queued reply does not keep a finished screen alive; a
     * message that arrives after the activity has been collected is dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<ActivityActivity> activityRef;

        public ActivityHandler(ActivityActivity activityActivity) {
            activityRef = new WeakReference<ActivityActivity>(activityActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }

        }
    }

    /**
     * Dispatches server replies by msg.what; each JSON case reads a JSONObject from msg.obj and
     * treats status 0 as success.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject)msg.obj;
                if (JsonUtils.getJsonInteger(json, "status") == 0) {
                    JSONArray jsonArray = JsonUtils.getJsonArray(json, "data");
                    if (jsonArray != null) {
                        gameList.clear();
                        gameList.addAll(jsonArray);

                        // A new game list makes the old games' activities stale, so the activity
                        // list is emptied along with it.
                        activityList.clear();

                        gameAdapter.notifyDataSetChanged();
                        activityAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case 2147:
                json = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(json, "status") == 0) {

                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    JSONArray jsonArray = JsonUtils.getJsonArray(data, "lists");
                    // Page 1 replaces the rows and later pages append. Example: page 1 returns 10
                    // rows, so page becomes 2 and a pull-up asks for page 2; if page 2 comes back
                    // empty, page stays 2 and the next pull-up asks for it again.
                    if (page == 1) {
                        applyList.clear();
                    }
                    if (jsonArray.size() != 0) {
                        page ++;
                    }
                    applyList.addAll(jsonArray);
                    listAdapter.notifyDataSetChanged();
                    // Called on success here and on a failure status below, so the pull-to-refresh
                    // indicator always ends.
                    refreshListView.onRefreshComplete();

                } else {
                    // On failure the server message is shown and the rows stay as they were.
                    ToastUtils.toastShort(json.getString("message"));
                    refreshListView.onRefreshComplete();
                }
                break;
            case 2148:
                json = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(json, "status") == 0) {
                    // On success the list is reloaded from page 1; the server message is toasted
                    // whether or not the call succeeded.
                    page = 1;
                    requestActivities();
                }
                ToastUtils.toastShort(json.getString("message"));
                break;
            case 2114:
                // Sends the apply request for the row id that the list click stored in applyId.
                requestApply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it inflates contentView and refreshListView, which
        // initDropDownMenu and initRefresh then use.
        setContentView(R.layout.layout_drop);

        initView();
        initDropDownMenu();
        initRefresh();
    }


    private void initView() {
        setTitleText("活动返利");
        // Inflated with no parent, because the drop-down menu hosts it as its content body.
        contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_activity, null);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.plv_activity);
        refreshListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        listAdapter = new OrderListAdapter(applyList, this);
        refreshListView.setAdapter(listAdapter);

        // Both first requests go out here, with the default typeCode and page 1.
        requestGroups();
        requestActivities();

    }

    private void initDropDownMenu() {

        typeList.clear();
        // Type options come from a fixed JSON string; each entry supplies key_code, which is sent
        // to the server, and value_show, which becomes the tab text.
        typeList.addAll(JSON.parseArray(SelectOptions.TASK_TAGS));

        // init typeView
        final ListView typeView = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        typeAdapter = new PopListAdapter(typeList, this, "");
        typeView.setAdapter(typeAdapter);

        // init gameView
        final ListView gameView = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        gameAdapter = new PopListAdapter(gameList, this, "game_title");
        gameView.setAdapter(gameAdapter);

        // init activityView
        final ListView activityView = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        activityAdapter = new PopListAdapter(activityList, this, "title");
        activityView.setAdapter(activityAdapter);


        // Added in tab order so that each popup list matches its title in tabTitles.
        dropViews.add(typeView);
        dropViews.add(gameView);
        dropViews.add(activityView);

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropViews, contentView);


        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        typeCode = typeList.getJSONObject(position).getString("key_code");

                try {
                    // Choosing the same type as last time returns here, before the selection, the
                    // tab text or the menu are touched.
                    if (lastTypeCode.equals(typeCode)) {
                        return;
                    } else {
                        lastTypeCode = typeCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                typeAdapter.setSelection(position);
                mDropDownMenu.setTabText(typeList.getJSONObject(position).getString("value_show"));

                // A new type means a new set of games, so the games are refetched and the game and
                // activity tabs, their selections and activityId are all reset to match.
                requestGroups();
                try {
                    mDropDownMenu.setTabText(tabTitles[1], 2);
                    mDropDownMenu.setTabText(tabTitles[2], 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gameAdapter.setSelection(-1);
                activityAdapter.setSelection(-1);
                activityId = "";

                mDropDownMenu.closeMenu();
            }
        });

        gameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                gameAdapter.setSelection(position);
                mDropDownMenu.setTabText(gameList.getJSONObject(position).getString("game_title"));

                // The activity tab is filled from the picked game's nested activity array without
                // a request; the main list is not reloaded until an activity is picked.
                JSONArray jsonArray = gameList.getJSONObject(position).getJSONArray("activity");
                activityList.clear();
                activityList.addAll(jsonArray);
                activityAdapter.setSelection(-1);
                activityId = "";
                mDropDownMenu.setTabText(tabTitles[2], 4);

                mDropDownMenu.closeMenu();
            }
        });

        activityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                activityAdapter.setSelection(position);
                mDropDownMenu.setTabText(activityList.getJSONObject(position).getString("title"));

                // The integer id is turned into a string for the request map, and page is reset so
                // that the filtered list starts from its first page.
                activityId = "" + activityList.getJSONObject(position).getInteger("id");

                page = 1;
                requestActivities();

                mDropDownMenu.closeMenu();
            }
        });

    }

    private void initRefresh() {

        // Pulling down restarts at page 1; pulling up requests whatever page the last non-empty
        // reply left in page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestActivities();
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Row positions run one ahead of applyList indices, so position 1 maps to index 0;
                // the id is kept for requestApply, which runs when the handler later receives
                // 2114.
                applyId = "" + applyList.getJSONObject(i -1 ).getInteger("id");
                new WarmingDialog(ActivityActivity.this, handler, "确定申请该活动？").show();
            }
        });
    }

    private void requestGroups() {
        Map<String, String> map = new HashMap<>();
        map.put("group", typeCode);

        ApiClient.getInstance().request(this, ApiUrls.activitySelectionUrl, map, handler, 1, true, "", true);
    }


    /**
     * Sends the current filters together with the page counter; handleResult advances page once
     * the reply arrives.
     */
    private void requestActivities() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("game_id", gameId);
        map.put("activity_id", activityId);
        map.put("is_apply", isApply);
        map.put("is_rebate", isRebate);

        ApiClient.getInstance().request(this, ApiUrls.activityListsUrl, map, handler, 2, true, "", true);
    }


    private void requestApply() {

        Map<String, String> map = new HashMap<>();
        map.put("id", applyId);
        ApiClient.getInstance().request(this, ApiUrls.activityApplyUrl, map, handler, 3, true, "", true);
    }

    /**
     * Opens the rules page in a WebViewActivity with a title and URL, or opens the history screen,
     * depending on the view clicked.
     */
    public void click (View view) {
        switch (view.getId()) {
            case R.id.tv_activity_rule:
                launchActivityWithTwoExtras(WebViewActivity.class, "title", "活动规则", "url", ApiUrls.activityRuleUrl);
                break;
            case R.id.tv_fanli_history:
                launchActivity(ActivityHistoryActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drop-down first and leaves the screen only when no menu is showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
