/*
 * Tests ForumListActivity against the BackendServer that AppTestBase starts. Where needed, a test
 * first seeds the backend through Session, then calls open, which signs in user 1, starts the
 * activity and waits for an exact row count. The test then clicks rows and checks dialogs, toasts,
 * started intents and the adapter's data. open sets the fields a and rv that data and replyText
 * read, so it must run before them.
 */
package cn.com.mivaro.oneminsport.forum;

import static cn.com.mivaro.oneminsport.profile.Session.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.common.view.PhotoViewActivity;
import cn.com.mivaro.oneminsport.forum.view.ForumListActivity;
import cn.com.mivaro.oneminsport.forum.view.WriteTopicsActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veldavia.sports.models.forum.TopicsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** J49: the forum list of a store. */
public class ForumListTest extends AppTestBase {
    /**
     * A topic by user 1, the user that open signs in, so once posted it is listed as row 1 with a
     * delete button. Its image's url, not smallUrl, is what the photo screen receives.
     */
    static final String MINE = "{\"userId\":1,\"forumRelId\":1,\"forumType\":1,\"content\":\"周末一起跑\","
            + "\"images\":[{\"url\":\"http://127.0.0.1/img/a.jpg\",\"smallUrl\":\"http://127.0.0.1/img/a_s.jpg\",\"width\":64,\"height\":48}]}";

    private ForumListActivity a;
    private RecyclerView rv;

    @Test
    public void j49AgreeWithdrawReplyAndDeleteOwnTopic() throws Exception {
        Session.post(server, "forum/create_topics", MINE);
        open(4); // pinned, mine, 3, 2
        assertEquals("留言•西湖文化广场舱", a.getTopBar().getTitle());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.img_forum_top).getVisibility());

        // Row 3 is topic 2 by user 2. Agree toggles, and each wait covers the backend round trip
        // before the count changes.
        row(rv, 3).findViewById(R.id.img_topics_agree).performClick();
        waitUntil(() -> "1".equals(text(row(rv, 3), R.id.tv_topics_agree_count)));
        row(rv, 3).findViewById(R.id.img_topics_agree).performClick();
        waitUntil(() -> "0".equals(text(row(rv, 3), R.id.tv_topics_agree_count)));

        row(rv, 2).findViewById(R.id.view_replays_count).performClick();
        EditText reply = a.findViewById(R.id.txt_reply_content);
        assertEquals("回复留言：空调有点冷...", reply.getHint().toString());
        // An empty field only yields a toast. Once text is set, the bar turns GONE after sending
        // and the topic's reply count reads 1.
        a.findViewById(R.id.btn_reply).performClick();
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        reply.setText("已经调高了");
        a.findViewById(R.id.btn_reply).performClick();
        waitUntil(() -> a.findViewById(R.id.layout_send_reply).getVisibility() == View.GONE);
        assertEquals("1", text(row(rv, 2), R.id.tv_topics_reply_count));

        // Confirming deletion of the user's own topic in row 1 leaves the pinned notice first and
        // moves topic 3 up to row 1.
        row(rv, 1).findViewById(R.id.btn_del_topics).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除留言？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> data().size() == 3);
        assertEquals("本店置顶：请爱护设备，运动后擦拭跑带。", data().get(0).getContent());
        assertEquals(3L, data().get(1).getId());
    }

    @Test
    public void replyToAReplyAndDeleteOwnReply() throws Exception {
        Session.post(server, "forum/create_reply", "{\"userId\":2,\"topicsId\":3,\"content\":\"同感\",\"toReplyId\":0}");
        open(3); // pinned, 3, 2
        replyText(0).performClick(); // someone else's reply
        EditText reply = a.findViewById(R.id.txt_reply_content);
        assertEquals("回复晨跑达人：", reply.getHint().toString());
        reply.setText("谢谢");
        a.findViewById(R.id.btn_reply).performClick();
        waitUntil(() -> "2".equals(text(row(rv, 1), R.id.tv_topics_reply_count)));
        assertEquals("跑友小明回复晨跑达人：谢谢", replyText(1).getText().toString());

        replyText(1).performClick(); // own reply: the menu
        // Item 0 of that menu deletes the reply, as the count dropping back to 1 shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> "1".equals(text(row(rv, 1), R.id.tv_topics_reply_count)));
    }

    @Test
    public void imagesAndAuthorsOpenTheirScreensButNotForThePinnedNotice() throws Exception {
        Session.post(server, "forum/create_topics", MINE);
        open(4);
        ((ViewGroup) row(rv, 1).findViewById(R.id.layout_medias)).getChildAt(0).performClick();
        // The tap on the first media child must have started PhotoViewActivity with the list of
        // full image urls.
        Intent photo = Session.next(a);
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(List.of("http://127.0.0.1/img/a.jpg"), photo.getSerializableExtra("photo_urls"));

        row(rv, 3).findViewById(R.id.sim_user_photo).performClick();
        Intent author = Session.next(a);
        assertEquals(UserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(2L, author.getLongExtra("userId", 0));
        // The pinned notice's photo starts nothing, so Session.next returns null.
        row(rv, 0).findViewById(R.id.sim_user_photo).performClick();
        assertNull(Session.next(a));
    }

    @Test
    public void aTopicTheBackendNoLongerHoldsStaysListedWhenDeleteIsRefused() throws Exception {
        // The topic's id comes from data.id in the backend's JSON reply.
        long id = Session.post(server, "forum/create_topics", MINE).getAsJsonObject("data").get("id").getAsLong();
        open(4);
        Session.post(server, "forum/delete_topics", "{\"userId\":1,\"topicsIds\":[" + id + "]}"); // from another device
        row(rv, 1).findViewById(R.id.btn_del_topics).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused delete must leave all 4 rows listed.
        Session.settle();
        assertEquals(4, data().size());
    }

    @Test
    public void withoutTheBackendTheRefreshStopsAndDeleteAsksAgain() throws Exception {
        Session.post(server, "forum/create_topics", MINE);
        open(4);
        // With the backend down, the refresh must still end, and a failed delete keeps the row and
        // asks again with a new dialog.
        server.stop();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        Session.pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());

        row(rv, 1).findViewById(R.id.btn_del_topics).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle();
        row(rv, 1).findViewById(R.id.btn_del_topics).performClick();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(4, data().size());
    }

    @Test
    public void writeIconOpensTheEditorAndItsTopicGoesBelowThePinnedOne() throws Exception {
        open(3);
        // rightImageBtn is private in MyTopBar, so it is reached by reflection; renaming that
        // field makes getDeclaredField throw NoSuchFieldException.
        Field f = MyTopBar.class.getDeclaredField("rightImageBtn");
        f.setAccessible(true);
        ((View) f.get(a.getTopBar())).performClick();
        Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WriteTopicsActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(1, write.getIntExtra("forumType", 0));
        assertEquals(1L, write.getLongExtra("forumRelId", 0));

        TopicsModel made = new Gson().fromJson(Session.post(server, "forum/create_topics", MINE).get("data"), TopicsModel.class);
        // Simulates the editor returning RESULT_OK with the created topic as a serializable extra.
        // With no wait, the list must already hold that topic at index 1, under the pinned notice.
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("forumTopics", made));
        assertEquals(4, data().size());
        assertEquals("周末一起跑", data().get(1).getContent());
    }

    private void open(int rows) {
        // Signs in before building, since setup starts the activity at once.
        Session.signIn(server, 1);
        Intent i = new Intent().putExtra("forumRelId", 1L).putExtra("forumType", 0).putExtra("forumName", "西湖文化广场舱");
        a = Robolectric.buildActivity(ForumListActivity.class, i).setup().get();
        rv = a.findViewById(R.id.recycle_view);
        // Waits for an exact count, so a list that settles at any other size fails at the
        // 15-second timeout.
        waitUntil(() -> data().size() == rows);
    }

    @SuppressWarnings("unchecked")
    private List<TopicsModel> data() {
        // Unchecked cast. The data list is fetched on every call, so each wait sees the adapter's
        // current rows.
        return ((BaseQuickAdapter<TopicsModel, ?>) rv.getAdapter()).getData();
    }

    /** A reply line of the topic in row 1. */
    private TextView replyText(int i) {
        // ViewGroup.getChildAt returns null past the last child, so asking for a reply line that
        // is not there throws NullPointerException.
        return ((ViewGroup) row(rv, 1).findViewById(R.id.layout_replys)).getChildAt(i).findViewById(R.id.tv_reply_content);
    }
}
