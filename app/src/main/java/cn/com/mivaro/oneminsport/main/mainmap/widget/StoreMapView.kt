/*
 * Shows stores on an AMap map as markers coloured by how busy they are, tracks the device
 * location, and reports results through IStoreMapListener. initMapView must be called first: it
 * sets aMap, starts continuous location updates and then fetches stores, and the public camera and
 * marker methods all need aMap to be set. Location fixes fill mAMapLocation and recenter the map
 * once. Every recenter writes the point to the "location" shared preferences, which are read back
 * when a fix fails. Fetched stores fill storeMap, keyed by marker position, and the marker click
 * handler looks stores up there.
 */
package cn.com.mivaro.oneminsport.main.mainmap.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.map.MarkerOverlay
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ResUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.veldavia.sports.models.store.StoreModel
import com.veldavia.sports.resources.IStoreResource
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

/**
 * The context must be non-null, because the init block dereferences it with !! to read the styled
 * attributes.
 */
class StoreMapView@JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : MapView(context, attrs) {

    /**
     * Set only in initMap, so touching it before initMapView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aMap: AMap
    /**
     * Rebuilt on every showStores call. The delayed framing runnable reads whichever list is
     * current when it runs.
     */
    private var markerOptionsList: ArrayList<MarkerOptions>? = null

    private var stores: List<StoreModel>? = null

    /**
     * Never cleared, so entries from earlier queries stay. A store at exactly the same coordinates
     * as an earlier one replaces it, and a click on that position then reports the later store.
     */
    private var storeMap: HashMap<LatLng, StoreModel> = HashMap()

    private var markerOverlay: MarkerOverlay? = null
    /**
     * Updated whenever a camera move finishes and forced to 11 when the cached location is used.
     * moveMapCenterToLatLng and showCurLocation reapply it before they recenter.
     */
    var zoomLevel = 0f
        private set
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mAMapLocation: AMapLocation? = null
    /**
     * True until the first successful fix has been handled. showCurLocation sets it back so that
     * the next successful fix recenters again.
     */
    private var isFirstLoc = true
    /**
     * Limits the cached-location fallback to one use per view.
     */
    private var cachedLocShown = false
    private var listener: IStoreMapListener? = null
    /**
     * storeCount and showCenter are passed unchanged to MarkerOverlay.getCurrentBounds when the
     * markers are framed.
     */
    private var storeCount = 3
    private var showCenter = false

    init {
        // The defaults are storeCount 3 and showCenter false.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.StoreMapView)
        storeCount = typedArray.getInt(R.styleable.StoreMapView_storeCount,3)
        showCenter = typedArray.getBoolean(R.styleable.StoreMapView_showCenter,false)
        typedArray.recycle()
    }

    /**
     * Callbacks run on whatever thread AMap or the request callback uses. Each call site checks
     * first that a listener is set.
     */
    interface IStoreMapListener {
        fun onLocationChanged(aMapLocation: LatLng?)
        fun onQueryStoresData(data: List<StoreModel>)
        fun onStoreMarkerClicked(position: LatLng?, store: StoreModel?)
    }

    fun setStoreMapListener(listener: IStoreMapListener) {
        this.listener = listener
    }

    /**
     * initMap runs before queryStores because the query callback reads aMap.
     */
    fun initMapView() {
        initMap()
        queryStores()
    }

    /**
     * Stops and destroys the location client. Nothing in this class creates a new client unless
     * initMap runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (null != mLocationClient) {
            mLocationClient!!.stopLocation()
            mLocationClient!!.onDestroy() //销毁定位客户端
        }
    }

    fun getAMapLocation(): AMapLocation? {
        return mAMapLocation
    }

    /**
     * Gets its own JVM name because the default getter name would clash with the getAMapLocation
     * function above. Both return the same field.
     */
    @get:JvmName("aMapLocationNow") val aMapLocation get() = mAMapLocation

    /**
     * Returns the live HashMap, so later showStores calls change what the caller holds.
     */
    fun getStoreMap(): Map<LatLng, StoreModel> {
        return storeMap
    }

    //通过网络获取数据
     fun queryStores() {
        // Sends the current user id and four 0.0 arguments.
        val observable = RetrofitFactory.getInstance().getResource(IStoreResource::class.java).queryStoresEx(AccountInfoUtil.getInstance().userId, 0.0, 0.0, 0.0, 0.0)
        RetrofitFactory.getInstance().request(observable, object : TaskModel<List<StoreModel>>() {
            // Null data is ignored. Markers are drawn before the list is sorted, and sorting
            // happens only when a listener is set and aMap already has a device location.
            override fun onSuccess(result: ServiceResult<List<StoreModel>>) {
                if (result.data != null) {
                    stores = result.data
                    showStores(result.data)
                    if (listener != null) {
                        if (aMap.myLocation != null) {
                            val distanceMap = HashMap<Long, Float>()
                            val lng = LatLng(aMap.myLocation.latitude, aMap.myLocation.longitude)
                            for (store in result.data) {
                                // A store without lat or lon gets no distance and sorts last. If
                                // two stores share an id, the later store's distance replaces the
                                // earlier one's.
                                if (store.lat == null || store.lon == null) continue
                                val distance = AMapUtils.calculateLineDistance(lng, LatLng(store.lat!!, store.lon!!))
                                distanceMap[store.id] = distance
                            }
                            // Sorts result.data in place, and stores refers to that same list, so
                            // stores ends up sorted too. For example, stores at 500 m, 120 m and
                            // one without coordinates come out as 120 m, 500 m, then the store
                            // without coordinates.
                            Collections.sort(result.data, object : Comparator<StoreModel> {
                                override fun compare(s1: StoreModel?, s2: StoreModel?): Int {
                                    val dis1 = distanceMap[s1!!.id]
                                    val dis2 = distanceMap[s2!!.id]
                                    return (dis1 ?: Float.MAX_VALUE).compareTo(dis2 ?: Float.MAX_VALUE)
                                }
                            })
                        }
                        listener!!.onQueryStoresData(result.data)
                    }
                }
            }

            // The server message is shown as a toast, and the map keeps its current markers.
            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }
        })
    }

    /**
     * Puts the camera at a fixed point at zoom 11, sets up the location dot and listeners, and
     * starts location updates last.
     */
    private fun initMap() {
        aMap = map
        Log.i("MapView", "move camera 2")
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(32.137532,118.748704), 11f))
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5)//定位蓝点模式
        myLocationStyle.strokeColor(ResUtils.getColor(R.color.map_stroke))
        myLocationStyle.radiusFillColor(ResUtils.getColor(R.color.map_radius_fill))
        aMap.myLocationStyle = myLocationStyle//设置定位蓝点的Style
        aMap.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.uiSettings.isZoomControlsEnabled = false//设置缩放按钮是否显示
        aMap.uiSettings.setLogoBottomMargin(-100)
        // Returns true for every marker, including markers not in storeMap. The listener is called
        // only for positions found in storeMap.
        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                if (listener != null) {
                    val position = marker?.position
                    if (position != null && storeMap.containsKey(position)) {
                        val store = storeMap[position]
                        listener!!.onStoreMarkerClicked(marker!!.position, store)
                    }
                }
                return true
            }
        })
        aMap.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
            }
        })
        // Only the final zoom is recorded. Intermediate camera changes are ignored.
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(position: CameraPosition?) {
                zoomLevel = position!!.zoom;
            }
            override fun onCameraChange(position: CameraPosition?) {

            }

        });
        location()
    }

    /**
     * Saves the coordinates as strings and writes them synchronously with commit. Each successful
     * recenter overwrites them.
     */
    private fun storeLocationCache(lon: Double, lat: Double) {
        val sharedPref = context.getSharedPreferences("location", Context.MODE_PRIVATE)
        val edit = sharedPref.edit()
        edit.putString("lon", "$lon")
        edit.putString("lat", "$lat")
        edit.commit()
        Log.e("MapView", "storeLocationCache $lon,$lat")
    }

    /**
     * Returns 0.0 for either coordinate that was never stored. The location listener treats that
     * as meaning there is no cache.
     */
    private fun getCachedLocation(): LatLng {
        val sharedPref = context.getSharedPreferences("location", Context.MODE_PRIVATE)
        val lon = sharedPref.getString("lon", "0.0")
        val lat = sharedPref.getString("lat", "0.0")
        return LatLng(lat.toDouble(), lon.toDouble())
    }

    /**
     * Requests a fix every 2000 ms with high accuracy, address lookup, mock locations disabled and
     * the location cache disabled. Each result goes to the listener below.
     */
    private fun location() {
        //实例化定位类
        mLocationClient = AMapLocationClient(context)
        //设置定位监听
        mLocationClient!!.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (null != aMapLocation) {
                    Log.d("MapView","aMapLocation.errorCode=" + aMapLocation.errorCode)
                    if (aMapLocation!!.errorCode == 0) {
                        mAMapLocation = aMapLocation
                        Log.d("MapView","errCode=0,"+aMapLocation.longitude + "," + aMapLocation.latitude+",zoomLevel??="+zoomLevel)

                        // Only the first success after start, or after showCurLocation, caches the
                        // point and recenters. Later fixes only refresh mAMapLocation.
                        if (isFirstLoc) {
                            storeLocationCache(aMapLocation.longitude, aMapLocation.latitude)
                            moveMapCenterToLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude))
                            isFirstLoc = false
                        }
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                        Log.e("MapView", "定位失败, 错误码:" + aMapLocation!!.errorCode + ", 错误信息:"
                        + aMapLocation!!.errorInfo)
                        val latLng = getCachedLocation()
                        // The cached point counts as missing when either coordinate is 0.0, which
                        // is the default from getCachedLocation. isFirstLoc stays true here, so
                        // the first failed fix recenters at zoom 11 and a later success still does.
                        if (latLng.latitude != 0.0 && latLng.longitude != 0.0 && isFirstLoc && !cachedLocShown) {
                            cachedLocShown = true
                            Log.e("MapView","使用上一次成功的定位")
                            zoomLevel = 11f
                            moveMapCenterToLatLng(latLng)
                        }
                    }
                }
            }
        }
        )
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置是否返回地址信息
        mLocationOption!!.setNeedAddress(true)
        //设置是否只定位一次
        mLocationOption!!.setOnceLocation(false)
        //设置是否强制刷新WIFI
        mLocationOption!!.setWifiActiveScan(true)
        //设置是否允许模拟位置
        mLocationOption!!.setMockEnable(false)
        //设置定位间隔,单位毫秒
        mLocationOption!!.setInterval(2000)
        //设置定位超时时间 单位ms
        mLocationOption!!.setHttpTimeOut(20000)
        //关闭定位缓存
        mLocationOption!!.setLocationCacheEnable(false)
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        mLocationClient!!.startLocation()
    }

    /**
     * Writes the point to the cache, then moves in two steps, first to zoomLevel and then to the
     * point, so the zoom stays at zoomLevel. Afterwards it tells the listener about the new
     * centre.
     */
    fun moveMapCenterToLatLng(latLng: LatLng) {
        storeLocationCache(latLng.longitude, latLng.latitude)
        Log.i("MapView", "move camera 3")
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel))

        Log.i("MapView", "move camera 4")
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(latLng.latitude, latLng.longitude)))
        if (listener != null) {
            listener!!.onLocationChanged(latLng)
        }
    }

    //显示当前位置
    fun showCurLocation() {
        isFirstLoc = true
        Log.i("MapView", "move camera 5")
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel))
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(mAMapLocation!!.latitude, mAMapLocation!!.longitude)))
    }


    /**
     * Removes the markers returned by mapScreenMarkers that carry the "store" tag, then adds one
     * marker per store that has coordinates. Stores without coordinates get no marker and no
     * storeMap entry.
     */
    fun showStores(data: List<StoreModel>) {
        val markers = aMap.mapScreenMarkers
        for (i in 0..markers.size - 1) {
            val m = markers[i]
            if ("store" == m.`object`) {
                m.remove()
            }
        }
        markerOptionsList = ArrayList<MarkerOptions>()
        val latLngList = ArrayList<LatLng>()
        for (s in data) {
            if (s.lat != null && s.lon != null) {
                // getMarkOptions dereferences runningDeviceCount with !! whenever deviceCount is
                // set, so a null count is stored on the model as 0 before the marker is built.
                if (s.runningDeviceCount == null) {
                    s.runningDeviceCount = 0
                }
                val lng = LatLng(s.lat!!, s.lon!!)
                val marker = getMarkOptions(s)
                marker.position(lng)
                marker.draggable(true)
                marker.title(s.storeName)
                markerOptionsList!!.add(marker)
                latLngList.add(lng)
                storeMap[lng] = s
            }
        }
        // The true argument asks AMap to fit the camera to the new markers. The delayed runnable
        // below may then replace that view.
        val markers1 = aMap.addMarkers(markerOptionsList, true)
        for (m in markers1) {
            // The tag lets the next showStores call tell store markers apart from other markers.
            m.`object` = "store"
        }

        markerOverlay = MarkerOverlay(aMap)
        // Runs 100 ms later. Framing is skipped when there are no markers or no location fix.
        // Otherwise the bounds come from getCurrentBounds with storeCount and showCenter, padded by
        // 50 px.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (markerOptionsList!!.size > 0 && aMap.myLocation != null) {
                    val bounds = markerOverlay!!.getCurrentBounds(LatLng((aMap.myLocation.latitude), (aMap.myLocation.longitude)), latLngList, storeCount,showCenter)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
                }
            }
        }, 100)
    }

    /**
     * A null deviceCount gives a green marker. Otherwise the icon depends on running over total.
     * For example, 0 of 5 is 0.0 and green, 1 of 3 is about 0.333, above 0.33, so yellow, and 2 of
     * 3 is about 0.667, above 0.66, so red.
     */
    private fun getMarkOptions(store: StoreModel): MarkerOptions {
        val total = store.deviceCount
        if (total == null) {
            val marker = MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    resources, R.drawable.store_green)))
            return marker
        } else {
            val runningCount = store.runningDeviceCount
            val rate = runningCount!! * 1.0 / store.deviceCount!!
            val drawable = if (rate <= 0.33) {
                R.drawable.store_green
            } else if (rate in 0.33..0.66) {
                R.drawable.store_yellow
            } else {
                R.drawable.store_red
            }
            val marker = MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    resources, drawable)))
            return marker
        }
    }

    /**
     * Animates over 200 ms with no completion callback, while the other camera changes in this
     * class jump without animation.
     */
    fun changeCamera(update: CameraUpdate) {
        aMap.animateCamera(update, 200, null)
    }
}
