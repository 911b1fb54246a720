/*
 * A ring progress view that animates to each new percentage instead of jumping. setSmoothPercent
 * clamps the target, cancels any running animation and animates from the current percent, storing
 * each frame's value and redrawing. onDraw sweeps percent × 360 degrees clockwise from the top
 * over a translucent track.
 */
package cn.com.mivaro.oneminsport.main.sport.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（运动页的圈数进度），进度平滑变化
 */
public class CircleProgressView extends View {

    /**
     * Animation length in milliseconds, the same for every change however large.
     */
    private static final long DURATION = 600;

    private float percent = 0f;
    private ValueAnimator animator;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A 6 dp stroke in pixels, used for both rings.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF76E4FF);
    }

    /**
     * 平滑变化到目标进度
     *
     * @param target 0到1
     */
    public void setSmoothPercent(float target) {
        // Out-of-range targets are clamped: 1.4 becomes 1 and −0.2 becomes 0.
        target = Math.max(0f, Math.min(1f, target));
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current percent, which may be mid-animation, keeps the arc continuous.
        // If a run from 0.3 to 0.8 is retargeted to 0.5 when it has reached 0.6, the arc animates
        // from 0.6 down to 0.5.
        animator = ValueAnimator.ofFloat(percent, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is the largest centred square inside the padding, inset by half the stroke so
        // the stroke stays within the view.
        float half = bgPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // At zero, only the track is drawn.
        if (percent > 0f) {
            canvas.drawArc(oval, -90, 360 * percent, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it no longer updates a detached view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
