/*
 * Declares the view, presenter and model roles for changing an account's phone number with an SMS
 * code. The view supplies phone and code through getters, and presenter calls take an authType
 * chosen by the caller. Each model call reports asynchronously through a TaskModel, typed Boolean
 * for creating and checking codes and UserModel for the number change.
 */
package cn.com.mivaro.oneminsport.main.login.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.account.ModifyPhoneNumModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.UserModel

interface ModifyPhoneContract {

    interface IModifyPhoneView {
        fun showProgress()
        fun closeProgress()
        fun getPhoneCode(): String
        fun getPhone(): String
        fun modifyPhoneSuccess()
        fun provingPhoneSuccess()
    }

    interface IModifyPhonePresenter {
        fun createSysAuthCode(authType : Int)
        fun checkAuthCode(authType : Int)
        fun modifyPhoneNum()
    }

    interface IModifyPhoneModel {
        fun createSysAuthCode(model: SmsAuthCodeModel, taskModel: TaskModel<Boolean>)
        fun checkAuthCode(uuid: String, authType: Int, authCode: String, phoneNum: String, taskModel: TaskModel<Boolean>)
        fun modifyPhoneNum(modifyPhoneNumModel: ModifyPhoneNumModel, taskModel: TaskModel<UserModel>)
    }

}
