package com.alipay.sdk.app;

/** Switches the Alipay stand-in to answer paid, for the test that needs it; off() switches it back. */
public final class PaidForTests {
    private PaidForTests() {
    }

    public static void on(String result) {
        PayTask.paidResultForTests = result;
    }

    public static void off() {
        PayTask.paidResultForTests = null;
    }
}
