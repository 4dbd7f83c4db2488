/*
 * Submits a charge through the charge screen and checks that a payment that did not go through
 * leaves the balance at 0.00. The first test also checks that the charge still appears as unpaid
 * in the charge records. The second test gives the Alipay PayTask a scripted result, while the
 * first leaves it at its default.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest extends FundTest {

    /**
     * Opens the charge screen from the fund overview, enters the amount, submits and waits. It
     * returns the fund overview rather than the charge screen, so a test can go on to the records
     * from there.
     */
    private Activity charge(String amount) {
        Activity fund = openFundManage();
        tap(fund, R.id.ll_top_charge);
        Activity charge = open(ChargeActivity.class);
        type(charge, R.id.ed_money, amount);
        tap(charge, R.id.btn_sure);
        sleepIdle();
        return fund;
    }

    /**
     * The 200 ms sleep gives the payment result time to be posted before idle runs the main
     * looper; an interrupt only shortens the wait.
     */
    private static void sleepIdle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
        }
        idle();
    }

    @Test
    public void chargeStaysUnpaid() {
        loginAs(mobile, "充值");
        Activity fund = charge("50");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", server.balance(mobile).getString("total"));

        tap(fund, R.id.ll_charge);
        Activity records = open(ChargeListActivity.class);
        idle();
        assertEquals("+50.00", rowText(records, R.id.plv_lock, 0, R.id.tv_money));
        assertEquals("待支付", rowText(records, R.id.plv_lock, 0, R.id.tv_type));
    }

    @Test
    public void alipaySuccessWithoutPaymentIsNotCredited() {
        loginAs(mobile, "充值");
        // Result status 9000 comes with an empty result, so the app reports 支付未完成 and the server
        // balance stays at 0.00.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        charge("50");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", server.balance(mobile).getString("total"));
    }
}
