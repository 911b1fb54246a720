/*
 * Splits the coupon screen into roles. The presenter's queryMyCoupons matches the model's, and the
 * model's version adds a TaskModel callback for the CouponModel list. The view offers setAdapter
 * for that list, plus calls to show and close progress.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.order_form.CouponModel

/**
 * 优惠券页面的Contract 使用MVP
 */

interface CouponContract {
    interface ICouponPresenter {
        fun queryMyCoupons( userId: Long, showAll: Int)
        fun getData():List<String>
    }

    interface ICouponModel {
        fun queryMyCoupons( userId:Long,showAll:Int,taskModel: TaskModel<List<CouponModel>>)
        fun initData():List<String>
    }

    interface ICouponView {
        fun setAdapter(couponList: List<CouponModel>)
        fun showProgress()
        fun closeProgress()

    }
}
