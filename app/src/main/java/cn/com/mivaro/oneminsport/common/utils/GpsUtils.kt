/*
 * Converts GCJ-02 coordinates back to WGS-84 in one approximate step. transform computes the
 * forward WGS-84 to GCJ-02 shift at the given point. gcj02_To_Gps84 subtracts that shift instead
 * of solving for the exact inverse, which works because the shift changes little over a distance
 * as small as itself. Points outside a latitude/longitude box are never shifted.
 */
package cn.com.mivaro.oneminsport.common.utils

/**
 * 坐标转换：高德地图使用的火星坐标（GCJ-02）转 GPS 坐标（WGS-84）
 */
object GpsUtils {

    private const val PI = 3.1415926535897932384626
    // 克拉索夫斯基椭球长半轴
    private const val A = 6378245.0
    // 椭球第一偏心率的平方
    private const val EE = 0.00669342162296594323

    /**
     * GCJ-02 转 WGS-84，返回 [纬度, 经度]。中国境外的坐标不偏移，原样返回。
     */
    fun gcj02_To_Gps84(lat: Double, lon: Double): DoubleArray {
        val gcj = transform(lat, lon)
        // e.g. lat 30.0 that transform moves to 30.002 gives 2 × 30.0 − 30.002 = 29.998.
        return doubleArrayOf(lat * 2 - gcj[0], lon * 2 - gcj[1])
    }

    private fun transform(lat: Double, lon: Double): DoubleArray {
        if (outOfChina(lat, lon)) {
            return doubleArrayOf(lat, lon)
        }
        // Both polynomials take offsets from 105°E, 35°N.
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = Math.sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        // Turns the offset into degrees with the meridian radius of curvature; the next line uses
        // the parallel's radius A/sqrtMagic·cos(lat).
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lon + dLon)
    }

    private fun outOfChina(lat: Double, lon: Double): Boolean {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
