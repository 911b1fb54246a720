/*
 * Loads the signed-in user's consumption records page by page and turns them into sectioned list
 * rows. Both queries build a FeeDetailQueryModel with the current user id, pullDownRefresh false
 * and a page size of 10; loading more also sets lastId. Successful data goes through cleanData,
 * then to refreshView for the first page or loadMore for later ones. Failures leave the view
 * unchanged.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.MultipleEntity
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.ConsunptionDetailsContract
import cn.com.mivaro.oneminsport.sidebar.wallet.model.ConsunptionDetailsModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import com.veldavia.sports.models.order_form.FeeDetailModel
import com.veldavia.sports.models.order_form.FeeDetailQueryModel

class ConsunptionDetailsPresenter(val view: ConsunptionDetailsContract.IConsunptionDetailsview) : ConsunptionDetailsContract.IConsunptionDetailsPresenter {
    /**
     * Created once in init and reused by both queries.
     */
    private val model: ConsunptionDetailsModel

    init {
        model = ConsunptionDetailsModel()
    }

    /**
     * description: 加载消费记录
     */
    override fun queryFeeDetails() {
        var feeDetailQueryModel: FeeDetailQueryModel = FeeDetailQueryModel()
        feeDetailQueryModel.userId = AccountInfoUtil.getInstance().getUserId()
        feeDetailQueryModel.pullDownRefresh = false
        feeDetailQueryModel.pageSize = 10
        model.queryFeeDetails(feeDetailQueryModel,
                object:TaskModel<List<FeeDetailModel>>(){
                    override fun onSuccess(result: ServiceResult<List<FeeDetailModel>>) {
                        // Null data skips the view update, so the list keeps its current rows.
                        if(null!=result.data)
                            view.refreshView(cleanData(result.data!!))

                    }

                    override fun onFail(exceptionCode: String, msg: String) {

                    }
                }

        )
    }

    /**
     * description: 加载更多消费记录
     */
    override fun loadMoreFeeDetails(lastId: Long) {
        var feeDetailQueryModel:FeeDetailQueryModel = FeeDetailQueryModel()
        feeDetailQueryModel.userId=AccountInfoUtil.getInstance().getUserId()
        feeDetailQueryModel.pullDownRefresh = false
        feeDetailQueryModel.pageSize = 10
        // The caller's lastId is the only field this query sets beyond the first-page query.
        feeDetailQueryModel.lastId=lastId
        model.queryFeeDetails(feeDetailQueryModel,
                object :TaskModel<List<FeeDetailModel>>(){
                    override fun onSuccess(result: ServiceResult<List<FeeDetailModel>>) {
                        if(null!=result.data)
                            view.loadMore(cleanData(result.data!!))
                    }

                    override fun onFail(exceptionCode: String, msg: String) {

                    }
                }
        )
    }

    /**
     * description: 带月度汇总的记录作为分组头，其余作为明细项
     */
    fun cleanData(feeDetailModels: List<FeeDetailModel>): ArrayList<MultipleEntity<FeeDetailModel>> {

        var multipleItems = ArrayList<MultipleEntity<FeeDetailModel>>()

        // Input order is kept one row per record. For example [summary, plain, plain] gives
        // [TYPE_ONE "0", TYPE_TWO "1", TYPE_TWO "1"], and an empty list gives an empty result.
        for (feeDetailModel in feeDetailModels) {
            // A non-null monthSummary is the only test deciding between header and detail rows.
            if (null != feeDetailModel.monthSummary) {
                multipleItems.add(MultipleEntity(feeDetailModel, MultipleEntity.TYPE_ONE, "0"))
            } else {
                multipleItems.add(MultipleEntity(feeDetailModel, MultipleEntity.TYPE_TWO, "1"))
            }
        }
        return multipleItems
    }
}
