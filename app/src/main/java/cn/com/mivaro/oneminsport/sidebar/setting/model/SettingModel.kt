/*
 * Implements the logout model by building the account resource's logout call and handing it to the
 * shared RetrofitFactory instance, which delivers the outcome to the given TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.setting.contract.SettingContract

import com.veldavia.sports.resources.IAccountResource

class SettingModel : SettingContract.ISettingModel {

    override fun logout(userId: Long, taskModel: TaskModel<Boolean>) {
        var observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).logout(userId)
        RetrofitFactory.getInstance().request(observable,taskModel)
    }
}
