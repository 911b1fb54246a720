/*
 * Defines third-party account binding: the presenter forwards create, query and delete requests to
 * the biz layer with typed TaskModel callbacks. The view receives the results as strings and
 * toggles a progress indicator around each request.
 */
package cn.com.mivaro.oneminsport.sidebar.setting.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.login.ThirdPartyBindingModel

public interface  AccountBindContract{

    public interface IAccountBindBiz {

        fun createThirdBinding(thirdPartyBindingModel: ThirdPartyBindingModel,taskModel: TaskModel<String>)

        /**
         * Unlike the presenter's query, this query needs the user id passed in.
         */
        fun queryThirdPartyBindings(userId: Long,taskModel: TaskModel<String>)

        /**
         * Deletion reports only a Boolean, while create and query report strings.
         */
        fun deleteThirdBinding(userId: Long,bindType: String,taskModel: TaskModel<Boolean>)



    }
    public interface IAccountBindPresenter {

        fun createThirdBinding(thirdPartyBindingModel: ThirdPartyBindingModel)

        fun queryThirdPartyBindings()

        fun deleteThirdBinding(userId: Long,bindType: String)
    }

    public interface IAccountBindView {

        fun refreshView(models: String)

        fun showProgress()

        fun closeProgress()

        fun getActivity(): Activity

        fun deleteSuccess(models: String)

        fun bindSuccess(model: String)
    }
}
