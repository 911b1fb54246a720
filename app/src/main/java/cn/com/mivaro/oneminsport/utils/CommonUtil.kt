/*
 * Converts dp lengths to whole pixels from the context's screen density, rounded by adding 0.5.
 */
package cn.com.mivaro.oneminsport.utils

import android.content.Context

/**
 * 通用工具类
 */
object CommonUtil {

    /**
     * dp 转 px，四舍五入
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
