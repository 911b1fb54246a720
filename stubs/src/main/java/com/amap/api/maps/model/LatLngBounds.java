// Stand-in for AMap's LatLngBounds (the AMap map SDK cannot run on a JVM): the rectangle between a
// south-west and a north-east corner, which CameraUpdateFactory.newLatLngBounds fits into the view.
package com.amap.api.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
