/*
 * Sends a user-info edit to the account service: it takes IAccountResource from the shared
 * RetrofitFactory, builds the editUserInfo call, and passes that call to request with the caller's
 * TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.ChangeNameContract

import com.veldavia.sports.models.account.UserInfoEditModel
import com.veldavia.sports.resources.IAccountResource

class ChangeNameModel : ChangeNameContract.IChangeNameModel {

    override fun editUserInfo(userInfoEditModel: UserInfoEditModel, taskModel: TaskModel<Boolean>) {
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java)
                .editUserInfo(userInfoEditModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
