// Stand-in for AMap's BitmapDescriptor (the AMap map SDK cannot run on a JVM): a marker's icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
