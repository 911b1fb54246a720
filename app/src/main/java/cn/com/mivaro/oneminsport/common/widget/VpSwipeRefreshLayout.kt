/*
 * Swipe-to-refresh container that passes horizontal drags to its children, such as a view pager,
 * and keeps vertical pulls for refreshing. ACTION_DOWN records where the touch started, and each
 * move is measured from that point.
 */
package cn.com.mivaro.oneminsport.common.widget

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * @desc vp嵌套下拉刷新
 */
class VpSwipeRefreshLayout(context: Context?,
                           attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    /**
     * Set once a gesture is judged horizontal. It stays set for the rest of that gesture so later
     * moves skip the check, and DOWN, UP or CANCEL clear it.
     */
    private var mIsVpDragger = false
    private var mTouchSlop: Int = 0
    private var startX = 0f
    private var startY = 0f

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
                mIsVpDragger = false
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> mIsVpDragger = false
            MotionEvent.ACTION_MOVE -> {
                if (mIsVpDragger) {
                    return false
                }
                val endY = ev.y
                val endX = ev.x
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                // A move wider than the touch slop and more horizontal than vertical, for example
                // 20 px across and 5 down, is left to the child by not intercepting.
                if (disX > mTouchSlop && disX > disY) {
                    mIsVpDragger = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
