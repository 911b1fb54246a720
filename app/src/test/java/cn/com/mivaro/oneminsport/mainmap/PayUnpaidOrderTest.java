/*
 * Drives the pay dialog that the main screen opens for an unpaid sports order through each payment
 * route, checking the result-screen intent and the fake server's wallet balance and order status.
 * payDialogOpen seeds the order, can apply a coupon through the backend, signs in and starts the
 * main screen, then waits until the price has loaded. It records the seeded order number in
 * orderFormNo, which the tests later read when checking the server. resultScreen waits for the
 * next started activity, consumes it and requires it to be the payment result screen.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.CouponListActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** J15: paying the unpaid order from the main screen. */
public class PayUnpaidOrderTest extends MainJobsTestBase {

    /**
     * Set only by payDialogOpen, so each test must call that before reading the order from the
     * server.
     */
    private String orderFormNo;

    /** User 1 owes 0.20 for a run; the main screen opens its pay dialog. */
    private MainActivity payDialogOpen(boolean withCoupon) throws Exception {
        orderFormNo = unpaidSportsOrder(1);
        // The coupon is applied on the backend before sign-in, so the dialog opens with the
        // discount already on the order, taking 0.20 down to 0.00.
        if (withCoupon) call("GET", "order_form/use_coupon/" + orderFormNo + "/1/0", null); // the 2 元 coupon
        signedIn("13800138000");
        MainActivity a = startMain().get();
        // Waiting for the 元 suffix, not just for the dialog, keeps the tests from reading the
        // confirm text before the price is filled in.
        waitUntil(() -> payDialog() != null && text(payDialog(), R.id.confirm_pay).endsWith("元"));
        return a;
    }

    private static Intent resultScreen(MainActivity a) {
        // Peeking leaves the intent queued so the next line consumes it; if another activity was
        // started first, the class check fails.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void j15WalletPaysTheOrder() throws Exception {
        MainActivity a = payDialogOpen(false);
        Dialog d = payDialog();
        assertEquals("确认支付0.20元", text(d, R.id.confirm_pay));
        assertEquals("50.00元", text(d, R.id.tv_wallet));
        assertEquals(View.GONE, d.findViewById(R.id.layout_coupon).getVisibility());

        d.findViewById(R.id.confirm_pay).performClick();
        Intent result = resultScreen(a);
        assertEquals("支付成功", result.getStringExtra("paymentresultremark"));
        // The -1 default makes a missing price extra fail instead of matching.
        assertEquals(0.2f, result.getFloatExtra("paymentresultprice", -1), 0.001);
        assertTrue(a.isFinishing());
        // 50.00 in the wallet minus 0.20 for the order leaves 49.8.
        assertEquals(49.8, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
        // Status 1 is the paid order; the failed Alipay test still sees 0.
        assertEquals(1, server.order(orderFormNo).get("status").getAsInt());
    }

    @Test
    public void couponCoveringThePriceGivesOneResult() throws Exception {
        MainActivity a = payDialogOpen(true);
        Dialog d = payDialog();
        assertEquals("确认支付0.00元", text(d, R.id.confirm_pay));
        assertEquals("2元优惠券-0.20元", text(d, R.id.tv_discount_price));

        d.findViewById(R.id.confirm_pay).performClick();
        assertEquals("支付成功", resultScreen(a).getStringExtra("paymentresultremark"));
        // Waiting for the paid status and then a full second of clock time gives any second result
        // screen a chance to start, so the null check proves only one was started.
        waitUntil(() -> server.order(orderFormNo).get("status").getAsInt() == 1);
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The wallet stays at 50.0 because the coupon covered the whole price.
        assertEquals(50.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void noCouponChosenReturnsToTheFullPrice() throws Exception {
        MainActivity a = payDialogOpen(true);
        payDialog().findViewById(R.id.layout_coupon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The coupon picker must be opened with request code 4 for the main screen to take its
        // result.
        assertEquals(4, pick.requestCode);
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, pick.intent).setup().get();
        list.findViewById(R.id.btn_not_use_coupon).performClick();
        assertEquals(CouponListActivity.RESULT_NO_COUPON, shadowOf(list).getResultCode());

        // Hands the picker's result back to the main screen as the system would after the picker
        // finishes.
        shadowOf(a).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitUntil(() -> text(payDialog(), R.id.confirm_pay).equals("确认支付0.20元"));
        assertEquals(View.GONE, payDialog().findViewById(R.id.layout_coupon).getVisibility());
    }

    @Test
    public void alipayLeftUnpaidGivesTheFailedResult() throws Exception {
        MainActivity a = payDialogOpen(false);
        // Choosing the recharge_zhifubao_cb route without completing the external payment must
        // give the failed result and leave the order unpaid.
        payDialog().findViewById(R.id.recharge_zhifubao_cb).performClick();
        payDialog().findViewById(R.id.confirm_pay).performClick();
        assertEquals("支付失败", resultScreen(a).getStringExtra("paymentresultremark"));
        assertEquals(0, server.order(orderFormNo).get("status").getAsInt());
    }

    @Test
    public void wechatNotInstalledSaysSo() throws Exception {
        MainActivity a = payDialogOpen(false);
        payDialog().findViewById(R.id.recharge_wechat_cb).performClick();
        payDialog().findViewById(R.id.confirm_pay).performClick();
        // The toast text is matched exactly; the dialog must stay open and no screen may start.
        waitUntil(() -> "\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1,\u6216\u7248\u672c\u592a\u4f4e".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(payDialog().isShowing());
    }
}
