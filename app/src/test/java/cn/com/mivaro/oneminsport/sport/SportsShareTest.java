/*
 * Checks the finished-run summary screen and its share popup under Robolectric. Most tests make a
 * finished run on the backend and open the screen through open(); the first test reaches it
 * instead from the main screen's unfinished-run banner and the sport screen. share() presses the
 * share button, taps a target row in the popup that Records exposes, and returns the toast the
 * share ends with. The system property "oms.share.result" sets how the share ends, and it is
 * cleared after each test.
 */
package cn.com.mivaro.oneminsport.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsShareActivity;
import cn.com.mivaro.oneminsport.main.sport.widget.StepFreqChartView;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.Records;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** J27: the finished run's summary, and sharing it. */
public class SportsShareTest extends SportTestBase {

    @After
    public void shareOutcomeUnset() {
        // Clearing the property gives later tests the default outcome, which
        // shareCancelledOrWithoutTheApp shows to be a failed share.
        System.clearProperty("oms.share.result");
    }

    static SportsShareActivity open(String orderFormNo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportsShareActivity.class).putExtra("orderformno", orderFormNo);
        SportsShareActivity a = Robolectric.buildActivity(SportsShareActivity.class, i).setup().get();
        // tv_mins is filled only when the summary has loaded, so a non-empty value marks the
        // screen ready.
        waitUntil(() -> text(a, R.id.tv_mins).length() > 0);
        return a;
    }

    /** Taps share, then the popup row; the toast the share ends with. */
    static String share(SportsShareActivity a, int row) {
        // Without this reset, the wait below could return the toast of an earlier share.
        ShadowToast.reset();
        a.findViewById(R.id.btn_share).performClick();
        // Records.shownPopup() gives the popup the share button opened, and the row id picks the
        // share target.
        Records.shownPopup().getContentView().findViewById(row).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j27TheRunEndedFromTheMainScreenShowsItsSummaryAndSharesIt() throws Exception {
        Session.storeLogin("13900139000", "seed-token-13900139000"); // seeded as running on T0103
        MainActivity main = startMain().get();
        // The banner becomes visible once the main screen learns of the unfinished run.
        waitUntil(() -> main.findViewById(R.id.layout_uncompelet).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.layout_uncompelet).performClick();
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A press on the start button, and then idle time, ends the run; the sport screen then
        // starts the share screen with the intent read next.
        SportSessionTest.touch(sport.findViewById(R.id.btn_start_sport), MotionEvent.ACTION_DOWN);
        SportSessionTest.idle(1200);
        waitUntil(() -> "结束跑步".equals(ShadowToast.getTextOfLatestToast()));
        Intent i = shadowOf(sport).getNextStartedActivity();
        SportsShareActivity a = Robolectric.buildActivity(SportsShareActivity.class, i).setup().get();
        waitUntil(() -> text(a, R.id.tv_mins).length() > 0);
        assertEquals("本次运动已完成", a.getTopBar().getTitle());
        assertTrue(text(a, R.id.tv_ranking).endsWith(" 晨跑达人"));

        // "success" makes every share below report success.
        System.setProperty("oms.share.result", "success");
        assertEquals("WEIXIN 分享成功", share(a, R.id.layout_wx));
        // A successful share also records the picture that was shared.
        assertNotNull(Records.lastSharedPicture());
    }

    @Test
    public void summaryChartsAdsAndEachShareTarget() throws Exception {
        login(1);
        SportsShareActivity a = open(finishedRun("T0101", 1));
        assertEquals("本次运动已完成", a.getTopBar().getTitle());
        assertEquals("No.4 跑友小明", text(a, R.id.tv_ranking));
        assertTrue(text(a, R.id.tv_sport_remark).startsWith("累计运动"));
        assertEquals("1", text(a, R.id.tv_mins));
        StepFreqChartView chart = a.findViewById(R.id.step_freq_chart);
        waitUntil(() -> chart.getChartData() != null);
        ViewPager ads = a.findViewById(R.id.view_pager);
        waitUntil(() -> ads.getAdapter() != null);
        assertTrue(ads.getAdapter().getCount() > 0);

        System.setProperty("oms.share.result", "success");
        assertEquals("WEIXIN 分享成功", share(a, R.id.layout_wx));
        // Each popup row maps to one platform, whose name leads the toast: WEIXIN, WEIXIN_CIRCLE,
        // QQ and QZONE.
        assertEquals("WEIXIN_CIRCLE 分享成功", share(a, R.id.layout_wx_friends));
        assertEquals("QQ 分享成功", share(a, R.id.layout_qq));
        assertEquals("QZONE 分享成功", share(a, R.id.layout_qzone));
    }

    @Test
    public void shareCancelledOrWithoutTheApp() throws Exception {
        login(1);
        SportsShareActivity a = open(finishedRun("T0101", 1));
        System.setProperty("oms.share.result", "cancel");
        assertEquals("QQ 分享取消", share(a, R.id.layout_qq));
        // With the property cleared, the WeChat share reports failure.
        System.clearProperty("oms.share.result");
        assertEquals("WEIXIN 分享失败", share(a, R.id.layout_wx));
    }

    @Test
    public void helpPayAndAnEmptyAdList() throws Exception {
        login(1);
        String no = finishedRun("T0101", 1);
        SportsShareActivity a = open(no);

        ((View) ReflectionHelpers.getField(a.getTopBar(), "rightImageBtn")).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketingDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://admin.sports-app.example/html/qmyp_ps_bp.htm", help.getStringExtra("web_url"));

        ViewPager pager = a.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null); // the backend's ads first, so they cannot follow the empty list
        // The ad callback is called directly with an empty list, as if the backend had returned no
        // ads.
        a.onQuerySportRecordAD(Collections.emptyList());
        SportSessionTest.idle(300);
        // Running the main looper six seconds ahead lets any delayed tasks the pager posted run
        // before the empty adapter is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(0, pager.getAdapter().getCount());

        a.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SportsOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button hands the same order number to the order screen and closes the summary.
        assertEquals(no, pay.getStringExtra("orderformno"));
        assertTrue(a.isFinishing());
    }
}
