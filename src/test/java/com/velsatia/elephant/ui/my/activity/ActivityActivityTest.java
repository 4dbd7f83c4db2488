/*
 * Robolectric tests for rebate activities. Each test first creates a completed order for the
 * logged-in taker on the server, opens the activity list and finds rows by activity title after
 * forcing a layout. applyThenSeeItInHistory follows an application through the confirm dialog and
 * toast into the history screen, including a rejection remark added by the server.
 * dropDownFiltersReloadTheList drives the three-tab drop-down menu through pick and checks which
 * activities stay listed.
 */
package com.velsatia.elephant.ui.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rebate activities: the main screen's goActivity → ActivityActivity (apply) → ActivityHistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest extends AppTest {

    /** The logged-in user took an order of 100 (英雄联盟) that its publisher completed. */
    private static void finishedOrder(String sd, String title) {
        // The publisher is credited 200 for an order of 100 with no safe or speed money. The taker
        // logs in, so the app runs as that account, and takes the order with pay password "pw".
        // The publisher's over call must return status 0, so a failed completion stops the test
        // here.
        String pub = newMobile();
        String pt = server.createAccount(pub, "发单人");
        server.credit(pub, "200");
        server.setPayPassword(pub, "pw");
        server.call("publisher/create", pt, "order_title", title, "server_code", "000100010001", "order_price", "100",
                "safe_money", "0", "speed_money", "0", "order_hours", "5", "game_account", "a", "game_pwd", "p",
                "order_mobile", pub, "pay_pwd", "pw");
        String no = server.lastOrderNo(pub);
        String st = loginAs(sd, "打手");
        server.passRealName(sd);
        server.setPayPassword(sd, "pw");
        server.call("soldier/handle", st, "order_no", no, "pay_pwd", "pw");
        assertEquals(0, server.call("publisher/over", pt, "order_no", no, "pay_pwd", "pw").getIntValue("status"));
    }

    private static ListView list(Activity a, int id) {
        // Measured and laid out at 1000×5000 so the list creates child views for its rows; without
        // this getChildCount is 0.
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 5000);
        return lv;
    }

    /** The first data row whose activity title is the given one, or null. */
    private static View row(ListView lv, String activity) {
        // Children without tv_activity_type, such as headers, are skipped by the null check.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_activity_type);
            if (t != null && t.getText().toString().equals(activity)) return lv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void applyThenSeeItInHistory() {
        String sd = newMobile();
        finishedOrder(sd, "返利单" + sd);

        Intent go = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        go.putExtra("go_main_detail", "goActivity");
        Robolectric.buildActivity(MainActivity.class, go).setup();
        Intent next;
        // Skips every other started intent until one targets ActivityActivity.
        do {
            next = nextStarted();
        } while (!ActivityActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity act = startedActivity(next);
        idle();
        ListView lv = list(act, R.id.plv_activity);
        View r = row(lv, "英雄联盟限时返利5%");
        // The 5% rebate on the order of 100 shows as ¥5.00.
        assertEquals("¥5.00", ((TextView) r.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("返利单" + sd, ((TextView) r.findViewById(R.id.tv_order_title)).getText().toString());

        // The click position is the child's index plus the first visible position, which gives the
        // row's adapter position.
        lv.performItemClick(r, lv.indexOfChild(r) + lv.getFirstVisiblePosition(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
        idle();
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Once the application is made, the order is no longer offered for this activity.
        assertEquals(null, row(list(act, R.id.plv_activity), "英雄联盟限时返利5%"));
        assertEquals(1, server.rebates(sd).size());

        act.findViewById(R.id.tv_activity_rule).performClick();
        assertEquals(com.velsatia.elephant.config.ApiUrls.activityRuleUrl, nextStarted().getStringExtra("url"));
        act.findViewById(R.id.tv_fanli_history).performClick();
        Activity history = startedActivity(nextStarted());
        idle();
        View h = row(list(history, R.id.plv_activity_history), "英雄联盟限时返利5%");
        // While the application waits for review the remark area is hidden, and the history total
        // reads 5.00.
        assertEquals(View.GONE, h.findViewById(R.id.ll_remark).getVisibility());
        assertEquals("5.00", text(history, R.id.tv_activity_money));

        // The server rejects the first rebate id with a reason. Pressing textView3 reloads the
        // history, which then shows the remark.
        server.rejectRebate(server.rebates(sd).getIntValue(0), "订单不符合活动要求");
        history.findViewById(R.id.textView3).performClick();
        idle();
        h = row(list(history, R.id.plv_activity_history), "英雄联盟限时返利5%");
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll_remark).getVisibility());
        assertEquals("订单不符合活动要求", ((TextView) h.findViewById(R.id.tv_remark)).getText().toString());
    }

    /** Opens the drop-down's tab (bar index 0, 2, 4) and picks the row of its list. */
    private static void pick(Activity a, int tab, int row) {
        ViewGroup menu = a.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2);
        shadowOf((ListView) popups.getChildAt(tab / 2)).performItemClick(row);
        idle();
    }

    @Test
    public void dropDownFiltersReloadTheList() {
        finishedOrder(newMobile(), "筛选单");
        Activity act = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        idle();
        assertNotNull(row(list(act, R.id.plv_activity), "英雄联盟限时返利5%"));
        assertNotNull(row(list(act, R.id.plv_activity), "每日首单返利2%"));
        pick(act, 0, 2);    // 每日首单
        pick(act, 2, 0);    // 英雄联盟
        pick(act, 4, 0);    // 每日首单返利2%
        ViewGroup bar = (ViewGroup) ((ViewGroup) act.findViewById(R.id.dropDownMenu)).getChildAt(0);
        // The last tab's label takes the name of the chosen activity.
        assertEquals("每日首单返利2%", ((TextView) bar.getChildAt(4)).getText().toString());
        assertNotNull(row(list(act, R.id.plv_activity), "每日首单返利2%"));
        assertEquals(null, row(list(act, R.id.plv_activity), "英雄联盟限时返利5%"));
        pick(act, 0, 0);    // another type clears the activity choice, and a pull reloads without it
        ((PullToRefreshListView) act.findViewById(R.id.plv_activity)).setRefreshing();
        idle();
        assertNotNull(row(list(act, R.id.plv_activity), "英雄联盟限时返利5%"));
    }
}
