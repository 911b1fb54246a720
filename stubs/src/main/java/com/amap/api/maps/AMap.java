// Stand-in for AMap's AMap (the AMap map SDK draws through native libraries that a JVM cannot load,
// so the map is a plain view, MapView, and this class keeps what the app sets on it): the camera,
// the markers, the my-location style and layer, the listeners; it calls the map-loaded listener
// once and makes a screenshot of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    Location myLocation;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean loadReported;

    AMap(MapView view) {
        this.view = view;
    }

    /** Applies the move at once; the camera listener hears of it from the main looper, as from the render thread. */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera, view.getWidth(), view.getHeight());
        view.invalidate();
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The my-location layer takes the device's position from an AMapLocationClient of its own. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationClient = new AMapLocationClient(view.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(1000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null && location.getErrorCode() == 0) {
                        Location l = new Location("amap");
                        l.setLatitude(location.getLatitude());
                        l.setLongitude(location.getLongitude());
                        myLocation = l;
                        view.invalidate();
                    }
                }
            });
            locationClient.startLocation();
        } else {
            stopMyLocation();
            myLocation = null;
            view.invalidate();
        }
    }

    void stopMyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** The map is ready at once; the listener set by then is called once, from the main looper. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (!loadReported) {
            loadReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** Null until the my-location layer has a position. */
    public Location getMyLocation() {
        return myLocation;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** One marker per option, in order; with moveToCenter the camera then shows them all. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        if (options == null) {
            return added;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (MarkerOptions o : options) {
            Marker marker = new Marker(o, markers);
            markers.add(marker);
            added.add(marker);
            LatLng p = marker.getPosition();
            if (p != null) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        if (moveToCenter && minLat <= maxLat) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng)), 0));
        } else {
            view.invalidate();
        }
        return added;
    }

    /** Draws the view into a bitmap; status 1 with the bitmap, or 0 and null while the view has no size. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int status = 0;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    status = 1;
                }
                listener.onMapScreenShot(bitmap, status);
            }
        });
    }

    /** A tap on the view at (x, y) px: the marker drawn there, if any, goes to the marker listener. */
    void tap(float x, float y, float radius) {
        Marker hit = null;
        double best = radius * radius;
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            double dx = screenX(p) - x;
            double dy = screenY(p) - y;
            if (dx * dx + dy * dy <= best) {
                best = dx * dx + dy * dy;
                hit = m;
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        }
    }

    double screenX(LatLng p) {
        double scale = Math.pow(2, camera.zoom);
        return view.getWidth() / 2.0 + (Projection.x(p.longitude) - Projection.x(camera.target.longitude)) * scale;
    }

    double screenY(LatLng p) {
        double scale = Math.pow(2, camera.zoom);
        return view.getHeight() / 2.0 + (Projection.y(p.latitude) - Projection.y(camera.target.latitude)) * scale;
    }
}
