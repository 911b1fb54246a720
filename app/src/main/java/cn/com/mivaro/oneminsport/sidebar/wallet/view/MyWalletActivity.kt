/*
 * Wallet summary screen showing balance, coupon count, deposit and an ad carousel. onCreate sets
 * up the toolbar, creates the presenter, queries the wallet for the current user and wires the
 * buttons. The presenter answers through refreshAds, setBalance, setCoupon and setDeposit.
 * onResume queries again, so the figures refresh each time the screen returns to the foreground,
 * including right after onCreate.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.bezierViewPage.BezierRoundView
import cn.com.mivaro.oneminsport.common.widget.bezierViewPage.BezierViewPager
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.view.ReturnDepositActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.WalletPagerAdapter
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.MyWalletContract
import cn.com.mivaro.oneminsport.sidebar.wallet.presenter.MyWalletPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.activity.ADModel

import java.text.DecimalFormat

class MyWalletActivity : BaseActivity(), MyWalletContract.IMyWalletView {
    /**
     * The pattern always gives at least one integer digit and exactly two decimals: 12.5 becomes
     * "12.50" and 0.3 becomes "0.30".
     */
    val amountFormat = DecimalFormat("#0.00")
    private lateinit var mMyWalletPresenter: MyWalletPresenter
    /**
     * Built once, when the activity object is created; each refreshAds call passes a list to it.
     */
    val cardAdapter =WalletPagerAdapter(this@MyWalletActivity)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_mywallet)
        topBar.setTitle("我的钱包")
        topBar.setRightBtn("消费明细", View.OnClickListener {
            val intent = Intent(this@MyWalletActivity, ConsumptionDetailsActivity::class.java)
            startActivity(intent)
        })
        mMyWalletPresenter = MyWalletPresenter(this)
        initData()
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyWalletActivity, WalletRechargeActivity::class.java))
            }

        })
        findViewById<RelativeLayout>(R.id.btn_coupon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyWalletActivity, CouponActivity::class.java))
            }

        })

        // The deposit row's visibility comes from the account setting; GONE removes the row from
        // the layout.
        setDepositVisible(AccountInfoUtil.getInstance().showDesposit())
    }

    fun initData() {


        mMyWalletPresenter.queryMyWallet(AccountInfoUtil.getInstance().userId)

    }

    override fun refreshAds(ads: List<ADModel>?) {
        // A null or empty ad list falls back to the presenter's getData list.
        if (ads != null && ads.size != 0) {
            cardAdapter.addImgUrlList(ads)
        } else {
            cardAdapter.addImgUrlList(mMyWalletPresenter.getData())
        }

        // The pager adapter and indicator are set again on every call.
        findViewById<BezierViewPager>(R.id.view_page).adapter = cardAdapter
        findViewById<BezierRoundView>(R.id.bezRound).attach2ViewPage(findViewById<BezierViewPager>(R.id.view_page))
        findViewById<BezierRoundView>(R.id.bezRound).setRadius(15)
    }

    override fun setBalance(balance: Float) {
        // Example: 3.456 shows as "3.46" followed by the currency suffix.
        findViewById<TextView>(R.id.tv_balance).setText(amountFormat.format(balance) + "元")
    }

    override fun setCoupon(coupon: Int) {
        // The count is shown as a plain integer followed by a unit suffix.
        findViewById<TextView>(R.id.tv_coupon).setText(coupon.toString() + "张")
    }

    override fun setDeposit(deposit: Float) {
        // An exact float comparison: only a deposit of exactly 0 shows the pay action, and any
        // other value, for example 0.01, opens ReturnDepositActivity.
        if (deposit == 0f) {

            findViewById<TextView>(R.id.tv_check).setText("交押金")
            findViewById<TextView>(R.id.tv_check).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startActivity(Intent(this@MyWalletActivity, PayDepositActivity::class.java))


                }

            })
        } else {


            findViewById<TextView>(R.id.tv_check).setText("查看")
            findViewById<TextView>(R.id.tv_check).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startActivity(Intent(this@MyWalletActivity, ReturnDepositActivity::class.java))


                }

            })


        }
        // The amount text is set in both branches with the two-decimal format, so 99 shows as
        // "99.00".
        findViewById<TextView>(R.id.tv_deposit).setText(amountFormat.format(deposit) + "元")
    }

    override fun onResume() {
        super.onResume()
        mMyWalletPresenter.queryMyWallet(AccountInfoUtil.getInstance().userId)
        // Opens the wallet page record, which onPause closes under the same key.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PURSE)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PURSE)
        StatisticsUtils.onPause(this)
    }

    private fun setDepositVisible(isShow: Boolean) {

        // Runs once from initView, so a later change to the account setting only takes effect when
        // the activity is created again.
        findViewById<RelativeLayout>(R.id.layout_deposit).setVisibility(if (isShow) View.VISIBLE else View.GONE)

    }
}
