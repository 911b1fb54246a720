/*
 * Edits the user's age, sex, height and weight, and shows a BMI gauge and emoji for them. initView
 * seeds the age, sex, mHeight and mWeight fields from the cached account's bodyParams, or from
 * fixed defaults when there are none. It then wires the rulers, age dialog and sex buttons to
 * update those fields and redraw. showHappy and showEmoji both derive BMI from these values, and
 * the commit button packs the fields into a new BodyParamsModel for HealthInfoPresenter.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.HealthInfoContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter.HealthInfoPresenter
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget.YearDialog
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.report.BodyParamsModel

import kotlinx.android.synthetic.main.activity_health_info.*

import java.util.Calendar

class HealthInfoActivity : BaseActivity(), HealthInfoContract.IHealthInfoView {

    private lateinit var mPresenter: HealthInfoPresenter
    /**
     * MAN and WOMEN are the values held in sex and sent as the sex code on commit.
     */
    val MAN: Int = 0
    val WOMEN: Int = 1
    private var age: Int = 0
    var sex: Int = MAN
    lateinit var checks: MutableList<LinearLayout>
    private var mHeight: Int = 0
    private var mWeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_health_info)
        topBar.setTitle("个人信息")
        mPresenter = HealthInfoPresenter(this)
        initView()
    }

    fun initView() {
        var c = Calendar.getInstance()
        // The !! throws when no account is cached; only bodyParams itself may be null, and then
        // the else branch supplies defaults.
        var bodyParams: BodyParamsModel? = AccountInfoUtil.getInstance().getAccountModel()!!.bodyParams
        if (bodyParams != null) {
            // Each stored value is used only when present and positive, so a missing or zero
            // height or weight leaves its field at 0.
            if (bodyParams.height != null && bodyParams.height!!.toInt() > 0) {
                ruler_height.setOnSelectItem {
                    bodyParams.height!!.toInt()
                }
                mHeight = bodyParams.height!!.toInt()
            }
            if (bodyParams.weight != null && bodyParams.weight!!.toInt() > 0) {
                ruler_weight.setOnSelectItem {
                    bodyParams.weight!!.toInt()
                }
                mWeight = bodyParams.weight!!.toInt()
            }
            if (bodyParams.height != null && bodyParams.height!!.toInt() > 0 && bodyParams.weight != null && bodyParams.weight!!.toInt() > 0)
                showHappy(bodyParams.height!!.toInt(), bodyParams.weight!!.toInt())
            if (bodyParams.age != null && bodyParams.age!! > 0) {
                tv_age.text = bodyParams.age!!.toString() + "岁"
                age = bodyParams.age!!.toInt()
            }
            if (bodyParams.sex != null) {
                // A stored sex of 0 selects MAN and any other value selects WOMEN.
                if (bodyParams.sex == 0.toShort())
                    checkChanges(MAN)
                else
                    checkChanges(WOMEN)
                sex = bodyParams.sex!!.toInt()
            }
        } else {
            ruler_height.setOnSelectItem {
                175
            }
            ruler_weight.setOnSelectItem {
                70
            }
            tv_age.text = "20岁"
            checkChanges(MAN)
            showHappy(175, 70)
            mHeight = 175
            mWeight = 70
            sex = 0
            age = 20
        }

        // Each ruler move updates the label, stores the value and redraws both the gauge and the
        // emoji with the latest height and weight pair.
        ruler_height.setOnRulerValueChangeListener {
            tv_heigh.text = "${it}cm"
            mHeight = it
            showHappy(mHeight, mWeight)
        }
        ruler_weight.setOnRulerValueChangeListener {
            tv_weight.text = "${it}kg"
            mWeight = it
            showHappy(mHeight, mWeight)
        }
        btn_age.setOnClickListener {
            val dialog = YearDialog(this, age, true) {
                // The dialog's value is treated as a year, and the age is the current year minus
                // it.
                tv_age.text = "${c.get(Calendar.YEAR) - it}岁"
                age = c.get(Calendar.YEAR) - it
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            dialog.show()
        }

        seekbar.setClickable(false)
        seekbar.setThumbSize(25, 25)
        seekbar.setmInnerProgressWidth(0)
        checks = listOf(btn_sex_man, btn_sex_women) as MutableList<LinearLayout>

        btn_sex_man.setOnClickListener {
            checkChanges(MAN)
        }
        btn_sex_women.setOnClickListener {
            checkChanges(WOMEN)
        }
        // A fresh model is built from the current fields instead of editing the cached one; height
        // and weight are sent as floats.
        btn_commit.setOnClickListener {
            val bodyParams = BodyParamsModel()
            bodyParams.age = age
            bodyParams.userId = AccountInfoUtil.getInstance().getUserId()
            bodyParams.sex = sex.toShort()
            bodyParams.height = mHeight.toFloat()
            bodyParams.weight = mWeight.toFloat()
            mPresenter.updateBodyParams(bodyParams)
        }
    }

    /**
     * Maps BMI to a seekbar position. For example, 175 cm and 70 kg give a BMI of 22.86; |22.86 -
     * 24| / 5.5 * 100 = 20.8, truncated to 20, so the bar is set to 80. A BMI of exactly 24 sets
     * the bar to 100, and any BMI 5.5 or more away from 24 clamps the bar to 0.
     */
    fun showHappy(mHeight: Int, mWeight: Int) {
        // distance of the BMI from 24, scaled to a 0..100 progress value
        val i = Math.abs(((mWeight * 1.0f) / ((mHeight * 0.01) * (mHeight * 0.01) * 1.0f) - 24.0f) / 5.5f * 100).toInt()
        var progress: Int
        if (i < 0) {
            progress = 0

        } else if (i > 100) {
            progress = 100
        } else {
            progress = i
        }
        seekbar.setProgress(100 - progress)
        // showEmoji reads the mHeight and mWeight fields, not this method's parameters, so it
        // reflects whatever those fields hold at this moment.
        showEmoji()
    }

    override val activity: Activity get() {
        return this
    }

    /**
     * Records the chosen sex and swaps the two icons between highlighted and grey. It then picks
     * the emoji again, because the image set depends on sex.
     */
    private fun checkChanges(index: Int) {
        sex = index
        if (sex == MAN) {
            img_man.setImageResource(R.drawable.icon_man_blue)
            img_women.setImageResource(R.drawable.icon_woman_grey)
        } else {
            img_man.setImageResource(R.drawable.icon_man_grey)
            img_women.setImageResource(R.drawable.icon_woman_red)
        }
        showEmoji()

    }

    private fun showEmoji() {
        // BMI comes from the fields; for example, 70 kg at 175 cm gives 22.86, which falls in the
        // 18.5 to 24 band. With mHeight at 0 the division gives infinity, which lands in the top
        // band. If the weight is also 0 it gives NaN, which matches no branch and leaves the image
        // unchanged.
        val i = (((mWeight * 1.0f) / ((mHeight * 0.01) * (mHeight * 0.01) * 1.0f)).toDouble())
        if (sex == WOMEN) {
            if (i < 18.5) {
                img_emoji.setImageResource(R.drawable.emoji_girl_green_3)
            } else if ((18.5 <= i) && (i < 24)) {
                img_emoji.setImageResource(R.drawable.emoji_girl_green_2)
            } else if ((24 <= i) && (i < 27)) {
                img_emoji.setImageResource(R.drawable.emoji_girl_green_1)
            } else if ((27 <= i) && (i < 30)) {
                img_emoji.setImageResource(R.drawable.emoji_girl_green_4)
            } else if (i >= 30) {
                img_emoji.setImageResource(R.drawable.emoji_girl_green_5)
            }
        } else {
            if (i < 18.5) {
                img_emoji.setImageResource(R.drawable.emoji_boy_green_3)
            } else if ((18.5 <= i) && (i < 24)) {
                img_emoji.setImageResource(R.drawable.emoji_boy_green_2)
            } else if ((24 <= i) && (i < 27)) {
                img_emoji.setImageResource(R.drawable.emoji_boy_green_1)
            } else if ((27 <= i) && (i < 30)) {
                img_emoji.setImageResource(R.drawable.emoji_boy_green_4)
            } else if (i >= 30) {
                img_emoji.setImageResource(R.drawable.emoji_boy_green_5)
            }
        }
    }

    override fun refreshView() {
    }

    /**
     * Sends CHANGENAME_BROADCAST with no extras, sets an OK result with an empty intent, and opens
     * HealthReportActivity without finishing this screen.
     */
    override fun toHealthReportActivity() {
        var intent: Intent = Intent(AppConst.IntentFilterKey.CHANGENAME_BROADCAST)
        sendBroadcast(intent)
        setResult(Activity.RESULT_OK, Intent())
        startActivity(Intent(this, HealthReportActivity::class.java))
    }

}
