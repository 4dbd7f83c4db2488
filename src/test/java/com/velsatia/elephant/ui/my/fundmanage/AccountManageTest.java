/*
 * Adds a withdrawal account from the account manager screen, then edits it and deletes it through
 * the dialog a row click opens. After each step the test checks the screen's list or the server's
 * bank/lists. The manager screen is built with a controller so it can be paused and resumed after
 * the add screen closes, which reloads its list.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.velsatia.elephant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountManageTest extends FundTest {

    @Test
    public void addEditAndDeleteWithdrawAccount() {
        // An amount of "0" gives a verified name and a pay password with no money; this test needs
        // no balance.
        richVerified("0");
        Activity fund = openFundManage();
        tap(fund, R.id.ll_account);
        ActivityController<AccountManageActivity> c = Robolectric.buildActivity(AccountManageActivity.class, nextStarted()).setup();
        Activity manage = c.get();
        idle();
        tap(manage, R.id.ll_add_account);
        Activity add = open(AddAccountActivity.class);
        type(add, R.id.ed_account, "zs@example.com");
        tap(add, R.id.btn_sure_account);
        // Pausing and resuming the manager is how the test returns to it after adding, and the
        // account count is read only after that.
        c.pause().resume();
        idle();
        ListView lv = manage.findViewById(R.id.lv_account);
        assertEquals(1, lv.getAdapter().getCount());

        // A row click with a null view opens the dialog that holds the edit and delete options.
        lv.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_edit).performClick();
        Activity edit = open(EditAccountActivity.class);
        type(edit, R.id.ed_account, "13900000000");
        tap(edit, R.id.btn_sure_account);
        // The edit is checked on the server because the manager's list is not reloaded at this
        // point.
        assertEquals("13900000000", server.call("bank/lists", token).getJSONArray("data").getJSONObject(0).getString("bank_account"));

        lv.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        warn.findViewById(R.id.btn_sure).performClick();
        // idle runs twice after the delete is confirmed, before both the adapter and the server
        // are expected to be empty.
        idle();
        idle();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, server.call("bank/lists", token).getJSONArray("data").size());
    }
}
