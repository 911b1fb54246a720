/*
 * Shared base for coupon list screens, where each subclass supplies the toolbar and a query flag.
 * onCreate sets the layout, runs initToolbar, creates the presenter, requests the current user's
 * coupons with the subclass flag, and then builds the list. The presenter returns results through
 * setAdapter, which replaces the list contents. Page statistics start on resume and end on pause.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.MyCouponListAdapter
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.CouponContract
import cn.com.mivaro.oneminsport.sidebar.wallet.presenter.CouponPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.order_form.CouponModel

abstract class CouponListBaseActivity : BaseActivity(), CouponContract.ICouponView {
    private lateinit var mCouponPresenter: CouponPresenter
    private lateinit var mAdapter: MyCouponListAdapter
    private val showAllFalg = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_coupon)
        initToolbar()
        mCouponPresenter = CouponPresenter(this)
        initData()
        initView()
    }

    /**
     * Sent as the second argument of queryMyCoupons; CouponActivity returns 1 and
     * HistoryCouponActivity returns 2.
     */
    protected abstract fun getShowAllFlag(): Int

    /**
     * Runs before the presenter is created, so implementations should only set up the toolbar.
     */
    protected abstract fun initToolbar()

    fun initData() {
        mCouponPresenter.queryMyCoupons(AccountInfoUtil.getInstance().userId, getShowAllFlag())
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.cv_coipon).layoutManager = LinearLayoutManager(this)
        // The per-coupon callback passed to the adapter takes no action in these screens.
        mAdapter = MyCouponListAdapter { couponModel -> }
        findViewById<RecyclerView>(R.id.cv_coipon).adapter = mAdapter
    }

    override fun setAdapter(couponList: List<CouponModel>) {
        mAdapter.replaceAll(couponList)
        // An empty result reveals the no-records layout.
        if (couponList.isEmpty()) {
            findViewById<LinearLayout>(R.id.layout_no_records).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens the page record under the coupon page key, which onPause closes with the same key.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PURSE_COUPON)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PURSE_COUPON)
        StatisticsUtils.onPause(this)
    }
}
