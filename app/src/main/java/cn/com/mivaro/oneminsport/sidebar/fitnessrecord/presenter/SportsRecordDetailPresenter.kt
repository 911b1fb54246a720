/*
 * Drives the record detail view through two lookups on SportsRecordDetailBiz: one by record id and
 * one by order form number. Each opens a progress indicator, and on success passes the data to an
 * overloaded reFreshView that receives either a SportsRecordModel or a SportsStatAndOrderModel.
 * Both close the indicator on every path and show the failure message as a toast.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordDetailContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.SportsRecordDetailBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsStatAndOrderModel

class SportsRecordDetailPresenter(val view: SportsRecordDetailContract.ISportsRecordDetailView) : SportsRecordDetailContract.ISportsRecordDetailPresenter {

    val mBiz: SportsRecordDetailBiz = SportsRecordDetailBiz()

    override fun queryById(id: Long) {
        view.showProgress()
        mBiz.queryById(id, object : TaskModel<SportsRecordModel>() {
            override fun onSuccess(result: ServiceResult<SportsRecordModel>) {
                // Null data skips the refresh, so the view keeps what it already showed.
                if (result.data != null)
                    view.reFreshView(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })
    }

    /**
     * Runs apart from queryById; if both are called, each closes the progress indicator when it
     * completes, whichever finishes first.
     */
    override fun querySportsStatAndOrder(orderFormNo: String) {
        view.showProgress()
        mBiz.querySportsStatAndOrder(orderFormNo, object : TaskModel<SportsStatAndOrderModel>() {
            override fun onSuccess(result: ServiceResult<SportsStatAndOrderModel>) {
                // This goes to the SportsStatAndOrderModel overload of reFreshView.
                if (result.data != null)
                    view.reFreshView(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })
    }
}
