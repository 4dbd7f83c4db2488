/*
 * Tests the my tab. One test changes the nickname through InfoSetActivity and NicknameSetActivity,
 * another shows the real-name dialog on withdraw for an unverified account, and a third covers the
 * version check and download. openMyTab builds MainActivity, switches to the tab and discards
 * every started intent, so each test sees only what its own taps start.
 */
package com.velsatia.elephant.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.RealNameDialog;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.setUp.InfoSetActivity;
import com.velsatia.elephant.ui.my.setUp.NicknameSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest extends AppTest {

    /** The main screen with its fifth tab (我的) shown. */
    public static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is clicked before any idle, so the home tab's work and this tab's work are then
        // run together.
        main.findViewById(R.id.tv_tab_my).performClick();
        idle();
        idle();
        while (nextStarted() != null) {
            // the main screen's own popups (activity pop-ups) are not this tab's
        }
        return main;
    }

    @Test
    public void nicknameChangeShowsInServerAndOnMyTab() {
        String mobile = newMobile();
        loginAs(mobile, "旧昵称");
        MainActivity main = openMyTab();
        assertEquals("旧昵称", text(main, R.id.tv_userName));

        tap(main.findViewById(R.id.ll_my));
        Intent info = nextStarted();
        assertEquals(InfoSetActivity.class.getName(), info.getComponent().getClassName());
        Activity infoSet = startedActivity(info);
        idle();
        tap(infoSet.findViewById(R.id.rl_nackName));
        Activity nick = startedActivity(nextStarted());
        assertTrue(nick instanceof NicknameSetActivity);
        type(nick, R.id.ed_nickName, "新昵称");
        tap(nick.findViewById(R.id.btn_sure));
        // Saving finishes the nickname screen, and by then the server account already holds the
        // new name.
        assertTrue(nick.isFinishing());
        assertEquals("新昵称", server.account(mobile).getString("nickname"));

        // Switching to the home tab and back shows the tab again, which then displays the name
        // saved on the server.
        main.findViewById(R.id.tv_tab_main).performClick();
        main.findViewById(R.id.tv_tab_my).performClick();
        idle();
        assertEquals("新昵称", text(main, R.id.tv_userName));
    }

    @Test
    public void withdrawWithoutRealNameShowsRealNameDialog() {
        loginAs(newMobile(), "未实名");
        MainActivity main = openMyTab();
        assertEquals("未认证", text(main, R.id.tv_real_status));
        tap(main.findViewById(R.id.tv_withdraw));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        // The dialog takes the place of navigation, so no activity is started.
        assertEquals(null, nextStarted());
    }

    @Test
    public void newerVersionIsOfferedAndEqualIsNot() throws Exception {
        // The expected download location is the external files directory, taken from a throwaway
        // activity.
        File apk = new File(Robolectric.setupActivity(android.app.Activity.class).getExternalFilesDir(null), "app-release.apk");
        loginAs(newMobile(), "版本");
        int asked = server.requestCount("version");
        openMyTab();
        assertTrue(server.requestCount("version") > asked);
        // Real time is allowed to pass before idling, so a download started by the check would
        // have had time to write the file.
        Thread.sleep(300);
        idle();
        assertTrue(!apk.exists());

        // A latest version of 9.9.9 makes the check offer an update; setting it to null in finally
        // restores the server for later tests.
        server.setLatestVersion("9.9.9");
        try {
            openMyTab();
        } finally {
            server.setLatestVersion(null);
        }
        // Waits up to about two seconds, 100 polls of 20 ms, for the file to appear.
        for (int i = 0; i < 100 && !apk.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        idle();
        assertTrue(apk.exists());
        // The completion toast is only visible after the final idle has run.
        assertEquals("新版本下载完成", ShadowToast.getTextOfLatestToast());
    }
}
