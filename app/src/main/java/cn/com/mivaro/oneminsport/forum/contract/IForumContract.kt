/*
 * Declares the three roles of the forum screen. The model sends topic and reply requests and
 * reports back through a TaskModel callback. The view shows progress and receives results. The
 * presenter's methods mirror the model's without the callback argument, so a view action goes
 * presenter to model, and the result returns through the callback into the view's on- or refresh
 * methods.
 */
package cn.com.mivaro.oneminsport.forum.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.forum.CreateReplyModel
import com.veldavia.sports.models.forum.CreateTopicsModel
import com.veldavia.sports.models.forum.DeleteReplyModel
import com.veldavia.sports.models.forum.DeleteTopicsModel
import com.veldavia.sports.models.forum.ForumTopicsSearchModel
import com.veldavia.sports.models.forum.TopicsModel

interface IForumContract {

    interface IForumModel{

        fun createTopics(model:CreateTopicsModel, taskModel:TaskModel<TopicsModel>)

        fun queryTopics(searchParams:ForumTopicsSearchModel,taskModel: TaskModel<List<TopicsModel>>)

        fun forumTopicsAgree(userId:Long,topicsId:Long,agree:Long,taskModel: TaskModel<TopicsModel> )

        fun createReply(model:CreateReplyModel, taskModel:TaskModel<TopicsModel>)

        fun deleteReply(model:DeleteReplyModel, taskModel:TaskModel<TopicsModel>)

        fun deleteTopics(model:DeleteTopicsModel, taskModel:TaskModel<Boolean>)

    }

    interface IForumView{
        fun showProgress()

        fun closeProgress()

        fun onCreateTopics(data:TopicsModel)

        fun onQueryTopics(data:List<TopicsModel>)

        /**
         * Has an empty default body, so a view may ignore a failed query; every other view method
         * must be implemented.
         */
        fun onQueryTopicsFail() {}

        /**
         * Receives the updated topic returned by an agree, a new reply or a deleted reply.
         */
        fun refreshTopics(data: TopicsModel)

        fun onDeleteTopics(result:Boolean)
    }

    interface IForumPresent{

        fun queryTopics(searchParams:ForumTopicsSearchModel)

        fun createTopics(model:CreateTopicsModel)

        fun forumTopicsAgree(userId:Long,topicsId:Long,agree:Long)

        fun createReply(model:CreateReplyModel)

        fun deleteReply(model:DeleteReplyModel)

        fun deleteTopics(model:DeleteTopicsModel)
    }
}
