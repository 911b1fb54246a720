/*
 * Callbacks for a WeChat sign-in result: response, cancel, error code or no support.
 */
package cn.com.mivaro.oneminsport.main.login.utils

import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 微信回调接口
 */
interface WxLoginResultListener {
    fun loginResult(loginResp: SendAuth.Resp)

    fun onCancel()

    fun onError(errCode: Int)

    fun notSupport()
}
