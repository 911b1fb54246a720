/*
 * Fetches one user's sports achievement for a week by passing the user id and week start time
 * unchanged to the querySportsAchievementForWeek observable from ISportsResource and handing it to
 * RetrofitFactory.request. The result arrives only through the caller's TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekReportContract

import com.veldavia.sports.models.sports.UserSportsAchievementModel
import com.veldavia.sports.resources.ISportsResource

class WeekReportBiz : IWeekReportContract.IWeekReportModel {
    override fun querySportsAchievementForWeek(userId: Long, weekstarttime: Long, taskModel: TaskModel<UserSportsAchievementModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsAchievementForWeek(userId, weekstarttime)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
