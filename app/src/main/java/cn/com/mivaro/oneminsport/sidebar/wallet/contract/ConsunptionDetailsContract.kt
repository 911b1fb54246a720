/*
 * Splits the fee-detail screen into model, presenter and view roles. The model fetches
 * FeeDetailModel records for a FeeDetailQueryModel and reports them through a TaskModel callback.
 * The view receives them wrapped in MultipleEntity, through refreshView or loadMore.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.contract

import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.MultipleEntity
import com.veldavia.sports.models.order_form.FeeDetailModel
import com.veldavia.sports.models.order_form.FeeDetailQueryModel

/**
 * 消费明细的Contract
 */
interface ConsunptionDetailsContract {

    interface IConsunptionDetailsModel {
        fun queryFeeDetails( feeDetailQueryModel:FeeDetailQueryModel,taskModel: TaskModel<List<FeeDetailModel>>)
        fun initData()
    }

    interface IConsunptionDetailsPresenter {
        fun queryFeeDetails()
        fun loadMoreFeeDetails(lastId:Long)
    }

    interface IConsunptionDetailsview {
        fun refreshView(list: MutableList<MultipleEntity<FeeDetailModel>>)
        fun loadMore(adapterList: MutableList<MultipleEntity<FeeDetailModel>>)
    }


}
