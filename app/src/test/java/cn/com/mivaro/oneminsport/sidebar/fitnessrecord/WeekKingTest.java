/*
 * Checks a store's weekly kings screen against the test backend. kingsOfStore1 recomputes the
 * expected panels from the seeded runs plus one run that a test adds. The first test compares the
 * newest panel's top user, duration, row visibility and period with that result, then follows the
 * user and rules links. The other tests make a new user king of five past weeks, to see the badge
 * on the main screen's store list, and ask for an unknown store.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekKingActivity;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;

import com.veldavia.sports.models.login.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J39: a store's weekly kings. */
public class WeekKingTest extends AppTestBase {
    /**
     * Indexed by seeded user id; slot 0 holds no user.
     */
    private static final String[] NAMES = {"", "跑友小明", "晨跑达人", "夜跑阿强"};

    /** Per past week of store 1 with runs, newest first: the users by their week's seconds, most first. */
    private static List<List<long[]>> kingsOfStore1(long[] extraRun) {
        LocalDate today = LocalDate.now(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<List<long[]>> weeks = new ArrayList<>();
        // Week k runs from the Monday k weeks back up to, but not including, the Monday k-1 weeks
        // back. On a Wednesday, monday is 2 days ago, so week 1 spans 9 to 3 days ago. It takes
        // user 1's 2400 s (9 days ago) and user 2's 2700 s (8 days ago), which puts user 2 first.
        for (int k = 1; k <= 4; k++) {
            Map<Long, Long> sum = new LinkedHashMap<>();
            // List.of gives an immutable list, hence the copy before adding the extra run.
            List<long[]> runs = new ArrayList<>(List.of(Records.RUNS));
            runs.add(extraRun);
            for (long[] r : runs) {
                LocalDate day = today.minusDays(r[2]);
                if (r[1] == 1 && !day.isBefore(monday.minusWeeks(k)) && day.isBefore(monday.minusWeeks(k - 1))) {
                    sum.merge(r[0], r[3], Long::sum);
                }
            }
            List<long[]> kings = new ArrayList<>();
            sum.forEach((u, s) -> kings.add(new long[]{u, s}));
            // Most seconds first; equal sums fall back to the lower user id.
            kings.sort((x, y) -> x[1] != y[1] ? Long.compare(y[1], x[1]) : Long.compare(x[0], y[0]));
            // Weeks without store-1 runs get no entry, so the list size is the number of panels
            // expected.
            if (!kings.isEmpty()) weeks.add(kings);
        }
        return weeks;
    }

    @Test
    public void j39OnePanelPerWeekWithTheKingsOfTheStoreAndItsMondayToSunday() {
        // user 3 runs a minute at store 1 on last week's Sunday
        long[] sundayRun = {3, 1, LocalDate.now().getDayOfWeek().getValue(), 60};
        // The backend gets the same run, so its figures match kingsOfStore1's.
        server.pastRun(3, "T0101", sundayRun[2], 60);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WeekKingActivity.class)
                .putExtra("storeId", 1L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WeekKingActivity a = Robolectric.buildActivity(WeekKingActivity.class, i).setup().get();
        ViewGroup panels = a.findViewById(R.id.layout_week_king_list);
        List<List<long[]>> weeks = kingsOfStore1(sundayRun);
        waitUntil(() -> panels.getChildCount() == weeks.size());
        assertEquals("周周健身王", a.getTopBar().getTitle());

        View first = panels.getChildAt(0);
        List<long[]> kings = weeks.get(0);
        assertEquals("西湖文化广场舱", ((TextView) first.findViewById(R.id.tv_week_king_store_name)).getText().toString());
        assertEquals(NAMES[(int) kings.get(0)[0]], ((TextView) first.findViewById(R.id.tv_week_king_name_1)).getText().toString());
        long s = kings.get(0)[1];
        // Hours show only from 3600 s upward: 3700 s reads 1小时1分40秒, and 2700 s reads 45分0秒.
        assertEquals((s >= 3600 ? s / 3600 + "小时" : "") + (s % 3600 / 60) + "分" + (s % 60) + "秒",
                ((TextView) first.findViewById(R.id.tv_week_king_duration_1)).getText().toString());
        assertEquals(kings.size() >= 2 ? View.VISIBLE : View.GONE, first.findViewById(R.id.layout_week_king_item_2).getVisibility());
        assertEquals(kings.size() >= 3 ? View.VISIBLE : View.GONE, first.findViewById(R.id.layout_week_king_item_3).getVisibility());
        // Last Monday to last Sunday, written in yyyy-MM-dd, which is LocalDate's default text.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        assertEquals("运动数据统计周期：" + monday + "~" + monday.plusDays(6),
                ((TextView) first.findViewById(R.id.tv_week_king_period)).getText().toString());

        first.findViewById(R.id.layout_week_king_item_1).performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The tapped row's user id travels as the userId extra.
        assertEquals(kings.get(0)[0], user.getLongExtra("userId", 0));

        a.findViewById(R.id.tv_week_king_rules).performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketingDetailActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://m.fitness.example/activity/sports_king", rules.getStringExtra("web_url"));
    }

    @Test
    public void aKingOfFiveWeeksRunningShowsOnTheStoreRowAndInTheKingsList() throws Exception {
        UserModel u = Records.newUser(server, "13900000039");
        long sinceMonday = LocalDate.now().getDayOfWeek().getValue() - 1;
        // sinceMonday + 7k - 3 days ago is the Thursday of the week k weeks back. 36000 s there
        // beats every seeded weekly sum, so the new user is king of each of the last five weeks.
        for (int k = 1; k <= 5; k++) server.pastRun(u.getId(), "T0101", sinceMonday + 7 * k - 3, 36000);
        MainActivity main = startMain().get();
        // findViewHolderForAdapterPosition only finds rows already laid out; this is the row at
        // adapter position 1.
        View row = ((RecyclerView) main.findViewById(R.id.list_stores)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_week_king).getVisibility());
        row.findViewById(R.id.layout_week_king).performClick();

        WeekKingActivity a = Robolectric.buildActivity(WeekKingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup panels = a.findViewById(R.id.layout_week_king_list);
        waitUntil(() -> panels.getChildCount() > 0);
        // The newest panel's top name must be the new user's.
        assertEquals(u.getUserName(), ((TextView) panels.getChildAt(0).findViewById(R.id.tv_week_king_name_1)).getText().toString());
    }

    @Test
    public void anUnknownStoreToastsTheBackendsMessage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WeekKingActivity.class).putExtra("storeId", 99L);
        WeekKingActivity a = Robolectric.buildActivity(WeekKingActivity.class, i).setup().get();
        // Store 99 is unknown to the backend, so its message shows as a toast and no panel is
        // added.
        waitUntil(() -> "门店不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.layout_week_king_list)).getChildCount());
    }
}
