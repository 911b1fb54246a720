/*
 * ScrollView that passes each change in its scroll position to one listener, giving scroll
 * callbacks on API levels that lack setOnScrollChangeListener.
 */
package cn.com.mivaro.oneminsport.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView（API 23 以下没有 setOnScrollChangeListener）
 */
public class API23ScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    /**
     * One listener at a time; null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public API23ScrollView(Context context) {
        super(context);
    }

    public API23ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public API23ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t, in pixels, is passed on; horizontal and old values
            // are dropped.
            onScrollListener.onScrollChanged(t);
        }
    }
}
