/*
 * TextView that animates a percentage to a target value over a fixed 2000ms with linear timing.
 * currentPercent keeps the last value shown, so each new target starts from where the text is. A
 * running animation is cancelled before the next one starts.
 */
package cn.com.mivaro.oneminsport.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 百分比文字，数值平滑变化到目标值（如 0% → 100%）
 */
public class AnimTextView extends TextView {

    private static final long DURATION = 2000;

    private float currentPercent = 0f;
    private ValueAnimator animator;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 平滑显示到目标百分比
     *
     * @param percent 目标值，0到1
     */
    public void setSmoothPercent(float percent) {
        // e.g. 1.3 becomes 1 and ends at "100%".
        percent = Math.max(0f, Math.min(1f, percent));
        if (animator != null) {
            animator.cancel();
        }
        // Interrupted at 40% and given 0.6, it runs 40%→60% over the full 2000ms.
        animator = ValueAnimator.ofFloat(currentPercent, percent);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPercent = (float) animation.getAnimatedValue();
                // e.g. 0.456 rounds to "46%".
                setText(Math.round(currentPercent * 100) + "%");
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames to a detached view; currentPercent keeps its last value.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
