/*
 * Carries out a nickname change: it builds an edit request from the stored user ID and the view's
 * current text, sends it through ChangeNameModel, and turns the reply into a view refresh or a
 * toast. Beyond the view, it holds only the model instance it creates.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.ChangeNameContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.model.ChangeNameModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.account.UserInfoEditModel

class ChangeNamePresenter(val view: ChangeNameContract.IChangeNameView) : ChangeNameContract.IChangeNamePresenter {
    val mBiz = ChangeNameModel()

    override fun editUserInfo() {
        val model = UserInfoEditModel()
        model.userId = AccountInfoUtil.getInstance().userId
        model.nickName = view.editViewText
        mBiz.editUserInfo(model, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {

                // Only an explicit true counts as success; a null or false result falls through to
                // the error messages below.
                if (result.data != null && result.data) {
                    view.refreshView()
                } else {
                    // The server's message is preferred; an empty one falls back to a fixed toast
                    // text.
                    if (result.errorMessage.isNotEmpty()) {
                        ToastUtils.showToast(result.errorMessage)
                    } else {
                        ToastUtils.showToast("\u4fee\u6539\u6635\u79f0\u5931\u8d25")
                    }
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }
        })
    }
}
