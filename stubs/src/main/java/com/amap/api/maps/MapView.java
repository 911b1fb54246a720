// Stand-in for AMap's MapView. The AMap map SDK draws the map through native libraries built for
// Android devices, which a JVM cannot load, and a map renderer is not rebuilt here: this is a plain
// view that holds one AMap, draws its markers and the my-location dot on a blank background, and
// passes marker taps on.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.stopMyLocation();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle((float) map.screenX(p), (float) map.screenY(p), 8 * density, paint);
        }
        if (map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle((float) map.screenX(me), (float) map.screenY(me), 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY(), 16 * getResources().getDisplayMetrics().density);
        }
        return true;
    }
}
