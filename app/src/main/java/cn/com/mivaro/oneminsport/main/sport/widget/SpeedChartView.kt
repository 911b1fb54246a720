/*
 * Plots speed against elapsed time as a single polyline over a grid with labelled axes. The
 * chartData setter picks a y ceiling and tick step from a fixed ladder. onDraw then draws the
 * axes, one horizontal grid line and label per tick, minute labels along x, and the speed path.
 * The x range and label step come from ChartScaleUtils.getScale, applied to the whole minutes
 * between the first and last sample. getYScale and getXScale turn values into pixels from the
 * current view size, so they give correct positions only once the view is laid out.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.main.sport.utils.ChartScaleUtils

import com.veldavia.sports.models.sports.SportsChartDataModel

class SpeedChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val mPaint: Paint = Paint()
    private var mTextSize: Float
    /**
     * Y-axis ceiling and tick step; they keep their earlier values when no ladder entry is above
     * the data's top speed.
     */
    private var mMaxSpeed = 10
    private var mYScale = 2

    init {
        mPaint.isAntiAlias = true
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE, context!!.resources.displayMetrics)
        mPaint.textSize = mTextSize
    }

    var chartData: SportsChartDataModel? = null
        set(chartData) {
            field = chartData
            // Parallel arrays: the ceiling at index i uses the tick step at the same index.
            val speeds = intArrayOf(10, 12, 15, 18, 20)
            val yscales = intArrayOf(2, 2, 3, 3, 4)
            var maxSpeed = 0f
            chartData!!.let {
                if (it.speeds != null) {
                    it.speeds.forEach { speedModel ->
                        if (maxSpeed < speedModel.speed) maxSpeed = speedModel.speed
                    }
                    // Picks the first ceiling strictly above the top speed; e.g. 13.2 skips 10 and
                    // 12 and takes 15 with step 3, giving ticks 0, 3, …, 15. A top speed of 20 or
                    // more matches no entry.
                    for (i in speeds.indices) {
                        if (speeds[i] > maxSpeed) {
                            mMaxSpeed = speeds[i]
                            mYScale = yscales[i]
                            break
                        }
                    }
                }
            }
            // No requestLayout here, since this chart's size does not depend on the data.
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // bottomMargin is used as the x position of the vertical axis; it is the width of a
        // four-digit label, which leaves room for the y labels.
        val bottomMargin = mPaint.measureText("1000")

        val density = resources.displayMetrics.density
        // draw axes
        mPaint.color = resources.getColor(R.color.gray)
        mPaint.strokeWidth = density
        val path = Path()
        mPaint.style = Paint.Style.STROKE
        path.reset()
        path.moveTo(bottomMargin, 0f)
        // The horizontal axis sits one text size above the bottom, leaving a strip where the
        // minute labels are drawn with their baseline at the view's bottom edge.
        path.lineTo(bottomMargin, height - mTextSize)
        val xEnd = width.toFloat()
        path.lineTo(xEnd, height - mTextSize)
        canvas!!.drawPath(path, mPaint)
        mPaint.strokeWidth = 1f
        // draw y scale
        for (i in 0..mMaxSpeed step mYScale) {
            val y = getYScale(i * 1f)
            mPaint.color = Color.GRAY
            mPaint.style = Paint.Style.STROKE
            canvas.drawLine(bottomMargin, y, width - 4 * density, y, mPaint)
            mPaint.textAlign = Paint.Align.RIGHT
            mPaint.style = Paint.Style.FILL
            mPaint.color = resources.getColor(R.color.gray)
            // The label baseline is dropped half a font height below the grid line.
            canvas.drawText(i.toString(), bottomMargin - 6 * density, y + (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) / 2, mPaint)
        }

        // draw x scale
        var interval = 2
        // With no samples the x axis defaults to 10 minutes labelled every 2.
        var length = 10
        (chartData)?.let {
            if (it.speeds != null && it.speeds.size > 0) {
                val beginTime = it.speeds[0].time
                val endTime = it.speeds[it.speeds.size - 1].time
                // Both timestamps are cut to whole seconds before subtracting, then divided into
                // whole minutes; e.g. 5,300 and 605,900 become 5,000 and 605,000, giving 10.
                val minutes = ((endTime - endTime % 1000 - (beginTime - beginTime % 1000)) / 60000).toInt()
                val scale = ChartScaleUtils.getScale(minutes)
                length = scale.max
                interval = scale.step
            }
        }
        // Labels run from the first step up to length inclusive; 0 gets no label.
        for (i in interval until (length + 1) step interval) {
            mPaint.color = resources.getColor(R.color.gray)
            // Minutes are converted to seconds to match the units getXScale expects for time and
            // length.
            val x = getXScale(bottomMargin, i * 60, length * 60)
            mPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(String.format("%dMin", i), x, height.toFloat(), mPaint)
        }

        // draw speed line
        path.reset()
        chartData?.let {
            if (it.speeds != null && it.speeds.size > 0) {
                val beginTime = it.speeds[0].time
                for (index in 0 until it.speeds.size) {
                    // Each sample's x is its elapsed seconds since the first sample, measured
                    // against the same axis length as the labels.
                    val x = getXScale(bottomMargin, ((it.speeds[index].time - beginTime) / 1000).toInt(), length * 60)
                    val y = getYScale(it.speeds[index].speed)
                    if (index == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                mPaint.color = resources.getColor(R.color.speed_chart_line)
                mPaint.style = Paint.Style.STROKE
                // A 2dp line; onDraw resets the stroke width at the axes on the next pass.
                mPaint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
                canvas.drawPath(path, mPaint)
            }
        }
    }

    // speed from 0 to mMaxSpeed 跑步速度到高度的转化
    private fun getYScale(speed: Float): Float {
        val margin = 4 * resources.displayMetrics.density
        // Maps 0 to the axis line at height - mTextSize and mMaxSpeed to 4dp below the top; e.g.
        // height 400, density 2 and mTextSize 30 put half the ceiling at 8 + 362 × 0.5 = 189.
        return margin + (height - margin - mTextSize) * (1 - 1f * speed / mMaxSpeed)
    }

    // time in seconds from 0 to length  时间到宽度的转化
    private fun getXScale(x0: Float, time: Int, length: Int): Float {
        val density = resources.displayMetrics.density
        // The x range runs from the axis to 16dp short of the right edge; e.g. x0 100, width 1000
        // and density 2 give a 868px span, so 300 s of 600 lands at 534.
        return x0 + (width - x0 - 16 * density) * time / (length)
    }

    companion object {
        private val FONT_SIZE = 11f
    }
}
