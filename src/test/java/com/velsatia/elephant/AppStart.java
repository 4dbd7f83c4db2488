/*
 * Walks the app from its launcher screen through up to eight screens under Robolectric, printing
 * each class name. On each screen it taps the rule page's agree button and the guide's start
 * button if they exist. It then runs the main looper and pending requests, advances three seconds,
 * and opens whatever screen was started next.
 */
package com.velsatia.elephant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velsatia.elephant.ui.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B -q test -Pstart): starts the backend stand-in, points the app at
 * it, launches the launcher activity as Android would, lets time run and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + server.baseUrl());
        // setup() creates, starts and resumes the activity, so its launch code has run before the
        // loop looks at it.
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int step = 0; step < 8 && screen != null; step++) {
            System.out.println("screen: " + screen.getClass().getName());
            if (screen.findViewById(R.id.tv_sure) != null) {
                System.out.println("  agree to the rule page");
                screen.findViewById(R.id.tv_sure).performClick();
            }
            if (screen.findViewById(R.id.btn_start) != null) {
                System.out.println("  start from the guide");
                screen.findViewById(R.id.btn_start).performClick();
            }
            idle();
            // Moves the paused main looper clock ahead, so delayed posts such as a timed screen
            // change get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Consumes the started intent; a screen that starts nothing ends the walk.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = next == null ? null : startedActivity(next);
        }
    }
}
