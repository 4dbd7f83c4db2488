/*
 * Drives the promotion screens against the test server. One account invites a second, and the
 * second account publishes an order of 100 that a third account takes and that is then completed.
 * The first test checks that the inviter's 1.00 earning shows on the summary, rank, report and
 * earnings-list screens. invitedOrderOver builds all server-side state through direct API calls
 * before any screen opens. row finds a list item by the text in one of its views after forcing a
 * layout. The second test checks the create screen's invite link, the tap that opens a picture,
 * and the long press that saves one.
 */
package com.velsatia.elephant.ui.my.extend;

import static com.velsatia.elephant.ui.main.FragmentMyTest.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promotion: My tab "我要推广" → statistics, rank, report → earnings list; create → pictures. */
@RunWith(RobolectricTestRunner.class)
public class ExtendTest extends AppTest {

    /** Signs up a phone with the inviter's code; it publishes an order of 100 that another account takes and it completes. */
    static String invitedOrderOver(String inviterMobile, String title) {
        // b is the invited publisher and c is the account that takes the order; both are new
        // numbers, so tests share no accounts.
        String b = newMobile(), c = newMobile();
        server.call("home/send_verification", "", "mobile", b, "type", "captcha_login");
        // Signing in by SMS code with the inviter's account_name passed as invite is the step that
        // ties b to the inviter; every later call only prepares and finishes the order.
        server.call("account/login", "", "passport", b, "captcha", server.lastSmsCode(b),
                "invite", server.account(inviterMobile).getString("account_name"));
        String bt = server.createAccount(b, "被邀请人");
        // The credit of 200 covers the order price of 100, since safe_money and speed_money are
        // both sent as 0.
        server.credit(b, "200");
        server.setPayPassword(b, "pw");
        server.call("publisher/create", bt, "order_title", title, "server_code", "000100010001", "order_price", "100",
                "safe_money", "0", "speed_money", "0", "order_hours", "5", "game_account", "a", "game_pwd", "p",
                "order_mobile", b, "pay_pwd", "pw");
        // The order number is read back from the server because the reply to publisher/create is
        // not kept.
        String no = server.lastOrderNo(b);
        String ct = server.createAccount(c, "接单人");
        // c gets a passed real name and the pay password pw, which is the one sent with
        // soldier/handle.
        server.passRealName(c);
        server.setPayPassword(c, "pw");
        server.call("soldier/handle", ct, "order_no", no, "pay_pwd", "pw");
        // A status of 0 from publisher/over means the order was completed; the 1.00 that the tests
        // expect for the inviter follows from this order of 100.
        assertEquals(0, server.call("publisher/over", bt, "order_no", no, "pay_pwd", "pw").getIntValue("status"));
        return b;
    }

    /**
     * Returns the row of the pull-to-refresh list whose view id shows exactly text, or null if no
     * row matches. A ListView creates children only during layout, so the list is measured and
     * laid out at 1000 by 5000 first; rows below that height are never built and cannot be found.
     */
    static View row(Activity a, int id, String text) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) return lv.getChildAt(i);
        }
        return null;
    }

    /**
     * After the fixture the inviter has one invitee, registered today, and 1.00 earned. Each
     * screen shows these figures in its own format: "1人", "1.00", "¥1.00", "奖金  1.00 元" and
     * "+1.00".
     */
    @Test
    public void statisticsRankReportAndEarnings() {
        String a = newMobile();
        loginAs(a, "推广达人" + a);
        invitedOrderOver(a, "推广单" + a);

        // The invite-friend row opens ExtendMainActivity; idle lets its statistics requests finish
        // before the texts are read.
        tap(openMyTab().findViewById(R.id.ll_invite_friend));
        Activity main = startedActivity(nextStarted());
        idle();
        assertTrue(main instanceof ExtendMainActivity);
        assertEquals("欢迎您,推广达人" + a, text(main, R.id.tv_nickname));
        assertEquals("1人", text(main, R.id.tv_team_invite));
        assertEquals("1人", text(main, R.id.tv_team_today));
        assertEquals("1.00", text(main, R.id.tv_money_earn));
        assertEquals("¥1.00", text(main, R.id.tv_my_earn_extend));

        ViewGroup bar = main.findViewById(R.id.actionbar);
        // The rank screen opens from a Button added to the action bar without an id, so every
        // Button child of the bar is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button) bar.getChildAt(i).performClick();
        }
        Activity rank = startedActivity(nextStarted());
        idle();
        View mine = row(rank, R.id.tv_nickName, "推广达人" + a);
        assertEquals("奖金  1.00 元", ((TextView) mine.findViewById(R.id.tv_money)).getText().toString());

        // The report screen's figures are read without idle, and they already match today's
        // numbers: one registration and ¥1.00.
        main.findViewById(R.id.tv_report).performClick();
        Activity report = startedActivity(nextStarted());
        assertEquals("1", text(report, R.id.tv_num_register));
        assertEquals("¥1.00", text(report, R.id.tv_earn_my));
        ((ViewGroup) ((ViewGroup) report.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(3).performClick();
        assertEquals("0", text(report, R.id.tv_num_register)); // 上月: nobody registered then
        ((ViewGroup) ((ViewGroup) report.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0).performClick();
        report.findViewById(R.id.ll_report_my).performClick();
        Intent list = nextStarted();
        assertEquals("today", list.getStringExtra("range"));
        assertEquals("self", list.getStringExtra("type"));
        Activity earn = startedActivity(list);
        idle();
        // The earnings list is searched by the order's title, and the matching row shows the
        // inviter's share as +1.00.
        View order = row(earn, R.id.tv_title, "推广单" + a);
        assertEquals("+1.00", ((TextView) order.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void createShowsLinkAndSavesAPicture() throws Exception {
        String a = newMobile();
        loginAs(a, "推广");
        // The promotion screen is started directly by an explicit intent, without going through
        // the My tab.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExtendMainActivity.class);
        Activity main = startedActivity(intent);
        idle();
        main.findViewById(R.id.btn_sure).performClick();
        Activity create = startedActivity(nextStarted());
        idle();
        // The spread link ends with invite?code= followed by the account's account_name, the same
        // value invitedOrderOver sends as an invite.
        assertTrue(text(create, R.id.tv_spread_url).endsWith("invite?code=" + server.account(a).getString("account_name")));
        android.support.v7.widget.RecyclerView rv = create.findViewById(R.id.recyclerView);
        // The RecyclerView is laid out so that its first picture item exists and can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 500);
        // A tap on the first picture opens a viewer whose img_url names spread_1.png.
        rv.getChildAt(0).findViewById(R.id.im_extend).performClick();
        Intent pic = nextStarted();
        assertTrue(pic.getStringExtra("img_url").contains("static/spread_1.png"));
        rv.getChildAt(0).findViewById(R.id.im_extend).performLongClick();
        // The save finishes asynchronously, so the loop runs up to 100 rounds 20 ms apart (about 2
        // seconds) and runs the main looper each round until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }
}
