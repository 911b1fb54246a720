/*
 * Defines the model, view and presenter contract for a screen that lists system messages of one
 * type. The presenter starts a query by type or pages from a message id. The model fetches lists
 * and reports them through a TaskModel callback. The view can replace its list with a first page,
 * add more or newest messages, report a load-more failure, and show or close progress.
 */
package cn.com.mivaro.oneminsport.main.message.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.message.SysMessageModel
import com.veldavia.sports.models.message.SysMessageQueryModel

interface MessageDetailContract {

    /**
     * The model returns nothing directly, so results arrive only through the callback in
     * taskModel.
     */
    interface IMessageDetailModel {
        //获取某个消息类型的消息列表
        fun querySysMessageList(sysMessageQueryModel: SysMessageQueryModel, taskModel: TaskModel<MutableList<SysMessageModel>>)
    }

    /**
     * Only loadNewest accepts a nullable list, so its implementations must handle null.
     */
    interface IMessageDetailView {

        /**
         * Replaces the shown list with the first page of messages.
         */
        fun reFreshView(sysMessageModels: MutableList<out SysMessageModel>)

        /**
         * 加载更多消息
         */
        fun loadMore(sysMessageModels: MutableList<out SysMessageModel>)

        /**
         * 加载更多失败
         */
        fun loadMoreFail()

        /**
         * 加载最新消息
         */
        fun loadNewest(sysMessageModels: MutableList<out SysMessageModel>?)

        /**
         * 显示加载进度
         */
        fun showProgress()

        /**
         * 关闭加载进度
         */
        fun closeProgress()
    }


    /**
     * The paging methods take only a message id as their anchor, and the message type is passed
     * only to querySysMessageList.
     */
    interface IMessageDetailPresenter {

        /**
         * 查询某个类型的消息列表
         */
        fun querySysMessageList(type: Short)


        /**
         * 加载更多消息
         */
        fun loadMoreSysMessages(lastId: Long)

        /**
         * 加载最新消息
         */
        fun loadNewestSysMessages(lastId: Long)

    }
}
