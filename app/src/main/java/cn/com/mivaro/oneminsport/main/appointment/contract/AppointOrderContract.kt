/*
 * Declares the view, presenter and model roles for the order payment screen. The presenter takes
 * requests keyed by orderFormNo and hands each one to the model together with a TaskModel typed
 * for that response. It pushes the results back to the view through the progress, refresh and
 * coupon methods, and reads the Activity from the view's activity property.
 */
package cn.com.mivaro.oneminsport.main.appointment.contract

import android.app.Activity
import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.order_form.OrderFormModel

interface AppointOrderContract {
    interface IAppointOrdertView {
        fun showProgress()
        fun closeProgress()
        fun reFreshView(model: OrderFormModel)
        fun refreshPrice(model: OrderFormModel)
        fun setCoupon(list: List<CouponModel>)

        val activity: Activity
    }

    interface IAppointOrderPresenter {
        fun queryOrderFromById(orderFormNo: String)
        fun useCoupon(orderFormNo: String, couponId: Long, uiOnly: Int)
        /**
         * onlyUseCoupon takes no uiOnly argument, so the presenter must supply that flag itself
         * when it forwards the call to the model's useCoupon.
         */
        fun onlyUseCoupon(orderFormNo: String, couponId: Long)
        fun aliapppayInfo(orderFormNo: String)
        fun useBalancePayment(orderFormNo: String)
        fun wxapppayInfo(orderFormNo: String, ipaddress: String)
        fun getOrderFormModel(): OrderFormModel
    }

    interface IAppointOrderModel {
        fun queryOrderFromById(orderFormNo: String, taskModel: TaskModel<OrderFormModel>)
        fun useCoupon(orderFormNo: String, couponId: Long, uiOnly: Int, taskModel: TaskModel<OrderFormModel>)
        fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>)
        fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>)
        /**
         * Unlike the other calls, wxapppayInfo also needs the client ipaddress, and it answers
         * with a string map rather than a single model.
         */
        fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>)
    }
}
