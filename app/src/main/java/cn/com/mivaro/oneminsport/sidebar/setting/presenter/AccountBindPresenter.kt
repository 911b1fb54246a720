/*
 * Runs the third-party account binding screen. Each of the three requests shows the view's
 * progress indicator, hands a TaskModel callback to AccountBindBiz, and closes the indicator first
 * in both outcomes. Results reach the view only when the payload is non-null. Failed create and
 * delete calls toast the message, while a failed query only hides the indicator.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.presenter

import android.app.Activity
import android.content.Intent

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AccountBindContract
import cn.com.mivaro.oneminsport.sidebar.setting.model.AccountBindBiz
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.login.ThirdPartyBindingModel
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountBindPresenter(view: AccountBindContract.IAccountBindView) : AccountBindContract.IAccountBindPresenter {
    val view = view
    val mBiz: AccountBindBiz = AccountBindBiz()

    override fun queryThirdPartyBindings() {
        view.showProgress()
        // Bindings are looked up for whatever user id AccountInfoUtil currently holds.
        mBiz.queryThirdPartyBindings(AccountInfoUtil.getInstance().userId, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                view.closeProgress()
                if (result.data != null) {
                    view.refreshView(result.data)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }

        })
    }

    override fun createThirdBinding(thirdPartyBindingModel: ThirdPartyBindingModel) {
        view.showProgress()
        mBiz.createThirdBinding(thirdPartyBindingModel, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                view.closeProgress()
                if (result.data != null) {
                    // The view gets the loginType taken from the request model. The returned
                    // string is only checked for null and is otherwise not used.
                    view.bindSuccess(thirdPartyBindingModel.loginData.loginType)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }

        })
    }

    override fun deleteThirdBinding(userId: Long, bindType: String) {
        view.showProgress()
        mBiz.deleteThirdBinding(userId, bindType, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                view.closeProgress()
                if (result.data != null) {
                    // A non-null false payload is handled like a missing one: the indicator closes
                    // and the view is not told anything.
                    if (result.data!!) {
                        view.deleteSuccess(bindType)
                        val media = when (bindType) {
                            "WEIBO" -> SHARE_MEDIA.SINA
                            "QQ" -> SHARE_MEDIA.QQ
                            else -> SHARE_MEDIA.WEIXIN
                        }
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
     * Sets RESULT_OK with an empty Intent on the host activity without finishing it. getActivity()
     * must not return null, or the !! throws.
     */
    fun toMainActivity() {
        val intent: Intent = Intent()
        view.getActivity()!!.setResult(Activity.RESULT_OK, intent)
    }
}
