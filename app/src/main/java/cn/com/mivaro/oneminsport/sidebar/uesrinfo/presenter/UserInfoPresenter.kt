/*
 * Updates the profile photo: it puts the stored user ID and the given small image URL into an edit
 * request, shows progress and sends the request through UserInfoBiz. On confirmation it passes the
 * same URL to the view. Progress is closed on every reply.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.UserInfoContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.model.UserInfoBiz
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.account.UserInfoEditModel

class UserInfoPresenter(val view: UserInfoContract.IUserInfoView) : UserInfoContract.IUserInfoPresenter {
    val mBiz = UserInfoBiz()

    override fun editUserInfo(smallUrl: String) {
        val model = UserInfoEditModel()
        model.userId = AccountInfoUtil.getInstance().userId
        model.photoUrl = smallUrl
        view.showProgress()
        mBiz.editUserInfo(model, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                // Success needs an explicit true, and refreshImg receives the URL that was sent,
                // not one taken from the reply.
                if (result.data != null && result.data) {
                    view.refreshImg(smallUrl)
                    view.closeProgress()
                } else {
                    if (result.errorMessage.isNotEmpty()) {
                        ToastUtils.showToast(result.errorMessage)
                    } else {
                        ToastUtils.showToast("\u4fee\u6539\u5934\u50cf\u5931\u8d25")
                    }
                    view.closeProgress()
                }
            }

            // Transport failures ignore msg and show the same fixed text as the empty-message case
            // above.
            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("\u4fee\u6539\u5934\u50cf\u5931\u8d25")
                view.closeProgress()
            }
        })
    }
}
