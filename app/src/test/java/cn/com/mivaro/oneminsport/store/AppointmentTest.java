/*
 * Tests the device-type hold screen at a store against the test backend. open() starts the screen
 * for a store with a location and waits for the device list, and row() returns the first device
 * type's row once it is laid out. held() and newReservation() read and make holds directly on the
 * backend, so a test can set up a hold before the screen opens and check what the screen left
 * behind. Later tests send broadcasts to the open screen and run the main looper, so the receivers
 * act before the assertions.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.appointment.adapter.DeviceTypeListAdapter;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointOrderActivity;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentResultActivity;
import cn.com.mivaro.oneminsport.main.appointment.widget.SwitchView;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.RealNameActivity;

import com.google.gson.JsonObject;
import com.veldavia.sports.models.reserv2.DeviceAndCountModel;
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** J22: holding a device type at a store. */
public class AppointmentTest extends StoreTestBase {

    private AppointmentActivityV2 open(long storeId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivityV2.class)
                .putExtra("storemodel", store(storeId)).putExtra("lat", 30.2741).putExtra("lon", 120.1551);
        AppointmentActivityV2 a = Robolectric.buildActivity(AppointmentActivityV2.class, i).setup().get();
        // The list's adapter is set only after the store's devices have been loaded.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.list_devices)).getAdapter() != null);
        return a;
    }

    /** The first device type's row, once laid out. */
    private static View row(AppointmentActivityV2 a) {
        // Row views exist only after layout, so this waits for position 0.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.list_devices)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.list_devices)).findViewHolderForAdapterPosition(0);
        return h == null ? null : h.itemView;
    }

    /** The user's reservation at the store as the backend now holds it (id 0: none). */
    private JsonObject held(long storeId, long userId) throws Exception {
        return call("GET", "reserv2/devices/" + storeId + "/" + userId, null).getAsJsonObject().getAsJsonObject("reservation");
    }

    private long newReservation(int payMode, long minutesAgo) throws Exception {
        // payMode goes straight into the request body; 1 turns the paid hold on, 0 leaves it off.
        long id = call("POST", "reserv2/new", "{\"userId\":1,\"storeId\":1,\"deviceTypeId\":1,\"payMode\":" + payMode + "}")
                .getAsJsonObject().get("id").getAsLong();
        // Sets how long the new hold has lasted, in minutes.
        server.holdReservation(1, minutesAgo);
        return id;
    }

    @Test
    public void j22ReservesATreadmillAndCancelsItWithinTheFreeTime() throws Exception {
        login(1);
        AppointmentActivityV2 a = open(1);
        assertEquals("杭州市下城区西湖文化广场1号", text(a.getWindow().getDecorView(), R.id.tv_address));
        // Store 1's treadmills have a free device, so the row offers to reserve.
        assertEquals("有空闲", text(row(a), R.id.tv_device_idle_status));
        assertEquals("预 约", text(row(a), R.id.btn_reserv));
        row(a).findViewById(R.id.btn_reserv).performClick();
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.btn_back_appointment).equals("取消预约"));
        // The held-time counter has only just begun; the restored three-minute hold in a later
        // test reads 03:0 instead.
        assertTrue(text(a.getWindow().getDecorView(), R.id.appointment_begin_time).startsWith("(已保留 00:0"));
        JsonObject held = held(1, 1);
        assertEquals(1L, held.get("deviceTypeId").getAsLong());
        // A hold made from the screen starts with the paid hold switched on.
        assertEquals(1L, held.get("payMode").getAsLong());

        a.findViewById(R.id.btn_back_appointment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.appointment_cancel_layout).getVisibility());
        a.findViewById(R.id.appointment_cancel_confirm).performClick();
        waitUntil(a::isFinishing);
        assertEquals(AppointmentResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once cancelled, the backend reports id 0, meaning no hold is left.
        assertEquals(0L, held(1, 1).get("id").getAsLong());
    }

    @Test
    public void reservingNeedsTheRealNameWhenAskedAndADeposit() throws Exception {
        login(1);
        // With the real-name prompt on, reserving goes to the real-name screen, and no hold is
        // made.
        cn.com.mivaro.oneminsport.utils.AccountInfoUtil.Companion.getInstance().setShowRealName(true);
        AppointmentActivityV2 a = open(1);
        row(a).findViewById(R.id.btn_reserv).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0L, held(1, 1).get("id").getAsLong());

        cn.com.mivaro.oneminsport.utils.AccountInfoUtil.Companion.getInstance().setShowRealName(false);
        // User 3 has paid no deposit, so reserving shows a toast and opens the deposit screen with
        // the same message.
        login(3);
        AppointmentActivityV2 b = open(1);
        row(b).findViewById(R.id.btn_reserv).performClick();
        waitUntil(() -> "请先交纳押金".equals(ShadowToast.getTextOfLatestToast()));
        Intent deposit = shadowOf(b).getNextStartedActivity();
        assertEquals(PayDepositActivity.class.getName(), deposit.getComponent().getClassName());
        assertEquals("请先交纳押金", deposit.getStringExtra("alertmessage"));
    }

    @Test
    public void anOngoingHoldIsRestoredAndItsPaidHoldSwitched() throws Exception {
        login(1);
        long id = newReservation(0, 3);
        AppointmentActivityV2 a = open(1);
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.btn_back_appointment).equals("取消预约"));
        SwitchView sw = a.findViewById(R.id.switch_view);
        // The switch mirrors payMode 0 from the hold made before the screen opened.
        assertFalse(sw.isOn());
        assertTrue(text(a.getWindow().getDecorView(), R.id.appointment_begin_time).startsWith("(已保留 03:0"));
        sw.performClick();
        // Switching the paid hold on confirms with a toast that a paid hold lasts at most 30
        // minutes.
        assertEquals("开启成功\n最多可付费保留30分钟", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> {
            try {
                return held(1, 1).get("payMode").getAsLong() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The same reservation is kept; only its payMode changed.
        assertEquals(id, held(1, 1).get("id").getAsLong());
    }

    @Test
    public void pastTheFreeTimeTurningThePaidHoldOffOffersToCancelAndTheHoldIsCharged() throws Exception {
        login(1);
        newReservation(1, 15);
        AppointmentActivityV2 a = open(1);
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.btn_back_appointment).equals("取消预约"));
        ((SwitchView) a.findViewById(R.id.switch_view)).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.appointment_cancel_layout).getVisibility());
        a.findViewById(R.id.appointment_cancel_confirm).performClick();
        waitUntil(a::isFinishing);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointOrderActivity.class.getName(), order.getComponent().getClassName());
        JsonObject od = server.order(order.getStringExtra("orderformno"));
        assertEquals("RESERVATION", od.get("orderType").getAsString());
        // Cancelling charges the hold: a RESERVATION order with a positive price, opened on the
        // order screen.
        assertTrue(od.get("price").getAsDouble() > 0);
    }

    @Test
    public void aFullDeviceTypeCanBeSubscribedTo() throws Exception {
        login(1);
        // User 1 starting a run on T0301 leaves store 3's device type full.
        call("GET", "sports/start/T0301/1", null);
        AppointmentActivityV2 a = open(3);
        assertEquals("设备已满", text(row(a), R.id.tv_device_idle_status));
        assertEquals("订 阅", text(row(a), R.id.btn_reserv));
        row(a).findViewById(R.id.btn_reserv).performClick();
        waitUntil(() -> "订阅成功，如果有机器空闲，你可以收到消息提醒".equals(ShadowToast.getTextOfLatestToast()));
        // The subscription reaches the backend's idle endpoint, and the first call's path is
        // checked.
        assertEquals("1/3/1", server.received("idle").get(0));
    }

    @Test
    public void pushedStagesAndTheSportStartMoveTheScreenOn() throws Exception {
        login(1);
        AppointmentActivityV2 a = open(1);
        // The adapter's own model is held, so changes made by the broadcast can be checked without
        // reading views.
        DeviceAndCountModel treadmills = ((DeviceTypeListAdapter) ((RecyclerView) a.findViewById(R.id.list_devices)).getAdapter())
                .getMData().getDevices().get(0);
        assertEquals(1, treadmills.getOccupiedCount());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppointmentActivityV2.ACTION_DEVICE_IDLE)
                .putExtra("device_idle_store_id", 1L).putExtra("device_idle_device_type_Id", 1L));
        // Broadcast receivers run on the main looper, so it is idled before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle broadcast for store 1 and device type 1 drops the occupied count from 1 to 0.
        assertEquals(0, treadmills.getOccupiedCount());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_reserv2_stage")
                .putExtra("reserv2_stage_order_form_no", "20260101000001").putExtra("reserv2_stage_end", 1)
                .putExtra("reserv2_stage_fee", 0.5f));
        shadowOf(Looper.getMainLooper()).idle();
        // A stage broadcast with an end flag closes the screen and starts the next screen with the
        // pushed order number.
        assertTrue(a.isFinishing());
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals("20260101000001", order.getStringExtra("orderformno"));

        AppointmentActivityV2 b = open(1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("sport_start_sport"));
        shadowOf(Looper.getMainLooper()).idle();
        // A sport-start broadcast also closes the screen.
        assertTrue(b.isFinishing());
    }

    @Test
    public void theNotesRowNeedsNoReservationBlock() {
        StoreAndDevicesModel model = new StoreAndDevicesModel();
        model.setDevices(Collections.singletonList(new DeviceAndCountModel()));
        DeviceTypeListAdapter adapter = new DeviceTypeListAdapter(model);
        RecyclerView.ViewHolder tail = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(1));
        adapter.onBindViewHolder(tail, 1);
        // Binding works on a model with no reservation set, and the row shows the reservation
        // notes.
        assertTrue(((TextView) tail.itemView).getText().toString().startsWith("预约说明："));
    }
}
