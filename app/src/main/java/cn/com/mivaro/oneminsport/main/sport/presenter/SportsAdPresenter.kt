/*
 * Loads the ad list for the sports record screen. querySportRecordAD shows progress, asks
 * SportsAdBiz for the list and passes any non-null list to the view. It closes progress whether
 * the call succeeds or fails, and failures show no message.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.SportsAdContract
import cn.com.mivaro.oneminsport.main.sport.model.SportsAdBiz
import com.veldavia.sports.models.setting.SportRecordADModel

class SportsAdPresenter(val view: SportsAdContract.ISportsAdView) : SportsAdContract.ISportsAdPresent {
    val mBiz: SportsAdBiz = SportsAdBiz()

    override fun querySportRecordAD() {
        view.showProgress()
        mBiz.querySportRecordAD(object : TaskModel<List<SportRecordADModel>>() {
            override fun onSuccess(result: ServiceResult<List<SportRecordADModel>>) {
                // An empty list is still delivered; only null data is skipped.
                if (result.data != null)
                    view.onQuerySportRecordAD(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }
}
