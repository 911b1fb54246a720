/*
 * Asks the server to refund a user's deposit while a progress indicator is shown. On a response
 * flagged isSuccess, it returns RESULT_OK with a "returndeposit" extra to the launching activity.
 * It then clears the deposit on the cached account model and finishes. Both callbacks close the
 * progress indicator at their end.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.presenter

import android.app.Activity
import android.content.Intent
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.ReturnDepositContract
import cn.com.mivaro.oneminsport.sidebar.deposit.model.ReturnDepositModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.order_form.CancelOrderModel

class ReturnDepositPresenter(val view: ReturnDepositContract.IReturnDepositView) : ReturnDepositContract.IReturnDepositPresenter {

    val mBiz: ReturnDepositModel = ReturnDepositModel()

    override fun returnDeposit(userId: Long) {
        view.showProgress()
        mBiz.returnDeposit(userId, object : TaskModel<CancelOrderModel>() {
            override fun onSuccess(result: ServiceResult<CancelOrderModel>) {
                if (result.data != null) {
                    // If data is present but isSuccess is false, nothing is shown and the screen
                    // stays open.
                    if (result.data.isSuccess) {
                        ToastUtils.showToast("押金退回成功")
                        val intent = Intent()
                        // The boolean extra together with RESULT_OK lets the caller's
                        // onActivityResult tell that the refund succeeded.
                        intent.putExtra("returndeposit", true)
                        view.activity.setResult(Activity.RESULT_OK, intent)
                        // Assumes an account model is cached. The deposit is nulled and the same
                        // model is passed back to setAccountModel so the stored account reflects
                        // no deposit.
                        AccountInfoUtil.getInstance().getAccountModel()!!.deposit = null
                        AccountInfoUtil.getInstance().setAccountModel(AccountInfoUtil.getInstance().getAccountModel()!!)
                        view.activity.finish()
                    }

                } else {
                    // The server's error message is shown only when no data came back.
                    if (result.errorMessage != null) {
                        ToastUtils.showToast(result.errorMessage)

                    }

                }

                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // The failure message is shown verbatim before the progress indicator closes.
                ToastUtils.showToast(msg)
                view.closeProgress()

            }
        })
    }
}
