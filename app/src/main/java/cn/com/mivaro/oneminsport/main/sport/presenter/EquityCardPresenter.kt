/*
 * Lists equity cards and applies a chosen card to an order through EquityCardBiz. Both calls show
 * progress before the request starts. They close it again in both the success and the failure
 * callback, so the indicator is closed whichever callback runs. Failures show the message returned
 * with the error as a toast.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.EquiryCardContract
import cn.com.mivaro.oneminsport.main.sport.model.EquityCardBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.equity_card.EquityCardModel
import com.veldavia.sports.models.equity_card.EquityCardSearchModel
import com.veldavia.sports.models.order_form.OrderFormModel

class EquityCardPresenter(val view: EquiryCardContract.IEquiryCardView) : EquiryCardContract.IEquiryCardPresent {
    private val mBiz = EquityCardBiz()

    override fun listEquityCardEx(searchModel: EquityCardSearchModel) {
        view.showProgress()
        mBiz.listEquityCardEx(searchModel, object : TaskModel<List<EquityCardModel>>() {
            override fun onSuccess(result: ServiceResult<List<EquityCardModel>>) {
                if (null != result.data) {
                    // The list is cast to MutableList because that is the type the view's refresh
                    // method takes. A null payload skips the refresh, but progress still closes.
                    view.refreshEquiryCardView(result.data as MutableList<EquityCardModel>)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })
    }

    override fun selectEquityCard(userId: Long, equityId: Long, couponId: Long, orderFormNo: String, buy: Short) {
        view.showProgress()
        // The user, card, coupon, order number and buy flag all pass through unchanged, and the
        // reply is the updated order.
        mBiz.selectEquityCard(userId, equityId, couponId, orderFormNo, buy, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                // With no braces, only the next line depends on the null check, and closeProgress
                // runs either way.
                if (null != result.data)
                    view.onSelectEquityCard(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })
    }

}
