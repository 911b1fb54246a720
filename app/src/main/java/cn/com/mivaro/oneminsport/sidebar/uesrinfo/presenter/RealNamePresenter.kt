/*
 * Submits real-name authentication through RealNameModel while the view shows progress. On a
 * status of 1 it stores the name and ID number in the cached account and returns to MainActivity.
 * Both callbacks end by closing the progress display.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter

import android.content.Intent

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.RealNameContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.model.RealNameModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.login.UserModel

class RealNamePresenter(val view: RealNameContract.IRealNameView) : RealNameContract.IRealNamePresenter {
    val mBiz = RealNameModel()
    override fun realNameAuth(userModel: UserModel) {
        view.showProgress()
        mBiz.realNameAuth(userModel, object : TaskModel<Short>() {

            override fun onSuccess(result: ServiceResult<Short>) {
                if (result.data != null) {

                    // Only status 1 counts as success, and any other non-null value, such as 0 or
                    // 2, shows the failure toast. A null data value shows nothing and only closes
                    // progress.
                    if (1.toShort() == result.data) {
                        ToastUtils.showToast("\u8ba4\u8bc1\u6210\u529f")
                        AccountInfoUtil.getInstance().accountModel!!.realName = userModel.realName
                        AccountInfoUtil.getInstance().accountModel!!.idCardNo = userModel.idCardNo
                        val intent = Intent(view.activity, MainActivity::class.java)
                        intent.putExtra("realnamesuccess", "")
                        // Together these flags bring an existing MainActivity to the front, finish
                        // the activities above it, and hand the intent to that instance instead of
                        // creating a new one.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    } else {
                        ToastUtils.showToast("\u8ba4\u8bc1\u5931\u8d25")
                    }

                }
                view.closeProgress()

            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })
    }
}
