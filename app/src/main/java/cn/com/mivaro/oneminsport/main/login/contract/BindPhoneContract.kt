/*
 * Declares the view, presenter and model roles for attaching a phone number to an account,
 * including after a third-party sign-in. The presenter reads phone and phoneCode from the view and
 * passes request objects with a TaskModel callback to the model. It then answers through
 * bindPhoneSuccess, bindPhoneFail or toBindPhone, wrapping the calls in showProgress and
 * closeProgress.
 */
package cn.com.mivaro.oneminsport.main.login.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.login.PhoneNumBindModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.ThirdPartyLoginModel
import com.veldavia.sports.models.login.ThirdPartyLoginResultModel
import com.veldavia.sports.models.login.UserModel

interface BindPhoneContract {

    interface IBindPhoneView {

        val phone: String

        val phoneCode: String

        fun toBindPhone()

        fun bindPhoneSuccess(userModel: UserModel?)

        fun bindPhoneFail(msg: String)

        fun showProgress()

        fun closeProgress()

    }

    interface IBindPhonePresenter {

        fun createSysAuthCode()

        fun thirdPartyLogin(thirdPartyLoginModel: ThirdPartyLoginModel)

        fun mobileBinding()

    }

    interface IBindPhoneModel {

        fun createSysAuthCode(model: SmsAuthCodeModel, taskModel: TaskModel<Boolean>)

        fun mobileBinding(model: PhoneNumBindModel, taskModel: TaskModel<UserModel>)

        fun thirdPartyLogin(thirdPartyLoginModel: ThirdPartyLoginModel, taskModel: TaskModel<ThirdPartyLoginResultModel>)

    }

}
