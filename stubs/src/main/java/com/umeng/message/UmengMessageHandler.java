// Stand-in for Umeng push's UmengMessageHandler (the Umeng SDKs are not served by any registry).
// No push service runs here: the handler gets the messages that the app's code or a test hands to
// dealWithCustomMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Called once per custom push message; the stand-in's own handling does nothing. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
