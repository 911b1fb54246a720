/*
 * Checks each row of the main screen's store list against the adapter's data: name, photo,
 * distance text, status icon and the week-king panel, then that tapping a distance starts
 * navigation. row scrolls a position into view and waits until its holder exists with a distance
 * filled in, since rows bind asynchronously. The loop pairs adapter position i with data item i-1,
 * and opens each week-king link it finds. A second test makes activity resolution strict so the
 * navigation tap finds no app.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.adapter.StoreListAdapter;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.Records;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekKingActivity;

import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11: the store rows show photo, distance, status and week king; the distance asks to navigate. */
public class StoreListTest extends MainJobsTestBase {

    /**
     * Scrolling first makes the holder exist; the wait also requires distance text so the row is
     * fully bound before it is read.
     */
    private static View row(MainActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.list_stores);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_distance)).length() > 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void j11RowsShowDistanceStatusAndWeekKingAndTheDistanceNavigates() {
        MainActivity a = startMain().get();
        StoreListAdapter adapter = (StoreListAdapter) ((RecyclerView) a.findViewById(R.id.list_stores)).getAdapter();
        // Starts at 1 and reads getMData at i-1 because adapter positions run one ahead of the
        // store data.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            StoreModel s = adapter.getMData().get(i - 1);
            View row = row(a, i);
            assertEquals(s.getStoreName(), ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());
            ImageView photo = row.findViewById(R.id.img_store_photo);
            // A photo is awaited only when the store has a URL.
            if (!s.getPhotoUrl().isEmpty()) waitUntil(() -> Records.loaded(photo));
            String distance = ((TextView) row.findViewById(R.id.tv_distance)).getText().toString();
            // The first row must read exactly 0米; others must be whole metres or kilometres with
            // one decimal, such as 850米 or 1.2公里.
            assertTrue(distance, i == 1 ? distance.equals("0米") : distance.matches("\\d+米|\\d+\\.\\d公里"));
            // getCreatedFromResId gives the resource the icon was made from, so it can be compared
            // with a drawable id.
            int status = shadowOf(((ImageView) row.findViewById(R.id.img_store_status)).getDrawable()).getCreatedFromResId();
            // Seeded: 1 of 3 devices running at 武林广场舱, 1 of 4 at 西湖文化广场舱, none at 湖滨银泰舱.
            assertEquals(s.getStoreName(), s.getStoreName().equals("武林广场舱") ? R.drawable.store_yellow : R.drawable.store_green, status);
            View king = row.findViewById(R.id.layout_week_king);
            if (s.getSportsKing() == null) {
                assertEquals(View.GONE, king.getVisibility());
            } else {
                String info = ((TextView) row.findViewById(R.id.week_king_info)).getText().toString();
                assertTrue(info, info.startsWith(s.getSportsKing().getName()) && info.contains("周运动时长："));
                // Tapping the week-king panel must open WeekKingActivity with this store's id.
                king.performClick();
                Intent wk = shadowOf(a).getNextStartedActivity();
                assertEquals(WeekKingActivity.class.getName(), wk.getComponent().getClassName());
                assertEquals((long) s.getId(), wk.getLongExtra("storeId", -1));
            }
        }

        row(a, 1).findViewById(R.id.tv_distance).performClick();
        // The distance tap must start an ACTION_VIEW intent with a geo: URI.
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("geo", nav.getData().getScheme());
    }

    @Test
    public void distanceTapWithoutANavigationAppSaysSo() {
        MainActivity a = startMain().get();
        // With strict checking an intent no activity can handle fails to start, so the app falls
        // back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(a, 1).findViewById(R.id.tv_distance).performClick();
        assertEquals("未安装导航应用", ShadowToast.getTextOfLatestToast());
    }
}
