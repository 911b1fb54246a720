/*
 * Converts dp and sp lengths to whole pixels. sp uses scaledDensity, which also follows the user's
 * font size setting, so text sizes scale with it.
 */
package cn.com.mivaro.oneminsport.utils

import android.content.Context

/**
 * 尺寸换算工具类
 */
object DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * sp 转 px，四舍五入
     */
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
}
