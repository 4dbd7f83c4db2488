/*
 * Walks the publisher's side of a taken order in OrderDetailActivity. It covers completing and
 * rating the order, topping up the price and hours, changing the game password, locking, asking
 * for and withdrawing a cancel, agreeing to the taker's cancel, and calling customer service. Each
 * test builds the same server state through takenOrder and opens the detail the way the published
 * list does. It then drives dialogs and child screens by hand and checks both the refreshed views
 * and the server's order and balances. backToDetail replays the lifecycle so the detail reloads
 * after a child screen has changed the order.
 */
package com.velsatia.elephant.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The publisher's order detail (orders tab → published list → OrderDetailActivity, order_type=pub). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailPubTest extends AppTest {

    /**
     * Set by takenOrder: the publisher's mobile, the taker's mobile and token, and the order
     * number that the other helpers and the asserts read.
     */
    private String pub, sd, sdToken, orderNo;
    /**
     * Kept as a controller rather than the bare activity, so backToDetail can drive the lifecycle
     * again.
     */
    private ActivityController<OrderDetailActivity> detail;

    /** A logged-in publisher (pay password 123456, 100 yuan) whose order (30 yuan, deposits 10+5) another account took. */
    private void takenOrder() {
        pub = newMobile();
        String token = loginAs(pub, "发单人");
        server.credit(pub, "100");
        // The pay password is stored in the form CommonUtils.getPayPwEncrypt produces, so the
        // plain "123456" typed into the app's dialogs matches on the server while "654321" does
        // not.
        String payPw = CommonUtils.getPayPwEncrypt(RuntimeEnvironment.getApplication(), "123456");
        server.setPayPassword(pub, payPw);
        server.call("publisher/create", token, "order_title", "王者上分", "server_code", "000100010001",
                "order_price", "30", "safe_money", "10", "speed_money", "5", "order_hours", "24",
                "game_account", "acc1", "game_pwd", "pw123456", "order_mobile", pub, "pay_pwd", payPw);
        // lastOrderNo is read right after creation, so it names the order just published.
        orderNo = server.lastOrderNo(pub);
        sd = newMobile();
        sdToken = server.createAccount(sd, "打手");
        server.passRealName(sd);
        server.credit(sd, "50");
        server.setPayPassword(sd, "sdpw");
        // The taker has passed real name and has money and a pay password before handle, so the
        // take goes through and the order is in progress when the detail opens.
        server.call("soldier/handle", sdToken, "order_no", orderNo, "pay_pwd", "sdpw");
    }

    /** FragmentPub's item tap: OrderDetailActivity with order_no and order_type=pub. */
    private void openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", "pub");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        idle();
    }

    /** Back on the detail from another screen (onStart reloads it). */
    private void backToDetail() {
        detail.pause().stop().restart().start().resume();
        idle();
    }

    private View view(int id) {
        return detail.get().findViewById(id);
    }

    private String text(int id) {
        return text(detail.get(), id);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets text straight on a dialog view by id. The TextView cast also covers EditText fields.
     */
    private static void type(Dialog d, int id, String s) {
        ((TextView) d.findViewById(id)).setText(s);
    }

    /** The picker (PhotoPicker, request 1329) hands back one small picture. */
    private static void pickPhoto(Activity screen) throws Exception {
        // Permissions are granted first, so the add tap starts the picker instead of asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        tap(screen.findViewById(R.id.im_pic_add));
        java.io.File pic = new java.io.File(screen.getCacheDir(), "shot.jpg");
        // Only a few bytes are written, because the file just has to exist at the path handed
        // back.
        java.nio.file.Files.write(pic.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        Intent result = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new java.util.ArrayList<>(java.util.Collections.singletonList(pic.getPath())));
        // The picker's intent is taken from the next started activity and answered with RESULT_OK
        // and the single path.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, result);
        // Idled twice so that work the first pass posts after the result also runs.
        idle();
        idle();
    }

    /**
     * Reads a field of the order's basic section straight from the server, independent of what the
     * screen shows.
     */
    private String basic(String key) {
        return server.order(orderNo).getJSONObject("basic").getString(key);
    }

    private String balance(String mobile) {
        // total includes money still locked in open orders. After publishing the 30 order, the
        // publisher's total stays 100.00 until the order completes.
        return server.balance(mobile).getString("total");
    }

    /**
     * When the 30 order completes, the publisher's total drops from 100 to 70 and the taker's
     * rises from 50 to 80, so the whole price moves across. Rating afterwards removes pub_star
     * from the order's policy list.
     */
    @Test
    public void detailThenCompleteMovesPriceToTakerThenRate() throws Exception {
        takenOrder();
        openDetail();
        assertEquals("代练中", text(R.id.tv_order_status_desc));
        assertEquals("30.00", text(R.id.tv_order_price));
        // The two deposits are shown together as "10.00元 |5.00元", safe money first and speed money
        // second.
        assertEquals("10.00元 |5.00元", text(R.id.tv_safe_money));
        assertEquals("打手", text(R.id.tv_sd_nickName));
        assertEquals("pw123456", text(R.id.tv_order_gamepassword));
        assertEquals(View.VISIBLE, view(R.id.ll_order_time_rob).getVisibility());

        tap(view(R.id.tv_pub_over));
        type(dialog(), R.id.ed_order_paypw, "123456");
        tap(dialog().findViewById(R.id.btn_sure));
        assertEquals("订单完成", text(R.id.tv_order_status_desc));
        assertEquals("70.00", balance(pub));
        assertEquals("80.00", balance(sd));

        tap(view(R.id.tv_appraise));
        Activity appraise = startedActivity(nextStarted());
        ((android.widget.RadioButton) appraise.findViewById(R.id.rb_appraise_1)).setChecked(true);
        tap(appraise.findViewById(R.id.btn_sure));
        assertTrue(appraise.isFinishing());
        assertFalse(server.order(orderNo).getJSONArray("policy").contains("pub_star"));
    }

    /**
     * A wrong pay password must only raise a toast: the status stays in progress and the
     * publisher's total stays 100.00.
     */
    @Test
    public void wrongPayPasswordLeavesOrderAndBalances() throws Exception {
        takenOrder();
        openDetail();
        tap(view(R.id.tv_pub_over));
        type(dialog(), R.id.ed_order_paypw, "654321");
        tap(dialog().findViewById(R.id.btn_sure));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("代练中", text(R.id.tv_order_status_desc));
        assertEquals("100.00", balance(pub));
    }

    @Test
    public void addMoneyAddTimeChangePassword() throws Exception {
        takenOrder();
        openDetail();
        // Adding 5 raises the price from 30 to 35, and the publisher's locked money follows to
        // 35.00.
        tap(view(R.id.tv_pub_add_moneyt));
        type(dialog(), R.id.ed_order_money, "5");
        type(dialog(), R.id.ed_order_paypw, "123456");
        tap(dialog().findViewById(R.id.btn_sure));
        assertEquals("35.00", text(R.id.tv_order_price));
        assertEquals("35.00", server.balance(pub).getString("locked"));

        tap(view(R.id.tv_pub_add_time));
        // The add-time dialog reuses ed_order_money for hours, so 24 + 6 gives 30小时. No pay
        // password is typed for this step.
        type(dialog(), R.id.ed_order_money, "6");
        tap(dialog().findViewById(R.id.btn_sure));
        assertEquals("30小时", text(R.id.tv_order_hours));

        tap(view(R.id.tv_pub_change_game_pwd));
        // The change-password dialog also reuses ed_order_money, here for the new game password.
        type(dialog(), R.id.ed_order_money, "newpw");
        tap(dialog().findViewById(R.id.btn_sure));
        assertEquals("newpw", text(R.id.tv_order_gamepassword));
    }

    /**
     * Lock and unlock each go through a reason screen. After each one the detail is brought back
     * so it reloads and swaps tv_lock and tv_unlock.
     */
    @Test
    public void lockThenUnlock() throws Exception {
        takenOrder();
        openDetail();
        tap(view(R.id.tv_lock));
        Activity lock = startedActivity(nextStarted());
        type(lock, R.id.ed_reason, "打手不在线");
        tap(lock.findViewById(R.id.btn_sure));
        assertEquals("Y", server.order(orderNo).getJSONObject("basic").getString("is_lock"));
        // is_lock is checked on the server before the reload, since the detail only refreshes when
        // it starts again.
        backToDetail();
        assertEquals(View.VISIBLE, view(R.id.tv_unlock).getVisibility());

        tap(view(R.id.tv_unlock));
        lock = startedActivity(nextStarted());
        type(lock, R.id.ed_reason, "已联系");
        tap(lock.findViewById(R.id.btn_sure));
        backToDetail();
        assertEquals("N", server.order(orderNo).getJSONObject("basic").getString("is_lock"));
        assertEquals(View.VISIBLE, view(R.id.tv_lock).getVisibility());
    }

    @Test
    public void askToCancelThenWithdrawIt() throws Exception {
        takenOrder();
        // System info is cached before the detail opens, as the app has it after start.
        com.velsatia.elephant.utils.AppLocalStore.saveSystemInfo(RuntimeEnvironment.getApplication(),
                server.call("system_info", null).getJSONObject("data"));
        openDetail();
        tap(view(R.id.tv_revocation));
        Activity cancel = startedActivity(nextStarted());
        // The publisher offers to pay 10 and asks 5 from the taker. The detail later shows the
        // 10.00 on the publisher's line.
        type(cancel, R.id.ed_money_pub_pay, "10");
        type(cancel, R.id.ed_money_sd_pay, "5");
        type(cancel, R.id.ed_pay_password, "123456");
        android.widget.ListView reasons = cancel.findViewById(R.id.listView);
        // getView builds row 0 on demand so its ll_item click handler can be called.
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.ll_item).performClick();
        pickPhoto(cancel);
        tap(cancel.findViewById(R.id.btn_sure));
        assertTrue(cancel.isFinishing());
        backToDetail();
        assertEquals(View.VISIBLE, view(R.id.ll_status_cancel).getVisibility());
        assertEquals("已申请撤销订单", text(R.id.tv_cancel_title1));
        assertEquals("10.00", text(R.id.tv_cancel_money_pay_pub));

        tap(view(R.id.tv_revocation_cancel));
        tap(dialog().findViewById(R.id.tv_sure));
        // Withdrawing sets cancel_status to "cancel", and the revocation button is shown again.
        assertEquals("cancel", basic("cancel_status"));
        assertEquals(View.VISIBLE, view(R.id.tv_revocation).getVisibility());
    }

    @Test
    public void agreeToTakersCancelRequest() throws Exception {
        takenOrder();
        // The taker asks to cancel, with the publisher paying 12 and the taker paying 3. Once the
        // publisher agrees, the totals become 100 − 12 + 3 = 91.00 for the publisher and 50 + 12 −
        // 3 = 59.00 for the taker.
        server.call("order/revocation", sdToken, "order_no", orderNo, "revocation_type", "不想代练了",
                "publisher_pay", "12", "soldier_pay", "3", "pay_pwd", "sdpw", "image[0]", "/9j/AAE=");
        openDetail();
        assertEquals("对方申请了撤销订单", text(R.id.tv_cancel_title1));
        assertEquals(View.VISIBLE, view(R.id.tv_agree_repeal).getVisibility());
        tap(view(R.id.tv_agree_repeal));
        type(dialog(), R.id.ed_order_paypw, "123456");
        tap(dialog().findViewById(R.id.btn_sure_paypw));
        assertEquals("撤销完成", text(R.id.tv_order_status_desc));
        assertEquals("91.00", balance(pub));
        assertEquals("59.00", balance(sd));
    }

    /**
     * kf_status goes to "ing" on request and back to empty once withdrawn, and the request button
     * is shown again.
     */
    @Test
    public void customerServiceThenWithdrawIt() throws Exception {
        takenOrder();
        openDetail();
        tap(view(R.id.tv_kf_apply));
        Activity kf = startedActivity(nextStarted());
        type(kf, R.id.ed_reason, "打手失联");
        pickPhoto(kf);
        tap(kf.findViewById(R.id.btn_sure));
        assertEquals("ing", basic("kf_status"));
        backToDetail();
        tap(view(R.id.tv_kf_cancel));
        tap(dialog().findViewById(R.id.tv_sure));
        assertEquals("", basic("kf_status"));
        assertEquals(View.VISIBLE, view(R.id.tv_kf_apply).getVisibility());
    }
}
