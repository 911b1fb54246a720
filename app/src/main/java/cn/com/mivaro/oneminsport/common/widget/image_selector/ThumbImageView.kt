/*
 * An ImageView that draws a delete icon over its top-right corner and reports a tap there to its
 * listener. The icon bitmap loads asynchronously with Glide, and until it arrives only the image
 * is drawn.
 */
package cn.com.mivaro.oneminsport.common.widget.image_selector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.ImageView

import cn.com.mivaro.oneminsport.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * 缩略图ImageView
 */
class ThumbImageView(context: Context?) : ImageView(context) {

    var bmpDel : Bitmap? = null
    var imageDelListener:OnImageDelListener? = null
    init {
        Glide.with(this.context)
                .load(R.drawable.bbs_del_image)
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        bmpDel = resource
                        // The icon can arrive after the first draw, so a redraw is requested.
                        postInvalidate()
                    }
                })
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        bmpDel?.let { bmp ->
            val paint = Paint()
            paint.isAntiAlias = true
            val bmpWidth = bmp.width
            val bmpHeight = bmp.height
            val rectf = Rect(0, 0, bmpWidth, bmpHeight);
            // The icon is scaled into a square set by width alone: for a width of 200 the target
            // is (150, 10, 190, 50).
            val rect = Rect(Math.round(width * 0.75f), Math.round(width * 0.05f), Math.round(width * 0.95f), Math.round(width * 0.25f));
            canvas!!.drawBitmap(bmp, rectf, rect, paint);
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            // The hit area, right of 70% of the width and above 30% of the height, is somewhat
            // larger than the drawn icon.
            if (event.x > width * 0.7f && event.y < height * 0.3f) {
                if (imageDelListener != null) {
                    imageDelListener!!.onImageDelete(this)
                }
            }
        }
        // Every touch is consumed without calling the superclass, so a tap outside the corner does
        // nothing.
        return true
    }

    interface OnImageDelListener {
        fun onImageDelete(view:ThumbImageView)
    }
}
