/*
 * Implements the forum model by turning each request into a network call through the shared
 * RetrofitFactory instance. Every method takes the same three steps: fetch the IForumResource
 * service from the factory, call the matching resource method to build the call object, and hand
 * that object with the caller's TaskModel to the factory's request, which is where results reach
 * the callback. Nothing is kept between calls.
 */
package cn.com.mivaro.oneminsport.forum.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.forum.contract.IForumContract
import com.veldavia.sports.models.forum.CreateReplyModel
import com.veldavia.sports.models.forum.CreateTopicsModel
import com.veldavia.sports.models.forum.DeleteReplyModel
import com.veldavia.sports.models.forum.DeleteTopicsModel
import com.veldavia.sports.models.forum.ForumTopicsSearchModel
import com.veldavia.sports.models.forum.TopicsModel
import com.veldavia.sports.resources.IForumResource

/**
 * Has no fields; each method looks up the resource again from the factory rather than caching it.
 */
class ForumBiz : IForumContract.IForumModel {
    override fun createTopics(model:CreateTopicsModel, taskModel:TaskModel<TopicsModel>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        var conversion = resource.createTopics(model)
        RetrofitFactory.getInstance().request(conversion, taskModel)
    }

    override fun queryTopics(searchParams: ForumTopicsSearchModel, taskModel: TaskModel<List<TopicsModel>>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        var conversion = resource.queryTopics(searchParams)
        RetrofitFactory.getInstance().request(conversion, taskModel)
    }

    override fun forumTopicsAgree(userId: Long, topicsId: Long, agree: Long, taskModel: TaskModel<TopicsModel>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        // The three ids are passed positionally rather than in a request model, so their order
        // must match the resource method's parameter order.
        var conversion = resource.forumTopicsAgree(userId, topicsId, agree)
        RetrofitFactory.getInstance().request(conversion, taskModel)
    }

    override fun createReply(model: CreateReplyModel, taskModel: TaskModel<TopicsModel>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        var conversion = resource.createReply(model)
        RetrofitFactory.getInstance().request(conversion, taskModel)
    }

    override fun deleteReply(model:DeleteReplyModel, taskModel:TaskModel<TopicsModel>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        var conversion = resource.deleteReply(model)
        RetrofitFactory.getInstance().request(conversion, taskModel)
    }

    /**
     * The callback is typed Boolean, unlike the create, agree and reply calls, which return a
     * TopicsModel, so the result carries no topic.
     */
    override fun deleteTopics(model:DeleteTopicsModel, taskModel:TaskModel<Boolean>) {
        var resource = RetrofitFactory.getInstance().getResource(IForumResource::class.java)
        var conversion = resource.deleteTopics(model)
        RetrofitFactory.getInstance().request(conversion, taskModel)

    }




}
