/*
 * Sends one open-door request for a store and user through the RetrofitFactory singleton and
 * reports the Boolean reply to the given TaskModel; it keeps no state.
 */
package cn.com.mivaro.oneminsport.main.mainmap.biz

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import com.veldavia.sports.resources.IStoreResource

class BizOpenDoor {
    /**
     * 开门
     * @param storeNo       门店号
     * @param userId        用户id
     * @param taskModel     task回调
     */
    fun openDoor(storeNo: String, userId: Long, taskModel: TaskModel<Boolean>) {
        val storeObservable = RetrofitFactory.getInstance().getResource(IStoreResource::class.java)
                .openDoor(storeNo, userId)
        RetrofitFactory.getInstance().request(storeObservable, taskModel)
    }
}
