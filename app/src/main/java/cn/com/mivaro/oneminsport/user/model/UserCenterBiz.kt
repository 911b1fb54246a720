/*
 * Carries out the user-center model by building a queryUserInfo call from the user-center
 * resource. It then passes the call, with the TaskModel, to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.user.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.user.contract.UserCenterContract

import com.veldavia.sports.models.user_center.UserInfoModel
import com.veldavia.sports.resources.IUserCenterResource

class UserCenterBiz : UserCenterContract.IUserCenterModel {
    /**
     * Both ids are passed on in the same order: userId first, then myUserId.
     */
    override fun queryUserInfo(userId: Long, myUserId: Long, taskModel: TaskModel<UserInfoModel>) {
        val queryUserInfoCall = RetrofitFactory.getInstance().getResource(IUserCenterResource::class.java).queryUserInfo(userId, myUserId)
        RetrofitFactory.getInstance().request(queryUserInfoCall, taskModel)
    }

}
