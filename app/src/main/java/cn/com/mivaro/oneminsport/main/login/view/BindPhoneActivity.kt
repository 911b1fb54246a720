/*
 * Runs a login screen where the user either enters a phone number and SMS code or signs in through
 * QQ, Weibo or WeChat, and it can switch to a phone-binding form. Taps are checked locally, then
 * handed to BindPhonePresenter. The presenter reads the inputs back through phone and phoneCode
 * and reports back through bindPhoneSuccess, bindPhoneFail or toBindPhone. Third-party sign-ins
 * build a ThirdPartyLoginModel and pass it to the same presenter. The countdownRunning flag is
 * shared between the code button and downTimer so that only one code request runs per 60-second
 * countdown.
 */
package cn.com.mivaro.oneminsport.main.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.login.contract.BindPhoneContract
import cn.com.mivaro.oneminsport.main.login.presenter.BindPhonePresenter
import cn.com.mivaro.oneminsport.main.login.utils.ThirdLoginUtils
import cn.com.mivaro.oneminsport.main.login.utils.WxLoginResultListener
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.google.gson.Gson
import com.veldavia.sports.models.login.ThirdPartyLoginModel
import com.veldavia.sports.models.login.UserModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity(), BindPhoneContract.IBindPhoneView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_bind_phone)
        this.getTopBar().setTitle("登录")
        // The presenter gets this activity as its view, and it is created before initView, whose
        // click handlers call it.
        mPresent = BindPhonePresenter(this)
        initView()
    }

    private lateinit var mPresent: BindPhonePresenter
    // Written only by downTimer: onTick sets it to true and onFinish sets it back to false.
    private var countdownRunning = false

    // Wires every button once; the handlers stay in place for the activity's lifetime, including
    // after toBindPhone changes the layout.
    fun initView() {
        btn_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_phone.text)) {
                    ToastUtils.showToast("请输入手机号码")
                    return
                }
                // countdownRunning is true only between the first tick and onFinish, so repeated taps
                // during the countdown neither request another code nor restart the timer.
                if (!countdownRunning) {
                    mPresent.createSysAuthCode()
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
                // The format check runs only on submit; btn_code requests a code for any non-empty
                // text.
                if (!isMobile(edit_phone.text.toString())) {
                    ToastUtils.showToast("手机号码格式不对")
                    return
                }
                // The presenter pulls the number and code through the phone and phoneCode getters
                // rather than taking them as arguments.
                mPresent.mobileBinding()
            }
        })
        tv_agreement.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val intent = Intent(this@BindPhoneActivity, MarketingDetailActivity::class.java)
                intent.putExtra("web_url", "http://admin.example/html/qmyp_yhxy.htm")
                startActivity(intent)
            }

        })
        btn_qq.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                loginThird(SHARE_MEDIA.QQ)
            }

        })
        btn_wechat.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                loginWx()
            }
        })
        btn_weibo.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                loginThird(SHARE_MEDIA.SINA)
            }
        })
    }

    // Both getters read the EditText each time they are called, so the presenter sees whatever is
    // in the fields at that moment.
    override val phone: String get() {
        return edit_phone.text.toString()
    }

    override val phoneCode: String get() {
        return edit_code.text.toString()
    }

    // The user model is serialized to JSON under "model_user" and returned to the caller with
    // RESULT_OK; Gson turns a null model into the text "null".
    override fun bindPhoneSuccess(userModel: UserModel?) {
        val intent = Intent().apply {
            this.putExtra("model_user", Gson().toJson(userModel))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun bindPhoneFail(msg: String) {
        ToastUtils.showToast(msg)
    }

    private fun isMobile(number: String?): Boolean {
        // The pattern must match the whole string: 11 digits starting with 1. So "13812345678"
        // passes, while "1381234567" (10 digits) and "23812345678" fail.
        if (TextUtils.isEmpty(number)) return false else return number!!.matches("[1][1234567890]\\d{9}".toRegex())
    }

    // Counts 60 s in 1 s steps; the label shows whole seconds by integer division, so 59400 ms
    // remaining displays as 59.
    private val downTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            countdownRunning = true
            // Disabling clicks during the countdown adds to the countdownRunning guard in the
            // click handler.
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
        // Stops further onTick/onFinish calls from touching the views of a destroyed activity.
        downTimer.cancel()
    }

    /**
     * 友盟登陆
     */
    private fun loginThird(shareMedia: SHARE_MEDIA) {
        // The Umeng auth result reaches this listener only because onActivityResult forwards
        // results to UMShareAPI.
        ThirdLoginUtils.authorization(this, shareMedia, object : UMAuthListener {
            override fun onCancel(shareMedia: SHARE_MEDIA?, i: Int) {
            }

            override fun onStart(shareMedia: SHARE_MEDIA?) {
            }

            // Nothing happens when the map is null; otherwise the model is built from openid and
            // access_token.
            override fun onComplete(shareMedia: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
                if (map != null) {
                    val uid = map["uid"]
                    val openid = map["openid"]
                    val unionid = map["unionid"]
                    val access_token = map["access_token"]
                    val refresh_token = map["refresh_token"]
                    val expires_in = map["expires_in"]
                    val name = map["name"]
                    val gender = map["gender"]
                    val iconurl = map["iconurl"]
                    val loginModel = ThirdPartyLoginModel()
                    loginModel.setDeviceType(1.toShort())
                    loginModel.setOpenId(openid)
                    loginModel.setToken(access_token)
                    // Only QQ and SINA are passed in by the buttons; any other media leaves the
                    // login type unset.
                    when (shareMedia) {
                        SHARE_MEDIA.QQ -> loginModel.setLoginType("QQ")
                        SHARE_MEDIA.SINA -> loginModel.setLoginType("WEIBO")
                        else -> {
                        }
                    }
                    mPresent.thirdPartyLogin(loginModel)
                }
            }

            override fun onError(shareMedia: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
            }
        })
    }

    /**
     * 微信登陆
     */
    private fun loginWx() {

        // WeChat supplies a one-time auth code instead of an openid and token, so the model
        // carries loginCode.
        ThirdLoginUtils.weixinLogin(this, object : WxLoginResultListener {
            override fun loginResult(loginResp: SendAuth.Resp) {
                val loginModel = ThirdPartyLoginModel()
                loginModel.setDeviceType(1.toShort())
                loginModel.setLoginCode(loginResp.code)
                loginModel.setLoginType("WECHAT")
                mPresent.thirdPartyLogin(loginModel)
            }

            override fun onError(errCode: Int) {
                ToastUtils.showToast("登录失败")
            }

            override fun onCancel() {
                ToastUtils.showToast("登录取消")
            }

            override fun notSupport() {
                ToastUtils.showToast("没有安装微信,或版本太低")
            }
        })

    }

    // Hides the third-party buttons and relabels btn_bind; its handler still calls mobileBinding,
    // so the same form now performs the binding.
    override fun toBindPhone() {
        layout_third_login.visibility = View.GONE
        btn_bind.text = "绑定手机"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng's authorization flow needs this forwarding to finish and call the UMAuthListener
        // set in loginThird.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 界面重新显示，onStart之后执行该方法
     */
    override fun onResume() {
        super.onResume()
        // onPageStart here pairs with onPageEnd in onPause for the same page constant, so each
        // visible period is recorded once.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_LOGIN)
        StatisticsUtils.onResume(this)
    }

    /**
     * 从前台转到后台时执行
     */
    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_LOGIN)
        StatisticsUtils.onPause(this)
    }
}
