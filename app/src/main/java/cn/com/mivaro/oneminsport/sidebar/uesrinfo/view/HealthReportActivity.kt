/*
 * Reads the signed-in account's weight, height, age and sex when the screen is created and derives
 * a BMI and a body-fat estimate. It shows each as a two-segment bar, a formatted number and a text
 * category. initView stores both values in fields before calling the show methods, which only read
 * those fields, so that order must be kept. A help button opens a web page in
 * MarketingDetailActivity. Resume and pause report page start and end to StatisticsUtils.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ResUtils

import com.zhouyou.view.segmentedbar.Segment
import com.zhouyou.view.segmentedbar.SegmentedBarView

import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * @title: 健康报告页
 */
class HealthReportActivity: BaseActivity() {
    /**
     * Body mass index in kg/m², with height read as centimetres. For example, 70 and 175 give 70 /
     * (1.75 × 1.75) ≈ 22.86.
     */
    private var mBmi: Float = 0f    //bmi
    /**
     * The gender term is 1 only for sex 0. A male aged 30 with BMI 22.86 gets 27.43 + 6.90 − 10.80
     * − 5.40 ≈ 18.13.
     */
    private var mFat: Float = 0f    //体脂率=1.2×BMI+0.23×年龄-10.8×性别-5.4
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_health_report)
        getTopBar().setTitle("健康报告")
        topBar.setRightImageBtn(R.drawable.bangzhu) {
            //指导说明
            val intent = Intent(this,MarketingDetailActivity::class.java)
            intent.putExtra("web_url","https://admin.sportsapp.example/rest/../html/qmyp_jkgz.htm")
            startActivity(intent)
        }

        initView()
    }

    fun initView() {
        // Each read dereferences accountModel with !!, so opening this screen without a loaded
        // account throws NullPointerException.
        var weight = AccountInfoUtil.getInstance().accountModel!!.bodyParams.weight   //体重
        var height = AccountInfoUtil.getInstance().accountModel!!.bodyParams.height   //身高
        var age = AccountInfoUtil.getInstance().accountModel!!.bodyParams.age.toFloat()     //年龄
        var sex = AccountInfoUtil.getInstance().accountModel!!.bodyParams.sex         //0：男，1女
        // A null or non-zero sex counts as 0 in the formula, which matches the non-male branch in
        // showTips.
        var male = if (sex != null && sex.toInt() == 0) 1.0f else 0.0f
        // Float division never throws, so a zero height gives infinity or NaN instead of an error.
        mBmi = (weight * 1.0f) / (height * 0.01f * height * 0.01f * 1.0f)
        mFat = 1.2f*mBmi + 0.23f*age - 10.8f*male - 5.4f
        showBMI()
        showFat()
        showTips()
    }

    /**
     * BMI
     */
    private fun showBMI() {
        val decimalFormat = DecimalFormat("##0.00")
        var slidervalue: Float = 0.0f
        //根据bmi值(13~33)计算滑块位置
        when {
            mBmi < 13 -> slidervalue = 5.0f
            mBmi > 33 -> slidervalue = 95.0f
            else -> slidervalue =((mBmi - 13.0f)/20.0f)*100f
        }
        var color = IntArray(2)
        color[0] = Color.parseColor("#d1eed1")
        color[1] = Color.parseColor("#6dc66e")

        val mSegmentList = ArrayList<Segment>()
        // The darker segment fills from 0 to the marker and the lighter one from the marker to
        // 100, so together they cover the whole bar.
        mSegmentList.add(Segment(0f, slidervalue, "", color[1]))
        mSegmentList.add(Segment(slidervalue, 100f, "", color[0]))
        findViewById<SegmentedBarView>(R.id.slider1).setShowDescriptionText(false)
        // The marker sits at the scaled position but is labelled with the real BMI to two
        // decimals.
        findViewById<SegmentedBarView>(R.id.slider1).setValue(slidervalue, decimalFormat.format(mBmi))
        findViewById<SegmentedBarView>(R.id.slider1).setSegments(mSegmentList)

        //显示BMI数值
        findViewById<TextView>(R.id.tv_health).text = decimalFormat.format(mBmi)

        showBmiLevel()
    }

    /**
     * 体脂率
     */
    private fun showFat() {
        val decimalFormat = DecimalFormat("##0.00")
        var slidervalue: Float = 0.0f
        //根据体脂率(10~30)计算滑块位置
        when {
            mFat < 10 -> slidervalue = 5.0f
            mFat > 30 -> slidervalue = 95.0f
            else -> slidervalue = ((mFat - 10.0f)/20.0f)*100f
        }
        var color = IntArray(2)
        color[0] = Color.parseColor("#ece9c8")
        color[1] = Color.parseColor("#f4e53b")

        val mSegmentList = ArrayList<Segment>()
        mSegmentList.add(Segment(0f, slidervalue, "", color[1]))
        mSegmentList.add(Segment(slidervalue, 100f, "", color[0]))
        findViewById<SegmentedBarView>(R.id.slider2).setShowDescriptionText(false)
        findViewById<SegmentedBarView>(R.id.slider2).setValue(slidervalue, decimalFormat.format(mFat))
        findViewById<SegmentedBarView>(R.id.slider2).setSegments(mSegmentList)

        //显示体脂率数值
        findViewById<TextView>(R.id.tv_fat).text = decimalFormat.format(mFat)
    }

    /**
     *显示标准范围
     */
    private fun showTips() {
        var str: String
        var sex = AccountInfoUtil.getInstance().accountModel!!.bodyParams.sex
        // There are four tables, keyed on sex 0 versus anything else (including null) and on age
        // under 30. Each band's lower bound is inclusive and its upper bound exclusive. A
        // 30-year-old male at 18.13 lands in the 16–23 band, 标准.
        if (sex != null && sex.toInt() == 0) {  //男
           if (AccountInfoUtil.getInstance().accountModel!!.bodyParams.age < 30) {
               when {
                   mFat < 13 -> str = "偏瘦"
                   mFat >= 13 && mFat < 20 -> str = "标准"
                   mFat >= 20 && mFat < 25 -> str = "微胖"
                   else -> str = "肥胖"
               }
           } else {
               when {
                   mFat < 16 -> str = "偏瘦"
                   mFat >= 16 && mFat < 23 -> str = "标准"
                   mFat >= 23 && mFat < 25 -> str = "微胖"
                   else -> str = "肥胖"
               }
           }

        } else {  //女
            if (AccountInfoUtil.getInstance().accountModel!!.bodyParams.age < 30) {
                when {
                    mFat < 16 -> str = "偏瘦"
                    mFat >= 16 && mFat < 24 -> str = "标准"
                    mFat >= 24 && mFat < 30 -> str = "微胖"
                    else -> str = "肥胖"
                }
            } else {
                when {
                    mFat < 19 -> str = "偏瘦"
                    mFat >= 19 && mFat < 27 -> str = "标准"
                    mFat >= 27 && mFat < 30 -> str = "微胖"
                    else -> str = "肥胖"
                }
            }

        }

        //处理字符串,更改指定字符颜色
        val tips = "综合BMI和体脂率，\n你的身材属于$str"
        // Colours the chosen label orange wherever it occurs in the sentence.
        val sb = matcherSearchText(ResUtils.getColor(R.color.orange),tips,str)
        findViewById<TextView>(R.id.tv_tips).text = sb
    }

    /**
     * 显示bmi结果
     */
    private fun showBmiLevel() {
        var str: String
        // A BMI of 22.86 reads 健康, and exactly 23.9 reads 超重 because lower bounds are inclusive.
        when {
            mBmi < 18.5 -> str = "偏轻"
            mBmi >= 18.5 && mBmi < 23.9 -> str = "健康"
            mBmi >= 23.9 && mBmi < 27.9 -> str = "超重"
            else -> str = "肥胖"
        }
        findViewById<TextView>(R.id.tv_BMI).text = str
    }

    /**
     * 改变提示tips字体颜色
     */
    private fun matcherSearchText(color: Int, text: String, keyword: String):SpannableString {
        // The keyword is compiled as a regular expression; the category labels contain no
        // metacharacters. Each match gets its own span.
        val string = SpannableString(text)
        val matcher = Pattern.compile(keyword).matcher(string)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val span = ForegroundColorSpan(color)
            string.setSpan(span,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return string
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause pass the same page constant, so each start has a matching end.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_HEALTHREPORT)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_HEALTHREPORT)
        StatisticsUtils.onPause(this)
    }
}
