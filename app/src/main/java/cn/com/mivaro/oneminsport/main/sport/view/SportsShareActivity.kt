/*
 * Shows the summary screen for a finished workout. On creation it asks the order presenter for
 * this workout's stats by order number and asks the ad presenter for ads; the presenters answer
 * through refreshView and onQuerySportRecordAD. refreshView fills the profile, totals and charts,
 * and wires the share and help buttons. Sharing draws the details layout into a bitmap and offers
 * four social targets in a popup. The ad pager advances every five seconds through mHandler until
 * onDestroy clears it, and the pay button hands this screen's extras to SportsOrderActivity.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.utils.ShareUtils
import cn.com.mivaro.oneminsport.common.widget.API23ScrollView
import cn.com.mivaro.oneminsport.common.widget.NoScrollGridView
import cn.com.mivaro.oneminsport.common.widget.share.ShareListPopwindow
import cn.com.mivaro.oneminsport.main.sport.adapter.SportsRecordAdAdapter
import cn.com.mivaro.oneminsport.main.sport.contract.SportsAdContract
import cn.com.mivaro.oneminsport.main.sport.contract.SportsOrderContract
import cn.com.mivaro.oneminsport.main.sport.presenter.SportsAdPresenter
import cn.com.mivaro.oneminsport.main.sport.presenter.SportsOrderPresenter
import cn.com.mivaro.oneminsport.main.sport.utils.ActivityAndViewUtils
import cn.com.mivaro.oneminsport.main.sport.widget.PaceChartView
import cn.com.mivaro.oneminsport.main.sport.widget.SpeedChartView
import cn.com.mivaro.oneminsport.main.sport.widget.StepFreqChartView
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.models.setting.SportRecordADModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel
import com.umeng.socialize.bean.SHARE_MEDIA

import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * Acts as its own Handler.Callback, so messages sent to mHandler are handled in handleMessage
 * below.
 */
class SportsShareActivity : BaseShareActivity(), SportsOrderContract.ISportsOrderView, SportsAdContract.ISportsAdView, Handler.Callback {
    /**
     * Read from the "orderformno" extra; when empty the stats query is skipped, and it is also the
     * order passed to refreshPrice.
     */
    private var orderFormNo: String = ""
    private var mPopWindow: ShareListPopwindow? = null
    /**
     * Never assigned in this class, so refreshPrice always receives 0 here.
     */
    private var curEquityCardId: Long = 0
    /**
     * Set only from the JSON a coupon screen returns in onActivityResult.
     */
    private var currentCoupon: CouponModel? = null
    private lateinit var mPresent: SportsOrderPresenter
    private lateinit var mAdPresenter: SportsAdPresenter
    /**
     * Created when the activity is constructed, with this activity as its callback.
     */
    private val mHandler = Handler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_sports_share)
        topBar.setTitle("本次运动已完成")

        // Both presenters must exist before initData, which queries them at once.
        mPresent = SportsOrderPresenter(this)
        mAdPresenter = SportsAdPresenter(this)
        initData()
        initView()
    }

    private fun initData() {
        val intent = intent
        orderFormNo = intent.getStringExtra("orderformno")

        // The stats answer arrives later in refreshView.
        if (orderFormNo.isNotEmpty()) {
            mPresent.querySportsStatAndOrder(orderFormNo)
        }

        // The toast appears only when the caller supplied an alert message.
        if (intent.hasExtra("alertmessage")) {
            val alertmessage = intent.getStringExtra("alertmessage")
            ToastUtils.showToast(alertmessage)
        }

        mAdPresenter.querySportRecordAD()
    }


    private fun initView() {
        findViewById<TextView>(R.id.btn_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = Intent(this@SportsShareActivity, SportsOrderActivity::class.java)
                // Copies every extra of this screen's intent, the order number included, then
                // finishes so Back skips this screen.
                activity.putExtras(getIntent())
                startActivity(activity)
                finish()
            }
        })

        val layoutParams = findViewById<ViewPager>(R.id.view_pager).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        // Keeps an 85:540 banner ratio at full screen width, e.g. 1080 px wide gives round(1080 ×
        // 85 / 540) = 170 px high.
        layoutParams.height = Math.round(layoutParams.width * 85.0f / 540.0f)
        findViewById<ViewPager>(R.id.view_pager).requestLayout()

        val scrollView = findViewById<API23ScrollView>(R.id.scrollView)
        ActivityAndViewUtils.setTopBarScrollAplha(scrollView, topBar, 1.25f)
    }

    override val activity: BaseActivity get() {
        return this
    }

    override fun refreshView(model: SportsStatAndOrderModel) {

        // The answer can arrive after the screen is gone; isDestroyed exists only from API 17, so
        // older devices check isFinishing alone.
        if (isFinishing || Build.VERSION.SDK_INT >= 17 && isDestroyed) {
            return
        }

        // A missing discount becomes 0 rather than staying null on the model.
        if (model.orderForm.discount == null) {
            model.orderForm.discount = 0.0f
        }

        // accountModel is force-unwrapped, so this throws if no account is loaded.
        Glide.with(this).load(AccountInfoUtil.getInstance().accountModel!!.photoUrl).error(R.drawable.image_no_login_face_boy).bitmapTransform(CropCircleTransformation(this@SportsShareActivity)).into(findViewById<ImageView>(R.id.user_icon))
        findViewById<TextView>(R.id.tv_ranking).text = "No.${model.orderIndex} " + AccountInfoUtil.getInstance().accountModel!!.userName
        // fromHtml renders the <big> numbers larger, e.g. totalMins 30 and defeatPercent 80 give
        // "累计运动30分钟，打败了80%的人".
        findViewById<TextView>(R.id.tv_sport_remark).text = Html.fromHtml("累计运动<big>" + model.totalMins + "</big>分钟，打败了<big>" + model.defeatPercent + "%</big>的人")

        findViewById<TextView>(R.id.tv_mins).text = model.thisMins.toString()
        findViewById<TextView>(R.id.tv_km).text = model.km.toString()
        findViewById<TextView>(R.id.tv_kcal).text = model.kcal.toString()
        findViewById<ImageView>(R.id.btn_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // shareMySports is passed to loadBottomBitmap as a callback instead of being
                // called directly; it reads bottomImg.
                loadBottomBitmap { shareMySports() }
            }
        })

        topBar.setRightImageBtn(R.drawable.bangzhu, object : View.OnClickListener {
            override fun onClick(v: View?) {
                var helpUrl: String = "https://admin.sports-app.example/rest/"
                // drop the trailing "rest/" to get the site root
                helpUrl = helpUrl.substring(0, helpUrl.length - 5)
                helpUrl += "html/qmyp_ps_bp.htm"

                var intent: Intent? = JupiterUriHandler.parseUri(this@SportsShareActivity, helpUrl)

                startActivity(intent)
            }
        })



        val sportsId = model.sportsId
        val step_freq_chart = findViewById<StepFreqChartView>(R.id.step_freq_chart)
        val grid_chart_marks = findViewById<NoScrollGridView>(R.id.grid_chart_marks)
        val vw_pace_chart = findViewById<PaceChartView>(R.id.vw_pace_chart)
        val vw_speeds_chart = findViewById<SpeedChartView>(R.id.vw_speeds_chart)
        // The sport id drives a request that fills the step-frequency, pace and speed charts and
        // the marks grid.
        ActivityAndViewUtils.requestStepFreqChartData(sportsId, step_freq_chart, grid_chart_marks, vw_pace_chart, vw_speeds_chart)
    }

    override fun refreshPrice(orderFormModel: OrderFormModel) {


    }


    internal fun shareMySports() {

        // Captures the details layout together with bottomImg as a single bitmap, built once and
        // reused by every share target.
        val bitmap = loadBitmapFromView(findViewById<LinearLayout>(R.id.layout_sports_details), bottomImg, 0f, 64f)
        // The shared title reuses the on-screen remark text with a challenge appended.
        val title = "${findViewById<TextView>(R.id.tv_sport_remark).text.toString()},快来挑战我吧"
        // The popup is dismissed before anything else; a null view or an unmatched id shares
        // nothing.
        mPopWindow = ShareListPopwindow(this, View.OnClickListener { v ->

            mPopWindow!!.dismiss()
            if (v == null) {
                return@OnClickListener
            }
            when (v.id) {
                // All four targets share the same bitmap, title, description and icons, differing
                // only in SHARE_MEDIA.
                R.id.layout_wx_friends//朋友圈
                -> ShareUtils.shareBitmap(this, bitmap, title, "现在加入就可领取免费运动体验卡哦", "http://admin.sports-app.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN_CIRCLE)

                R.id.layout_wx//微信好友
                -> ShareUtils.shareBitmap(this, bitmap, title, "现在加入就可领取免费运动体验卡哦", "http://admin.sports-app.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN)

                R.id.layout_qq//qq
                -> ShareUtils.shareBitmap(this, bitmap, title, "现在加入就可领取免费运动体验卡哦", "http://admin.sports-app.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.QQ)

                R.id.layout_qzone//QQ空间
                -> ShareUtils.shareBitmap(this, bitmap, title, "现在加入就可领取免费运动体验卡哦", "http://admin.sports-app.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.QZONE)
            }


        })
        // Shown from the bottom edge of parentPanel.
        mPopWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.parentPanel), Gravity.BOTTOM, 0, 0)
    }

    override fun onQuerySportRecordAD(data: List<SportRecordADModel>) {

        val adapter = SportsRecordAdAdapter(data)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter

        // Starts at 100 times the ad count, e.g. item 300 for three ads, so the pager can advance
        // forward from there; an empty list gives 0.
        findViewById<ViewPager>(R.id.view_pager).currentItem = 100 * data.size

        // Starts the five-second auto-advance loop in handleMessage, unless the ads came after
        // onDestroy.
        if (!isDestroyed) mHandler.sendEmptyMessageDelayed(1, 5000L)
    }

    /**
     * Only RESULT_OK with request code 4 is handled; the returned extra is parsed from JSON into a
     * CouponModel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
            //修改优惠券
                4 -> {
                    if(data != null) {

                        val jsonString = data.getStringExtra("usecouponidmodel")
                        currentCoupon = Gson().fromJson(jsonString, CouponModel::class.java)

                        val couponId = currentCoupon!!.id
                        // The coupon id is force-unwrapped, so a coupon without an id throws here.
                        mPresent.refreshPrice(orderFormNo,couponId!!,curEquityCardId)
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending auto-advance message so the five-second loop stops after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Message 1 moves the pager one page forward and posts itself again, which keeps the loop
        // running.
        if (msg!!.what == 1) {
            findViewById<ViewPager>(R.id.view_pager).currentItem = findViewById<ViewPager>(R.id.view_pager).currentItem + 1
            mHandler.sendEmptyMessageDelayed(1, 5000L)
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false
    }

    /**
     * Lets the top bar overlay the content, matching the scroll-driven alpha set in initView.
     */
    override fun isFloatingTopBar(): Boolean {
        return true
    }
}
