/*
 * Loads one user's profile through UserCenterBiz and hands it to a user-center view, with progress
 * shown while the asynchronous request runs.
 */
package cn.com.mivaro.oneminsport.user.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.user.contract.UserCenterContract
import cn.com.mivaro.oneminsport.user.model.UserCenterBiz

import com.veldavia.sports.models.user_center.UserInfoModel

class UserCenterPresenter(val view: UserCenterContract.IUserCenterView) : UserCenterContract.IUserCenterPresent {
    private val mBiz = UserCenterBiz()
    override fun queryUserInfo(userId: Long, myUserId: Long) {
        view.showProgress()
        mBiz.queryUserInfo(userId, myUserId, object : TaskModel<UserInfoModel>() {
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }

            override fun onSuccess(result: ServiceResult<UserInfoModel>) {
                // result.data is passed on without a null check. On failure the view gets no
                // callback, and only the progress indicator closes.
                view.onQueryUserInfo(result.data)
                view.closeProgress()
            }
        })
    }
}
