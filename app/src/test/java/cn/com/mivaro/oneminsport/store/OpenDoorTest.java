/*
 * Opens the door screen with a scanned code in the "deviceno" extra, taps the open button and
 * checks that the text layout is already visible. A known code finishes the activity with a
 * success toast, and the server records the bare code under "door". A refused code keeps the
 * screen open, toasts the backend's message and records nothing.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.OpenDoorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J18: the scanned door opens through the backend. */
public class OpenDoorTest extends StoreTestBase {

    private OpenDoorActivity open(String code) {
        login(1);
        // Robolectric's MediaPlayer fails on a data source it has no media info for; returning an
        // empty MediaInfo for every source lets the screen's sound play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OpenDoorActivity.class).putExtra("deviceno", code);
        OpenDoorActivity a = Robolectric.buildActivity(OpenDoorActivity.class, i).setup().get();
        assertEquals("扫码开门", a.getTopBar().getTitle());
        a.findViewById(R.id.btn_open).performClick();
        // Checked synchronously right after the click, before any reply can arrive.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tv).getVisibility());
        return a;
    }

    @Test
    public void j18OpensTheDoorAndSaysSo() {
        OpenDoorActivity a = open("S0001");
        waitUntil(a::isFinishing);
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
        assertEquals("S0001", server.received("door").get(0));
    }

    @Test
    public void aRefusedDoorShowsTheBackendsMessage() {
        OpenDoorActivity a = open("S9999");
        // The failure path has no finish to wait on, so the wait polls until the backend's message
        // becomes the latest toast.
        waitUntil(() -> "无效的门禁码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(server.received("door").isEmpty());
    }
}
