/*
 * Runs a wallet top-up in steps. It creates a recharge order, fetches a WeChat or Alipay payment
 * payload for that order number, and passes it to the matching SDK helper. The payment callbacks
 * add the amount to the cached account balance in AccountInfoUtil. They then open
 * PayResultActivity with the amount and a success or failure remark, and finish the current
 * activity. mPrice is shared state: recharge sets it and every later callback reads it, so
 * recharge must come first for the amount shown and credited to be right.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.presenter

import android.content.Intent
import android.text.TextUtils

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.RechargeModel
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.WalletRechargeContract
import cn.com.mivaro.oneminsport.sidebar.wallet.model.WalletRechargeModel
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.AlipayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.WxpayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResult
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResultS
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.AlipayUtil
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.WxpayUtil
import cn.com.mivaro.oneminsport.utils.payutils.wechatpay.WechatOrderInfo

import com.veldavia.sports.models.balance.BalanceModel
import com.veldavia.sports.models.balance.RechargeResultModel
import com.tencent.mm.opensdk.modelpay.PayResp

/**
 * description:钱包余额充值
 */
class WalletRechargePresenter(val view: WalletRechargeContract.IWalletRechargeView) : WalletRechargeContract.IWalletRechargePresenter {

    /**
     * Holds the list of recharge options and makes the order and payment-payload requests that
     * this presenter's callbacks react to.
     */
    private val model: WalletRechargeModel = WalletRechargeModel()
    /**
     * Amount of the latest recharge call. If aliapppayInfo or wxapppayInfo is called without
     * recharge first, it stays 0f, so the result screen shows 0 and the balance is not raised.
     */
    private var mPrice = 0f

    /**
     * initData must run before items is read, so the list is filled on every call.
     */
    override fun getData(): ArrayList<RechargeModel> {
        model.initData()
        return model.items
    }

    /**
     * payWay 0 selects WeChat and 1 selects Alipay. Any other value still creates the order but
     * starts no payment.
     */
    override fun recharge(userId: Long, amount: Float, payWay: Int) {
        view.showProgress()
        // Stored before the request so the payment callbacks, which arrive much later, can credit
        // the same amount.
        mPrice = amount
        model.recharge(userId, amount, object : TaskModel<RechargeResultModel>() {
            override fun onSuccess(result: ServiceResult<RechargeResultModel>) {
                // When the server returns no order data, no payment starts, but the progress
                // indicator is still closed below.
                if (result.data != null) when (payWay) {
                    0 ->
                        wxapppayInfo(result.data.orderFormNo, IPUtils.getIP(view.activity)!!)
                    1 ->
                        aliapppayInfo(result.data.orderFormNo)
                }
                // Closes the progress opened in recharge; the payload request opened and closes
                // its own.
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast("查询订单失败")
            }
        })

    }

    /**
     * The returned data is the order string handed unchanged to the Alipay SDK through aliPay.
     */
    override fun aliapppayInfo(orderFormNo: String) {
        view.showProgress()
        model.aliapppayInfo(orderFormNo, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                if (result.data != null) aliPay(result.data)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("生成支付宝订单失败")
                view.closeProgress()
            }
        })
    }

    /**
     * AlipayUtil calls payResult with the SDK's result map, which is wrapped in AliPayResult and
     * handled by branching on resultStatus.
     */
    fun aliPay(oderInfo: String) {
        view.showProgress()
        AlipayUtil.aliPay(view.activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: Map<String, String>) {
                view.closeProgress()
                val aliPayResult = AliPayResult(s)
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                val resultStatus = aliPayResult.getResultStatus()
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                val result = aliPayResult.getResult()

                // On success the balance is credited only in the local cache; the file's own
                // comment says the server notification decides the real outcome.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    AliPayResultS(result!!)
                    // Posted to the main thread so the balance edit, activity start and finish run
                    // there whatever thread the listener runs on.
                    view.activity.runOnUiThread(Runnable {
                        // A missing balance is created with amount 0 so the addition below has
                        // something to add to.
                        if (AccountInfoUtil.getInstance().accountModel!!.balance == null) {
                            AccountInfoUtil.getInstance().accountModel!!.balance = BalanceModel()
                            AccountInfoUtil.getInstance().accountModel!!.balance.amount = 0f
                        }
                        // Example: a cached amount of 12.5 with mPrice 30 becomes 42.5, and a null
                        // amount counts as 0f.
                        AccountInfoUtil.getInstance().accountModel!!.balance.amount = (AccountInfoUtil.getInstance().accountModel!!.balance.amount ?: 0f) + mPrice
                        // Assigns the edited model back through the accountModel property instead
                        // of relying only on the in-place change.
                        AccountInfoUtil.getInstance().accountModel = AccountInfoUtil.getInstance().accountModel!!
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        intent.putExtra("paymentresultprice", mPrice)//支付金额
                        intent.putExtra("paymentresultremark", "支付成功")//充值详情：充值成功/失败
                        view.activity.startActivity(intent)
                        // Finishing closes the recharge screen, so leaving the result screen does
                        // not return to it.
                        view.activity.finish()
                    })

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Pending status shows only a toast, with no result screen, and the recharge
                    // screen stays open.
                    view.activity.runOnUiThread(Runnable {
                        ToastUtils.showToast("支付结果确认中")
                    })
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Cancel status shows a toast and leaves the recharge screen open.
                    ToastUtils.showToast("取消支付")// 用户中途取消
                } else {
                    // Any other status opens the result screen with a failure remark and the same
                    // amount.
                    view.activity.runOnUiThread(Runnable {
                        // 其他失败
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        intent.putExtra("paymentresultprice", mPrice)//支付金额
                        intent.putExtra("paymentresultremark", "支付失败")//充值详情：充值成功/失败
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    })
                }
            }
        })
    }


    override fun wxapppayInfo(orderFormNo: String, ipaddress: String) {
        view.showProgress()
        model.wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<Map<String, String>>() {
            override fun onSuccess(result: ServiceResult<Map<String, String>>) {
                // Cast to the mutable map type that wxPay takes.
                if (result.data != null) wxPay(result.data as MutableMap<String, String>)
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("余额交易失败")
                view.closeProgress()
            }
        })
    }

    private fun wxPay(map: MutableMap<String, String>) {
        view.showProgress()
        // WechatOrderInfo builds the SDK pay request from the fields of the server's map.
        val req = WechatOrderInfo.getWeixinPayReq(map)
        WxpayUtil.weixinPay(view.activity, req, object : WxpayResultListener {

            // Called when WeChat is absent or too old to pay, so no result screen opens.
            override fun notSupport() {
                view.closeProgress()
                ToastUtils.showToast("没有安装微信,或版本太低")
            }

            // Reaching this callback is handled as success: mPrice is added to the cached balance
            // (null amount counts as 0f) and the success screen opens.
            override fun payResult(payResp: PayResp) {
                if (AccountInfoUtil.getInstance().accountModel!!.balance == null) {
                    AccountInfoUtil.getInstance().accountModel!!.balance = BalanceModel()
                }
                AccountInfoUtil.getInstance().accountModel!!.balance.amount = (AccountInfoUtil.getInstance().accountModel!!.balance.amount ?: 0f) + mPrice
                AccountInfoUtil.getInstance().accountModel = AccountInfoUtil.getInstance().accountModel!!
                val result = Intent(view.activity, PayResultActivity::class.java)
                result.putExtra("paymentresultprice", mPrice)//支付金额
                result.putExtra("paymentresultremark", "支付成功")//充值详情：充值成功/失败
                view.closeProgress()
                view.activity.startActivity(result)
                view.activity.finish()
            }

            // Any WeChat error code leads to the failure screen showing the attempted amount.
            override fun onError(errCode: Int) {
                view.closeProgress()
                val result = Intent(view.activity, PayResultActivity::class.java)
                result.putExtra("paymentresultprice", mPrice)//支付金额
                result.putExtra("paymentresultremark", "支付失败")//充值详情：充值成功/失败
                view.activity.startActivity(result)
                view.activity.finish()
            }

            // Cancel shows only a toast, keeping the user on the recharge screen.
            override fun onCancel() {
                view.closeProgress()
                ToastUtils.showToast("支付取消")
            }
        })
    }
}
