/*
 * Draws a vertical list of kilometre paces as horizontal rounded bars, each with its kilometre
 * index and an hh:mm:ss time written over it. Bar length is scaled against a ceiling in seconds
 * that the chartData setter raises in 300-second steps. Setting chartData both redraws and
 * re-measures, because onMeasure gives each pace one section of height. Row sizes in onDraw and
 * onMeasure both come from the paint's font metrics, so the text size set in init fixes the whole
 * row geometry. With no paces the view takes a fixed 80dp height and draws a centred message
 * instead.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import cn.com.mivaro.oneminsport.R

import com.veldavia.sports.models.sports.SportsChartDataModel

/**
 * 配速图表
 */
class PaceChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val mPaint: Paint = Paint()
    private var mTextSize: Float
    /**
     * Ceiling in seconds for bar length; starts at 600 and is changed only by the chartData
     * setter, which only raises it.
     */
    private var maxPaceTime = 600

    init {
        mPaint.isAntiAlias = true
        // Converts the 12sp font size to pixels; the context must be non-null here or the `!!`
        // throws.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE, context!!.resources.displayMetrics)
        mPaint.textSize = mTextSize
    }

    var chartData: SportsChartDataModel? = null
        set(chartData) {
            field = chartData
            // 计算最大时间  秒
            chartData!!.paces?.forEach { pace ->
                while (maxPaceTime < pace.seconds) {
                    // Raises the ceiling in 300 s steps until it covers this pace; e.g. a 1,000 s
                    // pace lifts 600 to 900, then 1,200, and stops there.
                    maxPaceTime += 300
                }
            }
            // requestLayout is needed as well as a redraw, because the measured height depends on
            // how many paces there are.
            postInvalidate()
            requestLayout()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val metrics = mPaint.fontMetrics
        (chartData)?.let {
            // An empty or null pace list falls through to the no-data message below.
            if (it.paces != null && it.paces.size != 0) {
                val lineHeight = getLineHeight()
                val sectionHeight = getSectionHeight()
                mPaint.style = Paint.Style.FILL
                // A corner radius of half the bar height gives the bars fully rounded ends.
                val radius = lineHeight / 2
                it.paces.forEachIndexed { index, pace ->
                    val startY = index * sectionHeight + (sectionHeight - lineHeight) / 2
                    // A 50dp left band holds the index at a fifth of its width, and the time
                    // starts at its right edge.
                    val leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
                    // Every bar reaches at least leftMargin, plus up to 60% of the remaining
                    // width; e.g. width 1000, leftMargin 150 and a 600 s pace under a 1,200 s
                    // ceiling give 150 + 850 × 0.6 × 0.5 = 405.
                    val endX = leftMargin + (width - leftMargin) * 0.6f * pace.seconds / maxPaceTime
                    val endY = startY + lineHeight
                    val rect = RectF(0f, startY, endX, endY)
                    // The fastest pace is highlighted only when there are at least two paces: a
                    // full-width light track goes behind it, a right-aligned label sits 12dp from
                    // the right edge, and the bar itself uses the light colour.
                    if (it.paces.size > 1 && pace.isFastest == 1.toShort()) {
                        val lineRextRect = RectF(0f, startY, width * 1f, endY)
                        mPaint.color = resources.getColor(R.color.pace_bar_color_light_bg)
                        canvas!!.drawRoundRect(lineRextRect, radius, radius, mPaint)
                        mPaint.color = resources.getColor(R.color.seventy_of_black)
                        mPaint.textAlign = Paint.Align.RIGHT
                        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
                        canvas.drawText("最快", lineRextRect.right - margin, rect.centerY() + metrics.bottom, mPaint)
                        mPaint.color = resources.getColor(R.color.pace_bar_color_light)
                    } else {
                        mPaint.color = resources.getColor(R.color.pace_bar_color_normal)
                    }
                    canvas!!.drawRoundRect(rect, radius, radius, mPaint)
                    // Alignment is reset to LEFT because the fastest label above left the paint
                    // right-aligned.
                    mPaint.textAlign = Paint.Align.LEFT
                    mPaint.color = resources.getColor(R.color.white_bg)
                    // Splits the seconds into h:m:s; e.g. 3725 gives second 5, min (3720 / 60) %
                    // 60 = 2, hour 3600 / 3600 = 1, so "01:02:05".
                    val second = pace.seconds % 60
                    val min = (pace.seconds - second) / 60 % 60
                    val hour = (pace.seconds - pace.seconds % 3600) / 3600
                    val timeStr = String.format("%02d:%02d:%02d", hour, min, second)
                    canvas.drawText("${pace.kmIndex}", leftMargin / 5, rect.centerY() + metrics.bottom, mPaint)
                    canvas.drawText(timeStr, leftMargin, rect.centerY() + metrics.bottom, mPaint)
                }
                return
            }
        }
        // 画无数据
        mPaint.textAlign = Paint.Align.CENTER
        // Centred in the view, which onMeasure sets to 80dp high when there are no paces.
        canvas!!.drawText("跑步不足1公里，没有配速数据", width / 2f, height / 2f + metrics.bottom, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        chartData?.let {
            if (it.paces != null) {
                val sectionHeight = getSectionHeight()
                // One section per pace; an empty list gives 0, which falls back to 80dp below.
                height = (it.paces.size * sectionHeight).toInt()
            }
        }
        if (height == 0) height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()
        setMeasuredDimension(width, height)
    }

    private fun getLineHeight(): Float {
        // The bar is 1.5 font heights tall inside a 2.4-font-height section, which leaves 0.45 of
        // a font height above and below each bar.
        return (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) * 1.5f
    }

    private fun getSectionHeight(): Float {
        return (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) * 2.4f
    }

    companion object {
        private val FONT_SIZE = 12f
    }
}
