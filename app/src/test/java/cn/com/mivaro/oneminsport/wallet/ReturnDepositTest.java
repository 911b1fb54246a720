/*
 * Returns the deposit through the screen's button and its confirmation dialog. For a user with a
 * deposit, it checks the screen's result, the cached account, the server and a fresh wallet
 * screen. For a user without one, it checks that the backend's message is shown.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.ReturnDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: returning the deposit. */
public class ReturnDepositTest extends WalletTestBase {

    private ReturnDepositActivity confirmReturn() {
        ReturnDepositActivity a = Robolectric.buildActivity(ReturnDepositActivity.class).setup().get();
        click(a, R.id.btn_return_desipot);
        // The return needs the dialog's confirm choice. The latest dialog is the one the button
        // just opened.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去意已决");
        return a;
    }

    @Test
    public void j34ReturnedDepositLeavesTheWallet() {
        login(1);
        ReturnDepositActivity a = confirmReturn();
        // The later checks run only after the screen finishes.
        waitUntil(a::isFinishing);

        assertEquals("我的押金", a.getTopBar().getTitle());
        assertEquals("押金退回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent tells the calling screen that the deposit was returned.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("returndeposit", false));
        assertNull(AccountInfoUtil.Companion.getInstance().getAccountModel().getDeposit());
        assertNull(server.user(1).get("deposit"));

        // A newly opened wallet offers paying a deposit and shows 0.00.
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(w, R.id.tv_check).equals("交押金"));
        assertEquals("0.00元", text(w, R.id.tv_deposit));
    }

    @Test
    public void refusalShowsTheBackendsMessage() {
        login(2);
        // User 2 has no deposit. The backend's refusal text is shown as it is, and the screen
        // stays open.
        ReturnDepositActivity a = confirmReturn();

        waitUntil(() -> "您还没有交纳押金".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
