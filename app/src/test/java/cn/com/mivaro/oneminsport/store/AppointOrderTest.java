/*
 * Tests the screen that pays the order a cancelled paid hold leaves. chargedHold() makes that
 * order through the backend: it creates a hold with paid hold on, sets its length on the server,
 * and cancels it. open() signs user 1 in and starts the screen, and pay() confirms and returns the
 * result screen's intent. Assertions compare the price, balance, coupon and status the screen
 * shows with those the server holds afterwards.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointOrderActivity;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentResultActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.CouponListActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J23: paying the order a charged hold leaves, and the result screen. */
public class AppointOrderTest extends StoreTestBase {

    /** The order the backend makes when a hold of the given minutes with paid hold on is cancelled (from 30 minutes: 2 元). */
    private String chargedHold(long minutes) throws Exception {
        // The hold is made for user 1 at store 1 on device type 1 with payMode 1, the paid hold
        // switched on.
        long id = call("POST", "reserv2/new", "{\"userId\":1,\"storeId\":1,\"deviceTypeId\":1,\"payMode\":1}")
                .getAsJsonObject().get("id").getAsLong();
        // Sets how long user 1's hold has lasted, which decides the charge when it is cancelled.
        server.holdReservation(1, minutes);
        // Cancelling through calcen makes the order; a 40-minute hold gives the 2 元 the tests
        // expect.
        return call("GET", "reserv2/calcen/" + id, null).getAsJsonObject().get("orderFormNo").getAsString();
    }

    private AppointOrderActivity open(String orderFormNo) {
        // Signs in on every call, so the account is set before the screen queries the order.
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointOrderActivity.class).putExtra("orderformno", orderFormNo);
        AppointOrderActivity a = Robolectric.buildActivity(AppointOrderActivity.class, i).setup().get();
        assertEquals("支付费用", a.getTopBar().getTitle());
        return a;
    }

    /** Confirms and returns the result screen started. */
    private static Intent pay(AppointOrderActivity a) {
        a.findViewById(R.id.confirm_pay).performClick();
        // The screen finishes as it starts the result screen, so waiting for that marks the end of
        // the payment.
        waitUntil(a::isFinishing);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void j23PaysTheHoldFromTheWallet() throws Exception {
        String no = chargedHold(40);
        AppointOrderActivity a = open(no);
        waitUntil(() -> text(a, R.id.tv_price).equals("2.00元"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_time).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_coupon).getVisibility());
        // The seeded wallet holds 50.00, and paying 2.00 leaves 48.
        assertEquals("50.00元", text(a, R.id.tv_wallet_remark));
        Intent result = pay(a);
        assertEquals("支付成功", result.getStringExtra("paymentresultremark"));
        assertEquals(2f, result.getFloatExtra("paymentresultprice", 0), 0);
        assertEquals(48.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0);
        assertEquals(1L, server.order(no).get("status").getAsLong());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        String no = chargedHold(40);
        AppointOrderActivity a = open(no);
        waitUntil(() -> text(a, R.id.tv_price).equals("2.00元"));
        a.findViewById(R.id.recharge_zhifubao_cb).performClick();
        assertEquals("支付失败", pay(a).getStringExtra("paymentresultremark"));
        // Status 0 means the Alipay path left the order unpaid on the server.
        assertEquals(0L, server.order(no).get("status").getAsLong());
    }

    @Test
    public void withoutTheCouponTheFullPriceIsPaid() throws Exception {
        String no = chargedHold(40);
        // A coupon is attached to the order on the backend before the screen opens, so it loads
        // with a 2.00 discount and a 0.00 price.
        call("GET", "order_form/use_coupon/" + no + "/1/0", null);
        AppointOrderActivity a = open(no);
        waitUntil(() -> text(a, R.id.tv_price).equals("0.00元"));
        assertEquals("-2.00元", text(a, R.id.tv_discount_price));
        a.findViewById(R.id.btn_coupon).performClick();
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        // Result code 100 with no data makes the screen drop the coupon: the price returns to 2.00
        // and the coupon row is hidden.
        shadowOf(a).receiveResult(coupons, 100, null);
        waitUntil(() -> text(a, R.id.tv_price).equals("2.00元"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_coupon).getVisibility());
        pay(a);
        JsonObject od = server.order(no);
        // couponId 0 means no coupon is recorded, so the full 2.00 is charged from the balance.
        assertEquals(0L, od.get("couponId").getAsLong());
        assertEquals(2.0, od.get("price").getAsDouble(), 0);
        assertEquals(48.0, server.user(1).getAsJsonObject("balance").get("amount").getAsDouble(), 0);
    }

    @Test
    public void anUnknownOrderSaysItCannotBeFound() {
        // No such order is on the server, so the order query fails and the screen says so in a
        // toast.
        open("19990101000001");
        waitUntil(() -> "查询订单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theResultScreenLeadsHome() {
        AppointmentResultActivity a = Robolectric.buildActivity(AppointmentResultActivity.class).setup().get();
        a.findViewById(R.id.btn_compelet).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Both flags and nothing else, so returning home reuses a MainActivity already on the
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }
}
