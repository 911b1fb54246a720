package com.alipay.sdk.app;

/** For tests: makes the Alipay stand-in answer paid (true) or unpaid (false). */
public final class AlipayPaid {
    private AlipayPaid() {
    }

    public static void set(boolean paid) {
        PayTask.paidResultForTests = paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : null;
    }
}
