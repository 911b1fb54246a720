/*
 * Logs the user out through SettingModel. Whatever the outcome, it clears the cached account,
 * reports RESULT_OK and finishes the host activity. Only a successful logout also removes the
 * stored phone number and login token from preferences.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.presenter

import android.app.Activity
import android.content.Intent

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.sidebar.setting.contract.SettingContract
import cn.com.mivaro.oneminsport.sidebar.setting.model.SettingModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.PreferenceHelper

class SettingPresenter(view: SettingContract.ISettingView) : SettingContract.ISettingPresenter {
  val  view:SettingContract.ISettingView
    val mBiz:SettingModel=SettingModel()
    init {
        this.view = view
    }
    override fun logout(userId: Long) {
        view.showProgress()
        mBiz.logout(userId, object : TaskModel<Boolean>(){
            override fun onSuccess(result: ServiceResult<Boolean>) {
                view.closeProgress()
                //清空用户信息
                AccountInfoUtil.getInstance().clear()

                // Only this branch removes the saved phone number and login token. The failure
                // path clears the in-memory account but leaves both preference entries in place.
                PreferenceHelper.removeData(AppConst.PreferenceKey.PHONENUM)
                PreferenceHelper.removeData(AppConst.PreferenceKey.LOGINTOKEN)
                // The result is set before finish() so that the calling activity receives it.
                toMainActivity()
                view.getActivity()!!.finish()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                AccountInfoUtil.getInstance().clear()
                toMainActivity()
                view.getActivity()!!.finish()
            }

        })
    }
    /**
     * Sets RESULT_OK with an empty Intent on the view's activity. It does not finish that activity
     * itself.
     */
    fun toMainActivity(){
        val intent:Intent=Intent()
        view.getActivity()!!.setResult(Activity.RESULT_OK,intent)
    }
}
