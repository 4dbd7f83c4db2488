/*
 * Drives a forgotten-password reset through the login screens under Robolectric, against the test
 * server inherited from LoginFlow, and then logs back in with the new password. The reset screen
 * is reached from the password login mode and is fed the SMS code the server recorded. It must
 * send the user back to LoginActivity logged out, and only the second, password-based login
 * reaches MainActivity.
 */
package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest extends LoginFlow {

    @Test
    public void forgottenPasswordIsResetBySmsThenLogsInWithIt() {
        String mobile = newMobile();
        server.createAccount(mobile, "老张");
        Activity login = openLogin();
        tap(login, R.id.tv_switch_psw);
        tap(login, R.id.tv_find_password);
        // The intent is checked before it is launched, so the extra passed by the login screen is
        // verified as well.
        Intent find = nextStarted();
        assertEquals("Y", find.getStringExtra("is_login"));
        Activity reset = startedActivity(find);
        type(reset, R.id.ed_mobile, mobile);
        tap(reset, R.id.tv_countdown);
        type(reset, R.id.ed_code, server.lastSmsCode(mobile));
        type(reset, R.id.ed_new_password, "newpw88");
        type(reset, R.id.ed_new_password_again, "newpw88");
        tap(reset, R.id.btn_sure);
        // Idled twice so that tasks posted while the first pass runs have also run before the next
        // started intent is read.
        idle();
        idle();
        Intent again = nextStarted();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("go_main", again.getStringExtra("login_from"));
        // The stored token must be empty after a reset, so the relogin below has to go through the
        // password check and cannot ride on an existing session.
        assertTrue(AppLocalStore.getToken(reset).isEmpty());

        Activity relogin = startedActivity(again);
        idle();
        tap(relogin, R.id.tv_switch_psw);
        type(relogin, R.id.ed_mobile, mobile);
        type(relogin, R.id.ed_password, "newpw88");
        tap(relogin, R.id.iv_check);
        // iv_check is tapped before btn_login in every login in these flows. The login only counts
        // as done once the server's nickname has been saved locally.
        tap(relogin, R.id.btn_login);
        idle();
        assertEquals("老张", AppLocalStore.getUserInfo(relogin, "nickname"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
