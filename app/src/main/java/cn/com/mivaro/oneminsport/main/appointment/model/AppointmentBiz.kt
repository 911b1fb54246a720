/*
 * Implements the first reservation model, and every method follows one pattern. It fetches the
 * IStoreResource interface from RetrofitFactory's instance and calls the matching endpoint with
 * the arguments unchanged to build an observable. It then passes that observable, with the
 * caller's TaskModel, to the factory's request. The class holds no fields, so calls share no state
 * and need no set order, and anything needed afterwards, such as a reservation id, must come from
 * the TaskModel results.
 */
package cn.com.mivaro.oneminsport.main.appointment.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContract
import com.veldavia.sports.models.store.DevicesAndPrevSelModel
import com.veldavia.sports.models.store.DevideCountQueryModel
import com.veldavia.sports.models.store.DevideCountResultModel
import com.veldavia.sports.models.store.ReservationModel
import com.veldavia.sports.models.store.ReservationRefundModel
import com.veldavia.sports.models.store.ReservationSubmitModel
import com.veldavia.sports.resources.IStoreResource

class AppointmentBiz : AppointmentContract.IAppointmentModel {

    override fun queryDevicesInStore(userId: Long, storeId: Long, taskModel: TaskModel<DevicesAndPrevSelModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IStoreResource::class.java)
                .queryDevicesInStore(userId, storeId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * The whole query model is sent as one argument, and the reply is a list of per-device count
     * results.
     */
    override fun queryAvailableDeviceCounts(
            devideCountQueryModel: DevideCountQueryModel,
            taskModel: TaskModel<List<DevideCountResultModel>>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IStoreResource::class.java)
                .queryAvailableDeviceCounts(devideCountQueryModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun submitReservation(reservationSubmitModel: ReservationSubmitModel, taskModel: TaskModel<ReservationModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IStoreResource::class.java)
                .submitReservation(reservationSubmitModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun cancelReservation(userId: Long, reservationId: Long, taskModel: TaskModel<ReservationRefundModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IStoreResource::class.java)
                .cancelReservation(userId, reservationId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * Takes the same userId and reservationId pair as cancelReservation, but replies with a list
     * of strings instead of a refund model.
     */
    override fun getCancelReservationPrompts(userId: Long, reservationId: Long, taskModel: TaskModel<List<String>>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IStoreResource::class.java)
                .getCancelReservationPrompts(userId, reservationId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
