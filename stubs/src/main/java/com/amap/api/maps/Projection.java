// Part of the AMap map stand-in (the AMap map SDK cannot run on a JVM): the Web Mercator projection
// that the stand-in's camera fitting, drawing and marker taps share.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

final class Projection {

    private Projection() {
    }

    /** x in px of a 256 px wide world (zoom 0). */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0 * 256.0;
    }

    /** y in px of a 256 px high world (zoom 0). */
    static double y(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0;
    }

    static LatLng latLng(double x, double y) {
        double longitude = x / 256.0 * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / 256.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
