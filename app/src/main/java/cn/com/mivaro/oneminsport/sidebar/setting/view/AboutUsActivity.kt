/*
 * Shows the about page. onCreate inflates the layout, creates the presenter, fills in the version
 * label, and then asks the presenter for contact details. Those details come back through
 * refreshView, which fills the text fields and makes the phone number open the dialer.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AboutUsContract
import cn.com.mivaro.oneminsport.sidebar.setting.presenter.AboutUsPresenter
import cn.com.mivaro.oneminsport.utils.appUpdate.AppUpdateUtil

import com.veldavia.sports.models.setting.ContactSettingModel

/**
 *description关于我们
 */
class AboutUsActivity : BaseActivity(), AboutUsContract.IAboutUsView {
    private lateinit var mPresent: AboutUsPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_about_us)
        topBar.setTitle("关于我们")
        // The presenter has to exist before initData, which calls it straight away.
        mPresent = AboutUsPresenter(this)
        val utils = AppUpdateUtil(this)
        // A versionName of "1.2.0" is shown as "V1.2.0".
        findViewById<TextView>(R.id.tv_version_name).text = "V" + utils.versionName
        initData()
    }

    fun initData() {
        mPresent.aboutUs()
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun refreshView(model: ContactSettingModel) {
        findViewById<TextView>(R.id.tv_wx_name).text = model.wxOfficialAccounts
        // The number is wrapped in u tags so it renders underlined as a tap target. The displayed
        // text keeps only the number itself.
        findViewById<TextView>(R.id.tv_phone).text = Html.fromHtml("<u>" + model.phoneNum + "</u>")
        findViewById<TextView>(R.id.tv_email).text = model.email
        findViewById<TextView>(R.id.tv_net).text = model.officialWebsite
        // Each refreshView call replaces any earlier click listener on this view.
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            val intent:Intent= Intent("android.intent.action.DIAL")
                // The number is read back from the TextView, so "4001234567" becomes
                // "tel:4001234567". ACTION_DIAL only fills in the dialer and places no call.
                intent.data= Uri.parse(String.format("tel:%s",findViewById<TextView>(R.id.tv_phone).text))
                startActivity(intent)
            }

        })

    }

}
