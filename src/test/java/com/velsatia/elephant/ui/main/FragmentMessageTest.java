/*
 * Tests order chat messages and the message tab. The first test opens OrderDetailActivity on its
 * message page for a taken order and sends a line. It then checks that line in the chat list and
 * in the locally stored order messages. The second builds the main screen while logged out, checks
 * the tab's login panel, and then logs in and opens the activity messages.
 */
package com.velsatia.elephant.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.message.MessageActivityActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.order.FragmentOrderMessage;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentMessageTest extends AppTest {

    @Test
    public void sentOrderMessageListsInChatAndMessageTab() {
        String no = OrderTabTest.takenOrder(newMobile(), newMobile());
        // go_type message makes the detail show the FragmentOrderMessage chat page, which is found
        // below among its fragments.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_no", no).putExtra("order_type", "sd").putExtra("go_type", "message");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        idle();
        View chat = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // If several match, the last one found is used; chat stays null when there is none.
            if (f instanceof FragmentOrderMessage) chat = f.getView();
        }
        ((EditText) chat.findViewById(R.id.ed_message_content)).setText("请尽快上号");
        chat.findViewById(R.id.btn_sure_message).performClick();
        idle();
        idle();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.plv_message_order)).getRefreshableView();
        // The sent line is expected at position count - 2, the row before the adapter's last one.
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        assertEquals("请尽快上号", ((TextView) last.findViewById(R.id.tv_right)).getText().toString());
        // The sent message also becomes the first entry of the local order message list.
        assertEquals("请尽快上号", AppLocalStore.getInstance().getMsgOrderList(RuntimeEnvironment.getApplication())
                .getJSONObject(0).getString("content"));
    }

    @Test
    public void loggedOutTabShowsLoginPanelThenActivityMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_tab_message).performClick();
        idle();
        // Discards everything started so far, so the next nextStarted reads only what the taps
        // below start.
        while (nextStarted() != null) {
            // the home tab's own pop-ups
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login_msg).getVisibility());
        // While logged out, tapping the system entry starts login instead of the message list.
        main.findViewById(R.id.ll_system).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the double-tap guard
        String mobile = newMobile();
        // loginAs changes only the stored login; the same main screen stays, and its activity
        // entry now opens the list.
        loginAs(mobile, "活动" + mobile.substring(7));
        main.findViewById(R.id.ll_activity).performClick();
        Intent next = nextStarted();
        assertEquals(MessageActivityActivity.class.getName(), next.getComponent().getClassName());
        MessageActivityActivity acts = (MessageActivityActivity) startedActivity(next);
        idle();
        ListView list = ((PullToRefreshListView) acts.findViewById(R.id.plv)).getRefreshableView();
        View row = list.getAdapter().getView(1, null, list);
        // Row 1's time text must match the activity data that the server returns.
        assertEquals("每周六、周日", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

}
