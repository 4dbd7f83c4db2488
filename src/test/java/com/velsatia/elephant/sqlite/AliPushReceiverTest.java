/*
 * Drives AliPushReceiver directly with intents shaped like the push service's, then follows the
 * activities it starts. push builds the intent, while deliver and open choose the receive or
 * opened action. orderPush builds the JSON extraMap for an order notification, and messageList
 * builds MainActivity from a resulting intent and returns the message tab's list. Started intents
 * are read back one at a time through nextStarted, so every test consumes what its own earlier
 * steps queued.
 */
package com.velsatia.elephant.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.LogoutActivity;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.OrderTabTest;
import com.velsatia.elephant.ui.message.MessageSystemActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes delivered to the manifest's receiver as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class AliPushReceiverTest extends AppTest {

    /**
     * Calls onReceive on a fresh receiver with the application as context instead of broadcasting;
     * title is always 通知 and type may be null, as open passes.
     */
    static void push(String action, String type, String extraMap) {
        Intent i = new Intent(action).putExtra("type", type).putExtra("title", "通知").putExtra("extraMap", extraMap);
        new AliPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
    }

    static void deliver(String extraMap) {
        push("com.alibaba.sdk.android.push.RECEIVE", "notification", extraMap);
    }

    /**
     * Returns the intent the receiver started for the opened notification, or null if it started
     * none.
     */
    static Intent open(String extraMap) {
        push("com.alibaba.push2.action.NOTIFICATION_OPENED", null, extraMap);
        return nextStarted();
    }

    /**
     * Builds the JSON by plain concatenation with no escaping, so no and content must not contain
     * quotes or backslashes; time is the current epoch milliseconds. For example, orderPush("X1",
     * "a") yields {"type":"order","order_no":"X1",...,"content":"a",...}.
     */
    static String orderPush(String no, String content) {
        return "{\"type\":\"order\",\"order_no\":\"" + no + "\",\"title\":\"代练订单\",\"content\":\"" + content
                + "\",\"time\":\"" + System.currentTimeMillis() + "\"}";
    }

    /** The message tab's order list, of the main screen the intent starts. */
    static ListView messageList(Intent intent) {
        // setup runs the activity through create, start and resume with the push's intent, so that
        // intent's extras decide which tab shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // Discards everything started so far, so later nextStarted calls see only what the message
        // list itself starts.
        while (nextStarted() != null) {
            // the home tab's own pop-ups
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a visible FragmentMessage counts, because the fragment manager can also hold
            // hidden tab fragments.
            if (f instanceof FragmentMessage && !f.isHidden()) {
                // The unread badge must read exactly 1, the single notification delivered before
                // the screen was built.
                assertEquals("1", ((TextView) main.findViewById(R.id.tv_un_read_num)).getText().toString());
                return ((PullToRefreshListView) f.getView().findViewById(R.id.plv_message)).getRefreshableView();
            }
        }
        // Reached when no visible message fragment exists, so an intent that does not select the
        // message tab fails here.
        throw new AssertionError("message tab not shown");
    }

    @Test
    public void orderNotificationShowsUnreadAndOpensOrder() {
        // The same payload is delivered and then opened, as one notification would be, for an
        // order taken by a second fresh account.
        String no = OrderTabTest.takenOrder(newMobile(), newMobile());
        deliver(orderPush(no, "打手已接单"));
        Intent next = open(orderPush(no, "打手已接单"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // messageList below fails unless this tag makes the main screen show its message tab.
        assertEquals(3, next.getIntExtra("tag", -1));
        ListView list = messageList(next);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("打手已接单", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        // The row's read marker is still shown at this point; opening the detail below brings the
        // order unread count to 0.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_is_read).getVisibility());
        shadowOf(list).performItemClick(1);
        idle();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("order_no"));
        // An order message opens the detail with order_type "sd".
        assertEquals("sd", detail.getStringExtra("order_type"));
        startedActivity(detail);
        idle();
        // Only after the detail activity has been started and idled is the stored order unread
        // count expected to be 0.
        assertEquals(0, AppLocalStore.getInstance().getMsgOrderUnreadNum(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void systemNotificationOpensSystemMessages() {
        String mobile = newMobile();
        loginAs(mobile, "系统" + mobile.substring(7));
        String extras = "{\"type\":\"system\",\"title\":\"维护公告\",\"content\":\"今晚停服维护\",\"time\":\"" + System.currentTimeMillis() + "\"}";
        deliver(extras);
        // Delivery alone, before any opening, raises the system unread count to 1.
        assertEquals(1, AppLocalStore.getInstance().getMsgSystemUnreadNum(RuntimeEnvironment.getApplication()));
        Intent next = open(extras);
        assertEquals(MessageSystemActivity.class.getName(), next.getComponent().getClassName());
        MessageSystemActivity screen = (MessageSystemActivity) startedActivity(next);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plv_message)).getRefreshableView();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("今晚停服维护", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Showing MessageSystemActivity brings the system unread count back to 0.
        assertEquals(0, AppLocalStore.getInstance().getMsgSystemUnreadNum(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void openingWhileLoggedOutGoesToLogin() {
        // Nobody is logged in here, and order X1 need not exist, because the receiver is expected
        // to go to login first.
        Intent next = open(orderPush("X1", "打手已接单"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login_type extra must arrive as 549; any other value or a missing extra fails.
        assertEquals(549, next.getIntExtra("login_type", -1));
    }

    @Test
    public void remoteLoginLogsOut() {
        String mobile = newMobile();
        loginAs(mobile, "异地" + mobile.substring(7));
        // This is a custom message, not a notification: type is message, and the content JSON
        // carries the remote_login action.
        Intent i = new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "message")
                .putExtra("messageId", "m1").putExtra("content", "{\"action\":\"remote_login\"}");
        new AliPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
        // The local login is already cleared when onReceive returns.
        assertFalse(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started from the application context, so it has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        startedActivity(login);
        // Once it is started, the login screen in turn starts LogoutActivity.
        assertEquals(LogoutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void vendorPopupStartsMainAndOpensNotification() {
        String no = OrderTabTest.takenOrder(newMobile(), newMobile());
        // PopupPushActivity receives the title and extraMap directly in its own intent instead of
        // through the receiver.
        Intent popup = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "通知").putExtra("extraMap", orderPush(no, "订单有新留言"));
        Robolectric.buildActivity(PopupPushActivity.class, popup).setup();
        // Two main-screen intents are started: the one read first carries the tag, and the one
        // read next is a plain MainActivity start.
        Intent next = nextStarted();   // the last started first
        assertEquals(3, next.getIntExtra("tag", -1));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Called only for its checks: the tab must show, with exactly one unread message.
        messageList(next);
    }
}
