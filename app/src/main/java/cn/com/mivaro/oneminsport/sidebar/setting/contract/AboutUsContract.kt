/*
 * Defines the about-us flow: the presenter's aboutUs asks the biz layer to load a
 * ContactSettingModel through a TaskModel, and the view renders the result with refreshView.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.setting.ContactSettingModel

public interface  AboutUsContract{
    public interface IAboutUsView {

        fun refreshView(model: ContactSettingModel)

        fun showProgress()

        fun closeProgress()

        fun getActivity(): Activity
    }
    public interface IAboutUsPresenter {

        fun aboutUs()

    }

    public interface IAboutUsBiz {

        fun aboutUs(taskModel: TaskModel<ContactSettingModel>)



    }
}
