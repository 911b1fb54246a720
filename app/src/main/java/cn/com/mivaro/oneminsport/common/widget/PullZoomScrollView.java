/*
 * Makes a ScrollView whose header view grows while the user drags past the top and springs back on
 * release, and turns short taps into click callbacks for the tapped child row. initPullZoom must
 * run first: it records the header's resting height, width-to-height ratio and allowed height
 * range, and waits for layout if the header has no height yet. overScrollBy adds up the gesture's
 * movement, updates and clamps dragHeight, and resizes the header through resetZoomHeader while
 * pullState is PULLING. On UP or CANCEL, onTouchEvent calls onZoomReleased, which animates the
 * header back, and then handleViewClicked. An optional OnScrollListener receives drag offsets and
 * scroll positions.
 */
package cn.com.mivaro.oneminsport.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.com.mivaro.oneminsport.R;

/**
 * {@link ScrollView}的下拉缩放效果
 */
public class PullZoomScrollView extends ScrollView {
    /** ZoomView的高度 */
    private int headerHeight;

    /** 最大动画时间 */
    private static final int MAX_ANI_TIME = 375;

    /** ZoomView */
    private View mZoomView;
    /** 缩放的图片 */
    private View mZoomImage;

    /** ItemClick 监听 */
    private View.OnClickListener mOnClickListener;
    /** ScollView滑动意图的监听 */
    private OnScrollListener mOnScrollListener;

    /**
     * NONE means no zoom; PULLING means over-scroll deltas resize the header and the content stays
     * pinned at the top; RELEASE lasts while the spring-back animation plays and goes back to NONE
     * at its end.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;

    /** ZoomView当前拖拽的高度 */
    private int dragHeight = 0;
    /** ZoomView放大状态 开启;未开启(正在释放或完全释放) */
    private int pullState = STATE_NONE;
    /** ZoomView的宽高比 */
    private float mWhScale = 1;
    /** ZoomView是否纵向拉伸 */
    private boolean mVerticalStretchOnly;
    /** ZoomView允许的最大高度 */
    private float maxZoomHeight;
    /** ZoomView允许的最小高度 */
    private float minZoomHeight;
    /** 点击下的时间 */
    private long clickDownTime = 0;
    /** 本次拖动要处理的距离 */
    private float thisDragDistance;

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads verticalStretchOnly; true makes the image
        // stretch only in height and keep the header's width.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullZoomScrollView);
        mVerticalStretchOnly = a.getBoolean(R.styleable.PullZoomScrollView_verticalStretchOnly, false);
        a.recycle();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is not attached to this view: handleViewClicked calls it with the tapped
        // child of the content as its argument.
        mOnClickListener = l;
    }

    /**
     * 设置ScollView滑动意图的监听
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 初始化Zoom组件 ZoomHeader 最小和最大高可拖拽
     *
     * @param zoomView ZoomView
     */
    public void initPullZoom(final View zoomView) {
        initPullZoom(zoomView, null, 0, 0);
    }

    /**
     * 初始化Zoom组件 ZoomHeader 最小和最大高可拖拽
     *
     * @param zoomView  ZoomView
     */
    public void initPullZoom(final View zoomView, final View zoomImage, final int minZoomHeight,
            final int maxZoomHeight) {
        mZoomView = zoomView;
        mZoomImage = zoomImage;
        // When no separate image is given and the header is an ImageView, header and image are the
        // same view, and resetZoomHeader then resizes it only through the image branch.
        if (mZoomImage == null && mZoomView instanceof ImageView) {
            mZoomImage = mZoomView;
        }
        headerHeight = mZoomView.getHeight();
        // A zero height means the header is not laid out yet: the listener runs this method again
        // after layout and removes itself so it fires once.
        if (0 == headerHeight) {
            mZoomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    initPullZoom(zoomView,zoomImage,minZoomHeight,maxZoomHeight);
                    mZoomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // For example, a 1080 by 540 header gives a ratio of 2.0, which resetZoomHeader uses
            // to keep the image's proportions.
            mWhScale = 1.0f * mZoomView.getWidth() / mZoomView.getHeight();

            // ZoomHeader可以拖拽的最小高度
            if (minZoomHeight == 0) {
                // An argument of 0 selects the defaults: half the resting height (540 gives 270)
                // as the minimum and the screen height as the maximum.
                this.minZoomHeight = headerHeight / 2;
            } else {
                this.minZoomHeight = minZoomHeight;
            }
            // ZoomHeader可以拖拽的最大高度
            if (maxZoomHeight == 0) {
                this.maxZoomHeight = getResources().getDisplayMetrics().heightPixels;
            } else {
                this.maxZoomHeight = maxZoomHeight;
            }
        }
    }

    ValueAnimator valueAnimator;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 容错 没有使用initPullZoom进行重要组件初始化
        if (null != mZoomView) {
            // This timestamp feeds the 800 ms tap check in handleViewClicked.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 点击下的时间
                clickDownTime = System.currentTimeMillis();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                onZoomReleased();
                handleViewClicked(ev);
            }
        }
        // Every event still reaches ScrollView, so normal scrolling and flinging go on beside the
        // zoom handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 处理ScrollView子View的点击事件
     *
     * @param ev
     */
    private void handleViewClicked(MotionEvent ev) {
        // 本次拖动的距离小于10像素 且 点击小于800毫秒
        if ((thisDragDistance < 10) && (System.currentTimeMillis() < (clickDownTime + 800))) {
            // ScrollView里的第一个子控件
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            // 上次绘制控件的高度之后
            float lastViewBottom = 0f;

            // Children are hit-tested by stacking the heights of visible children from 0, against the
            // touch moved by the page's scroll. GONE children take no space, so they are skipped. A
            // touch exactly on a boundary goes to the upper child.
            float y = ev.getY() + getScrollY();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (View.GONE == viewGroup.getChildAt(i).getVisibility()) {
                    continue;
                }
                // 判断点击点Y值的所在区间
                if (y >= lastViewBottom
                        && y <= (lastViewBottom + viewGroup.getChildAt(i).getHeight())) {
                    // 触发click的View
                    if (null != mOnClickListener) {
                        mOnClickListener.onClick(viewGroup.getChildAt(i));
                    }
                    break;
                }
                // 恒定值累加法
                lastViewBottom += viewGroup.getChildAt(i).getHeight();
            }
        }
        // Resetting here makes each gesture's movement count start from zero, since overScrollBy
        // only ever adds to it.
        thisDragDistance = 0f;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // This adds absolute deltas, so moving down 6 px and back up 6 px counts as 12 and is no
        // longer a tap.
        thisDragDistance += Math.abs(deltaY);
        // Zoom starts on a downward pull (negative deltaY) at scrollY 0, or on an upward drag at
        // the top when the content is shorter than the view, which can shrink the header toward
        // the minimum. Once PULLING, every delta is taken.
        if ((deltaY < 0 && (scrollY == 0)) && (pullState == STATE_NONE)
                || (deltaY > 0 && getChildAt(0).getHeight() > 0 && getChildAt(0).getHeight() < getHeight()
                        && scrollY == 0 && pullState == STATE_NONE)
                || (pullState == STATE_PULLING)) {
            // deltaY is negative when pulling down, so the header grows; with a 540 px header, two
            // deltas of -30 give dragHeight 60 and a height of 600.
            dragHeight -= deltaY;
            // 判断是否低于最小值
            if ((headerHeight + dragHeight) <= minZoomHeight) {
                // Clamping keeps the header between the minimum and maximum; with a minimum of 270
                // and a header of 540, dragHeight cannot go below -270.
                dragHeight = (int) (minZoomHeight - headerHeight);
            }
            // 判断是否超过最大值
            if ((headerHeight + dragHeight) >= maxZoomHeight) {
                dragHeight = (int) (maxZoomHeight - headerHeight);
            }
            // ScrollView是下拉 扩大ZoomHeader
            if (pullState == STATE_PULLING) {
                // The delta that starts a pull only sets the state to PULLING, so resizing begins
                // with the next delta.
                resetZoomHeader(headerHeight + dragHeight);
            }
            pullState = STATE_PULLING;
        }
        // 附加效果 ScrollView总是处于顶部
        deltaY = pullState == STATE_PULLING ? 0 : deltaY;

        if (null != mOnScrollListener) {
            // ZoomHeader位移拖拽距离
            mOnScrollListener.onDragChange(dragHeight);
        }
        // While PULLING, deltaY has been set to 0, so the content stays at the top instead of
        // over-scrolling.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollListener) {
            // t is the new vertical scroll offset.
            mOnScrollListener.onScroll(t);
        }
    }

    /** 重置ZoomHeader的大小 */
    private void resetZoomHeader(int height) {
        if (null == mZoomView) {
            return;
        }
        // If the header and the image are different views, the header's own height changes here;
        // if they are the same view, only the image block below resizes it.
        if (null == mZoomImage || mZoomView.hashCode() != mZoomImage.hashCode()) {
            mZoomView.getLayoutParams().height = height;
            mZoomView.requestLayout();
        }
        if (null != mZoomImage) {
            // The cast requires the image's parent to give it margin layout params.
            ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) mZoomImage.getLayoutParams());
            // Unless verticalStretchOnly is set, the width follows the ratio and never drops below
            // the resting width. With ratio 2.0, header 540 and height 600, the width is 1200 and
            // the left margin is -(1200-1080)/2 = -60, which centres the overflow. Shrinking keeps
            // the width at 1080 and the margin at 0.
            float newWidth = mVerticalStretchOnly ? mZoomView.getWidth() : mWhScale * height;
            newWidth = mVerticalStretchOnly || newWidth >= mWhScale * headerHeight ? newWidth : mWhScale * headerHeight;
            lp.width = (int) newWidth;
            lp.height = height;
            int ml = 0 - (int) ((newWidth - mWhScale * headerHeight) / 2);
            lp.leftMargin = ml > 0 ? 0 : ml;
            mZoomImage.requestLayout();
        }
    }

    /** 释放ScrollView，ZoomHeader自动回弹到原来的大小 */
    private void onZoomReleased() {
        if (null == mZoomView) {
            return;
        }
        dragHeight = 0;
        pullState = STATE_RELEASE;

        // If an animator from an earlier release exists, the header snaps back to its resting size
        // and that animator is cancelled before a new one is built.
        if (valueAnimator != null) {
            resetZoomHeader(headerHeight);
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // 定义回弹属性动画
        valueAnimator = ValueAnimator.ofInt(mZoomView.getHeight(), headerHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // 设置动画的运行时间以ZoomView被拉伸的距离来定

        int time = MAX_ANI_TIME;
        // The duration scales with the stretch when the stretch is smaller than the resting
        // height: pulling a 540 px header to 810 gives 270/540*375 = 187 ms. A larger stretch uses
        // the full 375 ms.
        float diff = Math.abs(mZoomView.getHeight()) - Math.abs(headerHeight);
        if (Math.abs(diff) < Math.abs(headerHeight)) {
            time = (int) Math.abs(diff / headerHeight * MAX_ANI_TIME);
        }
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                resetZoomHeader(animatedValue);
                if (null != mOnScrollListener) {
                    // This reports the offset from rest, which shrinks toward 0 as the header
                    // settles.
                    mOnScrollListener.onDragChange(animatedValue - headerHeight);
                }
                // The state goes back to NONE only at the animation's end, so a new pull cannot
                // start while the spring-back is still playing.
                if (animation.getAnimatedFraction() == 1) {
                    pullState = STATE_NONE;
                }
            }
        });

        valueAnimator.start();

    }

    /** ScollView滑动意图的监听 */
    public interface OnScrollListener {

        /** ZoomHeader 位移拖拽距离diff个单位 */
        void onDragChange(int diff);

        /** ScollView滑动 */
        void onScroll(int scrollY);
    }
}
