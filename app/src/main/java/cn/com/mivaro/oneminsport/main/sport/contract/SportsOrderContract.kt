/*
 * Defines the roles for paying for a sports order: loading its statistics and order, applying a
 * coupon and an equity card to update the price, and paying from balance or through two app pay
 * calls. The presenter forwards calls to the model with typed TaskModels and exposes the current
 * OrderFormModel through getOrderFormModel. The view receives the refreshed stats or price.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.base.BaseActivity

import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel

interface SportsOrderContract {

    interface ISportsOrderView {
        fun showProgress()
        fun closeProgress()
        fun refreshView(sportsStatAndOrderModel: SportsStatAndOrderModel)
        fun refreshPrice(orderFormModel: OrderFormModel)
        val activity: BaseActivity
    }

    interface ISportsOrderModel {
        fun querySportsStatAndOrder(orderFormNo: String, taskModel: TaskModel<SportsStatAndOrderModel>)
        /**
         * uiOnly is an Int flag sent along with the coupon and equity card ids. No presenter
         * method takes it as an argument.
         */
        fun useCouponAndEquityCard(orderFormNo: String, couponId: Long, equityCardId: Long, uiOnly: Int, taskModel: TaskModel<OrderFormModel>)
        fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>)
        fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>)
        /**
         * This pay info call also needs an IP address and returns a String-to-String map rather
         * than one String.
         */
        fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>)
    }

    interface ISportsOrderPresent {
        fun querySportsStatAndOrder(orderFormNo: String)
        fun refreshPrice(orderFormNo: String, couponId: Long, equityCardId: Long)
        /**
         * afterSuccess receives the resulting OrderFormModel, so the caller can carry on once the
         * coupon and card are applied.
         */
        fun onlyUseCouponAndEquityCard(orderFormNo: String, couponId: Long, equityCardId: Long, afterSuccess: ((OrderFormModel) -> Unit))
        fun useBalancePayment(orderFormNo: String)
        fun aliapppayInfo(orderFormNo: String)
        fun wxapppayInfo(orderFormNo: String, ipaddress: String)
        fun getOrderFormModel(): OrderFormModel
    }
}
