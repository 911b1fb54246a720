/*
 * Checks the pay result screen. It shows the remark and price passed as extras and colours the
 * remark green on success and red on failure. Its done button returns to the map screen with a
 * pay-success extra and clears the screens above.
 */
package cn.com.mivaro.oneminsport.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J32: the pay result screen. */
public class PayResultTest extends AppTestBase {

    /**
     * Builds and starts the screen with the price as a float extra and the remark as a string
     * extra.
     */
    static PayResultActivity open(float price, String remark) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("paymentresultprice", price).putExtra("paymentresultremark", remark);
        return Robolectric.buildActivity(PayResultActivity.class, i).setup().get();
    }

    static TextView result(PayResultActivity a) {
        return a.findViewById(R.id.tv_pay_result);
    }

    @Test
    public void j32ShowsThePaymentAndReturnsToTheMap() {
        PayResultActivity a = open(19.9f, "支付成功");
        assertEquals("支付结果", a.getTopBar().getTitle());
        assertEquals("支付成功", result(a).getText().toString());
        // 19.9f shows as ¥19.9, without padding to two decimals.
        assertEquals("¥19.9", ((TextView) a.findViewById(R.id.tv_pay_result_price)).getText().toString());
        assertEquals(a.getResources().getColor(R.color.green_bg), result(a).getCurrentTextColor());

        a.findViewById(R.id.btn_compelet).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("paysuccess"));
        // CLEAR_TOP with SINGLE_TOP lets a map screen already in the task take the intent instead
        // of a new one opening; aReusedMapScreenReceivesPaySuccess checks that case.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherRemarks() {
        PayResultActivity failed = open(0.2f, "支付失败");
        assertEquals("支付失败", result(failed).getText().toString());
        assertEquals(failed.getResources().getColor(R.color.red_pay_fail), result(failed).getCurrentTextColor());
        // A cancelled booking's remark is shown as given, here with a zero price.
        assertEquals("预约已取消", result(open(0f, "预约已取消")).getText().toString());
    }

    @Test
    public void aReusedMapScreenReceivesPaySuccess() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PayResultActivity a = open(0.2f, "支付成功");
        a.findViewById(R.id.btn_compelet).performClick();
        // newIntent hands the started intent to the existing map screen. The extra is visible
        // through getIntent only if the screen adopts the new intent.
        main.newIntent(shadowOf(a).getNextStartedActivity());
        assertTrue(main.get().getIntent().hasExtra("paysuccess"));
    }
}
