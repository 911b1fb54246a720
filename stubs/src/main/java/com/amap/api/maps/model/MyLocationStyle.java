// Stand-in for AMap's MyLocationStyle (the AMap map SDK cannot run on a JVM): keeps the style of the
// my-location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
