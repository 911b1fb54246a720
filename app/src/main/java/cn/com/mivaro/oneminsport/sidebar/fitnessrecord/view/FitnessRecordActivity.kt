/*
 * Shows a user's fitness statistics for a chosen period (day, week, month or all time) and
 * switches between a chart and a totals panel. onCreate creates the presenter and then calls
 * initView, which wires the four period tabs, selects the day tab and sends the first query. Each
 * tab click first runs checkChanges, which highlights the tab, shows the matching header and
 * records the choice in chooseWay. It then runs setSportsStatQueryModel, which builds a query for
 * the presenter. The presenter answers through reFreshView for chart data or showAllRecord for
 * totals, and showSportsDetail uses chooseWay to fill the header for the current period.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.FitnessRecordContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.FitnessRecordPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DateUtils

import com.veldavia.sports.models.sports.SportsStatQueryModel
import com.veldavia.sports.models.sports.SportsStatisticsModel

import java.text.DecimalFormat
import java.util.Date

/**
 * description ：健身记录
 */

class FitnessRecordActivity : BaseActivity(), FitnessRecordContract.IFitnessRecordView {

    /**
     * Set only by checkChanges. showSportsDetail reads it to pick which header fields to fill, and
     * it has no branch for 3.
     */
    private var chooseWay: Int = 0 //选择方式 0 当日 1 当周 2 当月 3 全部
    /**
     * The order must match the tab indices 0 to 3, because checkChanges indexes this list
     * directly. initOnClick must fill it before the first checkChanges call.
     */
    private lateinit var checks: MutableList<TextView>
    private lateinit var mPresent: FitnessRecordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_fitness_record)
        topBar.setTitle("健身统计")
        // The right button opens SportsRecordActivity.
        topBar.setRightBtn("详细记录", View.OnClickListener { startActivity(Intent(this@FitnessRecordActivity, SportsRecordActivity::class.java)) })
        // Must be assigned before initView, because initView sends a query through mPresent at
        // once.
        mPresent = FitnessRecordPresenter(this)
        initView()
    }

    fun initView() {
        // Must run first, because checkChanges(0) reads checks.
        initOnClick()
        // The day tab is selected by default. The statBy code is always the tab index plus one.
        checkChanges(0)
        setSportsStatQueryModel(1)

        findViewById<TextView>(R.id.btn_my_week_report).setOnClickListener {
            val i = Intent(this@FitnessRecordActivity, WeekReportActivity::class.java)
            startActivity(i)
        }
    }

    private fun initOnClick() {
        checks = mutableListOf(findViewById(R.id.btn_day), findViewById(R.id.btn_week),
                findViewById(R.id.btn_mouth), findViewById(R.id.btn_total))
        // Each listener pairs tab index i with statBy i + 1, so day is 1, week is 2, month is 3
        // and total is 4.
        findViewById<TextView>(R.id.btn_day).setOnClickListener { checkChanges(0); setSportsStatQueryModel(1) }
        findViewById<TextView>(R.id.btn_week).setOnClickListener { checkChanges(1); setSportsStatQueryModel(2) }
        findViewById<TextView>(R.id.btn_mouth).setOnClickListener { checkChanges(2); setSportsStatQueryModel(3) }
        findViewById<TextView>(R.id.btn_total).setOnClickListener { checkChanges(3); setSportsStatQueryModel(4) }
    }

    /**
     * Shows the line chart and hides the totals panel, undoing what showAllRecord sets.
     */
    override fun reFreshView(sportsStatisticsModels: List<SportsStatisticsModel>, bottomTextList: List<String>) {
        findViewById<FitnessRecordChartView>(R.id.charter_line).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.charter_all).visibility = View.GONE
        val arcPersantList = FloatArray(sportsStatisticsModels.size)
        // Each entry is duration divided by 60000 with the fraction dropped, so 150000 gives 2. A
        // null duration gives 0.
        for ((index, _) in arcPersantList.withIndex()) {
            arcPersantList[index] = if (sportsStatisticsModels[index].duration != null) {
                (sportsStatisticsModels[index].duration!!.div(60000)).toFloat()
            } else 0f
        }
        // The chart is drawn from the models and labels, then animated with the chart view itself
        // and the value 1000.
        findViewById<FitnessRecordChartView>(R.id.charter_line).showRecord(sportsStatisticsModels, bottomTextList, this@FitnessRecordActivity)
        findViewById<FitnessRecordChartView>(R.id.charter_line).startAnim(findViewById(R.id.charter_line),1000)
    }

    /**
     * index must be 0 to 3. A larger value skips no tab in the loop and then throws when
     * checks[index] is read.
     */
    private fun checkChanges(index: Int) {
        for (i in 0..(checks.size - 1))
            if (i != index) {
                checks[i].setBackgroundResource(R.color.white_for_ninety_transparent)
                checks[i].setTextColor(resources.getColor(R.color.eighty_of_black))
            }
        checks[index].setBackgroundResource(R.drawable.btn_time_bg)
        checks[index].setTextColor(resources.getColor(R.color.white))
        chooseWay = index
        // Exactly one of the four header layouts stays visible, the one matching the selected tab.
        when (index) {
            0 -> {
                findViewById<RelativeLayout>(R.id.img_day).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.img_week).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_mouth).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_all).visibility = View.GONE
            }

            1 -> {
                findViewById<RelativeLayout>(R.id.img_day).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_week).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.img_mouth).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_all).visibility = View.GONE

            }

            2 -> {
                findViewById<RelativeLayout>(R.id.img_day).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_week).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_mouth).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.img_all).visibility = View.GONE
            }

            3 -> {
                findViewById<RelativeLayout>(R.id.img_day).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_week).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_mouth).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.img_all).visibility = View.VISIBLE
            }

        }
    }


    /**
     * Each query carries the current user's id and statDate 0. Only statBy 4 (total) passes the
     * extra true argument to the presenter.
     */
    private fun setSportsStatQueryModel(statBy: Short) {
        val sportsStatQueryModel = SportsStatQueryModel()
        sportsStatQueryModel.userId = AccountInfoUtil.getInstance().userId
        sportsStatQueryModel.setStatBy(statBy)
        sportsStatQueryModel.setStatDate(0)

        if (statBy.toInt() == 4) {
            mPresent.querySportsStatistics(sportsStatQueryModel, true)
        } else {
            mPresent.querySportsStatistics(sportsStatQueryModel)
        }

    }

    /**
     * 显示总记录
     */
    override fun showAllRecord(sportsStatisticsModels: List<SportsStatisticsModel>) {
        // Hides the chart and shows the totals panel, the reverse of reFreshView.
        findViewById<FitnessRecordChartView>(R.id.charter_line).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.charter_all).visibility = View.VISIBLE
        // Only the first element is read; an empty list shows zero totals.
        val sportsStatisticsModel = sportsStatisticsModels.firstOrNull() ?: SportsStatisticsModel()
        val kcalString = "总消耗${sportsStatisticsModel.energy ?: 0}Kcal"
        // Distance is divided by 1000 as a float, so 2500 is shown as 2.5. A null distance shows
        // 0.
        val lengthString = "总长${(sportsStatisticsModel.distance?.let { it.toFloat() / 1000 }) ?: 0}Km"
        val foodString = "总步数${sportsStatisticsModel.steps ?: 0}步"

        // Each span skips the fixed prefix and suffix so that only the number is enlarged to twice
        // its size. For "总消耗120Kcal" (10 chars) it runs from 3 to 6 and covers "120". The length
        // string drops 2 and 2 chars, and the step string drops 3 and 1.
        val span = RelativeSizeSpan(2f)
        val builder1 = SpannableString(kcalString)
        builder1.setSpan(span, 3, kcalString.length - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_kcal).text = builder1
        val builder2 = SpannableString(lengthString)
        builder2.setSpan(span, 2, lengthString.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_length).text = builder2
        val builder3 = SpannableString(foodString)
        builder3.setSpan(span, 3, foodString.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_food).text = builder3

        if (sportsStatisticsModel.duration != null) {
            // Duration is divided by 60 and rounded up, so 125 gives 2.08, then 3.
            val hours = sportsStatisticsModel.duration?.div(60.0)
            findViewById<TextView>(R.id.tv_fitness_time).text = "${java.lang.Math.round(Math.ceil(hours!!))}"

        }
        // Always shows two decimals and at least one integer digit, so 5 becomes "5.00" and 0.5
        // becomes "0.50".
        val df = DecimalFormat("##0.00")
        // A null totalFee leaves the previous text unchanged. A null actualFee below resets the
        // field to 0.00.
        if (sportsStatisticsModel.totalFee != null)
            findViewById<TextView>(R.id.tv_current_pay).text = "累计消费：" + df.format(sportsStatisticsModel.totalFee) + "元"
        if (sportsStatisticsModel.actualFee != null)
            findViewById<TextView>(R.id.tv_actual_pay).text = "实际收费：" + df.format(sportsStatisticsModel.actualFee) + "元"
        else findViewById<TextView>(R.id.tv_actual_pay).text = "实际收费：0.00元"
    }

    /**
     * Fills the header fields of the current tab from one model. beginDate must be non-null for
     * tabs 0 to 2, and endDate as well for tab 1, or the !! throws. For tab 3 only the duration
     * and fee fields change.
     */
    fun showSportsDetail(sportsStatisticsModel: SportsStatisticsModel) {
        val df = DecimalFormat("##0.00")
        when (chooseWay) {
            0 -> {
                findViewById<TextView>(R.id.tv_time).text = DateUtils.getDay(Date(sportsStatisticsModel.beginDate!!)).toString()
                findViewById<TextView>(R.id.tv_time_en).text = getMonthEn(DateUtils.getMonth(Date(sportsStatisticsModel.beginDate!!)))
                if (sportsStatisticsModel.totalFee != null)
                    findViewById<TextView>(R.id.tv_current_pay).text = "当日消费：" + df.format(sportsStatisticsModel.totalFee) + "元"
            }
            1 -> {
                findViewById<TextView>(R.id.tv_time_week_begin).text = DateUtils.getDay(Date(sportsStatisticsModel.beginDate!!)).toString()
                findViewById<TextView>(R.id.tv_time_week_end).text = DateUtils.getDay(Date(sportsStatisticsModel.endDate!!)).toString()
                findViewById<TextView>(R.id.tv_time_en_week).text = getMonthEn(DateUtils.getMonth(Date(sportsStatisticsModel.beginDate!!)))
                findViewById<TextView>(R.id.tv_time_en_week2).text = getMonthEn(DateUtils.getMonth(Date(sportsStatisticsModel.endDate!!)))
                if (sportsStatisticsModel.totalFee != null)
                    findViewById<TextView>(R.id.tv_current_pay).text = "一周消费：" + df.format(sportsStatisticsModel.totalFee) + "元"
            }
            2 -> {
                // The month tab shows the month number of beginDate, not a day.
                findViewById<TextView>(R.id.tv_time_mouth_begin).text = DateUtils.getMonth(Date(sportsStatisticsModel.beginDate!!)).toString()
                if (sportsStatisticsModel.totalFee != null)
                    findViewById<TextView>(R.id.tv_current_pay).text = "当月消费：" + df.format(sportsStatisticsModel.totalFee) + "元"
            }
        }

        // Same rounding as in showAllRecord: divide by 60, then round up.
        if (sportsStatisticsModel.duration != null) {
            val hours = sportsStatisticsModel.duration?.div(60.0)
            findViewById<TextView>(R.id.tv_fitness_time).text = "${java.lang.Math.round(Math.ceil(hours!!))}"
        }
        // Unlike totalFee, a missing actualFee is shown as 0.00 instead of keeping the old text.
        if (sportsStatisticsModel.actualFee != null)
            findViewById<TextView>(R.id.tv_actual_pay).text = "实际收费：" + df.format(sportsStatisticsModel.actualFee) + "元"
        else findViewById<TextView>(R.id.tv_actual_pay).text = "实际收费：0.00元"
    }

    override fun onResume() {
        super.onResume()
        // Page start here is paired with onPageEnd in onPause, so each visible period of this
        // screen is counted once.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onPause(this)
    }

    /**
     * Maps month numbers 1 to 12 to short English names. Any value outside that range gets the
     * same text as 12.
     */
    private fun getMonthEn(month: Int): String {
        return when (month) {
            1 -> "Jan"
            2 -> "Feb"
            3 -> "Mar"
            4 -> "Apr"
            5 -> "May "
            6 -> "Jun "
            7 -> "Jul"
            8 -> "Aug "
            9 -> "Sep "
            10 -> "Oct"
            11 -> "Nov"
            12 -> "Dec"
            else -> {
                "Dec"
            }
        }
    }
}
