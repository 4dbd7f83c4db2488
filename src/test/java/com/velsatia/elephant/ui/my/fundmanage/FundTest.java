/*
 * Base for the fund-screen tests. newAccount gives each test a new mobile before it runs.
 * richVerified then sets up that account on the server, logs in, and keeps the token that
 * subclasses pass to direct server calls. openFundManage walks from MainActivity's My tab to
 * FundManageActivity, and open checks that the next started intent names the expected class before
 * starting it. rows and rowText read a record list's adapter directly and skip its header rows.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.EncryptUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The fund screens as the My tab reaches them. */
abstract class FundTest extends AppTest {
    /**
     * Set new by newAccount before every test.
     */
    protected String mobile;
    /**
     * Set by richVerified or by a subclass; it stays null in tests that log in another way.
     */
    protected String token;

    @Before
    public void newAccount() {
        mobile = newMobile();
    }

    /** An account with money, a verified real name and the pay password "123456". */
    protected void richVerified(String amount) {
        token = server.createAccount(mobile, "资金");
        // The real name is submitted and then passed on the server, so the account counts as
        // verified.
        server.call("user/validate_truename", token, "type", "normal", "truename", "张三",
                "chid", "110101199001011234", "image", "iVBORw0KGgo=");
        server.passRealName(mobile);
        server.credit(mobile, amount);
        // The pay password is stored as the SHA1 of "123456" followed by the account's register
        // timestamp; RecordsTest sends the same hash for its withdrawal.
        server.setPayPassword(mobile, EncryptUtils.encrypt("SHA1", "123456" + server.registerTimestamp(mobile)));
        // Login comes last, after the server-side setup is complete.
        loginAs(mobile, "资金");
    }

    /** My tab → 资金管理: the fund overview, its user info loaded. */
    protected static Activity openFundManage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(main, R.id.tv_tab_my);
        tap(main, R.id.ll_money);
        Activity fund = open(FundManageActivity.class);
        idle();
        return fund;
    }

    /**
     * Content view of the PopupWindow the app showed most recently.
     */
    protected static android.view.View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The record list's rows (no header rows). */
    protected static android.widget.ListAdapter rows(Activity a, int plvId) {
        android.widget.ListView lv = ((com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView) a.findViewById(plvId)).getRefreshableView();
        android.widget.ListAdapter ad = lv.getAdapter();
        // With headers present, the ListView wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it makes position 0 the first record and getCount the number of records.
        return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The text of view id in row pos of the record list. */
    protected static String rowText(Activity a, int plvId, int pos, int id) {
        // The row is built with getView and no parent, so this works even if the list was never
        // laid out.
        return ((android.widget.TextView) rows(a, plvId).getView(pos, null, null).findViewById(id)).getText().toString();
    }

    protected static Activity open(Class<?> cls) {
        Intent next = nextStarted();
        // A null intent fails the assertion with the expected class name, instead of throwing a
        // NullPointerException on getComponent.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return startedActivity(next);
    }
}
