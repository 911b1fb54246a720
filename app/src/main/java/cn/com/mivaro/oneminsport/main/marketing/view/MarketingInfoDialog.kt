/*
 * Shows a dialog with a swipeable pager of marketing activity banners, one rounded image and one
 * indicator dot per activity. On dismissal it reports which activities were viewed. The
 * constructor stores the activity list and presenter, seeds the viewed-id record with the first
 * activity, then builds the views. Each page selection appends a newly seen id to a
 * comma-separated string. Every dismissal (cancel button, back key or banner tap) uploads that
 * string for the current user. Tapping a banner also hands that activity's URL to the presenter.
 */
package cn.com.mivaro.oneminsport.main.marketing.view

import android.app.Dialog
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.main.mainmap.presenter.PresenterMap
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DisplayUtil
import com.bumptech.glide.Glide
import com.veldavia.sports.models.activity.ActivityModel
import com.veldavia.sports.resources.IActivityResource
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 营销活动Dialog页面
 */
class MarketingInfoDialog : Dialog {
    private lateinit var presenter: PresenterMap
    /**
     * `imageList` and `dotList` are filled by `showMarketing` in the same order as
     * `marketingList`, so one position indexes all three.
     */
    private lateinit var imageList: ArrayList<ImageView>
    private lateinit var marketingList: List<ActivityModel>
    /**
     * Comma-separated ids of activities already shown, with no leading or trailing comma, e.g.
     * "3,7"; it is sent as-is on dismiss.
     */
    private lateinit var readedMarketing: String
    private lateinit var dotList: ArrayList<ImageView>

    private lateinit var btnCancel: ImageView
    private lateinit var imagePage: ViewPager
    private lateinit var imgBg: ImageView

    /**
     * Pages over the prebuilt `imageList` views. `instantiateItem` returns the view itself as the
     * page key, which is why `isViewFromObject` is a plain equality check.
     */
    private val marketingAdapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return imageList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(imageList[position])
            return imageList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(imageList[position])

        }
    }


    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * `presenter` and `marketingList` are lateinit, so they must be assigned before `initData` and
     * `initView` read them. `backgroundDimEnabled` only chooses between the two dialog styles.
     */
    constructor(context: Context, backgroundDimEnabled: Boolean, marketings: List<ActivityModel>, presenter: PresenterMap) : this(context, if (backgroundDimEnabled) R.style.base_dialog_style else R.style.base_dialog_style_light) {
        setCancelable(true)
        // The back key can still close the dialog, but taps outside it cannot.
        setCanceledOnTouchOutside(false)
        this.presenter = presenter
        this.marketingList = marketings
        initData()
        initView(context)
    }

    private fun initData() {
        if (marketingList.size > 0) {
            // The first page is visible without `onPageSelected` firing, so its id is recorded up
            // front. An empty list leaves the record empty.
            readedMarketing = marketingList[0].id.toLong().toString()
        } else {
            readedMarketing = ""
        }
    }

    private fun initView(context: Context) {

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_marketing_info, null)
        setContentView(contentView)
        // Every dismissal path ends here, so the viewed ids are uploaded exactly when the dialog
        // closes.
        setOnDismissListener { uploadReadedMarketing() }
        btnCancel = contentView.findViewById(R.id.btn_cancel_dialog) as ImageView
        btnCancel.setOnClickListener { dismiss() }
        imagePage = contentView.findViewById(R.id.marketing_page) as ViewPager
        // The pager is 75% of the screen width, with height = width × 450/440. Example: a 1080 px
        // screen gives 810 × 828.4, rounded to 810 × 828.
        val vpWidth = (context.getResources().getDisplayMetrics().widthPixels * 0.75f).toFloat()
        val vpHeight = vpWidth * 450f / 440f;
        val vpParams = imagePage.getLayoutParams()
        vpParams.width = Math.round(vpWidth)
        vpParams.height = Math.round(vpHeight)
        imagePage.requestLayout()
        imagePage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position < marketingList.size) {
                    var marketingId = marketingList[position].id.toString();
                    // Wrapping both sides in commas matches whole ids only. With "12,3" recorded,
                    // id 1 searches for ",1," in ",12,3," and is not found, so it is appended.
                    if (("," + readedMarketing + ",").indexOf(("," + marketingId + ",")) == -1) {
                        if (readedMarketing.length > 0) {
                            readedMarketing += ","
                        }
                        readedMarketing += marketingId
                    }
                    // Every dot is reset before the selected one is highlighted, so exactly one
                    // dot is marked.
                    for (i in dotList.indices) {
                        dotList[i].setImageResource(R.drawable.dot_normal)
                    }
                    dotList[position].setImageResource(R.drawable.dot_selected)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val dialogWindow = window
        dialogWindow.setGravity(Gravity.CENTER)
        // The window wraps its content, so the pager's explicit size set above decides the dialog
        // size.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)      // 设置宽高
        showMarketing()
    }

    private fun showMarketing() {
        imageList = ArrayList()
        dotList = ArrayList()
        for (i in marketingList.indices) {
            val activity = marketingList[i]
            val itemImg = ImageView(context);
            itemImg.setScaleType(ImageView.ScaleType.FIT_XY)
            itemImg.setOnClickListener(object : View.OnClickListener {
                //点击事件响应响应
                override fun onClick(v: View) {
                    dismiss()
                    // `dismiss` runs first, which triggers the upload, before the presenter
                    // handles the banner's URL.
                    presenter.dealMarketingUrl(activity.getUrl())
                }
            })
            // Glide shows a placeholder until the banner loads and rounds its corners with radius
            // 8.
            Glide.with(context).load(activity.getBannerUrls().adUrl).placeholder(R.drawable.img_ad_default).bitmapTransform(RoundedCornersTransformation(context, 8, 0)).into(itemImg)
            imageList.add(itemImg)
            val dot = ImageView(context)
            dot.setImageResource(R.drawable.dot_normal)
            // Each dot is 10 dp square with 2.5 dp on each side, so dots sit 15 dp apart centre to
            // centre.
            var marginL = LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 10f), DisplayUtil.dip2px(context, 10f))
            marginL.rightMargin = DisplayUtil.dip2px(context, 2.5f)
            marginL.leftMargin = DisplayUtil.dip2px(context, 2.5f)
            // Resolvable only because `setContentView` already ran in `initView`.
            val layout = findViewById(R.id.dotLayout) as LinearLayout
            layout.addView(dot, marginL)
            dotList.add(dot)
        }

        // Marks the first dot because the pager opens on page 0, where `onPageSelected` does not
        // fire.
        if (dotList.size > 0) {
            dotList[0].setImageResource(R.drawable.dot_selected)
        }
        // Set last because the adapter's `getCount` reads `imageList`, which must already be
        // filled.
        imagePage.adapter = marketingAdapter

    }

    private fun uploadReadedMarketing() {
        val service = RetrofitFactory.getInstance().getResource(IActivityResource::class.java)
        // Sends the current user id together with the comma-separated viewed-id string through the
        // activity resource.
        val observable = service.updateActivityShowLog(AccountInfoUtil.getInstance().userId, readedMarketing)
        RetrofitFactory.getInstance().request(observable, null)

    }

    private fun setClick(listener: View.OnClickListener) {
        imgBg.setOnClickListener(listener)
    }

}
