/*
 * Past-coupons screen: the shared coupon list queried with flag 2.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

class HistoryCouponActivity : CouponListBaseActivity() {
    override fun initToolbar() {
        topBar.setTitle("历史优惠券")
    }

    override fun getShowAllFlag(): Int {
        return 2
    }
}
