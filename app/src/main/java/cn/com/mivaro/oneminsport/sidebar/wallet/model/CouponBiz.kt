/*
 * Supplies the coupon screen with two fixed ad image URLs and queries a user's coupons. The query
 * goes through the coupon resource, passing the caller's TaskModel to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.CouponContract
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.resources.ICouponResource

class CouponBiz : CouponContract.ICouponModel {

    override fun initData(): List<String> {
        return listOf("http://img.example/coupon/ad1.jpg",
                "http://img.example/coupon/ad2.jpg")
    }

    override fun queryMyCoupons(userId: Long, showAll: Int, taskModel: TaskModel<List<CouponModel>>) {
        // The second argument is fixed at 0; only userId and showAll come from the caller.
        val observable = RetrofitFactory.instance.getResource(ICouponResource::class.java).listMyCouponsWithDate(userId, 0, showAll)
        RetrofitFactory.instance.request(observable,taskModel)
    }
}
