/*
 * Defines the roles for loading sports record ads. The presenter takes no arguments, the model
 * requests the list with a TaskModel, and the view shows progress and receives the
 * SportRecordADModel list.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.setting.SportRecordADModel

interface SportsAdContract {

    interface ISportsAdView {
        fun showProgress()
        fun closeProgress()
        fun onQuerySportRecordAD(data: List<SportRecordADModel>)
    }

    interface ISportsAdModel {
        fun querySportRecordAD(taskModel: TaskModel<List<SportRecordADModel>>)
    }

    interface ISportsAdPresent {
        fun querySportRecordAD()
    }
}
