/*
 * Robolectric tests for the order tab of MainActivity. Each test seeds the shared `server` from
 * AppTest with accounts and orders, then starts MainActivity with a go_main_detail extra. It then
 * finds the FragmentSd or FragmentPub page nested inside FragmentOrder and checks list rows, the
 * intents that clicks start, and server state after an action. Started intents are read in order
 * through nextStarted, so orderTab discards the home tab's intents before a test reads its own.
 * publish and takenOrder are public and static, so any test can build the same orders.
 */
package com.velsatia.elephant.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.ActivityOrderServers;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.ui.pub.PubOrderActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTabTest extends AppTest {

    /** Publishes an order (pay password "pw") with the account's token; returns its number. */
    public static String publish(String mobile, String token, String title) {
        // The account is credited and given the pay password "pw" before the create call, because
        // that call sends "pw" as pay_pwd and asks for price 100 plus safe money 20 and speed
        // money 10.
        server.credit(mobile, "500");
        server.setPayPassword(mobile, "pw");
        server.call("publisher/create", token, "order_title", title, "server_code", "000100010001",
                "order_price", "100", "safe_money", "20", "speed_money", "10", "order_hours", "24",
                "game_account", "acc" + mobile, "game_pwd", "pwd", "order_mobile", mobile, "pay_pwd", "pw");
        // The order number is read back from the server for this mobile, not from the create
        // call's reply.
        return server.lastOrderNo(mobile);
    }

    /** An order published by a new account pubMobile and taken by a newly logged-in sdMobile (pay passwords "pw"). */
    public static String takenOrder(String pubMobile, String sdMobile) {
        // The publisher gets only a server-side account. Its display name takes the mobile from
        // index 7 on as a suffix, so each new mobile gives a distinct name; an 11-character mobile
        // gives its last four characters.
        String no = publish(pubMobile, server.createAccount(pubMobile, "发单" + pubMobile.substring(7)), "代练订单");
        // The taker logs in through loginAs, so the app under test runs as sdMobile. Real name,
        // credit and pay password are then set on the server before soldier/handle takes the order
        // with "pw".
        String sdToken = loginAs(sdMobile, "接单" + sdMobile.substring(7));
        server.passRealName(sdMobile);
        server.credit(sdMobile, "100");
        server.setPayPassword(sdMobile, "pw");
        server.call("soldier/handle", sdToken, "order_no", no, "pay_pwd", "pw");
        return no;
    }

    /**
     * Builds and sets up MainActivity with the given go_main_detail value. It runs idle twice so
     * that work queued during the first pass also runs. It then drains every started intent, so
     * the test's next nextStarted call only sees intents caused by its own actions.
     */
    private static MainActivity orderTab(String goMainDetail) {
        Intent i = new Intent().putExtra("go_main_detail", goMainDetail);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        idle();
        idle();
        // The empty body is intended: each call consumes one started intent, and the loop stops at
        // the first null.
        while (nextStarted() != null) {
            // the home tab's own pop-ups
        }
        return main;
    }

    /**
     * Looks only at child fragments of a FragmentOrder among the activity's fragments and returns
     * the view of the first child that is an instance of c. It fails with an AssertionError naming
     * c if no such child exists.
     */
    private static View page(MainActivity main, Class<? extends Fragment> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrder) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (c.isInstance(g)) return g.getView();
                }
            }
        }
        throw new AssertionError(c);
    }

    private static ListView list(View page) {
        // plv_order is a PullToRefreshListView; rows and adapter positions belong to the ListView
        // it wraps.
        return ((PullToRefreshListView) page.findViewById(R.id.plv_order)).getRefreshableView();
    }

    /** The row of the list's first order, as the list shows it. */
    private static View firstRow(ListView list) {
        // Position 1 is used because adapter position 0 is a header, which is why other checks
        // subtract one for it. Passing a null convertView builds a fresh row from current adapter
        // data without needing a layout pass.
        return list.getAdapter().getView(1, null, list);
    }

    @Test
    public void takenOrderShowsInSdListAndOpensDetail() {
        String no = takenOrder(newMobile(), newMobile());
        MainActivity main = orderTab("goOrder");
        ListView list = list(page(main, FragmentSd.class));
        assertEquals("代练订单", text(firstRow(list), R.id.tv_order_title));
        // Clicks the same adapter position that firstRow rendered.
        shadowOf(list).performItemClick(1);
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(no, next.getStringExtra("order_no"));
        // The order type "sd" marks an order opened from the taker's list; the pub list sends
        // "pub".
        assertEquals("sd", next.getStringExtra("order_type"));
    }

    @Test
    public void serverFilterNarrowsSdList() {
        takenOrder(newMobile(), newMobile());
        MainActivity main = orderTab("goOrder");
        View sd = page(main, FragmentSd.class);
        sd.findViewById(R.id.ll_game_select).performClick();
        Intent pick = nextStarted();
        assertEquals(ActivityOrderServers.class.getName(), pick.getComponent().getClassName());
        ActivityOrderServers servers = (ActivityOrderServers) startedActivity(pick);
        // The server picker has three levels, and each click picks a row in the next list. The
        // last pick chooses a server other than the order's, so the filtered list must come back
        // empty.
        shadowOf((ListView) servers.findViewById(R.id.lv_1)).performItemClick(0);
        shadowOf((ListView) servers.findViewById(R.id.lv_2)).performItemClick(1);
        shadowOf((ListView) servers.findViewById(R.id.lv_3)).performItemClick(1);   // 祖安: not the order's server
        idle();
        assertEquals("英雄联盟", text(sd, R.id.tv_game));
        // Data rows are the adapter count minus header and footer views; 0 means the filter
        // removed the only taken order.
        assertEquals(0, list(sd).getAdapter().getCount() - list(sd).getHeaderViewsCount() - list(sd).getFooterViewsCount());
    }

    @Test
    public void statusTabNarrowsSdList() {
        String pub = newMobile(), sdm = newMobile();
        String pt = server.createAccount(pub, "发单" + pub.substring(7));
        // Both orders are taken by the same taker. Only "over" is then completed by the publisher,
        // so the two orders end in different statuses.
        String ing = publish(pub, pt, "代练中的单"), over = publish(pub, pt, "已完成的单");
        String st = loginAs(sdm, "接单" + sdm.substring(7));
        server.passRealName(sdm);
        server.credit(sdm, "100");
        server.setPayPassword(sdm, "pw");
        server.call("soldier/handle", st, "order_no", ing, "pay_pwd", "pw");
        server.call("soldier/handle", st, "order_no", over, "pay_pwd", "pw");
        server.call("publisher/over", pt, "order_no", over, "pay_pwd", "pw");
        View sd = page(orderTab("goOrder"), FragmentSd.class);
        // Before any status tab is chosen, both orders appear: count minus the one header and the
        // footers gives 2.
        assertEquals(2, list(sd).getAdapter().getCount() - 1 - list(sd).getFooterViewsCount());
        RecyclerView tabs = sd.findViewById(R.id.recyclerView);
        View tab = tabs.getChildAt(1);
        assertEquals("代练中", text(tab, R.id.tv_game));
        // The tab is tapped by dispatching touch events to the RecyclerView. The down and up
        // events share downTime t, and the up comes 50 ms later at the same point, the centre of
        // the tab. For example, left 0 and width 200 give x = 100.
        long t = SystemClock.uptimeMillis();
        float x = tab.getLeft() + tab.getWidth() / 2f, y = tab.getTop() + tab.getHeight() / 2f;
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        ListView list = list(sd);
        // After the "代练中" tab is chosen, only the order that was not completed remains.
        assertEquals(1, list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
        assertEquals("代练中的单", text(firstRow(list), R.id.tv_order_title));
    }

    @Test
    public void publishedOrderListedEditedAndDeleted() {
        String mobile = newMobile();
        // Here the publisher itself logs in, so the pub list shows its own order.
        String no = publish(mobile, loginAs(mobile, "发单者"), "我发的单");
        MainActivity main = orderTab("goOrderPub");
        ListView list = list(page(main, FragmentPub.class));
        View row = firstRow(list);
        assertEquals("我发的单", text(row, R.id.tv_order_title));

        shadowOf(list).performItemClick(1);
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pub", detail.getStringExtra("order_type"));

        // The edit and delete buttons are clicked on the row view built by firstRow, and their
        // clicks still start the activity and show the dialog.
        row.findViewById(R.id.tv_pub_edit).performClick();
        Intent edit = nextStarted();
        assertEquals(PubOrderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("pub_type"));
        assertEquals(no, edit.getStringExtra("order_no"));

        row.findViewById(R.id.tv_pub_delete).performClick();
        // Deleting asks for confirmation; the test presses the dialog's sure button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Idle runs twice so the delete call and the list reload that follows it both finish.
        idle();
        idle();
        assertEquals("deleted", server.order(no).getJSONObject("basic").getString("order_status"));
        // After the delete, the account's locked balance must start with "0", as in "0" or "0.00".
        assertTrue(server.balance(mobile).getString("locked").startsWith("0"));
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void notLoggedInGoesToHall() {
        MainActivity main = orderTab("goOrder");
        // With no login, asking for the order tab leaves the hall tab selected instead.
        assertTrue(main.findViewById(R.id.tv_tab_hall).isSelected());
    }
}
