/*
 * Splits the recharge screen into roles. The presenter's recharge takes a pay way, while the
 * model's recharge takes none and reports a RechargeResultModel through TaskModel. wxapppayInfo
 * and aliapppayInfo take an order number, the first also an IP address, and report a string map
 * and a string. getData returns RechargeModel rows, and the view exposes its Activity.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.contract

import android.app.Activity
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.RechargeModel
import com.veldavia.sports.models.balance.RechargeResultModel

/**
 * 钱包充值页面的Contract 使用MVP
 */
interface WalletRechargeContract {
    interface IWalletRechargePresenter {
        fun recharge(userId:Long, amount: Float, payWay: Int)
        fun wxapppayInfo(orderFormNo: String,ipaddress:String)
        fun aliapppayInfo(orderFormNo:String)
        fun getData():ArrayList<RechargeModel>
    }

    interface IWalletRechargeModel {
        fun recharge(userId:Long, amount: Float, taskModel: TaskModel<RechargeResultModel>)
        fun wxapppayInfo(orderFormNo:String,ipaddress:String,taskModel: TaskModel<Map<String, String>>)
        fun aliapppayInfo(orderFormNo:String,taskModel: TaskModel<String>)
        fun initData()

    }

    interface IWalletRechargeView {
        fun showProgress()
        fun closeProgress()
        val activity: Activity
    }
}
