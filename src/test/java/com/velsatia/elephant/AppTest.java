/*
 * Every test class extends this, so the server starts once, when this class first loads, and its
 * URLs are in system properties before any test runs. Before each test, freshStatics clears the
 * static state that earlier tests left behind. Tests drive screens with tap, which re-arms the
 * click guards and then runs idle. They follow navigation with nextStarted, started and
 * startedActivity.
 */
package com.velsatia.elephant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * Base of the app's tests: one backend stand-in for the JVM, the app pointed at it before ApiUrls
 * is first read, and small helpers to follow the screens the app starts.
 */
public abstract class AppTest {
    /**
     * Static, so every subclass and every test in the JVM shares one server and its accounts.
     */
    protected static final StandInServer server = StandInServer.start();

    static {
        // The static block runs after the field above, so the URLs are already known when the
        // properties are set.
        System.setProperty("elephant.api.base", server.baseUrl());
        System.setProperty("elephant.m.base", server.mobileBaseUrl());
    }

    /**
     * Never reset, so numbers stay unique across all tests in the JVM.
     */
    private static int mobiles = 0;

    /**
     * Static state outlives a test in the shared sandbox: the tap guards (each test's clock starts
     * again) and the EventBus, where screens of earlier tests (never destroyed) are still registered.
     */
    @Before
    public void freshStatics() {
        // A null defaultInstance makes the next EventBus.getDefault() build a new bus with none of
        // the old subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        allowTap();
    }

    /** The next tap is not taken for a quick repeat (ClickUtils' 500 ms guard, ButterKnife's). */
    protected static void allowTap() {
        // -1000 makes the next check see at least 1000 ms since the last tap even when the clock
        // reads 0, more than the 500 ms window.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -1000L);
        // Set directly, so a tap doesn't wait for the posted task that would normally turn the
        // flag back on.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A user's tap, then the main looper runs (and the requests it sends are answered). */
    protected static void tap(View v) {
        allowTap();
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A phone number no other test has used on the stand-in. */
    protected static String newMobile() {
        // The first call gives 13900000001 and the second 13900000002; numbers stay 11 digits
        // until the counter passes 99999999.
        return String.format("139%08d", ++mobiles);
    }

    /**
     * An account on the stand-in, logged in on the app as a login leaves it: the user info with
     * its access token stored. Returns the token.
     */
    protected static String loginAs(String mobile, String nickname) {
        String token = server.createAccount(mobile, nickname);
        // The stored user is the server's account JSON plus the token, the fields a login response
        // leaves.
        JSONObject user = server.account(mobile);
        user.put("access_token", token);
        AppLocalStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return token;
    }

    /** Runs the main looper until the requests in flight have been answered and delivered. */
    protected static void idle() {
        okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // At most 500 rounds with 10 ms sleeps, about five seconds, so calls that never finish
        // can't hang the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // i > 2 forces at least three rounds, so a request posted during the first idle shows
            // up in the dispatcher before the loop can quit.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && i > 2) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt it returns at once, without the final idle.
                return;
            }
        }
        // One more pass delivers callbacks posted to the main looper after the last calls
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the last screen the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of a screen of this class among those started since the last look, or null. */
    protected static Intent started(Class<?> screen) {
        Intent next;
        // Each intent naming another class is taken off the queue and dropped, so a later call
        // can't find it.
        while ((next = nextStarted()) != null && !screen.getName().equals(next.getComponent().getClassName())) {
        }
        return next;
    }

    /** Creates and shows the activity the given intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity startedActivity(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }
}
