/*
 * Base for share screens that turn a laid-out view into a bitmap with a banner image appended
 * below it. loadBottomBitmap fetches the banner through Glide, caches it in bottomImg and then
 * runs the share callback, so the callback can pass bottomImg to loadBitmapFromView. That method
 * needs the view to be measured already, since it lays out and draws the view at its measured
 * size.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

open class BaseShareActivity : BaseActivity() {

    // The system property "oms.share.bottom.img" can point the image elsewhere, like "oms.rest.url" for RetrofitFactory.
    protected var bottomImgUrl = System.getProperty("oms.share.bottom.img", BOTTOM_IMG)

    protected var bottomImg: Bitmap? = null

    /**
     * shareMethod runs at once when a banner is cached, otherwise only from onResourceReady. A
     * null resource leaves bottomImg null, so the next call loads the banner again.
     */
    fun loadBottomBitmap(shareMethod: () -> Unit) {
        if (bottomImg == null) {
            Glide.with(this as Activity).load(bottomImgUrl).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    bottomImg = resource
                    shareMethod()
                }
            })
        } else {
            shareMethod()
        }
    }

    protected fun loadBitmapFromView(v: View, bottomBmp:Bitmap?, bottomPadding:Float = 0f, topPadding: Float = 0f): Bitmap {
        // This many pixels, converted from topPadding dp, are cut from the top of the view.
        val topDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topPadding, resources.displayMetrics).toInt()

        val width = v.measuredWidth

        val hh = v.measuredHeight

        val newWidth = width

        // Scales the banner to the view width while keeping its ratio: a 720x200 image on a 1080
        // px wide view gets 300 px.
        val bottomDivideHeight = if (bottomBmp == null) 0 else (1.0f * bottomBmp.height * newWidth.toInt() / bottomBmp.width).toInt()
        // The gap above the banner is 12 minus bottomPadding dp, for example 36 px at density 3
        // with no padding. Both extra heights are 0 when there is no banner.
        val paddingDivideHeight = if (bottomBmp == null) 0 else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f - bottomPadding, resources.displayMetrics).toInt()

        val newHeight = hh - topDp

        val bmp = Bitmap.createBitmap(newWidth, newHeight + bottomDivideHeight + paddingDivideHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bmp)

        canvas.drawColor(Color.parseColor("#f0f0f0"))

        // Lays the view out at its measured size so that draw renders within those bounds.
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)

        // 截掉顶部
        canvas.translate(0f, (0 - topDp).toFloat())
        v.draw(canvas)
        // Undoes the upward shift, so the banner is placed in the bitmap's own coordinates.
        canvas.translate(0f, (0 + topDp).toFloat())

        // 画底部图片
        if (bottomBmp != null) {
            val rectSource = Rect(0, 0, bottomBmp.width, bottomBmp.height)

            // The banner sits below the cropped view and the gap, filling the remaining height of
            // the bitmap.
            val rectDest = Rect(0, newHeight + paddingDivideHeight, newWidth, newHeight + paddingDivideHeight + bottomDivideHeight)
            val paint = Paint()
            paint.isAntiAlias = true

            canvas.drawBitmap(bottomBmp, rectSource, rectDest, paint)
        }

        return bmp
    }

    companion object {

        private const val BOTTOM_IMG = "https://m.app-host.example/images/score_app_download.png"
    }
}
