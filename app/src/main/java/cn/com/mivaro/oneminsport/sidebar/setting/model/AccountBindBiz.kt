/*
 * Sends third-party binding create, query and delete requests through IAccountResource; nothing is
 * cached, so every call goes through RetrofitFactory and answers only via the given taskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AccountBindContract

import com.veldavia.sports.models.login.ThirdPartyBindingModel
import com.veldavia.sports.resources.IAccountResource

/**
 * Each method builds one IAccountResource call and hands it, with the caller's taskModel, to
 * RetrofitFactory.
 */
class AccountBindBiz : AccountBindContract.IAccountBindBiz {
    override fun createThirdBinding(thirdPartyBindingModel: ThirdPartyBindingModel,taskModel: TaskModel<String>) {
        // The binding model is sent as given, and the String response is handed to taskModel.
        var   observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).createThirdBinding(thirdPartyBindingModel)
        RetrofitFactory.getInstance().request(observable,taskModel)
    }

    override fun queryThirdPartyBindings(userId: Long,taskModel: TaskModel<String>) {
        // Only userId is sent; the bindings come back as a single String that the caller must
        // interpret.
        var  observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).queryThirdPartyBindings(userId)
        RetrofitFactory.getInstance().request(observable,taskModel)
    }

    /**
     * userId and bindType are forwarded unchanged, with no check here.
     */
    override fun deleteThirdBinding(userId: Long,bindType: String,taskModel: TaskModel<Boolean>) {
        var  observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).deleteThirdBinding(userId, bindType)
        // Delete reports a Boolean rather than a String, so its taskModel differs in type from the
        // other two methods.
        RetrofitFactory.getInstance().request(observable,taskModel)
    }
}
