/*
 * Looks up a user's sports records for a search model by building the querySportsRecords
 * observable from ISportsResource and giving it to RetrofitFactory.request with the caller's
 * TaskModel. SportsRecordPresenter uses this one call for both the first page and later pages.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordContract

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordSearchModel
import com.veldavia.sports.resources.ISportsResource

class SportsRecordBiz : SportsRecordContract.ISportRecordModel {

    override fun querySportsRecords(sportsRecordSearchModel: SportsRecordSearchModel, taskModel: TaskModel<MutableList<SportsRecordModel>>) {
        // Paging fields such as pageSize and lastId travel inside the search model and are not
        // changed here.
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsRecords(sportsRecordSearchModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
