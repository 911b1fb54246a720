/*
 * Sets out the contract between presenter, view and model for paying a deposit. The presenter
 * queries deposit levels, checks a user's deposit, upgrades a level and fetches Alipay or WeChat
 * payment info. The model does the same requests and hands each result back through a TaskModel
 * typed to its data. The view supplies its Activity and is refreshed with the list of levels.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.deposit.DepositLevelModel
import com.veldavia.sports.models.deposit.DepositModel

interface PayDepositContract {

    interface IPayDepositPresenter {
        fun queryDepositLevels()
        val data: List<Any>
        fun getDepositLevelModels(): List<DepositLevelModel>
        fun aliapppayInfo(orderFormNo: String)
        fun checkDeposit(userId: Long)
        fun upgradeDepositLevel(userId: Long, newLevelId: Int, payWay: Int)
        fun wxapppayInfo(orderFormNo: String, ipaddress: String)
    }

    interface IPayDepositView {
        val activity: Activity
        fun reFreshView(models: List<DepositLevelModel>)
    }

    interface IPayDepositModel {
        fun initData()
        fun checkDeposit(userId: Long, taskModel: TaskModel<DepositModel>)
        fun queryDepositLevels(taskModel: TaskModel<MutableList<DepositLevelModel>>)
        fun upgradeDepositLevel(userId: Long, newLevelId: Int, taskModel: TaskModel<DepositModel>)
        fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>)
        /**
         * WeChat payment info comes back as a string map, while Alipay info in aliapppayInfo is a
         * single string.
         */
        fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<MutableMap<String,String>>)
    }
}
