/*
 * Coupon-center tab: requests the coupons on offer and shows them in a pull-to-refresh list.
 * Requests go out through ApiClient with this fragment's weakly held handler. handleResult
 * replaces the contents of the adapter's array and ends the refresh animation. Tapping a coupon
 * opens it in a web page and sets the shared reload flag. The owned-coupon tab checks that flag
 * when it is next shown and refetches its first page.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.velsatia.elephant.adapter.AdapterCouponGetList;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @name 领券中心
 */
public class FragmentCouponGetList extends Fragment {
    private View rootView;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    private JSONArray coupons = new JSONArray();
    private AdapterCouponGetList couponAdapter;
    private int page = 1;

    private Handler handler = new MessageHandler(this);

    /**
     * Sends an empty parameter map, so every call fetches the same full list whatever the pull
     * direction.
     */
    private void requestCoupons() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(getContext(), ApiUrls.couponCenterUrl, params, this.handler, 1, true, "", true);
    }

    private void handleResult(Message msg) {
        switch (msg.what) {
            // Only replies whose what equals 2146 are handled; a non-zero status keeps the old
            // rows but still stops the refresh indicator.
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                int status = json.getInteger("status");
                if (status == 0) {
                    // Cleared before adding, so each successful reply replaces the whole list
                    // instead of appending to it.
                    coupons.clear();
                    JSONArray jsonArray = JsonUtils.getJsonArray(json, "data");
                    coupons.addAll(jsonArray);
                    couponAdapter.notifyDataSetChanged();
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
        // The adapter is built on the coupons array itself, which handleResult edits in place.
        couponAdapter = new AdapterCouponGetList(coupons, getContext());
        listView.setAdapter(couponAdapter);

        initListeners();
    }


    /**
     * 初始化监听器
     */
    private void initListeners() {
        listView.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        // Both pull directions are enabled, and each one re-requests the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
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
                // Set before leaving, so the owned-coupon tab reloads when
                // FragmentCouponList.onHiddenChanged next sees it become visible.
                AppConfig.IS_COUPON_LIST_RELOAD = true;
                // The position is shifted down by one to index coupons. The page URL is
                // activityCouponUrl with the coupon id appended; for example, id 12 appends "12".
                JSONObject obj = JsonUtils.getJsonObject(coupons, position - 1);

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", ApiUrls.activityCouponUrl+ JsonUtils.getJsonInteger(obj, "id"));
                intent.putExtra("title", "领券中心");
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter and listeners must exist before the first request, because handleResult
        // notifies the adapter and ends the list's refresh.
        initAdapter();

        //页码从1开始
        page = 1;
        requestCoupons();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private static class MessageHandler extends Handler {
        WeakReference<FragmentCouponGetList> listRef;

        public MessageHandler(FragmentCouponGetList list) {
            this.listRef = new WeakReference<FragmentCouponGetList>(list);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the fragment has been collected, the reply is dropped.
            FragmentCouponGetList list = listRef.get();
            if (list != null) {
                list.handleResult(msg);
            }
        }
    }
}
