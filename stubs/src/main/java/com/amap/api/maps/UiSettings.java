// Stand-in for AMap's UiSettings (the AMap map SDK cannot run on a JVM): keeps the settings.
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    UiSettings() {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        this.logoBottomMargin = margin;
    }
}
