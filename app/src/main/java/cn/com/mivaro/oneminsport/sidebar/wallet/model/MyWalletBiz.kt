/*
 * Backs the wallet screen. initData returns local drawable ids for ads, while both queries build
 * balance-resource calls and pass them with the caller's TaskModel to RetrofitFactory.request. No
 * state is kept, so each call builds a new observable.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.MyWalletContract
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.balance.BalanceQueryModel
import com.veldavia.sports.models.balance.MyWalletModel
import com.veldavia.sports.resources.IBalanceResource

class MyWalletBiz : MyWalletContract.IMyWalletModel {


    /**
     * Builds a new list on each call, holding the two ad drawable ids in display order.
     */
    override fun initData(): List<Int> {
        var items:ArrayList<Int>
        items= ArrayList();
        items.add(R.drawable.img_wallet_ad1)
        items.add(R.drawable.img_wallet_ad2)
        return items
    }

    /**
     * The whole query model is sent; the callback is typed for BalancePayResultModel.
     */
    override fun queryByUserId(balanceQueryModel: BalanceQueryModel, taskModel: TaskModel<BalancePayResultModel>) {
      var observable=RetrofitFactory.instance.getResource(IBalanceResource::class.java).queryByUserId(balanceQueryModel)
      RetrofitFactory.instance.request(observable,taskModel)
    }

    override fun queryMyWallet(userId: Long, taskModel: TaskModel<MyWalletModel>) {
      var observable=RetrofitFactory.instance.getResource(IBalanceResource::class.java).queryMyWallet(userId)
      RetrofitFactory.instance.request(observable,taskModel)
    }
}
