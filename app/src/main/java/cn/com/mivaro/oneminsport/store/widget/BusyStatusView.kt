/*
 * Draws a horizontal 24-hour strip of store busyness, one colored block per hour with hour labels
 * and tick marks, to sit inside a HorizontalScrollView. Setting storeInfo triggers a redraw, and
 * draw reads its per-hour busy counts and device count to pick each block's color. All sizes come
 * from HOUR_WIDTH, fixed in init from the label width, so onMeasure, the scroll offset and the
 * drawing share one grid. Shortly after construction a delayed task scrolls the parent so the
 * current hour sits at screen center.
 */
package cn.com.mivaro.oneminsport.store.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import cn.com.mivaro.oneminsport.R
import com.veldavia.sports.models.store.StoreModel
import java.util.Calendar

/**
 * 店铺繁忙状态表示控件
 */
class BusyStatusView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val mPaint: Paint = Paint()
    var storeInfo: StoreModel? = null
    set(value) {
        field = value
        // postInvalidate lets the setter be called from a non-UI thread and still schedule a
        // redraw.
        postInvalidate()
    }

    private val HEIGHT: Int
    private val FONT_SIZE: Float
    private val HOUR_WIDTH: Int

    init {
        mPaint.isAntiAlias = true
        HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, resources.displayMetrics).toInt()
        FONT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        mPaint.textSize = FONT_SIZE
        // Each hour slot is one and a half times the width of a padded label so neighbouring
        // labels do not touch; a 60 px label gives a 90 px slot.
        HOUR_WIDTH = (1.5f * mPaint.measureText(" 00:00 ")).toInt()
        // When this fires, the cast in autoScrollToCurrentHours requires the parent to be a
        // HorizontalScrollView.
        Handler().postDelayed({ autoScrollToCurrentHours() }, 800)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //让控件宽度容纳24小时和一截以上的小时间隔
        setMeasuredDimension(24 * HOUR_WIDTH + HOUR_WIDTH / 2, HEIGHT)
    }

    private fun autoScrollToCurrentHours() {
        super.onAttachedToWindow()
        val parentView = parent as HorizontalScrollView
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Puts the current hour's divider at screen center: with HOUR_WIDTH 100, hour 9 and a 1080
        // px screen the target x is 900 + 50 - 540 = 410.
        parentView.smoothScrollTo(currentHour * HOUR_WIDTH + HOUR_WIDTH / 2 - resources.displayMetrics.widthPixels / 2, 0)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        //测量文字高度以定位小时
        val fh = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top

        for (hour in 0..23) {
            // Blocks are shifted by half a slot so the first label, centered on its divider, fits;
            // the last block ends at 24.5 slots, the measured width.
            val hourStartPosition = hour * HOUR_WIDTH + HOUR_WIDTH * 0.5f

            var color = resources.getColor(R.color.green_bg)
            storeInfo?.let { store ->
                store.storeBusyInfo?.let { info ->
                    val busyMinutes = info[hour]
                    val minutes = 60 * (store.deviceCount ?: 0)//该时间应该容纳的最大次数
                    // Hours without data keep the default green; with 2 devices the limit is 120,
                    // so a count of 30 is light green, 60 yellow and 90 orange. With no devices
                    // the limit is 0 and any non-negative count is orange.
                    if (busyMinutes != null) {
                        if (busyMinutes < 0.33f * minutes) {
                            color = resources.getColor(R.color.lightgreen)
                        } else if (busyMinutes < 0.66f * minutes) {
                            color = resources.getColor(R.color.yellow_rule)
                        } else {
                            color = resources.getColor(R.color.orange)
                        }
                    }
                }
            }
            mPaint.style = Paint.Style.FILL
            mPaint.color = color
            canvas!!.drawRect(RectF(hourStartPosition, 0f, hourStartPosition + HOUR_WIDTH, 1f * height), mPaint)

            //画分隔线
            mPaint.strokeWidth = 1.2f * resources.displayMetrics.density
            mPaint.color = Color.parseColor("#666666")
            mPaint.style = Paint.Style.STROKE
            canvas.drawLine(hourStartPosition, fh, hourStartPosition, 1f * HEIGHT, mPaint)

            //画半小时分割线
            mPaint.strokeWidth = 0.75f * resources.displayMetrics.density
            canvas.drawLine(hourStartPosition + HOUR_WIDTH / 2, HEIGHT * 2 / 3f, hourStartPosition + HOUR_WIDTH / 2, 1f * HEIGHT, mPaint)

            //写小时文字
            val text = (if (hour < 10) "0" else "") + hour + ":00"
            mPaint.textAlign = Paint.Align.CENTER
            mPaint.style = Paint.Style.FILL
            // Using the negated font top as baseline puts the label's top edge at the view top,
            // above the divider that starts at fh.
            canvas.drawText(text, hourStartPosition, 0 - mPaint.fontMetrics.top, mPaint)
        }
    }
}
