/*
 * Builds a looping header pager: one page for each activity banner, then one page with a cached
 * store-map bitmap. getCount reports Int.MAX_VALUE, and instantiateItem takes the position modulo
 * the banner count plus one, so swiping keeps cycling through banners and the map page. Taps on
 * either kind of page go to the optional HeaderPagerListener. A bit mask, built with addDataFlag
 * and read through dataFlag, records which kinds of header data have arrived.
 */
package cn.com.mivaro.oneminsport.main.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.veldavia.sports.models.activity.ActivityModel

class MainHeaderAdapter : PagerAdapter() {
    companion object {
        /**
         * These are single bits; DATA_ALL (0x07) is all three ORed together.
         */
        const val DATA_STORE = 0x01
        const val DATA_ACTIVITY = 0x02
        const val DATA_MAP_IMAGE = 0x04
        const val DATA_ALL = 0x07
    }

    private var mData: ArrayList<ActivityModel> = ArrayList()
    var headerListener: HeaderPagerListener? = null
    @JvmName("setHeaderListenerTo") fun setHeaderListener(listener: HeaderPagerListener?) { headerListener = listener }
    private var mDataFlag: Int = 0
    private var mMapBitmap: Bitmap? = null

    val dataFlag: Int
        get() {
            return mDataFlag
        }

    fun addDataFlag(dataFlag: Int) {
        // Flags only build up and are never cleared: 0x01 then 0x04 gives 0x05, which equals
        // DATA_ALL only after 0x02 is added too.
        this.mDataFlag = mDataFlag or dataFlag
    }

    fun setAdList(list: List<ActivityModel>) {
        this.mData.clear()
        this.mData.addAll(list)
        this.notifyDataSetChanged()
    }
    fun setMapCacheImage(bmp: Bitmap?) {
        // No notifyDataSetChanged is called here, so only map pages built after this call show the
        // new bitmap.
        this.mMapBitmap = bmp
    }
    override fun isViewFromObject(view: View?, key: Any?): Boolean {
        return view == key
    }

    fun getAdItemCount(): Int {
        return mData.size
    }

    @get:JvmName("adItemCountNow") val adItemCount get() = getAdItemCount()

    override fun instantiateItem(container: ViewGroup, itemPos: Int): Any {
        // With 3 banners the cycle has 4 slots: itemPos 9 gives 1, which is the second banner, and
        // itemPos 7 gives 3, which is the map page. With no banners every position is the map
        // page.
        val pos = itemPos % (mData.size + 1)
        val width = container.resources.displayMetrics.widthPixels
        val height = StoreListAdapter.calcHeaderHeight(container.context)
        val content = FrameLayout(container.context)
        if (pos == mData.size) {
            // The page after the banners shows the cached store map
            val image = ImageView(container.context)
            // A null bitmap leaves the map page blank, but it can still be tapped.
            if (mMapBitmap != null) {
                image.setImageBitmap(mMapBitmap)
            }
            image.setOnClickListener {
                headerListener?.onStoreMapClicked()
            }
            content.addView(image)
        } else {
            val image1: ImageView = ImageView(container.context)
            content.addView(image1)
            image1.scaleType = ImageView.ScaleType.FIT_XY
            image1.setBackgroundColor(Color.WHITE)
            Glide.with(container.context).load(mData[pos].bannerUrls.bannerUrl).into(image1)
            image1.setOnClickListener {
                headerListener?.onActivityBannerClicked(mData[pos])
            }
        }
        container.addView(content)
        // The cast works because ViewPager gives its own LayoutParams to a child added without
        // params.
        val lp = content.layoutParams as ViewPager.LayoutParams
        lp.width = width
        lp.height = height
        val flp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
        flp.gravity = Gravity.BOTTOM
        // The one child is set to the full page size and aligned to the bottom.
        content.getChildAt(0).layoutParams = flp
        return content
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Every page is rebuilt when the banners change, as its position then maps to another banner.
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return Int.MAX_VALUE
    }

    interface HeaderPagerListener {
        fun onActivityBannerClicked(item: ActivityModel)
        fun onStoreMapClicked()
    }
}
