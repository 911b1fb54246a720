/*
 * Draws a step-frequency chart with a left and a bottom axis, grid lines labelled 0 to 250 in
 * steps of 50, minute labels along the bottom, and one short rounded bar per sample colored by the
 * frequency band it falls in. Setting chartData stores the data and asks for a redraw, and onDraw
 * reads it again on every pass. The horizontal range comes from ChartScaleUtils, based on the time
 * between the first and last sample. getXScale and getYScale turn seconds and values into pixels
 * inside the view. One Paint is shared, so each drawing step sets its own color, style and
 * alignment.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.main.sport.utils.ChartScaleUtils

import com.veldavia.sports.models.sports.SportsChartDataModel

/**
 * 步频图表
 */
class StepFreqChartView : View {

    /**
     * Color, style, stroke width and text alignment are changed in place here, so every drawing
     * step must set whatever it relies on.
     */
    private val mPaint = Paint()
    private var mTextSize: Float = 0.toFloat()

    var chartData: SportsChartDataModel? = null
        set(value) {
            field = value
            // postInvalidate lets the setter be called from any thread; the redraw runs later on
            // the UI thread.
            postInvalidate()
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mPaint.isAntiAlias = true
        // This is 11sp in pixels. It also serves as the bottom strip kept free for the minute
        // labels.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE, context!!.resources.displayMetrics)
        mPaint.textSize = mTextSize
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 最左边留出文字绘制的空间
        val x0 = mPaint.measureText("1000")
        val density = resources.displayMetrics.density

        mPaint.color = resources.getColor(R.color.gray)
        mPaint.strokeWidth = density
        var path = Path()
        mPaint.style = Paint.Style.STROKE
        // 画坐标轴
        path.reset()
        // One stroked path draws both axes: down from the top to just above the label strip, then
        // across to the right edge.
        path.moveTo(x0, 0f)
        path.lineTo(x0, height - mTextSize)
        path.lineTo(width.toFloat(), height - mTextSize)
        canvas!!.drawPath(path, mPaint)

        // 画横向格子线, 并标注数值
        mPaint.strokeWidth = 1f
        // Six lines, at 0, 50, 100, 150, 200 and 250; getYScale puts 250 at the top margin and 0
        // on the bottom axis.
        for (i in 0..250 step 50) {
            val y = getYScale(i)
            mPaint.color = Color.GRAY
            mPaint.style = Paint.Style.STROKE
            canvas.drawLine(x0, y, width - 4 * density, y, mPaint)
            // 刻度值文字
            mPaint.textAlign = Paint.Align.RIGHT
            mPaint.style = Paint.Style.FILL
            mPaint.color = resources.getColor(R.color.gray)
            // The label is right-aligned 6dp left of the axis. Adding half the font height to y
            // moves the baseline down beside the line.
            canvas.drawText(
                i.toString(),
                x0 - 6 * density,
                y + (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) / 2,
                mPaint
            )
        }

        // 画横向时间刻度文字
        var max = 10
        // These defaults (up to 10 minutes, a label every 2) apply when there is no data or the
        // sample list is empty.
        var step = 2
        chartData?.apply {
            if (stepFreqs.size > 0) {
                val start = stepFreqs[0].time
                val end = stepFreqs[stepFreqs.size - 1].time
                // 按整秒截断后计算总分钟数
                val minutes = ((end - end % 1000) - (start - start % 1000)) / 60000
                val scale = ChartScaleUtils.getScale(minutes.toInt())
                max = scale.max
                step = scale.step
            }
        }
        // Labels start at step, not at zero; with max 10 and step 2 they read 2, 4, 6, 8 and 10
        // Min.
        for (minute in step..max step step) {
            mPaint.color = resources.getColor(R.color.gray)
            val x = getXScale(x0, minute * 60, max * 60)
            mPaint.textAlign = Paint.Align.CENTER
            val text = String.format("%dMin", minute)
            // The baseline sits on the view's bottom edge, inside the strip left below the axis.
            canvas.drawText(text, x, height.toFloat(), mPaint)
        }

        // 画数据
        chartData?.let { chartData ->
            val rect = RectF()
            for (i in 0 until chartData.stepFreqs.size) {
                // Seconds since the first sample, truncated toward zero.
                val secs = ((chartData.stepFreqs[i].time - chartData.stepFreqs[0].time) / 1000).toInt()
                // 步频柱
                val x1 = getXScale(x0, secs - 9, max * 60)
                val x2 = getXScale(x0, secs, max * 60)
                val y = getYScale(chartData.stepFreqs[i].stepFreq)
                mPaint.style = Paint.Style.FILL
                mPaint.color = getStepFreqColor(chartData.stepFreqs[i].stepFreq)
                rect.set(x1, y - density * 2, x2, y + density * 2)
                canvas.drawRoundRect(rect, density, density, mPaint)
            }
        }
    }

    /**
     * 根据步频获取颜色
     */
    private fun getStepFreqColor(stepFreq: Int): Int {
        // The first band whose inclusive minFreq..maxFreq range holds the value gives the color.
        // It is only called from the data loop in onDraw, where chartData is non-null.
        for (freqDistri in chartData!!.freqDistris) {
            if (stepFreq >= freqDistri.minFreq && stepFreq <= freqDistri.maxFreq) {
                return Color.parseColor(freqDistri.color)
            }
        }
        return Color.GRAY
    }

    /**
     * 获取纵轴的坐标
     *
     * @param value 数值
     * @return position on screen
     */
    private fun getYScale(value: Int): Float {
        val mTopMargin = 4 * resources.displayMetrics.density
        val mBottomMargin = mTextSize
        // This is a linear map: 0 lands just above the label strip, 250 at the top margin and 125
        // halfway between; values above 250 go higher than the margin.
        val percent = 1 - value / 250.toFloat()
        return mTopMargin + (height - mTopMargin - mBottomMargin) * percent
    }

    /**
     * 获取横轴坐标
     *
     * @param x0     左侧坐标
     * @param secs   秒数
     * @param maxSec 图表横轴的最大值
     * @return screen position
     */
    private fun getXScale(x0: Float, secs: Int, maxSec: Int): Float {
        val density = resources.displayMetrics.density
        // Plot width after leaving 16dp free on the right.
        val width = width - x0 - 16 * density
        // With SECS0 = -10 the axis starts 10 seconds before the first sample, so a first bar
        // starting at -9 s still fits. Here -10 maps to x0 and maxSec to the right end of the
        // plot.
        return x0 + width * (secs - SECS0).toFloat() / (maxSec - SECS0).toFloat()
    }

    companion object {
        private const val FONT_SIZE = 11f
        private const val SECS0 = -10
    }
}
