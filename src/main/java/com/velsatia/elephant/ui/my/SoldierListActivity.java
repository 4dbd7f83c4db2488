/*
 * Paged soldier list for this account, with pull-down to reload from the start and pull-up to
 * fetch the next page, plus row actions to blacklist, unblacklist or delete an account. loadPage
 * sends the current page number. The reply in processMessage either replaces (page 1) or appends
 * to the JSONArray backing the adapter, and advances page only when rows come back. A successful
 * row action, or an event_bus_add_soldier event, resets page to 1 and reloads. Swiped-open rows
 * are tracked in a static set, so only one stays open at a time and all of them close when the
 * user starts scrolling.
 */
package com.velsatia.elephant.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterSoldierList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.ActivityAddSoldier;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.SwipeListLayout;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小弟列表
 */
public class SoldierListActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private AdapterSoldierList adapter;
    /**
     * Backing rows for the adapter, cleared and appended to in place by processMessage.
     */
    private JSONArray data = new JSONArray();

    /**
     * The next page to request, starting at 1. Example: if page 1 returns rows, page becomes 2 and
     * a pull-up asks for page 2; if that reply is empty, page stays 2 and the next pull-up asks
     * for page 2 again.
     */
    private int page = 1;

    private static class SoldierHandler extends Handler {
        WeakReference<SoldierListActivity> activityRef;

        public SoldierHandler(SoldierListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SoldierListActivity activity = activityRef.get();
            if (activity != null) {
                activity.processMessage(msg);
            }
        }
    }

    private Handler handler = new SoldierHandler(this);//弱引用解决内存泄漏

    private void processMessage(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            case 2146://小弟列表
                jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status").intValue() == 0) {
                    JSONArray lists = new JSONArray();
                    // If reading data or lists throws, lists stays the empty array created above,
                    // so nothing is appended.
                    try {
                        JSONObject dataO = JsonUtils.getJsonObject(jsonObject, "data");
                        lists = JsonUtils.getJsonArray(dataO, "lists");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Page 1 means a fresh load, so old rows are dropped first; later pages only
                    // append.
                    if (page == 1) {
                        data.clear();
                    }
                    if (lists != null && lists.size() != 0) {
                        page++;
                    }
                    data.addAll(lists);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                // Called whatever the status, so the pull indicator also stops on a failed reply.
                listView.onRefreshComplete();
                break;
            case 2147://小弟黑名单、取消黑名单、删除小弟
                jsonObject = (JSONObject) msg.obj;
                // After a successful blacklist, unblacklist or delete, the whole list reloads from
                // page 1. The server message is toasted whether or not the action succeeded.
                if (jsonObject.getInteger("status").intValue() == 0) {
                    page = 1;
                    loadPage();
                }
                ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject, "message"));
                break;

            default:
                break;
        }
    }

    /**
     * 删除我的小弟
     *
     * @param account_id
     */
    private void requestDelete(String account_id) {
        Map<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        // The three row actions all pass request code 2 to ApiClient, while loadPage passes 1.
        ApiClient.getInstance().request(this, ApiUrls.mySoldierDeleteUrl, map, handler, 2, true, "", true);
    }

    /**
     * 小弟黑名单
     *
     * @param account_id
     */
    private void requestBlack(String account_id) {
        Map<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        ApiClient.getInstance().request(this, ApiUrls.mySoldierBlackUrl, map, handler, 2, true, "", true);
    }

    /**
     * 取消小弟黑名单
     *
     * @param account_id
     */
    private void requestCancelBlack(String account_id) {
        Map<String, String> map = new HashMap<>();
        map.put("account_id", account_id);
        ApiClient.getInstance().request(this, ApiUrls.mySoldierCancelBlackUrl, map, handler, 2, true, "", true);
    }


    private void initView() {
        setTitleText("打手管理");

        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        addRightImageButton(R.mipmap.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(ActivityAddSoldier.class);
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.out_to_bottom);
            }
        });

        adapter = new AdapterSoldierList(data, this);
        listView.setAdapter(adapter);
        listView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        // BOTH enables pull-down and pull-up together. Pull-down resets page to 1, while pull-up
        // keeps the current page so the next one is fetched.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling closes every open swipe row with animation and empties the set,
                // so no row stays open while the list moves.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && selectedLayouts.size() > 0) {
                    Iterator<SwipeListLayout> it = selectedLayouts.iterator();
                    while (it.hasNext()) {
                        SwipeListLayout layout = it.next();
                        layout.setStatus(SwipeListLayout.Status.Close, true);
                        selectedLayouts.remove(layout);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        //点击事件
        adapter.setOnSoldierListener(new AdapterSoldierList.SoldierActionListener() {
            @Override
            public void onBlack(String id) {//小弟黑名单
                requestBlack(id);
            }

            @Override
            public void onCancelBlack(String id) {//取消小弟黑名单
                requestCancelBlack(id);
            }

            @Override
            public void onDelete(String id) {//删除小弟
                requestDelete(id);
            }
        });
    }

    /**
     * Sends page as a string and never changes page itself; processMessage advances it when rows
     * arrive.
     */
    private void loadPage() {

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        ApiClient.getInstance().request(this, ApiUrls.mySoldierListUrl, map, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soldier_list);//打手管理
        initView();
        page = 1;
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    //开启、关闭滑动列表
    private static Set<SwipeListLayout> selectedLayouts = new HashSet<>();

    /**
     * Status listener for one SwipeListLayout, keeping at most one row open. When this row opens,
     * every tracked row is closed and removed, then this row is added. Any other status removes
     * this row. The set it uses is static, so it is shared by all instances of the activity.
     */
    public static class SwipeCloseListener implements SwipeListLayout.SwipeStatusListener {

        private SwipeListLayout layout;

        public SwipeCloseListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item展开则将其关闭
                if (selectedLayouts.size() > 0) {
                    Iterator<SwipeListLayout> it = selectedLayouts.iterator();
                    while (it.hasNext()) {
                        SwipeListLayout l = it.next();
                        l.setStatus(SwipeListLayout.Status.Close, true);
                        selectedLayouts.remove(l);
                    }
                }
                selectedLayouts.add(layout);
            } else {
                if (selectedLayouts.contains(layout)) {
                    selectedLayouts.remove(layout);
                }
            }

        }

        @Override
        public void onStartCloseAnimation() {
        }

        @Override
        public void onStartOpenAnimation() {
        }
    }

    //添加打手后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue mtypedvalue) {

        // Delivered on the main thread. Only the event_bus_add_soldier type reloads from page 1;
        // every other TypedValue type is ignored.
        if ("event_bus_add_soldier".equals(mtypedvalue.getType())) {
            page = 1;
            loadPage();
        }
    }
}
