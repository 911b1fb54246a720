/*
 * Asks WeekReportBiz for one user's weekly achievement and pushes it into the view, opening
 * progress before the request and closing it in both callbacks.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekReportContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.WeekReportBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.sports.UserSportsAchievementModel

class WeekReportPresenter(val view: IWeekReportContract.IWeekReportView) : IWeekReportContract.IWeekReportPresenter {

    val mBiz = WeekReportBiz()

    /**
     * userId and weekstarttime pass through unchanged; the presenter does no validation of them.
     */
    override fun querySportsAchievementForWeek(userId: Long, weekstarttime: Long) {
        view.showProgress()
        mBiz.querySportsAchievementForWeek(userId, weekstarttime, object : TaskModel<UserSportsAchievementModel>() {
            override fun onSuccess(result: ServiceResult<UserSportsAchievementModel>) {
                // A null payload leaves the view without a refresh.
                result.data?.let {
                    view.refreshView(it)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // The failure message goes straight to a toast.
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })
    }

}
