/*
 * Bottom-sheet dialog for paying one order: it shows the wallet balance, preselects a payment
 * option depending on whether that balance covers the order price, and on confirm hands the
 * selected option index to sureClick. The dialog and its views are built on the first showDialog
 * and reused afterwards, so the balance check in initView runs only once per instance.
 * initShareDialog must fill payWays before calling initView, because initView selects options
 * through payWayChanges, which indexes that list.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DisplayUtil

import com.veldavia.sports.models.order_form.OrderFormModel

import java.text.DecimalFormat

class PayOnlyDialog(
        val mContext: Context,
        private val orderFormModel: OrderFormModel,
        val sureClick: (Int) -> Unit
){
    private lateinit var btnWallet: ImageView
    private lateinit var btnAli: ImageView
    private lateinit var btnWechat: ImageView
    /**
     * Null until the first showDialog builds it.
     */
    private var mShareDialog: Dialog? = null
    lateinit var payWays: MutableList<ImageView>
    /**
     * Index into payWays: 0 btnWallet, 1 btnAli, 2 btnWechat; passed to sureClick on confirm.
     */
    private var payWay = 0
    private lateinit var tvWallet: TextView
    private lateinit var tvWalletRemark: TextView
    private lateinit var btnSure: TextView


    internal fun showDialog() {
        if (mShareDialog == null) {
            initShareDialog()
        }
        mShareDialog!!.show()
        // Runs on every show, not just the first.
        PushMessageHandler.clearNotification(mContext)
    }

    private fun initShareDialog() {
        mShareDialog = Dialog(mContext, R.style.dialog_bottom_full)
        mShareDialog!!.setCanceledOnTouchOutside(true)
        mShareDialog!!.setCancelable(true)
        val window = mShareDialog!!.window!!
        window.setGravity(Gravity.BOTTOM)
        val view = View.inflate(mContext, R.layout.dialog_pay_only, null)
        btnWallet = view.findViewById(R.id.recharge_wallet_cb)
        btnAli = view.findViewById(R.id.recharge_zhifubao_cb)
        btnWechat=view.findViewById(R.id.recharge_wechat_cb)
        tvWallet = view.findViewById(R.id.tv_wallet)
        tvWalletRemark = view.findViewById(R.id.tv_not_balance)
        btnSure = view.findViewById(R.id.confirm_pay)
        btnWallet.setOnClickListener {
            payWayChanges(0)
        }
        btnAli.setOnClickListener {
            payWayChanges(1)
        }
        btnWechat.setOnClickListener {
            payWayChanges(2)
        }
        view.findViewById<ImageView>(R.id.img_close_dialog).setOnClickListener { mShareDialog!!.dismiss() }
        window.setContentView(view)
        // Full width (-1 is MATCH_PARENT) and a fixed 265dp height converted to pixels.
        window.setLayout(-1, DisplayUtil.dip2px(mContext, 265f))
        // The list order fixes the indices used by payWayChanges and reported through sureClick.
        payWays = mutableListOf<ImageView>().apply {
            add(btnWallet)
            add(btnAli)
            add(btnWechat)
        }
        initView()
    }

    private fun initView() {
        val df = DecimalFormat("#0.00")
        // the wallet can only be chosen when its balance covers the price
        if (AccountInfoUtil.getInstance().accountModel!!.balance != null
                && AccountInfoUtil.getInstance().accountModel!!.balance.amount != null) {
            tvWallet.text = df.format(AccountInfoUtil.getInstance().accountModel!!.balance.amount) + "元"
            // Example: a balance of 3.00 against a price of 5.00 disables the wallet, selects
            // option 1 and shows tvWalletRemark.
            if (AccountInfoUtil.getInstance().accountModel!!.balance.amount < orderFormModel.price) {
                // This runs after the click listeners were attached in initShareDialog; attaching
                // a listener afterwards would make the view clickable again.
                btnWallet.isClickable = false
                btnWallet.setImageResource(R.drawable.img_circle_unclick)
                // The wallet is no longer clickable, so payWayChanges leaves the disabled icon set
                // just above in place.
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
            // Same outcome as the low-balance case with the icon set after selection; the skip on
            // non-clickable views keeps it either way.
            payWayChanges(1)
            btnWallet.setImageResource(R.drawable.img_circle_unclick)
            tvWalletRemark.visibility = View.VISIBLE
        }
        // free orders always go through the wallet
        if(orderFormModel.price==0f){
            btnWallet.isClickable = true
            btnWallet.setImageResource(R.drawable.btn_right)
            payWayChanges(0)
            tvWalletRemark.visibility = View.GONE
        }
        // Example: a price of 5 labels the button with 5.00.
        btnSure.text = "去支付" + df.format(orderFormModel.price) + "元"
        btnSure.setOnClickListener {
            // Passes payWay as it is when tapped, so later option taps change what is sent.
            sureClick.invoke(payWay)
        }
    }

    // marks the payment option at index as selected and resets all others; a disabled (not
    // clickable) option keeps its icon
    private fun payWayChanges(index: Int) {
        for (i in payWays.indices) {
            if (i != index && payWays[i].isClickable) {
                payWays[i].setImageResource(R.drawable.img_circle2)
            }
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)
    }
}
