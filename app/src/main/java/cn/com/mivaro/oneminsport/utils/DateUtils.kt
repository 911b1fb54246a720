/*
 * Reads hour, minute, day of month and 1-based month from a Date. Each getter builds a fresh
 * Calendar through toCalendar, so calls share no state.
 */
package cn.com.mivaro.oneminsport.utils

import java.util.Calendar
import java.util.Date

/**
 * 日期字段工具类，按默认时区取值
 */
object DateUtils {

    fun getHour(date: Date): Int {
        // HOUR_OF_DAY is the 24-hour field, so 6:30 pm gives 18.
        return toCalendar(date).get(Calendar.HOUR_OF_DAY)
    }

    fun getMin(date: Date): Int {
        return toCalendar(date).get(Calendar.MINUTE)
    }

    /**
     * 日（1-31）
     */
    fun getDay(date: Date): Int {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 月份，从1开始（一月为1）
     */
    fun getMonth(date: Date): Int {
        return toCalendar(date).get(Calendar.MONTH) + 1
    }

    private fun toCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }
}
