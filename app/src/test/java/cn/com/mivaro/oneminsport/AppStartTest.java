/*
 * Launches MainActivity against the BackendServer and location that AppTestBase sets up, then
 * waits for the store list. It checks the title, that the no-login bar is visible, and that the
 * three stores run from nearest to farthest from POSITION.
 */
package cn.com.mivaro.oneminsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.main.adapter.StoreListAdapter;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.veldavia.sports.models.store.StoreModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** J01: the app starts on the store list. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTheStoresNearestFirstAndTheLoginBar() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_stores);
        StoreListAdapter adapter = (StoreListAdapter) list.getAdapter();
        // The list fills only after the backend replies, so this polls the main looper, and it
        // fails with an AssertionError after 15 seconds.
        waitUntil(() -> adapter.getItemCount() > 1);

        assertEquals("全民约跑", ((MyTopBar) a.findViewById(R.id.topbar)).getTitle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_login).getVisibility());
        List<StoreModel> stores = adapter.getMData();
        assertEquals(3, stores.size());
        String[] p = POSITION.split(",");
        LatLng here = new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
        // Distances are never negative, so starting at 0 lets the first store pass; each later
        // store must be at least as far as the one before, so ties pass.
        float last = 0;
        for (StoreModel s : stores) {
            float d = AMapUtils.calculateLineDistance(here, new LatLng(s.getLat(), s.getLon()));
            assertTrue(d >= last);
            last = d;
        }
    }
}
