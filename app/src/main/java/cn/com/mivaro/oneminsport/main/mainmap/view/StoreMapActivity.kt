/*
 * Shows a store map whose `main_map` view follows this activity's lifecycle, and opens a store
 * detail screen when a store marker is tapped. `onCreate` sets the layout and title, then
 * initializes the map with the saved state and registers this activity as its listener. The
 * resume, pause, destroy and save-state callbacks each pass straight on to `main_map`.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.content.Intent
import android.os.Bundle
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.mainmap.widget.StoreMapView
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity
import com.amap.api.maps.model.LatLng
import com.veldavia.sports.models.store.StoreModel
import kotlinx.android.synthetic.main.activity_store_map.*

/**
 * 地图页Activity
 */
class StoreMapActivity : BaseActivity(), StoreMapView.IStoreMapListener{
    // Starts `StoreInfoActivity` with the tapped store under "storemodel". The "lat" and "lon"
    // extras are added only when the map already has a location, so the receiving screen must
    // handle them being absent.
    override fun onStoreMarkerClicked(position: LatLng?, store: StoreModel?) {
        val intent = Intent(this, StoreInfoActivity::class.java);
        intent.putExtra("storemodel",store)
        if(main_map.getAMapLocation() != null){
            intent.putExtra("lat",main_map.getAMapLocation()!!.latitude)
            intent.putExtra("lon", main_map.getAMapLocation()!!.longitude)
        }
        startActivity(intent)
    }

    override fun onQueryStoresData(data: List<StoreModel>) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_store_map)
        getTopBar().setTitle("附近的舱")
        init(savedInstanceState)
    }

    private fun init(savedInstanceState: Bundle?){
        initView(savedInstanceState)
        initData()
    }

    private fun initView(savedInstanceState: Bundle?) {
        // `main_map` needs the saved state before `initMapView` and listener registration.
        // `onResume`, `onPause`, `onDestroy` and `onSaveInstanceState` below keep it in step with
        // the activity afterwards.
        main_map.onCreate(savedInstanceState)
        main_map.initMapView();
        main_map.setStoreMapListener(this);
        // The locate button does nothing until the map has reported a location.
        btn_map.setOnClickListener { if (main_map.getAMapLocation() != null) main_map.showCurLocation();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        main_map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        main_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        main_map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle){
        super.onSaveInstanceState(outState)
        main_map.onSaveInstanceState(outState);
    }

    private fun initData() {

    }

    override fun onLocationChanged(latLng: LatLng?) {

    }

}
