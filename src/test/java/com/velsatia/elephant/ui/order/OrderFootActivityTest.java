/*
 * Checks the order footprint screen end to end. Two orders are opened from the hall list, then a
 * second account takes one of them through the server's soldier/handle call. The footprint screen
 * is opened from the main activity's floating button. It must send the still-open order to
 * OrderDetailHallActivity and answer the taken one with a dialog. Its clear button must empty both
 * the list and the footprint held by AppLocalStore.
 */
package com.velsatia.elephant.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentHallTest;
import com.velsatia.elephant.utils.AppLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderFootActivityTest extends AppTest {

    @Test
    public void footprintShowsViewedOrdersAndWarnsOfTakenOnes() {
        String open = FragmentHallTest.publish("足迹未接", "000100010001");
        String taken = FragmentHallTest.publish("足迹已接", "000100010001");
        MainActivity main = FragmentHallTest.hallTab();
        FragmentHallTest.tap(main.getWindow().getDecorView(), R.id.plv_order, "足迹未接");
        // Opening each order from the hall is what fills the footprint list read later, and each
        // tap must start a screen carrying that order's number.
        assertEquals(open, nextStarted().getStringExtra("order_no"));
        FragmentHallTest.tap(main.getWindow().getDecorView(), R.id.plv_order, "足迹已接");
        assertEquals(taken, nextStarted().getStringExtra("order_no"));

        // The taker gets real-name status, 100 in the wallet and a pay password before
        // soldier/handle, which must return status 0. Its name reuses the mobile from index 7 on.
        String sd = newMobile();
        String token = server.createAccount(sd, "接单" + sd.substring(7));
        server.passRealName(sd);
        server.credit(sd, "100");
        server.setPayPassword(sd, "pw");
        assertEquals(0, server.call("soldier/handle", token, "order_no", taken, "pay_pwd", "pw").getIntValue("status"));

        tap(main, R.id.iv_float_button_foot);
        Activity foot = startedActivity(nextStarted());
        idle();
        FragmentHallTest.tap(foot.getWindow().getDecorView(), R.id.listView, "足迹未接");
        Intent detail = nextStarted();
        assertEquals(OrderDetailHallActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open, detail.getStringExtra("order_no"));

        FragmentHallTest.tap(foot.getWindow().getDecorView(), R.id.listView, "足迹已接");
        // Tapping the taken order opens no detail screen; instead the latest dialog must say the
        // order was already taken.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("订单已被接手", msg.getText().toString());

        ViewGroup bar = foot.findViewById(R.id.actionbar);
        // The clear button is found by its text among the action bar's children, not by id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button && ((Button) bar.getChildAt(i)).getText().toString().contains("清除")) {
                bar.getChildAt(i).performClick();
            }
        }
        // After clearing, the row lookup must give -1 and the stored footprint list must be empty.
        assertEquals(-1, FragmentHallTest.row(foot.getWindow().getDecorView(), R.id.listView, "足迹未接"));
        assertTrue(AppLocalStore.getInstance().getFootList(foot).isEmpty());
    }
}
