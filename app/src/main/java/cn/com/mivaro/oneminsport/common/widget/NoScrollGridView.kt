/*
 * Grid view that sizes itself to show every row instead of scrolling, and can draw grid lines over
 * its cells. The XML attributes are read once at construction and decide whether lines show,
 * whether they are dashed, and their colour. onMeasure forces a full-height measure, and
 * dispatchDraw paints the lines on top after the children are drawn.
 */
package cn.com.mivaro.oneminsport.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.GridView
import cn.com.mivaro.oneminsport.R

class NoScrollGridView(context: Context?,
                       attrs: AttributeSet?) : GridView(context, attrs) {
    private var mShowLine = true
    private var mDashLine = true
    private var mLineColor = Color.GRAY

    init {
        // The field defaults above apply to any attribute the layout leaves out.
        val array = context!!.obtainStyledAttributes(attrs, R.styleable.NoScrollGridView)
        mShowLine = array.getBoolean(R.styleable.NoScrollGridView_showLine, mShowLine)
        mDashLine = array.getBoolean(R.styleable.NoScrollGridView_dashLine, mDashLine)
        mLineColor = array.getColor(R.styleable.NoScrollGridView_lineColor, mLineColor)
        array.recycle()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (childCount == 0 || !mShowLine) {
            return
        }
        val paint = Paint()
        paint.color = mLineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.isAntiAlias = true
        if (mDashLine) {
            paint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        }

        val gridItem = getChildAt(0) ?: return
        val path = Path()
        // Row lines start half a spacing above the top, so each step of one child height plus one
        // spacing lands mid-gap below a row. For example, rows 100 tall with spacing 10 give lines
        // at 105, 215, 325 and so on until past the height. Every row is assumed to be as tall as
        // the first child.
        var y = 0f - verticalSpacing.div(2)
        while (y < measuredHeight) {
            y += gridItem.measuredHeight + verticalSpacing
            path.moveTo(0f, y)
            path.lineTo(measuredWidth.toFloat(), y)
        }

        var x = 0f
        while (x < measuredWidth) {
            // Column lines are spaced by the integer width divided by the column count, without
            // the horizontal spacing.
            x += measuredWidth / numColumns
            path.moveTo(x, 0f)
            path.lineTo(x, measuredHeight.toFloat())
        }
        canvas!!.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Integer.MAX_VALUE shr 2 is the largest size a MeasureSpec can hold, since its top two
        // bits store the mode. AT_MOST with it lets the grid take the height of all its rows.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2,
                        View.MeasureSpec.AT_MOST))
    }
}
