// Stand-in for Umeng's log helper (the Umeng SDKs are not served by any registry): writes to the
// Android log.
package com.umeng.socialize.utils;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
