/*
 * Serves the record detail screen through two independent lookups: one by order form number that
 * yields a SportsStatAndOrderModel, and one by record id that yields a SportsRecordModel. Each
 * builds its observable from ISportsResource and passes it with the caller's TaskModel to
 * RetrofitFactory.request, so results arrive only through that TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordDetailContract

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel
import com.veldavia.sports.resources.ISportsResource

class SportsRecordDetailBiz : SportsRecordDetailContract.ISportsRecordDetailModel {

    /**
     * The order form number goes to the resource as given, with no check for an empty string.
     */
    override fun querySportsStatAndOrder(orderFormNo: String, taskModel: TaskModel<SportsStatAndOrderModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsStatAndOrder(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun queryById(id: Long, taskModel: TaskModel<SportsRecordModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).queryById(id)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
