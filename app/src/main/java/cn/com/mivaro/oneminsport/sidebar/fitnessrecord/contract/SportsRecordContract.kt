/*
 * Contract for the paged list of sports records. querySportsRecords loads the first set and needs
 * no arguments. The model returns a mutable list of SportsRecordModel through a TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordSearchModel

interface SportsRecordContract {
    interface ISportRecordModel{
        fun querySportsRecords(sportsRecordSearchModel:SportsRecordSearchModel,taskModel: TaskModel<MutableList<SportsRecordModel>>)
    }
    interface ISportRecordView{
        /**
         * reFreshView replaces the list, while loadMore appends to it. loadMoreNull and
         * setEmptyView give the view separate hooks for an empty further page and an empty list.
         */
        fun reFreshView(sportsRecordModels: List<SportsRecordModel>)
        fun loadMore(sportsRecordModels: List<SportsRecordModel>)
        fun loadMoreNull()
        fun setEmptyView()
        fun showProgress()
        fun closeProgress()
    }
    interface ISportRecordPresenter{
        fun querySportsRecords()
        /**
         * Takes the id of the last record already loaded, so each further request continues from
         * the current end of the list.
         */
        fun loadMoreSportsRecords(lastId:Long)
    }
}
