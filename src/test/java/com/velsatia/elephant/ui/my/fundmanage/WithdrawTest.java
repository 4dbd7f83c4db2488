/*
 * Withdraws money to a withdrawal account and checks the fee line, the balance and the withdrawal
 * records. The first test adds the account from the withdraw screen's popup and returns to it when
 * the add screen finishes. The second test creates the account on the server and checks two
 * refusals: an amount below the minimum is refused before any request, and a wrong pay password is
 * refused by the server.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.velsatia.elephant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends FundTest {

    @Test
    public void withdrawToAddedAccountShowsInRecordsAndLowersBalance() {
        richVerified("100");
        Activity fund = openFundManage();
        assertEquals("100.00", text(fund, R.id.tv_money_total));
        tap(fund, R.id.ll_top_cash);
        Activity withdraw = open(WithdrawActivity.class);
        idle();
        tap(withdraw, R.id.ll_withdrow_account);
        View popup = latestPopup();
        popup.findViewById(R.id.tv_add_account).performClick();
        Activity add = open(AddAccountActivity.class);
        type(add, R.id.ed_account, "zs@example.com");
        tap(add, R.id.btn_sure_account);
        // Saving the account finishes the add screen, which returns the user to the withdraw
        // screen.
        assertTrue(add.isFinishing());

        tap(withdraw, R.id.ll_withdrow_account);
        ListView list = latestPopup().findViewById(R.id.listView);
        // Item 0 is the account just added, and a row view built by the adapter is passed with the
        // click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        type(withdraw, R.id.ed_withdrow_num, "30");
        // Typing 30 updates the fee line to 1.0 元 before anything is submitted.
        assertEquals("1.0 元", text(withdraw, R.id.tv_fee_server));
        type(withdraw, R.id.ed_password_pay, "123456");
        tap(withdraw, R.id.btn_sure_withdrow);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The available balance drops from 100.00 by exactly the 30 withdrawn, to 70.00, so the
        // 1.0 fee is not taken from it here.
        assertEquals("70.00", server.balance(mobile).getString("available"));

        tap(fund, R.id.ll_withdraw);
        Activity records = open(WithdrawListActivity.class);
        idle();
        assertEquals(1, rows(records, R.id.plv_withdraw).getCount());
        assertEquals("30.00", rowText(records, R.id.plv_withdraw, 0, R.id.tv_money));
    }

    @Test
    public void belowMinimumIsRefusedAndWrongPayPasswordFails() {
        richVerified("100");
        server.call("bank/create", token, "bank_account", "zs@example.com", "bank_truename", "张三");
        Activity withdraw = org.robolectric.Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        tap(withdraw, R.id.ll_withdrow_account);
        ListView list = latestPopup().findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        type(withdraw, R.id.ed_password_pay, "654321");
        type(withdraw, R.id.ed_withdrow_num, "1.5");
        // The request count is taken before the tap, so the check below shows that 1.5 never
        // reaches finance/withdraw.
        int sent = server.requestCount("finance/withdraw");
        tap(withdraw, R.id.btn_sure_withdrow);
        assertEquals("最低提现金额不能低于2元", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requestCount("finance/withdraw"));

        // 20 is above the minimum of 2, so the request is sent; the server refuses the pay
        // password 654321 and the balance stays at 100.00.
        type(withdraw, R.id.ed_withdrow_num, "20");
        tap(withdraw, R.id.btn_sure_withdrow);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", server.balance(mobile).getString("available"));
    }
}
