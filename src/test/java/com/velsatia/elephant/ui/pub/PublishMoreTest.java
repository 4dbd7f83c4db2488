/*
 * Covers publishing beyond the plain wallet case: a price below the reference, a private order
 * aimed at one linked taker, editing an order already published, and paying by Alipay from an
 * empty wallet. It reuses PublishOrderTest's helpers through the static import. Each test checks
 * the outcome on the server (balance, order fields, hall contents), not only on screen.
 */
package com.velsatia.elephant.ui.pub;

import static com.velsatia.elephant.ui.pub.PublishOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.order.HandleOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishMoreTest extends AppTest {

    /** The standard rank order's details form (reference price 48.00). */
    static Activity standardForm() {
        // The servers row opens a search picker, then a picker dialog is confirmed and two more
        // search pickers follow. Each pick is read with lastStarted, which drops any intents
        // queued in between.
        Activity form = pickGame(1);
        idle();
        tap(form, R.id.ll_order_servers);
        searchAndPick(lastStarted(), "wx1");
        confirmPicker();
        searchAndPick(lastStarted(), "qtiii");
        searchAndPick(lastStarted(), "hji");
        type(form, R.id.ed_order_inscription, "90");
        tap(form, R.id.btn_sure);
        Activity details = lastStarted();
        idle();
        type(details, R.id.ed_pub_game_account, "wz001");
        type(details, R.id.ed_pub_game_pw, "pw001");
        type(details, R.id.ed_pub_game_actor, "小红");
        return details;
    }

    @Test
    public void lowerPriceIsWarnedAndPublished() {
        String mobile = publisher("100");
        Activity details = standardForm();
        tap(details, R.id.iv_edit_money);
        Activity edit = startedActivity(started(PubEditMoneyActivity.class));
        // 45 is typed under the 48.00 reference and sent through the editor's done action rather
        // than a button.
        type(edit, R.id.ed_money, "45");
        ((EditText) edit.findViewById(R.id.ed_money)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("普通价:", text(details, R.id.tv_price_title));
        tap(details, R.id.btn_sure);
        Dialog warn = ShadowDialog.getLatestDialog();
        // The warning shows the gap: 48.00 − 45 = 3.0. Cancel on this dialog still goes on to
        // payment, and paying 45 from 100 leaves 55.00.
        assertEquals("3.0", text(warn.getWindow().getDecorView(), R.id.tv_message));
        tap(warn.findViewById(R.id.tv_cancel));
        payWithWallet(lastStarted());
        assertEquals("55.00", server.balance(mobile).getString("available"));
    }

    @Test
    public void privateOrderGoesToTheChosenSoldier() {
        String soldier = newMobile();
        server.createAccount(soldier, "小兵甲");
        String mobile = publisher("100");
        // Links the soldier to this publisher on the server by account name, so the private dialog
        // has that row to tick.
        server.call("my_soldier/create", server.createAccount(mobile, "发单人"), "account_name", server.account(soldier).getString("account_name"));
        Activity details = standardForm();
        tap(details, R.id.radiobutton_private);
        Dialog group = ShadowDialog.getLatestDialog();
        // Ticks the first row of the dialog's list and confirms; the form must then name the
        // chosen soldier.
        tap(group.findViewById(R.id.listview_select_cb));
        tap(group.findViewById(R.id.btn_ok));
        assertEquals("小兵甲", text(details, R.id.tv_pub_order_group));
        tap(details, R.id.btn_sure);
        payWithWallet(lastStarted());
        JSONObject basic = server.order(server.lastOrderNo(mobile)).getJSONObject("basic");
        assertEquals("N", basic.getString("is_public"));
        assertEquals(server.account(soldier).getInteger("account_id"), basic.getJSONArray("private_soldier").getInteger(0));
        String orderNo = server.lastOrderNo(mobile);
        // A private order must stay out of an unrelated account's hall but appear in the chosen
        // soldier's hall.
        assertFalse(server.call("home/hall", server.createAccount(newMobile(), "路人")).toJSONString().contains(orderNo));
        assertTrue(server.call("home/hall", server.createAccount(soldier, "小兵甲")).toJSONString().contains(orderNo));
    }

    @Test
    public void publishedOrderIsEdited() {
        // orderInHall logs the app in as that order's publisher, so the published list opened
        // through go_main_detail offers 编辑 for it. The two idles let the list load.
        String orderNo = orderInHall();
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity mine = startedActivity(main.putExtra("go_main_detail", "goOrderPub"));
        idle();
        idle();
        tap(withText(mine.getWindow().getDecorView(), "编辑"));
        Intent editIntent = started(PubOrderActivity.class);
        assertEquals("edit", editIntent.getStringExtra("pub_type"));
        Activity form = startedActivity(editIntent);
        idle();
        assertEquals("和平精英 陪练", text(form, R.id.ed_pub_order_title));
        type(form, R.id.ed_pub_order_price, "25");
        type(form, R.id.ed_pub_game_pw, "p2"); // the edit form's placeholder key can't read the stand-in's password
        tap(form, R.id.btn_sure);
        Activity pay = startedActivity(started(HandleOrderActivity.class));
        idle();
        // Only the raise is charged: 25 − 20 = 5.00.
        assertEquals("¥ 5.00", text(pay, R.id.tv_pay_price));
        payWithWallet(pay);
        assertEquals("25.00", server.order(orderNo).getJSONObject("basic").getString("order_price"));
    }

    @Test
    public void alipayPaidPublishesOrder() throws InterruptedException {
        String mobile = publisher("0");
        Activity pay = genericOrderToPay("支付宝订单", "hp002", "pw002", "小刚");
        String topUp = server.lastChargeNo(mobile);
        tap(pay, R.id.pay_ali);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        allowTap();
        // Clicked directly. The app creates the charge off the main thread, so the loop polls the
        // server for a newer charge number, up to 200 × 10 ms, before marking it paid.
        pay.findViewById(R.id.btn_sure).performClick();
        // the charge is paid on the stand-in once the app has created it, before its reply is read
        for (int i = 0; i < 200 && topUp.equals(server.lastChargeNo(mobile)); i++) Thread.sleep(10);
        server.markChargePaid(server.lastChargeNo(mobile));
        // Up to 50 idles wait for the order to reach the server. The wallet must still read 0.00
        // afterwards, so the paid charge went to the order, not the balance.
        for (int i = 0; i < 50 && server.lastOrderNo(mobile) == null; i++) idle();
        assertListed(mobile, "支付宝订单");
        assertEquals("0.00", server.balance(mobile).getString("available"));
    }
}
