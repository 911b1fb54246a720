// Stand-in for AMap's CameraUpdate (the AMap map SDK draws through native libraries that a JVM cannot
// load, so the map classes are plain Java stand-ins): one camera move, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, from the current one, in a view of width x height px. */
    CameraPosition applyTo(CameraPosition current, int width, int height) {
        if (bounds != null) {
            return fit(current, width, height);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? clampZoom(zoom) : current.zoom;
        return new CameraPosition(newTarget, newZoom, 0f, 0f);
    }

    private CameraPosition fit(CameraPosition current, int width, int height) {
        double x1 = Projection.x(bounds.southwest.longitude);
        double x2 = Projection.x(bounds.northeast.longitude);
        double y1 = Projection.y(bounds.southwest.latitude);
        double y2 = Projection.y(bounds.northeast.latitude);
        LatLng centre = Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2);
        double dx = Math.abs(x2 - x1);
        double dy = Math.abs(y2 - y1);
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w <= 0 || h <= 0 || (dx == 0 && dy == 0)) {
            // Nothing to fit into, or a single point: centre on it at the current zoom.
            return new CameraPosition(centre, current.zoom, 0f, 0f);
        }
        // At zoom z the world is 256 * 2^z px wide; x and y above are in zoom-0 px.
        double scale = Math.min(dx == 0 ? Double.MAX_VALUE : w / dx, dy == 0 ? Double.MAX_VALUE : h / dy);
        float newZoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        return new CameraPosition(centre, newZoom, 0f, 0f);
    }

    private static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(20f, zoom));
    }
}
