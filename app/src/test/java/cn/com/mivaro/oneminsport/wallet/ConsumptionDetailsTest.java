/*
 * Seeds eleven recharges for user 1 and opens the consumption details screen. The first page is
 * checked as one month header with totals followed by rows, newest first. Scrolling to the end
 * loads the second page, which adds one record and whose repeated month header is left out. A user
 * with no records gets only the adapter's empty view.
 */
package cn.com.mivaro.oneminsport.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.ConsunptionDetailsAdapter;
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.MultipleEntity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.ConsumptionDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.Arrays;

/** J30: consumption details by month, page by page. */
public class ConsumptionDetailsTest extends WalletTestBase {

    @Test
    public void j30MonthHeaderThenRowsAndMoreOnScroll() throws Exception {
        for (int i = 1; i <= 11; i++) recharged(1, i);
        login(1);
        ConsumptionDetailsActivity a = Robolectric.buildActivity(ConsumptionDetailsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        ConsunptionDetailsAdapter adapter = (ConsunptionDetailsAdapter) rv.getAdapter();

        assertEquals("消费明细", a.getTopBar().getTitle());
        // Eleven items are the month header plus ten records, so the first page holds ten records
        // and the eleventh comes with the second page.
        assertEquals(11, adapter.getData().size());
        LocalDate now = LocalDate.now();
        // The month comes from today because the recharges were seeded at test time. 66.0 equals
        // 1+2+…+11, the loop's second arguments.
        assertEquals(Arrays.asList(now.getYear() + "年" + now.getMonthValue() + "月", "充值66.0元", "消费0.0元"), texts(row(rv, 0)));
        assertEquals(Arrays.asList("钱包充值", "11.0"), Arrays.asList(texts(row(rv, 1)).get(0), texts(row(rv, 1)).get(2)));

        // Scrolling to the last position triggers the adapter's load of the next page.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> adapter.getData().size() == 12);
        // the second page's header repeats the month and is dropped
        assertEquals(1, adapter.getData().stream().filter(e -> e.getItemType() == MultipleEntity.Companion.getTYPE_ONE()).count());
        // The item added by the second page is the oldest record, with a fee of 1.
        assertEquals(1f, adapter.getData().get(11).getData().getFee(), 0);

        clickText(a.getTopBar(), "计费规则");
        Intent rules = started(a);
        assertEquals("http://admin.wallet.example/html/qmyp_sfbz.htm", rules.getStringExtra("web_url"));
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        login(3);
        ConsumptionDetailsActivity a = Robolectric.buildActivity(ConsumptionDetailsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        waitUntil(() -> rv.getAdapter() != null);

        assertNotNull(((ConsunptionDetailsAdapter) rv.getAdapter()).getEmptyView());
        // The count is 1 because the empty view is held as the adapter's single item.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
