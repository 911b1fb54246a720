/*
 * Logs how long each named page was shown. onPageStart stores a start time keyed by page name, and
 * onPageEnd removes it and logs the gap. elapsedRealtime is used so clock changes do not skew
 * durations.
 */
package cn.com.mivaro.oneminsport.common.utils

import android.content.Context
import android.os.SystemClock
import android.util.Log

/**
 * 页面统计：记录每个页面的停留时长
 */
object StatisticsUtils {

    private const val TAG = "StatisticsUtils"

    private val pageStartTimes = HashMap<String, Long>()

    /**
     * 页面开始（在 onResume 中调用）
     */
    fun onPageStart(pageName: String) {
        pageStartTimes[pageName] = SystemClock.elapsedRealtime()
    }

    /**
     * 页面结束（在 onPause 中调用），记录停留时长
     */
    fun onPageEnd(pageName: String) {
        // An end without a start, or a second end, logs nothing.
        val start = pageStartTimes.remove(pageName) ?: return
        Log.i(TAG, "page $pageName: ${SystemClock.elapsedRealtime() - start} ms")
    }

    fun onResume(context: Context) {
        Log.i(TAG, "resume ${context.javaClass.simpleName}")
    }

    fun onPause(context: Context) {
        Log.i(TAG, "pause ${context.javaClass.simpleName}")
    }
}
