/*
 * Declares the view, model and presenter roles for changing the nickname: the presenter reads the
 * view's text, sends it through the model, then asks the view to refresh.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.account.UserInfoEditModel

interface ChangeNameContract {
    interface IChangeNameView {
        val editViewText: String
        fun refreshView()
        fun getActivity(): Activity
    }

    interface IChangeNameModel {
        fun editUserInfo(userInfoEditModel: UserInfoEditModel, taskModel: TaskModel<Boolean>)
    }

    interface IChangeNamePresenter {
        fun editUserInfo()
    }
}
