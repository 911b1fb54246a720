/*
 * Loads the sports record ads by requesting them from ISettingResource with no parameters and
 * passing the request to RetrofitFactory, whose TaskModel receives the SportRecordADModel list.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.SportsAdContract

import com.veldavia.sports.models.setting.SportRecordADModel
import com.veldavia.sports.resources.ISettingResource

class SportsAdBiz : SportsAdContract.ISportsAdModel {
    override fun querySportRecordAD(taskModel: TaskModel<List<SportRecordADModel>>) {
        val observable = RetrofitFactory.instance.getResource(ISettingResource::class.java).querySportRecordAD()
        RetrofitFactory.instance.request(observable, taskModel)
    }
}
