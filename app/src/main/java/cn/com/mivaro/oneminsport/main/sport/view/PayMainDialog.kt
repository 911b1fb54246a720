/*
 * Runs a bottom-sheet payment dialog for one unpaid order. Each show inflates fresh views and asks
 * NotPayUtils for the order, then fills the wallet, price, coupon and equity-card rows from that
 * result. The chosen method is kept in payWay as an index into payWays: 0 is the wallet, and 1 and
 * 2 route to aliapppayInfo and wxapppayInfo. On confirm, any currentCoupon is applied before the
 * payment call starts, and every result goes to IPayDialogUI. showDialog must run before
 * refreshPrice, because it is what creates notPayUtils.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.NotPayUtils
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DisplayUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import com.google.gson.Gson
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.order_form.OrderFormModel
import java.text.DecimalFormat

/**
 * mOrderFormNo is mutable so setOrderFormNo can point an existing dialog at another order.
 * useBalance false hides the wallet row and starts on index 1.
 */
class PayMainDialog(val mContext: BaseActivity, var mOrderFormNo: String, val useBalance: Boolean, val mPayDialogUI: IPayDialogUI) {
    private var mShareDialog: Dialog? = null
    private lateinit var imgEquityCardIcon: ImageView
    lateinit var payWays: MutableList<ImageView>
    private lateinit var btnWallet: ImageView
    private lateinit var tvWallet: TextView
    private lateinit var tvWalletRemark: TextView
    private lateinit var btnAli: ImageView
    private lateinit var btnWechat: ImageView
    private lateinit var btnSure: TextView
    private lateinit var tvRemark: TextView
    private lateinit var tvPrice: TextView
    private lateinit var layoutCoupon: RelativeLayout
    private lateinit var tvDiscountRemark: TextView
    private lateinit var tvDiscountPrice: TextView
    private lateinit var tvEquityCardName: TextView
    private lateinit var tvEquityCardDiscount: TextView
    private lateinit var vwEquityCard: View

    /**
     * Index of the selected method, matching the position in payWays. The confirm button reads
     * this field at click time.
     */
    private var payWay = 0

    private lateinit var notPayUtils: NotPayUtils

    /**
     * This is either the coupon picked through refreshPrice or the order's own usedCoupon. It
     * outlives each re-render, so the coupon row stays visible after a price refresh.
     */
    private var currentCoupon: CouponModel? = null

    fun setOrderFormNo(orderFormNo: String) {
        mOrderFormNo = orderFormNo
    }

    /**
     * Views are rebuilt on every call, even when the dialog is already showing; show() is skipped
     * only in that case.
     */
    internal fun showDialog() {
        initPayMainDialog()
        if (!isShow) mShareDialog!!.show()
    }

    internal fun dissMissDialog() {
        mShareDialog?.dismiss()
    }

    /**
     * The Dialog object is reused until the close button nulls it, but a new layout and a new
     * NotPayUtils are created on every call.
     */
    private fun initPayMainDialog() {
        notPayUtils = NotPayUtils(mContext)

        if (mShareDialog == null) mShareDialog = Dialog(mContext, R.style.dialog_bottom_full)
        mShareDialog!!.setCanceledOnTouchOutside(true)
        mShareDialog!!.setCancelable(true)
        val window = mShareDialog!!.window
        window?.setGravity(Gravity.BOTTOM)
        val view = View.inflate(mContext, R.layout.dialog_pay_not, null)
        btnWallet = view.findViewById(R.id.recharge_wallet_cb)
        btnAli = view.findViewById(R.id.recharge_zhifubao_cb)
        btnWechat = view.findViewById(R.id.recharge_wechat_cb)
        tvWallet = view.findViewById(R.id.tv_wallet)
        tvWalletRemark = view.findViewById(R.id.tv_not_balance)
        btnSure = view.findViewById(R.id.confirm_pay)
        tvRemark = view.findViewById(R.id.tv_remark)
        tvPrice = view.findViewById(R.id.tv_price)
        layoutCoupon = view.findViewById(R.id.layout_coupon)
        tvDiscountRemark = view.findViewById(R.id.tv_discount_remark)
        tvDiscountPrice = view.findViewById(R.id.tv_discount_price)
        tvEquityCardName = view.findViewById(R.id.txt_equity_card_name)
        tvEquityCardDiscount = view.findViewById(R.id.txt_equity_card_discount)
        imgEquityCardIcon = view.findViewById(R.id.img_equity_card_icon)
        vwEquityCard = view.findViewById(R.id.layout_equity_card)


        btnWallet.setOnClickListener { v -> payWayChanges(0) }
        btnAli.setOnClickListener { v -> payWayChanges(1) }
        btnWechat.setOnClickListener { v -> payWayChanges(2) }

        // Nulling the dialog makes isShow false, so the next showDialog builds a new Dialog.
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { mShareDialog!!.dismiss();mShareDialog = null }

        window?.setContentView(view)
        // The height is fixed at 325dp, converted to pixels for this device.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 325f))

        payWays = listOf<ImageView>(btnWallet, btnAli, btnWechat) as MutableList<ImageView>

        // This result arrives through a callback. Until it does, the price rows keep their layout
        // defaults. For SPORTS orders the remark appends "已使用" plus thisMins plus "分钟" to the
        // order name.
        notPayUtils.querySportsStatAndOrder(mOrderFormNo) { t ->
            if (t.orderForm.orderType == "SPORTS") {
                tvRemark.text = t.orderForm.orderName + "已使用" + t.thisMins + "分钟"
            } else {
                tvRemark.text = t.orderForm.orderName
            }
            initView(t.orderForm)
        }

        // Every dismissal reports onNotPay with the current order number: outside tap, back, the
        // close icon or dissMissDialog.
        mShareDialog!!.setOnDismissListener { mPayDialogUI.onNotPay(mOrderFormNo) }

        // This runs before the query callback, and updateOrderFromUI later repeats the non-wallet
        // choice when useBalance is false.
        if (!useBalance) {
            payWayChanges(1)
            (tvWallet.parent as ViewGroup).visibility = View.GONE
        }
    }


    /**
     * The coupon picker gets the current coupon as Gson JSON, which is the text "null" when no
     * coupon is set, plus the order's creation date. It is started with request code 4.
     */
    private fun initView(orderFormModel: OrderFormModel) {

        updateOrderFromUI(orderFormModel)


        layoutCoupon.setOnClickListener { v ->
            val intent = Intent(mContext, CouponListActivity::class.java).apply {
                val dataJson = Gson().toJson(currentCoupon)
                putExtra("usecouponidmodel", dataJson)
                putExtra("order_form_date", orderFormModel.createdDate.toLong())
            }

            mContext.startActivityForResult(intent, 4)
        }
    }

    /**
     * Called for each query result and each price refresh. The wallet stays selectable only when
     * the balance amount is at least the price and useBalance is true. For example, balance 5.00
     * and price 8.00 disables the wallet, selects index 1 and shows the low-balance remark.
     */
    private fun updateOrderFromUI(orderFormModel: OrderFormModel) {

        val format = DecimalFormat("#0.00")
        //钱包处理
        val accountInfoModel = AccountInfoUtil.getInstance().accountModel
        if (accountInfoModel!!.balance != null && AccountInfoUtil.getInstance().accountModel!!.balance.amount != null) {
            tvWallet.text = format.format(AccountInfoUtil.getInstance().accountModel!!.balance.amount) + "元"
            if (AccountInfoUtil.getInstance().accountModel!!.balance.amount < orderFormModel.price || !useBalance) {
                // Clickability is cleared before payWayChanges(1), so that loop leaves the
                // wallet's unclick icon alone.
                btnWallet.isClickable = false
                btnWallet.setImageResource(R.drawable.img_circle_unclick)
                payWayChanges(1)
                tvWalletRemark.visibility = View.VISIBLE
            } else {
                btnWallet.isClickable = true
                btnWallet.setImageResource(R.drawable.btn_right)
                payWayChanges(0)
                tvWalletRemark.visibility = View.GONE
            }
        } else {
            tvWallet.text = "0.00元"
            btnWallet.isClickable = false
            payWayChanges(1)
            btnWallet.setImageResource(R.drawable.img_circle_unclick)
            tvWalletRemark.visibility = View.VISIBLE
        }

        //优惠卷处理
        if (orderFormModel.price == 0f) {
            btnWallet.isClickable = true
            btnWallet.setImageResource(R.drawable.btn_right)
            payWayChanges(0)
            tvWalletRemark.visibility = View.GONE
        }

        if (orderFormModel.discount == null) orderFormModel.discount = 0f
        btnSure.text = "确认支付" + format.format(orderFormModel.price) + "元"
        // The listener reads the payWay field when tapped, so later method changes are honoured.
        btnSure.setOnClickListener { clickSure(payWay) }
        // Shows the price before reductions. For example, price 20.00 plus equity card 3.00 plus
        // discount 5.00 gives 28.00元, while the button shows the 20.00 actually charged.
        tvPrice.text = format.format(orderFormModel.price + orderFormModel.equityCardPrice + orderFormModel.discount!!) + "元"

        // The row hides only when neither the server nor the user has a coupon, and a server-side
        // usedCoupon replaces the local pick.
        if (orderFormModel.usedCoupon == null && currentCoupon == null) {
            layoutCoupon.visibility = View.GONE
        } else {
            if (orderFormModel.usedCoupon != null) {
                currentCoupon = orderFormModel.usedCoupon
            }
            if (currentCoupon != null) {
                layoutCoupon.visibility = View.VISIBLE
                tvDiscountRemark.text = "优惠券"
                tvDiscountPrice.text = currentCoupon!!.couponName + "-" + format.format(orderFormModel.discount) + "元"
            }
        }

        //权益卡处理
        if (orderFormModel.equityCardPrice > 0) {
            vwEquityCard.visibility = View.VISIBLE
            if (AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel != null) {
                tvEquityCardName.text = AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel.name
            }
            // Formats with the device's default locale, two decimals, prefixed with a minus sign.
            tvEquityCardDiscount.text = String.format("-%.2f元", orderFormModel.equityCardPrice)
        } else {
            vwEquityCard.visibility = View.GONE
        }

    }

    /**
     * index must be 0 to 2 or payWays throws. The chosen option gets the selected icon even if it
     * is not clickable.
     */
    private fun payWayChanges(index: Int) {
        // Every other option gets the unselected icon, so only one method ever looks chosen; a
        // disabled (not clickable) option keeps its icon.
        for (i in 0 until payWays.size) {
            if (i != index && payWays[i].isClickable) {
                payWays[i].setImageResource(R.drawable.img_circle2)
            }
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)
    }

    fun refreshPrice(model: CouponModel?) {
        currentCoupon = model
        // A missing coupon is sent as id 0. The response re-renders all rows through
        // updateOrderFromUI.
        notPayUtils.refreshPrice(mOrderFormNo, currentCoupon?.id ?: 0) { t -> updateOrderFromUI(t) }
    }

    /**
     * The price comes from the model NotPayUtils last cached. A zero price always pays with index
     * 0, ignoring the selection. With a coupon, payment starts only inside the onlyUseCoupon
     * callback, so it follows the coupon call.
     */
    private fun clickSure(payWay: Int) {
        if (notPayUtils.getOrderFormModel().price == 0f) {
            //纯优惠卷支付
            if (currentCoupon != null)
                notPayUtils.onlyUseCoupon(mOrderFormNo, currentCoupon!!.id) { t ->
                    invokePay(0)
                }
            else invokePay(0)
        } else {
            //真正需要支付
            if (currentCoupon != null)
                notPayUtils.onlyUseCoupon(mOrderFormNo, currentCoupon!!.id) { t -> invokePay(payWay) }
            else
                invokePay(payWay)
        }
    }

    /**
     * Any index other than 0 to 2 starts no payment. Index 2 needs the device IP, and a null IP
     * throws before the request.
     */
    private fun invokePay(payWay: Int) {
        when (payWay) {
            0 -> notPayUtils.useBalancePayment(mOrderFormNo, mPayDialogUI)
            1 -> notPayUtils.aliapppayInfo(mOrderFormNo, mPayDialogUI)
            2 -> {
                val ip = IPUtils.getIP(mContext)
                notPayUtils.wxapppayInfo(mOrderFormNo, ip!!, mPayDialogUI)
            }
        }
    }

    /**
     * False when no dialog exists yet or the close button cleared it.
     */
    val isShow: Boolean
        get() = if (mShareDialog != null) {
            mShareDialog!!.isShowing
        } else {
            false
        }
}
