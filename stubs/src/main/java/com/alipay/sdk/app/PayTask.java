// Stand-in for the Alipay SDK's PayTask (a billing service; the Alipay SDK is not served by any
// registry and pays through Alipay's servers). It answers unpaid: resultStatus "4000" (the order was
// not paid). Only code among the tests can make it answer paid, through the package-private
// paidResultForTests below; no setting does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** For tests only: when not null, payV2 answers paid ("9000") with this as its result. */
    static volatile String paidResultForTests;

    public PayTask(Activity activity) {
    }

    /** The result map: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String paid = paidResultForTests;
        if (paid != null) {
            result.put("resultStatus", "9000");
            result.put("result", paid);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        }
        return result;
    }
}
