/*
 * Declares the three roles for reserving devices in a store. The presenter receives user, store
 * and reservation ids and forwards each call to the model with a TaskModel typed for that call's
 * response. The view then shows progress, fills its adapter, reports the available counts, opens
 * the order screen or a cancel dialog, or finishes.
 */
package cn.com.mivaro.oneminsport.main.appointment.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.store.DevicesAndPrevSelModel
import com.veldavia.sports.models.store.DevideCountQueryModel
import com.veldavia.sports.models.store.DevideCountResultModel
import com.veldavia.sports.models.store.ReservationModel
import com.veldavia.sports.models.store.ReservationRefundModel
import com.veldavia.sports.models.store.ReservationSubmitModel

interface AppointmentContract {
    interface IAppointmentModel {
        fun queryDevicesInStore(userId: Long, storeId: Long, taskModel: TaskModel<DevicesAndPrevSelModel>)
        fun queryAvailableDeviceCounts(devideCountQueryModel: DevideCountQueryModel, taskModel: TaskModel<List<DevideCountResultModel>>)
        fun submitReservation(reservationSubmitModel: ReservationSubmitModel, taskModel: TaskModel<ReservationModel>)
        /**
         * Cancelling and fetching the cancel prompts both take the same userId and reservationId
         * pair. The prompts come back as plain strings, which matches the List<String> that
         * showCancelDialog takes.
         */
        fun cancelReservation(userId: Long, reservationId: Long, taskModel: TaskModel<ReservationRefundModel>)
        fun getCancelReservationPrompts(userId: Long, reservationId: Long, taskModel: TaskModel<List<String>>)
    }

    interface IAppointmentView {
        fun closeProgress()
        fun setAdapterData(model: DevicesAndPrevSelModel)
        fun showProgress()
        /**
         * The counts arrive together with a second, mutable list of the same element type. The
         * presenter exposes a list of that type through getTempList, but only as a read-only List.
         */
        fun setDevideCountResultModel(devideCountResultModelList: List<DevideCountResultModel>, tempList: MutableList<DevideCountResultModel>)
        fun finishView()
        fun showCancelDialog(msgs: List<String>)
        fun toAppointOrderActivity(orderFormNo: String)
    }

    interface IAppointmentPresenter {
        fun getReservationId(): Long
        fun queryDevicesInStore(userId: Long, storeId: Long)
        fun queryAvailableDeviceCounts(devideCountQueryModel: DevideCountQueryModel)
        fun submitReservation(reservationSubmitModel: ReservationSubmitModel)
        fun cancelReservation(userId: Long, reservationId: Long)
        fun getCancelReservationPrompts(userId: Long, reservationId: Long)

        fun getTempList(): List<DevideCountResultModel>
    }
}
