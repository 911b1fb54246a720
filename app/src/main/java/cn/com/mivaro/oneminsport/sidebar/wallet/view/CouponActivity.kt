/*
 * Current-coupons screen: the shared coupon list queried with flag 1, plus a toolbar button
 * opening HistoryCouponActivity.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.content.Intent
import android.view.View

class CouponActivity : CouponListBaseActivity() {

    override fun initToolbar() {
        topBar.setTitle("我的优惠券")
        topBar.setRightBtn("历史优惠券", View.OnClickListener { this@CouponActivity.startActivity(Intent(this@CouponActivity, HistoryCouponActivity::class.java)) })
    }

    override fun getShowAllFlag(): Int {
        return 1
    }
}
