/*
 * Fetches the about-page contact details through AboutUsBiz and passes them to the view, with the
 * view's progress indicator shown while the request runs. A null payload leaves the view
 * unchanged. A failure hides the indicator and toasts the returned message.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.setting.contract.AboutUsContract
import cn.com.mivaro.oneminsport.sidebar.setting.model.AboutUsBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.setting.ContactSettingModel

class AboutUsPresenter(view: AboutUsContract.IAboutUsView) : AboutUsContract.IAboutUsPresenter {
    val view = view
    val mBiz:AboutUsBiz=AboutUsBiz()
    override fun aboutUs() {
        view.showProgress()
        mBiz.aboutUs( object : TaskModel<ContactSettingModel>(){
            override fun onSuccess(result: ServiceResult<ContactSettingModel>) {
              // closeProgress runs after refreshView, so the indicator stays up while the fields
              // are filled. It runs whether or not data arrived.
              if (result.data != null){
                  view.refreshView(result.data)
              }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
               view.closeProgress()
                ToastUtils.showToast(msg)
            }

        })
    }


}
