/*
 * Checks whether a messaging client is installed by scanning every installed package name for an
 * exact match. Each method returns true at the first hit and false when the list is null or has no
 * match.
 */
package cn.com.mivaro.oneminsport.main.login.utils

import android.content.Context

object AppInAvilibleUtils {

    /**
     * 检测微信是否安装
     *
     * @return 是否安装微信
     */
    fun isWeixinAvilible(context: Context): Boolean {
        // Flag 0 requests no extra package details, because only the name is compared.
        val packageInfos = context.packageManager
                .getInstalledPackages(0)
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val pn = packageInfos[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检测QQ是否安装
     *
     * @return 是否安装QQ
     */
    fun isQQClientAvailable(context: Context): Boolean {
        val packageInfos = context.packageManager
                .getInstalledPackages(0)
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val pn = packageInfos[i].packageName
                if (pn == "com.tencent.mobileqq") {
                    return true
                }
            }
        }
        return false
    }
}
