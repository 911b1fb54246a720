/*
 * Defines the roles for submitting a device repair. The presenter passes the repair model to the
 * model layer, whose TaskModel gets a Boolean result, while the view offers progress control and
 * its Activity.
 */
package cn.com.mivaro.oneminsport.main.sport.contract

import android.app.Activity

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.device.DeviceRepairModel

interface DeviceRepairContract {

    interface IDeviceRepairView {
        fun showProgress()
        fun closeProgress()
        val activity: Activity
    }

    interface IDeviceRepairModel {
        fun submitDeviceRepair(deviceRepairModel: DeviceRepairModel, taskModel: TaskModel<Boolean>)
    }

    interface IDeviceRepairPresenter {
        fun submitDeviceRepair(deviceRepairModel: DeviceRepairModel)
    }
}
