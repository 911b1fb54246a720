/*
 * Forwards a rank-record search to WeekKingModel and relays the result to the view, pairing
 * showProgress with a closeProgress call at the end of both callbacks.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekKingContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.WeekKingModel
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.sports.SportsRankRecordSearchModel
import com.veldavia.sports.models.sports.SportsRankRecordStoreModel

class WeekKingPresenter(val view: IWeekKingContract.IWeekKingView) : IWeekKingContract.IWeekKingPresenter {

    val mBiz = WeekKingModel()

    override fun querySportsRankRecord(params: SportsRankRecordSearchModel) {
        view.showProgress()
        mBiz.querySportsRankRecord(params, object : TaskModel<SportsRankRecordStoreModel>() {
            override fun onSuccess(result: ServiceResult<SportsRankRecordStoreModel>) {
                // When data is null, onQuerySportsRankRecord is skipped but closeProgress still
                // runs, so the view stays unchanged.
                result.data?.let {
                    view.onQuerySportsRankRecord(it)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // Only the message is shown as a toast; exceptionCode is ignored.
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })
    }
}
