/*
 * Exercises OrderDetailHallActivity, the order detail opened from the hall, and where its take
 * button sends the user depending on the account's state. Each test publishes an order with
 * FragmentHallTest.publish, prepares the taker on the server and logs in locally, taps take, and
 * then follows the dialog or the next started intent. The checks cover the path to
 * HandleOrderActivity, the not-logged-in, no-pay-password, low-balance and no-real-name branches,
 * and the real-name-under-review branch that ends in an ID card upload.
 */
package com.velsatia.elephant.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.ui.main.FragmentHallTest;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.widget.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailHallActivityTest extends AppTest {

    /** The hall detail of the order as the hall opens it, after a tap on the take button. */
    private static Activity take(String orderNo) {
        // Only order_no is passed. The activity is idled after setup so the tap acts on a loaded
        // detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        intent.putExtra("order_no", orderNo);
        Activity detail = Robolectric.buildActivity(OrderDetailHallActivity.class, intent).setup().get();
        idle();
        tap(detail, R.id.btn_sure);
        return detail;
    }

    /** A taker logged in on the app: with a pay password, and optionally real name and money. */
    private static String taker(boolean realName, String money) {
        // The nickname reuses the mobile's characters from index 7 on, so each taker gets its own
        // name. loginAs is given the same nickname.
        String mobile = newMobile();
        server.createAccount(mobile, "接单" + mobile.substring(7));
        server.setPayPassword(mobile, "pw");
        // realName and money are independent switches, so each guard of the take button can be hit
        // on its own. A null money leaves the balance untouched.
        if (realName) server.passRealName(mobile);
        if (money != null) server.credit(mobile, money);
        loginAs(mobile, "接单" + mobile.substring(7));
        return mobile;
    }

    /**
     * Reads the message of whichever dialog was shown last, so callers must have triggered one
     * first.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * The extras checked are the ones the handle screen receives: for_type "handle", the order
     * number, and the total as "10.0".
     */
    @Test
    public void takeButtonOpensHandleOrder() {
        String no = FragmentHallTest.publish("详情抢单", "000100010001");
        taker(true, "100");
        Activity detail = take(no);
        assertEquals(no, text(detail, R.id.tv_order_no));
        Intent next = nextStarted();
        assertEquals(HandleOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("handle", next.getStringExtra("for_type"));
        assertEquals(no, next.getStringExtra("order_no"));
        assertEquals("10.0", next.getStringExtra("total_money"));
    }

    /**
     * A second order is published first, so the similar-orders block has something to list. The
     * share action is the last child of the action bar, and its dialog must quote the shared
     * order's title.
     */
    @Test
    public void detailListsSimilarOrdersAndShares() {
        FragmentHallTest.publish("同类订单", "000100010002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        intent.putExtra("order_no", FragmentHallTest.publish("分享订单", "000100010001"));
        Activity detail = Robolectric.buildActivity(OrderDetailHallActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_same_order).getVisibility());
        ViewGroup bar = detail.findViewById(R.id.actionbar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertTrue(text.getText().toString().contains("分享订单"));
    }

    @Test
    public void notLoggedInGoesToLogin() {
        // With no login at all, the take tap must open LoginActivity with login_from "handle".
        take(FragmentHallTest.publish("未登录抢单", "000100010001"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("handle", next.getStringExtra("login_from"));
    }

    @Test
    public void noPayPasswordAsksToSetOne() {
        // No setPayPassword call is made here, unlike in taker, so the dialog confirmed is the one
        // that leads to PasswordPayActivity.
        loginAs(newMobile(), "无密码");
        take(FragmentHallTest.publish("无支付密码", "000100010001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(PasswordPayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void notEnoughMoneyShowsGoldWarning() {
        // Real name is passed but no credit is given, so the take is stopped by the balance check.
        // Confirming that dialog opens the web page at ApiUrls.godScoreUrl.
        taker(true, null);
        take(FragmentHallTest.publish("资金不足", "000100010001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.godScoreUrl, next.getStringExtra("url"));
    }

    @Test
    public void noRealNameGoesToRealName() {
        taker(false, "100");
        take(FragmentHallTest.publish("未实名", "000100010001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals(RealNameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void realNameUnderReviewOpensIdCardUpload() {
        // The account is submitted for real-name validation without being passed. The value
        // returned by createAccount is used as the token for that call.
        String mobile = taker(false, "100");
        String token = server.createAccount(mobile, "接单");
        server.call("user/validate_truename", token, "truename", "张三", "chid", "110101199001011234", "type", "zhima");
        take(FragmentHallTest.publish("实名审核中", "000100010001"));
        // The dialog text is captured first, because the upload screen must show exactly this
        // text, received as the content extra.
        String message = dialogMessage();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(WxCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(message, next.getStringExtra("content"));

        // Both permissions are granted before the upload screen starts, so the ID card tap opens
        // the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity upload = startedActivity(next);
        assertEquals(message, text(upload, R.id.tv_message));
        tap(upload, R.id.im_id_card);
        // The picker result lists one real PNG path under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo())));
        shadowOf(upload).receiveResult(nextStarted(), Activity.RESULT_OK, picked);
        // Work that follows the picked photo can be posted over several looper passes, so the
        // looper is idled repeatedly before submitting.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        // Counting calls before and after shows that the submit tap sends exactly one
        // validate_chid request.
        int before = server.requestCount("user/validate_chid");
        tap(upload, R.id.btn_sure);
        assertEquals(before + 1, server.requestCount("user/validate_chid"));
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
    }

    /**
     * Writes a 4×4 bitmap as PNG to a temp file and returns its path. An IOException fails the
     * test as an AssertionError.
     */
    private static String photo() {
        try {
            File f = File.createTempFile("idcard", ".png");
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return f.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
