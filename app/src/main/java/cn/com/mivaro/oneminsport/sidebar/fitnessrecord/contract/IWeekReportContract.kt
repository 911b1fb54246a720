/*
 * Contract for a user's weekly sports report. The query takes a user id and weekstarttime. The
 * model delivers a UserSportsAchievementModel through a TaskModel, which the view shows via
 * refreshView alongside its progress show and close calls.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.UserSportsAchievementModel

interface IWeekReportContract {
    interface IWeekReportModel{
        fun querySportsAchievementForWeek(userId: Long,weekstarttime: Long, taskModel: TaskModel<UserSportsAchievementModel>)
    }
    interface IWeekReportView{
        fun showProgress()
        fun closeProgress()
        fun refreshView(data:UserSportsAchievementModel)
    }
    interface IWeekReportPresenter{
        fun querySportsAchievementForWeek(userId: Long,weekstarttime: Long)
    }
}
