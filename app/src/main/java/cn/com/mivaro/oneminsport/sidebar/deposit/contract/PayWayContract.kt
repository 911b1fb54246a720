/*
 * Defines the view, presenter and model roles for paying an order form from the balance, through
 * Alipay or through WeChat. The presenter has the same pay methods as the model, minus the
 * TaskModel, and also holds the current OrderFormModel; the model reports each result through a
 * TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.OrderFormModel

interface PayWayContract {

    interface IPayWayPresenter {
        /**
         * Null until setOrderFormModel has been called.
         */
        fun getOrderFormModel(): OrderFormModel?
        fun setOrderFormModel(orderFormModel: OrderFormModel)
        fun useBalancePayment(orderFormNo: String)
        fun aliapppayInfo(orderFormNo: String)
        /**
         * Only the WeChat calls take an ipaddress argument; the balance and Alipay calls need only
         * the order form number.
         */
        fun wxapppayInfo(orderFormNo: String, ipaddress: String)

    }

    interface IPayWayView {
        val activity: Activity
    }

    interface IPayWayModel {
        /**
         * Paying from the balance yields a BalancePayResultModel instead of third-party pay info.
         */
        fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>)
        fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>)
        fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<MutableMap<String, String>>)
    }
}
