// Stand-in for Umeng share's ShareAction (the Umeng SDKs are not served by any registry, and sharing
// needs the platforms' own apps). It keeps what was shared, in SHARED and in the log (tag
// "ShareAction"), and reports the outcome that the system property "oms.share.result" names:
// "success" -> onResult, "cancel" -> onCancel; anything else, or none, -> onError, as on a device
// without the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share made in this process, in order (for a run or a test to look at). */
    static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    SHARE_MEDIA platform;
    Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        SHARED.add(this);
        Log.i("ShareAction", "share to " + platform + ": " + media);
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        l.onStart(p);
        final String result = System.getProperty("oms.share.result");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("success".equals(result)) {
                    l.onResult(p);
                } else if ("cancel".equals(result)) {
                    l.onCancel(p);
                } else {
                    l.onError(p, new Throwable("no " + p + " client on this device"));
                }
            }
        });
    }
}
