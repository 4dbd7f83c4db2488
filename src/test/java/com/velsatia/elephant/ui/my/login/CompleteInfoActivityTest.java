/*
 * A phone that signs up by SMS code is sent to CompleteInfoActivity. Entering the same pay
 * password twice there marks the account as complete on the server and locally, then leads to
 * MainActivity.
 */
package com.velsatia.elephant.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest extends LoginFlow {

    @Test
    public void firstLoginSetsPayPasswordThenMainScreen() {
        String mobile = newMobile();
        registerBySms(mobile);
        Intent complete = nextStarted();
        assertEquals(CompleteInfoActivity.class.getName(), complete.getComponent().getClassName());
        Activity screen = startedActivity(complete);
        type(screen, R.id.ed_password, "123456");
        type(screen, R.id.ed_password_again, "123456");
        tap(screen, R.id.btn_next);
        // The server now has is_pay_pwd_set set to 1 and is_finish_info set to Y, and the locally
        // stored user info holds the same pay-password flag.
        assertEquals("1", server.account(mobile).getString("is_pay_pwd_set"));
        assertEquals("Y", server.account(mobile).getString("is_finish_info"));
        assertEquals("1", AppLocalStore.getUserInfo(screen, "is_pay_pwd_set"));
        assertNotNull(started(MainActivity.class));
    }
}
