// Stand-in for Umeng push's PushAgent (the Umeng SDKs are not served by any registry, and no push
// service runs here). Registration reports the device token that the system property
// "oms.push.token" gives; without it the device gets no token and registration fails.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** The handler that push messages go to. */
    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Reports the device token, or the failure, from the main looper. */
    public void register(final IUmengRegisterCallback callback) {
        final String token = System.getProperty("oms.push.token");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null && !token.isEmpty()) {
                    callback.onSuccess(token);
                } else {
                    callback.onFailure("-1", "no device token (system property oms.push.token not set)");
                }
            }
        });
    }
}
