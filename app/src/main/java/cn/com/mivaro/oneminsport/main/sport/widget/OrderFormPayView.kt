/*
 * Inflates a payment chooser with three icon options: wallet, Ali and WeChat, at indices 0, 1 and
 * 2. setOrderForm reads the account balance from AccountInfoUtil and compares it with the order
 * price. It uses that comparison to enable or disable the wallet option and to pick a default
 * method. payWayChanges keeps a single chosen icon across payWays and records its index in payWay,
 * which callers read to learn the chosen method.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.order_form.OrderFormModel

import java.text.DecimalFormat

class OrderFormPayView : RelativeLayout {

    /**
     * Holds the chosen method's index. It stays 0 until a click or setOrderForm changes it.
     */
    var payWay = 0
        private set
    private lateinit var btnWallet: ImageView
    private lateinit var btnAli: ImageView
    private lateinit var btnWechat: ImageView
    lateinit var payWays: MutableList<ImageView>
    private lateinit var tvWallet: TextView
    private lateinit var tvWalletRemark:TextView

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.order_form_pay_view, this)
        btnWallet = view.findViewById(R.id.recharge_wallet_cb)
        btnAli = view.findViewById(R.id.recharge_zhifubao_cb)
        btnWechat = view.findViewById(R.id.recharge_wechat_cb)
        tvWallet = view.findViewById(R.id.tv_wallet)
        tvWalletRemark = view.findViewById(R.id.tv_not_balance)
        btnWallet.setOnClickListener { payWayChanges(0) }
        btnAli.setOnClickListener { payWayChanges(1) }
        btnWechat.setOnClickListener { payWayChanges(2) }
        // The list order has to match the indices passed to payWayChanges in the click listeners
        // above.
        payWays = listOf(
            btnWallet,
            btnAli,
            btnWechat
        ) as MutableList<ImageView>
    }

    fun setOrderForm(orderFormModel: OrderFormModel){
        // "#0.00" always prints two decimals and at least one integer digit, for example 0.5
        // becomes "0.50".
        val format = DecimalFormat("#0.00")
        if (AccountInfoUtil.getInstance().accountModel!!.balance != null&&AccountInfoUtil.getInstance().accountModel!!.balance.amount!=null){
            tvWallet.text = format.format(AccountInfoUtil.getInstance().accountModel!!.balance.amount)+"元"
            // Example: a balance of 5.00 against a price of 9.9 disables the wallet, selects Ali
            // and shows the insufficient-balance remark.
            if (AccountInfoUtil.getInstance().accountModel!!.balance.amount < orderFormModel.price) {
                btnWallet.isClickable = false
                btnWallet.setImageResource(R.drawable.img_circle_unclick)
                payWayChanges(1)
                tvWalletRemark.visibility = View.VISIBLE
            }else{
                btnWallet.isClickable = true
                btnWallet.setImageResource(R.drawable.btn_right)
                payWayChanges(0)
                tvWalletRemark.visibility = View.GONE
            }
        }else{
            // A missing balance or amount is shown as zero and handled like an insufficient
            // balance.
            tvWallet.text = "0.00元"
            btnWallet.isClickable = false
            payWayChanges(1)
            btnWallet.setImageResource(R.drawable.img_circle_unclick)
            tvWalletRemark.visibility = View.VISIBLE
        }
        // This check runs last, so a free order enables and selects the wallet whatever the
        // balance checks above decided.
        if (orderFormModel.price == 0f){
            btnWallet.isClickable = true
            btnWallet.setImageResource(R.drawable.btn_right)
            payWayChanges(0)
            tvWalletRemark.visibility = View.GONE
        }
    }

    /**
     * Marks the option at index with the checked icon and resets the other clickable options to
     * the plain circle.
     */
    private fun payWayChanges(index: Int) {
        // A disabled (not clickable) option keeps its icon.
        for (i in 0 until payWays.size) {
            if (i != index && payWays[i].isClickable)
                payWays[i].setImageResource(R.drawable.img_circle2)
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)
    }

}
