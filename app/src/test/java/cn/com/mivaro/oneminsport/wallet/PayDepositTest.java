/*
 * Runs the deposit screen under Robolectric against the backend behind `server`. Each test signs
 * in a seeded user, opens the screen and waits for the deposit levels to load. It then taps a
 * level and a pay way and checks the result screen's extras. Where the payment went through, it
 * also checks the user's deposit level on the server.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;

import com.alipay.sdk.app.AlipayPaid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J33: paying or upgrading the deposit. */
public class PayDepositTest extends WalletTestBase {

    private PayDepositActivity open(Intent intent) {
        PayDepositActivity a = Robolectric.buildActivity(PayDepositActivity.class, intent).setup().get();
        // The levels load asynchronously. Once the third level's name is shown, the list is
        // filled, so later text checks do not race the load.
        waitUntil(() -> text(a, R.id.tv_price3).equals("尊享押金"));
        return a;
    }

    @Test
    public void j33UpgradeByAlipay() throws Exception {
        login(1);
        // This is set before the screen opens so that the Alipay call answers paid; WalletTestBase
        // resets it to unpaid after each test.
        AlipayPaid.set(true);
        PayDepositActivity a = open(new Intent().putExtra("alertmessage", "请先交纳押金"));

        assertEquals("交纳押金", a.getTopBar().getTitle());
        assertEquals("请先交纳押金", ShadowToast.getTextOfLatestToast());
        assertEquals("普通押金", text(a, R.id.tv_price1));
        assertEquals("99.0元", text(a, R.id.tv_price));
        // User 1 already holds the first level at 99.0, so that level's button says it is paid and
        // cannot be clicked.
        assertEquals("此档押金已交", text(a, R.id.confirm_pay));
        assertFalse(a.findViewById(R.id.confirm_pay).isClickable());
        click(a, R.id.tv_price2);
        // Picking the second level shows its full fee of 199.0 and makes paying possible again.
        assertEquals("199.0元", text(a, R.id.tv_price));
        assertEquals("可使用全部设备", text(a, R.id.tv_remark));
        assertEquals("去支付", text(a, R.id.confirm_pay));
        click(a, R.id.recharge_zhifubao_cb);
        click(a, R.id.confirm_pay);

        Intent result = started(a);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付成功", result.getStringExtra("paymentresultremark"));
        assertEquals(199f, result.getFloatExtra("paymentresultprice", 0), 0);
        // The app's Alipay success alone does not change the server. Marking the newest order
        // paid, as the provider's notice would, is what moves the deposit to level 2.
        server.paidBySdk(lastOrderNo());
        assertEquals(2, server.user(1).getAsJsonObject("deposit").getAsJsonObject("depositLevel").get("id").getAsInt());
    }

    @Test
    public void noDepositYetLetsTheFirstLevelBePaidAndUnpaidAlipayFails() {
        login(2);
        PayDepositActivity a = open(new Intent());
        // User 2 has no deposit, so the first level is payable. Alipay is left unpaid, so the
        // result reports failure at 99.0 and the server still has no deposit.
        assertEquals("去支付", text(a, R.id.confirm_pay));
        click(a, R.id.recharge_zhifubao_cb);
        click(a, R.id.confirm_pay);

        Intent result = started(a);
        assertEquals("支付失败", result.getStringExtra("paymentresultremark"));
        assertEquals(99f, result.getFloatExtra("paymentresultprice", 0), 0);
        assertEquals(null, server.user(2).get("deposit"));
    }

    @Test
    public void weChatWithoutTheAppSaysSo() {
        login(2);
        PayDepositActivity a = open(new Intent());
        // No pay way is tapped, so the screen's default is used. The toast shows that the default
        // is WeChat, which the test device lacks.
        click(a, R.id.confirm_pay);

        waitUntil(() -> "没有安装微信,或版本太低".equals(ShadowToast.getTextOfLatestToast()));
    }
}
