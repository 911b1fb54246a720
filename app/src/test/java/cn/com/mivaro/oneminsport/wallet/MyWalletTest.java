/*
 * Opens the wallet for different seeded users and checks the balance, coupon count and deposit. It
 * also checks which screen each tap starts. The deposit action depends on the deposit: user 1 has
 * one and is led to returning it, while user 2 has none and is led to paying. Turning the deposit
 * flag off in AccountInfoUtil before setup hides the deposit row.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.ReturnDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.ConsumptionDetailsActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.WalletRechargeActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J28: the wallet. */
public class MyWalletTest extends WalletTestBase {

    @Test
    public void j28WalletShowsBalanceCouponsAndDepositAndLeadsOn() {
        login(1);
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The other fields are read only after the balance shows "50.00元", since the wait on it
        // marks the reply as applied; amounts show two decimals.
        waitUntil(() -> text(a, R.id.tv_balance).equals("50.00元"));

        assertEquals("我的钱包", a.getTopBar().getTitle());
        assertEquals("2张", text(a, R.id.tv_coupon));
        assertEquals("99.00元", text(a, R.id.tv_deposit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_deposit).getVisibility());
        // With a deposit present the action reads 查看, and tapping it leads to
        // ReturnDepositActivity.
        assertEquals("查看", text(a, R.id.tv_check));
        click(a, R.id.tv_check);
        assertEquals(ReturnDepositActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.tv_recharge);
        assertEquals(WalletRechargeActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.btn_coupon);
        assertEquals(CouponActivity.class.getName(), started(a).getComponent().getClassName());
        clickText(a.getTopBar(), "消费明细");
        assertEquals(ConsumptionDetailsActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void noDepositLeadsToPayingOne() {
        login(2);
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.tv_balance).equals("10.00元"));

        assertEquals("0.00元", text(a, R.id.tv_deposit));
        // With a zero deposit the same view reads 交押金 and leads to PayDepositActivity instead.
        assertEquals("交押金", text(a, R.id.tv_check));
        click(a, R.id.tv_check);
        assertEquals(PayDepositActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void depositRowHiddenWhenTheConfigTurnsItOff() {
        login(1);
        // The flag is set before the activity is built, because the row's visibility is checked
        // right after setup with no wait.
        AccountInfoUtil.Companion.getInstance().setShowDesposit(false);
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        assertEquals(View.GONE, a.findViewById(R.id.layout_deposit).getVisibility());
    }
}
