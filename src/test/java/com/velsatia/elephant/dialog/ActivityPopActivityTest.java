/*
 * Checks the activity pop-up on the main screen for a newly created account. The first main screen
 * starts ActivityPopActivity. Its go button opens WebViewActivity on the activity URL, which is
 * built from the server's mobile base URL. A second main screen for the same account starts no
 * pop-up.
 */
package com.velsatia.elephant.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.main.FragmentMainTest;
import com.velsatia.elephant.widget.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPopActivityTest extends AppTest {

    @Test
    public void popupShowsOncePerAccountAndOpensItsPage() {
        loginAs(newMobile(), "活动用户");
        FragmentMainTest.mainScreen();
        Intent pop = started(ActivityPopActivity.class);
        assertNotNull(pop);

        Activity popup = startedActivity(pop);
        popup.findViewById(R.id.tv_go).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.mobileBaseUrl() + "activity/spring", page.getStringExtra("url"));

        // Building the main screen again for the same logged-in account must not start the pop-up,
        // which is what makes it once per account.
        FragmentMainTest.mainScreen();
        assertNull(started(ActivityPopActivity.class));
    }
}
