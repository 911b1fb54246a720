// Stand-in for Umeng social sign-in's UMShareAPI (the Umeng SDKs are not served by any registry, and
// signing in needs the platforms' own apps). The account a platform signs in with comes from the
// system property "oms.auth.<PLATFORM>" (e.g. oms.auth.QQ, oms.auth.SINA) = "openid,access_token";
// without it the sign-in reports an error, as on a device without that platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** onStart, then from the main looper onComplete with openid and access_token, or onError. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        report(platform, ACTION_AUTHORIZE, listener);
    }

    /** Revokes the platform's sign-in: onComplete when the platform has an account, onError otherwise. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_DELETE, listener);
    }

    /** Sign-in here needs no activity of the platform, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void report(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        final String account = System.getProperty("oms.auth." + platform.name());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] parts = account == null ? new String[0] : account.split(",", 2);
                if (parts.length == 2 && !parts[0].trim().isEmpty()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("openid", parts[0].trim());
                    data.put("access_token", parts[1].trim());
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action,
                            new Throwable("no " + platform + " account on this device (oms.auth." + platform.name() + ")"));
                }
            }
        });
    }
}
