/*
 * Sends the sports order screen's network requests. Each method gets a Retrofit resource interface
 * from the shared RetrofitFactory instance and builds an observable for one endpoint from its
 * arguments. It then passes that observable with the caller's TaskModel to the factory's request,
 * so results come back only through that TaskModel. Order data, coupon use and balance payment go
 * through the sports or order-form resources. Alipay and WeChat payment info go through the
 * payment resource. The class holds no state of its own, so its calls need no set order.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.main.sport.contract.SportsOrderContract
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel
import com.veldavia.sports.resources.IOrderFormResource
import com.veldavia.sports.resources.IPaymentResource
import com.veldavia.sports.resources.ISportsResource

class SportsOrderBiz : SportsOrderContract.ISportsOrderModel {

    override fun querySportsStatAndOrder(orderFormNo: String, taskModel: TaskModel<SportsStatAndOrderModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsStatAndOrder(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * 为订单使用优惠券和体验卡，返回订单信息
     * @param couponId              优惠券ID
     * @param equityCardId          体验卡ID
     */
    override fun useCouponAndEquityCard(orderFormNo: String, couponId: Long, equityCardId: Long, uiOnly: Int, taskModel: TaskModel<OrderFormModel>) {
        // The order number, both IDs and uiOnly are passed to the endpoint unchanged, and the
        // updated order comes back as an OrderFormModel.
        val observable = RetrofitFactory.getInstance().getResource(IOrderFormResource::class.java).useCouponAndEquityCard(orderFormNo, couponId, equityCardId, uiOnly)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    //为订单生成支付宝支付信息
    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).aliapppayInfo(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    //根据订单号，使用余额支付订单；成功时返回余额支付结果
    override fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IOrderFormResource::class.java).useBalancePayment(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    //为订单生成微信支付信息
    override fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>) {
        // The WeChat app ID is read from InitWx on each call rather than passed in by the caller,
        // and the reply arrives as a string-to-string map.
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).newWxApppayInfo(orderFormNo, ipaddress, InitWx.getAppId())
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
