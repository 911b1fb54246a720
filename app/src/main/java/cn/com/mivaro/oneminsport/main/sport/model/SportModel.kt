/*
 * Implements the sport model as thin wrappers over server calls. Each method gets a resource
 * interface from RetrofitFactory, builds the request observable and hands it to
 * RetrofitFactory.request with the caller's TaskModel. All calls go to ISportsResource except the
 * pay info call, which uses IPaymentResource. Nothing is cached or combined here, so any ordering
 * between calls, such as starting and ending a session, is left to the caller, which receives each
 * result or error only through its callback.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.SportContract

import com.veldavia.sports.models.sports.HeartbeatModel
import com.veldavia.sports.models.sports.HelpVideoModel
import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordOrAlertModel
import com.veldavia.sports.resources.IPaymentResource
import com.veldavia.sports.resources.ISportsResource

class SportModel : SportContract.ISportModel {

    override fun startSports(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordModel>) {
        // Start and end take the same device number and user id, and both yield a
        // SportsRecordModel.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).startSports(deviceNo, userId)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun endSports(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordModel>) {
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).endSports(deviceNo, userId)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        // Pay info for an order number comes from IPaymentResource as a single String.
        val observable = RetrofitFactory.instance.getResource(IPaymentResource::class.java).aliapppayInfo(orderFormNo)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun queryCurSportsRecord(deviceNo: String, userId: Long, taskModel: TaskModel<List<SportsRecordModel>>) {
        // Returns a list of records for the device and user, which may be empty or hold several
        // entries.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).queryCurSportsRecord(deviceNo, userId)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun queryDeviceHeartbeat(deviceNo: String, taskModel: TaskModel<HeartbeatModel>) {
        // The heartbeat query takes only the device number, with no user id.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).queryDeviceHeartbeat(deviceNo)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun queryCurSportsOrAlert(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordOrAlertModel>) {
        // The result is a single SportsRecordOrAlertModel, where queryCurSportsRecord returns a
        // list.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).queryCurSportsOrAlert(deviceNo, userId)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun querySportshelpStatus(topics: String, userId: Long, taskModel: TaskModel<HelpVideoModel>) {
        // The model's querySportshelpStatus maps to querySportsHelpStatus on the resource; the
        // names differ only in letter case.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).querySportsHelpStatus(topics, userId)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun updateSportsHelpStatus(topics: String, userId: Long, status: Short, taskModel: TaskModel<Boolean>) {
        // status is forwarded as a Short, and the reply arrives in taskModel as a Boolean.
        val observable = RetrofitFactory.instance.getResource(ISportsResource::class.java).updateSportsHelpStatus(topics, userId, status)
        RetrofitFactory.instance.request(observable, taskModel)
    }
}
