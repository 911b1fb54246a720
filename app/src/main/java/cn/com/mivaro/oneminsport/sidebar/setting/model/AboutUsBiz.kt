/*
 * Fetches a ContactSettingModel from ISettingResource: it builds one request observable and passes
 * it to RetrofitFactory's request together with the caller's taskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AboutUsContract

import com.veldavia.sports.models.setting.ContactSettingModel
import com.veldavia.sports.resources.ISettingResource

class AboutUsBiz  : AboutUsContract.IAboutUsBiz {
    /**
     * The result reaches the caller only through taskModel; this method returns nothing.
     */
    override fun aboutUs(taskModel: TaskModel<ContactSettingModel>) {
        // The resource is looked up again on every call, so this class keeps no state between
        // calls.
        var  observable = RetrofitFactory.getInstance().getResource(ISettingResource::class.java).aboutUs()
        RetrofitFactory.getInstance().request(observable,taskModel)
    }
}
