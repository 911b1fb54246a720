/*
 * Submits a device repair report. The repair model becomes an IDeviceResource request that is
 * passed to RetrofitFactory.request, which delivers the Boolean outcome to the TaskModel.
 */
package cn.com.mivaro.oneminsport.main.sport.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.DeviceRepairContract

import com.veldavia.sports.models.device.DeviceRepairModel
import com.veldavia.sports.resources.IDeviceResource

class DeviceRepairBiz : DeviceRepairContract.IDeviceRepairModel {
    override fun submitDeviceRepair(deviceRepairModel: DeviceRepairModel, taskModel: TaskModel<Boolean>) {
        val observable = RetrofitFactory.instance.getResource(IDeviceResource::class.java).submitDeviceRepair(deviceRepairModel)
        // The request is only issued here. Success or failure arrives later through taskModel and
        // is not returned.
        RetrofitFactory.instance.request(observable, taskModel)
    }
}
