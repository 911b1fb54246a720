/*
 * Settings screen. onCreate inflates the layout, creates SettingPresenter and wires the rows in
 * initView. The rows open the user agreement page, the about page and the account binding page,
 * and a confirmation dialog guards logout. onResume and onPause bracket the screen in
 * StatisticsUtils under PAGE_SETTING.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.customdialog.CustomDialogFactory
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.setting.contract.SettingContract
import cn.com.mivaro.oneminsport.sidebar.setting.presenter.SettingPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

/**
 *description设置页面
 */
class SettingActivity : BaseActivity(), SettingContract.ISettingView {
    private lateinit var mPresent:SettingPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_setting)
        topBar.setTitle("设置")
        // mPresent is assigned before initView wires the logout button whose listener uses it. The
        // lateinit field would throw if it were read before this assignment.
        mPresent=SettingPresenter(this)
        initView()

    }

    /**
     * Must run after setDetailView, because every findViewById here looks up a view in that
     * layout.
     */
    fun initView(){
        findViewById<RelativeLayout>(R.id.user_agreement).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent:Intent=Intent(this@SettingActivity,MarketingDetailActivity::class.java)
                // MarketingDetailActivity receives the agreement page address under the "web_url"
                // extra.
                intent.putExtra("web_url","http://admin.company.example/html/qmyp_yhxy.htm")
                startActivity(intent)
            }
        })
        findViewById<RelativeLayout>(R.id.about_us).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent: Intent = Intent(this@SettingActivity,AboutUsActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.btn_comfirm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener passed to the dialog is what starts the logout. The user id is read
                // from AccountInfoUtil at the moment the listener fires, not when the dialog is
                // built.
                CustomDialogFactory.returnLoginDialog(this@SettingActivity, "确认退出吗？", object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        mPresent.logout(AccountInfoUtil.getInstance().userId)
                    }
                })
            }
        })
        findViewById<RelativeLayout>(R.id.user_bind).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent:Intent=Intent(this@SettingActivity,AccountBindActivity::class.java)
                startActivity(intent)
            }
        })
      // The footer text is set in code rather than taken from the layout.
      findViewById<TextView>(R.id.tv_logo).text="Copyright2017 all rights reserved\n示例集团"
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * onPageStart here and onPageEnd in onPause form a pair, so every resume of this screen opens
     * a statistics page span that the next pause closes.
     */
    override fun onResume() {
        super.onResume()
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_SETTING)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_SETTING)
        StatisticsUtils.onPause(this)
    }

}
