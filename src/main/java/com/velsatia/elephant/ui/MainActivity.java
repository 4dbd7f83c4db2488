package com.velsatia.elephant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.AppKeys;
import com.velsatia.elephant.ui.main.FragmentHall;
import com.velsatia.elephant.ui.main.FragmentMain;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.FragmentMy;
import com.velsatia.elephant.ui.main.FragmentOrder;
import com.velsatia.elephant.ui.my.activity.ActivityActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClipboardUtils;
import com.velsatia.elephant.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、大厅、订单、消息、我的 五个tab
 */
public class MainActivity extends BaseActivity implements FragmentMain.MainCallback, FragmentOrder.HallListener, FragmentMy.MainDetailListener {

    private static final int TAB_MAIN = 0;
    private static final int TAB_HALL = 1;
    private static final int TAB_ORDER = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MY = 4;

    private FragmentMain fragmentMain;
    private FragmentHall fragmentHall;
    private FragmentOrder fragmentOrder;
    private FragmentMessage fragmentMessage;
    private FragmentMy fragmentMy;
    private Fragment[] fragments;
    private boolean[] added = new boolean[5];
    private TextView[] tabViews;
    private TextView tv_un_read_num;
    private int currentTab = -1;
    private int msgOrderUnread = 0;
    private int msgSystemUnread = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            // Tabs restored from the saved state are removed; the tabs are added anew below.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.content) transaction.remove(fragment);
            }
            transaction.commitNow();
        }
        initFragments();
        initTabs();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTab(TAB_MAIN);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取剪切板中的订单分享口令
        ClipboardUtils.getContentOrderShare(this);
        refreshUnReadNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initFragments() {
        fragmentMain = new FragmentMain();
        fragmentMain.setCallBack(this);
        fragmentHall = new FragmentHall();
        fragmentOrder = new FragmentOrder();
        fragmentOrder.setCallBack(this);
        fragmentMessage = new FragmentMessage();
        fragmentMy = new FragmentMy();
        fragmentMy.setCallBack(this);
        fragments = new Fragment[]{fragmentMain, fragmentHall, fragmentOrder, fragmentMessage, fragmentMy};
    }

    private void initTabs() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_main),
                (TextView) findViewById(R.id.tv_tab_hall),
                (TextView) findViewById(R.id.tv_tab_order),
                (TextView) findViewById(R.id.tv_tab_message),
                (TextView) findViewById(R.id.tv_tab_my)};
        tv_un_read_num = (TextView) findViewById(R.id.tv_un_read_num);
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    /**
     * 切换tab：第一次显示时才添加fragment，之后只做显示隐藏
     */
    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (added[i] && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (added[index]) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.content, fragments[index]);
            added[index] = true;
        }
        transaction.commit();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.app_color : R.color.color3));
        }
    }

    /**
     * 其他页面带参数进入主界面
     */
    private void handleIntent(Intent intent) {
        String goMainDetail = CommonUtils.getIntentString(intent, "go_main_detail");
        if ("goHall".equals(goMainDetail)) {
            goHall();
        } else if ("goOrder".equals(goMainDetail)) {
            goMyOrder();
        } else if ("goOrderPub".equals(goMainDetail)) {
            goMainDetail("goOrderPub");
        } else if ("goActivity".equals(goMainDetail)) {
            goActivity();
        }
        //推送进入订单消息
        if (intent.getIntExtra("tag", -1) == 3) {
            showTab(TAB_MESSAGE);
        }
    }

    /**
     * 消息tab上的未读条数：订单消息加系统消息
     */
    private void refreshUnReadNum() {
        msgOrderUnread = AppLocalStore.getInstance().getMsgOrderUnreadNum(this);
        msgSystemUnread = AppLocalStore.getInstance().getMsgSystemUnreadNum(this);
        showUnReadNum();
    }

    private void showUnReadNum() {
        int count = msgOrderUnread + msgSystemUnread;
        if (count > 0) {
            tv_un_read_num.setText(count > 99 ? "99+" : count + "");
            tv_un_read_num.setVisibility(View.VISIBLE);
        } else {
            tv_un_read_num.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue event) {
        String type = event.getType();
        if (AppKeys.EVENT_LOGIN_REFRESH.equals(type)) {
            fragmentMain.loginRefresh();
            refreshUnReadNum();
        } else if (AppKeys.EVENT_COMPLETE_INFO_OK.equals(type)) {
            fragmentMain.getActivityAgain();
        } else if (AppKeys.EVENT_REFRESH_ORDER.equals(type) || AppKeys.EVENT_REFRESH_SYSTEM.equals(type)) {
            refreshUnReadNum();
        } else if (AppKeys.EVENT_REFRESH_SYSTEM_FRAGMENT.equals(type)) {
            msgSystemUnread = (Integer) event.getObject();
            showUnReadNum();
        } else if (AppKeys.EVENT_FINISH_MAIN_ACTIVITY.equals(type)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String action) {
        if (AppKeys.EVENT_UNREAD_NUM.equals(action)) {
            refreshUnReadNum();
        }
    }

    @Override
    public void goHall() {
        showTab(TAB_HALL);
    }

    @Override
    public void goMyOrder() {
        showTab(TAB_ORDER);
    }

    @Override
    public void goActivity() {
        startActivity(new Intent(this, ActivityActivity.class));
    }

    @Override
    public void goMainDetail(String type) {
        if ("goOrderPub".equals(type)) {
            showTab(TAB_ORDER);
            fragmentOrder.setSelection(1);
        } else if ("goOrderSd".equals(type)) {
            showTab(TAB_ORDER);
            fragmentOrder.setSelection(0);
        }
    }
}
