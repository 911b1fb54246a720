/*
 * Fetches a user's coupons for an order date and hands the list to the view's adapter. Each
 * presenter creates and keeps its own CouponListModel.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.CouponListContract
import cn.com.mivaro.oneminsport.main.sport.model.CouponListModel
import com.veldavia.sports.models.order_form.CouponModel

class CouponListPresenter(val view: CouponListContract.ICouponListView) : CouponListContract.ICouponListPresenter {
    val mBiz = CouponListModel()

    override fun queryMyCoupons(userId: Long, orderFormDate: Long, showAll: Int) {
        // userId, orderFormDate and showAll are passed to the model as given.
        mBiz.queryMyCoupons(userId, orderFormDate, showAll, object : TaskModel<List<CouponModel>>() {
            override fun onSuccess(result: ServiceResult<List<CouponModel>>) {
                // Only a non-null list reaches the view, and a null payload leaves the current
                // adapter untouched.
                if (result.data != null) {
                    view.setAdapter(result.data as List<CouponModel>)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
            }
        })
    }
}
