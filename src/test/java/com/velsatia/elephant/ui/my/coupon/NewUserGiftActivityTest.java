/*
 * Robolectric tests for the new-user gift screen that the home page opens for a new account.
 * Claiming the taker gift creates two coupons, shows ActivityNewGift and leads to the hall, and
 * the gift screen no longer appears afterwards. Claiming the publisher gift leads to
 * SelectGamesActivity, and a second screen opened before that claim is refused with a toast.
 * giftScreen relies on FragmentMainTest.mainScreen and on started(), which returns null when no
 * intent for that class was started.
 */
package com.velsatia.elephant.ui.my.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.AppTest;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.ActivityNewGift;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentMainTest;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewUserGiftActivityTest extends AppTest {

    /** The gift screen as the home page opens it for a new account. */
    private static Activity giftScreen() {
        FragmentMainTest.mainScreen();
        return startedActivity(started(NewUserGiftActivity.class));
    }

    @Test
    public void takerGiftIsClaimedOnceAndGoesToTheHall() {
        String token = loginAs(newMobile(), "新人");
        Activity gift = giftScreen();
        // tv_sd claims the taker gift; the two server-side coupons show that it was granted.
        gift.findViewById(R.id.tv_sd).performClick();
        idle();

        JSONArray coupons = server.call("coupon/list", token).getJSONObject("data").getJSONArray("lists");
        assertEquals(2, coupons.size());
        assertEquals("jiedan", coupons.getJSONObject(0).getString("type"));
        Activity got = startedActivity(nextStarted());
        assertEquals(ActivityNewGift.class, got.getClass());
        assertEquals("您已获得接单大礼包", text(got, R.id.tv_title));
        assertEquals(2, ((GridView) got.findViewById(R.id.gridView)).getAdapter().getCount());
        got.findViewById(R.id.tv_finish).performClick();
        Intent hall = nextStarted();
        assertEquals(MainActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("goHall", hall.getStringExtra("go_main_detail"));

        // Visiting the home page again after the claim must not open the gift screen.
        FragmentMainTest.mainScreen();
        assertNull(started(NewUserGiftActivity.class));
    }

    @Test
    public void publisherGiftGoesToPublishingAndASecondClaimIsRefused() {
        loginAs(newMobile(), "新人发单");
        Activity gift = giftScreen();
        // Both screens are opened before either claim, so the second can still be pressed after
        // the first gift is taken.
        Activity second = giftScreen();
        gift.findViewById(R.id.tv_pud).performClick();
        idle();
        Activity got = startedActivity(nextStarted());
        got.findViewById(R.id.tv_finish).performClick();
        assertEquals(SelectGamesActivity.class.getName(), nextStarted().getComponent().getClassName());

        second.findViewById(R.id.tv_sd).performClick();
        idle();
        assertEquals("您已领取过新人礼包", ShadowToast.getTextOfLatestToast());
        // The refused claim starts no activity.
        assertNull(nextStarted());
    }
}
