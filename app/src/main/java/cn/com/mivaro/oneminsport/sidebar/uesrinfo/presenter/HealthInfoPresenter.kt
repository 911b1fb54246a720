/*
 * Saves body parameters through HealthInfoBiz. Once the server confirms, it copies them into the
 * cached account, opens the health report and finishes the current screen.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.HealthInfoContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.model.HealthInfoBiz
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.report.BodyParamsModel

class HealthInfoPresenter(val view: HealthInfoContract.IHealthInfoView) : HealthInfoContract.IHealthInfoPresenter {
    val mBiz = HealthInfoBiz()

    override fun updateBodyParams(bodyParamsModel: BodyParamsModel) {
        mBiz.updateBodyParams(bodyParamsModel, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                // A null or false result does nothing: there is no toast and no navigation, so the
                // user stays on this screen.
                if (result.data != null && result.data) {
                    // Requires a loaded account; a null accountModel makes the !! throw here,
                    // before any navigation.
                    AccountInfoUtil.getInstance().accountModel!!.bodyParams = bodyParamsModel

                    view.toHealthReportActivity()
                    view.activity.finish()
                }

            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }
        })

    }
}
