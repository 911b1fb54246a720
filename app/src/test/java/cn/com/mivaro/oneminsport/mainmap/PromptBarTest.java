/*
 * Checks the prompt bar that the main screen shows for pending backend state: an unpaid order, a
 * sport in progress and an active reservation. Each test seeds that state, signs in, starts the
 * main screen, then waits through barShows for the bar before tapping it to see where it leads.
 * The bar fills in asynchronously, which is why every check waits rather than reading the views at
 * once.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;

import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;

/** J14: the prompt bar for the backend's console messages. */
public class PromptBarTest extends MainJobsTestBase {

    private static void barShows(MainActivity a, String prompt) {
        // Visibility and prompt text are checked in one condition so a bar still showing an
        // earlier prompt does not satisfy the wait.
        waitUntil(() -> a.findViewById(R.id.layout_uncompelet).getVisibility() == View.VISIBLE
                && prompt.equals(((TextView) a.findViewById(R.id.tv_prompt)).getText().toString()));
    }

    @Test
    public void j14UnpaidOrderOpensThePayDialogAndThenTheBar() throws Exception {
        unpaidSportsOrder(1);
        signedIn("13800138000");
        MainActivity a = startMain().get();
        // The remark length is part of the wait because the dialog can show before its content
        // arrives.
        waitUntil(() -> payDialog() != null && payDialog().isShowing() && text(payDialog(), R.id.tv_remark).length() > 0);
        Dialog d = payDialog();
        assertEquals("跑步机运动已使用1分钟", text(d, R.id.tv_remark));
        assertEquals("去支付", ((TextView) a.findViewById(R.id.btn_prompt)).getText().toString());

        // Closing the dialog is what brings up the bar; tapping the bar then hides it and opens a
        // fresh pay dialog, told apart from the closed one by identity.
        d.findViewById(R.id.img_close).performClick();
        barShows(a, "您有一笔未支付的订单");
        a.findViewById(R.id.layout_uncompelet).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_uncompelet).getVisibility());
        waitUntil(() -> payDialog() != d && payDialog().isShowing());
    }

    @Test
    public void sportInProgressBarOpensTheSport() {
        // With a sport running there is no action button, and the tap passes that device number to
        // the sport screen.
        signedIn("13900139000"); // seeded as running on T0103
        MainActivity a = startMain().get();
        barShows(a, "您正在运动中");
        assertEquals(View.GONE, a.findViewById(R.id.btn_prompt).getVisibility());
        a.findViewById(R.id.layout_uncompelet).performClick();
        Intent sport = shadowOf(a).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals("T0103", sport.getStringExtra("deviceno"));
    }

    @Test
    public void reservationBarOpensTheReservedStore() throws Exception {
        // Creates a reservation for user 1 at store 2 through the backend before sign-in, so the
        // bar opens the appointment screen for store 2 with in_appointment set.
        call("POST", "reserv2/new", "{\"userId\":1,\"storeId\":2,\"deviceTypeId\":1,\"payMode\":1}");
        signedIn("13800138000");
        MainActivity a = startMain().get();
        barShows(a, "您有一个进行中的预约");
        assertEquals("查看", ((TextView) a.findViewById(R.id.btn_prompt)).getText().toString());
        a.findViewById(R.id.layout_uncompelet).performClick();
        Intent reserve = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentActivityV2.class.getName(), reserve.getComponent().getClassName());
        assertEquals(2L, (long) ((StoreModel) reserve.getSerializableExtra("storemodel")).getId());
        assertTrue(reserve.getBooleanExtra("in_appointment", false));
    }
}
