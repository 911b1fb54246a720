/*
 * Drives the payment screen for one order: it reads an order number from the launching intent,
 * asks the presenter to load that order, and renders it with a reservation countdown, the applied
 * coupon, the goods list, the price and the wallet balance. The presenter calls back into
 * reFreshView with the loaded order and into refreshPrice after a coupon change. Both callbacks
 * decide whether the wallet can pay and pick a default payment option through payWayChanges, which
 * needs payWays filled by initView first. Coupons are chosen in CouponListActivity under request
 * code 4, and the confirm button reads the presenter's current order to choose between settling by
 * coupon alone and one of three payment requests.
 */
package cn.com.mivaro.oneminsport.main.appointment.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.appointment.adapter.AppointOrderAdapter
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointOrderContract
import cn.com.mivaro.oneminsport.main.appointment.presenter.AppointOrderPresenter
import cn.com.mivaro.oneminsport.main.sport.view.CouponListActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.google.gson.Gson
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.order_form.OrderFormModel

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_appoint_order.*

class AppointOrderActivity : BaseActivity(), AppointOrderContract.IAppointOrdertView {
    // Index into payWays of the selected option: 0 is the wallet, 1 and 2 the other two options.
    // The confirm button dispatches on it.
    private var payWay: Int = 0
    private var mAdapter: AppointOrderAdapter? = null
    private var orderFormNo: String = ""
    // Coupon last loaded or picked. refreshPrice renders from it, and the coupon list receives it
    // as the current selection.
    private var currentCoupon: CouponModel? = null
    // True only when the price is zero or the balance covers it. While false, payWayChanges keeps
    // the wallet icon in its unclickable image.
    private var isWallet = false

    private lateinit var mPresent: AppointOrderPresenter
    lateinit var payWays: MutableList<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_appoint_order)
        topBar.setTitle("支付费用")
        mPresent = AppointOrderPresenter(this)
        initData()
        initView()

    }

    fun initView() {
        findViewById<ImageView>(R.id.recharge_wallet_cb).setOnClickListener { payWayChanges(0) }

        findViewById<ImageView>(R.id.recharge_zhifubao_cb).setOnClickListener { payWayChanges(1) }

        findViewById<ImageView>(R.id.recharge_wechat_cb).setOnClickListener { payWayChanges(2) }

        // Reads the order held by the presenter at click time. A zero price settles through the
        // coupon alone and starts no payment. Otherwise any coupon in use is applied with flag 0,
        // then the payment request matching payWay is sent.
        findViewById<TextView>(R.id.confirm_pay).setOnClickListener {
            if (mPresent.getOrderFormModel().price == 0f) {
                if (mPresent.getOrderFormModel().usedCoupon != null) {
                    mPresent.onlyUseCoupon(orderFormNo, mPresent.getOrderFormModel().usedCoupon.id)
                }
            } else {
                if (mPresent.getOrderFormModel().usedCoupon != null) {
                    mPresent.useCoupon(orderFormNo, mPresent.getOrderFormModel().usedCoupon.id, 0)
                }
                when (payWay) {
                    0 -> mPresent.useBalancePayment(orderFormNo)
                    1 -> mPresent.aliapppayInfo(orderFormNo)
                    2 -> mPresent.wxapppayInfo(orderFormNo, IPUtils.getIP(this)!!)
                }
            }
        }
        // Order must match the indices used by the click listeners above: wallet, then the second
        // option, then the third.
        payWays = arrayOf<ImageView>(
                findViewById(R.id.recharge_wallet_cb),
                findViewById(R.id.recharge_zhifubao_cb),
                findViewById(R.id.recharge_wechat_cb)
        ).toMutableList()
        // The wallet is selected until the loaded order's price and balance say otherwise.
        payWayChanges(0)
    }

    private fun initData() {
        val intent = intent
        orderFormNo = intent.getStringExtra("orderformno")
        // With an empty number no query is made, so no order callback will fill the screen.
        if (orderFormNo.isNotEmpty()) {
            mPresent.queryOrderFromById(orderFormNo)
        }
        if (intent.hasExtra("alertmessage")) {
            ToastUtils.showToast(intent.getStringExtra("alertmessage"))
        }
    }

    // Rebuilds the whole screen from a freshly loaded order. The countdown is shown and restarted
    // only for RESERVATION orders.
    override fun reFreshView(model: OrderFormModel) {
        if (model.orderType == "RESERVATION") {
            layout_time.visibility = View.VISIBLE
        } else {
            layout_time.visibility = View.GONE
        }
        if (model.orderType == "RESERVATION") {
            tv_time.initTime(model.remainTime)
            tv_time.reStart()
        }

        // "#0.00" always prints two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50" and 12f becomes "12.00".
        val deno = DecimalFormat("#0.00")

        if (model.usedCoupon == null) {
            layout_coupon.visibility = View.GONE
        } else {
            layout_coupon.visibility = View.VISIBLE
            discount.text = model.usedCoupon.couponName
            tv_discount_price.text = "-" + deno.format(model.discount) + "元"
            tv_discount_remark.text = model.usedCoupon.remark
            // Passes the current coupon as JSON and the order's creation date. The picked result
            // comes back under request 4 in onActivityResult.
            btn_coupon.setOnClickListener {
                val intent = Intent(this@AppointOrderActivity, CouponListActivity::class.java)
                intent.putExtra("usecouponidmodel", Gson().toJson(model.usedCoupon))
                intent.putExtra("order_form_date", model.createdDate.toLong())
                startActivityForResult(intent, 4)

            }
            currentCoupon = model.usedCoupon
        }
        // The list itself never scrolls vertically.
        val mLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycle_view.layoutManager = mLayoutManager
        // A new adapter is created on every load and filled with the order's goods.
        mAdapter = AppointOrderAdapter()
        mAdapter!!.replaceAll(model.goods)
        recycle_view.adapter = mAdapter
        tv_price.text = deno.format(model.price) + "元"
        // Wallet decision, e.g. price 30 with balance 20 disables the wallet, selects option 1 and
        // shows the low-balance notice, while balance 50 enables it. Here the enough-balance case
        // keeps the current selection, unlike refreshPrice.
        if (model.price == 0f) {
            isWallet = true
            recharge_wallet_cb.isClickable = true
            recharge_wallet_cb.setImageResource(R.drawable.btn_right)

            payWayChanges(0)
            tv_not_balance.visibility = View.GONE

        } else if ((AccountInfoUtil.getInstance().accountModel!!.balance?.amount == null)) {
            tv_wallet_remark.text = "0.00元"
            isWallet = false
            recharge_wallet_cb.isClickable = false
            payWayChanges(1)
            recharge_wallet_cb.setImageResource(R.drawable.img_circle_unclick)
            tv_not_balance.visibility = View.VISIBLE
        } else {
            tv_wallet_remark.text = deno.format(AccountInfoUtil.getInstance().accountModel!!.balance.amount) + "元"
            if (AccountInfoUtil.getInstance().accountModel!!.balance.amount < model.price) {
                isWallet = false
                recharge_wallet_cb.isClickable = false
                recharge_wallet_cb.setImageResource(R.drawable.img_circle_unclick)

                payWayChanges(1)
                tv_not_balance.visibility = View.VISIBLE
            } else {
                isWallet = true
                recharge_wallet_cb.isClickable = true
                recharge_wallet_cb.setImageResource(R.drawable.btn_right)
                tv_not_balance.visibility = View.GONE
            }
        }

    }

    override val activity: Activity get() {
        return this
    }

    override fun setCoupon(couponModels: List<CouponModel>) {
        // Expects a non-empty list, since index 0 of an empty one throws; only the first coupon's
        // remark is shown.
        tv_discount_remark.text = couponModels[0].remark
    }

    // Runs after a coupon change. Unlike reFreshView, it renders currentCoupon rather than the
    // order's usedCoupon and leaves the goods list and countdown untouched.
    override fun refreshPrice(model: OrderFormModel) {
        val deno = DecimalFormat("#0.00")
        if (currentCoupon == null) {
            layout_coupon.visibility = View.GONE
        } else {
            layout_coupon.visibility = View.VISIBLE
            discount.text = currentCoupon!!.couponName
            tv_discount_price.text = "-" + deno.format(model.discount) + "元"
            tv_discount_remark.text = currentCoupon!!.remark
            btn_coupon.setOnClickListener {
                val intent = Intent(this@AppointOrderActivity, CouponListActivity::class.java)
                intent.putExtra("usecouponidmodel", Gson().toJson(currentCoupon))
                intent.putExtra("order_form_date", model.createdDate.toLong())
                startActivityForResult(intent, 4)

            }
        }


        tv_price.text = deno.format(model.price) + "元"
        if (model.price == 0f) {
            isWallet = true
            recharge_wallet_cb.isClickable = true
            recharge_wallet_cb.setImageResource(R.drawable.btn_right)

            payWayChanges(0)
            tv_not_balance.visibility = View.GONE

        } else if ((AccountInfoUtil.getInstance().accountModel!!.balance?.amount == null)) {
            tv_wallet_remark.text = "0.00元"
            isWallet = false
            recharge_wallet_cb.isClickable = false
            payWayChanges(1)
            recharge_wallet_cb.setImageResource(R.drawable.img_circle_unclick)
            tv_not_balance.visibility = View.VISIBLE
        } else {
            tv_wallet_remark.text = deno.format(AccountInfoUtil.getInstance().accountModel!!.balance.amount) + "元"
            if (AccountInfoUtil.getInstance().accountModel!!.balance.amount < model.price) {
                isWallet = false
                recharge_wallet_cb.isClickable = false
                recharge_wallet_cb.setImageResource(R.drawable.img_circle_unclick)

                payWayChanges(1)
                tv_not_balance.visibility = View.VISIBLE
            } else {
                isWallet = true
                recharge_wallet_cb.isClickable = true
                // When the balance now covers the new price, the wallet is selected again.
                payWayChanges(0)
                recharge_wallet_cb.setImageResource(R.drawable.btn_right)

                tv_not_balance.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A picked coupon arrives as JSON and is applied at once with flag 1.
            resultCode == RESULT_OK && requestCode == 4 -> {
                data?.run {
                    currentCoupon = Gson().fromJson(getStringExtra("usecouponidmodel"), CouponModel::class.java)
                    mPresent.useCoupon(orderFormNo, currentCoupon!!.id, 1)
                }
            }
            resultCode == CouponListActivity.RESULT_NO_COUPON && requestCode == 4 -> {
                // coupon cleared; applied at once, since confirm only re-applies a coupon in use
                currentCoupon = null
                mPresent.useCoupon(orderFormNo, 0, 0)
            }
        }
    }

    // Worked example, payWayChanges(1) with isWallet false: the wallet and third icons get
    // img_circle2, option 1 gets btn_right, and then the wallet icon is overwritten with
    // img_circle_unclick.
    private fun payWayChanges(index: Int) {
        val size = payWays.size
        for (i in 0 until size) {
            if (i != index) {
                payWays[i].setImageResource(R.drawable.img_circle2)
            }
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)

        if (!isWallet) {
            findViewById<ImageView>(R.id.recharge_wallet_cb).setImageResource(R.drawable.img_circle_unclick)
        }
    }

    // Every time the screen stops, the result is set to RESULT_OK with an empty intent.
    override fun onStop() {
        super.onStop()
        setResult(Activity.RESULT_OK, Intent())
    }
}
