/*
 * Declares the view, model and presenter roles for the second reservation flow, which centres on
 * one store. The presenter turns store, user, device type and reservation ids into model calls,
 * each with a TaskModel typed for its reply. It drives the view's progress, refresh, in-progress
 * reservation, scan prompt and order screen. The presenter also holds the current
 * Reservation2Model, which may be null.
 */
package cn.com.mivaro.oneminsport.main.appointment.contract

import android.app.Activity
import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.reserv2.DeviceAndCountModel
import com.veldavia.sports.models.reserv2.ModifyPayModeResultModel
import com.veldavia.sports.models.reserv2.Reservation2Model
import com.veldavia.sports.models.reserv2.ReservationCancelModel
import com.veldavia.sports.models.reserv2.ReservationSubmitModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel

interface AppointmentContractV2 {
    interface IAppointmentViewV2 {
        fun showProgress()
        fun closeProgress()
        fun finishView()
        fun refreshView(model: StoreAndDevicesModel)
        fun showAppointing(reservation2Model: Reservation2Model)
        fun showScanText()
        fun toAppointOrderActivity(orderFormNo: String)

        fun refreshNotifyFlag()
        /**
         * refreshNotify takes the same storeId and deviceTypeId pair that requestIdleDevice sends,
         * but without the userId.
         */
        fun refreshNotify(storeId: Long, deviceTypeId: Long)

        fun getActivity(): Activity
    }

    interface IAppointmentModelV2 {
        /**
         * Here storeId comes before userId, the reverse of the presenter's queryDevicesInStore, so
         * a forwarding call passes them in swapped positions.
         */
        fun queryDevicesInStore(storeId: Long, userId: Long, taskModel: TaskModel<StoreAndDevicesModel>)

        fun submitReservation(reservationSubmitModel: ReservationSubmitModel, taskModel: TaskModel<Reservation2Model>)

        fun modifyPayMode(reservationId: Long, payMode: Short, taskModel: TaskModel<ModifyPayModeResultModel>)

        fun cancelReservation(reservationId: Long, taskModel: TaskModel<ReservationCancelModel>)

        /**
         * requestIdleDevice replies with only a Boolean, not a model.
         */
        fun requestIdleDevice(userId: Long, storeId: Long, deviceTypeId: Long, taskModel: TaskModel<Boolean>)
    }

    interface IAppointmentPresenterV2 {
        fun queryDevicesInStore(userId: Long, storeId: Long)

        fun submitReservation(reservationSubmitModel: ReservationSubmitModel)

        fun modifyPayMode(reservationId: Long, payMode: Short)

        fun cancelReservation(reservationId: Long)

        fun requestIdleDevice(userId: Long, storeId: Long, deviceTypeId: Long)

        fun getReservation2Model(): Reservation2Model?

        fun setReservation2Model(reservation2Model: Reservation2Model?)

        fun getDevices(): List<DeviceAndCountModel>?
    }
}
