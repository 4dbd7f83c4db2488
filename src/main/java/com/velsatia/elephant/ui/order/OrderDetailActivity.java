/*
 * Shows an order's detail screen as three swipeable tabs: order details, progress pictures and
 * messages. initData reads the order number, start tab and order type from the intent, and
 * initPager builds the pages. The detail page depends on the type: "sd" gets FragmentOrderDetailSd
 * and anything else gets FragmentOrderDetailPub. That page reports back through a listener, which
 * supplies the status and identity used by the help button and asks for one-time guide overlays.
 * Later starts refresh the detail page, picker results for code 1329 go to the picture page, and
 * closing the screen posts a refresh event on EventBus.
 */
package com.velsatia.elephant.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.KeyboardUtils;
import com.velsatia.elephant.utils.LayoutUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    View view_bar;

    @BindView(R.id.tab_layout)
    XTabLayout tab_layout;
    @BindView(R.id.viewpager)
    XViewPager viewpager;

    /**
     * Anchors highlighted by the guide overlays; showFirstGuide uses both, showCancelGuide only
     * the first.
     */
    @BindView(R.id.tv_guide_tab_one)
    TextView tv_guide_tab_one;

    @BindView(R.id.tv_guide_tab_two)
    TextView tv_guide_tab_two;

    /**
     * Pages in tab order: detail at 0, pictures at 1, messages at 2; onPageSelected and initData
     * rely on these positions.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one {key, title} entry per tab, read by OrderPagerAdapter.getPageTitle at the same
     * index as fragments.
     */
    private JSONArray tabs = new JSONArray();

    private String orderType = "";
    private String orderNo = "";
    private String goType = "";

    /**
     * Only one of sdFragment and pubFragment is created, depending on orderType; the other stays
     * null, which the null checks in onStart and the guide callbacks handle.
     */
    private FragmentOrderDetailSd sdFragment;
    private FragmentOrderDetailPub pubFragment;
    private FragmentOrderPic picFragment;
    private FragmentOrderMessage messageFragment;

    /**
     * Makes the detail page refresh only when the activity starts again, not on its first start.
     */
    private boolean firstStart = true;
    /**
     * Both stay null until the detail page calls onGetOrderInfo; the help button does nothing
     * while both are empty.
     */
    private String orderStatus;
    private String identity;

    /**
     * Reads "status" and "identity" from the order's "basic" object.
     */
    private void parseBasicInfo(JSONObject orderObj) {
        JSONObject obj = JsonUtils.getJsonObject(orderObj, "basic");
        orderStatus = JsonUtils.getJsonString(obj, "status");
        identity = JsonUtils.getJsonString(obj, "identity");
    }

    /**
     * Appends a tab entry; the order of calls sets tab order, so it must match the order in which
     * fragments are added.
     */
    private void addTab(String key, String title) {
        JSONObject obj = new JSONObject();
        obj.put("key", key);
        obj.put("title", title);
        tabs.add(obj);
    }

    /**
     * Shows a two-page overlay: the first page highlights the first tab and the second page the
     * second tab. The second page's next button closes the overlay and hands over to
     * sdFragment.showGuide. Both pages fade in and out over 250 ms, and fill-after keeps the end
     * alpha. Showing it only once comes from the preference flags checked in initPager.
     */
    private void showFirstGuide() {

        Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(250);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(250);
        exitAnimation.setFillAfter(true);


        NewbieGuide.with(this)
                .setLabel("guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(tv_guide_tab_one)
                        .setLayoutRes(R.layout.guide_order_detail_one, R.id.tv_next)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // The first page wires only the skip button and sets no next
                                // handler of its own.
                                bindSkipButton(view, controller);
                            }
                        })
                )

                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(tv_guide_tab_two)
                        .setLayoutRes(R.layout.guide_order_detail_two, R.id.tv_next)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {

                                bindSkipButton(view, controller);

                                view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The overlay is removed first, then the detail fragment
                                        // continues with its own guide steps.
                                        controller.remove();

                                        if (sdFragment != null) {
                                            sdFragment.showGuide();
                                        }

                                    }
                                });
                            }
                        })
                )
                .show();
    }

    /**
     * Shows a single-page overlay whose next button closes it and asks whichever detail fragment
     * exists to show its cancel guide.
     */
    private void showCancelGuide() {

        Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(250);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(250);
        exitAnimation.setFillAfter(true);


        NewbieGuide.with(this)
                .setLabel("guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(tv_guide_tab_one)
                        .setLayoutRes(R.layout.guide_order_detail_calcel_one, R.id.tv_next)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {

                                bindSkipButton(view, controller);

                                view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();

                                        if (sdFragment != null) {
                                            sdFragment.showGuideCancel();
                                        }
                                        if (pubFragment != null) {
                                            pubFragment.showGuideCancel();
                                        }

                                    }
                                });
                            }
                        })
                )

                .show();
    }


    /**
     * Makes the inflated page's tv_skip end the whole guide at once by removing the controller.
     */
    private void bindSkipButton(View view, final Controller controller) {
        view.findViewById(R.id.tv_skip)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.remove();
                    }
                });
    }

    /**
     * Reads the intent extras before initPager because the page choice and page arguments depend
     * on them; a "message" go_type then opens the message tab at index 2.
     */
    private void initData() {

        orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
        goType = CommonUtils.getIntentString(getIntent(), "go_type");
        orderType = CommonUtils.getIntentString(getIntent(), "order_type");

        AppConfig.isOrderDetailOpen = true;

        initPager();

        if ("message".equals(goType)) {
            viewpager.setCurrentItem(2);
        }

    }

    /**
     * Builds tabs and pages in the same order, gives each page an order_no argument, attaches the
     * adapter and tab bar, and registers the page-change listener.
     */
    private void initPager() {


        // Cleared so the titles are not repeated if the pager is built again.
        tabs.clear();
        addTab("detail", "　订单　");
        addTab("pic", "　进度图　");
        addTab("message", "　留言　");

        JSONObject detailArgs = new JSONObject();
        detailArgs.put("order_no", orderNo);


        // Only "sd" orders get the detail page that can jump to pictures and ask for the
        // first-time guide; the other detail page asks only for the cancel guide.
        if ("sd".equals(orderType)) {

            sdFragment = FragmentOrderDetailSd.newInstance(detailArgs);
            fragments.add(sdFragment);

            sdFragment.setListener(new FragmentOrderDetailSd.DetailCallback() {
                @Override
                public void onFirstPic() {
                    // Jumps to the pictures tab.
                    viewpager.setCurrentItem(1);
                }

                @Override
                public void onShowGuide(boolean first, boolean cancel) {
                    // Each guide is gated by its own preference flag, which defaults to true. The
                    // flag is written false before the guide is shown, so this path does not show
                    // that guide again. A single call can request both guides, and then both
                    // overlays are started.
                    if (first && PrefUtils.getPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_ing", true)) {
                        PrefUtils.setPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_ing", false);
                        showFirstGuide();
                    }

                    if (cancel && PrefUtils.getPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_cancel", true)) {
                        PrefUtils.setPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_cancel", false);
                        showCancelGuide();
                    }
                }

                @Override
                public void onGetOrderInfo(JSONObject orderObj) {
                    parseBasicInfo(orderObj);
                }
            });

        } else {

            pubFragment = FragmentOrderDetailPub.newInstance(detailArgs);
            pubFragment.setListener(new FragmentOrderDetailPub.OrderDetailListener() {
                @Override
                public void onShowGuide(boolean cancel) {
                    if (cancel && PrefUtils.getPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_cancel", true)) {
                        PrefUtils.setPrefBoolean(OrderDetailActivity.this, "sp_first_guide_order_cancel", false);
                        showCancelGuide();
                    }
                }

                @Override
                public void onGetOrderInfo(JSONObject orderObj) {
                    parseBasicInfo(orderObj);
                }
            });

            fragments.add(pubFragment);
        }


        JSONObject picArgs = new JSONObject();
        picArgs.put("order_no", orderNo);
        picFragment = FragmentOrderPic.newInstance(picArgs);

        // The picture page asks for a detail refresh, which only sd orders act on.
        picFragment.setListener(new FragmentOrderPic.FirstPicRefreshListener() {
            @Override
            public void onFirstPicRefreshOrder() {
                if ("sd".equals(orderType)) {
                    if (sdFragment != null) {
                        sdFragment.onRefresh();
                    }
                }
            }
        });

        fragments.add(picFragment);


        JSONObject messageArgs = new JSONObject();
        messageArgs.put("order_no", orderNo);
        messageFragment = FragmentOrderMessage.newInstance(messageArgs);
        fragments.add(messageFragment);


        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabs);


        viewpager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive off screen, so each page keeps its state while
        // the user swipes.
        viewpager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(viewpager);
        // Starts on the detail tab; initData may then switch to messages.
        viewpager.setCurrentItem(0);


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                KeyboardUtils.get().isSoftShowing(OrderDetailActivity.this);

                // Entering the pictures tab reloads it every time.
                if (position == 1) {
                    if (picFragment != null) {
                        picFragment.reFresh();
                    }
                }

                if (messageFragment != null) {
                    // Entering the messages tab marks this order's messages read in AppLocalStore
                    // and tells the fragment it is visible; any other tab tells it that it is
                    // hidden.
                    if (position == 2) {

                        AppLocalStore.getInstance().setMsgOrderRead(OrderDetailActivity.this, orderNo);

                        messageFragment.setIsShow(true);
                    } else {
                        messageFragment.setIsShow(false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 1329 are passed on to picFragment; other codes stop at the
        // base class.
        if (requestCode == 1329) {
            if (picFragment != null) {
                picFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick({R.id.iv_help_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help_order:

                if (!ClickUtils.isFastClick()) {

                    // Opens the guide page when status or identity is non-empty; for example,
                    // status "2" and identity "1" give introduceUrl +
                    // "/order?status=2&identity=1&ish5=N".
                    if (!StringUtils.isNull(orderStatus) || !StringUtils.isNull(identity)) {

                        String url = ApiUrls.introduceUrl + "/order" + "?status=" + orderStatus + "&identity=" + identity + "&ish5=N";
                        launchActivityWithTwoExtras(WebViewActivity.class,
                                "title", "代练宝典",
                                "url", url);

                    }
                }


                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Makes the status bar transparent and gives view_bar the status bar height through
        // LayoutUtils.
        StatusBarUtils.transparencyBar(this);
        LayoutUtils.get().layoutParams(view_bar, 1, StatusBarUtils.getStatusBarHeight(this));

        setTitleText("订单详情");


        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts "event_bus_refresh_order" once the screen is destroyed, so subscribers can reload
        // their order data.
        EventBus.getDefault().post(new TypedValue("event_bus_refresh_order", ""));
    }

    /**
     * Refreshes whichever detail page exists on every start after the first, such as after
     * returning from the help page.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (sdFragment != null) {
            if (!firstStart) {
                sdFragment.onRefresh();
            }
        }

        if (pubFragment != null) {
            if (!firstStart) {
                pubFragment.onRefresh();
            }
        }

        firstStart = false;
    }


    /**
     * Serves the fragments and tab titles by position; it keeps references to the activity's list
     * and array, not copies.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private JSONArray tabs;

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, JSONArray tabs) {
            super(fm);
            this.fragments = fragments;
            this.tabs = tabs;

            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page in the FragmentManager with this id, so pages
            // are told apart by their fragment's hashCode rather than their position.
            return fragments.get(position).hashCode();
        }

        /**
         * Reports fixed positions for the sd detail, picture and message pages; every other
         * fragment, including FragmentOrderDetailPub, gets POSITION_NONE.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {

            Fragment fragment = (Fragment) object;

            if (fragment instanceof FragmentOrderDetailSd) {
                return 0;
            } else if (fragment instanceof FragmentOrderPic) {
                return 1;
            } else if (fragment instanceof FragmentOrderMessage) {
                return 2;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles come from tabs at the same index; an index past the end gives an empty title.
            if (position < tabs.size()) {
                return JsonUtils.getJsonString(JsonUtils.getJsonObject(tabs, position), "title");
            }

            return "";
        }
    }
}
