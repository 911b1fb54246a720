package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.widget.PullZoomScrollView;
import cn.com.mivaro.oneminsport.forum.view.ForumListActivity;
import cn.com.mivaro.oneminsport.forum.view.WriteTopicsActivity;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2;
import cn.com.mivaro.oneminsport.main.sport.view.DeviceRepairActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.RankingActivity;
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity;

import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: the store detail screen and where its taps lead. */
public class StoreInfoTest extends StoreTestBase {

    private StoreInfoActivity open() throws Exception {
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)
                .putExtra("storemodel", store(1)).putExtra("lat", 30.27).putExtra("lon", 120.15);
        StoreInfoActivity a = Robolectric.buildActivity(StoreInfoActivity.class, i).setup().get();
        waitUntil(() -> text(a, R.id.tv_store_name).length() > 0 && text(a, R.id.tv_forum_topics_count).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap on a row of the scrolling page, as the page itself tells its rows apart. */
    private static void tapRow(Activity a, int rowId) {
        PullZoomScrollView page = a.findViewById(R.id.pull_zoom_view);
        ViewGroup rows = (ViewGroup) page.getChildAt(0);
        float y = 0;
        for (int i = 0; rows.getChildAt(i).getId() != rowId; i++) {
            if (rows.getChildAt(i).getVisibility() != View.GONE) y += rows.getChildAt(i).getHeight();
        }
        y += a.findViewById(rowId).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        page.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void j20ShowsTheStoreAndLeadsToReservingAndTheForum() throws Exception {
        StoreInfoActivity a = open();
        assertEquals("西湖文化广场舱", a.getTopBar().getTitle());
        assertEquals("西湖文化广场舱", text(a, R.id.tv_store_name));
        assertEquals("本舱设备定价 0.2 元/分钟", text(a, R.id.tv_sports_price));
        assertEquals("杭州市下城区西湖文化广场1号", text(a, R.id.tv_store_address));
        assertEquals("跑友留言(3)", text(a, R.id.tv_forum_topics_count));

        a.findViewById(R.id.btn_reservation).performClick();
        Intent reserve = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentActivityV2.class.getName(), reserve.getComponent().getClassName());
        assertEquals(1L, ((StoreModel) reserve.getSerializableExtra("storemodel")).getId().longValue());
        assertEquals(30.27, reserve.getDoubleExtra("lat", 0), 0);

        a.findViewById(R.id.btn_write_topics).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteTopicsActivity.class.getName(), write.getComponent().getClassName());
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
        Intent forum = shadowOf(a).getNextStartedActivity();
        assertEquals(ForumListActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(1L, forum.getLongExtra("forumRelId", 0));
        assertEquals(0, forum.getIntExtra("forumType", -1));
    }

    @Test
    public void rowsAndTheRepairIconLeadToTheirScreens() throws Exception {
        StoreInfoActivity a = open();
        tapRow(a, R.id.layout_store_rank);
        Intent rank = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(1L, rank.getLongExtra("storeId", 0));
        tapRow(a, R.id.layout_forum_topics);
        assertEquals(ForumListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.getTopBar().getChildAt(1).performClick();
        Intent repair = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceRepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("S0001", repair.getStringExtra("qrcode"));
    }

    @Test
    public void navigationWithoutAMapAppSaysSo() throws Exception {
        StoreInfoActivity a = open();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(a, R.id.layout_store_addr);
        assertEquals("未安装导航应用", ShadowToast.getTextOfLatestToast());
    }
}
