/*
 * Fetches fee detail records by building the order-form resource call from the given query. The
 * call and the caller's TaskModel then go to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.ConsunptionDetailsContract
import com.veldavia.sports.models.order_form.FeeDetailModel
import com.veldavia.sports.models.order_form.FeeDetailQueryModel
import com.veldavia.sports.resources.IOrderFormResource

class ConsunptionDetailsModel : ConsunptionDetailsContract.IConsunptionDetailsModel {
    override fun queryFeeDetails(feeDetailQueryModel: FeeDetailQueryModel, taskModel: TaskModel<List<FeeDetailModel>>) {
        var observable=RetrofitFactory.instance.getResource(IOrderFormResource::class.java).queryFeeDetails(feeDetailQueryModel)
        RetrofitFactory.instance.request(observable,taskModel)
    }

    /**
     * Required by the contract; this model has no local data to prepare.
     */
    override fun initData() {

    }
}
