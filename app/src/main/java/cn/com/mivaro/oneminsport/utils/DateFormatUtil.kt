/*
 * Converts between Date objects, strings and epoch numbers with SimpleDateFormat. A new formatter
 * is created on each call, using the device's default locale and time zone except for the English
 * parse in CSTFormat.
 */
package cn.com.mivaro.oneminsport.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {
    val FORMAT_TWO = "MM月dd日 HH:mm"

    fun dateFormat(d: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)
    }

    @Throws(ParseException::class)
    fun StringToDate(strs: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.parse(strs)
    }

    @Throws(ParseException::class)
    fun CSTFormat(time: String): String {
        // The US locale lets English day and month names parse on any device; the result is
        // reformatted in the default time zone.
        val usFormatter = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        val date = usFormatter.parse(time)

        return dateFormat(date)
    }

    @Throws(ParseException::class)
    fun LongToDate(time: Long): Date {
        // Takes seconds, unlike the methods below, which take milliseconds; for example, 5 becomes
        // 5000 ms.
        return Date(time * 1000)
    }

    @Throws(ParseException::class)
    fun LongToString(curr: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(curr))
    }

    @Throws(ParseException::class)
    fun LongToStringNo(curr: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date(curr))
    }

    @Throws(ParseException::class)
    fun LongToString1(curr: Long): String {
        // FORMAT_TWO has no year, so only the month, day and time are kept.
        return SimpleDateFormat(FORMAT_TWO).format(Date(curr))
    }
}
