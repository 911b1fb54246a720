package cn.com.mivaro.oneminsport.store.contract

import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel

/**
 * Contract for store info.
 */
open interface IStoreInfoContract {
    /**
     * Progress is shown when a request starts and closed when it succeeds or fails. Result
     * callbacks run only when the response carries data.
     */
    interface IStoreInfoView {
        fun showProgress()

        fun onQueryStoreInfo(model: StoreAndDevicesModel)

        fun onGetTopicsNumByRelId(count: Int)

        fun closeProgress()
    }

    /**
     * Results are not returned. They are delivered through the taskModel callbacks.
     */
    interface IStoreInfoModel {
        /**
         * 根据关联对象（门店/赛事）查询留言总数.
         * @param relId relativeId关联对象id
         * @param taskModel taskModel任务模型
         */
        fun getTopicsNumByRelId(relId: Long, taskModel: TaskModel<Int>)

        /**
         * queryDevicesInStore.
         * @param storeId storeId
         * @param taskModel taskModel
         */
        fun queryDevicesInStore(storeId: Long, userId: Long, taskModel: TaskModel<StoreAndDevicesModel>)
    }

    /**
     * Each call shows progress on the view and closes it again when its request ends.
     */
    interface IStoreInfoPresent {
        /**
         * 根据关联对象（门店/赛事）查询留言总数.
         * @param relId relativeId关联对象id
         */
        fun getTopicsNumByRelId(relId: Long)

        /**
         * @param storeId storeId
         */
        fun queryDevicesInStore(storeId: Long, userId: Long)
    }
}
