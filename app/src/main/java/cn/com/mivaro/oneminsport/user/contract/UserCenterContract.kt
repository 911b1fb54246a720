/*
 * Sets out the user-info lookup as three layers. The model takes the viewed user's id, the
 * caller's id and a TaskModel. The presenter takes only the two ids.
 */
package cn.com.mivaro.oneminsport.user.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.user_center.UserInfoModel

class UserCenterContract {
    interface IUserCenterModel {
        fun queryUserInfo(userId: Long, myUserId: Long, taskModel: TaskModel<UserInfoModel>)
    }

    interface IUserCenterView {
        fun onQueryUserInfo(data: UserInfoModel)
        fun showProgress()
        fun closeProgress()
    }

    interface IUserCenterPresent{
        fun queryUserInfo(userId: Long, myUserId: Long)
    }
}
