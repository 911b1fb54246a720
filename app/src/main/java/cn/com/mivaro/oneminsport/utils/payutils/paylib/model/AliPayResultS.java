/*
 * Holds one result string, set once in the constructor and not changed after.
 */
package cn.com.mivaro.oneminsport.utils.payutils.paylib.model;

/**
 * 支付宝支付成功时返回的 result 字符串
 */
public class AliPayResultS {

    private final String result;

    public AliPayResultS(String result) {
        this.result = result;
    }
}
