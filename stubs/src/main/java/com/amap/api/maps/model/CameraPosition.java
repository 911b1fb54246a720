// Stand-in for AMap's CameraPosition (the AMap map SDK cannot run on a JVM): where the map looks.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    private final float tilt;
    private final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
