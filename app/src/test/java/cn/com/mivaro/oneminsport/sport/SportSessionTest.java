/*
 * Drives the treadmill run screen against the test backend, with pushes handed straight to the
 * push handler. A short tap starts a run, and a push updates distance, energy and circles. While
 * running, a quick press only hints, a cancelled press does nothing, and a press held past one
 * second ends the run and opens the share screen. The other tests cover alerts that redirect or
 * show dialogs, resuming a run, the first-use help video, a refused start and end, and a run ended
 * while the screen was paused.
 */
package cn.com.mivaro.oneminsport.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.widget.VideoView;
import cn.com.mivaro.oneminsport.common.base.BaseActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity;
import cn.com.mivaro.oneminsport.main.sport.view.Treadmill500Fault09Activity;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsShareActivity;

import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** J25: a run on a treadmill. */
public class SportSessionTest extends SportTestBase {

    /**
     * Opens the run screen for a device number and lets it work for half a second of real time.
     */
    static SportActivity open(String deviceNo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class).putExtra("deviceno", deviceNo);
        SportActivity a = Robolectric.buildActivity(SportActivity.class, i).setup().get();
        idle(500);
        return a;
    }

    /**
     * Advances the main looper 50 ms at a time until ms of wall time have passed, so both delayed
     * looper tasks and work on real threads get to run. idle(1200) outlasts a one-second long
     * press.
     */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Sends a single event of the given action at (0,0) through the view's touch dispatch.
     */
    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Feeds a custom push with these extras to the handler directly, then runs whatever it posted
     * to the main looper.
     */
    static void push(Map<String, String> extras) {
        UMessage m = new UMessage();
        m.extra = new UMessage.Extra(extras);
        new PushMessageHandler().dealWithCustomMessage(RuntimeEnvironment.getApplication(), m);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j25StartRunHeartbeatShortAndLongPress() throws Exception {
        login(1);
        SportActivity a = open("T0101");
        assertEquals("运动中", a.getTopBar().getTitle());

        View button = a.findViewById(R.id.btn_start_sport);
        touch(button, MotionEvent.ACTION_UP);
        waitUntil(() -> "开始跑步".equals(ShadowToast.getTextOfLatestToast()));
        // The screen's sports id must be the backend's current run for user 1 on this device.
        assertEquals(a.getSportsId(), call("sports/sports_info/T0101/1").getAsJsonObject("data")
                .getAsJsonObject("currentSports").get("id").getAsLong());

        // This push's 2350 m shows as 2.35Km and as two full circles plus 0.35 of the third, which
        // is 1000 m per circle.
        push(Map.of("catalog", "12291", "distance", "2350", "energy", "150"));
        idle(700);
        assertEquals("2.35Km", ((TextView) a.findViewById(R.id.tv_distan)).getText().toString());
        assertEquals("150.00Kcal", ((TextView) a.findViewById(R.id.tv_kcal)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_num_circle)).getText().toString());
        assertEquals(0.35f, (float) ReflectionHelpers.getField(a.findViewById(R.id.circle_mpc), "percent"), 0.001f);

        // While running, a press released at once only hints to hold for one second.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("长按1秒结束运动", ShadowToast.getTextOfLatestToast());
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_CANCEL); // a parent takes the gesture
        // Well past one second after the cancel, the screen is still open, so the cancel stopped
        // the pending end.
        idle(2500);
        assertFalse(a.isFinishing());

        touch(button, MotionEvent.ACTION_DOWN);
        // Held for 1.2 s, past the one-second threshold, the press ends the run.
        idle(1200);
        waitUntil(() -> "结束跑步".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SportsShareActivity.class.getName(), next.getComponent().getClassName());
        // The ended run's order is in status 0 on the backend.
        assertEquals(0, server.order(next.getStringExtra("orderformno")).get("status").getAsInt());
        assertTrue(a.isFinishing());
    }

    /**
     * Polls until the activity has recorded a started intent and returns it.
     */
    static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * True when a shown dialog is still showing and has the text among its views.
     */
    static boolean dialogSays(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    @Test
    public void alertsByTypeOpenTheirScreenOrDialog() throws Exception {
        login(3);
        // User 3 ends and pays a run on T0201. Opening T0202 must then send them to pay a deposit,
        // with the backend's alert text.
        server.paidBySdk(call("sports/end/T0201/3").getAsJsonObject("data").get("orderFormNo").getAsString());
        Intent deposit = started(open("T0202"));
        assertEquals(PayDepositActivity.class.getName(), deposit.getComponent().getClassName());
        assertEquals("请先交纳押金", deposit.getStringExtra("alertmessage"));

        login(1);
        // User 1 leaves an unpaid order on T0102, which sends the next open to that order's
        // screen.
        String no = finishedRun("T0102", 1);
        Intent order = started(open("T0101"));
        assertEquals(SportsOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(no, order.getStringExtra("orderformno"));
        assertEquals("您有一笔未支付的运动订单，请先支付", order.getStringExtra("alertmessage"));
        // Paying it clears the way for the device alerts below.
        server.paidBySdk(no);

        // Alert types 3 and 7 show their text in a dialog; type 8 opens the fault screen with its
        // text as the remark.
        server.deviceAlert("T0101", 3, "跑步机维护中");
        open("T0101");
        assertTrue(dialogSays("跑步机维护中"));
        server.deviceAlert("T0101", 7, "门店即将关闭");
        open("T0101");
        assertTrue(dialogSays("门店即将关闭"));

        server.deviceAlert("T0101", 8, "请插好安全锁");
        Intent fault = started(open("T0101"));
        assertEquals(Treadmill500Fault09Activity.class.getName(), fault.getComponent().getClassName());
        Activity f = Robolectric.buildActivity(Treadmill500Fault09Activity.class, fault).setup().get();
        assertEquals("跑步机解锁", ((BaseActivity) f).getTopBar().getTitle());
        assertEquals("请插好安全锁", ((TextView) f.findViewById(R.id.txt_fault_09_remark)).getText().toString());
    }

    @Test
    public void aRunningSessionResumesAndEndsOnItsOwnAutoEndPushOnly() throws Exception {
        login(2);
        SportActivity a = open("T0103");
        // User 2 already runs on T0103, so the screen resumes that run and shows its distance.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_distan)).getText().toString().startsWith("1.8"));
        assertTrue(a.getSportsId() > 0);
        String no = call("sports/end/T0103/2").getAsJsonObject("data").get("orderFormNo").getAsString();

        // Makes ActivityManager report the run screen as the top activity of the running task.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(a, SportActivity.class);
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        // An end push without this run's sportsId leaves the screen open; only the matching one
        // finishes it.
        push(Map.of("catalog", "12290", "orderFormNo", no));
        assertFalse(a.isFinishing());

        push(Map.of("catalog", "12290", "orderFormNo", no, "sportsId", String.valueOf(a.getSportsId())));
        Intent share = started(a);
        assertEquals(SportsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(no, share.getStringExtra("orderformno"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpVideoOnFirstUseHoldsTheScreenUntilWatched() throws Exception {
        login(1);
        SportActivity a = open("T0101");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_video).getVisibility());
        // On first use the help video covers the screen and back is disabled.
        assertFalse(a.getCanBack());
        // Calls the video's completion listener directly instead of playing the video.
        shadowOf((VideoView) a.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_btn).getVisibility());
        a.findViewById(R.id.btn_know).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_video).getVisibility());
        assertTrue(a.getCanBack());

        // The read flag is saved asynchronously, so the test polls the backend. The checked
        // exception from call is rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return call("POST", "sports/set_help/device_T0101/1").getAsJsonObject("data").get("isRead").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once the video is read, a new open lets the user go back at once.
        assertTrue(open("T0101").getCanBack());
    }

    @Test
    public void startAndEndRefusedShowTheBackendsMessage() throws Exception {
        login(1);
        // T0103 is in use by user 2, so user 1's start is refused with the backend's message.
        touch(open("T0103").findViewById(R.id.btn_start_sport), MotionEvent.ACTION_UP);
        waitUntil(() -> "设备正在使用中".equals(ShadowToast.getTextOfLatestToast()));

        SportActivity a = open("T0101");
        touch(a.findViewById(R.id.btn_start_sport), MotionEvent.ACTION_UP);
        waitUntil(() -> "开始跑步".equals(ShadowToast.getTextOfLatestToast()));
        // Ending the run behind the screen's back makes the later long-press end be refused, and
        // the screen stays open.
        call("sports/end/T0101/1");
        touch(a.findViewById(R.id.btn_start_sport), MotionEvent.ACTION_DOWN);
        idle(1200);
        waitUntil(() -> "您没有在此设备上运动".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aRunEndedWhileAwayOpensTheSummaryOnResume() throws Exception {
        login(2);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class).putExtra("deviceno", "T0103");
        ActivityController<SportActivity> c = Robolectric.buildActivity(SportActivity.class, i).setup();
        waitUntil(() -> c.get().getSportsId() > 0);
        String no = call("sports/end/T0103/2").getAsJsonObject("data").get("orderFormNo").getAsString();
        // Pausing and resuming makes the screen notice that the run has ended and open its
        // summary.
        c.pause().resume();
        Intent share = started(c.get());
        assertEquals(SportsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(no, share.getStringExtra("orderformno"));
    }
}
