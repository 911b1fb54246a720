/*
 * Defines the roles for a sports session on a device: starting and ending it, polling the device
 * heartbeat, checking the current record or an alert, and reading or updating a help video status
 * per user. The presenter forwards each action to the model, which needs a typed TaskModel for
 * each server call. The view receives refreshed records, heartbeat data, a video to play, or a
 * move to the order screen by order number.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.HeartbeatModel
import com.veldavia.sports.models.sports.HelpVideoModel
import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordOrAlertModel

interface SportContract {

    interface ISportView {
        fun showProgress()
        fun closeProgress()
        fun refreshView(data: SportsRecordModel, startOrEnd: Boolean)
        fun continuMysport(sportsRecordModel: SportsRecordModel)
        fun toAppointOrderActivity(orderFormNo: String)
        fun showHeartbeatModel(heartbeatModel: HeartbeatModel)
        val activity: Activity
        fun playVideo(helpVideoModel: HelpVideoModel)
    }

    interface ISportModel {
        fun queryDeviceHeartbeat(deviceNo: String, taskModel: TaskModel<HeartbeatModel>)
        fun queryCurSportsRecord(deviceNo: String, userId: Long, taskModel: TaskModel<List<SportsRecordModel>>)
        fun queryCurSportsOrAlert(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordOrAlertModel>)
        fun startSports(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordModel>)
        fun endSports(deviceNo: String, userId: Long, taskModel: TaskModel<SportsRecordModel>)
        /**
         * Pay info for an order is fetched by the sport model too, and it comes back as one
         * String.
         */
        fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>)
        fun querySportshelpStatus(topics: String, userId: Long, taskModel: TaskModel<HelpVideoModel>)
        /**
         * status goes to the server as a Short, and the model reports only a Boolean for the
         * update.
         */
        fun updateSportsHelpStatus(topics: String, userId: Long, status: Short, taskModel: TaskModel<Boolean>)
    }

    interface ISportPresent {
        fun checkCurSportsEndOnResume(deviceNo: String, userId: Long)
        fun startSports(deviceNo: String, userId: Long)
        fun endSports(deviceNo: String, userId: Long)
        fun queryDeviceHeartbeat(deviceNo: String)
        fun queryCurSportsOrAlert(deviceNo: String, userId: Long)
        fun queryCurSportsRecord(deviceNo: String, userId: Long)
        fun querySportshelpStatus(topics: String, userId: Long)
        fun updateSportsHelpStatus(topics: String, userId: Long, status: Short)
    }
}
