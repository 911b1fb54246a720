/*
 * Receives the raw key-value result map of one Alipay payment.
 */
package cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces;

import java.util.Map;

//支付宝支付结果接口，在支付线程回调
public interface AlipayResultListener {

    void payResult(Map<String, String> result);

}
