// Stand-in for Umeng Share (com.umeng.socialize.UMShareAPI), which no registry serves. Sign-in
// service: no QQ/WeChat app is reached. getPlatformInfo answers onCancel, unless a test's own call
// handed a profile with setNextProfile(); then onComplete(platform, ACTION_INFO, profile), once.
// deleteOauth completes with onComplete(platform, ACTION_DELETE, null).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_INFO = 0;
    public static final int ACTION_DELETE = 1;

    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> nextProfile;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** For tests: the profile (e.g. "uid", "accessToken") the next getPlatformInfo answers with. */
    public static void setNextProfile(Map<String, String> profile) {
        nextProfile = profile;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = nextProfile;
        nextProfile = null;
        listener.onStart(platform);
        if (profile == null) {
            listener.onCancel(platform, ACTION_INFO);
        } else {
            listener.onComplete(platform, ACTION_INFO, new HashMap<>(profile));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, null);
        }
    }

    /** No sign-in app is started, so no result comes back to collect. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
