/*
 * Shared instance that reports the app version and device details. getVersionCode looks up this
 * package's info through the context stored by setContext and falls back to 0. The OS version and
 * brand come straight from Build and need no context.
 */
package cn.com.mivaro.oneminsport.common.appinit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 手机及应用信息
 */
public class MobileInfoUtil {

    private static MobileInfoUtil instance;

    private Context context;

    private MobileInfoUtil() {
    }

    public static synchronized MobileInfoUtil getInstance() {
        if (instance == null) {
            instance = new MobileInfoUtil();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the given one, so the long-lived singleton
        // holds no screen; the argument must not be null.
        this.context = context.getApplicationContext();
    }

    /**
     * 应用版本号 versionCode；取不到时为0
     */
    public int getVersionCode() {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 操作系统版本号
     */
    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机品牌
     */
    public String getVendor() {
        return Build.BRAND;
    }
}
