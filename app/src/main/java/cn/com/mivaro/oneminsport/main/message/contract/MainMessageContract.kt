/*
 * Declares the model, view and presenter roles for the main message screen. The presenter takes a
 * user id, the model fetches the latest message for each type into a TaskModel, and the view
 * redraws from the result while showing and closing progress.
 */
package cn.com.mivaro.oneminsport.main.message.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.message.MessageAndActivityModel

interface MainMessageContract {

    interface IMainMessageModel {
        //获取首页消息类型对应的最新的消息
        fun querySysMessageIndex(userId:Long, taskModel: TaskModel<MessageAndActivityModel>)
    }

    interface IMainMessageView {

        fun reFreshView(messageAndActivityModel: MessageAndActivityModel)


        /**
         * 显示加载进度
         */
        fun showProgress()

        /**
         * 关闭加载进度
         */
        fun closeProgress()

    }


    interface IMainMessagePresenter {

        fun querySysMessageIndex(userId:Long)
    }
}
