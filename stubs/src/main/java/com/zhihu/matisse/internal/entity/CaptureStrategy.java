// Stand-in for Matisse's CaptureStrategy (Matisse is not served by any registry): where a photo taken
// in the picker would be stored; the stand-in picker takes no photos.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    private final boolean isPublic;
    private final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
