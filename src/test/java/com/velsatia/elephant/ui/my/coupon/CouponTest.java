/*
 * Robolectric tests for coupons: claiming one from the coupon centre, seeing it in the my-coupons
 * tab, and choosing it on the pay screen opened from a hall order. A used coupon and an expired
 * coupon are also checked. The @Before method gives each test a logged-in taker with pay password,
 * real name and credit. row finds rows by title in whichever tab of the screen is visible.
 */
package com.velsatia.elephant.ui.my.coupon;

import static com.velsatia.elephant.ui.main.FragmentMyTest.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.ui.main.FragmentHallTest;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coupons: My tab → CouponActivity (my coupons, coupon centre); the pay screen's CouponCanListActivity. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AppTest {

    /**
     * Set fresh for each test by taker.
     */
    private String mobile, token;

    @Before
    public void taker() {
        allowTap();
        mobile = newMobile();
        server.createAccount(mobile, "领券人");
        server.setPayPassword(mobile, "pw");
        server.passRealName(mobile);
        server.credit(mobile, "100");
        token = loginAs(mobile, "领券人");
    }

    /** An order of 40 (英雄联盟) another account publishes. */
    private static String order40() {
        String pub = newMobile(), pt = server.createAccount(pub, "发单人");
        server.credit(pub, "100");
        server.setPayPassword(pub, "pw");
        server.call("publisher/create", pt, "order_title", "券单", "server_code", "000100010001", "order_price", "40",
                "safe_money", "5", "speed_money", "5", "order_hours", "5", "game_account", "a", "game_pwd", "p",
                "order_mobile", pub, "pay_pwd", "pw");
        return server.lastOrderNo(pub);
    }

    /** The pay screen as the hall detail's take button opens it. */
    private static Activity payScreen(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        intent.putExtra("order_no", orderNo);
        Activity detail = Robolectric.buildActivity(OrderDetailHallActivity.class, intent).setup().get();
        idle();
        allowTap();
        detail.findViewById(R.id.btn_sure).performClick();
        idle();
        Activity pay = startedActivity(nextStarted());
        idle();
        return pay;
    }

    /** The row of this title in the list shown (of the visible tab in CouponActivity). */
    private static View row(Activity a, String title) {
        // Starts from the whole window. If the screen has R.id.content, root becomes its last
        // visible child, so only the shown tab's list is searched. The list is then laid out at
        // 1000×5000 so its rows exist as children, and the first row whose tv_title equals title
        // is returned, or null.
        View root = a.getWindow().getDecorView();
        android.view.ViewGroup tabs = a.findViewById(R.id.content);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) root = tabs.getChildAt(i);
        }
        ListView lv = ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().equals(title)) return lv.getChildAt(i);
        }
        return null;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void claimedCouponIsListedAndOfferedOnThePayScreen() {
        tap(openMyTab().findViewById(R.id.ll_coupon));
        Activity coupons = startedActivity(nextStarted());
        idle();
        coupons.findViewById(R.id.ll_coupon_get).performClick();
        idle();
        View offer = row(coupons, "接单奖励3元");
        ListView lv = (ListView) offer.getParent();
        // Opening an offer starts a page whose url is the coupon URL with the coupon's id
        // appended; "3" here.
        lv.performItemClick(offer, lv.getPositionForView(offer), 0);
        assertEquals(ApiUrls.activityCouponUrl + "3", nextStarted().getStringExtra("url"));
        server.claimCoupon(mobile, 3); // the claim inside that page

        coupons.findViewById(R.id.ll_coupon_list).performClick();
        idle();
        View mine = row(coupons, "接单奖励3元");
        // An unused claimed coupon offers "去使用", and tapping it sends the app to the hall.
        assertEquals("去使用", status(mine));
        mine.findViewById(R.id.tv_status).performClick();
        assertEquals("goHall", nextStarted().getStringExtra("go_main_detail"));

        Activity pay = payScreen(order40());
        // The only claimed coupon counts as usable for the order of 40.
        assertEquals("1张优惠券可用", text(pay, R.id.tv_coupon_num));
        pay.findViewById(R.id.ll_coupon).performClick();
        Activity can = startedActivity(nextStarted());
        idle();
        View c = row(can, "接单奖励3元");
        lv = (ListView) c.getParent();
        lv.performItemClick(c, lv.getPositionForView(c), 0);
        can.findViewById(R.id.tv_use).performClick();
        assertTrue(can.isFinishing());
        // After tv_use the pay screen shows the coupon's title and threshold, and the chooser
        // closes.
        assertEquals("接单奖励3元,满30元可用", text(pay, R.id.tv_coupon_num));
    }

    @Test
    public void usedOrExpiredCouponIsNotOffered() {
        // Coupon 3 is spent directly on the server by taking an order with coupon_id, and that
        // call must return status 0.
        int id = server.claimCoupon(mobile, 3);
        assertEquals(0, server.call("soldier/handle", token, "order_no", order40(), "pay_pwd", "pw",
                "coupon_id", "" + id).getIntValue("status"));
        server.claimCoupon(mobile, 5); // 新人接单奖励5元, valid 7 days
        // Moving the server clock 8 days ahead pushes coupon 5 past its 7 days.
        server.advanceHours(8 * 24);
        try {
            Activity pay = payScreen(order40());
            // With one coupon in use and the other expired, the pay screen hides its coupon row.
            assertEquals(View.GONE, pay.findViewById(R.id.ll_coupon).getVisibility());

            tap(openMyTab().findViewById(R.id.ll_coupon));
            Activity coupons = startedActivity(nextStarted());
            idle();
            assertEquals("使用中", status(row(coupons, "接单奖励3元")));
            assertEquals("已过期", status(row(coupons, "新人接单奖励5元")));
        } finally {
            // The clock is moved back in finally, so a failed assertion still leaves the server
            // time as it was.
            server.advanceHours(-8 * 24);
        }
    }
}
