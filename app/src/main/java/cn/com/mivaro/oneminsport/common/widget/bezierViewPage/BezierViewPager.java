/*
 * A ViewPager whose swipe handling can be switched off. When touchable is false, both touch
 * callbacks return false without calling the ViewPager versions, so the pager neither intercepts
 * nor consumes gestures. Paging from code still works.
 */
package cn.com.mivaro.oneminsport.common.widget.bezierViewPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播 ViewPager，可以关闭手势滑动
 */
public class BezierViewPager extends ViewPager {

    private boolean touchable = true;

    public BezierViewPager(Context context) {
        super(context);
    }

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不响应滑动
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }
}
