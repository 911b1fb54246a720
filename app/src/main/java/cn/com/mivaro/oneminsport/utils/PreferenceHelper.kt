/*
 * Stores single string and int values in one private SharedPreferences file, opened from the
 * application context on each call. Every step tolerates a null context: writes then do nothing,
 * and reads return "" or 0, the same defaults as a missing key. Writes use commit(), which writes
 * synchronously and blocks the caller.
 */
package cn.com.mivaro.oneminsport.utils

import android.content.Context
import android.content.SharedPreferences
import cn.com.mivaro.oneminsport.common.BaseApplication

object PreferenceHelper {
    private var IDENTIFY = "com.oneminsport"

    fun setString(key: String, value: String) {
        val appContext = BaseApplication.getContextObject()
        val spf = appContext?.getSharedPreferences(IDENTIFY, Context.MODE_PRIVATE)
        val editor = spf?.edit()
        editor?.putString(key, value)
        // Blocks until stored; AccountInfoUtil calls setString from a background thread.
        editor?.commit()
    }

    fun getString(key: String): String {
        val appContext = BaseApplication.getContextObject()
        val spf = appContext?.getSharedPreferences(IDENTIFY, Context.MODE_PRIVATE)
        // A missing key and a null context both give "", which getAccountModel() treats as no
        // saved account.
        return spf?.getString(key, "") ?: ""
    }

    fun putInt(key: String, value: Int) {
        val app = BaseApplication.getContextObject()
        val spf = app?.getSharedPreferences(IDENTIFY, Context.MODE_PRIVATE)
        val editor = spf?.edit()
        editor?.putInt(key, value)
        editor?.commit()
    }

    fun getInt(key: String): Int {
        val app = BaseApplication.getContextObject()
        val spf = app?.getSharedPreferences(IDENTIFY, Context.MODE_PRIVATE)
        // A stored 0 cannot be told apart from a missing key.
        return spf?.getInt(key, 0) ?: 0
    }

    /**
     * 删除一个数据
     */
    fun removeData(key: String) {
        val app = BaseApplication.getContextObject()
        val spf = app?.getSharedPreferences(IDENTIFY, Context.MODE_PRIVATE)
        val editor = spf?.edit()
        editor?.remove(key)
        editor?.commit()
    }
}
