/*
 * Sets up the application process: on start it initialises analytics, push, share, WeChat
 * registration and device info helpers, then installs a crash handler whose callback builds an
 * error log model and uploads it through a Retrofit resource. A companion object exposes the
 * application context and the WeChat API handle, both null until onCreate has run.
 */
package cn.com.mivaro.oneminsport.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.support.multidex.MultiDex
import android.text.TextUtils

import cn.com.mivaro.adf.common.CrashHandler
import cn.com.mivaro.adf.common.DeviceInfo
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.oneminsport.common.appinit.InitUmeng
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.common.appinit.MobileInfoUtil
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.app_version.AppErrorLogModel
import com.veldavia.sports.resources.IAppVersionResource
import com.tencent.mm.opensdk.openapi.IWXAPI

import io.reactivex.Observable

class BaseApplication : Application(), CrashHandler.OnCrashListener {

    private val initUmeng: InitUmeng

    private val initWx: InitWx


    /**
     * This block runs during construction, before attachBaseContext and onCreate, so the helpers
     * receive an Application whose base context is not yet attached.
     */
    init {
        // 友盟初始化
        initUmeng = InitUmeng(this)

        // 初始化微信分享
        initWx = InitWx(this)
    }

    override fun onCreate() {
        super.onCreate()

        // The context is stored before init() so getContextObject already returns the application
        // context while the helpers initialise.
        mContext = applicationContext

        init()
    }

    /**
     * 初始化
     */
    fun init() {
        initUmeng.umentPreInit()

        initUmeng.intUmengPush(PushMessageHandler())
        initUmeng.initShare()
        initUmeng.initUMConfigure()
        initWx.registerToWX(this)
        // The handle is copied after registerToWX so the companion holds whatever value
        // registration left in InitWx.mWxApi.
        mWxApi = InitWx.mWxApi

        MobileInfoUtil.getInstance().setContext(this)


        // The crash handler is set up last, so crashes during the earlier steps are not routed to
        // onCrash.
        CrashHandler.getInstance().init(this)
        CrashHandler.getInstance().setLogPath("${Environment.getExternalStorageDirectory().absolutePath}/OneMinSport/Crash/")
        CrashHandler.getInstance().setOnCrashListener(this)
    }

    @SuppressLint("CheckResult")
    override fun onCrash(crashInfo: String?) {
        val appErrorLogModel = AppErrorLogModel()

        appErrorLogModel.deviceType = (1).toShort() //设备类型  1、2、3：Android、IOS、PC
        appErrorLogModel.deviceId = DeviceInfo.getMobileID()//设备ID
        val accountModel = AccountInfoUtil.getInstance().getAccountModel()
        // With no logged-in account the log is filed under user id 0.
        val userId = accountModel?.getId() ?: 0L
        appErrorLogModel.userId = userId//  用户ID
        appErrorLogModel.logDate = System.currentTimeMillis()//日志记录时间/
        appErrorLogModel.appVersion = MobileInfoUtil.getInstance().getVersionCode()//appVersion   应用版本号 VersionCode
        appErrorLogModel.osVersion = MobileInfoUtil.getInstance().getOSVersion()//操作系统版本号
        appErrorLogModel.deviceVendor = MobileInfoUtil.getInstance().getVendor()//手机品牌
        appErrorLogModel.logTrace = crashInfo
        appErrorLogModel.mobiInfo = ""
        var versionTypeCode: String? = ""
        try {
            // 获取应用程序信息（主要是获取相应的AndroidManifest.xml当中设置的一些数据）
            val appInfo = this.packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
            // 获取指定key对应的value
            versionTypeCode = appInfo.metaData.getString("UMENG_CHANNEL_CODE")  //渠道名称
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // A null or empty channel code, including after the lookup throws, falls back to
        // APP_ANDROID.
        appErrorLogModel.versionTypeCode = if (TextUtils.isEmpty(versionTypeCode)) "APP_ANDROID" else versionTypeCode

        val uploadCrashLog: Observable<ServiceResult<Boolean>> = RetrofitFactory.getInstance().getResource(IAppVersionResource::class.java).uploadCrashLog(appErrorLogModel)

        // The returned value, if any, is not kept, which the CheckResult suppression allows.
        RetrofitFactory.getInstance().request(uploadCrashLog)

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 手动安装 MultiDex
        MultiDex.install(this)
    }

    companion object {

        private var mContext: Context? = null

        var mWxApi: IWXAPI? = null

        fun getContextObject(): Context? = mContext
    }
}
