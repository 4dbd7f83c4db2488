/*
 * Checks that a QQ sign-in for a phone with no account goes to SocialBindMobile. Binding the phone
 * there by SMS code must log the user in and store the mobile and token locally. UMShareAPI is
 * primed with the profile it hands back, so the same QQ token can be replayed to the server at the
 * end.
 */
package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialBindMobileTest extends LoginFlow {

    @Test
    public void qqSignInWithoutAccountBindsPhoneThenSignsInDirectly() {
        String mobile = newMobile(), qqToken = "qq-" + mobile;
        Activity login = openLogin();
        tap(login, R.id.iv_check);
        // Without a primed profile the tap would have no access token to send. The token embeds
        // the fresh mobile, so each run binds its own token.
        UMShareAPI.setNextProfile(Collections.singletonMap("accessToken", qqToken));
        tap(login, R.id.iv_login_qq);
        Intent bind = nextStarted();
        assertEquals(SocialBindMobile.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq", bind.getStringExtra("type"));

        Activity screen = startedActivity(bind);
        type(screen, R.id.ed_mobile, mobile);
        tap(screen, R.id.tv_countdown);
        type(screen, R.id.ed_captcha, server.lastSmsCode(mobile));
        tap(screen, R.id.btn_sure);
        assertEquals(mobile, AppLocalStore.getUserInfo(screen, "mobile"));
        assertFalse(AppLocalStore.getToken(screen).isEmpty());
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A direct socialite_login with the same token and device id must now return status 0,
        // which shows the bind was recorded on the server.
        assertEquals(0, server.call("account/socialite_login", "", "bind_type", "qq", "login_type", "login",
                "qq_token", qqToken, "device_id", CommonUtils.getAndroidId(screen)).getIntValue("status"));
    }
}
