/*
 * Sends new body parameters to the account service: it takes IAccountResource from the shared
 * RetrofitFactory, builds the updateBodyParams call, and passes that call to request with the
 * caller's TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.HealthInfoContract

import com.veldavia.sports.models.report.BodyParamsModel
import com.veldavia.sports.resources.IAccountResource

class HealthInfoBiz : HealthInfoContract.IHealthInfoModel{
    override fun updateBodyParams(bodyParamsModel: BodyParamsModel, taskModel: TaskModel<Boolean>) {
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java)
                .updateBodyParams(bodyParamsModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
