/*
 * Drives the wallet screen. getData passes through the model's local ad drawable ids.
 * queryMyWallet shows progress, fetches the wallet for a user id, fills the view from the result,
 * and closes progress whether the request succeeds or fails.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.MyWalletContract
import cn.com.mivaro.oneminsport.sidebar.wallet.model.MyWalletBiz
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.balance.BalanceQueryModel
import com.veldavia.sports.models.balance.MyWalletModel

class MyWalletPresenter : MyWalletContract.IMyWalletPresenter {

    val view: MyWalletContract.IMyWalletView;
    private val mBiz: MyWalletBiz = MyWalletBiz()

    constructor(view: MyWalletContract.IMyWalletView) : super() {
        this.view = view
    }

    override fun getData(): List<Int> {
        return mBiz.initData()
    }

    override fun queryByUserId(balanceQueryModel: BalanceQueryModel) {

        mBiz.queryByUserId(balanceQueryModel, object : TaskModel<BalancePayResultModel>() {


            override fun onSuccess(result: ServiceResult<BalancePayResultModel>) {
                result.data
            }


            override fun onFail(exceptionCode: String, msg: String) {
            }

        })
    }

    override fun queryMyWallet(userId: Long) {

        view.showProgress()
        mBiz.queryMyWallet(userId, object : TaskModel<MyWalletModel>() {

            override fun onSuccess(result: ServiceResult<MyWalletModel>) {

                // The four setters run in order from the same result. Null data with an
                // errorMessage shows that message as a toast; null data without one shows nothing.
                if (result.data != null) {
                    view.setBalance(result.data.balance)
                    view.setCoupon(result.data.couponCount)
                    view.setDeposit(result.data.deposit)
                    view.refreshAds(result.data.ads)
                } else if (result.errorMessage != null)
                    ToastUtils.showToast(result.errorMessage);
                // Runs in every success case, whether or not data arrived.
                view.closeProgress()

            }

            // A failure only closes progress; no message is shown to the user.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }
}
