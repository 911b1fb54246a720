/*
 * Checks the fitness statistics screen. Runs are seeded on the backend, the screen is opened from
 * the drawer or directly, and the tests wait until the day, week and total tabs show figures
 * matching the seeded durations. Week figures depend on the current date, so the expected value is
 * chosen at run time from where two days ago falls. The chart test draws the chart into a bitmap
 * and touches its left edge to select the oldest week.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordChartView;

import com.veldavia.sports.models.login.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** J36: the fitness statistics by day, week, month and in total. */
public class FitnessRecordTest extends AppTestBase {

    /** The unit label beside the duration figure. */
    private static String unit(FitnessRecordActivity a) {
        View figure = a.findViewById(R.id.tv_fitness_time);
        ViewGroup row = (ViewGroup) figure.getParent();
        // The unit label is the sibling that comes right after the duration figure in the same
        // row.
        return ((TextView) row.getChildAt(row.indexOfChild(figure) + 1)).getText().toString();
    }

    @Test
    public void j36MinutesOfTheUsersOwnRunsByDayAndWeekFromTheDrawer() throws Exception {
        // The fresh user has no runs other than the three seeded here.
        UserModel u = Records.newUser(server, "13900000036");
        // Two days ago for 1500 s; the other two runs are today.
        server.pastRun(u.getId(), "T0101", 2, 1500);
        server.pastRun(u.getId(), "T0101", 0, 720);
        server.pastRun(u.getId(), "T0101", 0, 900);
        // Logs in through the drawer with the new user's phone and token, so the screen shows this
        // user's runs.
        FitnessRecordActivity a = Records.fromDrawer(u.getMobile(), u.getLoginToken());
        assertEquals("健身统计", a.getTopBar().getTitle());
        // day tab: today, 720 + 900 s is 27 minutes
        waitUntil(() -> text(a, R.id.tv_fitness_time).equals("27"));
        // The day tab is labelled with today's day of the month.
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), text(a, R.id.tv_time));
        assertEquals("分钟", unit(a));

        a.findViewById(R.id.btn_week).performClick();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // If two days ago falls before this week's Monday, only today's 27 minutes count;
        // otherwise 1500 + 720 + 900 = 3120 s gives 52.
        String minutes = LocalDate.now().minusDays(2).isBefore(monday) ? "27" : "52";
        // Both the week start and the figure are awaited, because the tab switch loads its data
        // again.
        waitUntil(() -> text(a, R.id.tv_time_week_begin).equals(String.valueOf(monday.getDayOfMonth()))
                && text(a, R.id.tv_fitness_time).equals(minutes));
        assertEquals("分钟", unit(a));
    }

    @Test
    public void theTotalTabSumsAllRuns() {
        Session.signIn(server, 1);
        // Opened directly, with user 1 cached.
        FitnessRecordActivity a = Robolectric.buildActivity(FitnessRecordActivity.class).setup().get();
        // day tab: the last point, today, is selected; user 1 has not run today
        waitUntil(() -> text(a, R.id.tv_current_pay).equals("当日消费：0.00元"));
        assertEquals("实际收费：0.00元", text(a, R.id.tv_actual_pay));

        // total: 1800 + 1200 + 2400 s at 2.5 m/s, 0.2 yuan a started minute
        a.findViewById(R.id.btn_total).performClick();
        // 5400 s × 2.5 m/s = 13500 m, shown as 13.5 Km.
        waitUntil(() -> text(a, R.id.tv_length).equals("总长13.5Km"));
        assertEquals("总消耗878.0Kcal", text(a, R.id.tv_kcal));
        assertEquals("总步数16875步", text(a, R.id.tv_food));
        // 5400 s is 90 minutes, and 90 started minutes at 0.2 yuan give the 18.00 below.
        assertEquals("90", text(a, R.id.tv_fitness_time));
        assertEquals("累计消费：18.00元", text(a, R.id.tv_current_pay));
    }

    @Test
    public void touchingAChartPointShowsThatPeriod() {
        Session.signIn(server, 1);
        FitnessRecordActivity a = Robolectric.buildActivity(FitnessRecordActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.tv_current_pay).equals("当日消费：0.00元"));
        a.findViewById(R.id.btn_week).performClick();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        waitUntil(() -> text(a, R.id.tv_time_week_begin).equals(String.valueOf(monday.getDayOfMonth())));

        FitnessRecordChartView chart = a.findViewById(R.id.charter_line);
        // The chart must already be laid out so that the touch lands at a real position.
        assertTrue(chart.getWidth() > 0);
        // Draws the chart once into an off-screen bitmap of its own size before it is touched.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // the first of the seven weeks sits on the left axis
        float x = chart.getResources().getDisplayMetrics().density * 20, y = chart.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to select the point.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));

        // The seven weeks end with the current one, so the first starts six Mondays earlier.
        LocalDate first = monday.minusWeeks(6);
        assertEquals(String.valueOf(first.getDayOfMonth()), text(a, R.id.tv_time_week_begin));
        assertEquals(String.valueOf(first.plusDays(6).getDayOfMonth()), text(a, R.id.tv_time_week_end));
        // User 1 has no runs in that week.
        assertEquals("一周消费：0.00元", text(a, R.id.tv_current_pay));
    }
}
