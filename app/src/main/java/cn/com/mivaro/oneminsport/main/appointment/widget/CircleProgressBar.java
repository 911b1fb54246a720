/*
 * Draws a grey full ring with a red arc over it whose sweep is the current value divided by the
 * maximum, starting at the top and running clockwise. Each setter only stores its value and
 * requests a redraw; nothing is animated.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条：当前值 / 最大值（预约已保留的秒数 / 最长保留秒数）
 */
public class CircleProgressBar extends View {

    private float maxValues = 100f;
    private float currentValues = 0f;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The stroke is 4 dp converted to pixels, and both rings share it.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF5555);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is the largest centred square inside the padding, inset by half the stroke so
        // the stroke is not clipped at the view's edges.
        float half = bgPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // A non-positive maximum or current value draws only the track, which also avoids dividing
        // by zero. The ratio is capped at 1, so overflow shows a full ring: with max 900, current
        // 450 sweeps 180 degrees and current 1200 sweeps 360.
        if (maxValues > 0f && currentValues > 0f) {
            float ratio = Math.min(1f, currentValues / maxValues);
            canvas.drawArc(oval, -90, 360 * ratio, false, progressPaint);
        }
    }
}
