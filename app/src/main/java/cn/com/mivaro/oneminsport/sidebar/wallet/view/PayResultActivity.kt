/*
 * Shows the outcome of a payment from values passed in the launching intent, and offers one button
 * that returns to the main map screen. onCreate inflates the layout and wires the button, then
 * initData reads the extras and picks one of three result displays: success, cancelled booking, or
 * failure.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.content.Intent
import android.os.Bundle

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.PayResultContract
import cn.com.mivaro.oneminsport.utils.ResUtils
import kotlinx.android.synthetic.main.activity_pay_result.*

class PayResultActivity : BaseActivity(), PayResultContract.IPayResultView {

    private var orderFormNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_pay_result)
        topBar.setTitle("支付结果")
        topBar.HideLeftBtn()
        btn_compelet.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("paysuccess", "")
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops every activity
            // above it, so this screen and the payment screens leave the back stack.
            intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
        initData()
    }


    fun initData() {
        val intent = intent
        val paymentresultprice = intent.getFloatExtra("paymentresultprice", 0f)
        val paymentresultremark = intent.getStringExtra("paymentresultremark")
        if (intent.hasExtra("orderformno")) {
            orderFormNo = intent.getStringExtra("orderformno")
        }
        // Only the two exact remark strings are matched; a missing remark, null or any other text
        // falls through to the failure display.
        if (paymentresultremark != null && paymentresultremark == "支付成功") {
            tv_pay_result.text = "支付成功"
            // Rounds to two decimals, e.g. 12.345 gives 1234.5, rounds to 1235, then 12.35. A
            // missing price extra defaults to 0f and shows "¥0.0".
            tv_pay_result_price.text =
                    "¥" + Math.round(100 * paymentresultprice) / 100f
            tv_pay_result.setTextColor(ResUtils.getColor(R.color.green_bg))
            img_pay_status.setImageResource(R.drawable.icon_pay_success)
        } else if (paymentresultremark != null && paymentresultremark == "预约已取消") {
            tv_pay_result.text = "预约已取消"
            tv_pay_result.setTextColor(ResUtils.getColor(R.color.green_bg))
            img_pay_status.setImageResource(R.drawable.icon_pay_success)
        } else {
            tv_pay_result.text = "支付失败"
            tv_pay_result.setTextColor(ResUtils.getColor(R.color.red_pay_fail))
            img_pay_status.setImageResource(R.drawable.img_pay_fail)
        }
    }
}
