/*
 * Implements the second reservation model against IReservationResource. Each method gets that
 * interface from the shared RetrofitFactory and calls the endpoint of the same name with its
 * arguments in the same order. It then hands the resulting observable and the TaskModel to the
 * factory's request. No state is kept between calls, so the methods may run in any order.
 */
package cn.com.mivaro.oneminsport.main.appointment.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContractV2
import com.veldavia.sports.models.reserv2.ModifyPayModeResultModel
import com.veldavia.sports.models.reserv2.Reservation2Model
import com.veldavia.sports.models.reserv2.ReservationCancelModel
import com.veldavia.sports.models.reserv2.ReservationSubmitModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel
import com.veldavia.sports.resources.IReservationResource

class AppointmentBizV2 : AppointmentContractV2.IAppointmentModelV2 {
    /**
     * Parameters arrive as storeId then userId and are passed on in that order, so a presenter
     * forwarding its userId-first call must swap them.
     */
    override fun queryDevicesInStore(storeId: Long, userId: Long, taskModel: TaskModel<StoreAndDevicesModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IReservationResource::class.java)
                .queryDevicesInStore(storeId, userId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun submitReservation(reservationSubmitModel: ReservationSubmitModel, taskModel: TaskModel<Reservation2Model>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IReservationResource::class.java)
                .submitReservation(reservationSubmitModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * The payMode Short is passed through exactly as given, with no range check here.
     */
    override fun modifyPayMode(reservationId: Long, payMode: Short, taskModel: TaskModel<ModifyPayModeResultModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IReservationResource::class.java)
                .modifyPayMode(reservationId, payMode)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun cancelReservation(reservationId: Long, taskModel: TaskModel<ReservationCancelModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IReservationResource::class.java)
                .cancelReservation(reservationId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * Unlike queryDevicesInStore, this method takes userId first, and its reply is only a Boolean.
     */
    override fun requestIdleDevice(userId: Long, storeId: Long, deviceTypeId: Long, taskModel: TaskModel<Boolean>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IReservationResource::class.java)
                .requestIdleDevice(userId, storeId, deviceTypeId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
