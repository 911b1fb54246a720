/*
 * Exercises the run list, one run's detail and its share through the test backend. The main test
 * goes from the drawer's statistics screen to the list and pages until the footer reports no more
 * data. It then opens the 30-minute run and shares it to the WeChat circle. The other tests cover
 * a user without runs, a list with nobody signed in, and a detail with no order number or an
 * unknown one. The oms.share.result system property steers each share's outcome and is cleared
 * after every test.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.SportsRecordActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.SportsRecordDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J37: the list of runs, one run's detail and its share. */
public class SportsRecordTest extends AppTestBase {

    /**
     * System properties last for the whole JVM, so without this a share result set by one test
     * would still hold in the next.
     */
    @After
    public void clearShareResult() {
        System.clearProperty("oms.share.result");
    }

    @Test
    public void j37ListPagesToTheEndAndARunSharesItsDetail() throws Exception {
        FitnessRecordActivity stats = Records.fromDrawer("13800138000", "seed-token-13800138000");
        find(stats.getTopBar(), "详细记录").performClick();
        SportsRecordActivity list = Robolectric.buildActivity(SportsRecordActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        // three runs, then the footer asks for the next page, which is empty
        waitUntil(() -> find(rv, "没有更多数据") != null);
        assertEquals("详细记录", list.getTopBar().getTitle());
        List<String> rows = texts(rv);
        // User 1's seeded runs of 1800, 1200 and 2400 s show as 30, 20 and 40 minutes.
        assertTrue(rows.toString(), rows.contains("运动30分钟  花费6.00元"));
        assertTrue(rows.toString(), rows.contains("运动20分钟  花费4.00元"));
        assertTrue(rows.toString(), rows.contains("运动40分钟  花费8.00元"));

        // findContainingItemView climbs from the matched text to its row, so the click reaches the
        // row's listener.
        rv.findContainingItemView(find(rv, "运动30分钟  花费6.00元")).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SportsRecordDetailActivity.class.getName(), open.getComponent().getClassName());

        SportsRecordDetailActivity d = Robolectric.buildActivity(SportsRecordDetailActivity.class, open).setup().get();
        waitUntil(() -> text(d, R.id.tv_address).equals("西湖文化广场舱"));
        // The date moves with today, so only its shape is checked; the seeded runs are at 19:00.
        assertTrue(d.getTopBar().getTitle().matches("\\d\\d月\\d\\d日 19:00"));
        assertEquals("30", text(d, R.id.tv_time));
        assertEquals("4.5", text(d, R.id.tv_distance));
        assertTrue(text(d, R.id.tv_free), text(d, R.id.tv_free).startsWith("实际支付"));
        assertTrue(text(d, R.id.tv_pk).matches("打败了全国\\d+%的全民约跑用户"));
        assertTrue(text(d, R.id.tv_ranking).startsWith("本次运动消耗≈"));

        // Set before the tap so that this share answers success.
        System.setProperty("oms.share.result", "success");
        d.findViewById(R.id.btn_share).performClick();
        PopupWindow popup = Records.shownPopup();
        popup.getContentView().findViewById(R.id.layout_wx_friends).performClick();
        waitUntil(() -> "WEIXIN_CIRCLE 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing a target dismisses the share sheet, and the last share carries a picture.
        assertTrue(!popup.isShowing());
        assertNotNull(Records.lastSharedPicture());
    }

    @Test
    public void aUserWithoutRunsSeesTheEmptyView() throws Exception {
        Session.signIn(Records.newUser(server, "13600136000"));
        SportsRecordActivity list = Robolectric.buildActivity(SportsRecordActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        waitUntil(() -> find(rv, "您还没有运动记录") != null);
    }

    @Test
    public void theListOfAnUnknownUserToastsTheBackendsMessage() {
        // Nobody signs in here, so the backend rejects the query, and the adapter stays null
        // because no list was ever set.
        SportsRecordActivity list = Robolectric.buildActivity(SportsRecordActivity.class).setup().get();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter());
    }

    @Test
    public void detailQueriesOnlyAKnownOrderAndOpensTheHelpPage() {
        SportsRecordDetailActivity none = Robolectric.buildActivity(SportsRecordDetailActivity.class).setup().get();
        // Runs pending main-looper work so any late title change would land before the check. With
        // no order number, the title stays the default.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("详细记录", none.getTopBar().getTitle());

        // The backend does not know this order number, so its message shows as a toast and the
        // default title remains.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), SportsRecordDetailActivity.class).putExtra("orderformno", "X1");
        SportsRecordDetailActivity d = Robolectric.buildActivity(SportsRecordDetailActivity.class, unknown).setup().get();
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("详细记录", d.getTopBar().getTitle());

        // the help button: the top bar's right image button
        View help = d.getTopBar().getChildAt(1);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        Intent page = shadowOf(d).getNextStartedActivity();
        assertEquals(MarketingDetailActivity.class.getName(), page.getComponent().getClassName());
        // The help page is handed over as the web_url extra.
        assertEquals("https://admin.fitclub.example/html/qmyp_ps_bp.htm", page.getStringExtra("web_url"));
    }
}
