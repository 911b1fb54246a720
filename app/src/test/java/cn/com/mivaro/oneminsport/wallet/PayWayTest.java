/*
 * Tests the pay-way screen for a deposit upgrade order, the promotion screen's two buttons, the
 * deposit dialog and the pay-only sheet. The pay-way tests make the order with a direct backend
 * call and sign in user 1, who starts with a balance of 50. They open the screen with the order
 * number and an order model in the intent. The sheet tests give the dialog an order model and
 * collect the pay way it reports through its callback.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.PayOnlyDialog;
import cn.com.mivaro.oneminsport.sidebar.deposit.dialog.DepositDialog;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.AdActivity;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayWayActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;

import com.alipay.sdk.app.AlipayPaid;
import com.google.gson.Gson;
import com.veldavia.sports.models.order_form.OrderFormModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J35: the pay-way screen, the promotion screen, the deposit dialog and the pay-way-only sheet. */
public class PayWayTest extends WalletTestBase {

    /** The pay-way screen on a deposit order of 100 (user 1 upgrading to the second level). */
    private PayWayActivity payWay() throws Exception {
        // The order comes from a direct backend call rather than from the deposit screen. Only its
        // number is taken, to open the pay-way screen with.
        String no = call("GET", "deposit/upgrade/1/2").get("orderFormNo").getAsString();
        login(1);
        // The model travels as JSON text, and only its price is set.
        Intent intent = new Intent().putExtra("orderformno", no).putExtra("orderformmodel", new Gson().toJson(order(100f)));
        return Robolectric.buildActivity(PayWayActivity.class, intent).setup().get();
    }

    private static OrderFormModel order(float price) {
        OrderFormModel m = new OrderFormModel();
        m.setPrice(price);
        return m;
    }

    @Test
    public void j35PayWayByWallet() throws Exception {
        // User 1 starts with 50, and a paid recharge of 60 makes 110. That covers the 100 order
        // and leaves 50 + 60 - 100 = 10.
        recharged(1, 60);
        PayWayActivity a = payWay();
        assertEquals("100.0元", text(a, R.id.tv_price));
        assertTrue(a.findViewById(R.id.recharge_wallet_cb).isClickable());
        click(a, R.id.confirm_pay);

        Intent main = started(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The whole flag set is compared, so the map must be started with clear-top and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, balanceOnServer(1), 0);
        assertEquals(2, server.user(1).getAsJsonObject("deposit").getAsJsonObject("depositLevel").get("id").getAsInt());
    }

    @Test
    public void shortBalanceMarksTheWalletAndTheBackendRefuses() throws Exception {
        // Without a recharge, the balance of 50 is below 100. The wallet way is marked short and
        // cannot be ticked, yet confirming still tries a balance payment, which fails and leaves
        // 50.
        PayWayActivity a = payWay();
        assertEquals("余额不足", text(a, R.id.tv_wallet_remark));
        assertFalse(a.findViewById(R.id.recharge_wallet_cb).isClickable());
        click(a, R.id.confirm_pay);

        waitUntil(() -> "余额交易失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50.0, balanceOnServer(1), 0);
    }

    @Test
    public void alipayPaidReturnsToTheMapAndUnpaidIsCancelled() throws Exception {
        PayWayActivity a = payWay();
        click(a, R.id.recharge_zhifubao_cb);
        click(a, R.id.confirm_pay);
        // Alipay answers unpaid by default, so the first attempt is reported as cancelled and the
        // screen stays open for another try.
        waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // Paying again on the same screen and the same order succeeds once Alipay answers paid.
        AlipayPaid.set(true);
        click(a, R.id.confirm_pay);
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j35AdLeadsToDepositAndCoupons() {
        // No user is signed in here, because the two buttons only start other screens.
        AdActivity a = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals("活动详情", a.getTopBar().getTitle());
        click(a, R.id.btn_to_desipot);
        assertEquals(PayDepositActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.btn_to_coupon);
        // started() takes each intent off Robolectric's queue, so this check sees only the second
        // screen started.
        assertEquals(CouponActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void j35DepositDialogTapAndClose() {
        AdActivity a = Robolectric.buildActivity(AdActivity.class).setup().get();
        DepositDialog d = new DepositDialog(a, true);
        List<View> tapped = new ArrayList<>();
        // Each tap passes the tapped view to the listener, so the list's size counts the taps.
        d.setClick(tapped::add);
        d.show();
        d.findViewById(R.id.img_bg).performClick();
        assertEquals(1, tapped.size());
        d.findViewById(R.id.btn_cancel_dialog).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void j35PayOnlySheetPicksTheWalletWhenTheBalanceCovers() {
        login(1);
        List<Integer> picked = new ArrayList<>();
        AdActivity a = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The callback records the pay way the sheet reports. With 9.90 due and 50.00 in the
        // wallet, it reports 0, the wallet.
        new PayOnlyDialog(a, order(9.9f), p -> { picked.add(p); return null; }).showDialog$app();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("50.00元", ((android.widget.TextView) sheet.findViewById(R.id.tv_wallet)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_not_balance).getVisibility());
        // The confirm text carries the amount due with two decimals.
        clickText(sheet, "去支付9.90元");
        assertEquals(List.of(0), picked);
    }

    @Test
    public void payOnlySheetFallsBackToAlipayOnAShortBalance() {
        login(1);
        List<Integer> picked = new ArrayList<>();
        AdActivity a = Robolectric.buildActivity(AdActivity.class).setup().get();
        new PayOnlyDialog(a, order(99f), p -> { picked.add(p); return null; }).showDialog$app();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 99.00 is more than the 50.00 balance. The short-balance note shows, the wallet cannot be
        // ticked, and the sheet reports 1 instead.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_not_balance).getVisibility());
        assertFalse(sheet.findViewById(R.id.recharge_wallet_cb).isClickable());
        clickText(sheet, "去支付99.00元");
        assertEquals(List.of(1), picked);
    }
}
