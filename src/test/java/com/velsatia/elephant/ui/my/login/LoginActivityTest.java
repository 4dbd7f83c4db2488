package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.LxApplication;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.PrefUtils;

import java.lang.reflect.Field;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /**
     * A later start: the rule page was agreed to (push started, as WelcomeActivity does). Each
     * test's clock starts again, so the double-tap guard's last tap must not come from a former test.
     */
    @Before
    public void laterStart() throws Exception {
        PrefUtils.setPrefBoolean(LxApplication.getInstance(), "is_first_open_app", false);
        LxApplication.getInstance().initSdk(true);
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /** The My tab's profile row, tapped while logged out, opens the login screen. */
    static Activity openLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_tab_my).performClick();
        idle();
        tap(main, R.id.ll_my);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = startedActivity(login);
        idle();
        return screen;
    }

    /** A tap after the app's double-tap guard (500 ms) has passed. */
    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    /** Phone typed, agreement ticked, SMS code sent and read from the stand-in. */
    static String sendCode(Activity login, String mobile) {
        type(login, R.id.ed_mobile, mobile);
        tap(login, R.id.iv_check);
        tap(login, R.id.tv_countdown);
        idle();
        return server.lastSmsCode(mobile);
    }

    /** An account whose login password is set (through the stand-in's reset by SMS). */
    static void accountWithPassword(String mobile, String password) {
        server.createAccount(mobile, "老王");
        server.call("home/send_verification", "", "mobile", mobile, "type", "reset_password");
        JSONObject check = server.call("check_verification", "", "mobile", mobile, "captcha", server.lastSmsCode(mobile));
        String key = check.getJSONObject("data").getString("verify_code");
        server.call("account/reset_password", "", "verify_code", key, "password", password, "password_confirmation", password);
    }

    @Test
    public void smsCodeWithInviteRegistersNewAccountAndAsksForProfile() {
        String inviter = newMobile(), mobile = newMobile();
        String inviterToken = server.createAccount(inviter, "邀请人");
        String code = server.call("account/invite_info", inviterToken).getJSONObject("data").getString("invite_code");
        Activity login = openLogin();
        type(login, R.id.ed_captcha, sendCode(login, mobile));
        type(login, R.id.ed_invite_code, code);
        tap(login, R.id.btn_login);
        idle();
        assertEquals(server.account(mobile).getString("master_id"), AppLocalStore.getUserInfo(login, "master_id"));
        assertFalse(AppLocalStore.getToken(login).isEmpty());
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject stats = server.call("account/invite_statistics", inviterToken).getJSONObject("data");
        assertEquals(1, stats.getJSONObject("team_info").getIntValue("invite_num"));
    }

    @Test
    public void passwordLoginStoresUserRegistersPushAndCloses() {
        String mobile = newMobile();
        accountWithPassword(mobile, "abc123");
        int pushes = server.requestCount("account/register_ali_push");
        Activity login = openLogin();
        tap(login, R.id.tv_switch_psw);
        type(login, R.id.ed_mobile, mobile);
        type(login, R.id.ed_password, "abc123");
        tap(login, R.id.iv_check);
        tap(login, R.id.btn_login);
        idle();
        idle();
        assertEquals("老王", AppLocalStore.getUserInfo(login, "nickname"));
        assertFalse(AppLocalStore.getToken(login).isEmpty());
        assertTrue(server.requestCount("account/register_ali_push") > pushes);
        assertTrue(login.isFinishing());
    }

    @Test
    public void newDeviceCheckAsksForSmsCodeThenLogsIn() {
        String mobile = newMobile();
        server.createAccount(mobile, "老李");
        server.requireLoginCheck(mobile);
        Activity login = openLogin();
        type(login, R.id.ed_captcha, sendCode(login, mobile));
        tap(login, R.id.btn_login);
        idle();
        assertTrue(AppLocalStore.getToken(login).isEmpty());
        Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.tv_getVerification).performClick();
        idle();
        ((TextView) check.findViewById(R.id.ed_verfication)).setText(server.lastSmsCode(mobile));
        check.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals("老李", AppLocalStore.getUserInfo(login, "nickname"));
        assertFalse(AppLocalStore.getToken(login).isEmpty());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String mobile = newMobile();
        Activity login = openLogin();
        String code = sendCode(login, mobile);
        type(login, R.id.ed_captcha, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_login);
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLocalStore.getToken(login).isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsCheckedBeforeAnyRequest() {
        Activity login = openLogin();
        int logins = server.requestCount("account/login");
        tap(login, R.id.iv_check);
        tap(login, R.id.btn_login);
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.requestCount("account/login"));
    }
}
