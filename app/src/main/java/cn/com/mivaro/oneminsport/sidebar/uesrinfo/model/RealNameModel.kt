/*
 * Sends a real-name authentication request: it takes IAccountResource from the shared
 * RetrofitFactory, builds the realNameAuth call from the user model, and passes it to request with
 * a Short-typed TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.RealNameContract

import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.resources.IAccountResource

class RealNameModel : RealNameContract.IRealNameModel {
    override fun realNameAuth(userModel: UserModel, taskModel: TaskModel<Short>) {
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java)
                .realNameAuth(userModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
