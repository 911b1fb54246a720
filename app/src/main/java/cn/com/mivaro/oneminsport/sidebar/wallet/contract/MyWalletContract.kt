/*
 * Splits the wallet screen into model, presenter and view roles. Each presenter query has a model
 * counterpart that takes the same arguments plus a TaskModel callback: balance by
 * BalanceQueryModel and the whole wallet by user id. The view exposes setters for balance, deposit
 * and coupon count, an ad refresh that accepts null, and progress show and close.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.activity.ADModel
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.balance.BalanceQueryModel
import com.veldavia.sports.models.balance.MyWalletModel

/**
 * 我的钱包页面的Contract 使用MVP
 */
interface MyWalletContract {
    interface IMyWalletPresenter {
        fun queryByUserId(balanceQueryModel: BalanceQueryModel): Unit
        fun getData(): List<Int>
        fun queryMyWallet(userId:Long)
    }

    interface IMyWalletModel {
        fun queryByUserId(balanceQueryModel: BalanceQueryModel, iCallBack: TaskModel<BalancePayResultModel>): Unit
        fun initData(): List<Int>
        fun queryMyWallet(userId:Long,iCallBack: TaskModel<MyWalletModel>)
    }

    interface IMyWalletView {
        fun setBalance(balance: Float)
        fun setDeposit(deposit: Float)
        fun setCoupon(coupon: Int)
        fun showProgress()
        fun closeProgress()
        fun refreshAds(ads: List<ADModel>?)
    }


}
