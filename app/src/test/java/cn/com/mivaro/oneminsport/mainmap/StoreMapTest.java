/*
 * Checks the nearby-store map: tapping a marker opens that store's info screen, and the locate
 * button before any location fix leaves the screen open. tap turns a marker's position into screen
 * coordinates through AMap's screenX and screenY methods and sends a down and an up touch there.
 * The main test waits for markers, a location and a laid-out view before tapping, since all three
 * are needed for the coordinates and the tap to land.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.StoreMapActivity;
import cn.com.mivaro.oneminsport.main.mainmap.widget.StoreMapView;
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;

/** J12: the nearby-store map; a marker opens the store. */
public class StoreMapTest extends MainJobsTestBase {

    /** Taps the map view where the marker is drawn. */
    private static void tap(StoreMapView map, Marker m) throws Exception {
        // getDeclaredMethod with setAccessible reaches these methods whatever their access.
        Method sx = AMap.class.getDeclaredMethod("screenX", LatLng.class);
        Method sy = AMap.class.getDeclaredMethod("screenY", LatLng.class);
        sx.setAccessible(true);
        sy.setAccessible(true);
        // invoke returns a boxed double, unboxed and then narrowed to the float MotionEvent takes.
        float x = (float) (double) sx.invoke(map.getAMap(), m.getPosition());
        float y = (float) (double) sy.invoke(map.getAMap(), m.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, make a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void j12MarkerOpensTheStore() throws Exception {
        StoreMapActivity a = Robolectric.buildActivity(StoreMapActivity.class).setup().get();
        StoreMapView map = a.findViewById(R.id.main_map);
        // Three markers, a location and a non-zero width are all required, or the computed screen
        // point would be off.
        waitUntil(() -> map.getAMap().getMapScreenMarkers().size() == 3 && map.getAMapLocation() != null && map.getWidth() > 0);
        // Advances the main looper 200 ms so delayed map work runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("附近的舱", a.getTopBar().getTitle());

        // The tapped marker's position must equal the latitude and longitude of the store sent to
        // the info screen.
        Marker m = map.getAMap().getMapScreenMarkers().get(1);
        tap(map, m);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreInfoActivity.class.getName(), info.getComponent().getClassName());
        StoreModel store = (StoreModel) info.getSerializableExtra("storemodel");
        assertEquals(m.getPosition(), new LatLng(store.getLat(), store.getLon()));
        assertTrue(info.hasExtra("lat") && info.hasExtra("lon"));
    }

    @Test
    public void locateButtonBeforeTheFirstFixDoesNothing() {
        // Cleared so the map has no location fix when the locate button is tapped.
        System.clearProperty("oms.location");
        StoreMapActivity a = Robolectric.buildActivity(StoreMapActivity.class).setup().get();
        StoreMapView map = a.findViewById(R.id.main_map);
        waitUntil(() -> map.getAMap().getMapScreenMarkers().size() == 3);
        a.findViewById(R.id.btn_map).performClick();
        assertFalse(a.isFinishing());
    }
}
