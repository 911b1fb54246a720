/*
 * Tests the summary shown when a finished run's order number returns to the main screen. summary()
 * finds the summary dialog among the shown dialogs by its run-count view. The test signs in, makes
 * and pays a sports order through the backend, starts the main screen, and delivers a CLEAR_TOP |
 * SINGLE_TOP intent carrying the order number. The summary shows the nickname, the run count and
 * the run time. The same intent again shows no second dialog. Tapping the count opens the fitness
 * record, and tapping the path image closes the dialog.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J55: the order number sent back to the main screen shows the last-sport summary. */
public class LastSportSummaryTest extends MainJobsTestBase {

    private static Dialog summary() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Every match replaces the last one, so the latest summary dialog is returned.
            if (d.findViewById(R.id.tv_sports_count) != null) found = d;
        }
        return found;
    }

    @Test
    public void j55OrderNumberBackOnTheMainScreenShowsTheSummary() throws Exception {
        signedIn("13800138000");
        String first = unpaidSportsOrder(1);
        // The order is paid through the backend before the main screen gets its number.
        call("GET", "order_form/balance_pay/" + first, null);
        ActivityController<MainActivity> c = startMain();
        MainActivity a = c.get();

        // As SportPresent sends it when a run ends (CLEAR_TOP | SINGLE_TOP).
        Intent back = new Intent(a, MainActivity.class).putExtra("orderformno", first)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // newIntent hands the intent to the running activity, as SINGLE_TOP delivery does.
        c.newIntent(back);
        waitUntil(() -> summary() != null);
        Dialog d = summary();
        assertEquals("跑友小明", text(d, R.id.tv_nickname));
        assertEquals("4", text(d, R.id.tv_sports_count)); // three seeded runs and this one
        // Only the time's format is checked, because the run's length in seconds depends on
        // timing.
        assertTrue(text(d, R.id.tv_sports_time).matches("00:00:\\d\\d"));

        // The same run again: no second dialog.
        c.newIntent(back);
        // An absent dialog has nothing to wait for, so the test gives a second dialog a fixed
        // second to appear.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.tv_sports_count) != null).count());

        d.findViewById(R.id.tv_sports_count).performClick();
        assertEquals(FitnessRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.iv_path).performClick();
        // Tapping the path image closes the dialog.
        assertFalse(d.isShowing());
    }
}
