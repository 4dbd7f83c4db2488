/*
 * Drives the order-publishing and order-taking screens under Robolectric and checks the results
 * both on screen and against the server helper inherited from AppTest. Static helpers build each
 * flow step by step: make a funded publisher, open a game's form, fill and submit it, pay from the
 * wallet, then check where the app goes next. Navigation is followed through the queue of started
 * intents, read with nextStarted and drained with lastStarted. A helper that reads from the queue
 * changes what the next helper sees, so the order of calls matters.
 */
package com.velsatia.elephant.ui.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.order.HandleOrderActivity;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.utils.EncryptUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishOrderTest extends AppTest {

    /** A logged-in publisher with a pay password "123456" and the given wallet money. */
    static String publisher(String money) {
        // The account is created first, because the pay password is hashed over "123456" joined to
        // the account's register timestamp. The hash makes "123456", as typed in payWithWallet,
        // the correct pay password.
        String mobile = newMobile();
        server.createAccount(mobile, "发单人");
        server.setPayPassword(mobile, EncryptUtils.encrypt("SHA1", "123456" + server.registerTimestamp(mobile)));
        loginAs(mobile, "发单人");
        server.credit(mobile, money);
        return mobile;
    }

    /** The intent of the form that the game grid opens for the game at this position. */
    static Intent gameForm(int position) {
        // Idling lets the grid load before the item click; the form's intent is returned without
        // starting it, so reopenedForm can build the screen itself with a controller.
        Activity select = startedActivity(new Intent(RuntimeEnvironment.getApplication(), SelectGamesActivity.class));
        idle();
        GridView grid = select.findViewById(R.id.gridView_service_code);
        grid.performItemClick(null, position, position);
        return nextStarted();
    }

    static Activity pickGame(int position) {
        return startedActivity(gameForm(position));
    }

    /** The last screen the app started. */
    static Activity lastStarted() {
        // Drains every queued intent and starts only the last one, so the earlier intents are gone
        // for any later nextStarted call.
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) last = i;
        return startedActivity(last);
    }

    /** On the rank/server picker: search for a choice and tap the first hit. */
    static void searchAndPick(Activity picker, String query) {
        type(picker, R.id.ed_search, query);
        ListView hits = picker.findViewById(R.id.listView_dan_search);
        hits.performItemClick(null, 0, 0);
        idle();
    }

    /** Taps 确定 on the picker dialog that is showing (the wheels stay where they start). */
    static void confirmPicker() {
        // Finds the button by its label anywhere under the latest dialog's window, so the pick is
        // confirmed with the wheels at their starting values.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    /** The first text view under v whose text holds the given text, or null. */
    static View withText(View v, String text) {
        // Depth-first and parent before children, with a substring match, so the first matching
        // view in tree order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** On the pay screen: pay from the wallet with the pay password. */
    /** Game 2's generic form with a server and the order filled in, submitted: the pay screen. */
    static Activity genericOrderToPay(String title, String account, String password, String actor) {
        Activity form = pickGame(2);
        idle();
        // Opens the server picker; confirming it straight away takes the first choice on each
        // wheel.
        form.findViewById(R.id.ll_pub_service_code).performClick();
        confirmPicker();
        type(form, R.id.ed_pub_order_title, title);
        type(form, R.id.ed_pub_order_price, "30");
        type(form, R.id.ed_pub_order_safeprice, "10");
        type(form, R.id.ed_pub_order_speedprice, "5");
        type(form, R.id.ed_pub_order_hours, "24");
        type(form, R.id.ed_pub_game_account, account);
        type(form, R.id.ed_pub_game_pw, password);
        type(form, R.id.ed_pub_game_actor, actor);
        tap(form, R.id.btn_sure);
        Activity pay = startedActivity(nextStarted());
        idle();
        return pay;
    }

    static void payWithWallet(Activity pay) {
        idle(); // the balance it checks comes with the user info the screen asks for
        tap(pay, R.id.btn_sure);
        // Submitting with the wallet opens the pay-password screen as a separate activity.
        Activity pwd = startedActivity(nextStarted());
        type(pwd, R.id.ed_password, "123456");
        tap(pwd, R.id.btn_sure_paypw);
    }

    /** The published list the app goes to shows the order, and the hall offers it to another user. */
    static void assertListed(String mobile, String title) {
        // After payment the app returns to the main screen with the extra asking it to show the
        // published orders.
        Intent main = nextStarted();
        assertEquals("goOrderPub", main.getStringExtra("go_main_detail"));
        Activity mine = startedActivity(main);
        idle();
        idle();
        assertNotNull(withText(mine.getWindow().getDecorView(), title));
        String orderNo = server.lastOrderNo(mobile);
        // A fresh taker account is created to query the hall, and the raw JSON text must contain
        // the new order number.
        assertTrue(server.call("home/hall", server.createAccount(newMobile(), "接单人")).toJSONString().contains(orderNo));
    }

    @Test
    public void publishGenericOrderWithWallet() {
        String mobile = publisher("100");
        Activity pay = genericOrderToPay("和平精英 上王牌", "hp001", "pw001", "小明");
        // Only the order price of 30 is charged here; the safe and speed amounts typed on the form
        // do not add to it.
        assertEquals("¥ 30.00", text(pay, R.id.tv_pay_price));
        payWithWallet(pay);
        // Credited 100, less the 30 paid, leaves 70.00 available.
        assertEquals("70.00", server.balance(mobile).getString("available"));
        assertListed(mobile, "和平精英 上王牌");
    }

    @Test
    public void publishStandardRankOrderWithWallet() {
        String mobile = publisher("100");
        Activity form = pickGame(1);
        idle();
        // Picking a server leads through a chain of pickers: server search, type dialog, current
        // rank, then the aim rank.
        tap(form, R.id.ll_order_servers);
        searchAndPick(lastStarted(), "wx1");
        confirmPicker(); // 代练类型: 排位
        searchAndPick(lastStarted(), "qtiii");
        Activity aim = startedActivity(nextStarted());
        assertNull(nextStarted()); // the aim picker is asked for once
        searchAndPick(aim, "hji");
        // The standard price is computed from the ranks picked before it.
        assertEquals("48.00元", text(form, R.id.tv_order_standard_price));
        type(form, R.id.ed_order_inscription, "90");
        tap(form, R.id.btn_sure);
        Activity details = lastStarted();
        idle();
        type(details, R.id.ed_pub_game_account, "wz001");
        type(details, R.id.ed_pub_game_pw, "pw001");
        type(details, R.id.ed_pub_game_actor, "小红");
        tap(details, R.id.btn_sure);
        payWithWallet(lastStarted());
        // Credited 100, less the 48 standard price, leaves 52.00.
        assertEquals("52.00", server.balance(mobile).getString("available"));
        // The listed title includes the inscription level of 90 typed on the form.
        assertListed(mobile, "铭文等级:90");
    }

    /** An order in the hall, published on the stand-in by another account. */
    static String orderInHall() {
        String pub = publisher("100");
        // Matches the pay password publisher() set, so the create call below passes the wallet
        // check without any screens.
        String pwd = EncryptUtils.encrypt("SHA1", "123456" + server.registerTimestamp(pub));
        server.call("publisher/create", server.createAccount(pub, "发单人"), "order_title", "和平精英 陪练", "server_code", "000300010001",
                "order_price", "20", "safe_money", "10", "speed_money", "5", "order_hours", "12", "game_account", "a",
                "game_pwd", "p", "game_actor", "r", "order_content", "c", "order_mobile", pub, "publish_type", "public",
                "pay_pwd", pwd, "pwd_type", "sha1");
        return server.lastOrderNo(pub);
    }

    @Test
    public void takeOrderFromHallWithWallet() {
        String orderNo = orderInHall();
        // publisher() serves here for the taker as well: a logged-in account with a pay password
        // and 50 in its wallet.
        String soldier = publisher("50");
        server.passRealName(soldier);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        Activity hall = startedActivity(detail.putExtra("order_no", orderNo));
        idle();
        tap(hall, R.id.btn_sure);
        Activity pay = lastStarted();
        idle();
        // The 15.00 matches the 10 safe_money plus the 5 speed_money the hall order was created
        // with.
        assertEquals("¥ 15.00", text(pay, R.id.tv_pay_price));
        payWithWallet(pay);
        // Runs main-looper tasks posted up to 400 ms ahead, so the delayed move to the order
        // detail screen has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("order_no"));
        // The taker's 15.00 is held as locked money rather than taken out of the balance.
        assertEquals("15.00", server.balance(soldier).getString("locked"));
    }

    @Test
    public void alipayPaymentStaysUnpaid() {
        String orderNo = orderInHall();
        String soldier = publisher("20");
        server.passRealName(soldier);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        Activity hall = startedActivity(detail.putExtra("order_no", orderNo));
        idle();
        tap(hall, R.id.btn_sure);
        Activity pay = lastStarted();
        idle();
        tap(pay, R.id.pay_ali);
        tap(pay, R.id.btn_sure);
        // Idles until some toast appears, at most 50 rounds; if none does, the assertion below
        // compares against null.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A charge record exists, yet the wallet and the order status are unchanged.
        assertNotNull(server.lastChargeNo(soldier));
        assertEquals("20.00", server.balance(soldier).getString("available"));
        assertEquals("wait", server.order(orderNo).getJSONObject("basic").getString("status"));
    }

    /**
     * The form at this grid position, opened until its pickers are built, closed, and opened again
     * while its replies wait for the latch, as on a slow network.
     */
    static Activity reopenedForm(int position, Class<? extends Activity> screen, CountDownLatch replies) {
        Intent form = gameForm(position);
        // The first instance is idled so its pickers get built, then taken through pause, stop and
        // destroy.
        ActivityController<? extends Activity> first = Robolectric.buildActivity(screen, form).setup();
        idle();
        first.pause().stop().destroy();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Every request through this client blocks on the latch; the InterruptedException is
        // wrapped because an OkHttp interceptor may throw only IOException.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                replies.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        // The second instance is set up while its requests wait on the latch; the shared client is
        // then swapped back.
        Activity again = Robolectric.buildActivity(screen, form).setup().get();
        OkGo.getInstance().setOkHttpClient(client);
        return again;
    }

    @Test
    public void closedFormsPickersAreNotShownOnTheNextForm() {
        publisher("10");
        CountDownLatch replies = new CountDownLatch(1);
        Activity standard = reopenedForm(1, StandardOrderActivity.class, replies);
        // Whatever dialog is newest before the tap; a picker left over from the closed form would
        // replace it.
        Dialog before = ShadowDialog.getLatestDialog();
        allowTap();
        // With the replies held, the new form has no pickers of its own, so the tap must show
        // nothing.
        standard.findViewById(R.id.ll_order_type).performClick(); // no idle: the replies wait
        assertSame(before, ShadowDialog.getLatestDialog());
        // Releases the first form's held requests; the second form gets a latch of its own.
        replies.countDown();
        replies = new CountDownLatch(1);
        Activity generic = reopenedForm(2, PubOrderActivity.class, replies);
        allowTap();
        generic.findViewById(R.id.ll_pub_service_code).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        replies.countDown();
        // Once its replies arrive, the generic form's own picker works and fills in the game's
        // service title.
        idle();
        tap(generic, R.id.ll_pub_service_code);
        confirmPicker();
        assertTrue(text(generic, R.id.tv_pub_service_title).startsWith("和平精英-"));
    }

    /** Game 2's form with a title and price, left with back: the app saves it as a draft. */
    static void leaveDraft() {
        Activity form = pickGame(2);
        idle();
        type(form, R.id.ed_pub_order_title, "草稿订单");
        type(form, R.id.ed_pub_order_price, "30");
        // The title bar's left button leaves the form.
        tap(form, R.id.btn_left);
    }

    @Test
    public void draftIsOfferedBackAndFormAsksForServer() {
        publisher("10");
        leaveDraft();
        Activity again = pickGame(2);
        idle();
        // Opening the same game's form again restores the draft and says so in a toast.
        assertEquals("检测到未发布的订单信息,已自动带入", ShadowToast.getTextOfLatestToast());
        assertEquals("草稿订单", text(again, R.id.ed_pub_order_title));
        tap(again, R.id.btn_sure);
        // The restored draft has no server, so submitting it is refused.
        assertEquals("请选择游戏区服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedDraftIsNotOfferedAgain() {
        publisher("100");
        leaveDraft();
        payWithWallet(genericOrderToPay("和平精英 上王牌", "hp001", "pw001", "小明"));
        assertNotNull(started(MainActivity.class));
        // Clears earlier toasts, so a null below means the new form showed none.
        ShadowToast.reset();
        Activity again = pickGame(2);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Publishing removed the draft: the title starts out empty.
        assertEquals("", text(again, R.id.ed_pub_order_title));
    }

    @Test
    public void walletWithTooLittleMoneyIsRefused() {
        publisher("10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleOrderActivity.class);
        // Opens the pay screen directly with a 30 publish order, skipping the form.
        intent.putExtra("for_type", "publish").putExtra("for_data", "{\"order_price\":\"30\"}").putExtra("total_money", "30");
        Activity pay = startedActivity(intent);
        idle();
        tap(pay, R.id.btn_sure);
        // A wallet of 10 is below the 30 total, so the screen refuses and starts nothing.
        assertEquals("余额不足，请使用其他支付方式或去充值", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
