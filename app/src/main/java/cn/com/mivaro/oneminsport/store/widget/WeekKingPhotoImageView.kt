/*
 * Paints a filled amber circle centered in the view with radius half its width, then lets
 * ImageView draw the image over it, giving the photo a colored backdrop.
 */
package cn.com.mivaro.oneminsport.store.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 周冠军头像框
 */
class WeekKingPhotoImageView(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs) {
    override fun draw(canvas: Canvas?) {
        val paint = Paint()
        paint.color = Color.parseColor("#ffb200")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas!!.drawCircle(width / 2f, height / 2f, width / 2f, paint)
        super.draw(canvas)
    }
}
