/*
 * Draws a line chart of sports records: one vertical axis per record, a label under each axis, a
 * smoothed curve of each record's duration over a gradient fill, and a flag bitmap above the
 * selected record. showRecord stores the records, labels and the activity, and selects the last
 * record. onDraw then runs the drawing steps in a fixed order. drawAxes must come first, because
 * it sets mAxesSpace and rebuilds the touch rectangles that the later steps and onTouchEvent read.
 * The stroke is revealed gradually through mProgress, which startAnim drives via setPercentage,
 * while touches pick a record by axis and report it to the activity.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.DisplayUtil

import com.veldavia.sports.models.sports.SportsStatisticsModel

class FitnessRecordChartView : View {
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0
    /**
     * Distance from the bottom edge of the view to the baseline of the axis labels.
     */
    private var bottomTextMarginBottom = 0
    /**
     * mWidth and mHeight stay 0 until the first layout with a change, so drawing before layout
     * puts every axis at marginLeft.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mTextSize = 18f
    private val mTextColor = Color.parseColor("#FF6D6D6D")
    private var mAxesWidth = 5f

    private val mAxesColor = Color.parseColor("#FF666666")

    private var mLineWidth = 5f
    private val mLineColor = Color.parseColor("#FFC9D64E")

    private var mPointRadius = 7f
    private val mPointColor = Color.parseColor("#FFCDDA51")
    /**
     * Three gradient stops, from top to bottom, of one colour with decreasing alpha.
     */
    private var shadeColors: IntArray? = null //阴影渐变色
    private var mPaintAxes: Paint? = null
    private var mPaintText: Paint? = null
    private var mPaintPoint: Paint? = null
    /**
     * Fraction of the curve's stroke that is visible, from 0 to 1. At the default of 0, setAnim
     * draws no stroke.
     */
    private var mProgress: Float = 0.toFloat()
    private var mPaintLine: Paint? = null
    /**
     * mPath is the stroked curve; mPathShader follows the same curve and is then closed into the
     * filled area under it.
     */
    private var mPath: Path? = null
    private var mPathShader: Path? = null
    private var mPaintShader: Paint? = null
    private var mPaintFlag: Paint? = null
    /**
     * Pixel gap between neighbouring axes. drawAxes recomputes it on every draw.
     */
    private var mAxesSpace: Int = 0
    private var lineRectList: ArrayList<RectF>? = null
    /**
     * Index of the selected record, or -1 when there is none.
     */
    private var touchIndex = -1
    private var sportsModelList: List<SportsStatisticsModel>? = null
    private var bottomTextList: List<String>? = null
    private var fitnessActivity: FitnessRecordActivity? = null

    /**
     * Scales how far each Bezier control point sits from its endpoint, along the neighbouring
     * points' direction. Larger values give rounder bends.
     */
    val lineSmoothness = 0.125f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    fun init() {
        // initData must run first, because initView copies the pixel sizes that initData computes.
        initData()
        initView()
    }

    fun initData() {
        sportsModelList = ArrayList()
        bottomTextList = ArrayList()
        lineRectList = ArrayList()
        marginLeft = DisplayUtil.dip2px(context, 20f)
        marginRight = DisplayUtil.dip2px(context, 20f)
        marginTop = DisplayUtil.dip2px(context, 15f)
        marginBottom = DisplayUtil.dip2px(context, 25f)
        bottomTextMarginBottom = DisplayUtil.dip2px(context, 7f)

        mTextSize = DisplayUtil.sp2px(context, 12f).toFloat()
        mAxesWidth = DisplayUtil.dip2px(context, 2f).toFloat()
        mLineWidth = DisplayUtil.dip2px(context, 2f).toFloat()
        mPointRadius = DisplayUtil.dip2px(context, 3f).toFloat()

        shadeColors = intArrayOf(Color.parseColor("#FFCDD951"), Color.parseColor("#80CDD951"), Color.parseColor("#00CDD951"))
    }

    fun initView() {
        mPaintAxes = Paint()
        mPaintAxes!!.color = mAxesColor
        mPaintAxes!!.strokeWidth = mAxesWidth
        mPaintText = Paint()
        mPaintText!!.style = Paint.Style.FILL
        mPaintText!!.isAntiAlias = true
        mPaintText!!.textSize = mTextSize
        mPaintText!!.color = mTextColor
        mPaintText!!.textAlign = Paint.Align.LEFT

        mPaintPoint = Paint()
        mPaintText!!.style = Paint.Style.FILL
        mPaintPoint!!.color = mPointColor

        mPaintLine = Paint()
        mPaintLine!!.style = Paint.Style.STROKE
        mPaintLine!!.isAntiAlias = true
        mPaintLine!!.strokeWidth = mLineWidth
        mPaintLine!!.color = mLineColor

        mPath = Path()

        mPathShader = Path()
        mPaintShader = Paint()
        mPaintShader!!.isAntiAlias = true
        // The paint keeps the default FILL style, so the closed shader path is filled with the
        // gradient.
        mPaintShader!!.strokeWidth = 2f

        mPaintFlag = Paint()
        mPaintFlag!!.style = Paint.Style.FILL
        mPaintFlag!!.color = mPointColor
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            mWidth = width
            mHeight = height
        }
    }

    /**
     * 方法提供数据，及其他信息时调用以展示折线图到View
     *
     * @param sportsModels 运动记录
     */
    fun showRecord(sportsModels: List<SportsStatisticsModel>, bottomTexts: List<String>, fitnessActivity: FitnessRecordActivity) {
        // An empty list leaves touchIndex and the detail view as they were.
        this.sportsModelList = sportsModels
        this.bottomTextList = bottomTexts
        this.fitnessActivity = fitnessActivity
        if (sportsModels.size > 0) {
            // The last record starts selected, and its detail is shown right away.
            touchIndex = sportsModels.size - 1
            fitnessActivity.showSportsDetail(sportsModels[touchIndex])

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // sportsModelList is never null here, since initData sets it to an empty list. With no
        // records, nothing is drawn.
        if (sportsModelList!!.size > 0) {
            drawAxes(canvas) // 绘制坐标轴
            drawBottomText(canvas)
            drawLine(canvas)
            drawSelectedFlag(canvas)
            setAnim(canvas) //执行动画
        }
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas
     */
    private fun drawAxes(canvas: Canvas) {
        // A fresh list on each draw keeps the touch rectangles in step with the current size and
        // record count.
        lineRectList = ArrayList()
        // a single record has no spacing between axes
        mAxesSpace = if (sportsModelList!!.size > 1) (mWidth - marginLeft - marginRight) / (sportsModelList!!.size - 1) else 0
        (0..sportsModelList!!.size-1)
                .map { mAxesSpace * it + marginLeft.toFloat() }
                .forEach {
                    canvas.drawLine(it, marginTop.toFloat(), it, mHeight.toFloat() - marginBottom, mPaintAxes!!)
                    // Each rectangle reaches two thirds of the spacing to each side, so
                    // neighbouring rectangles overlap and touchOnAxes favours the lower index.
                    // With one record the width is zero, and RectF.contains then matches no touch.
                    var rect = RectF(it - mAxesSpace * 2f/3, marginTop.toFloat(), it + mAxesSpace * 2f/3, (mHeight - marginBottom).toFloat())
                    lineRectList!!.add(rect)
                }
    }

    /**
     * 绘制x坐标轴底部文字
     *
     * @param canvas
     */
    private fun drawBottomText(canvas: Canvas) {
        (0..bottomTextList!!.size -1).forEach {
            val text = bottomTextList!![it]
            val textWidth = mPaintText!!.measureText(text).toFloat()
            // Centres the label under its axis, then clamps it inside the view. For example, a
            // 40px label on an axis at x=10 gives -10, which becomes 0.
            var startx = mAxesSpace * it + marginLeft - textWidth / 2
            if (startx < 0) {
                startx = 0f
            }
            if (startx > mWidth - textWidth) {
                startx = mWidth - textWidth
            }
            // Every label shares one baseline, bottomTextMarginBottom above the bottom edge.
            val starty = mHeight - bottomTextMarginBottom.toFloat()
            canvas.drawText(text, startx, starty, mPaintText!!)
        }

    }

    /**
     * 绘制折线
     *
     * @param canvas
     */
    private fun drawLine(canvas: Canvas) {
        mPath!!.reset()
        mPathShader!!.reset()

        var maxValue: Long = 0
        var minValue = java.lang.Long.MAX_VALUE

        for (sportsModel in sportsModelList!!) {
            // A null duration is written back into the model as 0, so later reads such as the
            // activity's see 0 as well.
            if (sportsModel.duration == null) {
                sportsModel.duration = 0L
            }
            if (sportsModel.duration > maxValue) {
                maxValue = sportsModel.duration
            }
            if (sportsModel.duration < minValue) {
                minValue = sportsModel.duration
            }
        }
        // The 100 of padding keeps the extreme points off the top and bottom edges. It also keeps
        // the range non-zero when all durations are equal: 500 each gives 400..600.
        val padding = 100
        maxValue += padding.toLong()
        minValue -= padding.toLong()
        val lineHeight = mHeight - marginBottom - marginTop

        val pointList = ArrayList<PointF>()
        for (i in sportsModelList!!.indices) {
            val value = sportsModelList!![i]
            val x = mAxesSpace * i + marginLeft.toFloat()
            // Maps the duration linearly, with the maximum at the top. With min 400, max 600,
            // lineHeight 300 and marginTop 40, a value of 500 gives 40 + 0.5 × 300 = 190.
            val y = marginTop + (1 - (value.duration - minValue) * 1.0f / (maxValue - minValue).toFloat()) * lineHeight
            val pointF = PointF(x, y)
            pointList.add(pointF)
        }

        // In the loop below, lastX/lastY is the current point, last2 the previous point, last3 the
        // point before that, and next the following point. At the ends, missing neighbours fall
        // back to the current or previous point.
        var lastX = Float.NaN
        var lastY = Float.NaN
        var last2x = Float.NaN
        var lastMaxY = 0f
        var last2Y = Float.NaN
        var last3x = Float.NaN
        var last3Y = Float.NaN
        (0..pointList.size-1)
                .forEach {
                    // Each record's dot is drawn here, before the stroke, so the animated line in
                    // setAnim is painted over the dots.
                    canvas.drawCircle(pointList[it].x, pointList[it].y, mPointRadius, mPaintPoint!!)
                    if (lastX.isNaN()) {
                        lastX = pointList[it].x
                        lastY = pointList[it].y
                    }
                    if (last2x.isNaN()) {
                        if (it > 0) {
                            last2x = pointList[it - 1].x
                            last2Y = pointList[it - 1].y
                        } else {
                            last2x = lastX
                            last2Y = lastY
                        }
                    }
                    if (last3x.isNaN()) {
                        if (it > 1) {
                            last3x = pointList[it - 2].x
                            last3Y = pointList[it - 2].y
                        } else {
                            last3x = last2x
                            last3Y = last2Y
                        }
                    }
                    var nextX: Float
                    var nextY: Float
                    if (it < pointList.size - 1) {
                        nextX = pointList[it + 1].x
                        nextY = pointList[it + 1].y
                    } else {
                        nextX = lastX
                        nextY = lastY
                    }

                    if (it == 0) {
                        mPath!!.moveTo(pointList[it].x, pointList[it].y)
                        mPathShader!!.moveTo(pointList[it].x, pointList[it].y)
                        last3x = last2x
                    } else {
                        // The first control point leaves the previous point along the direction
                        // from two points back to the current one. The second approaches the
                        // current point along the direction from the previous one to the next.
                        val prex = last2x + lineSmoothness * (lastX - last3x)
                        val prey = last2Y + lineSmoothness * (lastY - last3Y)
                        val nextx = lastX - lineSmoothness * (nextX - last2x)
                        val nexty = lastY - lineSmoothness * (nextY - last2Y)
                        last3x = last2x
                        mPath!!.cubicTo(prex, prey, nextx, nexty, lastX, lastY)
                        mPathShader!!.cubicTo(prex, prey, nextx, nexty, lastX, lastY)

                        // Tracks the largest y (lowest on screen) among the end and control points
                        // so far. The fill's bottom edge is drawn at that height.
                        lastMaxY = Math.max(Math.max(Math.max(lastMaxY, prey), nexty), lastY)
                        // On the last record the fill path drops to lastMaxY, runs back under the
                        // first point and closes. With a single record this branch never runs, so
                        // nothing is filled.
                        if (it == sportsModelList!!.size - 1) {
                            mPathShader!!.lineTo(lastX, lastMaxY)
                            mPathShader!!.lineTo(pointList[0].x, lastMaxY)
                            mPathShader!!.close()
                        }

                    }
                    last2x = lastX
                    last3Y = last2Y
                    last2Y = lastY
                    lastX = nextX
                    lastY = nextY
                }

        // The gradient spans the whole view height, so a given fill colour depends on absolute y
        // rather than on the curve's own extent.
        val linearGradient = LinearGradient(0f, 0f, 0f, height.toFloat(), shadeColors!!, null, Shader.TileMode.CLAMP)
        mPaintShader!!.shader = linearGradient
        canvas.drawPath(mPathShader!!, mPaintShader!!)

    }

    /**
     * 绘制选中标记
     *
     * @param canvas
     */
    private fun drawSelectedFlag(canvas: Canvas) {
        if (touchIndex != -1) {

            // The flag bitmap is decoded from resources again on every draw.
            val flagBitmap = BitmapFactory.decodeResource(resources, R.drawable.image_flag)
            val bitmapHeight = DisplayUtil.dip2px(context, 14f)
            val bitmapWidth = DisplayUtil.dip2px(context, 12f)
            // Centres the flag on the selected axis. Its bottom edge lands 7dp below marginTop.
            val startX = mAxesSpace * touchIndex + marginLeft.toFloat() - bitmapWidth / 2
            val startY = marginTop.toFloat() - bitmapHeight + DisplayUtil.dip2px(context, 7f)
            val rect = Rect(startX.toInt(), startY.toInt(), (startX + bitmapWidth).toInt(), (startY + bitmapHeight).toInt())
            canvas.drawBitmap(flagBitmap, null, rect, mPaintFlag)
        }
    }

    private fun setAnim(canvas: Canvas) {
        // 动画模式--擦除模式加渐进动画
        val measure = PathMeasure(mPath!!, false)
        val length = measure.length
        // Each dash is exactly as long as the path, and so is each gap. A phase of length × (1 −
        // progress) leaves only the first progress fraction visible: at 0.5, the first half is the
        // tail of a dash and the rest is gap.
        val floats = floatArrayOf(length, length)
        val value = length - mProgress * length
        val dashPathEffect = DashPathEffect(floats, value)
        mPaintLine!!.pathEffect = dashPathEffect
        canvas.drawPath(mPath!!, mPaintLine!!)
    }

    @Throws(Throwable::class)
    fun setPercentage(percentage: Float) {
        if (percentage < 0.0f || percentage > 1.0f) {
            throw IllegalArgumentException("setPercentage not between 0.0f and 1.0f")
        }
        mProgress = percentage
        invalidate()
    }

    fun startAnim(lineChartView: FitnessRecordChartView, duration: Long) {
        // Animates the view that is passed in, which need not be this one, from 0 to 1 at constant
        // speed over the given duration.
        val animator = ObjectAnimator.ofFloat(lineChartView, "percentage", 0.0f, 1.0f)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Only ACTION_DOWN changes the selection. Returning true consumes the gesture, so later
        // events of the same gesture keep coming here. A touch that misses stores -1 but neither
        // redraws nor updates the detail.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchIndex = touchOnAxes(x, y)
            if (touchIndex != -1) {
                invalidate()
                // fitnessActivity is set only by showRecord, so a hit before showRecord is called
                // throws.
                fitnessActivity!!.showSportsDetail(sportsModelList!![touchIndex])
            }
        }

        return true
    }

    /**
     * Returns the index of the first rectangle that contains the point, so overlaps go to the
     * lower index. Returns -1 when no rectangle contains it.
     */
    private fun touchOnAxes(x: Float, y: Float): Int {
        (0..lineRectList!!.size-1)
                .filter { lineRectList!![it].contains(x, y) }
                .forEach { return it }
        return -1
    }
}
