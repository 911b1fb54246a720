/*
 * Shows an activity detail screen whose two buttons each open another screen: one starts
 * PayDepositActivity and the other starts CouponActivity, and neither Intent carries any extras.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity

class AdActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDetailView from BaseActivity supplies the layout that holds both buttons, so it has
        // to run before initView looks them up.
        setDetailView(R.layout.activity_ad)
        topBar.setTitle("活动详情")
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.btn_to_desipot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@AdActivity, PayDepositActivity::class.java))
            }
        })

        findViewById<TextView>(R.id.btn_to_coupon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@AdActivity, CouponActivity::class.java))
            }
        })

    }


}
