/*
 * Robolectric tests for the settings screen reached from the My tab: logging out, and setting or
 * changing the pay password. Each test logs in a new account, opens screens the way the app does
 * and follows their started intents. It then checks three things: the fake server's account state,
 * the app's AppLocalStore, and toasts.
 */
package com.velsatia.elephant.ui.my;

import static com.velsatia.elephant.ui.main.FragmentMyTest.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.utils.AppLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest extends AppTest {

    @Test
    public void logoutClearsLoginAndShowsLoginScreen() {
        // The token is kept so the test can later show that the server no longer accepts it.
        String token = loginAs(newMobile(), "退出");
        MainActivity main = openMyTab();
        tap(main.findViewById(R.id.ll_setup));
        Activity setup = startedActivity(nextStarted());
        tap(setup.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logout leaves an empty string as the stored token.
        assertEquals("", AppLocalStore.getToken(setup));
        // account/info with the old token must return a non-zero status.
        assertNotEquals(0, (int) server.call("account/info", token).getInteger("status"));
        assertTrue(setup.isFinishing());
    }

    /** PasswordPayActivity as PayPasswordDialog2 (the "set a pay password" prompt) opens it. */
    private static Activity payPasswordScreen(Activity host) {
        new PayPasswordDialog2(host).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        return startedActivity(nextStarted());
    }

    /**
     * Types the old password and then the new one twice, so both new fields always match. It
     * presses sure and idles once so the server reply is handled before the caller checks
     * anything.
     */
    private static void submit(Activity a, String old, String pw) {
        type(a, R.id.ed_old_password_pay, old);
        type(a, R.id.ed_new_password_pay, pw);
        type(a, R.id.ed_new_password_again_pay, pw);
        a.findViewById(R.id.btn_sure_paypw).performClick();
        idle();
    }

    @Test
    public void setThenChangePayPasswordAndWrongOldOneIsRefused() {
        String mobile = newMobile();
        loginAs(mobile, "支付");
        MainActivity main = openMyTab();
        Activity set = payPasswordScreen(main);
        assertTrue(set instanceof PasswordPayActivity);
        // No pay password exists yet, so the old field is left empty.
        submit(set, "", "123456");
        assertTrue(set.isFinishing());
        assertEquals("1", server.account(mobile).getString("is_pay_pwd_set"));
        // The flag is set both on the server and in the locally stored user info.
        assertEquals("1", AppLocalStore.getUserInfo(main, "is_pay_pwd_set"));

        Activity wrong = payPasswordScreen(main);
        // A wrong old password keeps the screen open and shows the server's refusal as a toast.
        submit(wrong, "000000", "654321");
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());

        Activity change = payPasswordScreen(main);
        submit(change, "123456", "654321");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }
}
