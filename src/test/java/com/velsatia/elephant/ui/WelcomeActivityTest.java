/*
 * Checks the WelcomeActivity start-up flow, which is driven by two saved preferences. With fresh
 * preferences it starts ActivityRule once the main looper has advanced. Agreeing there clears
 * is_first_open_app, starts GuideActivity and clears isFirstInToApp_5.0.0. With both preferences
 * already false, it requests system_info and then starts MainActivity.
 */
package com.velsatia.elephant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.LxApplication;
import com.velsatia.elephant.dialog.ActivityRule;
import com.velsatia.elephant.utils.PrefUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

    @Test
    public void firstOpenShowsRulePageThenGuideAfterAgreeing() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances the main looper by two seconds so the delayed start of the next screen has run
        // before nextStarted is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent rule = nextStarted();
        assertEquals(ActivityRule.class.getName(), rule.getComponent().getClassName());

        Activity rulePage = startedActivity(rule);
        rulePage.findViewById(R.id.tv_sure).performClick();
        // Gives the delayed work after the agree tap 300 ms to run before the preferences are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(PrefUtils.getPrefBoolean(rulePage, "is_first_open_app", true));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PrefUtils.getPrefBoolean(rulePage, "isFirstInToApp_5.0.0", true));
    }

    @Test
    public void laterOpenFetchesSystemInfoAndGoesToMainScreen() {
        LxApplication app = LxApplication.getInstance();
        PrefUtils.setPrefBoolean(app, "is_first_open_app", false);
        PrefUtils.setPrefBoolean(app, "isFirstInToApp_5.0.0", false);
        // Records the earlier request count so that only this launch's system_info request is
        // counted.
        int before = server.requestCount("system_info");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        assertTrue(server.requestCount("system_info") > before);
        // MainActivity is started after a delay, so the looper must be advanced past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
