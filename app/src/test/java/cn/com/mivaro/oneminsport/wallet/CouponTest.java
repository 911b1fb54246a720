/*
 * Signs in user 1 and checks the texts of the two current coupons, including a validity window
 * computed from today. The history link starts HistoryCouponActivity, which is built separately
 * because Robolectric does not launch started intents; its one row is expired. User 2 has no
 * coupons, so the no-records layout appears.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.HistoryCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;

/** J31: current and past coupons. */
public class CouponTest extends WalletTestBase {

    @Test
    public void j31CurrentCouponsThenHistory() {
        login(1);
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.cv_coipon);
        // The list fills after the backend reply, so the test waits for exactly two rows before
        // reading any text.
        waitUntil(() -> rv.getChildCount() == 2);

        assertEquals("我的优惠券", a.getTopBar().getTitle());
        List<String> shown = texts(rv);
        LocalDate today = LocalDate.now();
        // LocalDate.toString prints dates as yyyy-MM-dd, so the window reads from ten days back to
        // thirty days ahead.
        assertEquals("有效期:" + today.minusDays(10) + "~" + today.plusDays(30), shown.get(0));
        assertEquals("满任意金额可用", shown.get(1));
        assertEquals(List.of("永久有效", "运动订单可用"), shown.subList(2, 4));

        clickText(a.getTopBar(), "历史优惠券");
        assertEquals(HistoryCouponActivity.class.getName(), started(a).getComponent().getClassName());
        // The started intent is only checked; the history screen is created on its own here.
        HistoryCouponActivity h = Robolectric.buildActivity(HistoryCouponActivity.class).setup().get();
        RecyclerView hv = h.findViewById(R.id.cv_coipon);
        waitUntil(() -> hv.getChildCount() == 1);
        assertEquals("历史优惠券", h.getTopBar().getTitle());
        assertEquals("已过期", texts(hv).get(1));
    }

    @Test
    public void noCouponsShowTheNoRecordsLayout() {
        login(2);
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();

        // An empty list shows the no-records layout, which becomes visible only after the reply
        // arrives.
        waitUntil(() -> a.findViewById(R.id.layout_no_records).getVisibility() == View.VISIBLE);
    }
}
