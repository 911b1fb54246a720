/*
 * Lets the user choose a recharge amount from a two-column grid and a payment channel, then asks
 * the presenter to start the recharge. The presenter supplies the amount options, and the
 * adapter's tap callback stores the chosen amount. Two icons act as one exclusive choice through
 * checkChanges, which keeps payWay in step with the highlighted icon. The confirm button sends the
 * user id, the amount and the channel to the presenter, while onResume and onPause report page
 * start and end to statistics.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.WalletRechargeAdapter
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.WalletRechargeContract
import cn.com.mivaro.oneminsport.sidebar.wallet.presenter.WalletRechargePresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import kotlinx.android.synthetic.main.activity_wallet_recharge.*

class WalletRechargeActivity : BaseActivity(), WalletRechargeContract.IWalletRechargeView {

    // Each value is both an index into checks and the channel code passed to recharge, so it must
    // match that list's order.
    private var WECHAT = 0
    private val ALI = 1

    private lateinit var mPresenter: WalletRechargePresenter
    private var payWay = WECHAT
    private lateinit var checks: MutableList<ImageView>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_wallet_recharge)
        topBar.setTitle("钱包充值")
        mPresenter = WalletRechargePresenter(this)
        initView()
    }

    fun initView() {
        recylerview.setHasFixedSize(true)
        recylerview.layoutManager = GridLayoutManager(this, 2)
        // Each tap stores the item's data as the amount and refreshes the label; it is the only
        // place in this class that changes rechargeMoney.
        val adapter = WalletRechargeAdapter {rechargeModel->
            rechargeMoney = rechargeModel.data as Float
            tv_money.text = "¥"+rechargeMoney+"元"
        }
        recylerview.adapter = adapter
        adapter.replaceAll(mPresenter.getData())
        // The list order makes index 0 the WeChat icon and index 1 the Alipay icon, matching
        // WECHAT and ALI.
        checks = listOf(recharge_wechat_cb, recharge_zhifubao_cb) as MutableList<ImageView>
        // Selects WeChat before any tap, so payWay and the icons agree from the start.
        checkChanges(WECHAT)
        recharge_wechat_cb.setOnClickListener {
            checkChanges(WECHAT)
        }
        recharge_zhifubao_cb.setOnClickListener {
            checkChanges(ALI)
        }
        confirm_pay.setOnClickListener {
            // Both branches pass payWay's own value; any other value sends nothing.
            when(payWay){
                WECHAT -> mPresenter.recharge(AccountInfoUtil.getInstance().userId, rechargeMoney,WECHAT)
                ALI -> mPresenter.recharge(AccountInfoUtil.getInstance().userId, rechargeMoney,ALI)
            }
        }
        tv_protocol.setOnClickListener {
            val intent = Intent(this, MarketingDetailActivity::class.java)
            intent.putExtra("web_url", "http://admin.walletapp.example/html/qmyp_czxy.htm")
            startActivity(intent)
        }
    }

    // Resets every other icon, then records and highlights the chosen one; index must lie within
    // checks.
    private fun checkChanges(index: Int) {
        for (i in checks.indices) {
            if (i != index) {
                checks[i].setImageResource(R.drawable.img_circle2)
            }
        }
        payWay = index
        checks[index].setImageResource(R.drawable.btn_right)
    }

    // Hands this Activity to callers of the view contract.
    override val activity: Activity get() {
        return this
    }

    // Amount sent if no grid item has been tapped.
    private var rechargeMoney = 20f

    // Starts the page timing that onPause ends with the same page key.
    override fun onResume() {
        super.onResume()
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PURSE_RECHARGE)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PURSE_RECHARGE)
        StatisticsUtils.onPause(this)
    }
}
