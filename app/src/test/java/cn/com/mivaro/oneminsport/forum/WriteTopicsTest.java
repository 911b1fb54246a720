/*
 * Tests posting a forum topic from WriteTopicsActivity against the test backend `server`. Each
 * test calls open() to sign user 1 in and build the screen for forum 1. It then adds pictures
 * through the selector's add button and Session.pick, types a text and taps send. The tests check
 * the content and picture sizes in the result intent, a refused empty text, a retry after the
 * backend refuses a topic, and one path picked twice. mine() counts topics by asking the backend
 * directly, so each count shows what was stored and not what the screen shows.
 */
package cn.com.mivaro.oneminsport.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.widget.image_selector.ImageSelectorView;
import cn.com.mivaro.oneminsport.forum.view.WriteTopicsActivity;
import cn.com.mivaro.oneminsport.profile.Session;

import com.google.gson.JsonElement;
import com.veldavia.sports.models.forum.TopicsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J50: write a topic with pictures. */
public class WriteTopicsTest extends AppTestBase {

    @Test
    public void j50PicturesAreUploadedThenTheTopicIsCreated() throws Exception {
        WriteTopicsActivity a = open();
        // The title ends with the forumName extra that open() passes in.
        assertEquals("发表留言•西湖文化广场舱", a.getTopBar().getTitle());
        // The two pictures have different sizes, so the checks below can tell them apart: width 64
        // belongs to the first and height 40 to the second.
        addPictures(a, Session.picture("p1.png", 64, 48), Session.picture("p2.png", 30, 40));
        assertEquals(2, ((ImageSelectorView) a.findViewById(R.id.layout_select_image)).getSelectedCount());
        ((EditText) a.findViewById(R.id.txt_content)).setText("今晚八点约跑");
        a.findViewById(R.id.btn_write_topics).performClick();
        // Sending uploads the pictures first and then creates the topic, both asynchronously, so
        // the test polls until the activity finishes instead of checking right after the click.
        waitUntil(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The created topic comes back as a Serializable under "forumTopics".
        TopicsModel t = (TopicsModel) shadowOf(a).getResultIntent().getSerializableExtra("forumTopics");
        assertEquals("今晚八点约跑", t.getContent());
        assertEquals(2, t.getImages().size());
        assertTrue(t.getImages().get(0).getUrl().endsWith("/p1.png"));
        assertEquals(64f, t.getImages().get(0).getWidth(), 0);
        assertEquals(40f, t.getImages().get(1).getHeight(), 0);
        // A count of exactly 1 shows the backend holds one topic with this text, not one per
        // upload.
        assertEquals(1, mine("今晚八点约跑"));
    }

    @Test
    public void emptyTextIsRefusedAndASecondSendAfterAFailurePostsOnce() throws Exception {
        WriteTopicsActivity a = open();
        a.findViewById(R.id.btn_write_topics).performClick();
        // A fully empty text gets a toast as soon as send is tapped.
        assertEquals("请输入留言内容！", ShadowToast.getTextOfLatestToast());

        addPictures(a, Session.picture("p1.png", 8, 8), Session.picture("p2.png", 8, 8));
        EditText text = a.findViewById(R.id.txt_content);
        text.setText("   "); // passes here, refused by the backend
        a.findViewById(R.id.btn_write_topics).performClick();
        // Both uploads reaching the backend shows that whitespace-only text gets past the screen's
        // own check.
        waitUntil(() -> server.received("upload").size() == 2);
        Session.settle();
        // After the refusal the activity stays open, which is what lets the user try again.
        assertFalse(a.isFinishing());

        text.setText("再发一次");
        a.findViewById(R.id.btn_write_topics).performClick();
        waitUntil(a::isFinishing);
        Session.settle();
        // One stored topic means the second tap posted once and left nothing from the refused
        // attempt.
        assertEquals(1, mine("再发一次"));
    }

    @Test
    public void theSamePictureTwiceIsOneThumbnailAndTheTopicIsSent() throws Exception {
        WriteTopicsActivity a = open();
        String p = Session.picture("p1.png", 8, 8);
        addPictures(a, p, p);
        // The same path picked twice gives one selected picture, so a single upload follows.
        assertEquals(1, ((ImageSelectorView) a.findViewById(R.id.layout_select_image)).getSelectedCount());
        ((EditText) a.findViewById(R.id.txt_content)).setText("同一张图");
        a.findViewById(R.id.btn_write_topics).performClick();
        waitUntil(a::isFinishing);
        assertEquals(1, mine("同一张图"));
    }

    private WriteTopicsActivity open() {
        Session.signIn(server, 1);
        // forumRelId 1 is the forum that mine() queries, and the forum name becomes the end of the
        // title.
        Intent i = new Intent().putExtra("forumType", 1).putExtra("forumRelId", 1L).putExtra("forumName", "西湖文化广场舱");
        return Robolectric.buildActivity(WriteTopicsActivity.class, i).setup().get();
    }

    private static void addPictures(WriteTopicsActivity a, String... paths) {
        ViewGroup selector = a.findViewById(R.id.layout_select_image);
        // The picker opens from this button, so it is clicked before Session.pick supplies the
        // paths.
        selector.getChildAt(selector.getChildCount() - 1).performClick(); // the add button
        Session.pick(a, paths);
    }

    /** How many topics of the store's forum carry this text. */
    private int mine(String content) throws Exception {
        int n = 0;
        // Only the first 50 topics of forum 1 are read, so a text beyond them would not be
        // counted.
        for (JsonElement e : Session.post(server, "forum/query_topics", "{\"forumRelId\":1,\"pageSize\":50}").getAsJsonArray("data")) {
            // Exact equality, so a topic that only contains the text does not count.
            n += content.equals(e.getAsJsonObject().get("content").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
