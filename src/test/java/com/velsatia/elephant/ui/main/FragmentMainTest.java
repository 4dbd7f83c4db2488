/*
 * Tests the home tab of MainActivity against accounts and orders on the server. publish funds a
 * given account and creates an order for it with a fixed server code and fixed amounts, and
 * mainScreen builds MainActivity and idles twice; other test classes reuse both. The cases cover
 * the logged-in home with own and recommended orders and its links, the bottom section chosen by
 * system info, an unfinished profile, a token the server has dropped, and the logged-out panel.
 */
package com.velsatia.elephant.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.extend.ExtendMainActivity;
import com.velsatia.elephant.ui.my.login.CompleteInfoActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest extends AppTest {

    /** The account publishes an order on the stand-in; returns its order number. */
    public static String publish(String mobile, String token, String title) {
        // Unlike FragmentHallTest.publish, the caller supplies the account and token, so a token
        // from loginAs makes the order the logged-in user's own.
        server.credit(mobile, "500");
        server.setPayPassword(mobile, "pw");
        JSONObject r = server.call("publisher/create", token, "order_title", title, "server_code", "000100010001",
                "order_price", "20", "safe_money", "5", "speed_money", "5", "order_hours", "24",
                "game_account", "acc", "game_pwd", "pwd", "order_mobile", mobile, "pay_pwd", "pw");
        assertEquals(r.toString(), 0, r.getIntValue("status"));
        return server.lastOrderNo(mobile);
    }

    /**
     * Leaves whatever the home tab starts, such as pop-ups, queued so callers can read it with
     * started or nextStarted.
     */
    public static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        idle();
        return main;
    }

    @Test
    public void homeShowsUserLastOrderAndRecommendedOrders() {
        String other = newMobile();
        publish(other, server.createAccount(other, "别人"), "推荐的订单" + other);
        String mobile = newMobile();
        String token = loginAs(mobile, "首页用户");
        publish(mobile, token, "我的订单" + mobile);

        MainActivity main = mainScreen();

        assertEquals("首页用户", AppLocalStore.getUserInfo(main, "nickname"));
        // The user's last order is shown with a "标题: " prefix in front of its title.
        assertEquals("标题: 我的订单" + mobile, text(main, R.id.tv_order_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_order).getVisibility());
        assertEquals("订单推荐", text(main, R.id.tv_title));
        ListView list = (ListView) main.findViewById(R.id.listView);
        ListAdapter a = list.getAdapter();
        boolean found = false;
        for (int i = 0; i < a.getCount(); i++) {
            TextView t = a.getView(i, null, list).findViewById(R.id.tv_order_title);
            found |= ("推荐的订单" + other).equals(t.getText().toString());
        }
        assertTrue(found);

        // For a logged-in user the publish button opens game selection; the last test shows that
        // it goes to login when logged out.
        tap(main, R.id.iv_go_pub);
        assertEquals(SelectGamesActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main, R.id.ll_kf_ali);
        Intent kf = nextStarted();
        assertEquals(WebViewActivity.class.getName(), kf.getComponent().getClassName());
        // The support link opens a web view on the URL that the server stores for this account as
        // yunkf_fa_url.
        assertEquals(server.account(mobile).getString("yunkf_fa_url"), kf.getStringExtra("url"));
        // the first banner of the stand-in's system info is "invite_return"
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals(ExtendMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void welfareCentreSignsUpAndPromoCardsShow() {
        // setSystemInfo returns the previous value, so the finally block can restore it for the
        // tests that follow on the same server.
        String old = server.setSystemInfo("home_bottom_recommend_type", "welfare_center");
        try {
            String token = loginAs(newMobile(), "福利用户");
            MainActivity main = mainScreen();
            assertEquals("福利中心", text(main, R.id.tv_title));
            ListView list = (ListView) main.findViewById(R.id.listView);
            // The welfare section lists exactly two entries from the server.
            assertEquals(2, list.getAdapter().getCount());
            list.getAdapter().getView(0, null, list).findViewById(R.id.tv_join).performClick();
            idle();
            idle();
            assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
            assertEquals("N", server.call("activity/activity_h5", token).getJSONObject("data")
                    .getJSONArray("lists").getJSONObject(0).getString("is_sign_up"));
            assertEquals("已报名", text(list.getAdapter().getView(0, null, list), R.id.tv_join));

            server.setSystemInfo("home_bottom_recommend_type", "publish_propagate");
            main = mainScreen();
            list = (ListView) main.findViewById(R.id.listView);
            // In publish_propagate mode, the list shows one card per entry of
            // SelectOptions.PROMO_CARDS.
            assertEquals(JsonUtils.parseJsonArray(SelectOptions.PROMO_CARDS).size(), list.getAdapter().getCount());
        } finally {
            server.setSystemInfo("home_bottom_recommend_type", old);
        }
    }

    @Test
    public void unfinishedProfileGoesToCompleteInfo() {
        String mobile = newMobile();
        // Logs in by SMS code instead of loginAs so the profile stays unfinished, then saves the
        // returned user locally as a completed login would.
        server.call("home/send_verification", "", "mobile", mobile, "type", "captcha_login");
        JSONObject user = server.call("account/login", "", "passport", mobile, "captcha", server.lastSmsCode(mobile)).getJSONObject("data");
        AppLocalStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);

        mainScreen();
        assertNotNull(started(CompleteInfoActivity.class));
    }

    @Test
    public void rejectedTokenClearsTheLocalLogin() {
        String token = loginAs(newMobile(), "过期用户");
        // Logging out on the server invalidates the token while the app still holds it locally.
        server.call("account/logout", token);

        MainActivity main = mainScreen();
        // Building the main screen is enough for the rejected token to clear the local login.
        assertFalse(CommonUtils.isLogin(main));
    }

    @Test
    public void notLoggedInShowsLoginPanelAndPublishGoesToLogin() {
        MainActivity main = mainScreen();

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_order_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_order).getVisibility());
        tap(main, R.id.iv_go_pub);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
