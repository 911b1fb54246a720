/*
 * Handles the first appointment flow, passing each request to AppointmentBiz with a TaskModel
 * callback whose result goes back to the view. Most calls open the progress indicator first and
 * close it on both success and failure; queryAvailableDeviceCounts shows none. Two pieces of state
 * last between calls. The first is reservationId, taken from the last store-device query that
 * returned data. The second is tempList, which keeps the latest count result for each device type
 * so the screen can be rebuilt from the last good data.
 */
package cn.com.mivaro.oneminsport.main.appointment.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContract
import cn.com.mivaro.oneminsport.main.appointment.model.AppointmentBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.store.DevicesAndPrevSelModel
import com.veldavia.sports.models.store.DevideCountQueryModel
import com.veldavia.sports.models.store.DevideCountResultModel
import com.veldavia.sports.models.store.ReservationModel
import com.veldavia.sports.models.store.ReservationRefundModel
import com.veldavia.sports.models.store.ReservationSubmitModel

class AppointmentPresenter(val view: AppointmentContract.IAppointmentView) : AppointmentContract.IAppointmentPresenter {
    private val mBiz: AppointmentBiz = AppointmentBiz()
    /**
     * Starts at 0 and changes only when queryDevicesInStore gets non-null data; getReservationId
     * returns it as stored.
     */
    private var reservationId: Long = 0
    /**
     * addModel keeps at most one entry per deviceTypeId here; getTempList returns this same list
     * object, so callers see later updates.
     */
    private var tempList: ArrayList<DevideCountResultModel> = ArrayList()

    /**
     * 预约界面返回缓存最后一次成功数据请求
     *
     */
    override fun getTempList(): MutableList<DevideCountResultModel> {
        return tempList
    }

    override fun queryDevicesInStore(userId: Long, storeId: Long) {
        view.showProgress()
        mBiz.queryDevicesInStore(userId, storeId, object : TaskModel<DevicesAndPrevSelModel>() {
            override fun onSuccess(result: ServiceResult<DevicesAndPrevSelModel>) {
                if (result.data != null) {
                    view.setAdapterData(result.data)
                    // Saved after setAdapterData, so getReservationId reflects the last store
                    // query that returned data.
                    reservationId = result.data.reservationId
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })

    }

    override fun queryAvailableDeviceCounts(devideCountQueryModel: DevideCountQueryModel) {
        mBiz.queryAvailableDeviceCounts(devideCountQueryModel, object : TaskModel<List<DevideCountResultModel>>() {
            override fun onSuccess(result: ServiceResult<List<DevideCountResultModel>>) {
                if (result.data != null) {
                    // The cache is updated first, so the view receives tempList already holding
                    // the new first result alongside the fresh list.
                    addModel(result.data)
                    view.setDevideCountResultModel(result.data, tempList)
                }
            }

            // Failures are silent: no toast, and tempList keeps its earlier entries.
            override fun onFail(exceptionCode: String, msg: String) {
            }
        })
    }

    override fun submitReservation(reservationSubmitModel: ReservationSubmitModel) {
        view.showProgress()
        mBiz.submitReservation(reservationSubmitModel, object : TaskModel<ReservationModel>() {
            override fun onSuccess(result: ServiceResult<ReservationModel>) {
                if (result.data != null) {
                    view.toAppointOrderActivity(result.data.orderFormNo)
                } else {
                    // With null data, the server error message is shown only when it is non-empty;
                    // progress closes either way.
                    if (result.errorMessage.isNotEmpty()) {
                        ToastUtils.showToast(result.errorMessage!!)
                    }
                }
                view.closeProgress()


            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun cancelReservation(userId: Long, reservationId: Long) {
        view.showProgress()
        mBiz.cancelReservation(userId, reservationId, object : TaskModel<ReservationRefundModel>() {
            override fun onSuccess(result: ServiceResult<ReservationRefundModel>) {
                // Progress closes before the result is read. A data object whose isSuccess is
                // false shows no message and leaves the view open.
                view.closeProgress()
                if (result.data != null) {
                    if (result.data.isSuccess) {
                        ToastUtils.showToast("取消订单成功")
                        view.finishView()
                    }
                } else {
                    if (result.errorMessage != null) {
                        ToastUtils.showToast(result.errorMessage)
                    }
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun getCancelReservationPrompts(userId: Long, reservationId: Long) {
        view.showProgress()
        mBiz.getCancelReservationPrompts(userId, reservationId, object : TaskModel<List<String>>() {
            override fun onSuccess(result: ServiceResult<List<String>>) {
                if (result.data != null) {
                    view.showCancelDialog(result.data)
                } else {
                    if (result.errorMessage.isNotEmpty()) {
                        ToastUtils.showToast(result.errorMessage!!)
                    }
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }


    /**
     * 添加model 到 tempList
     */
    fun addModel(devideCountResultModels: List<DevideCountResultModel>) {
        // Expects a non-empty list and caches only its first element. Example: tempList holds
        // types [3, 5] and the new first result is type 5; the old type-5 entry is removed and the
        // new one appended, giving [3, new 5]. With type 7 nothing matches, insertTag stays false,
        // and it is appended, giving [3, 5, 7].
        if (tempList.size != 0) {
            var insertTag: Boolean = false
            // 遍历副本，避免在遍历中修改 tempList
            tempList.toList().forEach {
                if (it.deviceTypeId == devideCountResultModels[0].deviceTypeId) {
                    tempList.remove(it)
                    tempList.add(devideCountResultModels[0])
                    insertTag=true
                }
            }
            if (!insertTag){
                tempList.add(devideCountResultModels[0])
            }
        }else{
            tempList.add(devideCountResultModels[0])
        }
    }


    override fun getReservationId(): Long {
        return reservationId
    }

}
