/*
 * Declares the view, model and presenter roles for the coupon list. The presenter takes the query,
 * the model sends it with a TaskModel callback, and the view receives the resulting coupons
 * through setAdapter.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.order_form.CouponModel

interface CouponListContract {

    interface ICouponListView {
        fun setAdapter(couponModels: List<CouponModel>)
    }

    interface ICouponListModel {
        fun queryMyCoupons(userId: Long, orderFormDate: Long, showAll: Int, taskModel: TaskModel<List<CouponModel>>)
    }

    interface ICouponListPresenter {
        /**
         * 查询我的优惠券
         * @param orderFormDate 下单时期
         */
        fun queryMyCoupons(userId: Long, orderFormDate: Long, showAll: Int)
    }
}
