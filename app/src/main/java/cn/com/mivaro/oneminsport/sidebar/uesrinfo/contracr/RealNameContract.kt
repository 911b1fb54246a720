/*
 * Declares the view, model and presenter roles for real-name authentication: the model reports a
 * Short status code, and the view's progress calls let the presenter wrap the request.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.login.UserModel

interface RealNameContract {
    interface IRealNameView {
        fun refreshView()
        val activity: Activity
        fun showProgress()
        fun closeProgress()
    }

    interface IRealNameModel {
        fun realNameAuth(userModel: UserModel, taskModel: TaskModel<Short>)
    }

    interface IRealNamePresenter {
        fun realNameAuth(userModel: UserModel)
    }
}
