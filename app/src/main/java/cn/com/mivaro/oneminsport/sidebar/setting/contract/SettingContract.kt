/*
 * Defines logout: the presenter receives a user id, and the model performs the logout and reports
 * a Boolean result through a TaskModel, while the view toggles progress.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

public interface   SettingContract{
    public interface ISettingView {



        fun showProgress()

        fun closeProgress()

        fun getActivity(): Activity
    }
    public interface ISettingPresenter {

        fun logout(userId:Long)

    }

    public interface ISettingModel {

        fun logout(userId: Long,taskModel: TaskModel<Boolean>)
    }
}
