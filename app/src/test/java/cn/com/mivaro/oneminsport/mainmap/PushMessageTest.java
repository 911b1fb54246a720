/*
 * Feeds custom push messages to PushMessageHandler and checks the broadcast each catalog value
 * produces, and when the auto-end message also posts a notification. push builds a message from an
 * extras map and custom text, hands it to the handler and returns the latest broadcast the shadow
 * application recorded. onTop fakes the running-task list that decides whether a notification is
 * posted, and notifications reads back what has been posted. Broadcasts and notifications build up
 * across pushes within a test, so checks index or count against what came before.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;

import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** J19: each push message type gives its broadcast; the auto end also a notification. */
public class PushMessageTest extends MainJobsTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(Map<String, String> extra, String custom) {
        UMessage msg = new UMessage();
        msg.extra = new UMessage.Extra(extra);
        msg.custom = custom;
        new PushMessageHandler().dealWithCustomMessage(app, msg);
        // Returns the latest recorded broadcast, which is an older one when this message sent
        // none, and throws if none was ever sent; the no-catalog case therefore compares counts
        // instead.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** The task on top of the device shows this activity. */
    private void onTop(Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        // Replaces the whole task list with this single task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void j19EachMessageTypeGivesItsBroadcast() {
        onTop(MainActivity.class);
        // Catalog 12290 with the main screen on top gives the auto-end broadcast plus a
        // notification carrying the custom text that opens the main screen.
        Intent end = push(Map.of("catalog", "12290", "orderFormNo", "2026001", "sportsId", "7"), "运动已自动结束");
        assertEquals(PushMessageHandler.Companion.getACTION_SPORTS_AUTO_END(), end.getAction());
        assertEquals("2026001", end.getStringExtra(PushMessageHandler.Companion.getSPORTS_AUTO_END_ORDER_FORM_NO()));
        assertEquals("7", end.getStringExtra(PushMessageHandler.Companion.getSPORTS_AUTO_END_SPORTS_ID()));
        Notification n = notifications().get(0);
        assertEquals("运动已自动结束", shadowOf(n).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Numeric strings in the extras arrive as int extras, for example "1200" as 1200.
        Intent beat = push(Map.of("catalog", "12291", "speed", "9", "distance", "1200", "steps", "1500"), "");
        assertEquals("action_sports_heartbeat", beat.getAction());
        assertEquals(9, beat.getIntExtra("speed", -1));
        assertEquals(1200, beat.getIntExtra("distance", -1));
        assertEquals(1500, beat.getIntExtra("steps", -1));

        // The fee string "1.5" arrives as a float extra.
        Intent stage = push(Map.of("catalog", "12292", "orderFormNo", "2026002", "end", "1", "fee", "1.5"), "");
        assertEquals("action_reserv2_stage", stage.getAction());
        assertEquals("2026002", stage.getStringExtra("reserv2_stage_order_form_no"));
        assertEquals(1, stage.getIntExtra("reserv2_stage_end", -1));
        assertEquals(1.5f, stage.getFloatExtra("reserv2_stage_fee", -1), 0.001);

        Intent idle = push(Map.of("catalog", "12293", "storeId", "2", "deviceTypeId", "1"), "");
        assertEquals("action_device_idle", idle.getAction());
        assertEquals(2L, idle.getLongExtra("device_idle_store_id", -1));
        assertEquals(1L, idle.getLongExtra("device_idle_device_type_Id", -1));
        // Still one notification after four messages: only the auto end posted one.
        assertEquals(1, notifications().size());
    }

    @Test
    public void autoEndOnTheSportScreenPostsNoNotificationAndStageDefaultsToZero() {
        // With the sport screen on top the auto end sends its broadcast but posts no notification.
        onTop(SportActivity.class);
        push(Map.of("catalog", "12290", "orderFormNo", "2026001"), "运动已自动结束");
        assertTrue(notifications().isEmpty());

        // Without end and fee the stage broadcast falls back to 0 for both.
        Intent stage = push(Map.of("catalog", "12292"), "");
        assertEquals(0, stage.getIntExtra("reserv2_stage_end", -1));
        assertEquals(0f, stage.getFloatExtra("reserv2_stage_fee", -1), 0);
        int before = shadowOf(app).getBroadcastIntents().size();
        // A message without a catalog sends no broadcast, so the count must not change.
        push(Map.of("orderFormNo", "2026001"), ""); // no catalog: dropped
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());

        // started by the push service alone: no task runs
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());
        // An empty task list again posts a notification; it is the first in this test, so the
        // count is 1.
        push(Map.of("catalog", "12290", "orderFormNo", "2026001"), "运动已自动结束");
        assertEquals(1, notifications().size());
    }
}
