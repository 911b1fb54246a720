// Stand-in for SegmentedBarView (com.zhouyou.view.segmentedbar, not served by any registry): a bar
// drawn from its segments, with a marker and its label at the value.
package com.zhouyou.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SegmentedBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Segment> segments = new ArrayList<>();
    private boolean showDescriptionText = true;
    private Float value;
    private String valueText;

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDescriptionText(boolean show) {
        this.showDescriptionText = show;
        invalidate();
    }

    /** The marker's place on the bar's scale and the text shown above it. */
    public void setValue(Float value, String valueText) {
        this.value = value;
        this.valueText = valueText;
        invalidate();
    }

    public void setSegments(List<Segment> segments) {
        this.segments.clear();
        this.segments.addAll(segments);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Segment s : segments) {
            min = Math.min(min, s.min);
            max = Math.max(max, s.max);
        }
        float span = max > min ? max - min : 1;
        float textSize = 12 * density;
        float barTop = getPaddingTop() + textSize + 10 * density;
        float barBottom = barTop + 12 * density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Segment s : segments) {
            float x1 = left + (s.min - min) / span * (right - left);
            float x2 = left + (s.max - min) / span * (right - left);
            paint.setColor(s.color);
            canvas.drawRect(x1, barTop, x2, barBottom, paint);
            if (showDescriptionText && s.description != null && !s.description.isEmpty()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(s.description, (x1 + x2) / 2, barBottom + textSize + 4 * density, paint);
            }
        }
        if (value != null) {
            float x = left + (Math.max(min, Math.min(max, value)) - min) / span * (right - left);
            paint.setColor(Color.DKGRAY);
            Path marker = new Path();
            marker.moveTo(x - 5 * density, barTop - 8 * density);
            marker.lineTo(x + 5 * density, barTop - 8 * density);
            marker.lineTo(x, barTop - 2 * density);
            marker.close();
            canvas.drawPath(marker, paint);
            if (valueText != null) {
                canvas.drawText(valueText, x, barTop - 10 * density, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + 54 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }
}
