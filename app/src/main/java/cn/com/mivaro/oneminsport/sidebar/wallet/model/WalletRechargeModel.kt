/*
 * Prepares recharge options and wraps the recharge and payment-info requests. initData appends
 * four fixed amounts to items. recharge, aliapppayInfo and wxapppayInfo each build a Retrofit call
 * and pass it with the caller's TaskModel to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.RechargeModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.WalletRechargeContract
import com.veldavia.sports.models.balance.RechargeResultModel
import com.veldavia.sports.resources.IBalanceResource
import com.veldavia.sports.resources.IPaymentResource

class WalletRechargeModel : WalletRechargeContract.IWalletRechargeModel {
    /**
     * Filled only by initData, which appends without clearing, so calling it twice yields eight
     * entries.
     */
    var items:ArrayList<RechargeModel> = ArrayList();
    override fun initData() {
        // All four options share RechargeModel.ONE and differ only in amount: 20, 50, 100 and 200.
        items.add(RechargeModel(RechargeModel.ONE,20.0f))
        items.add(RechargeModel(RechargeModel.ONE,50.0f))
        items.add(RechargeModel(RechargeModel.ONE,100.0f))
        items.add(RechargeModel(RechargeModel.ONE,200.0f))
    }

    override fun recharge(userId: Long, amount: Float, taskModel: TaskModel<RechargeResultModel>) {
        val observable=RetrofitFactory.instance.getResource(IBalanceResource::class.java).recharge(userId,amount)
        RetrofitFactory.instance.request(observable,taskModel)
    }

    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
      val observable=RetrofitFactory.instance.getResource(IPaymentResource::class.java).aliapppayInfo(orderFormNo)
      RetrofitFactory.instance.request(observable,taskModel)
    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>) {
      // Besides the order number and IP address, InitWx.appId is sent; the callback receives a map
      // of strings.
      val observable=RetrofitFactory.instance.getResource(IPaymentResource::class.java).newWxApppayInfo(orderFormNo,ipaddress, InitWx.appId);
      RetrofitFactory.instance.request(observable,taskModel)
    }

}
