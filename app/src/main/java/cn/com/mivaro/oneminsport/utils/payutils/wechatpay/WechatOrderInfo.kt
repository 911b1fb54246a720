/*
 * Builds a WeChat SDK PayReq from a string map by copying each recognized key into its matching
 * request field, keeping no state between calls.
 */
package cn.com.mivaro.oneminsport.utils.payutils.wechatpay

import android.text.TextUtils
import com.tencent.mm.opensdk.modelpay.PayReq

object WechatOrderInfo {
    fun getWeixinPayReq(data: Map<String, String>): PayReq {
        val req = PayReq()
        // Keys match case-sensitively and unrecognized keys are ignored; a recognized key that is
        // absent leaves that field as the new PayReq set it.
        for (key in data.keys) {
            if (TextUtils.equals(key, "appId")) {
                req.appId = data[key]
            } else if (TextUtils.equals(key, "partnerId")) {
                req.partnerId = data[key]
            } else if (TextUtils.equals(key, "prepayId")) {
                req.prepayId = data[key]
            } else if (TextUtils.equals(key, "nonceStr")) {
                req.nonceStr = data[key]
            } else if (TextUtils.equals(key, "timeStamp")) {
                req.timeStamp = data[key]
            } else if (TextUtils.equals(key, "packageValue")) {
                req.packageValue = data[key]
            } else if (TextUtils.equals(key, "sign")) {
                req.sign = data[key]
            }
        }
        return req
    }
}
