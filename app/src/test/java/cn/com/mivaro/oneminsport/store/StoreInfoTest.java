/*
 * Reaches the store detail screen the way a user does. open signs in with Session.storeLogin,
 * starts the main screen and searches the store list for the row with the wanted name. It taps
 * that row's title and builds StoreInfoActivity from the intent main started, waiting until the
 * name is filled. The tests check the shown fields and the intents started by each row, button and
 * top-bar icon. tapRow sends touch events through PullZoomScrollView rather than calling
 * performClick, so each row tap passes through that view's touch handling. The last test makes
 * intent resolution strict, so a geo intent finds no app.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.widget.PullZoomScrollView;
import cn.com.mivaro.oneminsport.forum.view.ForumListActivity;
import cn.com.mivaro.oneminsport.forum.view.WriteTopicsActivity;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.DeviceRepairActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.RankingActivity;
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity;

import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: the store detail screen and where its taps lead. */
public class StoreInfoTest extends StoreTestBase {

    /** From the main screen: the signed-in user taps the title of 西湖文化广场舱's row. */
    private StoreInfoActivity open() throws Exception {
        Session.storeLogin();
        MainActivity main = startMain().get();
        RecyclerView list = main.findViewById(R.id.list_stores);
        // The search starts at position 1 and never looks at 0; the wait only ensures that the
        // adapter has bound a holder there.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        int row = 1;
        // If no bound row carries the name, findViewHolderForAdapterPosition eventually returns
        // null and the test ends with a NullPointerException.
        while (!"西湖文化广场舱".equals(((TextView) list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.tv_store_name)).getText().toString())) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_store_title).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        StoreInfoActivity a = Robolectric.buildActivity(StoreInfoActivity.class, i).setup().get();
        // The detail fields are filled after a backend reply, so the screen is returned only once
        // the name text is non-empty.
        waitUntil(() -> text(a, R.id.tv_store_name).length() > 0);
        return a;
    }

    /** Scrolls the page until the row shows whole, then taps its middle on the screen. */
    private static void tapRow(Activity a, int rowId) {
        PullZoomScrollView page = a.findViewById(R.id.pull_zoom_view);
        View row = a.findViewById(rowId);
        // Scrolls just far enough for the row's bottom to meet the page's bottom, taking row
        // coordinates as page content coordinates. Example: bottom 1800 and page height 1200 give
        // scroll 600. A row that is already visible gives a negative value, which Math.max clamps
        // to 0.
        page.scrollTo(0, Math.max(0, row.getBottom() - page.getHeight()));
        // Converts the row's middle into page-relative y. Example: top 1500, scroll 600 and height
        // 120 give 1500 - 600 + 60 = 960.
        float y = row.getTop() - page.getScrollY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up events share x and y and are 50 ms apart, so the scroll view sees a tap
        // without movement.
        page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        page.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void j20ShowsTheStoreAndItsRowsOpenTheMapTheRankingAndTheForum() throws Exception {
        StoreInfoActivity a = open();
        assertEquals("西湖文化广场舱", a.getTopBar().getTitle());
        assertEquals("西湖文化广场舱", text(a, R.id.tv_store_name));
        assertEquals("本舱设备定价 0.2 元/分钟", text(a, R.id.tv_sports_price));
        assertEquals("杭州市下城区西湖文化广场1号", text(a, R.id.tv_store_address));
        // the layout shows 跑友留言(0) until the backend's count arrives
        waitUntil(() -> text(a, R.id.tv_forum_topics_count).equals("跑友留言(3)"));

        tapRow(a, R.id.layout_store_addr);
        Intent map = shadowOf(a).getNextStartedActivity();
        // The map request is a generic ACTION_VIEW on a geo URI, so the system chooses the app.
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        tapRow(a, R.id.layout_store_rank);
        Intent rank = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), rank.getComponent().getClassName());
        // The storeId and storeName come from seeded store 1, whose row open tapped.
        assertEquals(1L, rank.getLongExtra("storeId", 0));
        assertEquals("西湖文化广场舱", rank.getStringExtra("storeName"));
        tapRow(a, R.id.layout_forum_topics);
        Intent forum = shadowOf(a).getNextStartedActivity();
        assertEquals(ForumListActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(1L, forum.getLongExtra("forumRelId", 0));
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, forum.getIntExtra("forumType", -1));
        assertEquals("西湖文化广场舱", forum.getStringExtra("forumName"));
    }

    @Test
    public void reservingWritingAndTheRepairIconLeadToTheirScreens() throws Exception {
        StoreInfoActivity a = open();
        a.findViewById(R.id.btn_reservation).performClick();
        Intent reserve = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentActivityV2.class.getName(), reserve.getComponent().getClassName());
        assertEquals(1L, ((StoreModel) reserve.getSerializableExtra("storemodel")).getId().longValue());
        // A delta of 0 requires the latitude from the store model exactly.
        assertEquals(30.2741, reserve.getDoubleExtra("lat", 0), 0);

        a.findViewById(R.id.btn_write_topics).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteTopicsActivity.class.getName(), write.getComponent().getClassName());
        // Returning RESULT_OK from the topic writer makes the store screen open the forum list
        // next.
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
        assertEquals(ForumListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Here the top bar's child at index 1 is the repair icon; the store code travels as
        // "qrcode", the extra DeviceRepairTest feeds to the repair form.
        a.getTopBar().getChildAt(1).performClick();
        Intent repair = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceRepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("S0001", repair.getStringExtra("qrcode"));
    }

    @Test
    public void navigationWithoutAMapAppSaysSo() throws Exception {
        StoreInfoActivity a = open();
        // With checkActivities(true), starting an intent that no registered activity resolves
        // throws ActivityNotFoundException. The toast asserted below is what the screen shows in
        // that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(a, R.id.layout_store_addr);
        assertEquals("未安装导航应用", ShadowToast.getTextOfLatestToast());
    }
}
