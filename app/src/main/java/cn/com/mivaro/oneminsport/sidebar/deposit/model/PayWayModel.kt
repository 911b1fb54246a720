/*
 * Serves the pay-way choice with three requests keyed by an order number: aliapppayInfo yields a
 * String, useBalancePayment a BalancePayResultModel and wxapppayInfo a map of strings. Each
 * request is built from a RetrofitFactory resource and run through request with the caller's
 * TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayWayContract
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.resources.IOrderFormResource
import com.veldavia.sports.resources.IPaymentResource

class PayWayModel : PayWayContract.IPayWayModel {
    /**
     * Identical to PayDepositModel.aliapppayInfo, so a change to one payment flow may need
     * repeating in the other.
     */
    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).aliapppayInfo(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>) {
        // The only method here that goes through IOrderFormResource instead of IPaymentResource.
        val observable = RetrofitFactory.getInstance().getResource(IOrderFormResource::class.java).useBalancePayment(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<MutableMap<String, String>>) {
        // Also sends InitWx.appId, read at call time, along with the order number and ipaddress.
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).newWxApppayInfo(orderFormNo, ipaddress, InitWx.appId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
