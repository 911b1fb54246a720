/*
 * Changes the account's phone number in two steps on one screen. First it confirms the current
 * number, which is prefilled from the account, by requesting a code and checking it with
 * ModifyPhonePresenter. Once that check succeeds, provingPhoneSuccess resets the form and replaces
 * both click handlers, so the same fields now request a code for the new number and submit it
 * through modifyPhoneNum. A successful change returns to MainActivity. One countdown timer and its
 * countdownRunning flag serve both steps.
 */
package cn.com.mivaro.oneminsport.main.login.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.login.contract.ModifyPhoneContract
import cn.com.mivaro.oneminsport.main.login.presenter.ModifyPhonePresenter
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_modify_phone.*

class ModifyPhoneActivity : BaseActivity(), ModifyPhoneContract.IModifyPhoneView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_modify_phone)
        this.getTopBar().setTitle("验证当前手机号码")
        mPresent = ModifyPhonePresenter(this)
        initView()
    }

    private lateinit var mPresent: ModifyPhonePresenter
    private var countdownRunning = false

    fun initView() {
        tv_phone_type.text = "当前号码"
        btn_bind.text = "确认后绑定新手机号码"
        // Uses !! on accountModel, so opening this screen with no account model loaded throws.
        edit_phone.setText(AccountInfoUtil.getInstance().accountModel!!.mobile)
        btn_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_phone.text)) {
                    ToastUtils.showToast("请输入手机号码")
                    return
                }
                if (!countdownRunning){
                    // Step one passes 5 both here and to checkAuthCode, so the code requested and
                    // the code checked use the same argument.
                    mPresent.createSysAuthCode(5)
                    downTimer.start()
                }
            }
        })

        btn_bind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_phone.text)) {
                    ToastUtils.showToast("请输入手机号码")
                    return
                }
                if (TextUtils.isEmpty(edit_code.text)) {
                    ToastUtils.showToast("请输入验证码")
                    return
                }
                if (!isMobile(edit_phone.text.toString())) {
                    ToastUtils.showToast("手机号码格式不对")
                    return
                }
                mPresent.checkAuthCode(5)
            }
        })
    }

    // The presenter reads the fields through these getters; in step two they return the new
    // number.
    override fun getPhone(): String {
        return edit_phone.text.toString()
    }

    override fun getPhoneCode(): String {
        return edit_code.text.toString()
    }

    // Called by the presenter after checkAuthCode succeeds. It switches the screen to step two.
    override fun provingPhoneSuccess() {
        this.getTopBar().setTitle("验证新手机号码")
        tv_phone_type.text = "新号码"
        btn_bind.text = "提交"
        // cancel() does not call onFinish, so the flag, clickability and label are reset by hand
        // right after it; without that, btn_code would stay locked for the new number.
        downTimer.cancel()
        countdownRunning = false
        btn_code.isClickable = true
        btn_code.text = "获取验证码"
        edit_phone.requestFocus()
        // The current number is cleared so the user types the new one; the step-one value is not
        // kept.
        edit_phone.setText(null)
        edit_code.setText(null)
        // Setting a listener replaces the step-one handler, so later taps request a code with 6
        // instead of 5.
        btn_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_phone.text)) {
                    ToastUtils.showToast("请输入手机号码")
                    return
                }
                if (!countdownRunning){
                    mPresent.createSysAuthCode(6)
                    downTimer.start()
                }
            }
        })

        btn_bind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_phone.text)) {
                    ToastUtils.showToast("请输入手机号码")
                    return
                }
                if (TextUtils.isEmpty(edit_code.text)) {
                    ToastUtils.showToast("请输入验证码")
                    return
                }
                if (!isMobile(edit_phone.text.toString())) {
                    ToastUtils.showToast("手机号码格式不对")
                    return
                }
                // The presenter reads the new number and code through getPhone and getPhoneCode.
                mPresent.modifyPhoneNum()
            }
        })
    }

    override fun modifyPhoneSuccess() {
        ToastUtils.showToast("登录账号已修改")
        val intent = Intent(this,MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainActivity and hands
        // it this intent instead of creating a new instance.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("modifyPhone","")
        startActivity(intent)
        finish()
    }

    private fun isMobile(number: String?): Boolean {
        // Same whole-string rule as on the binding screen: 11 digits starting with 1.
        if (TextUtils.isEmpty(number)) return false else return number!!.matches("[1][1234567890]\\d{9}".toRegex())
    }

    // Shared by both steps; provingPhoneSuccess cancels it so the second step starts with a fresh
    // 60-second countdown.
    private val downTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            countdownRunning = true
            btn_code.isClickable = false
            btn_code.setText("" + millisUntilFinished / 1000 + "秒     ")
        }

        override fun onFinish() {
            countdownRunning = false
            btn_code.isClickable = true
            btn_code.setText("获取验证码")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown so its callbacks stop updating btn_code after the activity
        // is destroyed.
        downTimer.cancel()
    }
}
