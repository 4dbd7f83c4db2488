/*
 * Shows the promotion bonus ranking with two tabs, this month and last month. onCreate sets the
 * layout, then init builds the tabs and the adapter before the first loadRank. A tab change or a
 * pull-to-refresh also calls loadRank, which sends the current rangeType to the server. The reply
 * reaches RankHandler as a Message, and RankHandler forwards it to handleRankResponse.
 * handleRankResponse refills the rankData array the adapter shows and stops the refresh indicator.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterExtendRank;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.widget.tab.TabEntity;
import com.velsatia.elephant.widget.tab.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推广排名榜
 */
public class ExtendRankActivity extends BaseActivity {
    /* butterknife */
    @BindView(R.id.plv) //排行ListView
            PullToRefreshListView plv;
    @BindView(R.id.tab_layout) //排行Title
    CommonTabLayout tab_layout;
    /* 其他 */
    private String[] tabTitles = {"本月奖金排行", "上月奖金排行"};
    /**
     * Created once and never reassigned, since the adapter built in initAdapter is given this same
     * object; replies refill it in place.
     */
    private JSONArray rankData = new JSONArray();//排行数据
    private int page = 1;//从第1页开始
    private AdapterExtendRank adapter;//Adapter
    /**
     * Sent as the "type" request parameter; onTabSelect switches it between "current" and "last"
     * before reloading.
     */
    private String rangeType = "current";//时间范围, current:当前月 last:上个月

    /**
     * Order matters: the tabs and the adapter must exist before loadRank, because handling its
     * reply touches adapter and plv.
     */
    private void init() {
        setTitleText("排行榜");
        initTabs();
        initAdapter();
        loadRank();
    }

    /* 初始化设配器 */
    private void initAdapter() {
        adapter = new AdapterExtendRank(rankData, this);
        plv.setAdapter(adapter);
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv.setOnRefreshListener(new PullToRefreshBase.RefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads the range that is already selected; handleRankResponse
                // later calls onRefreshComplete to end the refresh.
                loadRank();
            }
        });
    }

    /* 初始化排行Tab */
    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], R.mipmap.icon01, R.mipmap.icon01));
        }
        // The bound field is replaced by the view found from the window's decor view, and the cast
        // assumes R.id.tab_layout is a CommonTabLayout.
        tab_layout = (CommonTabLayout) ViewFinder.find(getWindow().getDecorView(), R.id.tab_layout);
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to "current" and 1 to "last", matching the order of tabTitles;
                // any other position would leave rangeType unchanged and reload the previous
                // range.
                if (position == 0) {
                    rangeType = "current";
                } else if (position == 1) {
                    rangeType = "last";
                }
                loadRank();
            }

            // Tapping the tab that is already selected does nothing, so no reload happens.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /* 加载推广排行榜 */
    private void loadRank() {
        Map<String, String> params = new HashMap<>();
        params.put("type", rangeType);
        // handler is passed so the server reply can come back to handleRankResponse through
        // RankHandler.
        ApiClient.getInstance().request(this, ApiUrls.inviteRankUrl, params, handler, 1, true, "", true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_rank);
        init();
    }

    //----------------------------响应服务器回调------------------------------------//
    private static class RankHandler extends Handler {
        /**
         * Weak reference, so a pending reply does not keep the activity in memory; once the
         * activity is collected, get returns null and the message is dropped.
         */
        WeakReference<ExtendRankActivity> activityRef;

        public RankHandler(ExtendRankActivity activity) {
            this.activityRef = new WeakReference<ExtendRankActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExtendRankActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleRankResponse(msg);
            }
        }
    }

    /* 处理推广排行响应 */
    private void handleRankResponse(Message msg) {
        // Only messages whose what is 2146 are handled; all others are ignored.
        if (msg.what == 2146) {
            JSONObject result = (JSONObject) msg.obj;
            // getInteger gives a boxed value that is unboxed here, so the reply must contain a
            // status field.
            int status = result.getInteger("status");
            if (status == 0) {
                // Clearing before addAll replaces the old rows instead of appending, so a tab
                // switch or refresh never mixes two ranges.
                rankData.clear();
                rankData.addAll(JsonUtils.getJsonArray(result, "data"));
                adapter.notifyDataSetChanged();
                plv.onRefreshComplete();
            } else {
                // On a non-zero status the list keeps its previous rows and only the server
                // message is shown.
                ToastUtils.toastShort(result.getString("message"));
                // Called on both paths so the refresh indicator stops even when the request fails.
                plv.onRefreshComplete();
            }
        }
    }

    /**
     * Field initialisers run during construction, so this handler already exists when onCreate
     * calls init and loadRank, even though it is declared last.
     */
    private Handler handler = new RankHandler(this);
}
