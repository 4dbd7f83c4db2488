package com.velsatia.elephant.ui.my.fundmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.CardInfoActivity;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.AppLocalStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends FundTest {

    /**
     * Types the ID number and the real name that the card page later shows.
     */
    private static void fill(Activity a) {
        type(a, R.id.ed_IDCard, "110101199001011234");
        type(a, R.id.ed_realName, "张三");
    }

    /** The My tab again after another screen: its onStart reloads the user info. */
    private static void back(ActivityController<MainActivity> main) {
        // The controller runs the whole pause-to-resume path so that onStart fires again.
        main.pause().stop().restart().start().resume();
        idle();
    }

    @Test
    public void normalSubmittedThenPassedShowsOnCardPage() throws Exception {
        loginAs(mobile, "实名");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tap(main.get(), R.id.tv_tab_my);
        tap(main.get(), R.id.ll_card);
        Activity realName = open(RealNameActivity.class);
        idle();
        fill(realName);
        tap(realName, R.id.btn_sure_realNmae);
        // Without a photo, the submission is refused with a toast.
        assertEquals("请选择身份证正面照", ShadowToast.getTextOfLatestToast());

        // The permissions are granted beforehand so that im_add launches the photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(realName, R.id.im_add);
        // The picker intent is captured so a result can be delivered for it.
        Intent pick = shadowOf(realName).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("idcard", ".png");
        // A PNG image is written to a temporary file to serve as the picked ID photo.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The result carries the file path in a list under SELECTED_PHOTOS, the key the screen
        // takes the photo from.
        shadowOf(realName).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        tap(realName, R.id.btn_sure_realNmae);
        idle();
        // A successful submit leaves the server status at wait and finishes the screen.
        assertEquals("wait", server.account(mobile).getString("truename_status"));
        assertEquals(true, realName.isFinishing());

        back(main);
        tap(main.get(), R.id.ll_card);
        // While the status is wait, the card row only shows this toast and opens nothing.
        assertEquals("实名认证审核中,请耐心等待", ShadowToast.getTextOfLatestToast());

        // Once the server passes the name and the My tab reloads, the card row opens
        // CardInfoActivity with the name and ID that were submitted.
        server.passRealName(mobile);
        back(main);
        tap(main.get(), R.id.ll_card);
        Activity card = open(CardInfoActivity.class);
        assertEquals("张三", text(card, R.id.tv_name));
        assertEquals("110101199001011234", text(card, R.id.tv_id_no));
    }

    @Test
    public void zhimaOpensReturnedUrlInAlipay() {
        loginAs(mobile, "芝麻");
        JSONObject sys = new JSONObject();
        sys.put("truename_verify_type", "zhima");
        // Saving truename_verify_type as zhima in the system info switches the screen to this
        // mode.
        AppLocalStore.saveSystemInfo(RuntimeEnvironment.getApplication(), sys);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new android.content.pm.ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);

        Activity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        fill(realName);
        tap(realName, R.id.btn_sure_realNmae);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The URL is the mobile base URL followed by zhima/ and a number that varies per request,
        // so its trailing digits are stripped before comparing.
        assertEquals(server.mobileBaseUrl() + "zhima/", open.getDataString().replaceAll("\\d+$", ""));
        assertEquals("wait", server.account(mobile).getString("truename_status"));
    }

    @Test
    public void fundWithdrawAsksForRealNameFirst() {
        loginAs(mobile, "未认证");
        Activity fund = openFundManage();
        tap(fund, R.id.ll_top_cash);
        // Without a real name, the withdraw row opens a dialog, and its confirm button is expected
        // to start RealNameActivity.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        open(RealNameActivity.class);
    }
}
