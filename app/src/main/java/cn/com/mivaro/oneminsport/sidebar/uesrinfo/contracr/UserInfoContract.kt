/*
 * Declares the view, model and presenter roles for changing the profile photo: the presenter takes
 * a small image URL, sends it through the model as a Boolean-result edit, and returns it to
 * refreshImg.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.account.UserInfoEditModel

interface UserInfoContract {
    interface IUserInfoView {
        fun refreshView()
        fun refreshImg(smallUrl: String)
        fun showProgress()
        fun closeProgress()
        fun getActivity(): Activity
    }

    interface IUserInfoModel {
        fun editUserInfo(userInfoEditModel: UserInfoEditModel, taskModel: TaskModel<Boolean>)
    }

    interface IUserInfoPresenter {
        fun editUserInfo(smallUrl: String)
    }
}
