/*
 * Shows the details of one finished workout session and lets the user share them as an image.
 * onCreate builds the presenter, sizes the header and wires the help button. It then passes the
 * order number from the launching intent to the presenter. The presenter reports back through
 * reFreshView, which fills the text fields and the food line and hands the chart views to
 * ActivityAndViewUtils. The share button first loads a bottom image, then captures the details
 * layout as a bitmap and opens a popup of share targets.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.utils.ShareUtils
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.API23ScrollView
import cn.com.mivaro.oneminsport.common.widget.NoScrollGridView
import cn.com.mivaro.oneminsport.common.widget.share.ShareListPopwindow
import cn.com.mivaro.oneminsport.main.sport.utils.ActivityAndViewUtils
import cn.com.mivaro.oneminsport.main.sport.view.BaseShareActivity
import cn.com.mivaro.oneminsport.main.sport.widget.PaceChartView
import cn.com.mivaro.oneminsport.main.sport.widget.SpeedChartView
import cn.com.mivaro.oneminsport.main.sport.widget.StepFreqChartView
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordDetailContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.SportsRecordDetailPresenter
import cn.com.mivaro.oneminsport.utils.TimeUtils

import com.bumptech.glide.Glide
import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel
import com.umeng.socialize.bean.SHARE_MEDIA

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import jp.wasabeef.glide.transformations.CropCircleTransformation

//运动记录详情
class SportsRecordDetailActivity : BaseShareActivity(), SportsRecordDetailContract.ISportsRecordDetailView {

    /**
     * Created in onCreate before initData runs, because initData queries it at once; a lateinit
     * read before that assignment throws.
     */
    private lateinit var mPresent: SportsRecordDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_sports_record_detail)
        getTopBar().setTitle("详细记录")
        mPresent = SportsRecordDetailPresenter(this)

        initView()
        initData()
    }

    /**
     * Only adjusts views and listeners; no session data is known yet at this point.
     */
    private fun initView() {
        var imgHeaderBg = findViewById<ImageView>(R.id.img_header_bg)
        var maginlp = imgHeaderBg.getLayoutParams() as ViewGroup.MarginLayoutParams
        //宽度为屏幕宽度，高度按368:563等比缩放
        maginlp.width = resources.displayMetrics.widthPixels
        // Height keeps the 368:563 ratio with integer math, multiplying before dividing so nothing
        // is lost early: a 1080 px wide screen gives 368*1080/563 = 705 px.
        maginlp.height = 368 * maginlp.width / 563
        findViewById<View>(R.id.img_header_bg).requestLayout()
        getTopBar().setRightImageBtn(R.drawable.bangzhu,View.OnClickListener{
            val url = "https://admin.fitclub.example/rest/"
                // Drops the last five characters of the base string, which are the trailing
                // "rest/" segment, and appends the help page path in its place.
                var  url1 = url.substring(0,url.length-5) + "html/qmyp_ps_bp.htm"
            var intent = JupiterUriHandler.parseUri(this@SportsRecordDetailActivity, url1)
            startActivity(intent)
        })
        val scrollView = findViewById<API23ScrollView>(R.id.scrollView)
        ActivityAndViewUtils.setTopBarScrollAplha(scrollView, getTopBar(), 2.0f)

    }

    /**
     * Without an "orderformno" extra no query is made, so the layout keeps its default texts and
     * the charts stay empty.
     */
    private fun initData() {
        val intent = this.intent
        if (intent != null && intent.hasExtra("orderformno")) {
            val orderformno = intent.getStringExtra("orderformno")
            mPresent.querySportsStatAndOrder(orderformno)
        }
    }

    @Deprecated("接口替换这个不用了，可删") override fun reFreshView(sportsRecordModel: SportsRecordModel) {
        val df = DecimalFormat("#0.00")
        getTopBar().setTitle(TimeUtils.getMonDay(sportsRecordModel.beginTime))
        findViewById<TextView>(R.id.tv_distance).setText(sportsRecordModel.distance.toFloat().toString())
        findViewById<TextView>(R.id.tv_time).setText(sportsRecordModel.duration.toInt().toString())
        findViewById<TextView>(R.id.tv_kcal).setText(sportsRecordModel.energy.toFloat().toString())
        findViewById<TextView>(R.id.tv_address).setText(sportsRecordModel.deviceType.typeName)
        findViewById<TextView>(R.id.tv_sport_time).setText("上机时间" + TimeUtils.getHourAndMinAndSec(sportsRecordModel.beginTime))
        findViewById<TextView>(R.id.tv_free).setText("实际支付" + df.format(sportsRecordModel.fee) + "元（优惠" + sportsRecordModel.fee + "元）")
        findViewById<TextView>(R.id.tv_durion).setText("累计运动已达到" + sportsRecordModel.duration + "小时")
        findViewById<TextView>(R.id.tv_pk).setText("打败了全国88%的全民约跑用户")
    }

    /**
     * Called by the presenter with the loaded session. It overwrites the fixed title set in
     * onCreate with the session's start time.
     */
    override fun reFreshView(sportsStatAndOrderModel: SportsStatAndOrderModel) {
        val df = DecimalFormat("#0.00")
        //MM月dd日 HH:mm
        val format = SimpleDateFormat("MM月dd日 HH:mm")
        // beginTime is treated as epoch milliseconds. The pattern yields a title such as 03月15日
        // 18:30 in the device's default time zone.
        getTopBar().setTitle(format.format(Date(sportsStatAndOrderModel.beginTime)))
        findViewById<TextView>(R.id.tv_distance).setText(sportsStatAndOrderModel.km.toString())
        findViewById<TextView>(R.id.tv_time).setText(sportsStatAndOrderModel.thisMins.toString())
        findViewById<TextView>(R.id.tv_kcal).setText(sportsStatAndOrderModel.kcal.toString())
        findViewById<TextView>(R.id.tv_address).setText(sportsStatAndOrderModel.storeName)
        findViewById<TextView>(R.id.tv_sport_time).setText("上机时间" + TimeUtils.getHourAndMinAndSec(sportsStatAndOrderModel.beginTime))
        // A null discount is shown as 0.0, while the price is always formatted with two decimals,
        // so 12.5 becomes 12.50.
        findViewById<TextView>(R.id.tv_free).setText("实际支付" + df.format(sportsStatAndOrderModel.orderForm.price) + "元（优惠" + (sportsStatAndOrderModel.orderForm.discount ?: 0.0f) + "元）")
        // Converts total minutes to milliseconds for TimeUtils: 90 minutes becomes 90*60*1000 =
        // 5,400,000.
        findViewById<TextView>(R.id.tv_durion).setText("累计运动已达到" + TimeUtils.getTimeRemark(sportsStatAndOrderModel.totalMins * 60 * 1000L))
        findViewById<TextView>(R.id.tv_pk).setText("打败了全国" + sportsStatAndOrderModel.defeatPercent + "%的全民约跑用户")
        val foods = sportsStatAndOrderModel.foods
        // Only the first food entry is shown. With a null or empty list the ranking text and the
        // icon keep their layout defaults.
        if (foods != null && !foods.isEmpty()) {
            findViewById<TextView>(R.id.tv_ranking).setText("本次运动消耗≈" + foods[0].foodNum + foods[0].foodUnit + foods[0].foodName)
            Glide.with(this).load(foods[0].foodIcon).error(R.drawable.image_no_login_face_boy).bitmapTransform(CropCircleTransformation(this)).into(findViewById<ImageView>(R.id.user_icon))
        }
        val btnShare = findViewById<TextView>(R.id.btn_share)
        // shareMyReport() runs only as the callback given to loadBottomBitmap, so the bottom image
        // is read after that call.
        btnShare.setOnClickListener { loadBottomBitmap{shareMyReport()} }

        // The record id and the four chart views are passed to ActivityAndViewUtils, which is left
        // to fill the step-frequency, pace and speed charts.
        val sportsId = sportsStatAndOrderModel.sportsId
        ActivityAndViewUtils.requestStepFreqChartData(sportsId, findViewById<StepFreqChartView>(R.id.step_freq_chart), findViewById<NoScrollGridView>(R.id.grid_chart_marks),findViewById<PaceChartView>(R.id.vw_pace_chart),findViewById<SpeedChartView>(R.id.vw_speeds_chart))

    }


    /**
     * Replaced by a new popup on each share. The click listener reads it back to dismiss itself.
     */
    private var mPopwindow: ShareListPopwindow? = null
    internal fun shareMyReport() {
        // The bitmap is captured at share time, so it shows whatever the detail views hold at that
        // moment, including the bottom image loaded just before.
        val layout = findViewById<LinearLayout>(R.id.layout_sports_details)
        //加载底图
        val bmp = loadBitmapFromView(layout,bottomImg)

        // Reuses the text already shown in the defeat-percent field, so the share title matches
        // the screen.
        val titleStr = findViewById<TextView>(R.id.tv_pk).text.toString() + ",快来挑战我吧"
        mPopwindow = ShareListPopwindow(this, View.OnClickListener { v ->
            mPopwindow!!.dismiss()
            // The popup closes on any click, and ids other than the four share layouts just close
            // it without sharing.
            if (v == null) return@OnClickListener
            when (v.id) {
                // All four branches send the same bitmap, title, subtitle and icon, and differ
                // only in the SHARE_MEDIA target.
                R.id.layout_wx_friends -> ShareUtils.shareBitmap(this@SportsRecordDetailActivity, bmp, titleStr, "现在加入就可领取免费运动体验卡哦",
                        "http://admin.fitclub.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN_CIRCLE)
                R.id.layout_wx -> ShareUtils.shareBitmap(this@SportsRecordDetailActivity, bmp, titleStr, "现在加入就可领取免费运动体验卡哦",
                        "http://admin.fitclub.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN)
                R.id.layout_qq -> ShareUtils.shareBitmap(this@SportsRecordDetailActivity, bmp, titleStr, "现在加入就可领取免费运动体验卡哦",
                        "http://admin.fitclub.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.QQ)
                R.id.layout_qzone -> ShareUtils.shareBitmap(this@SportsRecordDetailActivity, bmp, titleStr, "现在加入就可领取免费运动体验卡哦",
                        "http://admin.fitclub.example/images/app_icon.png", R.mipmap.sport_icon, SHARE_MEDIA.QZONE)
            }
        })
        mPopwindow!!.showAtLocation(findViewById<LinearLayout>(R.id.parentPanel), Gravity.BOTTOM, 0, 0)
    }

    /**
     * The page-start call is paired with the page-end call in onPause, so each visit is counted
     * once per resume.
     */
    override fun onResume() {
        super.onResume()
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onResume(this@SportsRecordDetailActivity)
    }

    /**
     * Ends the same page name that onResume started, keeping the statistics calls balanced.
     */
    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onPause(this@SportsRecordDetailActivity)
    }

    override fun isFloatingTopBar(): Boolean {
        return true
    }
}
