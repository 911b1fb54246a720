/*
 * Drives the repair form under Robolectric, end to end. report signs in user 1 and opens the form
 * with a store code in the "qrcode" extra. It then ticks one fault option, types a remark and
 * submits. The success test waits for the activity to finish and then checks each field of the
 * first body the test server recorded under "repair". The refusal test submits an unknown code and
 * checks that the form stays open and that nothing is recorded.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.sport.view.DeviceRepairActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: a fault reported from the store screen. */
public class DeviceRepairTest extends StoreTestBase {

    private DeviceRepairActivity report(String qrcode) {
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceRepairActivity.class).putExtra("qrcode", qrcode);
        DeviceRepairActivity a = Robolectric.buildActivity(DeviceRepairActivity.class, i).setup().get();
        assertEquals("设备报修", a.getTopBar().getTitle());
        // The success test expects the payload's faultType to be the text of R.string.repair_3
        // after this click.
        a.findViewById(R.id.cb_3).performClick();
        ((EditText) a.findViewById(R.id.et_remark)).setText("跑带打滑");
        a.findViewById(R.id.btn_commit).performClick();
        return a;
    }

    @Test
    public void j21TheBackendHoldsTheReportedFault() {
        DeviceRepairActivity a = report("S0001");
        // Submission is asynchronous, so finishing is the signal that the reply arrived; the toast
        // and the recorded body are read only after it.
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = (JsonObject) server.received("repair").get(0);
        assertEquals(1L, r.get("userId").getAsLong());
        assertEquals("S0001", r.get("storeNo").getAsString());
        // The intent carried only a store code, and the payload's deviceNo comes through as an
        // empty string.
        assertEquals("", r.get("deviceNo").getAsString());
        assertEquals(a.getString(R.string.repair_3), r.get("faultType").getAsString());
        assertEquals("跑带打滑", r.get("faultRemark").getAsString());
    }

    @Test
    public void aRefusedReportKeepsTheFormOpen() {
        DeviceRepairActivity a = report("S9999");
        // The progress dialog shown on submit is captured at once so that its dismissal can end
        // the wait, because the refused path never finishes the activity.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertFalse(a.isFinishing());
        assertTrue(server.received("repair").isEmpty());
    }
}
