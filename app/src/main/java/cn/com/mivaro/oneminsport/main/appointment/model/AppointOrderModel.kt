/*
 * Implements the order payment model by turning each call into a request. Each method gets the
 * order-form or payment resource interface from the shared RetrofitFactory instance and calls the
 * endpoint with the given arguments to get an observable. It then hands that observable and the
 * caller's TaskModel back to the same factory's request. The class keeps no state between calls,
 * so its methods need no particular order, and results reach the caller only through the
 * TaskModel.
 */
package cn.com.mivaro.oneminsport.main.appointment.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointOrderContract
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.resources.IOrderFormResource
import com.veldavia.sports.resources.IPaymentResource

class AppointOrderModel : AppointOrderContract.IAppointOrderModel {
    override fun queryOrderFromById(orderFormNo: String, taskModel: TaskModel<OrderFormModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IOrderFormResource::class.java)
                .queryOrderFromById(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun useCoupon(orderFormNo: String, couponId: Long, uiOnly: Int, taskModel: TaskModel<OrderFormModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IOrderFormResource::class.java)
                .useCoupon(orderFormNo, couponId, uiOnly)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IPaymentResource::class.java)
                .aliapppayInfo(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IOrderFormResource::class.java)
                .useBalancePayment(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>) {
        val observable = RetrofitFactory.getInstance()
                .getResource(IPaymentResource::class.java)
                .newWxApppayInfo(orderFormNo, ipaddress, InitWx.appId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
