/*
 * Shared steps for the login tests. laterStart runs before each test and sets the app up as if the
 * start screens were already behind it. openLogin reaches LoginActivity the way a logged-out user
 * does. sendCode fills in the phone, ticks the agreement, requests an SMS code and returns it from
 * the server. accountWithPassword and registerBySms build on these steps to prepare an account or
 * to sign one up.
 */
package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.LxApplication;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.PrefUtils;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The way the tests of the login screens reach them and act on them. */
public abstract class LoginFlow extends AppTest {

    /** A later start: the rule page was agreed to (push started, as WelcomeActivity does). */
    @Before
    public void laterStart() {
        PrefUtils.setPrefBoolean(LxApplication.getInstance(), "is_first_open_app", false);
        // initSdk(true) runs here because the tests start MainActivity directly and so skip the
        // start screen.
        LxApplication.getInstance().initSdk(true);
    }

    /** The My tab's profile row, tapped while logged out, opens the login screen. */
    public static Activity openLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The My tab is clicked and the looper idled before tapping ll_my, so the tab's views are
        // showing.
        main.findViewById(R.id.tv_tab_my).performClick();
        idle();
        tap(main, R.id.ll_my);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = startedActivity(login);
        idle();
        return screen;
    }

    /** Phone typed, agreement ticked, SMS code sent and read from the stand-in. */
    public static String sendCode(Activity login, String mobile) {
        type(login, R.id.ed_mobile, mobile);
        tap(login, R.id.iv_check);
        // tv_countdown requests the code; the code is then read from the server's record of the
        // last SMS to this phone.
        tap(login, R.id.tv_countdown);
        return server.lastSmsCode(mobile);
    }

    /** An account whose login password is set (through the stand-in's reset by SMS). */
    public static void accountWithPassword(String mobile, String password) {
        server.createAccount(mobile, "老王");
        // The password is set through the reset flow: an SMS code is sent, check_verification
        // trades it for verify_code, and reset_password uses that value.
        server.call("home/send_verification", "", "mobile", mobile, "type", "reset_password");
        JSONObject check = server.call("check_verification", "", "mobile", mobile, "captcha", server.lastSmsCode(mobile));
        String key = check.getJSONObject("data").getString("verify_code");
        server.call("account/reset_password", "", "verify_code", key, "password", password, "password_confirmation", password);
    }

    /** A new phone signed up by SMS code from the login screen; returns the login screen. */
    public static Activity registerBySms(String mobile) {
        Activity login = openLogin();
        type(login, R.id.ed_captcha, sendCode(login, mobile));
        // The intent started by this login is left for the caller to read; for a new phone it is
        // CompleteInfoActivity.
        tap(login, R.id.btn_login);
        return login;
    }
}
