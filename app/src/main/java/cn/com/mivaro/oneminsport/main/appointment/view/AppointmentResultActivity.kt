/*
 * Shows the booking result with the back button hidden, so the finish button is the only way on;
 * it opens MainActivity and finishes this screen.
 */
package cn.com.mivaro.oneminsport.main.appointment.view

import android.content.Intent
import android.os.Bundle
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.PayResultContract
import kotlinx.android.synthetic.main.activity_appointment_result.*

class AppointmentResultActivity : BaseActivity(), PayResultContract.IPayResultView {
    private var orderFormNo = "" // 订单编号

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_appointment_result)
        topBar.setTitle("预约结果")
        topBar.HideLeftBtn()
        btn_compelet.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // orderFormNo starts empty, and the extra is added only when it holds a number.
            if(orderFormNo.isNotEmpty()){
                intent.putExtra("orderformno",orderFormNo)
            }
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, closes the
            // activities above it and hands it this intent instead of creating a new instance.
            intent.flags =(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
    }
}
