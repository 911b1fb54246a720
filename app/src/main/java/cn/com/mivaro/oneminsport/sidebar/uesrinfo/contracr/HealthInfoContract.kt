/*
 * Declares the view, model and presenter roles for saving body parameters: the model reports a
 * Boolean outcome, and the view offers a move to the health report screen.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.report.BodyParamsModel

interface HealthInfoContract {
    interface IHealthInfoView {
        fun refreshView()
        fun toHealthReportActivity()
        val activity: Activity
    }

    interface IHealthInfoModel {
        fun updateBodyParams(bodyParamsModel: BodyParamsModel, taskModel: TaskModel<Boolean>)
    }

    interface IHealthInfoPresenter {
        fun updateBodyParams(bodyParamsModel: BodyParamsModel)
    }
}
