/*
 * Loads the system messages matching a SysMessageQueryModel. It creates the IMessageResource
 * request through the RetrofitFactory singleton and passes it, with a TaskModel typed to a mutable
 * list of SysMessageModel, to RetrofitFactory.request.
 */
package cn.com.mivaro.oneminsport.main.message.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.message.contract.MessageDetailContract
import com.veldavia.sports.models.message.SysMessageModel
import com.veldavia.sports.models.message.SysMessageQueryModel
import com.veldavia.sports.resources.IMessageResource

class MessageDetailModel : MessageDetailContract.IMessageDetailModel {
    override fun querySysMessageList(sysMessageQueryModel: SysMessageQueryModel, taskModel: TaskModel<MutableList<SysMessageModel>>) {
        // The query model is forwarded as given, so whatever filter values it holds are set by the
        // caller.
        val request = RetrofitFactory.instance.getResource(IMessageResource::class.java).querySysMessageList(sysMessageQueryModel)
        RetrofitFactory.instance.request(request, taskModel)
    }
}
