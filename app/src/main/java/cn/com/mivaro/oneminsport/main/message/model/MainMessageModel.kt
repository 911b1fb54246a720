/*
 * Fetches the latest message for each home message type for one user. It builds the
 * IMessageResource call through the RetrofitFactory singleton and hands that call, with the
 * caller's TaskModel, to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.main.message.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.message.contract.MainMessageContract
import com.veldavia.sports.models.message.MessageAndActivityModel
import com.veldavia.sports.resources.IMessageResource

class MainMessageModel : MainMessageContract.IMainMessageModel {

    override fun querySysMessageIndex(userId: Long, taskModel: TaskModel<MessageAndActivityModel>) {
        // The user id is passed through unchanged, so any checks on it are left to the presenter
        // or the server.
        val request = RetrofitFactory.instance.getResource(IMessageResource::class.java).querySysMessageIndex(userId)
        RetrofitFactory.instance.request(request, taskModel)
    }
}
