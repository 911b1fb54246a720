/*
 * Builds the remote calls for the store info screen and hands them to the shared RetrofitFactory
 * request runner. It keeps no state, and each result or failure reaches the caller only through
 * the TaskModel passed in, since neither method returns a value.
 */
package cn.com.mivaro.oneminsport.store.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.store.contract.IStoreInfoContract
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel
import com.veldavia.sports.resources.IForumResource
import com.veldavia.sports.resources.IReservationResource

/**
 * Model for store info.
 */
class StoreInfoBiz : IStoreInfoContract.IStoreInfoModel {
    override fun getTopicsNumByRelId(relId: Long, taskModel: TaskModel<Int>) {
        // The call comes from IForumResource for the given relId and does nothing until
        // RetrofitFactory.request runs it and reports to taskModel.
        val service = RetrofitFactory.getInstance()
            .getResource(IForumResource::class.java)
            .getTopicsNumByRelId(relId)
        RetrofitFactory.getInstance().request(service, taskModel)
    }

    override fun queryDevicesInStore(storeId: Long, userId: Long, taskModel: TaskModel<StoreAndDevicesModel>) {
        // Same flow as the topic count, but against IReservationResource, passing both the store
        // id and the user id.
        val service = RetrofitFactory.getInstance()
            .getResource(IReservationResource::class.java)
            .queryDevicesInStore(storeId, userId)
        RetrofitFactory.getInstance().request(service, taskModel)

    }
}
