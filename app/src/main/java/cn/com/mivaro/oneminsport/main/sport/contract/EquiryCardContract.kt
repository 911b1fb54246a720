/*
 * Defines the roles for equity cards: listing cards for a search model and selecting one against
 * an order form. The presenter forwards each call to the model with a TaskModel. Results reach the
 * view as a card list or an updated OrderFormModel, with progress shown around requests.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.equity_card.EquityCardModel
import com.veldavia.sports.models.equity_card.EquityCardSearchModel
import com.veldavia.sports.models.order_form.OrderFormModel

interface EquiryCardContract {

    interface IEquiryCardView {
        fun showProgress()
        fun closeProgress()

        fun onSelectEquityCard(orderForm: OrderFormModel)

        fun refreshEquiryCardView(equityCards: List<EquityCardModel>)
    }

    interface IEquiryCardModel {
        /**
         * Takes the equity card id and the coupon id together with the order number, so the
         * returned OrderFormModel reflects the chosen pair. buy is passed through as a Short.
         */
        fun selectEquityCard(userId: Long, equityId: Long, couponId: Long, orderFormNo: String, buy: Short, taskModel: TaskModel<OrderFormModel>)
        fun listEquityCardEx(searchModel: EquityCardSearchModel, taskModel: TaskModel<List<EquityCardModel>>)
    }

    interface IEquiryCardPresent {
        fun selectEquityCard(userId: Long, equityId: Long, couponId: Long, orderFormNo: String, buy: Short)
        fun listEquityCardEx(searchModel: EquityCardSearchModel)
    }
}
