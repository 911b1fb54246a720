/*
 * Passes gift-list queries and gift exchange requests from a gift view to GiftBiz, and returns the
 * results to that view. Every method shows the view's progress indicator first, starts an
 * asynchronous GiftBiz call with a TaskModel callback, and closes the indicator in both onFail and
 * onSuccess. Only a failed exchange tells the user anything, through a dialog.
 */
package cn.com.mivaro.oneminsport.user.presenter

import android.app.AlertDialog
import android.content.Context

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.user.contract.IGiftContract
import cn.com.mivaro.oneminsport.user.model.GiftBiz

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel

class GiftPresenter(val view: IGiftContract.IGiftView) : IGiftContract.IGiftPresent {
    /**
     * One GiftBiz instance serves all three requests made by this presenter.
     */
    private val mBiz = GiftBiz()
    override fun queryMySportsScoreGift(model: GiftSchemeSearchModel) {
        view.showProgress()
        mBiz.queryMySportsScoreGift(model, object : TaskModel<MutableList<SportsScoreGiftRecordModel>>() {
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }

            override fun onSuccess(result: ServiceResult<MutableList<SportsScoreGiftRecordModel>>) {
                // A null record list is replaced with an empty list, so onQueryMySportsScoreGift
                // still fires and the view can show its no-records state. querySportsScoreGift
                // below instead skips its callback when the data is null.
                if (result.data == null) {
                    result.data = ArrayList()
                }
                result.data.let {
                    view.onQueryMySportsScoreGift(it)
                }
                view.closeProgress()
            }
        })

    }

    override fun querySportsScoreGift(model: GiftSchemeSearchModel) {
        view.showProgress()
        mBiz.querySportsScoreGift(model, object : TaskModel<MutableList<SportsScoreGiftModel>>() {
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }

            override fun onSuccess(result: ServiceResult<MutableList<SportsScoreGiftModel>>) {
                // When the gift list is null, the view gets no callback, but the progress
                // indicator still closes.
                result.data?.let {
                    view.onQuerySportsScoreGift(it)
                }
                view.closeProgress()
            }
        })

    }

    override fun getGift(model: GiftSchemeSearchModel) {
        view.showProgress()
        mBiz.getGift(model, object : TaskModel<GiftSchemeModel>() {
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                // The view must be an Android Context, such as an Activity, for this cast to work.
                // The failure message from the service is shown as the dialog text, with one
                // button that only dismisses it.
                AlertDialog.Builder(view as Context).setTitle(R.string.app_name)
                        .setMessage(msg)
                        .setPositiveButton(" 确定 ", null)
                        .show()
            }

            override fun onSuccess(result: ServiceResult<GiftSchemeModel>) {
                // A null exchange result skips onGetGift, so the view is not updated.
                result.data?.let {
                    view.onGetGift(it)
                }
                view.closeProgress()
            }
        })

    }
}
