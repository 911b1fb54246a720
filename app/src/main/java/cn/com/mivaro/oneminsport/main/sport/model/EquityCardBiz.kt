/*
 * Implements the equity card model by turning each call into an IEquityCardResource request and
 * passing it to RetrofitFactory.request with the caller's TaskModel. Both methods follow the same
 * two steps and return nothing, so results and errors reach the caller only through the callback.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.EquiryCardContract

import com.veldavia.sports.models.equity_card.EquityCardModel
import com.veldavia.sports.models.equity_card.EquityCardSearchModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.resources.IEquityCardResource

class EquityCardBiz : EquiryCardContract.IEquiryCardModel {

    override fun selectEquityCard(userId: Long, equityId: Long, couponId: Long, orderFormNo: String, buy: Short, taskModel: TaskModel<OrderFormModel>) {
        // All five arguments are forwarded in the same order, and the updated OrderFormModel
        // arrives through taskModel.
        val observable = RetrofitFactory.instance.getResource(IEquityCardResource::class.java).selectEquityCard(userId, equityId, couponId, orderFormNo, buy)
        RetrofitFactory.instance.request(observable, taskModel)
    }

    override fun listEquityCardEx(searchModel: EquityCardSearchModel, taskModel: TaskModel<List<EquityCardModel>>) {
        // The whole search model is sent as one argument, so any filters live in its fields.
        val observable = RetrofitFactory.instance.getResource(IEquityCardResource::class.java).listEquityCardEx(searchModel)
        RetrofitFactory.instance.request(observable, taskModel)
    }
}
