/*
 * Tests the hall tab's order list against orders published by other accounts on the server.
 * publish creates a funded account and an order for it, and hallTab builds MainActivity and
 * switches to the hall tab. row and tap find and click an order by title in a pull list, and lists
 * checks the hall's plv_order list. The tests cover the three linked filter lists lv_1 to lv_3,
 * price filtering, keyword search with a type toggle, and paging by load-more and refresh.
 */
package com.velsatia.elephant.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHallTest extends AppTest {

    /** Another account publishes an order through the stand-in; returns its order number. */
    public static String publish(String title, String serverCode) {
        // Uses the default price of 20.
        return publish(title, serverCode, "20");
    }

    static String publish(String title, String serverCode, String price) {
        String mobile = newMobile();
        String token = server.createAccount(mobile, "发单" + mobile.substring(7));
        // Credits 500 and sets pay password pw so the create call below can pay for the order,
        // including its safety and speed amounts.
        server.credit(mobile, "500");
        server.setPayPassword(mobile, "pw");
        JSONObject r = server.call("publisher/create", token, "order_title", title, "server_code", serverCode,
                "order_price", price, "safe_money", "5", "speed_money", "5", "order_hours", "24",
                "game_account", "acc", "game_pwd", "pwd", "order_mobile", mobile, "pay_pwd", "pw");
        // A non-zero status fails the test and shows the whole response as the message.
        assertEquals(r.toString(), 0, r.getIntValue("status"));
        // The order number is read back from the server per mobile, not taken from the create
        // response.
        return server.lastOrderNo(mobile);
    }

    /** The main screen with its hall tab shown. */
    public static MainActivity hallTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_tab_hall).performClick();
        idle();
        // idle runs twice so that work queued during the first call is handled as well.
        idle();
        return main;
    }

    /** The list position of the row showing this order title in the pull list with this id, or -1. */
    public static int row(View root, int listId, String title) {
        // The given id belongs to the pull-to-refresh wrapper, and the ListView inside it has the
        // id android.R.id.list.
        ListView list = (ListView) root.findViewById(listId).findViewById(android.R.id.list);
        ListAdapter a = list.getAdapter();
        // Each row view is built fresh from the adapter, so the search covers every item, not only
        // those on screen; rows without tv_order_title are skipped.
        for (int i = 0; i < a.getCount(); i++) {
            TextView t = a.getView(i, null, list).findViewById(R.id.tv_order_title);
            if (t != null && title.equals(t.getText().toString())) return i;
        }
        return -1;
    }

    /** Taps the row showing this order title. */
    public static void tap(View root, int listId, String title) {
        allowTap();
        ListView list = (ListView) root.findViewById(listId).findViewById(android.R.id.list);
        list.performItemClick(null, row(root, listId, title), 0);
    }

    static boolean lists(View root, String title) {
        return row(root, R.id.plv_order, title) >= 0;
    }

    @Test
    public void hallListsPublishedOrderAndFiltersByServer() {
        publish("艾欧尼亚上分", "000100010001");
        publish("祖安上分", "000100010002");
        MainActivity main = hallTab();
        assertTrue(lists(main.getWindow().getDecorView(), "艾欧尼亚上分"));
        assertTrue(lists(main.getWindow().getDecorView(), "祖安上分"));

        ViewGroup three = (ViewGroup) main.findViewById(R.id.lv_1).getParent();
        ListView areas = three.findViewById(R.id.lv_2);
        // Row 1 of the second list and then row 0 of the third list select a server under which
        // only the first order stays listed, as the checks below require.
        areas.performItemClick(null, 1, 1);
        ListView servers = three.findViewById(R.id.lv_3);
        servers.performItemClick(null, 0, 0);
        idle();
        assertTrue(lists(main.getWindow().getDecorView(), "艾欧尼亚上分"));
        assertFalse(lists(main.getWindow().getDecorView(), "祖安上分"));
    }

    @Test
    public void advancedFilterNarrowsByPrice() {
        publish("高价单", "000100020001", "200");
        publish("低价单", "000100020001", "20");
        MainActivity main = hallTab();
        assertTrue(lists(main.getWindow().getDecorView(), "低价单"));
        tap(main, R.id.view_selection);
        // The advanced filter is a separate activity, so the tap's started intent is launched here
        // to interact with it.
        Activity select = startedActivity(nextStarted());
        ((GridView) select.findViewById(R.id.gridView_price)).performItemClick(null, 2, 2);
        select.findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(lists(main.getWindow().getDecorView(), "高价单"));
        assertFalse(lists(main.getWindow().getDecorView(), "低价单"));
    }

    static int count(View root, String prefix) {
        int n = 0;
        // Counts how many of the titles prefix+1 to prefix+12 are currently listed; after the
        // first page load with prefix 翻页单 this gives 10.
        for (int i = 1; i <= 12; i++) n += row(root, R.id.plv_order, prefix + i) >= 0 ? 1 : 0;
        return n;
    }

    @Test
    public void hallPagesWithLoadMoreAndRefresh() {
        // Twelve orders are published under one server code, two more than the first page holds,
        // as the count of 10 below shows.
        for (int i = 1; i <= 12; i++) publish("翻页单" + i, "000300020001");
        MainActivity main = hallTab();
        View root = main.getWindow().getDecorView();
        ViewGroup three = (ViewGroup) main.findViewById(R.id.lv_1).getParent();
        ((ListView) three.findViewById(R.id.lv_1)).performItemClick(null, 2, 2);
        ((ListView) three.findViewById(R.id.lv_2)).performItemClick(null, 2, 2);
        ((ListView) three.findViewById(R.id.lv_3)).performItemClick(null, 0, 0);
        idle();
        assertEquals(10, count(root, "翻页单"));
        // The newest order, number 12, is on the first page, so the oldest orders are the ones
        // left off it.
        assertTrue(lists(root, "翻页单12"));
        PullToRefreshListView plv = root.findViewById(R.id.plv_order);
        // Pulling from the end loads the next page and appends the remaining two orders, bringing
        // the count to 12.
        plv.setRefreshing(Mode.PULL_FROM_END);
        idle();
        assertEquals(12, count(root, "翻页单"));
        assertTrue(lists(root, "翻页单1"));
        // Pulling from the start reloads only the first page, so the appended orders drop out
        // again.
        plv.setRefreshing(Mode.PULL_FROM_START);
        idle();
        assertEquals(10, count(root, "翻页单"));
        assertFalse(lists(root, "翻页单1"));
    }

    @Test
    public void keywordSearchAndTypeToggle() {
        publish("关键词代练单", "000100010001", "20");
        publish("关键词大神单", "000100010001", "300");
        publish("无关的单", "000100010001", "20");
        MainActivity main = hallTab();
        View root = main.getWindow().getDecorView();
        EditText search = main.findViewById(R.id.ed_search);
        search.setText("关键词");
        // The search runs on the IME search action, not on text entry alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(lists(root, "关键词代练单"));
        assertTrue(lists(root, "关键词大神单"));
        assertFalse(lists(root, "无关的单"));
        // The iv_hall_rich toggle changes the order type, so only the keyword order priced 300
        // remains.
        tap(main, R.id.iv_hall_rich);
        assertTrue(lists(root, "关键词大神单"));
        assertFalse(lists(root, "关键词代练单"));
    }
}
