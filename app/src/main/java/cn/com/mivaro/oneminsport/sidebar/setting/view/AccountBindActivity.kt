/*
 * Shows and changes which third-party accounts (QQ, WeChat, Weibo) are bound to the signed-in
 * user. On creation the presenter queries the bindings and answers through refreshView with one
 * string, which sets each row's label, colour and click action. A bound row's click opens an
 * unbind confirmation that calls deleteThirdBinding. An unbound row's click starts third-party
 * authorization and sends the result to createThirdBinding. The presenter reports back per
 * platform through bindSuccess or deleteSuccess, which flip just that row, and onActivityResult
 * forwards results to the share SDK so the authorization callbacks can fire.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.widget.customdialog.CustomDialogFactory
import cn.com.mivaro.oneminsport.main.login.utils.ThirdLoginUtils
import cn.com.mivaro.oneminsport.main.login.utils.WxLoginResultListener
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AccountBindContract
import cn.com.mivaro.oneminsport.sidebar.setting.presenter.AccountBindPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ResUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.login.ThirdPartyBindingModel
import com.veldavia.sports.models.login.ThirdPartyLoginModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 账号绑定
 */
class AccountBindActivity : BaseActivity(), AccountBindContract.IAccountBindView {
    /**
     * Lets the presenter reach this screen as a plain Activity, for example to run SDK calls that
     * need a host.
     */
    override fun getActivity(): Activity = this
    /**
     * Set in onCreate before initData runs; every handler below goes through it, so it must not be
     * used before onCreate.
     */
    private lateinit var mPresent: AccountBindPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_account_bind)
        topBar.setTitle("绑定账号设置")
        // Must come before initData, which immediately calls the presenter.
        mPresent = AccountBindPresenter(this)
        initView()
        initData()
    }

    /**
     * Does nothing; row listeners are attached only once refreshView or the bind/unbind callbacks
     * run.
     */
    fun initView() {
    }

    fun initData() {
        // The answer comes back asynchronously through refreshView; until then the rows keep their
        // layout defaults and have no click action.
        mPresent.queryThirdPartyBindings()
    }

    /**
     * Matches each tag by substring, so the order and separators do not matter: for example
     * "QQ,WEIBO" marks QQ and Weibo bound and WeChat unbound. An empty string marks all three
     * unbound.
     */
    override fun refreshView(models: String) {
        if (models.contains("QQ")) {
            findViewById<TextView>(R.id.tv_qq).text = "已绑定"
            findViewById<TextView>(R.id.tv_qq).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
            // The listener is replaced on every refresh. Confirming the dialog asks the presenter
            // to remove the "QQ" binding for the current user id, and the outcome returns through
            // deleteSuccess.
            findViewById<RelativeLayout>(R.id.layout_qq).setOnClickListener({
                CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用QQ账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                    mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "QQ")
                })
            })
        } else {
            findViewById<TextView>(R.id.tv_qq).text = "未绑定"
            findViewById<TextView>(R.id.tv_qq).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
            // An unbound QQ row starts the share SDK authorization; a successful result turns into
            // a bind request in loginThird.
            findViewById<RelativeLayout>(R.id.layout_qq).setOnClickListener({
                loginThird(SHARE_MEDIA.QQ)
            })
        }
        if (models.contains("WECHAT")) {
            findViewById<TextView>(R.id.tv_wx).text = "已绑定"
            findViewById<TextView>(R.id.tv_wx).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
            findViewById<RelativeLayout>(R.id.layout_wx).setOnClickListener({
                CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用微信账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                    mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "WECHAT")
                })
            })
        } else {
            findViewById<TextView>(R.id.tv_wx).text = "未绑定"
            findViewById<TextView>(R.id.tv_wx).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
            findViewById<RelativeLayout>(R.id.layout_wx).setOnClickListener({
                // WeChat does not use the share SDK path; it goes through loginWx, which yields an
                // authorization code instead of an open id and token.
                loginWx()
            })
        }
        if (models.contains("WEIBO")) {
            findViewById<TextView>(R.id.tv_weibo).text = "已绑定"
            findViewById<TextView>(R.id.tv_weibo).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
            findViewById<RelativeLayout>(R.id.layout_weibo).setOnClickListener({
                CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用新浪微博账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                    mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "WEIBO")
                })
            })
        } else {
            findViewById<TextView>(R.id.tv_weibo).text = "未绑定"
            findViewById<TextView>(R.id.tv_weibo).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
            findViewById<RelativeLayout>(R.id.layout_weibo).setOnClickListener({
                // Weibo is authorized as SHARE_MEDIA.SINA, and loginThird maps that back to the
                // "WEIBO" tag the server side uses.
                loginThird(SHARE_MEDIA.SINA)
            })
        }
    }

    private fun loginThird(platform: SHARE_MEDIA) {
        // The listener is only called after onActivityResult forwards the platform's result to
        // UMShareAPI.
        ThirdLoginUtils.authorization(this, platform, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
            }

            override fun onComplete(share_media: SHARE_MEDIA?, action: Int, map: MutableMap<String, String>?) {
                // A null map ends the flow silently, with no toast and no bind request.
                if (map != null) {
                    val model = ThirdPartyLoginModel()
                    model.deviceType = 1
                    // Reads the values under these two keys; if a key is absent, the field stays
                    // null and is still sent.
                    model.openId = map["openid"]
                    model.token = map["access_token"]
                    // Only QQ and SINA set a login type; a null or any other platform leaves it
                    // unset.
                    if (share_media != null)
                        when (share_media) {
                            SHARE_MEDIA.QQ -> {
                                model.loginType = "QQ"
                            }
                            SHARE_MEDIA.SINA -> {
                                model.loginType = "WEIBO"
                            }
                            else -> {
                            }
                        }
                    // Wraps the login data with the current user id so the server binds to the
                    // existing account rather than signing in.
                    val loginModel = ThirdPartyBindingModel()
                    loginModel.userId = AccountInfoUtil.getInstance().userId
                    loginModel.loginData = model
                    // A success comes back through bindSuccess with the platform tag, which
                    // updates only that row.
                    mPresent.createThirdBinding(loginModel)
                }
            }

            override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
                // Both cancel and error only show a toast; the row keeps its unbound state and
                // listener, so the user can tap again.
                ToastUtils.showToast("授权取消")
            }

            override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                ToastUtils.showToast("授权失败")
            }
        })
    }

    private fun loginWx() {
        ThirdLoginUtils.weixinLogin(this, object : WxLoginResultListener {
            // Only the code from the WeChat response is sent, with type "WECHAT" and the same
            // deviceType as the QQ/Weibo path.
            override fun loginResult(loginResp: SendAuth.Resp) {
                val thirdPartyLoginModel = ThirdPartyLoginModel()
                thirdPartyLoginModel.deviceType = 1
                thirdPartyLoginModel.loginCode = loginResp.code
                thirdPartyLoginModel.loginType = "WECHAT"
                val loginModel = ThirdPartyBindingModel()
                loginModel.userId = AccountInfoUtil.getInstance().userId
                loginModel.loginData = thirdPartyLoginModel
                mPresent.createThirdBinding(loginModel)
            }

            override fun onError(errCode: Int) {
                ToastUtils.showToast("登录失败")
            }

            override fun onCancel() {
                ToastUtils.showToast("登录取消")
            }

            // Called when WeChat cannot be used on this device; no request is made.
            override fun notSupport() {
                ToastUtils.showToast("没有安装微信,或版本太低")
            }
        })
    }

    override fun deleteSuccess(model: String) {
        // Resets one row to unbound and re-attaches the authorize action. A tag other than the
        // three listed changes nothing.
        when (model) {
            "QQ" -> {
                findViewById<TextView>(R.id.tv_qq).text = "未绑定"
                findViewById<TextView>(R.id.tv_qq).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
                findViewById<RelativeLayout>(R.id.layout_qq).setOnClickListener({
                    loginThird(SHARE_MEDIA.QQ)
                })
            }
            "WECHAT" -> {
                findViewById<TextView>(R.id.tv_wx).text = "未绑定"
                findViewById<TextView>(R.id.tv_wx).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
                findViewById<RelativeLayout>(R.id.layout_wx).setOnClickListener({
                    loginWx()
                })
            }
            "WEIBO" -> {
                findViewById<TextView>(R.id.tv_weibo).text = "未绑定"
                findViewById<TextView>(R.id.tv_weibo).setTextColor(ResUtils.getColor(R.color.twenty_of_black))
                findViewById<RelativeLayout>(R.id.layout_weibo).setOnClickListener({
                    loginThird(SHARE_MEDIA.SINA)
                })
            }
        }
    }

    override fun bindSuccess(model: String) {
        // Mirror of deleteSuccess: marks one row bound and swaps its action to the unbind dialog,
        // repeating the bound branch of refreshView for that platform.
        when (model) {
            "QQ" -> {
                findViewById<TextView>(R.id.tv_qq).text = "已绑定"
                findViewById<TextView>(R.id.tv_qq).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
                findViewById<RelativeLayout>(R.id.layout_qq).setOnClickListener({
                    CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用QQ账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                        mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "QQ")
                    })
                })
            }
            "WECHAT" -> {
                findViewById<TextView>(R.id.tv_wx).text = "已绑定"
                findViewById<TextView>(R.id.tv_wx).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
                findViewById<RelativeLayout>(R.id.layout_wx).setOnClickListener({
                    CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用微信账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                        mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "WECHAT")
                    })
                })
            }
            "WEIBO" -> {
                findViewById<TextView>(R.id.tv_weibo).text = "已绑定"
                findViewById<TextView>(R.id.tv_weibo).setTextColor(ResUtils.getColor(R.color.eighty_of_black))
                findViewById<RelativeLayout>(R.id.layout_weibo).setOnClickListener({
                    CustomDialogFactory.createUnBindDepositDialog(this@AccountBindActivity, "解绑后，将无法使用新浪微博账号快捷登录，\n你仍可使用手机号继续登录", View.OnClickListener { _ ->
                        mPresent.deleteThirdBinding(AccountInfoUtil.getInstance().userId, "WEIBO")
                    })
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the share SDK would never deliver QQ or Weibo authorization
        // results to the listener in loginThird.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
