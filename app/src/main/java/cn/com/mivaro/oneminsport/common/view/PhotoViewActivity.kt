/*
 * Shows a full-screen, swipeable image gallery. It reads the list of image URLs from the
 * "photo_urls" extra and the starting page from "photo_index". The PagerAdapter builds one
 * zoomable PhotoView page per URL, on a black background, and loads each image with Glide. The
 * ViewPager asks the adapter to create and remove pages as the user swipes, and the back button
 * closes the Activity.
 */
package cn.com.mivaro.oneminsport.common.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.mivaro.oneminsport.R

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class PhotoViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        initView()
    }

    fun initView() {
        // The extra must be an ArrayList of Strings put as a Serializable; the cast is unchecked.
        val aUrls = intent.getSerializableExtra("photo_urls") as ArrayList<String>
        findViewById<ViewPager>(R.id.big_img_vp).adapter=object :PagerAdapter(){
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page view itself as its key, so a plain comparison
                // matches a page to its view.
                return view==obj
            }

            override fun getCount(): Int {
                return aUrls.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflating with a null parent drops the root view's layout_* attributes;
                // container.addView then attaches it.
                val view =LayoutInflater.from(this@PhotoViewActivity).inflate(R.layout.item_photo_view_img,null)
                val imageView = view.findViewById<PhotoView>(R.id.flaw_img)
                imageView.setBackgroundColor(Color.BLACK)
                Glide.with(this@PhotoViewActivity).load(aUrls[position]).into(imageView)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // This undoes the addView in instantiateItem, so pages that scroll out of range
                // leave the container.
                container.removeView(obj as View)
            }
        }
        // With no "photo_index" the gallery opens on page 0; ViewPager clamps an index past the
        // end to the last page.
        findViewById<ViewPager>(R.id.big_img_vp).setCurrentItem(intent.getIntExtra("photo_index", 0),true)

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }

    }
}
