package cn.com.mivaro.oneminsport.utils

import android.os.Build
import java.util.UUID

/**
 * 设备唯一标识
 */
object DeviceUuidFactory {

    /**
     * A pseudo id built from the build properties of the device, so it is the same for every call
     * on one device and needs no permission.
     */
    fun getUniquePsuedoID(): String {
        val devIDShort = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 + Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 + Build.TAGS.length % 10 +
                Build.TYPE.length % 10 + Build.USER.length % 10
        // Build.SERIAL needs a permission from Android 8 on and then reads "unknown"; that value is
        // stable too.
        val serial = try {
            Build::class.java.getField("SERIAL").get(null)?.toString() ?: "serial"
        } catch (e: Exception) {
            "serial"
        }
        return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }
}
