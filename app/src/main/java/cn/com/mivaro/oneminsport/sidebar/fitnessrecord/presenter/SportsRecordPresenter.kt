/*
 * Pages through the signed-in user's sports records ten at a time. querySportsRecords loads the
 * first page and replaces the list, and loadMoreSportsRecords sends the lastId of the previous
 * page and appends. Both read the user id from AccountInfoUtil on every call and close the
 * progress indicator on every outcome.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.SportsRecordBiz
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordSearchModel

class SportsRecordPresenter(val view: SportsRecordContract.ISportRecordView) : SportsRecordContract.ISportRecordPresenter {

    val mBiz = SportsRecordBiz()

    /**
     * First page: ten records for the signed-in user, with no lastId. A null result refreshes the
     * list as empty, which shows the empty view.
     */
    override fun querySportsRecords() {
        view.showProgress()
        var model = SportsRecordSearchModel()
        model.userId = AccountInfoUtil.getInstance().userId
        // Both page loads send pullDownRefresh as false; paging depends on lastId alone.
        model.pullDownRefresh = false
        model.pageSize = 10
        mBiz.querySportsRecords(model, object : TaskModel<MutableList<SportsRecordModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<SportsRecordModel>>) {
                if (result.data != null)
                    view.reFreshView(result.data)
                else
                    view.reFreshView(ArrayList())
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }

        })

    }

    /**
     * Gets the next page of ten after lastId. Null data calls loadMoreNull so the view can stop
     * paging. A failure only closes the progress indicator, with no toast, unlike the first-page
     * load.
     */
    override fun loadMoreSportsRecords(lastId: Long) {
        view.showProgress()
        var model = SportsRecordSearchModel()
        model.pullDownRefresh = false
        model.pageSize = 10
        model.userId = AccountInfoUtil.getInstance().userId
        // The caller supplies the id of the last record it holds; the server returns the records
        // that follow it.
        model.lastId = lastId
        mBiz.querySportsRecords(model, object : TaskModel<MutableList<SportsRecordModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<SportsRecordModel>>) {
                if (result.data != null)
                    view.loadMore(result.data)
                else
                    view.loadMoreNull()
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }

        })

    }

}
