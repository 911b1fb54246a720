/*
 * Drives the payment screen for one sports order. initData reads the order number from the intent
 * and asks SportsOrderPresenter for the order. refreshView then fills in the goods, coupon and pay
 * button and asks EquityCardPresenter for equity cards. Coupon changes come back from
 * CouponListActivity through onActivityResult and are repriced by refreshPrice. Card changes flow
 * from EquityCardSelectView into onCardSelectionChange and then onSelectEquityCard. The fields
 * currentCoupon, curEquityCardId and originOrderFrom carry the choices that clickSure finally
 * sends with the payment.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.widget.share.ShareListPopwindow
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.main.sport.contract.EquiryCardContract
import cn.com.mivaro.oneminsport.main.sport.contract.SportsOrderContract
import cn.com.mivaro.oneminsport.main.sport.presenter.EquityCardPresenter
import cn.com.mivaro.oneminsport.main.sport.presenter.SportsOrderPresenter
import cn.com.mivaro.oneminsport.main.sport.widget.EquityCardSelectView
import cn.com.mivaro.oneminsport.main.sport.widget.OrderFormPayView
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.veldavia.sports.models.equity_card.EquityCardModel
import com.veldavia.sports.models.equity_card.EquityCardSearchModel
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel

import java.text.DecimalFormat

/**
 * Serves as the view for both presenters and as the listener of the card selector; the activity
 * property hands the presenters this instance.
 */
class SportsOrderActivity : BaseActivity(), SportsOrderContract.ISportsOrderView,
        EquiryCardContract.IEquiryCardView, EquityCardSelectView.OnEquityCardSelectListener {

    /**
     * Holds the working order; clickSure reads its price through getOrderFormModel to choose the
     * payment route.
     */
    private lateinit var mPresent: SportsOrderPresenter

    private lateinit var mEquiryPresent: EquiryCardContract.IEquiryCardPresent

    /**
     * Serial number from the "orderformno" extra, passed to every presenter call; when empty, no
     * order query is made.
     */
    private var orderFormNo: String = ""

    /**
     * Reset from the order's usedCoupon on each refreshCouponInfo, replaced by the coupon list
     * result, and set to null on RESULT_NO_COUPON; its id, or 0 when null, is sent when repricing
     * and paying.
     */
    private var currentCoupon: CouponModel? = null

    /**
     * Zero means no card is being bought; when positive it is sent with repricing and payment, and
     * clickSure then calls setMustRefresEquity.
     */
    private var curEquityCardId: Long = 0

    /**
     * Created only in the non-pre-sell branch of refreshEquiryCardView; onSelectEquityCard reads
     * its current selection.
     */
    private var cardSelView: EquityCardSelectView? = null

    /**
     * Title of the card last chosen to buy, shown in the equity discount label.
     */
    private var newEquityCardName: String? = null

    private var mPopwindow: ShareListPopwindow? = null

    /**
     * The order as loaded by refreshView; because it is lateinit, showOriginalEquityAndOrderPrice
     * and onSelectEquityCard need refreshView to have run first.
     */
    private lateinit var originOrderFrom: OrderFormModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_sports_order)
        topBar.setTitle("运动支付")
        // Both presenters are built before initData, which calls mPresent right away.
        mPresent = SportsOrderPresenter(this)
        mEquiryPresent = EquityCardPresenter(this)
        initData()
        initView()
    }

    private fun initData() {
        var intent = intent
        orderFormNo = intent.getStringExtra("orderformno")

        if (orderFormNo.isNotEmpty()) {
            mPresent.querySportsStatAndOrder(orderFormNo)
        }

        // Shows an optional message passed in by the caller.
        if (intent.hasExtra("alertmessage")) {
            var stringExtra = intent.getStringExtra("alertmessage")
            ToastUtils.showToast(stringExtra)
        }
    }

    /**
     * Asks for equity cards only when the account has no card or its level is still below
     * maxLevel, then shows the equity discount of the original order.
     */
    private fun queryEquityCardInfo(sportsStatAndOrderModel: SportsStatAndOrderModel) {
        var accountModel = AccountInfoUtil.getInstance().getAccountModel()
        if (accountModel != null) {
            // only offer equity cards while the user's card is below the top level
            if (accountModel.userEquityCardModel == null ||
                    accountModel.userEquityCardModel.level < accountModel.userEquityCardModel.maxLevel) {
                var equityCardSearchModel = EquityCardSearchModel()
                equityCardSearchModel.userId = accountModel.id
                equityCardSearchModel.isAd = 1

                equityCardSearchModel.orderFormNo = sportsStatAndOrderModel.orderForm.serialNo
                // A missing store id is sent as 0.
                equityCardSearchModel.storeId = if (sportsStatAndOrderModel.storeId == null) 0 else sportsStatAndOrderModel.storeId
                mEquiryPresent.listEquityCardEx(equityCardSearchModel)
            }
            // Runs whenever an account exists, even when no card list was requested.
            showOriginalEquityAndOrderPrice()
        }
    }

    /**
     * Shows the row only for a positive equityCardPrice; for example, 5.5 shows "-5.50元" and a
     * price of 20 shows "20.00" on the pay button. A value of zero or less hides the row.
     */
    private fun showOriginalEquityAndOrderPrice() {
        var accountModel = AccountInfoUtil.getInstance().getAccountModel()
        if (originOrderFrom.equityCardPrice > 0) {
            val decimalFormat = DecimalFormat("#0.00")

            var equityDiscountNameText = findViewById<TextView>(R.id.txt_equity_discount_name)
            equityDiscountNameText.text = String.format("%s减免", accountModel!!.userEquityCardModel.name)

            var equityDiscountPriceText = findViewById<TextView>(R.id.txt_equity_discount_amount)
            equityDiscountPriceText.text = String.format("-%.2f元", originOrderFrom.equityCardPrice)

            var confirmPay = findViewById<TextView>(R.id.confirm_pay)
            confirmPay.text = "确认支付" + decimalFormat.format(originOrderFrom.price) + "元"

            findViewById<LinearLayout>(R.id.layout_equity_discount).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_equity_discount).visibility = View.GONE
        }
    }

    override fun refreshView(model: SportsStatAndOrderModel) {
        // A null discount becomes 0 so the price sum below can be computed.
        if (model.orderForm.discount == null) {
            model.orderForm.discount = 0f
        }
        var orderForm = model.orderForm
        findViewById<TextView>(R.id.tv_goods).text = orderForm.goods.get(0).goodsName
        findViewById<TextView>(R.id.tv_goods_remark).text = orderForm.goods.get(0).remark

        val decimalFormat = DecimalFormat("#0.00")
        // Shows the total before reductions; for example, price 18, equityCardPrice 2 and discount
        // 5 display "25.00". Only the first goods entry is displayed.
        findViewById<TextView>(R.id.tv_goods_price).text =
                decimalFormat.format(orderForm.price + orderForm.equityCardPrice + orderForm.discount)

        refreshCouponInfo(orderForm)

        refreshPayConfirm(orderForm)

        // Stored before queryEquityCardInfo, which reads it through
        // showOriginalEquityAndOrderPrice.
        originOrderFrom = model.orderForm

        queryEquityCardInfo(model)


    }

    /**
     * Sets up the coupon row and registers its click listener again on each call, so the listener
     * captures the latest order.
     */
    private fun refreshCouponInfo(orderForm: OrderFormModel) {
        val decimalFormat = DecimalFormat("#0.00")
        currentCoupon = orderForm.usedCoupon

        if (orderForm.usedCoupon != null) {
            findViewById<TextView>(R.id.tv_discount_name).text = "优惠券"
            findViewById<TextView>(R.id.tv_discount_remark).text = orderForm.usedCoupon.remark

            findViewById<TextView>(R.id.tv_discount_price).text = "-" + decimalFormat.format(orderForm.discount) + "元"

        } else {
            findViewById<TextView>(R.id.tv_discount_name).text = "优惠券"
            findViewById<TextView>(R.id.tv_discount_price).text = ""
            findViewById<TextView>(R.id.tv_discount_remark).text = "未使用"
        }

        findViewById<LinearLayout>(R.id.btn_coupon).setOnClickListener {
            val intent = Intent(this@SportsOrderActivity, CouponListActivity::class.java)
            if (orderForm.usedCoupon != null) {
                // The current coupon goes to the list as JSON, and the result comes back as JSON
                // under the same key.
                var usedCoupon = Gson().toJson(orderForm.usedCoupon)
                intent.putExtra("usecouponidmodel", usedCoupon)
            }
            var createdDate = orderForm.createdDate

            intent.putExtra("order_form_date", createdDate)
            // request code 4: coupon selection
            startActivityForResult(intent, 4)
        }
    }

    override fun refreshPrice(model: OrderFormModel) {
        refreshCouponInfo(model)
        refreshPayConfirm(model)
    }

    /**
     * An empty list leaves the container as it was; the first card alone decides between the
     * pre-sell banner and the selector.
     */
    override fun refreshEquiryCardView(equityCards: List<EquityCardModel>) {
        if (equityCards.isEmpty()) {
            return
        }

        var equityCardModel = equityCards.get(0)

        // Cleared so that repeated calls do not stack views.
        findViewById<LinearLayout>(R.id.layout_equity_card_buy).removeAllViews()

        if (equityCardModel.isPreSell) {
            var layoutEquityCardBuy = findViewById<LinearLayout>(R.id.layout_equity_card_buy)
            LayoutInflater.from(this).inflate(R.layout.item_equity_card_pre_sell, layoutEquityCardBuy)

            Glide.with(this).load(equityCardModel.adImg1)
                    .placeholder(R.drawable.blank_bg_detail).into(findViewById<ImageView>(R.id.img_pre_sell_equity_card));

            // banner keeps a 728:174 aspect ratio at full screen width
            var sellCardHeight = ((resources.displayMetrics.widthPixels * 174).toFloat() / 728).toInt()

            // For example, a width of 1080 px gives 1080*174/728 = 258.1, truncated to 258 px.
            var layoutParams = LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, sellCardHeight)
            findViewById<ImageView>(R.id.img_pre_sell_equity_card).layoutParams = layoutParams
            findViewById<ImageView>(R.id.img_pre_sell_equity_card).requestLayout()

            findViewById<ImageView>(R.id.img_pre_sell_equity_card).setOnClickListener {
                var intent1 = Intent(this@SportsOrderActivity, MarketingDetailActivity::class.java)
                intent1.putExtra("web_url", equityCardModel?.preSellUrl)
                startActivity(intent1)
                // The order screen closes after the pre-sell page opens.
                finish()

            }

        } else {
            // The selector receives the whole list, not just the first card.
            cardSelView = EquityCardSelectView(this, equityCards)
            var layoutEquityCardBuy = findViewById<LinearLayout>(R.id.layout_equity_card_buy)

            layoutEquityCardBuy.addView(cardSelView)
            cardSelView!!.setOnCardSelectListener(this)


        }
    }

    /**
     * A buy value of 1 means the card was chosen and any other value means it was dropped; the
     * coupon id, or 0 when no coupon is set, goes with the request.
     */
    override fun onCardSelectionChange(card: EquityCardModel, buy: Short) {
        var userId = AccountInfoUtil.getInstance().getUserId()

        mEquiryPresent.selectEquityCard(userId, card.id, if (currentCoupon == null) 0 else currentCoupon!!.id,
                orderFormNo, buy)

        if (buy == 1.toShort()) {
            curEquityCardId = card.id
            newEquityCardName = card.title
        } else {
            curEquityCardId = 0
            // Dropping a card brings back the equity display of the original order.
            showOriginalEquityAndOrderPrice()
        }
    }

    override fun onSelectEquityCard(orderForm: OrderFormModel) {
        if (cardSelView!!.getSelectedCard() == null) {
            // With no card selected, the row follows the original order's equityCardPrice.
            findViewById<LinearLayout>(R.id.layout_equity_discount).visibility =
                    if (originOrderFrom.equityCardPrice > 0) View.VISIBLE else View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_equity_discount).visibility = View.VISIBLE
        }

        if (cardSelView!!.getSelectedCard() != null) {
            findViewById<TextView>(R.id.txt_equity_discount_name).text = newEquityCardName + "减免"
        }

        findViewById<TextView>(R.id.txt_equity_discount_amount).text =
                String.format("-%.2f元", orderForm.equityCardPrice)

        // The equity amount is written here first and replaced by the coupon discount just below
        // when a coupon is in use.
        findViewById<TextView>(R.id.tv_discount_price).text =
                String.format("-%.2f元", orderForm.equityCardPrice)

        if (orderForm.usedCoupon != null) {
            var decimalFormat = DecimalFormat("#0.00")
            findViewById<TextView>(R.id.tv_discount_price).text = "-" +
                    decimalFormat.format(if (orderForm.discount == null) 0 else orderForm.discount) + "元"
        }

        // The presenter keeps this repriced order, so clickSure checks its price.
        mPresent.setOrderFromModel(orderForm)
        refreshPayConfirm(orderForm)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request code 4, the coupon list, is handled.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    var json = data.getStringExtra("usecouponidmodel")
                    // The chosen coupon is rebuilt from JSON and the order is repriced with the
                    // current card id.
                    currentCoupon = Gson().fromJson(json, CouponModel::class.java)

                    var id = currentCoupon!!.id
                    mPresent.refreshPrice(orderFormNo, id, curEquityCardId)
                }
            } else if (resultCode == CouponListActivity.RESULT_NO_COUPON) {
                // coupon cleared
                mPresent.refreshPrice(orderFormNo, 0, curEquityCardId)
                currentCoupon = null
            }
        }
    }

    override val activity: BaseActivity get() {
        return this
    }


    /**
     * Treats a null discount as 0 and registers the pay listener again, which reads the payment
     * method only when the user taps.
     */
    private fun refreshPayConfirm(orderForm: OrderFormModel) {
        val decimalFormat = DecimalFormat("#0.00")

        findViewById<TextView>(R.id.confirm_pay).text =
                "确认支付" + decimalFormat.format(orderForm.price) + "元"

        findViewById<TextView>(R.id.tv_goods_price).text =
                decimalFormat.format(orderForm.price + orderForm.equityCardPrice +
                        (if (orderForm.discount == null) 0f else orderForm.discount))

        findViewById<OrderFormPayView>(R.id.layout_pay_view).setOrderForm(orderForm)

        findViewById<TextView>(R.id.confirm_pay).setOnClickListener {
            clickSure(findViewById<OrderFormPayView>(R.id.layout_pay_view).payWay)
        }
    }


    /**
     * A zero price always goes through the balance route (0), whatever method is selected. With a
     * coupon set, onlyUseCouponAndEquityCard runs first and the payment starts in its callback;
     * without one, the payment starts at once.
     */
    private fun clickSure(payWay: Int) {
        if(curEquityCardId>0) {
            mPresent.setMustRefresEquity(true)
        }

        // a zero price is settled through the balance payment
        if (mPresent.getOrderFormModel().price == 0f) {
            if (currentCoupon != null) {
                var id = currentCoupon!!.id
                mPresent.onlyUseCouponAndEquityCard(orderFormNo, id,curEquityCardId){
                    invokePay(0)
                }
            } else {
                invokePay(0)
            }
        } else {
            if (currentCoupon != null) {
                var id = currentCoupon!!.id
                mPresent.onlyUseCouponAndEquityCard(orderFormNo, id,curEquityCardId){
                    invokePay(payWay)
                }
            } else {
                invokePay(payWay)
            }
        }
    }

    /**
     * 0 pays from the balance, 1 and 2 fetch pay info from the presenter, the latter with the
     * device IP; any other value does nothing.
     */
    private fun invokePay(payWay: Int) {
        when (payWay) {
            0 -> mPresent.useBalancePayment(orderFormNo)
            1 -> mPresent.aliapppayInfo(orderFormNo)
            2 -> mPresent.wxapppayInfo(orderFormNo, IPUtils.getIP(this)!!)
        }
    }

    private fun initView() {


    }


}
