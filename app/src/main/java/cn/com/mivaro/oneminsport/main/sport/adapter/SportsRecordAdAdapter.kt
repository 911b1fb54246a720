/*
 * Feeds a looping ad banner to a ViewPager. When there are ads, the count is reported as
 * Int.MAX_VALUE and each position wraps onto the list with a modulo. Every page is a new ImageView
 * loaded through Glide, stretched to the full screen width. Tapping a page opens the ad's url
 * through JupiterUriHandler.
 */
package cn.com.mivaro.oneminsport.main.sport.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler

import com.bumptech.glide.Glide
import com.veldavia.sports.models.setting.SportRecordADModel

class SportsRecordAdAdapter(val mData: List<SportRecordADModel>) : PagerAdapter() {
    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        // The modulo maps large positions back onto the list; with 3 ads, position 7 shows index
        // 1.
        val model = mData[position % mData.size]
        val view = ImageView(container!!.context)
        view.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(view.context)
                .load(model.imageUrl)
                .into(view)
        view.setOnClickListener {
            val url = model.url
            val intent=JupiterUriHandler.parseUri(container!!.context, url)
            if (intent != null) {
                container!!.context.startActivity(intent)
            }
        }
        container.addView(view)
        // The layout params are read after addView, because the ViewPager supplies its own params
        // type when the view is added.
        val params=view.layoutParams as ViewPager.LayoutParams
        params.width =container.resources.displayMetrics.widthPixels
        // The height keeps an 85:540 ratio to the width; a width of 1080 gives a height of 170.
        params.height =(85f*params.width/540f).toInt()
        view.requestLayout()
        return view
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container!!.removeView(obj as View)
    }

    /**
     * An empty list reports 0 pages, so instantiateItem never runs the modulo by zero.
     */
    override fun getCount(): Int = if (mData.isEmpty()) 0 else Int.MAX_VALUE
}
