/*
 * Drives the sport order screen under Robolectric against the test backend, one payment path per
 * test. Each test signs in a seeded user and gets an unpaid order number, usually from a run
 * started and ended on the backend. It opens the screen through open(), changes the coupon, equity
 * card or payment choice, and pays through confirm(). It then checks the result screen's extras,
 * and the order status and balance the server now holds. AlipayPaid is a process-wide switch that
 * makes the Alipay payment answer paid, and it is reset after every test.
 */
package cn.com.mivaro.oneminsport.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.sport.view.CouponListActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.alipay.sdk.app.AlipayPaid;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J26: paying a sport order. */
public class SportsOrderTest extends SportTestBase {

    /**
     * Runs after each test, so a test that turned AlipayPaid on cannot make a later test's Alipay
     * payment succeed.
     */
    @After
    public void alipayUnpaid() {
        AlipayPaid.set(false);
    }

    static SportsOrderActivity open(String orderFormNo) {
        // The order number goes in the "orderformno" extra, the same key the result screen's
        // intent carries back.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportsOrderActivity.class).putExtra("orderformno", orderFormNo);
        SportsOrderActivity a = Robolectric.buildActivity(SportsOrderActivity.class, i).setup().get();
        // The goods line is filled only once the order query has answered, so a non-empty tv_goods
        // shows the screen has loaded before any assertion reads it.
        waitUntil(() -> text(a, R.id.tv_goods).length() > 0);
        return a;
    }

    /** Taps confirm and waits for the result screen; its intent. */
    static Intent confirm(Activity a) {
        a.findViewById(R.id.confirm_pay).performClick();
        // The lambda can only capture effectively final locals, so this one-slot array holds the
        // started intent; getNextStartedActivity consumes the intent, so it is read only once.
        Intent[] next = new Intent[1];
        // Payment may answer asynchronously, so this polls until the screen starts its next
        // activity.
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(PayResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        return next[0];
    }

    @Test
    public void j26PayBySportOrderFromTheWallet() throws Exception {
        login(1);
        String no = finishedRun("T0102", 1);
        SportsOrderActivity a = open(no);
        assertEquals("运动支付", a.getTopBar().getTitle());
        assertEquals("运动1分钟", text(a, R.id.tv_goods));
        assertEquals("西湖文化广场舱", text(a, R.id.tv_goods_remark));
        assertEquals("未使用", text(a, R.id.tv_discount_remark));
        // With no coupon or card, the button shows the full order price of 0.20 元.
        assertEquals("确认支付0.20元", text(a, R.id.confirm_pay));

        Intent result = confirm(a);
        assertEquals("支付成功", result.getStringExtra("paymentresultremark"));
        assertEquals(0.2f, result.getFloatExtra("paymentresultprice", 0), 0.001f);
        assertEquals(no, result.getStringExtra("orderformno"));
        assertEquals(1, server.order(no).get("status").getAsInt());
        // The seeded balance of 50.00 less the 0.20 paid gives 49.8, compared with a tolerance
        // because the value is a floating-point double.
        assertEquals(49.8, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void equityCardSelectDeselectAndBuyWithTheOrder() throws Exception {
        login(1);
        String no = finishedRun("T0102", 1);
        SportsOrderActivity a = open(no);
        ViewGroup strip = a.findViewById(R.id.layout_equity_card_buy);
        waitUntil(() -> strip.getChildCount() > 0);
        // The strip's first child wraps the container whose children are the card views; two cards
        // are offered.
        ViewGroup cards = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        assertEquals(2, cards.getChildCount());

        cards.getChildAt(0).performClick();
        // Choosing the first card adds the card to the payment, so the total becomes 20.00 元; the
        // card's own 0.10 元 discount is shown below.
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付20.00元"));
        assertEquals("月卡减免", text(a, R.id.txt_equity_discount_name));
        assertEquals("-0.10元", text(a, R.id.txt_equity_discount_amount));

        // A second tap on the same card deselects it, and the total falls back to the plain order
        // price.
        cards.getChildAt(0).performClick();
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付0.20元"));

        // Selected again, so the card is bought together with the order; the balance then drops
        // from 50 to 30.
        cards.getChildAt(0).performClick();
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付20.00元"));
        assertEquals("支付成功", confirm(a).getStringExtra("paymentresultremark"));
        assertEquals(30.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
        // The account model is refreshed after payment without blocking the test, so the test
        // waits until the equity card shows up on it.
        waitUntil(() -> AccountInfoUtil.Companion.getInstance().getAccountModel().getUserEquityCardModel() != null);
        assertEquals("月卡", AccountInfoUtil.Companion.getInstance().getAccountModel().getUserEquityCardModel().getName());
    }

    @Test
    public void couponPickNoCouponAndZeroPricePaidFromTheBalance() throws Exception {
        login(1);
        String no = finishedRun("T0102", 1);
        SportsOrderActivity a = open(no);

        a.findViewById(R.id.btn_coupon).performClick();
        // Robolectric does not start the coupon list itself, so the test builds it from the intent
        // the order screen fired.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), pick.getComponent().getClassName());
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        assertEquals("选择优惠券", list.getTopBar().getTitle());
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The RecyclerView has no child views to click until it has been measured and laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result is handed back by hand, as the system would do when the list finishes.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The picked coupon covers the whole 0.20 price: the total becomes 0.00 and the discount
        // reads -0.20.
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付0.00元"));
        assertEquals("满任意金额可用", text(a, R.id.tv_discount_remark));
        assertEquals("-0.20元", text(a, R.id.tv_discount_price));

        // A second list built from the same intent, this time to tap the no-coupon button.
        CouponListActivity list2 = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        list2.findViewById(R.id.btn_not_use_coupon).performClick();
        assertEquals(CouponListActivity.RESULT_NO_COUPON, shadowOf(list2).getResultCode());
        // RESULT_NO_COUPON with no data clears the coupon, and the price returns to 0.20.
        shadowOf(a).receiveResult(pick, CouponListActivity.RESULT_NO_COUPON, null);
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付0.20元"));
        assertEquals("未使用", text(a, R.id.tv_discount_remark));

        // The earlier OK result is replayed, so the coupon is chosen again before paying.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitUntil(() -> text(a, R.id.confirm_pay).equals("确认支付0.00元"));
        assertEquals("支付成功", confirm(a).getStringExtra("paymentresultremark"));
        JsonObject order = server.order(no);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, order.get("couponId").getAsInt());
        // A 0.00 payment from the balance leaves it at 50, yet the order is marked paid with the
        // coupon recorded on it.
        assertEquals(50.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void shortBalanceGoesToAlipayWhichAnswersUnpaidUnlessPaid() throws Exception {
        // User 3's balance cannot cover the order, and the screen shows tv_not_balance (0 is
        // View.VISIBLE).
        login(3);
        // The run is only ended, not started; the backend still leaves an order to pay.
        String no = call("sports/end/T0201/3").getAsJsonObject("data").get("orderFormNo").getAsString();
        SportsOrderActivity a = open(no);
        assertEquals(0, a.findViewById(R.id.tv_not_balance).getVisibility());
        a.findViewById(R.id.recharge_wechat_cb).performClick();
        // Tapping WeChat and then Alipay leaves Alipay as the choice, and the wallet's check image
        // is shown unselected.
        a.findViewById(R.id.recharge_zhifubao_cb).performClick();
        assertEquals(R.drawable.img_circle_unclick,
                shadowOf(((ImageView) a.findViewById(R.id.recharge_wallet_cb)).getDrawable()).getCreatedFromResId());
        // With AlipayPaid off, the Alipay SDK answers unpaid, so the result screen reports
        // failure.
        assertEquals("支付失败", confirm(a).getStringExtra("paymentresultremark"));

        AlipayPaid.set(true);
        // The first screen finished after confirming, so a fresh one is opened for the same order.
        SportsOrderActivity b = open(no);
        Intent ok = confirm(b);
        assertEquals("支付成功", ok.getStringExtra("paymentresultremark"));
        assertEquals(no, ok.getStringExtra("orderformno"));
    }

    @Test
    public void wechatWithoutTheAppAndBalancePaymentRefused() throws Exception {
        login(1);
        String no = finishedRun("T0102", 1);
        SportsOrderActivity a = open(no);
        a.findViewById(R.id.recharge_wechat_cb).performClick();
        a.findViewById(R.id.confirm_pay).performClick();
        waitUntil(() -> "没有安装微信,或版本太低".equals(ShadowToast.getTextOfLatestToast()));
        // With WeChat missing, the screen only shows a toast and stays open.
        assertTrue(!a.isFinishing());

        // After the server's paidBySdk call for this order, a second WeChat attempt ends with the
        // toast that the WeChat order could not be made.
        server.paidBySdk(no);
        a.findViewById(R.id.confirm_pay).performClick();
        waitUntil(() -> "生成微信订单失败".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.recharge_wallet_cb).performClick();
        assertEquals("支付失败", confirm(a).getStringExtra("paymentresultremark"));
        // The wallet payment is refused, so the result says failed and the balance stays at 50.
        assertEquals(50.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0.001);
    }
}
