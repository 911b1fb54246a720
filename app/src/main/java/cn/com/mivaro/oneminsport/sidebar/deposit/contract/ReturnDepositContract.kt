/*
 * Defines the view, presenter and model roles for refunding a user's deposit, looked up by user
 * id, with the model reporting through a TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.order_form.CancelOrderModel

interface ReturnDepositContract {

    interface IReturnDepositPresenter {
        fun returnDeposit(userId: Long)
    }

    interface IReturnDepositView {
        val activity: Activity
        /**
         * Paired with closeProgress; the view has no other callback for the refund result.
         */
        fun showProgress()
        fun closeProgress()

    }

    interface IReturnDepositModel {
        /**
         * The refund result is delivered as a CancelOrderModel through the TaskModel.
         */
        fun returnDeposit(userId: Long, taskModel: TaskModel<CancelOrderModel>)
    }
}
