/*
 * Checks the filters of two record lists. The finance list is filtered by a date range picked
 * through dialogs in its filter popup. The lock list is filtered by a type chosen from a grid in
 * the same kind of popup. Both filters open from an ImageButton in the action bar, and each
 * applies on btn_ok, followed by idle so the filtered reload finishes before rows are counted.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.EncryptUtils;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends FundTest {

    /** The filter (calendar) button the list adds to its title bar. */
    private static View openFilter(Activity a) {
        ViewGroup bar = a.findViewById(R.id.actionbar);
        View button = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) button = bar.getChildAt(i);
        }
        button.performClick();
        return latestPopup();
    }

    /**
     * Months are shifted by one because DatePicker counts them from 0 while LocalDate counts from
     * 1; for example, March 5 becomes updateDate(year, 2, 5).
     */
    private static void pick(View popup, int row, LocalDate d) {
        popup.findViewById(row).performClick();
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_ok).performClick();
    }

    private static void filterDates(Activity list, LocalDate start, LocalDate end) {
        View popup = openFilter(list);
        pick(popup, R.id.ll_start_date, start);
        pick(popup, R.id.ll_end_date, end);
        popup.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void financeRecordsFilterByDate() {
        // loginAs returns the token used for the direct finance call below.
        token = loginAs(mobile, "明细");
        // A single credit of 10 makes exactly one finance record.
        server.credit(mobile, "10");
        Activity fund = openFundManage();
        tap(fund, R.id.ll_finance);
        Activity list = open(FinanceListActivity.class);
        idle();
        assertEquals(1, rows(list, R.id.plv_finance).getCount());
        // The record's day is taken from the first 10 characters of created_at, so the filter
        // windows are built around the server's date rather than the device clock.
        LocalDate day = LocalDate.parse(server.call("finance/money_record", token).getJSONObject("data")
                .getJSONArray("lists").getJSONObject(0).getString("created_at").substring(0, 10));

        // A window from three days before to one day before the record excludes it. A window from
        // the day before to the record's own day includes it, so the end date counts as inclusive.
        filterDates(list, day.minusDays(3), day.minusDays(1));
        assertEquals(0, rows(list, R.id.plv_finance).getCount());
        filterDates(list, day.minusDays(1), day);
        assertEquals(1, rows(list, R.id.plv_finance).getCount());
        assertEquals("10.00", rowText(list, R.id.plv_finance, 0, R.id.tv_money));
    }

    @Test
    public void lockRecordsFilterByType() {
        richVerified("100");
        server.call("bank/create", token, "bank_account", "zs@example.com", "bank_truename", "张三");
        String bank = server.call("bank/lists", token).getJSONArray("data").getJSONObject(0).getString("id");
        // A withdrawal of 20 creates the one lock record that the list shows.
        server.call("finance/withdraw", token, "bank_id", bank, "amount", "20",
                "pay_pwd", EncryptUtils.encrypt("SHA1", "123456" + server.registerTimestamp(mobile)));
        Activity fund = openFundManage();
        tap(fund, R.id.ll_freeze);
        Activity list = open(LockListActivity.class);
        idle();
        assertEquals(1, rows(list, R.id.plv_lock).getCount());

        View popup = openFilter(list);
        ((AbsListView) popup.findViewById(R.id.gridView_type)).performItemClick(null, 0, 0);
        popup.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(0, rows(list, R.id.plv_lock).getCount());

        popup = openFilter(list);
        ((AbsListView) popup.findViewById(R.id.gridView_type)).performItemClick(null, 3, 0);
        popup.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("20.00", rowText(list, R.id.plv_lock, 0, R.id.tv_money));
    }
}
