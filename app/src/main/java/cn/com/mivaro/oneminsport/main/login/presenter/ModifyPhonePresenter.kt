/*
 * Drives the change-phone-number screen: it reads the phone and code from the view, adds the
 * device id, hands them to ModifyPhoneModel and turns each async reply into view calls or toasts.
 * checkAuthCode and modifyPhoneNum wrap their request in showProgress and closeProgress on both
 * success and failure paths. When the number is changed, the returned user replaces the stored
 * phone, the login token and the account state.
 */
package cn.com.mivaro.oneminsport.main.login.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.main.login.contract.ModifyPhoneContract
import cn.com.mivaro.oneminsport.main.login.model.ModifyPhoneModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DeviceUuidFactory
import cn.com.mivaro.oneminsport.utils.PreferenceHelper
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.account.ModifyPhoneNumModel
import com.veldavia.sports.models.login.SmsAuthCodeModel
import com.veldavia.sports.models.login.UserModel

class ModifyPhonePresenter(val view: ModifyPhoneContract.IModifyPhoneView) : ModifyPhoneContract.IModifyPhonePresenter {
    private val modifyPhoneModel: ModifyPhoneModel = ModifyPhoneModel()

    /**
     * Requests an SMS code for the phone typed in the view. A success changes nothing on screen;
     * only a failure reaches the user, as a toast of the server message.
     */
    override fun createSysAuthCode(authType: Int) {
        val smsAuthCodeModel = SmsAuthCodeModel()
        smsAuthCodeModel.uuid = DeviceUuidFactory.getUniquePsuedoID()
        smsAuthCodeModel.authType = authType
        smsAuthCodeModel.authCode = view.getPhoneCode()
        smsAuthCodeModel.phoneNum = view.getPhone()
        modifyPhoneModel.createSysAuthCode(smsAuthCodeModel, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                result.data
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }

        })
    }

    /**
     * Sends the fixed type 5 together with the device id and the typed code and phone, then waits
     * for a true or false verdict.
     */
    override fun checkAuthCode(authType: Int) {
        view.showProgress()
        modifyPhoneModel.checkAuthCode(
                DeviceUuidFactory.getUniquePsuedoID(),
                5,
                view.getPhoneCode(),
                view.getPhone(),
                object : TaskModel<Boolean>() {

                    override fun onSuccess(result: ServiceResult<Boolean>) {
                        view.closeProgress()
                        // Null data closes the progress with no toast. True moves the view on, and
                        // false shows a code-failed toast.
                        if (result.data != null) {
                            if (result.data) {
                                view.provingPhoneSuccess()
                            } else {
                                ToastUtils.showToast("验证码验证失败")
                            }
                        }
                    }

                    override fun onFail(exceptionCode: String, msg: String) {
                        view.closeProgress()
                        ToastUtils.showToast(msg)
                    }

                })
    }

    /**
     * Submits the typed phone and code for the user id held by AccountInfoUtil.
     */
    override fun modifyPhoneNum() {
        view.showProgress()
        val modifyPhoneNumModel = ModifyPhoneNumModel()
        modifyPhoneNumModel.uuid = DeviceUuidFactory.getUniquePsuedoID()
        modifyPhoneNumModel.userId = AccountInfoUtil.getInstance().getUserId()
        modifyPhoneNumModel.smsAuthCode = view.getPhoneCode()
        modifyPhoneNumModel.newPhoneNum = view.getPhone()
        modifyPhoneModel.modifyPhoneNum(modifyPhoneNumModel, object : TaskModel<UserModel>() {
            override fun onSuccess(result: ServiceResult<UserModel>) {
                // Null data means the number was not changed; the server's errorMessage is shown
                // only if it is present.
                if (result.data != null) {
                    // The stored phone and token and the in-memory account are all set from the
                    // same returned user before the view is told, so the screen never moves on
                    // with stale account data.
                    PreferenceHelper.setString(AppConst.PreferenceKey.PHONENUM, result.data!!.mobile)
                    PreferenceHelper.setString(AppConst.PreferenceKey.LOGINTOKEN, result.data.loginToken)
                    AccountInfoUtil.getInstance().setAccountModel(result.data)
                    AccountInfoUtil.getInstance().setLogined(true)
                    view.modifyPhoneSuccess()
                } else {
                    if (result.errorMessage != null) {
                        ToastUtils.showToast(result.errorMessage)
                    }
                }
                // Runs after both branches, so the progress closes whether or not the change
                // succeeded.
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })
    }
}
