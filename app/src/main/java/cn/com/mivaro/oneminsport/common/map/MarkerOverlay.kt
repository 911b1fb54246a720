package cn.com.mivaro.oneminsport.common.map

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds

/**
 * 地图上门店标记的显示范围
 */
class MarkerOverlay(private val aMap: AMap) {

    /**
     * Bounds that frame the count stores nearest to center, and center itself when showCenter is
     * true. With no stores the bounds hold center alone.
     */
    fun getCurrentBounds(center: LatLng, points: List<LatLng>, count: Int, showCenter: Boolean): LatLngBounds {
        val nearest = points.sortedBy { AMapUtils.calculateLineDistance(center, it) }.take(count)
        val framed = ArrayList<LatLng>(nearest)
        if (showCenter || framed.isEmpty()) {
            framed.add(center)
        }
        var south = framed[0].latitude
        var north = framed[0].latitude
        var west = framed[0].longitude
        var east = framed[0].longitude
        for (point in framed) {
            south = Math.min(south, point.latitude)
            north = Math.max(north, point.latitude)
            west = Math.min(west, point.longitude)
            east = Math.max(east, point.longitude)
        }
        return LatLngBounds(LatLng(south, west), LatLng(north, east))
    }
}
