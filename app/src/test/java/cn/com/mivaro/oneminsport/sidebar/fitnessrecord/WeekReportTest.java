/*
 * Checks the weekly report screen for user 1 against the test backend. Opened from the drawer's
 * statistics screen, it shows this week's Monday-to-Sunday period, the user's name, a suggestion
 * and data cells. The test then shares twice through the share sheet, once to WeChat and once to
 * QQ. A second test gives the signed-in user an unknown id. The oms.share.result system property
 * sets the share outcome and is cleared after each test.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekReportActivity;

import com.veldavia.sports.models.login.UserModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

/** J40: the weekly report with its radar chart, and its share. */
public class WeekReportTest extends AppTestBase {

    @After
    public void clearShareResult() {
        System.clearProperty("oms.share.result");
    }

    @Test
    public void j40ReportOfThisWeekSharedToWeChatFriendsAndQq() throws Exception {
        FitnessRecordActivity stats = Records.fromDrawer("13800138000", "seed-token-13800138000");
        stats.findViewById(R.id.btn_my_week_report).performClick();
        WeekReportActivity a = Robolectric.buildActivity(WeekReportActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        // Both texts are filled only after the report query returns, so the test waits for both.
        waitUntil(() -> !text(a, R.id.tv_week_period).isEmpty() && !text(a, R.id.tv_week_keyword).isEmpty());
        assertEquals("运动周报", a.getTopBar().getTitle());
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        assertEquals("周报周期：" + f.format(monday) + "-" + f.format(monday.plusDays(6)), text(a, R.id.tv_week_period));
        assertEquals("跑友小明", text(a, R.id.tv_user_name));
        assertEquals("下周继续保持，每周运动3次以上", text(a, R.id.tv_next_week_suggest));
        // Each data row's children are cells whose name and unit views are found by their tags.
        ViewGroup cell = (ViewGroup) ((ViewGroup) a.findViewById(R.id.layout_sports_data_1)).getChildAt(0);
        assertEquals("运动次数", ((TextView) cell.findViewWithTag("name")).getText().toString());
        assertEquals("次", ((TextView) cell.findViewWithTag("unit")).getText().toString());

        // the two ids the popup passes for WeChat friends and QQ
        System.setProperty("oms.share.result", "success");
        // Shares only once Glide has completed the banner's request and set its drawable.
        waitUntil(() -> Records.loaded(a.findViewById(R.id.img_banner)));
        a.findViewById(R.id.btn_share).performClick();
        PopupWindow popup = Records.shownPopup();
        popup.getContentView().findViewById(R.id.layout_wx).performClick();
        waitUntil(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Records.lastSharedPicture());
        // The second tap's sheet is fetched again as the latest shown popup.
        a.findViewById(R.id.btn_share).performClick();
        Records.shownPopup().getContentView().findViewById(R.id.layout_qq).performClick();
        waitUntil(() -> "QQ 分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownUserToastsTheBackendsMessage() {
        UserModel gone = Session.signIn(server, 1);
        // The signed-in model now carries id 99, which the backend does not know, so the report
        // shows the backend's message and leaves the period empty.
        gone.setId(99L);
        WeekReportActivity a = Robolectric.buildActivity(WeekReportActivity.class).setup().get();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.tv_week_period));
    }
}
