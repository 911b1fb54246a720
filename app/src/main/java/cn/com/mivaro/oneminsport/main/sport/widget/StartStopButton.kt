/*
 * An image button that runs in one of two modes, chosen by setStartButton or setStopButton. In
 * start mode, lifting the finger calls the start listener at once. In stop mode, pressing starts a
 * linear animation lasting PRESS_SECS seconds, and its progress is drawn as a ring that fills
 * clockwise from the top. The stop listener fires when the animation reaches its end. Lifting
 * early cancels the ring and shows a centred hint toast. All of this runs in onTouch, which shares
 * mAniPercent and the animator with draw.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import cn.com.mivaro.oneminsport.R

class StartStopButton(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs), View.OnTouchListener {
    /**
     * Starts at 0, the same value as BTN_START, but no start listener is set until setStartButton
     * is called.
     */
    private var mButtonType: Int = 0
    private var mStartListener: View.OnClickListener? = null
    private var mStopListener: View.OnClickListener? = null
    /**
     * Fraction of the ring to draw, 0 to 1, written by the animator and reset by stopPressAni.
     */
    private var mAniPercent: Float = 0.toFloat()
    private val mPaint: Paint
    private val mRect: RectF
    private var mToast: Toast? = null

    private var animator: ValueAnimator? = null

    init {
        setOnTouchListener(this)
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = Color.parseColor("#8fc31f")
        mPaint.style = Paint.Style.STROKE
        // The ring stroke is 5dp wide.
        mPaint.strokeWidth = 5 * context!!.resources.displayMetrics.density
        mRect = RectF()
    }

    fun setStartButton(clickListener: View.OnClickListener) {
        setImageResource(R.drawable.btn_sports_start)
        mStartListener = clickListener
        mButtonType = BTN_START
    }

    fun setStopButton(clickListener: View.OnClickListener) {
        setImageResource(R.drawable.btn_sports_end)
        mStopListener = clickListener
        mButtonType = BTN_STOP
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // The ring bounds are computed once, on the first draw after layout, as fixed fractions of
        // the view size; a left of 0 means not yet computed. e.g. width 268 gives left 20 and
        // right 248.
        if (width > 0 && mRect.left == 0.toFloat()) {
            mRect.left = width * 20f / 268
            mRect.top = height * 21f / 342
            mRect.right = width * 248f / 268
            mRect.bottom = height * 236f / 342
        }
        if (mRect.left == 0f) {
            return
        }
        // Sweeps clockwise from the top (-90°); a progress of 0.5 draws half the ring.
        canvas!!.drawArc(mRect, -90f, 360 * mAniPercent, false, mPaint)
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent!!.action == MotionEvent.ACTION_UP) {
            if (mButtonType == BTN_START) {
                if (mStartListener != null) mStartListener!!.onClick(view)
            } else if (mButtonType == BTN_STOP) {
                // A release after the animation has completed leaves the full ring and shows no
                // hint.
                if (mAniPercent < 1) {
                    // The old toast is cancelled so repeated short taps don't queue up hints.
                    mToast?.cancel()
                    mToast = Toast.makeText(context, String.format("长按%d秒结束运动", PRESS_SECS), Toast.LENGTH_LONG)
                    mToast?.setGravity(Gravity.CENTER, 0, 0)
                    mToast?.show()
                    stopPressAni()
                }
            }
        }
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            if (mButtonType == BTN_STOP) {
                // Any running animation is cancelled so that a new press starts again from 0.
                animator?.cancel()
                mToast?.cancel()
                animator = ValueAnimator.ofFloat(0f, 1f)
                animator?.interpolator = LinearInterpolator()
                animator?.duration = (PRESS_SECS * 1000).toLong()
                animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animator: ValueAnimator) {
                        mAniPercent = animator.animatedValue as Float
                        postInvalidate()
                        // The stop listener is called from the update callback when the animated
                        // fraction reaches 1, and it receives the touched view.
                        if (animator.animatedFraction == 1f && mStopListener != null) {
                            mStopListener!!.onClick(view)
                        }
                    }

                })
                animator?.start()
            }
        }
        // A parent taking the gesture ends the press as a release would, without the hint.
        if (motionEvent.action == MotionEvent.ACTION_CANCEL) stopPressAni()
        // Returning true consumes every event, so this view keeps getting MOVE, UP and CANCEL
        // after DOWN, and ImageView's own click handling is never reached.
        return true
    }

    private fun stopPressAni() {
        animator?.cancel()
        mAniPercent = 0f
        postInvalidate()
    }

    companion object {
        private val BTN_START = 0
        private val BTN_STOP = 1
        /**
         * Sets both the hold duration and the number shown in the hint toast.
         */
        private val PRESS_SECS = 1
    }

}
