/*
 * Checks how the main screen reacts to clipboard text that is present when the screen is built. A
 * share text from the server's order/share call brings up an OpenOrderDialog, and its confirm
 * button opens that order in OrderDetailHallActivity. Text whose key matches no order only shows a
 * not-found toast. Each test sets the clipboard before calling mainScreen.
 */
package com.velsatia.elephant.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.main.FragmentMainTest;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenOrderDialogTest extends AppTest {

    /**
     * Reads the clipboard service from the Robolectric application, so the tests and the app share
     * one clipboard.
     */
    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void copiedTokenOpensThatOrder() {
        String pub = newMobile();
        String token = server.createAccount(pub, "分享者");
        String orderNo = FragmentMainTest.publish(pub, token, "分享的订单" + pub);
        // The clipboard gets the data.content field of the share response, the same text a user
        // would copy.
        clipboard().setText(server.call("order/share", token, "order_no", orderNo).getJSONObject("data").getString("content"));

        FragmentMainTest.mainScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(OpenOrderDialog.class, dialog.getClass());
        // The shown flow expects the clipboard to be emptied once the dialog appears.
        assertEquals("", clipboard().getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent detail = started(OrderDetailHallActivity.class);
        assertEquals(orderNo, detail.getStringExtra("order_no"));
    }

    @Test
    public void unknownTokenIsReported() {
        // The text has the shape of a share string but carries a key that no order has, so the
        // screen reports it with the toast checked below.
        clipboard().setText("复制整段信息打开星途APP查看订单 @nosuchkey@ GAME20");
        FragmentMainTest.mainScreen();
        assertEquals("未找到该订单", ShadowToast.getTextOfLatestToast());
    }
}
