/*
 * Keeps the running application in a static reference and sets up the network client at once. The
 * push SDK starts only after agreement, which is read from a preference.
 */
package com.velsatia.elephant.base;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lzy.okgo.OkGo;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.utils.PrefUtils;

/**
 * The application: the network client is set up at once; the SDKs only once the user has agreed
 * to the rule page (WelcomeActivity calls initSdk(true) on agreement, later starts do it here).
 */
public class LxApplication extends Application {
    private static LxApplication instance;

    public static LxApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so getInstance works for anything started below.
        instance = this;
        OkGo.getInstance().init(this);
        // The preference defaults to true, so a fresh install counts as a first open and starts no
        // SDK here.
        initSdk(!PrefUtils.getPrefBoolean(this, "is_first_open_app", true));
    }

    /**
     * Starts the push service when the rule page has been agreed to; does nothing otherwise.
     */
    public void initSdk(boolean agreed) {
        // Both agreement and the push switch in AppConfig are needed; without either, nothing
        // starts.
        if (!agreed || !AppConfig.IS_PUSH_ENABLED) {
            return;
        }
        PushServiceFactory.init(this);
    }
}
