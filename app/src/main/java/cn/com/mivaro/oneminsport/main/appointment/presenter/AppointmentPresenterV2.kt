/*
 * Handles the second reservation flow, sending store, submit, pay-mode, cancel and idle-device
 * requests to AppointmentBizV2. Each callback becomes a view update, a toast or a move to another
 * activity. Every request opens the progress indicator and closes it on both success and failure.
 * The presenter keeps the device list from the last store query and the reservation from the last
 * successful submit, which the view can also replace through setReservation2Model. A
 * BroadcastReceiver field reacts to sport-start, device-idle and reservation-stage broadcasts, and
 * nothing in this class registers it.
 */
package cn.com.mivaro.oneminsport.main.appointment.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContractV2
import cn.com.mivaro.oneminsport.main.appointment.model.AppointmentBizV2
import cn.com.mivaro.oneminsport.main.appointment.view.AppointOrderActivity
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentResultActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.reserv2.DeviceAndCountModel
import com.veldavia.sports.models.reserv2.ModifyPayModeResultModel
import com.veldavia.sports.models.reserv2.Reservation2Model
import com.veldavia.sports.models.reserv2.ReservationCancelModel
import com.veldavia.sports.models.reserv2.ReservationSubmitModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel

class AppointmentPresenterV2(val view: AppointmentContractV2.IAppointmentViewV2) : AppointmentContractV2.IAppointmentPresenterV2 {

    /**
     * 场馆的真实订单实体
     */
    private var reservation2Model: Reservation2Model? = null
    private val mBiz = AppointmentBizV2()
    /**
     * 门店场馆的信息
     */
    private var devices: List<DeviceAndCountModel>? = null


    override fun queryDevicesInStore(storeId: Long, userId: Long) {
        view.showProgress()
        mBiz.queryDevicesInStore(storeId, userId, object : TaskModel<StoreAndDevicesModel>() {
            override fun onSuccess(result: ServiceResult<StoreAndDevicesModel>) {
                if (result.data != null) {
                    // Stored before refreshView, so getDevices returns the list the view was just
                    // drawn from.
                    devices = result.data.devices
                    view.refreshView(result.data)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun submitReservation(reservationSubmitModel: ReservationSubmitModel) {
        view.showProgress()
        mBiz.submitReservation(reservationSubmitModel, object : TaskModel<Reservation2Model>() {
            override fun onSuccess(result: ServiceResult<Reservation2Model>) {
                if (result.data != null) {
                    // Kept for getReservation2Model; a result with null data leaves any earlier
                    // reservation in place.
                    reservation2Model = result.data
                    view.showAppointing(result.data)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {

                // Exception code "0901" also opens PayDepositActivity with the server message
                // under "alertmessage"; every failure code still toasts the message and closes
                // progress.
                if ("0901" == exceptionCode) {
                    val intent = Intent(view.getActivity()!!, PayDepositActivity::class.java)
                    intent.putExtra("alertmessage", msg)
                    view.getActivity()?.startActivity(intent)
                }
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })
    }

    override fun modifyPayMode(reservationId: Long, payMode: Short) {
        view.showProgress()
        mBiz.modifyPayMode(reservationId, payMode, object : TaskModel<ModifyPayModeResultModel>() {
            override fun onSuccess(result: ServiceResult<ModifyPayModeResultModel>) {
                // The result content is not read; success only closes the progress indicator.
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }

    override fun cancelReservation(reservationId: Long) {
        view.showProgress()
        mBiz.cancelReservation(reservationId, object : TaskModel<ReservationCancelModel>() {
            override fun onSuccess(result: ServiceResult<ReservationCancelModel>) {
                if (result.data != null) {
                    // The fee decides the target screen. A fee of 0 opens
                    // AppointmentResultActivity. Any other fee with an order number opens
                    // AppointOrderActivity with that number under "orderformno". A non-zero fee
                    // with no number opens nothing. The current activity finishes in all three
                    // cases.
                    if (result.data.fee == 0f) {
                        //取消预约
                        val intent = Intent(view.getActivity()!!, AppointmentResultActivity::class.java)
                        view.getActivity()?.startActivity(intent)
                    } else if (!result.data.orderFormNo.isNullOrEmpty()) {
                        val intent = Intent(view.getActivity()!!, AppointOrderActivity::class.java)
                        intent.putExtra("orderformno", result.data.orderFormNo)
                        view.getActivity()?.startActivity(intent)
                    }
                    view.getActivity()?.finish()
                } else {
                    ToastUtils.showToast("取消预约失败")
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }

    override fun getReservation2Model(): Reservation2Model? {
        return reservation2Model
    }

    override fun setReservation2Model(reservation2Model: Reservation2Model?) {
        this.reservation2Model = reservation2Model
    }

    override fun getDevices(): List<DeviceAndCountModel>? {
        return devices
    }

    override fun requestIdleDevice(userId: Long, storeId: Long, deviceTypeId: Long) {
        view.showProgress()
        mBiz.requestIdleDevice(userId, storeId, deviceTypeId, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                if (result.data != null) {
                    // Only a true result refreshes the notify flag; false or null data just closes
                    // progress.
                    if (result.data){
                        view.refreshNotifyFlag()
                    }
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }
    /**
     * Each branch acts on the view's activity, so the receiver expects view.getActivity() to be
     * non-null whenever a broadcast arrives.
     */
    val broadcastReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or any action not listed here matches no branch and does nothing.
            when (intent?.action) {
            /*开始运动时关闭当前界面*/
                "sport_start_sport" -> view.getActivity()!!.finish()
                "action_device_idle" -> {
                    // Missing extras default to 0 for both ids, and the values go to refreshNotify
                    // unchanged.
                    val notify_storeId = intent!!.getLongExtra("device_idle_store_id", 0)
                    val notify_deviceTypeId = intent.getLongExtra("device_idle_device_type_Id", 0)

                    view.refreshNotify(notify_storeId, notify_deviceTypeId)
                }
                PushMessageHandler.ACTION_RESERV2_STAGE -> {
                    val reserv2_order_from_no = intent!!.getStringExtra(PushMessageHandler.RESERV2_STAGE_ORDER_FORM_NO)
                    val reserv2_order_end = intent.getIntExtra(PushMessageHandler.RESERV2_STAGE_END, 0)//取值为1表示预约结束
                    val reserv2_order_fee = intent.getFloatExtra(PushMessageHandler.RESERV2_STAGE_FEE, 0f)

                    // Only end == 1 leads anywhere. Example: end 1 with fee 12.5 opens
                    // AppointOrderActivity with the order number; end 1 with fee 0 opens
                    // AppointmentResultActivity; end 0, or a negative fee, leaves the screen as it
                    // is.
                    if (reserv2_order_end == 1 && reserv2_order_fee > 0.0f) {//预约结束，并有待支付，跳转到订单界面
                        val  intent2 = Intent(view.getActivity()!!, AppointOrderActivity::class.java)
                        intent2.putExtra("orderformno", reserv2_order_from_no)
                        view.getActivity()?.startActivity(intent2)
                        view.getActivity()?.finish()

                    } else if (reserv2_order_end == 1 && reserv2_order_fee == 0.0f) {//预约结束，无待支付，跳转到预约结果界面
                        val  intent3 = Intent(view.getActivity()!!, AppointmentResultActivity::class.java)
                        view.getActivity()?.startActivity(intent3)
                        view.getActivity()?.finish()
                    }
                }
            }
        }
    }
}
