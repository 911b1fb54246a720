/*
 * Shows the user's deposit screen and, after a confirmation dialog, asks ReturnDepositPresenter to
 * refund the deposit for the logged-in user. onCreate creates the presenter before initView wires
 * the button, so the click handler always has a presenter to call. onResume and onPause bracket
 * each visit for statistics.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.customdialog.CustomDialogFactory
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.ReturnDepositContract
import cn.com.mivaro.oneminsport.sidebar.deposit.presenter.ReturnDepositPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

/**
 * ==============================================================================================
 *
 * 类描述：退还押金界面
 *
 *
 * ==============================================================================================
 */

class ReturnDepositActivity : BaseActivity(), ReturnDepositContract.IReturnDepositView {

    private lateinit var mPresenter: ReturnDepositPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_return_deposit)
        topBar.setTitle("我的押金")
        mPresenter = ReturnDepositPresenter(this)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.btn_return_desipot).setOnClickListener {
            // Nothing is sent until the dialog's confirm listener runs. The user id is read from
            // AccountInfoUtil at that moment, not when the screen opened.
            CustomDialogFactory.createReturnDepositDialog(this@ReturnDepositActivity,
                    "退还押金将不能继续使用全名约跑\n相关服务，你真的要退吗？",
                    View.OnClickListener { mPresenter.returnDeposit(AccountInfoUtil.getInstance().userId) })
        }
    }

    /**
     * Meets the view contract by exposing this screen as the Activity.
     */
    override val activity: Activity get() {
        return this
    }

    override fun onResume() {
        super.onResume()
        // The page start here and the page end in onPause use the same page constant, so each
        // visit is recorded as a matched pair.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PURSE_RETURNDEPOSIT)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PURSE_RETURNDEPOSIT)
        StatisticsUtils.onPause(this)
    }
}
