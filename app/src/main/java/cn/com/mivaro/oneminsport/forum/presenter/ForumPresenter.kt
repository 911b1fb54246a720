/*
 * Connects the forum view to ForumBiz. Each method shows progress, forwards its arguments to the
 * matching ForumBiz call and passes an anonymous TaskModel that routes the result back to the
 * view. On success, non-null data goes to the view, then progress closes. On failure only progress
 * closes, except for topic queries and topic deletes, which also notify the view.
 */
package cn.com.mivaro.oneminsport.forum.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.forum.contract.IForumContract
import cn.com.mivaro.oneminsport.forum.model.ForumBiz
import com.veldavia.sports.models.forum.CreateReplyModel
import com.veldavia.sports.models.forum.CreateTopicsModel
import com.veldavia.sports.models.forum.DeleteReplyModel
import com.veldavia.sports.models.forum.DeleteTopicsModel
import com.veldavia.sports.models.forum.ForumTopicsSearchModel
import com.veldavia.sports.models.forum.TopicsModel

class ForumPresenter(val view: IForumContract.IForumView) : IForumContract.IForumPresent {

    /**
     * Created per presenter; it only forwards calls.
     */
    private val mBiz = ForumBiz()

    override fun queryTopics(searchParams: ForumTopicsSearchModel) {

        view.showProgress()
        mBiz.queryTopics(searchParams, object : TaskModel<List<TopicsModel>>() {
            override fun onSuccess(result: ServiceResult<List<TopicsModel>>) {
                // A success with null data gives the view no list at all, not an empty one, though
                // progress still closes.
                result.data?.let { view.onQueryTopics(it) }
                view.closeProgress()
            }

            // On failure the view is told, without exceptionCode and msg.
            override fun onFail(exceptionCode: String, msg: String) {
                view.onQueryTopicsFail()
                view.closeProgress()
            }
        })
    }

    override fun createTopics(model: CreateTopicsModel) {
        view.showProgress()
        mBiz.createTopics(model, object : TaskModel<TopicsModel>() {
            override fun onSuccess(result: ServiceResult<TopicsModel>) {

                result.data?.let { view.onCreateTopics(it) }

                view.closeProgress()
            }

            // A failed create only closes progress; exceptionCode and msg are dropped.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun forumTopicsAgree(userId: Long, topicsId: Long, agree: Long) {
        view.showProgress()
        mBiz.forumTopicsAgree(userId, topicsId, agree, object : TaskModel<TopicsModel>() {
            override fun onSuccess(result: ServiceResult<TopicsModel>) {
                // Agreeing, replying and deleting a reply all answer with the whole updated topic,
                // so they share refreshTopics.
                result.data?.let { view.refreshTopics(it) }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })

    }

    override fun createReply(model: CreateReplyModel) {
        view.showProgress()
        mBiz.createReply(model, object : TaskModel<TopicsModel>() {
            override fun onSuccess(result: ServiceResult<TopicsModel>) {
                result.data?.let { view.refreshTopics(it) }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun deleteReply(model: DeleteReplyModel) {
        view.showProgress()
        mBiz.deleteReply(model, object : TaskModel<TopicsModel>() {
            override fun onSuccess(result: ServiceResult<TopicsModel>) {
                result.data?.let { view.refreshTopics(it) }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun deleteTopics(model: DeleteTopicsModel) {
        view.showProgress()
        mBiz.deleteTopics(model, object: TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                // Null data on success leaves onDeleteTopics uncalled, while a failure reports
                // false, so the view hears nothing in that case.
                result.data?.let { view.onDeleteTopics(it) }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // Reports false so the view handles a failed delete like a server answer of false.
                view.onDeleteTopics(false)
                view.closeProgress()
            }
        })
    }



}
