/*
 * Robolectric test for the soldier list reached from the My tab. It walks one soldier through
 * being added by account name, blacklisted, un-blacklisted and deleted. Rows are found by forcing
 * a layout of the list and looking for the child that holds tv_id. Every step reads the row again,
 * because reloads can replace the child views.
 */
package com.velsatia.elephant.ui.my;

import static com.velsatia.elephant.ui.main.FragmentMyTest.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.ActivityAddSoldier;
import com.velsatia.elephant.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoldierListActivityTest extends AppTest {

    /** The row views the list shows now (its header rows have no tv_id). */
    private static View row(Activity list) {
        // The ListView is measured and laid out at a fixed 1000×2000 so that it creates child
        // views; without a layout pass getChildCount stays 0. The first child that contains tv_id
        // is returned, or null when the list has no data rows.
        ListView lv = ((com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (lv.getChildAt(i).findViewById(R.id.tv_id) != null) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addThenDeleteSoldier() {
        String mobile = newMobile();
        String token = loginAs(mobile, "老板");
        String soldierMobile = newMobile();
        server.createAccount(soldierMobile, "小兵");
        String soldierName = server.account(soldierMobile).getString("account_name");

        MainActivity main = openMyTab();
        tap(main.findViewById(R.id.ll_soldier));
        Activity list = startedActivity(nextStarted());
        idle();
        // A new account has no soldiers, so no data row exists yet.
        assertEquals(null, row(list));

        ViewGroup bar = list.findViewById(R.id.actionbar);
        View add = null;
        // The add button is the ImageButton in the action bar; if there are several, the last one
        // wins.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) add = bar.getChildAt(i);
        }
        add.performClick();
        Activity addSoldier = startedActivity(nextStarted());
        assertTrue(addSoldier instanceof ActivityAddSoldier);
        // The soldier is added by the account_name the server assigned, not by mobile.
        type(addSoldier, R.id.ed_add_account, soldierName);
        addSoldier.findViewById(R.id.tv_sure).performClick();
        // Idle runs twice so the add call and the list reload after it both complete before the
        // checks.
        idle();
        idle();
        assertTrue(addSoldier.isFinishing());
        assertEquals("用户名:" + soldierName, text(row(list), R.id.tv_id));

        row(list).findViewById(R.id.tv_black).performClick();
        idle();
        idle();
        // Blacklisting swaps the row's button: tv_cancel_black becomes visible, and cancelling
        // brings tv_black back.
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.tv_cancel_black).getVisibility());
        row(list).findViewById(R.id.tv_cancel_black).performClick();
        idle();
        idle();
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.tv_black).getVisibility());

        row(list).findViewById(R.id.tv_delete).performClick();
        idle();
        idle();
        assertEquals(null, row(list));
        // The server's own list must also be empty, not just the screen.
        assertEquals(0, server.call("my_soldier/list", token).getJSONObject("data").getJSONArray("lists").size());
    }
}
