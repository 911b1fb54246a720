/*
 * Sends the bind-phone requests to the server. Each method fetches a resource interface from the
 * RetrofitFactory singleton, calls the matching endpoint to get an observable, and hands it with
 * the caller's TaskModel to request. The result reaches the caller only through that callback. No
 * state is kept between calls, so the methods can be called in any order.
 */
package cn.com.mivaro.oneminsport.main.login.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.login.contract.BindPhoneContract
import com.veldavia.sports.models.login.PhoneNumBindModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.ThirdPartyLoginModel
import com.veldavia.sports.models.login.ThirdPartyLoginResultModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.resources.IAccountResource
import com.veldavia.sports.resources.IAuthCodeResource

class BindPhoneModel : BindPhoneContract.IBindPhoneModel {

    override fun createSysAuthCode(model: SmsAuthCodeModel, taskModel: TaskModel<Boolean>) {
        // Code creation goes through IAuthCodeResource, while binding and third-party login below
        // go through IAccountResource.
        val observable = RetrofitFactory.getInstance().getResource(IAuthCodeResource::class.java).createSysAuthCode(model)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun mobileBinding(model: PhoneNumBindModel, taskModel: TaskModel<UserModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).mobileBinding(model)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun thirdPartyLogin(thirdPartyLoginModel: ThirdPartyLoginModel, taskModel: TaskModel<ThirdPartyLoginResultModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).thirdPartyLogin(thirdPartyLoginModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

}
