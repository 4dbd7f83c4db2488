/*
 * Shows a splash screen and, two seconds later, routes the user onward through a handler-posted
 * runnable. While the is_first_open_app preference is unset or true, the route goes to the rule
 * page; otherwise it goes to the guide page once and to the main screen afterwards. On later
 * launches the splash image URL comes from the local store, and a reply message on the
 * weak-referencing handler can replace it with a server-sent URL. An EventBus rule-accepted event
 * initialises the SDK and resumes the navigation.
 */
package com.velsatia.elephant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.LxApplication;
import com.velsatia.elephant.base.BaseActivity2;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.ActivityRule;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.ViewUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity2 {
    private ImageView splashImage;
    /**
     * Read once in onCreate; the delayed runnable checks it to choose between the rule page and
     * navigateNext.
     */
    private boolean isFirstOpen;
    /**
     * Kept as a field so onDestroy can cancel the pending navigation.
     */
    private Runnable delayedNavigation;
    private boolean isFirstInApp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        splashImage = (ImageView) findViewById(R.id.im_start);
        StatusBarUtils.transparencyBar(this);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isFirstOpen = PrefUtils.getPrefBoolean(this, "is_first_open_app", true);
        if (!isFirstOpen) {
            // Only a value other than the "system_null" marker is loaded as the image, with the
            // bundled ic_start drawable shown as placeholder.
            String splashUrl = AppLocalStore.getSystemInfo(this, "app_splash_url", handler, 1);
            if (!"system_null".equals(splashUrl)) {
                Glide.with(this).load(splashUrl).placeholder(R.mipmap.ic_start).into(splashImage);
            }
        }

        // Launched again while the task was only brought to front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips directory creation and scheduling, so this instance never posts
            // a navigation and delayedNavigation stays null.
            this.finish();
            return;
        }

        //获取手机屏幕
        ViewUtil.getScreenPixel(this);
        // Creates the app's storage directory on demand; the mkdirs result is not checked.
        File file = new File(AppConfig.SDCARD_ELEPHANT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        scheduleSplash();
    }

    /**
     * Receives messages routed through WelcomeHandler; only what 2146 with status 0 reloads the
     * splash from data.app_splash_url, and everything else is ignored.
     */
    private void handleSplashMessage(Message message) {
        switch (message.what) {
            case 2146:
                JSONObject object = (JSONObject) message.obj;
                int status = JsonUtils.getJsonInteger(object, "status");
                if (status == 0) {
                    String splashUrl = JsonUtils.getJsonObject(object, "data").getString("app_splash_url");
                    // The load is skipped once the activity is finishing, and any exception Glide
                    // throws is only printed.
                    if (!isFinishing()) {
                        try {
                            Glide.with(this).load(splashUrl).placeholder(R.mipmap.ic_start).into(splashImage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the routing decision to run 2000 ms later on the activity's handler.
     */
    private void scheduleSplash() {
        delayedNavigation = new Runnable() {
            @Override
            public void run() {
                if (isFirstOpen) {
                    //前往规则页
                    launchActivityWithStringExtra(ActivityRule.class, "url", ApiUrls.ruleNewUrl);
                } else {
                    navigateNext();
                }
            }
        };
        handler.postDelayed(delayedNavigation, 2000L);
    }

    /**
     * The isFirstInToApp_5.0.0 flag defaults to true, so the first call opens GuideActivity and
     * clears the flag, and later calls open MainActivity; the splash finishes in both cases.
     */
    private void navigateNext() {
        isFirstInApp = PrefUtils.getPrefBoolean(this, "isFirstInToApp_5.0.0", true);
        if (isFirstInApp) {
            //前往导航页面
            startActivity(new Intent(this, GuideActivity.class));
            PrefUtils.setPrefBoolean(this, "isFirstInToApp_5.0.0", false);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // delayedNavigation is null when onCreate returned early for a brought-to-front launch,
        // hence the check.
        if (handler != null && delayedNavigation != null) {
            handler.removeCallbacks(delayedNavigation);
        }
        // Registration happens before the early return in onCreate, so the activity is always
        // registered by this point.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread; only "event_bus_agree_rule" is handled, and it initialises the SDK
     * before navigating 200 ms later through a runnable that onDestroy does not cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue event) {
        if ("event_bus_agree_rule".equals(event.getType())) {
            LxApplication.getInstance().initSdk(true);
            //隐私协议同意后继续跳转
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, 200);
        }
    }

    /**
     * Field initialisers run before onCreate, so the handler already exists when onCreate passes
     * it to AppLocalStore.
     */
    private Handler handler = new WelcomeHandler(this);

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive;
     * a message that arrives after the activity is collected is dropped.
     */
    private static class WelcomeHandler extends Handler {
        WeakReference<WelcomeActivity> activityRef;

        public WelcomeHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WelcomeActivity activity = activityRef.get();
            if (null != activity) {
                activity.handleSplashMessage(msg);
            }
        }
    }
}
