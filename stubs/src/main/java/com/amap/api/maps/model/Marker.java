// Stand-in for AMap's Marker (the AMap map SDK cannot run on a JVM): a marker on the map, made by
// AMap.addMarkers from its MarkerOptions.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> onMap;
    private Object object;

    /** Made by AMap.addMarkers; onMap is the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        onMap.remove(this);
    }
}
