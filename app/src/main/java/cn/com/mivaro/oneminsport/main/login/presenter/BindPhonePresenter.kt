/*
 * Drives phone binding at sign-in: it reads phone and code from the view, builds request objects,
 * calls BindPhoneModel and maps each TaskModel result back onto the view. When thirdPartyLogin
 * returns data, the login type and result are kept on this instance. If the user has no id, the
 * view is sent to bind, and a later mobileBinding attaches that kept data. On both successful
 * login paths, the phone number and token are saved to preferences and AccountInfoUtil is marked
 * logged in before bindPhoneSuccess is called.
 */
package cn.com.mivaro.oneminsport.main.login.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.main.login.contract.BindPhoneContract
import cn.com.mivaro.oneminsport.main.login.model.BindPhoneModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DeviceUuidFactory
import cn.com.mivaro.oneminsport.utils.PreferenceHelper
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.login.PhoneNumBindModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.ThirdPartyLoginModel
import com.veldavia.sports.models.login.ThirdPartyLoginResultModel
import com.veldavia.sports.models.login.ThirdPartyUserDataModel
import com.veldavia.sports.models.login.UserModel

class BindPhonePresenter(val view: BindPhoneContract.IBindPhoneView) : BindPhoneContract.IBindPhonePresenter {

    private val bindPhoneModel: BindPhoneModel = BindPhoneModel()
    /**
     * Set whenever thirdPartyLogin gets non-null data, and never cleared; while non-null,
     * mobileBinding sends its openId and user as third-party data.
     */
    private var thirdPartyLoginResultModel: ThirdPartyLoginResultModel? = null
    private var loginType: String? = null

    /**
     * Requests an SMS code for the view's number with authType 3, the same type mobileBinding
     * sends; only a failure is surfaced, as a toast.
     */
    override fun createSysAuthCode() {
        val smsAuthCodeModel = SmsAuthCodeModel()
        smsAuthCodeModel.uuid = DeviceUuidFactory.getUniquePsuedoID()
        smsAuthCodeModel.authType = 3
        smsAuthCodeModel.authCode = view.phoneCode
        smsAuthCodeModel.phoneNum = view.phone
        bindPhoneModel.createSysAuthCode(smsAuthCodeModel, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                result.data
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }
        })
    }

    override fun mobileBinding() {
        view.showProgress()
        val phoneNumBindModel = PhoneNumBindModel()
        phoneNumBindModel.uuid = DeviceUuidFactory.getUniquePsuedoID()
        phoneNumBindModel.authType = 3 //手机号绑定
        phoneNumBindModel.authCode = view.phoneCode
        phoneNumBindModel.phoneNum = view.phone
        phoneNumBindModel.uuidType = 0x7fff.toShort()
        // Third-party data is attached only after thirdPartyLogin has returned data on this
        // presenter; otherwise this is a plain phone bind. The !! below relies on this check.
        if (thirdPartyLoginResultModel != null) {
            val thirdPartyUserDataModel = ThirdPartyUserDataModel()
            // A null loginType leaves the field as the new model sets it.
            if (loginType != null) {
                thirdPartyUserDataModel.loginType = loginType
            }
            thirdPartyUserDataModel.openId = thirdPartyLoginResultModel!!.openId
            thirdPartyUserDataModel.userData = thirdPartyLoginResultModel!!.user

            phoneNumBindModel.thirdPartyUserData = (thirdPartyUserDataModel)
        }
        bindPhoneModel.mobileBinding(phoneNumBindModel, object : TaskModel<UserModel>() {
            override fun onSuccess(result: ServiceResult<UserModel>) {
                // With data, the bound account becomes the logged-in one. Without data, only the
                // server's errorMessage is shown, if any, and the view gets neither success nor
                // failure.
                if (result.data != null) {
                    PreferenceHelper.setString(AppConst.PreferenceKey.PHONENUM, result.data!!.mobile)
                    PreferenceHelper.setString(AppConst.PreferenceKey.LOGINTOKEN, result.data.loginToken)
                    AccountInfoUtil.getInstance().setAccountModel(result.data)
                    AccountInfoUtil.getInstance().setLogined(true)
                    view.bindPhoneSuccess(result.data)
                } else {
                    if (result.errorMessage != null) {
                        ToastUtils.showToast(result.errorMessage)
                    }
                }
                view.closeProgress()
            }

            // Failure goes to the view's bindPhoneFail rather than to a toast.
            override fun onFail(exceptionCode: String, msg: String) {
                view.bindPhoneFail(msg)
                view.closeProgress()
            }
        })
    }

    override fun thirdPartyLogin(thirdPartyLoginModel: ThirdPartyLoginModel) {
        view.showProgress()
        bindPhoneModel.thirdPartyLogin(thirdPartyLoginModel, object : TaskModel<ThirdPartyLoginResultModel>() {
            override fun onSuccess(result: ServiceResult<ThirdPartyLoginResultModel>) {
                // Progress is closed first, so it is dismissed even when data is null, a case that
                // shows nothing else.
                view.closeProgress()
                if (result.data != null) {
                    loginType = thirdPartyLoginModel.loginType
                    thirdPartyLoginResultModel = result.data
                    val user = result.data!!.user
                    // An id of 0 or null is treated as no linked account: a toast says the phone
                    // number must be bound, and the view is sent to binding. Any other id logs in
                    // directly, the same way mobileBinding does.
                    if (user.id==0L||user.id == null) {
                        ToastUtils.showToast("您需要绑定手机号码")
                        view.toBindPhone()
                    } else {
                        PreferenceHelper.setString(AppConst.PreferenceKey.PHONENUM, user.mobile)
                        PreferenceHelper.setString(AppConst.PreferenceKey.LOGINTOKEN, user.loginToken)
                        AccountInfoUtil.getInstance().setAccountModel(user)
                        AccountInfoUtil.getInstance().setLogined(true)
                        view.bindPhoneSuccess(user)
                    }
                }
            }

            // On failure, only closeProgress and a toast run.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }

}
