/*
 * Shows a progress indicator, requests a sports ranking through RankingModel, and passes a
 * non-null result to the view. The progress indicator is closed on every outcome, and a failure
 * also shows the server message as a toast.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.RankingContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.RankingModel
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.sports.SportsRankQueryModel
import com.veldavia.sports.models.sports.SportsRankRecordModel

class RankingPresenter(val view: RankingContract.IRankingView) : RankingContract.IRankingPresenter {

    val mBiz = RankingModel()

    override fun querySportsRank(params: SportsRankQueryModel) {
        view.showProgress()
        mBiz.querySportsRank(params,object: TaskModel<SportsRankRecordModel>(){
            override fun onSuccess(result: ServiceResult<SportsRankRecordModel>) {
                // A success with null data updates nothing, but the progress indicator is still
                // closed.
                if (result.data != null)
                    view.onQuerySportsRank(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })

    }

}
