/*
 * Fetches a user's system-message index through MainMessageModel and hands the result to the view,
 * showing progress before the asynchronous request and closing it in both the success and failure
 * callbacks.
 */
package cn.com.mivaro.oneminsport.main.message.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.message.contract.MainMessageContract
import cn.com.mivaro.oneminsport.main.message.model.MainMessageModel
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.message.MessageAndActivityModel

class MainMessagePresenter : MainMessageContract.IMainMessagePresenter {
    val view: MainMessageContract.IMainMessageView
    private val mBiz: MainMessageModel

    constructor(view: MainMessageContract.IMainMessageView) {
        this.view = view
        this.mBiz = MainMessageModel()
    }

    override fun querySysMessageIndex(userId: Long) {
        view.showProgress()
        mBiz.querySysMessageIndex(userId, object : TaskModel<MessageAndActivityModel>() {
            override fun onSuccess(result: ServiceResult<MessageAndActivityModel>) {
                // Data takes precedence: the error message is toasted only when data is null, and
                // if both are null nothing is shown but progress still closes.
                if (result.data != null) {
                    view.reFreshView(result.data)
                } else if (result.errorMessage != null) {
                    ToastUtils.showToast(result.errorMessage)
                }
                view.closeProgress()
            }

            // Closes progress before showing the failure message.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }

}
