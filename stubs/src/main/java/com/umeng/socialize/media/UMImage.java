// Stand-in for Umeng share's UMImage (the Umeng SDKs are not served by any registry): keeps the
// image to share (a drawable id, a URL or a bitmap) with its title, description and thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    final int drawableId;
    final String url;
    final Bitmap bitmap;
    private String title;
    String description;
    UMImage thumb;

    public UMImage(Context context, int drawableId) {
        this(drawableId, null, null);
    }

    public UMImage(Context context, String url) {
        this(0, url, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(0, null, bitmap);
    }

    private UMImage(int drawableId, String url, Bitmap bitmap) {
        this.drawableId = drawableId;
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        String source = bitmap != null ? "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()
                : url != null ? url : "drawable " + drawableId;
        return "UMImage{" + source + ", title=" + title + ", description=" + description
                + (thumb != null ? ", thumb=" + thumb : "") + "}";
    }
}
