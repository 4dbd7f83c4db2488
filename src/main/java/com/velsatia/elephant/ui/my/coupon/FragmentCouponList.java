/*
 * Owned-coupon tab: loads the user's coupons page by page into a pull-to-refresh list and reports
 * the server's note text to a DescListener. requestCoupons sends the current page, and the weakly
 * held handler routes the reply to handleResult. handleResult clears the list on page 1 and
 * appends otherwise, advances the page after a non-empty batch, and passes the note on. Pull down
 * restarts at page 1 and pull up asks for the next page. Becoming visible while the shared reload
 * flag is set also restarts at page 1 and clears the flag.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterCouponList;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @name 我的现金券
 */
public class FragmentCouponList extends Fragment {
    private View rootView;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    private JSONArray coupons = new JSONArray();

    private AdapterCouponList couponAdapter;

    /**
     * Next page to request; it moves forward only after a page that returned entries.
     */
    private int page = 1;

    private Handler handler = new CouponListHandler(this);
    /**
     * Set by the hosting activity; when it is null, the note is dropped.
     */
    DescListener listener;

    private void requestCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        ApiClient.getInstance().request(getContext(), ApiUrls.couponListUrl, params, this.handler, 1, true, "", true);
    }

    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                int status = json.getInteger("status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    JSONArray jsonArray = JsonUtils.getJsonArray(data, "lists");
                    // Worked example: page 1 returns 10 coupons, so the list is cleared and filled
                    // with 10, and page becomes 2. A pull up then asks for page 2; if that comes
                    // back empty, nothing is added and page stays 2, so the next pull asks for
                    // page 2 again.
                    if (page == 1) {
                        coupons.clear();
                    }

                    if (jsonArray != null && jsonArray.size() != 0) {
                        page++;
                    }
                    coupons.addAll(jsonArray);
                    couponAdapter.notifyDataSetChanged();
                    // The note is passed on after every successful reply, including later pages,
                    // so the listener receives the latest one.
                    String note=JsonUtils.getJsonString(data,"note");
                    if (listener!=null){
                        listener.getDesc(note);
                    }
                }
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        couponAdapter = new AdapterCouponList(coupons, getContext(), "coupon");
        listView.setAdapter(couponAdapter);

        initListeners();
    }


    /**
     * 初始化监听器
     */
    private void initListeners() {
        listView.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));

        // Pull down and pull up are both enabled, giving refresh from the top and loading more at
        // the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
                // Resetting to 1 makes handleResult clear the list before adding the fresh first
                // page.
                page = 1;
                requestCoupons();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                requestCoupons();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        ButterKnife.bind(this, rootView);

        initAdapter();

        //页码从1开始
        page = 1;
        requestCoupons();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("tag","onHiddenChanged");
        // Called when CouponActivity hides or shows this fragment. A reload happens only when the
        // fragment becomes visible while the flag set by a coupon-center tap is true. Clearing the
        // flag stops later shows from reloading until another tap sets it.
        if (!hidden&& AppConfig.IS_COUPON_LIST_RELOAD){
            page=1;
            requestCoupons();

            AppConfig.IS_COUPON_LIST_RELOAD=false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private static class CouponListHandler extends Handler {
        WeakReference<FragmentCouponList> listRef;

        public CouponListHandler(FragmentCouponList list) {
            this.listRef = new WeakReference<FragmentCouponList>(list);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Replies that arrive after the fragment has been collected are dropped.
            FragmentCouponList list = listRef.get();
            if (list != null) {
                list.handleResult(msg);
            }
        }
    }

    public void setOnGetDescListener(DescListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private callback through which CouponActivity receives the note text as its usage
     * description.
     */
    interface DescListener {
        void getDesc(String desc);
    }
}
