/*
 * Presents the coupon list. getData returns the model's fixed ad URLs, and queryMyCoupons shows
 * progress, requests the user's coupons, then closes progress on both success and failure. The
 * view is the concrete CouponListBaseActivity, not a contract interface.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.CouponContract
import cn.com.mivaro.oneminsport.sidebar.wallet.model.CouponBiz
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponListBaseActivity
import com.veldavia.sports.models.order_form.CouponModel

class CouponPresenter(val view: CouponListBaseActivity) : CouponContract.ICouponPresenter {

    private val mCouponModel: CouponBiz = CouponBiz()

    override fun getData() : List<String>{
        return mCouponModel.initData()
    }

    override fun queryMyCoupons(userId: Long, showAll: Int) {
        view.showProgress()
        mCouponModel.queryMyCoupons(userId,showAll,object: TaskModel<List<CouponModel>>() {
            override fun onSuccess(result: ServiceResult<List<CouponModel>>) {
                // With null data the adapter is left unchanged, but progress still closes below.
                if (null != result.data)
                    view.setAdapter(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }


}
