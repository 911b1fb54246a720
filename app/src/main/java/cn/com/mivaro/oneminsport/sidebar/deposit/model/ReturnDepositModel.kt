/*
 * Requests the return of a user's deposit through IDepositResource and passes the CancelOrderModel
 * result only to the given TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.ReturnDepositContract
import com.veldavia.sports.models.order_form.CancelOrderModel
import com.veldavia.sports.resources.IDepositResource

class ReturnDepositModel: ReturnDepositContract.IReturnDepositModel {

    override fun returnDeposit(userId: Long, taskModel: TaskModel<CancelOrderModel>) {
        // Only the user id is sent; no order number or amount is passed from here.
        val observable = RetrofitFactory.getInstance().getResource(IDepositResource::class.java).returnDeposit(userId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
