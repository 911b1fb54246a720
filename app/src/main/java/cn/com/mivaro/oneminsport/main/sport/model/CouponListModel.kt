/*
 * Fetches the user's coupons for an order date by building a request from ICouponResource and
 * handing it to RetrofitFactory, which reports the list through the given TaskModel.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.CouponListContract

import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.resources.ICouponResource

class CouponListModel : CouponListContract.ICouponListModel {

    override fun queryMyCoupons(userId: Long, orderFormDate: Long, showAll: Int, taskModel: TaskModel<List<CouponModel>>) {
        // orderFormDate and showAll go to queryMyCouponsWithDate unchanged, and nothing is
        // filtered here.
        val observable = RetrofitFactory.instance.getResource(ICouponResource::class.java).queryMyCouponsWithDate(userId, orderFormDate, showAll)
        RetrofitFactory.instance.request(observable, taskModel)
    }
}
