/*
 * Connects the store info view to StoreInfoBiz: each public method shows progress, starts one
 * request and answers the view from a TaskModel callback. Both requests share the same view and
 * one StoreInfoBiz, and neither waits for the other. Each finished request, whether it succeeds or
 * fails, calls closeProgress on its own.
 */
package cn.com.mivaro.oneminsport.store.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.store.contract.IStoreInfoContract
import cn.com.mivaro.oneminsport.store.model.StoreInfoBiz
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel

/**
 * Presenter for store info.
 */
class StoreInfoPresenter(val view: IStoreInfoContract.IStoreInfoView) : IStoreInfoContract.IStoreInfoPresent {
    /**
     * One StoreInfoBiz per presenter; it holds no state, so both requests can use it in any order.
     */
    private val mBiz = StoreInfoBiz()

    override fun queryDevicesInStore(storeId: Long, userId: Long) {
        view.showProgress()
        mBiz.queryDevicesInStore(storeId, userId, object : TaskModel<StoreAndDevicesModel>() {
            override fun onSuccess(result: ServiceResult<StoreAndDevicesModel>) {
                // A success with null data sends nothing to the view, but progress is still closed
                // below.
                if (result.data != null) {
                    view.onQueryStoreInfo(result.data!!)
                }
                view.closeProgress()
            }

            // A failure only closes progress; the exception code and message are not passed to the
            // view.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    /**
     * 根据关联对象（门店/赛事）查询留言总数.
     * @param relId relativeId关联对象id
     */
    override fun getTopicsNumByRelId(relId: Long) {
        view.showProgress()
        mBiz.getTopicsNumByRelId(relId, object : TaskModel<Int>() {
            override fun onSuccess(result: ServiceResult<Int>) {
                // As with the store query, a null count sends nothing to the view, while a count
                // of 0 is still delivered.
                if (result.data != null) {
                    view.onGetTopicsNumByRelId(result.data!!)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }
}
