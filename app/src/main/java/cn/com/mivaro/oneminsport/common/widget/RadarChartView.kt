/*
 * Radar chart that draws one label per axis around a circle, four nested polygon rings, spokes
 * from the centre, and a filled shape for the values. setData stores labels and values and asks
 * for a redraw. draw works out each axis end point from the view size and places the labels there,
 * then scales those same points to build the rings, spokes and value shape. A value is a fraction
 * of the axis length, so 1 reaches the label point.
 */
package cn.com.mivaro.oneminsport.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.com.mivaro.oneminsport.R

/**
 * @desc 雷达图
 */
class RadarChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var mPaint = Paint()

    private var mLabels: Array<String>? = null
    private var mValues: Array<Float?>? = null
    private var lineHeight = 0f

    companion object {
        private const val FONT_SIZE = 12f
    }

    init {
        mPaint.isAntiAlias = true
        mPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                FONT_SIZE, resources.displayMetrics)
        // One text line spans the font metrics from top to bottom; draw reserves this much above
        // and below the circle for labels.
        lineHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
    }

    /**
     * 给雷达图添加数据
     */
    fun setData(labels: Array<String>, values: Array<Float?>) {
        // Arrays of different lengths are ignored, and whatever data was set before stays in
        // place.
        if (labels.size != values.size) {
            return
        }
        mLabels = labels
        mValues = values
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (mLabels == null || mLabels!!.isEmpty()) {
            return
        }
        // The radius leaves one text line at the top and bottom and depends on height only, not
        // width.
        val intervalRadius = (measuredHeight - 2 * lineHeight) / 2
        val x = measuredWidth.div(2f)
        val y = measuredHeight.div(2f)
        val labelPoint = ArrayList<PointF>()
        val count = mLabels!!.size
        mLabels!!.indices.forEach {
            // Axis 0 points straight up and the rest follow clockwise, because screen y grows
            // downward. With five labels the angles are -90, -18, 54, 126 and 198 degrees.
            val angle = (-90.0 + 360.0.div(count).times(it))
            var pointX = x + Math.cos(Math.toRadians(angle)) * intervalRadius
            val pointY = y + Math.sin(Math.toRadians(angle)) * intervalRadius
            labelPoint.add(PointF(pointX.toFloat(), pointY.toFloat()))
            var pointY1 = 0f
            // Axis 0 is centred above its point; the axes up to half of the rest (1 and 2 of 5)
            // are right-hand axes and the others left-hand, nudged 3dp away.
            when (it) {
                0 -> {
                    mPaint.textAlign = Paint.Align.CENTER
                    pointY1 = pointY.toFloat() - mPaint.fontMetrics.bottom
                }
                in 1..(count - 1) / 2 -> {
                    mPaint.textAlign = Paint.Align.LEFT
                    pointX += 3 * resources.displayMetrics.density
                    pointY1 = pointY.toFloat() + lineHeight / 2
                }
                else -> {
                    mPaint.textAlign = Paint.Align.RIGHT
                    pointX -= 3 * resources.displayMetrics.density
                    pointY1 = pointY.toFloat() + lineHeight / 2
                }
            }
            mPaint.style = Paint.Style.FILL
            mPaint.color = Color.parseColor("#808080")
            canvas!!.drawText(mLabels!![it], pointX.toFloat(), pointY1, mPaint)
        }
        for (i in 1..4) {
            val path = Path()
            // Rings sit at a quarter, half, three quarters and the full radius, and each is filled
            // over the smaller ones drawn before it.
            val ratio = i / 4f
            path.moveTo(x + (labelPoint[0].x - x) * ratio,
                    y + (labelPoint[0].y - y) * ratio)
            (1 until labelPoint.size).forEach {
                path.lineTo(x + (labelPoint[it].x - x) * ratio,
                        y + (labelPoint[it].y - y) * ratio)
            }
            path.close()
            mPaint.color = resources.getColor(R.color.radar_grid_bg_fill)
            mPaint.style = Paint.Style.FILL
            canvas!!.drawPath(path, mPaint)
        }
        (0 until count).forEach {
            mPaint.color = resources.getColor(R.color.radar_grid_line)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = 1 * resources.displayMetrics.density
            canvas!!.drawLine(x, y, labelPoint[it].x, labelPoint[it].y, mPaint)
        }
        // Without values, only the labels, rings and spokes are shown.
        if (mValues == null) {
            return
        }

        val path = Path()
        var ratio: Float
        (0 until count).forEach {
            // Every entry must be non-null, and values above 1 are cut to 1 so the shape stays
            // inside the outer ring. Example: centre y 100, axis 0 point at y 20 and value 0.5
            // give a vertex at y 60.
            ratio = mValues!![it]!!
            if (ratio > 1) {
                ratio = 1f
            }
            if (it == 0) {
                path.moveTo(x + (labelPoint[it].x - x) * ratio,
                        y + (labelPoint[it].y - y) * ratio)
            } else {
                path.lineTo(x + (labelPoint[it].x - x) * ratio,
                        y + (labelPoint[it].y - y) * ratio)
            }
            mPaint.style = Paint.Style.FILL
            mPaint.color = resources.getColor(R.color.radar_point_color)
            canvas!!.drawCircle(x + (labelPoint[it].x - x) * ratio,
                    y + (labelPoint[it].y - y) * ratio, 5 * resources.displayMetrics.density, mPaint)
        }
        path.close()
        // The same path is filled first and then stroked with a 2dp border, so the outline sits on
        // top of the fill.
        mPaint.color = resources.getColor(R.color.radar_fill_color)
        mPaint.style = Paint.Style.FILL
        canvas!!.drawPath(path, mPaint)
        mPaint.color = resources.getColor(R.color.radar_border_line)
        mPaint.strokeWidth = 2 * resources.displayMetrics.density
        mPaint.style = Paint.Style.STROKE
        canvas.drawPath(path, mPaint)
    }
}
