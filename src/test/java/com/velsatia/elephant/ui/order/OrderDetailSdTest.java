/*
 * Walks the taker's side of the order detail, where OrderDetailActivity hosts
 * FragmentOrderDetailSd, FragmentOrderPic and FragmentOrderMessage in an XViewPager. Setup builds
 * a taken order with OrderTabTest.takenOrder and caches the system info. Each test opens the
 * detail, drives a child screen or dialog, and checks the order's basic section on the server; it
 * then uses back to reload the detail and withdraw the request. Views are looked up through the
 * fragment that owns them, since the ids checked live inside the pager's fragments.
 */
package com.velsatia.elephant.ui.order;

import static com.velsatia.elephant.ui.main.OrderTabTest.takenOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.ui.pub.CancelOrderActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.widget.XViewPager;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailSdTest extends AppTest {

    /**
     * Base64 text that is decoded into the picture file the picker lists.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * The publisher's and taker's mobiles and the order number, renewed before every test.
     */
    private String pub, sd, no;
    /**
     * Kept so back can replay the lifecycle and page can reach the fragment manager.
     */
    private ActivityController<OrderDetailActivity> controller;

    /** A taken order, the taker logged in with pay password 123456 and the system info cached, as after the app's start. */
    @Before
    public void setUp() {
        pub = newMobile();
        sd = newMobile();
        no = takenOrder(pub, sd);
        // The taker's pay password is replaced with the encrypted form of 123456, so typing 123456
        // in the app matches and 654321 does not.
        server.setPayPassword(sd, CommonUtils.getPayPwEncrypt(RuntimeEnvironment.getApplication(), "123456"));
        AppLocalStore.saveSystemInfo(RuntimeEnvironment.getApplication(), server.call("system_info", null).getJSONObject("data"));
    }

    /** The detail screen as FragmentSd opens it. */
    private View openDetail() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_no", no).putExtra("order_type", "sd");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, i).setup();
        idle();
        // Returns the detail fragment's view rather than the activity's, so lookups stay inside
        // that page.
        return page(FragmentOrderDetailSd.class);
    }

    /** Back on the detail screen from another one: it reloads the order. */
    private View back() {
        // Replays pause through resume on the same instance. The fragment's view is fetched again
        // afterwards, so callers get the view as it stands after the reload.
        controller.pause().stop().restart().start().resume();
        idle();
        return page(FragmentOrderDetailSd.class);
    }

    private View page(Class<? extends Fragment> c) {
        // Returns the view of the first attached fragment of the class. If none is attached, an
        // AssertionError naming the class fails the test.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c);
    }

    private JSONObject basic() {
        return server.order(no).getJSONObject("basic");
    }

    private static void confirmDialog() {
        // Confirms the latest dialog through its tv_sure and idles, so the request it sends
        // finishes before the caller asserts.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        idle();
    }

    /** Taps the first reason row of a reason list (ReportReasonAdapter). */
    private static void firstReason(Activity a) {
        reason(a, 0);
    }

    private static void reason(Activity a, int position) {
        ListView list = a.findViewById(R.id.listView);
        // getView builds the row at that adapter position so its ll_item click handler can be
        // called.
        tap(list.getAdapter().getView(position, null, list).findViewById(R.id.ll_item));
    }

    /** Picks a picture through the PhotoPicker stand-in; the result comes back to receiver. */
    private static void pickPicture(View addButton, Activity receiver) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The PNG is written to DCIM on external storage before the tap, so the picker has an
        // image at grid position 0.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"))) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        tap(addButton);
        Intent pick = nextStarted();
        Activity picker = startedActivity(pick);
        // The picker's views have no ids to look up. Its root's third child is the grid, and child
        // 1 of the root's first child is the button that returns the selection.
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((GridView) ((ViewGroup) bar).getChildAt(2)).performItemClick(0);
        tap(((ViewGroup) bar.getChildAt(0)).getChildAt(1));
        // The picker's own result is handed to receiver. When the add button lives in a fragment,
        // as on the progress page, receiver is the hosting activity.
        shadowOf(receiver).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        for (int i = 0; i < 50; i++) {   // Luban compresses on its own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An unread message for this order is stored first. Opening the detail sets
     * AppConfig.isOrderDetailOpen, and moving the pager to page 2 marks the order's messages read,
     * leaving 0 unread.
     */
    @Test
    public void detailShowsTheOrderAndGameAccountAndReadsItsMessages() {
        JSONObject msg = new JSONObject();
        msg.put("order_no", no);
        msg.put("is_read", false);
        AppLocalStore.getInstance().saveMsgOrderList(RuntimeEnvironment.getApplication(), msg);
        View d = openDetail();
        assertTrue(AppConfig.isOrderDetailOpen);
        assertEquals("代练订单", text(d, R.id.tv_order_title));
        assertEquals("代练中", text(d, R.id.tv_order_status_desc));
        tap(d.findViewById(R.id.tv_show_pw));
        Dialog pw = ShadowDialog.getLatestDialog();
        // The expected game account is "acc" followed by the publisher's mobile, with the password
        // "pwd".
        assertEquals("acc" + pub, ((TextView) pw.findViewById(R.id.tv_account_show)).getText().toString());
        assertEquals("pwd", ((TextView) pw.findViewById(R.id.tv_password_show)).getText().toString());

        ((XViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(0, AppLocalStore.getInstance().getMsgOrderUnreadNum(RuntimeEnvironment.getApplication()));
    }

    /**
     * Submitting with no reason, then with reason 3, checks both toasts before a valid reason goes
     * through. order_status goes to "exception", and back to "ing" once the report is withdrawn.
     */
    @Test
    public void exceptionIsReportedAndCancelled() {
        tap(openDetail().findViewById(R.id.tv_error));
        Activity submit = startedActivity(nextStarted());
        tap(submit.findViewById(R.id.btn_sure));
        assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());
        reason(submit, 3); // 其他 needs its reason typed
        tap(submit.findViewById(R.id.btn_sure));
        assertEquals("请输入异常理由", ShadowToast.getTextOfLatestToast());
        firstReason(submit);
        tap(submit.findViewById(R.id.btn_sure));
        assertEquals("exception", basic().getString("order_status"));
        assertTrue(submit.isFinishing());

        tap(back().findViewById(R.id.tv_error_cancel));
        confirmDialog();
        assertEquals("ing", basic().getString("order_status"));
    }

    /**
     * Acceptance needs an explanation first. With text and one picture, order_status becomes
     * "examine", and cancelling returns it to "ing".
     */
    @Test
    public void acceptanceIsAskedWithPictureAndCancelled() throws Exception {
        tap(openDetail().findViewById(R.id.tv_accept));
        Activity examine = startedActivity(nextStarted());
        tap(examine.findViewById(R.id.btn_sure));
        assertEquals("请输入验收说明", ShadowToast.getTextOfLatestToast());
        type(examine, R.id.ed_reason, "已打到钻石");
        pickPicture(examine.findViewById(R.id.im_pic_add), examine);
        tap(examine.findViewById(R.id.btn_sure));
        assertEquals("examine", basic().getString("order_status"));

        tap(back().findViewById(R.id.tv_accept_cancel));
        confirmDialog();
        assertEquals("ing", basic().getString("order_status"));
    }

    @Test
    public void customerServiceIsAskedAndCancelled() throws Exception {
        tap(openDetail().findViewById(R.id.tv_kf_apply));
        Activity kf = startedActivity(nextStarted());
        type(kf, R.id.ed_reason, "对方不回复");
        pickPicture(kf.findViewById(R.id.im_pic_add), kf);
        tap(kf.findViewById(R.id.btn_sure));
        assertEquals("ing", basic().getString("kf_status"));

        tap(back().findViewById(R.id.tv_kf_cancel));
        confirmDialog();
        assertEquals("", basic().getString("kf_status"));
    }

    /**
     * A revocation from the taker is recorded with cancel_status "ing" and cancel_type "sd_deal".
     * Withdrawing it sets cancel_status to "cancel".
     */
    @Test
    public void revocationIsAskedWithPayPasswordAndWithdrawn() throws Exception {
        tap(openDetail().findViewById(R.id.tv_revocation));
        Intent intent = nextStarted();
        assertEquals(CancelOrderActivity.class.getName(), intent.getComponent().getClassName());
        Activity cancel = startedActivity(intent);
        type(cancel, R.id.ed_money_sd_pay, "10");
        type(cancel, R.id.ed_money_pub_pay, "50");
        type(cancel, R.id.ed_pay_password, "123456");
        firstReason(cancel);
        pickPicture(cancel.findViewById(R.id.im_pic_add), cancel);
        tap(cancel.findViewById(R.id.btn_sure));
        assertEquals("ing", basic().getString("cancel_status"));
        assertEquals("sd_deal", basic().getString("cancel_type"));

        tap(back().findViewById(R.id.tv_revocation_cancel));
        confirmDialog();
        assertEquals("cancel", basic().getString("cancel_status"));
    }

    @Test
    public void agreeingToPublishersRevocationNeedsTheRightPayPassword() {
        // createAccount on the publisher's existing mobile supplies the token used to file the
        // revocation: 40 from the publisher and 10 from the taker, with a base64 image.
        String pubToken = server.createAccount(pub, "发单者");
        server.call("order/revocation", pubToken, "order_no", no, "revocation_type", "不想代练了", "publisher_pay", "40",
                "soldier_pay", "10", "pay_pwd", "pw", "type", "base64", "image[0]", PNG);
        tap(openDetail().findViewById(R.id.tv_agree_repeal));
        Dialog agree = ShadowDialog.getLatestDialog();
        // The agree dialog shows the publisher's share as ¥40.00.
        assertEquals("¥40.00", ((TextView) agree.findViewById(R.id.tv_price_pub_pay)).getText().toString());
        ((EditText) agree.findViewById(R.id.ed_order_paypw)).setText("654321");
        tap(agree.findViewById(R.id.btn_sure_paypw));
        // A wrong password only raises a toast and leaves the dialog open, so the same dialog is
        // reused for the right password.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("ing", basic().getString("order_status"));

        ((EditText) agree.findViewById(R.id.ed_order_paypw)).setText("123456");
        tap(agree.findViewById(R.id.btn_sure_paypw));
        idle();
        assertEquals("revoked", basic().getString("order_status"));
        // After the agreement goes through, order_status is "revoked" and both totals are read
        // back from the server.
        assertEquals("130.00", server.balance(sd).getString("total"));
        assertEquals("470.00", server.balance(pub).getString("total"));
        assertEquals("撤销完成", text(page(FragmentOrderDetailSd.class), R.id.tv_order_status_desc));
    }

    @Test
    public void finishedOrderIsRated() {
        // The publisher completes the order on the server first, so the rating button shows on the
        // taker's detail.
        server.call("publisher/over", server.createAccount(pub, "发单者"), "order_no", no, "pay_pwd", "pw");
        tap(openDetail().findViewById(R.id.tv_appraise));
        Activity appraise = startedActivity(nextStarted());
        // Submitting without a rating type must be refused with a toast. After a successful
        // rating, the reloaded detail hides tv_appraise.
        tap(appraise.findViewById(R.id.btn_sure));
        assertEquals("请选择评价类型", ShadowToast.getTextOfLatestToast());
        tap(appraise.findViewById(R.id.rb_appraise_1));
        tap(appraise.findViewById(R.id.btn_sure));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, back().findViewById(R.id.tv_appraise).getVisibility());
    }

    /**
     * The pager is moved to page 1 and idled, so the picture fragment exists before its view is
     * looked up.
     */
    @Test
    public void progressPictureIsAddedAndListed() throws Exception {
        openDetail();
        ((XViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        View pic = page(FragmentOrderPic.class);
        ((EditText) pic.findViewById(R.id.ed_order_picinfo)).setText("第一天进度");
        // The add button sits in the fragment, but the picker result is delivered to the hosting
        // activity.
        pickPicture(pic.findViewById(R.id.im_pic_add), controller.get());
        tap(pic.findViewById(R.id.btn_upload));
        idle();
        ListView list = ((PullToRefreshListView) pic.findViewById(R.id.plv_photo)).getRefreshableView();
        // Header and footer rows of the pull-to-refresh list are subtracted so only uploaded rows
        // count, and one upload gives 1.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The progress list is also read with the publisher's token, confirming the description
        // was stored with the picture.
        JSONArray rows = server.call("order/progress_list", server.createAccount(pub, "发单者"), "order_no", no)
                .getJSONObject("data").getJSONArray("lists");
        assertEquals("第一天进度", rows.getJSONObject(0).getString("pic_desc"));
    }

    @Test
    public void chatMessageIsSentAndListed() {
        openDetail();
        View chat = page(FragmentOrderMessage.class);
        tap(chat.findViewById(R.id.btn_sure_message));
        // An empty message is refused with a toast before anything is sent.
        assertEquals("消息内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.ed_message_content)).setText("今晚上号");
        tap(chat.findViewById(R.id.btn_sure_message));
        idle();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.plv_message_order)).getRefreshableView();
        // The newest row is the last one before the footers, and the taker's own message is shown
        // in tv_right.
        View mine = list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount() - 1, null, list);
        assertEquals("今晚上号", text(mine, R.id.tv_right));
        // The publisher's message list on the server must also contain the text.
        assertTrue(server.call("order/message_list", server.createAccount(pub, "发单者"), "order_no", no).toString().contains("今晚上号"));
    }
}
