// Stand-in for PhotoView 2.x's PhotoView (its package com.github.chrisbanes.photoview). Only the
// 1.2.4 release, package uk.co.senab.photoview, is served; this class is that view under the 2.x name,
// so the zoom and pan behaviour is 1.2.4's.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
