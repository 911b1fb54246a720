/*
 * Submits a device repair report, with a progress indicator shown for the whole request. On
 * success it confirms with a toast and closes the screen. On failure it only hides the indicator.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.sport.contract.DeviceRepairContract
import cn.com.mivaro.oneminsport.main.sport.model.DeviceRepairBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.device.DeviceRepairModel

class DeviceRepairPresenter(val view: DeviceRepairContract.IDeviceRepairView) : DeviceRepairContract.IDeviceRepairPresenter {
    val mBiz = DeviceRepairBiz()

    override fun submitDeviceRepair(deviceRepairModel: DeviceRepairModel) {
        view.showProgress()
        mBiz.submitDeviceRepair(deviceRepairModel, object : TaskModel<Boolean>() {
            override fun onSuccess(result: ServiceResult<Boolean>) {
                ToastUtils.showToast("提交成功")
                // Progress is closed before finish(), so the indicator is dismissed while the
                // activity is still running.
                view.closeProgress()
                view.activity.finish()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }
}
