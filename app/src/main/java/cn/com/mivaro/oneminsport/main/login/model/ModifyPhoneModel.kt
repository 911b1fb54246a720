/*
 * Sends the phone-change requests to the server: creating an SMS code, checking a code and
 * changing the number. Each method gets a resource interface from the RetrofitFactory singleton
 * and builds an observable from its arguments. It passes that observable with the caller's
 * TaskModel to request, so the outcome reaches the caller only through the callback, and nothing
 * is stored between calls.
 */
package cn.com.mivaro.oneminsport.main.login.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.login.contract.ModifyPhoneContract
import com.veldavia.sports.models.account.ModifyPhoneNumModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.resources.IAccountResource
import com.veldavia.sports.resources.IAuthCodeResource

class ModifyPhoneModel : ModifyPhoneContract.IModifyPhoneModel {

    override fun createSysAuthCode(model: SmsAuthCodeModel, taskModel: TaskModel<Boolean>) {
        val observable = RetrofitFactory.getInstance().getResource(IAuthCodeResource::class.java)
                .createSysAuthCode(model)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun checkAuthCode(uuid: String, authType: Int, authCode: String, phoneNum: String, taskModel: TaskModel<Boolean>) {
        // The four values are forwarded as separate arguments, in the same order the contract
        // declares them.
        val observable = RetrofitFactory.getInstance().getResource(IAuthCodeResource::class.java)
                .checkAuthCode(uuid, authType, authCode, phoneNum)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun modifyPhoneNum(modifyPhoneNumModel: ModifyPhoneNumModel, taskModel: TaskModel<UserModel>) {
        // This call uses IAccountResource, unlike the two code requests above, and yields a
        // UserModel to the callback.
        val observable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java).
                modifyPhoneNum(modifyPhoneNumModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

}
