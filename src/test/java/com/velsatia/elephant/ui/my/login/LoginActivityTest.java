/*
 * Exercises the login screen through the route a user takes to reach it. The tests cover an SMS
 * sign-up with an invite code, a password login, a login that needs a second SMS check, and a
 * wrong code. They also cover an empty phone, a cancelled social sign-in, and a token revoked on
 * the server. Each test reads the result from the locally stored token and user info, the next
 * started intent, the latest toast, or the server's request counts.
 */
package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.fundmanage.FundManageActivity;
import com.velsatia.elephant.utils.AppLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends LoginFlow {

    @Test
    public void smsCodeWithInviteRegistersNewAccountAndAsksForProfile() {
        String inviter = newMobile(), mobile = newMobile();
        String inviterToken = server.createAccount(inviter, "邀请人");
        // The invite code comes from the inviter's invite_info on the server.
        String code = server.call("account/invite_info", inviterToken).getJSONObject("data").getString("invite_code");
        Activity login = openLogin();
        type(login, R.id.ed_captcha, sendCode(login, mobile));
        type(login, R.id.ed_invite_code, code);
        tap(login, R.id.btn_login);
        // The SMS login stores a master_id equal to the server's and a non-empty token, then goes
        // to profile completion, and the inviter's invite_num becomes 1.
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
        // The count is taken before login, so any new register_ali_push request shows that logging
        // in registers for push.
        int pushes = server.requestCount("account/register_ali_push");
        Activity login = openLogin();
        // tv_switch_psw switches the screen from the SMS code to the password field.
        tap(login, R.id.tv_switch_psw);
        type(login, R.id.ed_mobile, mobile);
        type(login, R.id.ed_password, "abc123");
        tap(login, R.id.iv_check);
        tap(login, R.id.btn_login);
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
        // requireLoginCheck makes the server demand a second SMS check, so the first attempt
        // stores no token and opens a dialog instead.
        server.requireLoginCheck(mobile);
        Activity login = openLogin();
        type(login, R.id.ed_captcha, sendCode(login, mobile));
        tap(login, R.id.btn_login);
        assertTrue(AppLocalStore.getToken(login).isEmpty());
        Dialog check = ShadowDialog.getLatestDialog();
        // The dialog's own button requests a new code, and lastSmsCode reads that new code.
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
        // The typed code always differs from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        type(login, R.id.ed_captcha, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLocalStore.getToken(login).isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsCheckedBeforeAnyRequest() {
        Activity login = openLogin();
        int logins = server.requestCount("account/login");
        // The agreement is ticked but no phone is typed, so only the empty-phone toast can stop
        // the login.
        tap(login, R.id.iv_check);
        tap(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.requestCount("account/login"));
    }

    @Test
    public void cancelledQqSignInSendsNothing() {
        Activity login = openLogin();
        int socials = server.requestCount("account/socialite_login");
        tap(login, R.id.iv_check);
        // Expected outcome: nothing is started, no toast appears, no socialite_login request is
        // sent, and the screen stays open.
        tap(login, R.id.iv_login_qq);
        assertNull(nextStarted());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(socials, server.requestCount("account/socialite_login"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void tokenLoggedOutOnServerSendsClickAbleRequestToLogin() {
        String token = loginAs(newMobile(), "旧令牌");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(main, R.id.tv_tab_my);
        // The server logs this token out while the app still holds it.
        server.call("account/logout", token);
        tap(main, R.id.ll_money);
        // The fund screen that the tap started is launched, and its request with the revoked token
        // leads to LoginActivity with login_type 1.
        startedActivity(started(FundManageActivity.class));
        idle();
        Intent login = started(LoginActivity.class);
        assertEquals(1, login.getIntExtra("login_type", 0));
    }
}
