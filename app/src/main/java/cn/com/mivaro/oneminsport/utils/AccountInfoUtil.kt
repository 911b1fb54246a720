/*
 * Keeps the signed-in user's model for the whole process in one lazily created instance. The model
 * is held in memory and backed by a JSON string in preferences. A read uses the memory copy when
 * present and otherwise parses the stored JSON. A write replaces the memory copy at once and
 * persists it on a background thread. The login and display flags live only in memory, and clear()
 * leaves the stored JSON in place, so a later getAccountModel() reloads it.
 */
package cn.com.mivaro.oneminsport.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.veldavia.sports.models.login.UserModel

class AccountInfoUtil private constructor() {
    private val accountStr = "accountModel"
    /**
     * Null means not yet loaded, or reset by clear().
     */
    private var cachedAccountModel: UserModel? = null

    var isLogined = false

    /**
     * Renamed for the JVM because the isLogined property already generates a setter with this
     * signature.
     */
    @JvmName("setLoginedTo") fun setLogined(logined: Boolean) { isLogined = logined }

    /**
     * true: show ; false : not show
     */
    @get:JvmName("showRealName")
    var showRealName = false

    @get:JvmName("showDesposit")
    var showDesposit = true

    @JvmName("showRealNameNow") fun showRealName() = showRealName

    @JvmName("showDespositNow") fun showDesposit() = showDesposit

    fun getAccountModel(): UserModel? {
        // An empty stored string leaves the cache null, so every later call reads preferences
        // again until a model is stored.
        if (cachedAccountModel == null) {
            val userInfo = PreferenceHelper.getString(accountStr)
            if (!TextUtils.isEmpty(userInfo)) {
                val gson = Gson()
                cachedAccountModel = gson.fromJson(userInfo, UserModel::class.java)
            }
        }
        return cachedAccountModel
    }

    fun setAccountModel(accountModel: UserModel) {
        this.cachedAccountModel = accountModel
        // commit() in PreferenceHelper blocks, so it runs off the caller's thread; in-process
        // readers see the new model through the cache before the write finishes.
        object : Thread() {
            override fun run() {
                PreferenceHelper.setString(accountStr, Gson().toJson(accountModel))
            }
        }.start()
    }

    var accountModel: UserModel?
        @JvmName("accountModelGet") get() = getAccountModel()
        /**
         * The non-null assertion throws on null, so only a real model can be assigned.
         */
        @JvmName("accountModelSet") set(value) = setAccountModel(value!!)

    var isRealName = false
        get() {
            // Recomputed on every read from the cache only, never from preferences, so the model
            // must already be loaded or set; true only when both idCardNo and realName are
            // non-empty.
            field = !(cachedAccountModel!!.idCardNo.isNullOrEmpty() || cachedAccountModel!!.realName.isNullOrEmpty())
            return field
        }

    @JvmName("isRealNameNow") fun isRealName() = isRealName

    fun clear() {
        // Stored JSON is kept, so getAccountModel() restores the model from preferences.
        cachedAccountModel = null
        isLogined = false
    }

    /**
     * 获取当前用户登陆id
     * @return userId
     */
    val userId: Long
        get() = if (getAccountModel() == null) 0 else getAccountModel()!!.id

    /**
     * Returns 0 when no model is cached or stored, otherwise the model's id.
     */
    @JvmName("userIdNow") fun getUserId() = userId

    val accountModelWithNull: UserModel?
        get() = cachedAccountModel

    companion object {

        /**
         * The holder's instance is created when the JVM first initialises this nested object,
         * which happens once, on first access to instance.
         */
        private object AccountInfoHolder {

            val instance = AccountInfoUtil()
        }

        val instance: AccountInfoUtil
            get() = AccountInfoHolder.instance

        @JvmName("instanceNow") fun getInstance() = instance
    }
}
