/*
 * Formats durations and timestamps as Chinese display text. getTimeRemark splits milliseconds into
 * hours, minutes and seconds and drops leading zero units. The date methods build a new
 * SimpleDateFormat on each call, in the default locale and time zone. getMessageTime picks its
 * pattern by comparing the send time with the current time.
 */
package cn.com.mivaro.oneminsport.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间显示工具类
 */
object TimeUtils {

    /**
     * 时长文字，如 1时20分5秒。小时为0时不显示小时，小时和分钟都为0时只显示秒。
     * 单位由调用方给出（可带html标签）。
     */
    fun getTimeRemark(millis: Long, hourUnit: String, minUnit: String, secUnit: String): String {
        // Zero or negative input counts as 0 seconds, so the text is just 0 and the second unit.
        // Leftover milliseconds are dropped.
        val totalSeconds = if (millis > 0) millis / 1000 else 0
        val hours = totalSeconds / 3600
        // For 4805000 ms there are 4805 seconds: 4805 / 3600 = 1 hour, 4805 % 3600 = 1205, and
        // 1205 / 60 = 20 minutes; 4805 % 60 = 5 seconds. The default units then give 1小时20分5秒.
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(hours).append(hourUnit)
        }
        // Minutes also print when only the hour is set, so 3600000 ms shows 1小时0分0秒.
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append(minUnit)
        }
        sb.append(seconds).append(secUnit)
        return sb.toString()
    }

    /**
     * 时长文字，单位为 小时/分/秒
     */
    fun getTimeRemark(millis: Number): String {
        return getTimeRemark(millis.toLong(), "小时", "分", "秒")
    }

    /**
     * 运动记录标题，如 2018年05月12日 18:30
     */
    fun getSportRecordTime(beginTime: Long): String {
        return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Date(beginTime))
    }

    /**
     * 消息时间：当天只显示时分，当年显示月日时分，更早显示年月日
     */
    fun getMessageTime(sendDate: Long?): String {
        if (sendDate == null) {
            return ""
        }
        val now = Calendar.getInstance()
        val send = Calendar.getInstance()
        send.timeInMillis = sendDate
        // The year is checked first because DAY_OF_YEAR alone would match the same date in an
        // earlier year; such a message gets the full yyyy年MM月dd日 form.
        val pattern = if (now.get(Calendar.YEAR) != send.get(Calendar.YEAR)) {
            "yyyy年MM月dd日"
        } else if (now.get(Calendar.DAY_OF_YEAR) == send.get(Calendar.DAY_OF_YEAR)) {
            "HH:mm"
        } else {
            "MM月dd日 HH:mm"
        }
        return SimpleDateFormat(pattern).format(Date(sendDate))
    }

    /**
     * 月日，如 05月12日
     */
    fun getMonDay(time: Long): String {
        return SimpleDateFormat("MM月dd日").format(Date(time))
    }

    /**
     * 时分秒，如 18:30:05
     */
    fun getHourAndMinAndSec(time: Long): String {
        return SimpleDateFormat("HH:mm:ss").format(Date(time))
    }
}
