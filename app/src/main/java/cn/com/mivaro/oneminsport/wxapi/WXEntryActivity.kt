/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, it passes the intent to the
 * shared API object from BaseApplication, which calls back onReq or onResp on this activity. Login
 * results go to the listener held statically in ThirdLoginUtils. The activity finishes after every
 * request or response it receives.
 */
package cn.com.mivaro.oneminsport.wxapi

import android.content.Intent
import android.os.Bundle
import cn.com.mivaro.oneminsport.common.BaseApplication
import cn.com.mivaro.oneminsport.main.login.utils.ThirdLoginUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.weixin.callback.WXCallbackActivity

/**
 * 微信登录／分享回调接口实现类
 */
class WXEntryActivity : WXCallbackActivity(), IWXAPIEventHandler {

    /**
     * Stays null when BaseApplication.mWxApi is null, so no intent is handled and no callback
     * runs.
     */
    private var api: IWXAPI? = null
    /**
     * 登陆的时候返回的type
     */
    private val RETURN_MSG_TYPE_LOGIN = 1
    /**
     * 分享的时候返回的type
     */
    private val RETURN_MSG_TYPE_SHARE = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = BaseApplication.mWxApi
        if (api != null)
            api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the callback now being
        // handled.
        setIntent(intent)
        if (api != null)
            api?.handleIntent(intent, this)

    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        // Read once per response; every branch checks it for null and requires a SendAuth.Resp, so
        // only login responses reach it.
        val mWxLoginResultListener = ThirdLoginUtils.sWxLoginResultListener
        when (baseResp.errCode) {
            // 发送被拒绝
            BaseResp.ErrCode.ERR_AUTH_DENIED -> if (mWxLoginResultListener != null && baseResp is SendAuth.Resp) {
                mWxLoginResultListener.onError(baseResp.errCode)
            }
            // 发送取消
            BaseResp.ErrCode.ERR_USER_CANCEL -> if (mWxLoginResultListener != null && baseResp is SendAuth.Resp) {
                mWxLoginResultListener.onCancel()
            }
            // 正确返回
            BaseResp.ErrCode.ERR_OK -> if (baseResp.type == RETURN_MSG_TYPE_LOGIN) {
                // 获取微信code的引用
                if (mWxLoginResultListener != null && baseResp is SendAuth.Resp) {
                    mWxLoginResultListener.loginResult(baseResp)
                }

            } else if (baseResp.type == RETURN_MSG_TYPE_SHARE) {
                // 分享成功的回调，扩展备用
            }
            else -> if (mWxLoginResultListener != null && baseResp is SendAuth.Resp) {
                mWxLoginResultListener.onError(baseResp.errCode)
            }
        }
        // Finishing here closes the activity once the response is dispatched, whatever its code.
        finish()

    }
}
