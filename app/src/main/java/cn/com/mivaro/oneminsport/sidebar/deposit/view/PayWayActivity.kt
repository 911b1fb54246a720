package cn.com.mivaro.oneminsport.sidebar.deposit.view

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayWayContract
import cn.com.mivaro.oneminsport.sidebar.deposit.presenter.PayWayPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import com.google.gson.Gson
import com.veldavia.sports.models.order_form.OrderFormModel

/**
 * ==============================================================================================
 *
 * 类描述：选择支付方式
 *
 *
 * ==============================================================================================
 */

class PayWayActivity : BaseActivity(), PayWayContract.IPayWayView {

    private lateinit var mPresent: PayWayPresenter
    private var orderFormNo = ""
    //选中的支付方式
    private var payWay = 0
    lateinit var payWays: MutableList<ImageView>

    /**
     * The presenter is built before initView and initData because initData stores the parsed order
     * on it and reads the price back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_pay_way)
        topBar.title = "" //去掉头部标识
        mPresent = PayWayPresenter(this)
        initView()
        initData()
        initOnClick()
    }

    fun initView() {
        val wallet = findViewById<ImageView>(R.id.recharge_wallet_cb)
        val wechat = findViewById<ImageView>(R.id.recharge_wechat_cb)
        val zhifubao = findViewById<ImageView>(R.id.recharge_zhifubao_cb)
        // The list order is the payment index: 0 wallet, 1 WeChat, 2 Alipay. payWayChanges and the
        // confirm handler both rely on it.
        payWays = listOf(wallet, wechat, zhifubao) as MutableList<ImageView>
        // The wallet (index 0) is marked as the starting choice.
        payWayChanges(0)
    }

    fun initData() {
        val intent = intent
        // Both extras come from the caller. The order model arrives as JSON and is parsed with
        // Gson.
        orderFormNo = intent.getStringExtra("orderformno")
        val orderFormString = intent.getStringExtra("orderformmodel")
        val orderFormModel = Gson().fromJson(orderFormString, OrderFormModel::class.java)
        mPresent.setOrderFormModel(orderFormModel)
        //判断余额是否足够支付
        val balance: Float = AccountInfoUtil.getInstance().getAccountModel()!!.balance.amount.toFloat()
        if (balance < mPresent.getOrderFormModel()!!.price) {
            findViewById<TextView>(R.id.tv_wallet_remark).text = "余额不足"
            findViewById<ImageView>(R.id.recharge_wallet_cb).setClickable(false)
        } else {
            findViewById<ImageView>(R.id.recharge_wallet_cb).setClickable(true)
        }
        //订单金额
        val price = orderFormModel.price.toFloat().toString() + "元"
        // For example, a price of 12 shows as "12.0元" and 12.5 shows as "12.5元".
        findViewById<TextView>(R.id.tv_price).text = price
    }

    fun initOnClick() {
        //账户余额
        findViewById<ImageView>(R.id.recharge_wallet_cb).setOnClickListener { payWayChanges(0) }
        //微信
        findViewById<ImageView>(R.id.recharge_wechat_cb).setOnClickListener { payWayChanges(1) }
        //支付宝
        findViewById<ImageView>(R.id.recharge_zhifubao_cb).setOnClickListener { payWayChanges(2) }
        //确认支付
        findViewById<TextView>(R.id.confirm_pay).setOnClickListener {
            // The selected index picks the payment call. Any value other than 0, 1 or 2 makes
            // confirm do nothing.
            when (payWay) {
                0 -> mPresent.useBalancePayment(orderFormNo)
                // Only the WeChat request also sends the device IP.
                1 -> mPresent.wxapppayInfo(orderFormNo, IPUtils.getIP(this)!!)
                2 -> mPresent.aliapppayInfo(orderFormNo)
            }
        }
    }

    override val activity: Activity get() {
        return this
    }

    /**
     * Every icon except the chosen one is reset, so only one ever shows as selected. The index
     * must lie in 0 until payWays.size.
     */
    private fun payWayChanges(index: Int) {
        for(index1 in 0 until payWays.size) {
            if (index1 != index)
                payWays[index1].setImageResource(R.drawable.img_circle2)
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)
    }
}
