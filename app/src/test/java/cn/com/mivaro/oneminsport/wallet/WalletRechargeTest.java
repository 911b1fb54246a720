/*
 * Recharges the wallet through the recharge screen by picking an amount row and a pay way, then
 * confirming. It checks the result screen, the cached balance and the server balance. It also
 * covers the WeChat path, a failed order step and the highlight that follows the chosen amount.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.WalletRechargeActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.alipay.sdk.app.AlipayPaid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J29: recharging the wallet. */
public class WalletRechargeTest extends WalletTestBase {

    private WalletRechargeActivity open() {
        return Robolectric.buildActivity(WalletRechargeActivity.class).setup().get();
    }

    @Test
    public void j29AlipayRechargeRaisesTheBalance() throws Exception {
        login(1);
        AlipayPaid.set(true);
        WalletRechargeActivity a = open();
        assertEquals("钱包充值", a.getTopBar().getTitle());
        // Row 1 is the 50 amount.
        row(a.findViewById(R.id.recylerview), 1).performClick();
        assertEquals("¥50.0元", text(a, R.id.tv_money));
        click(a, R.id.recharge_zhifubao_cb);
        click(a, R.id.confirm_pay);

        Intent result = started(a);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付成功", result.getStringExtra("paymentresultremark"));
        assertEquals(50f, result.getFloatExtra("paymentresultprice", 0), 0);
        // The recharge screen closes itself once it has started the result screen.
        assertTrue(a.isFinishing());
        // the cached balance is the old one plus the amount
        assertEquals(100f, AccountInfoUtil.Companion.getInstance().getAccountModel().getBalance().getAmount(), 0);
        // The server balance changes only when the order is reported paid: 50 + 50 = 100, the same
        // as the cached value.
        server.paidBySdk(lastOrderNo());
        assertEquals(100.0, balanceOnServer(1), 0);
    }

    @Test
    public void unpaidAlipayShowsTheFailure() {
        login(1);
        WalletRechargeActivity a = open();
        click(a, R.id.recharge_zhifubao_cb);
        click(a, R.id.confirm_pay);

        Intent result = started(a);
        assertEquals("支付失败", result.getStringExtra("paymentresultremark"));
        // Without a tap, the first row, 20, stays chosen. The unpaid answer leaves both the cached
        // and the server balance at 50.
        assertEquals(20f, result.getFloatExtra("paymentresultprice", 0), 0);
        assertEquals(50f, AccountInfoUtil.Companion.getInstance().getAccountModel().getBalance().getAmount(), 0);
        assertEquals(50.0, balanceOnServer(1), 0);
    }

    @Test
    public void weChatWithoutTheAppSaysSo() {
        login(1);
        WalletRechargeActivity a = open();
        // With no pay way tapped, the default, WeChat, is used. It fails because the app is
        // missing, and the screen stays open.
        click(a, R.id.confirm_pay);

        waitUntil(() -> "没有安装微信,或版本太低".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void orderRefusedSaysTheQueryFailed() {
        // No user is signed in, so the order step fails and the screen reports it.
        WalletRechargeActivity a = open();
        click(a, R.id.confirm_pay);

        waitUntil(() -> "查询订单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyTheTappedAmountKeepsTheSelectedColour() {
        WalletRechargeActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recylerview);
        int selected = ContextCompat.getColor(a, R.color.eighty_of_black);
        // Row 0 is selected when the screen opens.
        assertEquals(selected, ((TextView) row(rv, 0).findViewById(R.id.tv)).getCurrentTextColor());

        row(rv, 1).performClick();
        // The tap re-binds the rows. Waiting until no layout is pending lets the rows show their
        // new colours before they are read.
        waitUntil(() -> !rv.isLayoutRequested());

        assertNotEquals(selected, ((TextView) row(rv, 0).findViewById(R.id.tv)).getCurrentTextColor());
        assertEquals(selected, ((TextView) row(rv, 1).findViewById(R.id.tv)).getCurrentTextColor());
    }
}
