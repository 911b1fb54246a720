/*
 * A pager of image cards built from a mixed list. Int items are drawable resource ids; String
 * items and the bannerIconUrl of ADModel items are loaded with Glide; any other item leaves a
 * blank ImageView. Each page is a new full-size ImageView that reports its position to the click
 * listener.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.veldavia.sports.models.activity.ADModel

/**
 * 图片卡片轮播。每一项可以是图片资源 id（Int）、图片地址（String）或广告（ADModel）。
 * The constructor only keeps the context, so it may run before the activity's onCreate.
 */
class WalletPagerAdapter(private val context: Context) : PagerAdapter() {

    private val imgList = ArrayList<Any?>()

    private var onCardItemClickListener: OnCardItemClickListener? = null

    interface OnCardItemClickListener {
        fun onClick(position: Int)
    }

    fun setOnCardItemClickListener(listener: OnCardItemClickListener) {
        onCardItemClickListener = listener
    }

    /**
     * 设置要显示的图片，替换之前的图片
     */
    fun addImgUrlList(list: List<*>) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not show until this is called again.
        imgList.clear()
        imgList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = imgList.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page after
     * notifyDataSetChanged, so replaced images appear.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val item = imgList[position]
        when (item) {
            is Int -> imageView.setImageResource(item)
            is String -> Glide.with(context).load(item).into(imageView)
            is ADModel -> Glide.with(context).load(item.bannerIconUrl).into(imageView)
        }
        imageView.setOnClickListener {
            // Uses the position captured when the page was built; pages are rebuilt after each
            // list change, so that position stays current.
            onCardItemClickListener?.onClick(position)
        }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
