/*
 * Checks the store ranking screen against the test backend: user 1 signs in, the screen opens for
 * store 1, and the test reads today's view, then the week's time and distance views, then where a
 * tapped user name leads. Expected rows and figures depend on the weekday. The seeded runs are
 * dated in days before today, and only those since this Monday count for the week.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.RankingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** J38: the ranking of a store by period and data type. */
public class RankingTest extends AppTestBase {

    @Test
    public void j38StoreRankingByWeekInTimeAndDistance() {
        Session.signIn(server, 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("storeId", 1L).putExtra("storeName", "西湖文化广场舱");
        RankingActivity a = Robolectric.buildActivity(RankingActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        // today nobody has run: only the own row, unranked
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals("排行榜", a.getTopBar().getTitle());
        assertEquals("西湖文化广场舱", text(a, R.id.tv_store_name));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("--", text(a, R.id.txt_my_index));
        assertEquals("秒", text(a, R.id.txt_my_data_unit));

        // this week in store 1: user 2's run two days ago, users 1 and 3 one day ago (runs at 19:00)
        int sinceMonday = LocalDate.now().getDayOfWeek().getValue() - 1;
        // A run d days ago falls in this week when d ≤ sinceMonday. On Wednesday (2) all three
        // store-1 runs count, giving three rows. On Tuesday (1) only the runs of users 1 and 3
        // count. On Monday none do, which leaves the own row.
        int rows = sinceMonday >= 2 ? 3 : sinceMonday == 1 ? 2 : 1;
        a.findViewById(R.id.btn_week).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == rows && !text(a, R.id.txt_my_data).isEmpty());
        // Once all three runs count, user 1's 1800 s ranks behind user 2's 3000 s. On Tuesday it
        // ranks ahead of user 3's 900 s.
        assertEquals(sinceMonday >= 2 ? "2" : sinceMonday == 1 ? "1" : "--", text(a, R.id.txt_my_index));
        assertEquals(sinceMonday >= 1 ? "1800" : "0", text(a, R.id.txt_my_data));

        a.findViewById(R.id.btn_data_km).performClick();
        // Waits on the unit, which changes with the data type, before reading the value.
        waitUntil(() -> text(a, R.id.txt_my_data_unit).equals("米"));
        assertEquals(sinceMonday >= 1 ? "4500" : "0", text(a, R.id.txt_my_data));

        // a user's name opens the user centre
        TextView first = rv.getChildAt(0).findViewById(R.id.txt_rank_user_name);
        first.performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
    }
}
