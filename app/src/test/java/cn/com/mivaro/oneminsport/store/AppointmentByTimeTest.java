/*
 * Tests the time-slot reservation screen, where each device type row opens a dialog with start and
 * end time pickers. The @Before hook shifts the default time zone so that local time is around
 * noon, which lets afternoon slots lie ahead and morning slots lie behind; @After restores the
 * zone. open() signs in user 1, starts the screen for store 1 and waits for the first row. pick()
 * fills one row's dialog, and the toasts and row texts then show whether the slot was accepted.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointOrderActivity;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** J24: reserving time slots per device type (the first reservation screen). */
public class AppointmentByTimeTest extends StoreTestBase {
    /**
     * The JVM-wide default zone in place before the test, restored afterwards so other tests run
     * on the real zone.
     */
    private TimeZone saved;

    /** Slots must start later today: the test runs where it is now about noon. */
    @Before
    public void aboutNoon() {
        saved = TimeZone.getDefault();
        // For a UTC hour h the zone is GMT+(12-h), which puts local time in the 12 o'clock hour:
        // at 03:xx UTC the zone is GMT+9, and at 20:xx UTC it is GMT-8. %+d always prints the
        // sign, and offsets run from +12 to -11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    private AppointmentActivity open() throws Exception {
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtra("storemodel", store(1));
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // The first row's view holder exists only after the rows are bound and laid out, so it can
        // be clicked.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    /** Opens the row's time picker, sets the slot and confirms. */
    private static void pick(AppointmentActivity a, int row, int beginHour, int endHour) {
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // The row's order button opens the dialog holding the two time pickers.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_order).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker begin = d.findViewById(R.id.timePickerStart);
        TimePicker end = d.findViewById(R.id.timePickerEnd);
        begin.setCurrentHour(beginHour);
        begin.setCurrentMinute(0);
        end.setCurrentHour(endHour);
        end.setCurrentMinute(0);
        // Nothing is applied until the dialog's confirm button is pressed.
        d.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void j24ReservesATreadmillSlotAndGoesOnToPay() throws Exception {
        AppointmentActivity a = open();
        assertEquals("预约", a.getTopBar().getTitle());
        assertEquals("西湖文化广场舱", text(a, R.id.tv_store_name));
        // At 0.2 per minute, the 14:00-15:00 slot picked next costs 60 × 0.2 = 12.0 元.
        assertEquals("0.2", text(a, R.id.price_min));
        pick(a, 0, 14, 15);
        RecyclerView list = a.findViewById(R.id.recycle_view);
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order);
        // Once the slot is accepted, the row's button changes to the re-pick text.
        waitUntil(() -> button.getText().toString().equals("重选时间"));
        assertEquals("14:00-15:00", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("12.0元", text(a, R.id.tv_price));

        a.findViewById(R.id.btn_commit).performClick();
        // Submitting starts the order screen for a result, and the backend order it names already
        // carries the 12.0 price.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent order = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AppointOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(12.0, server.order(order.getStringExtra("orderformno")).get("price").getAsDouble(), 0);

        // A cancelled payment returns the screen to a continue-paying state.
        shadowOf(a).receiveResult(order, Activity.RESULT_CANCELED, null);
        waitUntil(() -> text(a, R.id.btn_commit).equals("继续付款"));
    }

    @Test
    public void aClearedTypeFreesItsSlotAndARepickMustNotOverlapAnotherType() throws Exception {
        AppointmentActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        View treadmill = list.findViewHolderForAdapterPosition(0).itemView;
        View bike = list.findViewHolderForAdapterPosition(1).itemView;
        pick(a, 0, 14, 15);
        waitUntil(() -> text(treadmill, R.id.btn_order).equals("重选时间"));
        treadmill.findViewById(R.id.btn_order).performClick();
        // The dialog's clear button drops the treadmill's slot, and its button goes back to
        // reserve.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear).performClick();
        assertEquals("预约", text(treadmill, R.id.btn_order));

        // The bike can now take 14:00-15:00, the slot the treadmill just freed.
        pick(a, 1, 14, 15);
        waitUntil(() -> text(bike, R.id.btn_order).equals("重选时间"));
        pick(a, 0, 16, 17);
        waitUntil(() -> text(treadmill, R.id.tv_time).equals("16:00-17:00"));
        // 14:00-16:00 overlaps the bike's 14:00-15:00, so it is refused with the overlap toast.
        pick(a, 0, 14, 16);
        waitUntil(() -> "预约时间重复".equals(ShadowToast.getTextOfLatestToast()));
        // 17:00-18:00 touches no other slot and is accepted.
        pick(a, 0, 17, 18);
        waitUntil(() -> text(treadmill, R.id.tv_time).equals("17:00-18:00"));
    }

    @Test
    public void submitBeforeTheDevicesArriveSaysNoneIsChosen() throws Exception {
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtra("storemodel", store(1));
        // With the server stopped, the device list never arrives, so submitting finds no device
        // chosen.
        server.stop();
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class, i).setup().get();
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("还未选择器械", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotsMustBeChosenEndAfterTheirStartAndLieAhead() throws Exception {
        AppointmentActivity a = open();
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("还未选择器械", ShadowToast.getTextOfLatestToast());
        // An end before the start is refused as a bad format.
        pick(a, 0, 15, 14);
        assertEquals("时间选择格式不对", ShadowToast.getTextOfLatestToast());
        // 10:00 is already past the local noon set up in @Before, so the slot is refused.
        pick(a, 0, 10, 11);
        assertEquals("选择时间已经超过当前时间", ShadowToast.getTextOfLatestToast());
    }
}
