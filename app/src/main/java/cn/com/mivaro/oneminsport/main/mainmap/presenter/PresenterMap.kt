/*
 * Drives the map screen: each method starts one network request, either through BizMap or directly
 * through RetrofitFactory, and turns the reply into calls on IMapView or into flags in the
 * AccountInfoUtil singleton. autoLogin writes the account and login state into AccountInfoUtil,
 * and getMarketing and uploadDeviceInfo read it, so they act for whichever user was stored last.
 * The only reply data kept here is the last sports stat, used to avoid showing the same sports
 * dialog twice.
 */
package cn.com.mivaro.oneminsport.main.mainmap.presenter

import android.os.Build
import android.text.TextUtils
import android.util.Log
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.appinit.InitUmeng
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.main.mainmap.biz.BizMap
import cn.com.mivaro.oneminsport.main.mainmap.view.IMapView
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.PreferenceHelper
import cn.com.mivaro.oneminsport.utils.ToastUtils
import cn.com.mivaro.oneminsport.utils.appUpdate.AppUpdateUtil
import com.veldavia.sports.models.activity.MainActivityListModel
import com.veldavia.sports.models.login.AutoLoginModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.models.message.ConsoleMessageInfoModel
import com.veldavia.sports.models.message.UserMobiDeviceModel
import com.veldavia.sports.models.sports.LastSportsStatModel
import com.veldavia.sports.models.store.StoreModel
import com.veldavia.sports.resources.IActivityResource
import com.veldavia.sports.resources.IMessageResource

/**
 * Map UI 逻辑
 * @param mapView
 */
class PresenterMap(val mapView: IMapView) {

    private val storeBiz = BizMap()
    private var storeModels: List<StoreModel> = ArrayList()

    /**
     * Last stat shown in a dialog; null until the first non-null reply, then replaced only when a
     * reply's duration differs.
     */
    private var currentSportModel: LastSportsStatModel? = null
    val stores: List<StoreModel>? get() = storeModels


    /**
     * 自动登录,
     */
    fun autoLogin() {
        // Reads the phone number and token saved in preferences, which this method rewrites after
        // each successful auto login.
        val data = AutoLoginModel()
        data.phoneNum = PreferenceHelper.getString(AppConst.PreferenceKey.PHONENUM)
        data.loginToken = PreferenceHelper.getString(AppConst.PreferenceKey.LOGINTOKEN)
        storeBiz.autoLogin(data, object : TaskModel<UserModel>() {
            override fun onSuccess(result: ServiceResult<UserModel>) {
                if (result!!.data != null) {
                    Log.i("MainActivity", "Auto login=" + result.data!!.id)
                    //自动登录后更新账户信息
                    PreferenceHelper.setString(AppConst.PreferenceKey.PHONENUM, result.data!!.mobile)
                    PreferenceHelper.setString(AppConst.PreferenceKey.LOGINTOKEN, result.data!!.loginToken)
                    // The account model and logged-in flag are set before loginResult, so the view
                    // can read AccountInfoUtil inside that callback.
                    AccountInfoUtil.getInstance().accountModel = result.data
                    AccountInfoUtil.getInstance().isLogined = true
                    mapView.loginResult(result.data, true)
                } else {
                    // A reply without user data is handled like a rejected login: the view is told
                    // login failed and the stored account info is cleared.
                    mapView.loginResult(null, false)
                    AccountInfoUtil.getInstance().clear()
                    AccountInfoUtil.getInstance().isLogined = false
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                //提示重新登录
                mapView.loginResult(null, false)
                AccountInfoUtil.getInstance().clear()
            }
        })
    }

    /**
     * 查询是否有预警
     */
    fun getLastWarningMessageEx(userId: Long) {
        storeBiz.getLastWarningMessageEx(userId, object : TaskModel<ConsoleMessageInfoModel>() {
            override fun onSuccess(result: ServiceResult<ConsoleMessageInfoModel>) {
                mapView.showDialog(result.data!!.consoleMessage)
                mapView.showSysMsgCount(result.data!!.newSysMsgCount)
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

    fun getMarketing() {
        var observable = RetrofitFactory.getInstance().getResource(IActivityResource::class.java)
                .queryActivityAdAndBanners(if (AccountInfoUtil.getInstance().isLogined) AccountInfoUtil.getInstance().userId else 0)
        RetrofitFactory.getInstance().request(observable, object : TaskModel<MainActivityListModel>() {
            override fun onSuccess(result: ServiceResult<MainActivityListModel>) {
                mapView.showMarketingDialog(result.data)
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

    /**
     * 上传设备token
     */

    fun uploadDeviceInfo() {
        // Without a push token there is nothing to register, so no request is sent.
        if (TextUtils.isEmpty(InitUmeng.pushToken)) {
            return
        }
        var mobileDeviceModel = UserMobiDeviceModel()
        mobileDeviceModel.messageToken = InitUmeng.pushToken
        mobileDeviceModel.deviceType = 1
        mobileDeviceModel.userId = AccountInfoUtil.getInstance().userId
        // Build.VERSION.RELEASE and Build.MODEL give the Android release string and device model
        // of the phone running the app.
        mobileDeviceModel.osVersion = Build.VERSION.RELEASE
        mobileDeviceModel.mobiVendor = Build.MODEL
        mobileDeviceModel.appVersionType = "APP_ANDROID"
        // The version code comes from AppUpdateUtil and is widened to Long for the model.
        mobileDeviceModel.appVersionCode = AppUpdateUtil(mapView.context).getVersionCode().toLong()
        val observable = RetrofitFactory.getInstance().getResource(IMessageResource::class.java).updateMessageToken(mobileDeviceModel)
        RetrofitFactory.getInstance().request(observable, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                Log.e("InitUmeng", "uploadDeviceInfo=${result.data}")
            }

            override fun onFail(exceptionCode: String, msg: String) {
            }

        })

    }

    /**
     * 检查版本升级
     */
    fun checkVersion() {
        AppUpdateUtil(mapView.context).checkVersionUpdate()
    }

    fun dealMarketingUrl(url: String) {
        // When parseUri yields no intent, the URL is ignored and no activity is started.
        var intent = JupiterUriHandler.parseUri(mapView.context, url)
        if (intent != null) {
            mapView.context.startActivity(intent)
        }
    }

    fun queryLastSportsStat(orderFormNo: String) {
        storeBiz.queryLastSportsStat(orderFormNo, object : TaskModel<LastSportsStatModel>() {
            override fun onSuccess(result: ServiceResult<LastSportsStatModel>) {
                if (result.data != null) {
                    // A dialog appears for the first stat and after that only when the duration
                    // changes: with a stored duration of 120, a reply of 120 is ignored, while 150
                    // shows the dialog and replaces the stored model.
                    if (currentSportModel == null) {
                        mapView.showSportsInfoDialog(result.data)
                        currentSportModel = result.data
                    } else {
                        if (currentSportModel!!.duration != result.data.duration) {
                            mapView.showSportsInfoDialog(result.data)
                            currentSportModel = result.data
                        }
                    }
                } else {
                    // With no data, the server's error message is shown as a toast only when it is
                    // non-null and non-empty.
                    if (null != result.errorMessage && result.errorMessage.isNotEmpty()) {
                        ToastUtils.showToast(result.errorMessage)
                    }
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }

        })

    }

    fun queryMobiSysConfigs() {
        storeBiz.queryMobiSysConfigs(object : TaskModel<Map<String, @JvmSuppressWildcards Any>>() {
            override fun onSuccess(result: ServiceResult<Map<String, Any>>) {
                // A null data map leaves both flags at their previous values.
                if (result.data != null) {
                    // The check compares against the Double 1.0, so the flag turns on only when
                    // the value is a Double equal to 1.0; a missing key, an Int 1 or the string
                    // "1" all set it to false.
                    if (result.data["deposit_menu_item"] == 1.0)
                        AccountInfoUtil.getInstance().showDesposit = true
                    else {
                        AccountInfoUtil.getInstance().showDesposit = false
                    }
                    // real_name_auth is tested the same way and sets showRealName.
                    if (result.data["real_name_auth"] == 1.0) {
                        AccountInfoUtil.getInstance().showRealName = true
                    } else {
                        AccountInfoUtil.getInstance().showRealName = false
                    }
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
            }
        })
    }

}
