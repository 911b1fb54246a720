// Stand-in for Umeng's WeChat callback activity (the Umeng SDKs are not served by any registry): the
// base of the app's wxapi.WXEntryActivity, which handles WeChat's intents itself.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
