/*
 * Asks BizOpenDoor to open a store's door for a user and tells the IOpenDoorView when the door
 * opened; a failed request shows its message as a toast.
 */
package cn.com.mivaro.oneminsport.main.mainmap.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.mainmap.biz.BizOpenDoor
import cn.com.mivaro.oneminsport.main.mainmap.view.IOpenDoorView
import cn.com.mivaro.oneminsport.utils.ToastUtils

class PresenterOpenDoor(val view: IOpenDoorView) {

    private val mBiz: BizOpenDoor = BizOpenDoor()

    /**
     * 执行请求开门
     * @param storeNo           门店号
     * @param userId            用户id
     */
    fun openDoor(storeNo: String, userId: Long) {
        mBiz.openDoor(storeNo, userId, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                // Only a non-null true reply counts as success; false or null produces neither a
                // view callback nor a toast.
                if (result.data != null && result.data) {
                    view.openDoorSuccess()
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
            }
        })
    }

}
