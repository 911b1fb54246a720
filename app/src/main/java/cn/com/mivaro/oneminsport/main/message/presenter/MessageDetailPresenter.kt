package cn.com.mivaro.oneminsport.main.message.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.message.contract.MessageDetailContract
import cn.com.mivaro.oneminsport.main.message.model.MessageDetailModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.message.SysMessageModel
import com.veldavia.sports.models.message.SysMessageQueryModel

class MessageDetailPresenter : MessageDetailContract.IMessageDetailPresenter {
    val view: MessageDetailContract.IMessageDetailView
    private var msgType: Short = 0

    private val mBiz: MessageDetailModel


    constructor(view: MessageDetailContract.IMessageDetailView) {
        this.view = view
        this.mBiz = MessageDetailModel()
    }


    override fun querySysMessageList(type: Short) {
        view.showProgress()
        // Stored so loadMoreSysMessages and loadNewestSysMessages query the same type without
        // being passed it again.
        msgType = type
        val model = SysMessageQueryModel()
        model.pullDownRefresh = false
        model.messageType = type
        // All three queries request pages of 10 messages for the current account's userId.
        model.pageSize = 10
        model.userId = AccountInfoUtil.getInstance().userId
        mBiz.querySysMessageList(model, object : TaskModel<MutableList<SysMessageModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<SysMessageModel>>) {
                if (result.data != null) {
                    view.reFreshView(result.data)
                } else if (result.errorMessage != null) {
                    ToastUtils.showToast(result.errorMessage)
                }
                view.closeProgress()
            }

            // Failure here only closes progress; no message is shown and the view keeps its
            // current list.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun loadMoreSysMessages(lastId: Long) {
        view.showProgress()
        val model = SysMessageQueryModel()
        model.pullDownRefresh = false
        model.messageType = msgType
        model.pageSize = 10
        model.userId = AccountInfoUtil.getInstance().userId
        // Paging continues from lastId with pullDownRefresh false. The messageType comes from the
        // last querySysMessageList call, or 0 if it was never called.
        model.lastId = lastId
        mBiz.querySysMessageList(model, object : TaskModel<MutableList<SysMessageModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<SysMessageModel>>) {
                if (result.data != null) {
                    view.loadMore(result.data)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.loadMoreFail()
                view.closeProgress()
            }
        })
    }

    override fun loadNewestSysMessages(firstId: Long) {
        view.showProgress()

        val model = SysMessageQueryModel()
        model.pullDownRefresh = true
        model.messageType = msgType
        model.pageSize = 10
        model.userId = AccountInfoUtil.getInstance().userId
        // firstId goes into the same lastId field. pullDownRefresh set to true is what separates
        // this request from loadMoreSysMessages.
        model.lastId = firstId
        mBiz.querySysMessageList(model, object : TaskModel<MutableList<SysMessageModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<SysMessageModel>>) {


                if (result.data != null) {
                    view.loadNewest(result.data)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // On failure loadNewest is still called, with null. On success with null data it
                // is not called at all.
                view.loadNewest(null)
                view.closeProgress()
            }
        })
    }








}
