/*
 * Picks resultStatus and result out of a raw payment result map. Other keys are ignored, and a
 * null map leaves both fields null.
 */
package cn.com.mivaro.oneminsport.utils.payutils.paylib.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果，取自 PayTask.payV2 返回的 Map
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals tolerates a null key without throwing. A map with neither key leaves
        // both fields null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    /**
     * 9000 支付成功，8000 结果确认中，6001 用户取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * May be null.
     */
    public String getResult() {
        return result;
    }
}
