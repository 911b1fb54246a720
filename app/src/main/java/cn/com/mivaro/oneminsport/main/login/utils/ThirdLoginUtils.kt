/*
 * Starts third-party sign-in. weixinLogin sends an authorization request through the app's shared
 * WeChat API, while authorization and deleteOauth pass a platform and a listener to UMShareAPI to
 * grant or revoke access. The WeChat listener is kept in a shared field so that it can still be
 * reached after the request leaves the app.
 */
package cn.com.mivaro.oneminsport.main.login.utils

import android.app.Activity

import cn.com.mivaro.oneminsport.common.BaseApplication
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 第三方登录的工具方法类
 */
object ThirdLoginUtils {
    /**
     * Holds only the latest listener, because each weixinLogin call overwrites it.
     */
    var sWxLoginResultListener: WxLoginResultListener? = null
    /**
     * 调起微信登录授权
     *
     * @param activity
     */
    fun weixinLogin(activity: Activity, wxloginResultListener: WxLoginResultListener) {
        // Set before the install check, so the old listener is replaced even when no request is
        // sent.
        sWxLoginResultListener = wxloginResultListener
        if (!AppInAvilibleUtils.isWeixinAvilible(activity)) {
            ToastUtils.showToast("您还未安装微信客户端")
            return
        }

        val req = SendAuth.Req()
        // Asks for user-info scope, and the fixed state string travels with the request.
        req.scope = "snsapi_userinfo"
        req.state = "diandi_wx_login"
        // Throws if mWxApi is still null, so the application must create it before this runs.
        BaseApplication.mWxApi!!.sendReq(req)
    }

    /**
     * 调用第三方平台用户授权
     *
     * @param activity        上下文
     * @param share_media     第三方平台的对象
     * @param mUMAuthListener 监听对象
     */
    fun authorization(activity: Activity, share_media: SHARE_MEDIA,
                      mUMAuthListener: UMAuthListener) {
        val umShareAPI = UMShareAPI.get(activity)
        umShareAPI.doOauthVerify(activity, share_media, mUMAuthListener)
    }

    /**
     * 删除微信或者QQ用户授权
     *
     * @param activity
     * @param share_media
     * @param mUMAuthListener
     */
    fun deleteOauth(activity: Activity, share_media: SHARE_MEDIA,
                    mUMAuthListener: UMAuthListener) {
        val umShareAPI = UMShareAPI.get(activity)
        umShareAPI.deleteOauth(activity, share_media, mUMAuthListener)
    }
}
