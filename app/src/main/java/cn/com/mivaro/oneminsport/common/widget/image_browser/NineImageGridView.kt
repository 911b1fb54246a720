/*
 * Shows a list of image URLs as a grid of square cells, with two columns for one, two or four
 * images and three columns otherwise. setUrls stores the URLs, reuses or trims the ImageView
 * children to match, starts Glide loads and asks for a new layout. onMeasure then sets the height
 * from the row count, and onLayout places each child. A click reports the image's index and its
 * view to the registered listener.
 */
package cn.com.mivaro.oneminsport.common.widget.image_browser

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * 图片ImageGrid
 */
class NineImageGridView(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val mUrls: MutableList<String> = ArrayList()
    private var onImageClickListener: OnImageClickListener? = null
    /**
     * Existing children are reused in order, so a shorter list only removes trailing views and a
     * longer one appends new ones.
     */
    fun setUrls(smallUrls: List<String>) {
        mUrls.clear()
        mUrls.addAll(smallUrls)
        while (childCount > smallUrls.count()) {
            removeViewAt(childCount - 1)
        }
        for (i in 0 until smallUrls.count()) {
            val imgView: ImageView
            if (i < childCount) {
                imgView = getChildAt(i) as ImageView
            }
            else {
                imgView = ImageView(context)
                addView(imgView)
            }
            imgView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context)
                    .load(smallUrls[i])
                    .into(imgView)
            // The lambda captures i, so each view reports the position it has in the latest list.
            imgView.setOnClickListener { onImageClickListener?.onImageClick(i, imgView) }
        }
        requestLayout()
    }

    fun setOnImageClickListener(listener: OnImageClickListener) {
        this.onImageClickListener = listener
    }

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        if (mUrls.isEmpty()) {
            return
        }
        val cols = getCols()
        val padding = PADDING * resources.displayMetrics.density
        // Cell side in pixels: with width 1080 and density 3, padding is 30, and three columns
        // give (1080 - 4*30)/3 = 320.
        val w = (measuredWidth - padding * (cols + 1)) / cols
        // Continuing that example, child 4 sits at row 1, column 1, with left and top both 30 +
        // 350 = 380.
        for (index in 0 until childCount) {
            var row = index / (if (cols == 0) 1 else cols);
            var col = index % cols;
            val child = getChildAt(index)
            val childLeft = padding + col * (w + padding)
            val childTop = padding + row * (w + padding)
            Log.i("IMAGE_GRID", "padding=${padding},w=${w}")
            child.layout(Math.round(childLeft), Math.round(childTop), Math.round(childLeft + w), Math.round(childTop + w))
        }
    }

    private fun getCols(): Int {
        if (mUrls.isEmpty()) {
            return 0
        }
        return if (mUrls.count() == 1 || mUrls.count() == 2 || (mUrls.count() == 4)) 2 else 3
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredW = MeasureSpec.getSize(widthMeasureSpec)
        val cols = getCols()
        // Five URLs give three columns and ceil(5/3) = 2 rows.
        val rows = Math.ceil(1.0 * mUrls.count() / cols)
        if (cols == 0) {
            // With no URLs the grid takes a height of 1 rather than 0.
            setMeasuredDimension(measuredW, 1)
        }
        else {
            val padding = PADDING * resources.displayMetrics.density
            // Height is two paddings plus width/cols for each row: a width of 1080 at density 3
            // with five URLs gives 60 + 2*360 = 780.
            setMeasuredDimension(measuredW, (padding * 2 + rows * (measuredW / cols)).toInt())
        }
    }

    companion object {
        /**
         * Given in dp and multiplied by the screen density before use.
         */
        const val PADDING: Int = 10
    }

    interface OnImageClickListener {
        fun onImageClick(index: Int, view: ImageView?)
    }
}
