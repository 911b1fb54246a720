/*
 * Builds a device ID that needs no permission. Six Build fields are joined with "|" and hashed by
 * UUID.nameUUIDFromBytes into a name-based MD5 UUID, so equal fields always give the same ID.
 */
package cn.com.mivaro.adf.common;

import android.os.Build;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 设备ID：由设备的构建信息生成，同一台设备上不变，不需要权限
     */
    public static String getMobileID() {
        String info = Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Build.DEVICE + "|" + Build.BOARD + "|" + Build.FINGERPRINT;
        try {
            return UUID.nameUUIDFromBytes(info.getBytes("UTF-8")).toString();
        } catch (Exception e) {
            return UUID.nameUUIDFromBytes(info.getBytes()).toString();
        }
    }
}
