/*
 * Covers the profile gate: an account created by SMS login alone, with no nickname or avatar,
 * tries to take an order and is sent to RegisterInfoActivity. The test then walks the avatar path
 * end to end: permission, popup, picker result, ClipImageActivity crop, and the crop result fed
 * back. Finally it submits a nickname and checks both the server account and the local
 * is_register_info flag. Results are delivered by hand through ShadowActivity, because Robolectric
 * only records started activities and does not run them.
 */
package com.velsatia.elephant.ui.my.setUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.login.LoginFlow;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.widget.photo.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest extends LoginFlow {
    /**
     * Base64 text that is decoded and written to disk as the picked image file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void takingAnOrderWithoutProfileAsksForAvatarAndNickname() throws Exception {
        // pub publishes the order, and sd is the account that then tries to take it.
        String pub = newMobile(), sd = newMobile();
        String pubToken = server.createAccount(pub, "发单人");
        server.setPayPassword(pub, "pw");
        server.credit(pub, "100");
        server.call("publisher/create", pubToken, "order_title", "上钻石", "server_code", "000100010001", "order_price", "10",
                "safe_money", "0", "speed_money", "0", "order_hours", "5", "game_account", "acc", "game_pwd", "pwd",
                "order_mobile", pub, "pay_pwd", "pw");
        // a phone signed up by SMS code only: no nickname or avatar yet, pay password set
        server.call("home/send_verification", "", "mobile", sd, "type", "captcha_login");
        // Logs in through the server with the recorded SMS code, which yields the bare account's
        // access token.
        String token = server.call("account/login", "", "passport", sd, "captcha", server.lastSmsCode(sd))
                .getJSONObject("data").getString("access_token");
        server.setPayPassword(sd, "pw");
        // The server's account record, with the token added, is saved as the local user, so the
        // app starts logged in as this account without going through the login screens.
        JSONObject user = server.account(sd);
        user.put("access_token", token);
        AppLocalStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailHallActivity.class);
        detail.putExtra("order_no", server.lastOrderNo(pub));
        Activity hall = Robolectric.buildActivity(OrderDetailHallActivity.class, detail).setup().get();
        idle();
        tap(hall, R.id.btn_sure);
        // This only checks that RegisterInfoActivity was started. The screen is then built
        // directly, since started activities are not run.
        assertNotNull(started(RegisterInfoActivity.class));

        Activity screen = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        // Storage permission is granted up front, so the avatar tap goes straight to the popup
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, R.id.im_head);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        idle();
        // The picker result below points at this real file under the activity's cache dir, so the
        // image can be read back from its URI.
        File picked = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request is read only after the picker result is delivered, because that
        // delivery is what starts it.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        // The control tapped has no id to look up, so it is reached by position: the content
        // root's second child row, then that row's second child.
        LinearLayout root = (LinearLayout) ((ViewGroup) clip.findViewById(android.R.id.content)).getChildAt(0);
        ((LinearLayout) root.getChildAt(1)).getChildAt(1).performClick(); // 确定
        // The crop activity's own result code and intent are passed back to the registration
        // screen, as the system would do when the crop finishes.
        shadow.receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        type(screen, R.id.ed_nickname, "新兵");
        tap(screen, R.id.btn_sure);
        assertEquals("新兵", server.account(sd).getString("nickname"));
        // The avatar must have been uploaded, not just the nickname saved, so the server's
        // head_pic is checked to point under /files/.
        assertTrue(server.account(sd).getString("head_pic").contains("/files/"));
        assertEquals("Y", AppLocalStore.getUserInfo(screen, "is_register_info"));
        assertTrue(screen.isFinishing());
    }
}
