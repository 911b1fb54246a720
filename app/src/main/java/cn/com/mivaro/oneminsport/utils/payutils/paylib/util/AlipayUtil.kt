package cn.com.mivaro.oneminsport.utils.payutils.paylib.util

import android.app.Activity
import android.text.TextUtils
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.AlipayResultListener
import com.alipay.sdk.app.PayTask
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object AlipayUtil {
    /**
     * alipay
     *
     * @param activity  the activity
     * @param orderInfo the order info
     * @param sign      the sign
     * @param listener  the alipay result listener
     */
    fun aliPay(activity: Activity, orderInfo: String, sign: String, listener: AlipayResultListener?) {
        // Empty order info or sign: nothing runs and the listener is never called.
        if (!TextUtils.isEmpty(orderInfo) && !TextUtils.isEmpty(sign)) {
            var orderInfoTmp = orderInfo
            var sign = sign
            try {
                // On encoding failure the raw sign is appended.
                sign = URLEncoder.encode(sign, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // E.g. "a=1" with sign "x+y" gives a=1&sign="x%2By"&sign_type="RSA".
            orderInfoTmp += "&sign=\"" + sign + "\"&" + getSignType()
            val finalOrderInfo = orderInfoTmp
            // payV2 blocks, so it runs on the short pool; the listener is called on that pool
            // thread.
            ThreadManager.getShortPool().execute {
                val payTask = PayTask(activity)
                // 调用支付接口，获取支付结果
                val result = payTask.payV2(finalOrderInfo, true)
                listener?.payResult(result)
            }
        }
    }

    /**
     * alipay
     *
     * @param activity             the activity
     * @param oderInfo             the oder info
     * @param alipayResultListener the alipay result listener
     */
    fun aliPay(
        activity: Activity,
        oderInfo: String,
        alipayResultListener: AlipayResultListener?
    ) {
        // No empty check and no sign is appended here; the string is passed as-is.
        ThreadManager.getShortPool().execute {
            val alipay = PayTask(activity)
            val result = alipay.payV2(oderInfo, true)
            alipayResultListener?.payResult(result)
        }
    }

    /**
     * 获取签名方法
     * @return 签名方法
     */
    fun getSignType(): String {
        return "sign_type=\"RSA\""
    }
}
