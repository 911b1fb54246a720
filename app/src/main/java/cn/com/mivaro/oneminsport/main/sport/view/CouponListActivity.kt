/*
 * Coupon picker screen. It reads the order date and the coupon already in use (as JSON) from the
 * intent, asks CouponListPresenter for the user's coupons and builds the list when the presenter
 * calls setAdapter. Picking a coupon returns RESULT_OK with that coupon as JSON under the same
 * extra key. The other button returns RESULT_NO_COUPON with no data.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.sport.adapter.CouponListAdapter
import cn.com.mivaro.oneminsport.main.sport.contract.CouponListContract
import cn.com.mivaro.oneminsport.main.sport.presenter.CouponListPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import com.google.gson.Gson
import com.veldavia.sports.models.order_form.CouponModel

class CouponListActivity : BaseActivity(), CouponListContract.ICouponListView {
    private lateinit var adapter: CouponListAdapter
    private lateinit var mPresent: CouponListPresenter

    private var currentCoupon: CouponModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_coupon_list)
        topBar.setTitle("选择优惠券")
        // Must exist before initData runs, because initData calls the presenter.
        mPresent = CouponListPresenter(this)
        initData()
        initView()

    }

    //初始化数据
    fun initData() {
        var intent = getIntent()
        // A missing date falls back to 0.
        var date: Long = intent.getLongExtra("order_form_date", 0)
        if (intent.hasExtra("usecouponidmodel")) {
            var couponModel: CouponModel? =
                    Gson().fromJson(intent.getStringExtra("usecouponidmodel"), CouponModel::class.java)
            // Stored before the query is sent, so that setAdapter can mark this coupon as the
            // current one.
            currentCoupon = couponModel
        }
        mPresent.queryMyCoupons(AccountInfoUtil.getInstance().getUserId(), date, 0)

    }

    fun initView() {
        findViewById<TextView>(R.id.btn_not_use_coupon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(RESULT_NO_COUPON)
                finish()
            }
        })
    }

    override fun setAdapter(couponModels: List<CouponModel>) {
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this)

        // The click callback receives the chosen coupon, serialises it with Gson and closes the
        // screen with it as the result.
        adapter = CouponListAdapter { 
            var intent = Intent()
            intent.putExtra("usecouponidmodel", Gson().toJson(it))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // The preselected id is 0 when no coupon came in with the intent.
        adapter.replaceAll(couponModels, if (currentCoupon == null) 0 else currentCoupon!!.id)
    }

    companion object {
        /**
         * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell an explicit
         * choice of no coupon apart from backing out.
         */
        const val RESULT_NO_COUPON: Int = 100
    }
}
