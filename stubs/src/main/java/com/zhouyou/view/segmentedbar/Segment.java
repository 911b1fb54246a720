// Stand-in for SegmentedBarView's Segment (com.zhouyou.view.segmentedbar, not served by any
// registry): one coloured stretch of the bar, from min to max.
package com.zhouyou.view.segmentedbar;

public class Segment {

    final float min;
    final float max;
    final String description;
    final int color;

    public Segment(float min, float max, String description, int color) {
        this.min = min;
        this.max = max;
        this.description = description;
        this.color = color;
    }
}
