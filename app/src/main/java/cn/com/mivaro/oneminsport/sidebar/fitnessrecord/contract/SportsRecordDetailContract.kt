/*
 * Contract for one sports record's detail screen. There are two independent lookups: the record by
 * its id, and its statistics with order by order form number. Each lookup returns through its own
 * typed TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel

interface SportsRecordDetailContract {
    interface ISportsRecordDetailModel{
        fun queryById(id: Long,taskModel: TaskModel<SportsRecordModel>)

        fun querySportsStatAndOrder(orderFormNo: String, taskModel: TaskModel<SportsStatAndOrderModel>)
    }
    interface ISportsRecordDetailView{
        fun reFreshView(sportsStatAndOrderModel:SportsStatAndOrderModel)
        /**
         * reFreshView is overloaded, and Kotlin chooses between the two versions by argument type,
         * so each lookup's result goes to the matching version.
         */
        fun reFreshView(sportsRecordModel: SportsRecordModel)
        fun showProgress()
        fun closeProgress()
    }
    interface ISportsRecordDetailPresenter{
        fun queryById(id: Long)

        fun querySportsStatAndOrder(orderFormNo: String)
    }
}
