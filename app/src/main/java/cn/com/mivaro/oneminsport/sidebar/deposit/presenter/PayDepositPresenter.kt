/*
 * Runs the deposit-upgrade payment flow for a view. upgradeDepositLevel asks the model for an
 * upgrade order, records its fee in mPrice, and passes the order number to wxapppayInfo or
 * aliapppayInfo. Those fetch payment data for WeChat Pay or Alipay and hand it to wxPay or aliPay.
 * On a successful payment, checkDeposit refreshes the deposit on the cached account, and
 * PayResultActivity opens with mPrice and a remark while the current activity finishes. Failures
 * in loading levels, upgrading or checking the deposit are ignored, while failures in creating a
 * payment order show a toast.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.presenter

import android.content.Intent
import android.text.TextUtils

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayDepositContract
import cn.com.mivaro.oneminsport.sidebar.deposit.model.PayDepositModel
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.IPUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.AlipayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.WxpayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.AlipayUtil
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.WxpayUtil
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResult
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResultS
import cn.com.mivaro.oneminsport.utils.payutils.wechatpay.WechatOrderInfo

import com.veldavia.sports.models.deposit.DepositLevelModel
import com.veldavia.sports.models.deposit.DepositModel
import com.tencent.mm.opensdk.modelpay.PayResp

class PayDepositPresenter(val view: PayDepositContract.IPayDepositView) : PayDepositContract.IPayDepositPresenter {
    private val model: PayDepositModel
    /**
     * Stays empty until queryDepositLevels succeeds, so getDepositLevelModels returns an empty
     * list before then.
     */
    private var depositLevelModels: List<DepositLevelModel> = emptyList()
    /**
     * Starts as a default instance and is replaced by the server's result after each successful
     * upgradeDepositLevel.
     */
    var depositModel: DepositModel
    /**
     * Price sent to the result screen. It is 99 until an upgrade order returns, then takes that
     * level's fee, so a fee of 199 is shown as 199.0.
     */
    private var mPrice = 99f

    /**
     * Each read runs model.initData again before returning imgList.
     */
    override val data: List<Any>
        get() {
            model.initData()
            return model.imgList
        }

    init {
        model = PayDepositModel()
        depositModel = DepositModel()
    }

    /**
     * If the call succeeds with null data, neither the cached list nor the view changes.
     */
    override fun queryDepositLevels() {
        model.queryDepositLevels(object : TaskModel<MutableList<DepositLevelModel>>() {
            override fun onSuccess(result: ServiceResult<MutableList<DepositLevelModel>>) {
                if (result.data != null) {
                    val data = result.data as List<DepositLevelModel>
                    depositLevelModels = data
                    view.reFreshView(data)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

    override fun getDepositLevelModels(): List<DepositLevelModel> {
        return depositLevelModels
    }

    /**
     * payWay 0 pays by WeChat using the device IP and 1 pays by Alipay. Any other value only
     * updates mPrice and depositModel without starting a payment.
     */
    override fun upgradeDepositLevel(userId: Long, newLevelId: Int, payWay: Int) {
        model.upgradeDepositLevel(userId, newLevelId, object : TaskModel<DepositModel>() {
            override fun onSuccess(result: ServiceResult<DepositModel>) {
                if (result.data != null) {
                    // Set before payment starts, so every result screen opened later by this order
                    // shows this fee.
                    mPrice = result.data!!.depositLevel.fee.toFloat()
                    when (payWay) {
                        0 -> wxapppayInfo(result.data!!.orderFormNo, IPUtils.getIP(view.activity)!!)
                        1 -> aliapppayInfo(result.data!!.orderFormNo)
                        else -> {
                        }
                    }
                    depositModel = result.data!!
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

    /**
     * Requests the order string for orderFormNo and passes it to aliPay. A success with null data
     * does nothing.
     */
    override fun aliapppayInfo(orderFormNo: String) {
        model.aliapppayInfo(orderFormNo, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                if (result.data != null) {
                    aliPay(result.data)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("生成支付宝订单失败")
            }
        })
    }

    /**
     * The result listener's UI work is posted through runOnUiThread. Status 9000 counts as
     * success, 8000 and 6001 only show toasts and keep the screen open, and every other status is
     * treated as a failed payment.
     */
    fun aliPay(oderInfo: String) {
        AlipayUtil.aliPay(view.activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: Map<String, String>) {
                val result = AliPayResult(s)
                val resultStatus = result.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    val resultInfo = result.result
                    if (resultInfo == null) {
                        throw NullPointerException()
                    }
                    val aliPayResultS = AliPayResultS(resultInfo);
                    // Refreshes the stored deposit alongside opening the result screen. It does
                    // not wait for that refresh to finish.
                    checkDeposit(AccountInfoUtil.getInstance().userId)
                    view.activity.runOnUiThread(Runnable {
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        // The success and failure branches send the same price and differ only in
                        // the remark text.
                        intent.putExtra("paymentresultprice", mPrice)
                        intent.putExtra("paymentresultremark", "支付成功")
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    })
                } else if (TextUtils.equals(resultStatus, "8000")) {// 判断resultStatus 为8000则代表支付结果确认中
                    view.activity.runOnUiThread(Runnable { ToastUtils.showToast("支付结果确认中") })
                } else if (TextUtils.equals(resultStatus, "6001")) {// 用户自己取消
                    view.activity.runOnUiThread(Runnable { ToastUtils.showToast("支付取消") })
                } else {
                    // 其他情况
                    view.activity.runOnUiThread(Runnable {
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        intent.putExtra("paymentresultprice", mPrice)
                        intent.putExtra("paymentresultremark", "支付失败")
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    })
                }
            }
        })
    }

    /**
     * Sends the order number and the given IP address. The returned key-value map becomes a WeChat
     * pay request in wxPay.
     */
    override fun wxapppayInfo(orderFormNo: String, ipaddress: String) {
        model.wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<MutableMap<String, String>>() {
            override fun onSuccess(result: ServiceResult<MutableMap<String, String>>) {
                if (result.data != null) {
                    wxPay(result.data as Map<String, String>)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("余额交易失败")
            }
        })
    }

    /**
     * Unlike aliPay, these callbacks start activities and show toasts directly, without
     * runOnUiThread.
     */
    private fun wxPay(data: Map<String, String>) {
        val weixinPayReq = WechatOrderInfo.getWeixinPayReq(data)
        WxpayUtil.weixinPay(view.activity, weixinPayReq, object : WxpayResultListener {
            override fun payResult(payResp: PayResp) {
                // The deposit is refreshed only on success. onError opens the failure result with
                // the same mPrice, and onCancel and notSupport only show toasts.
                checkDeposit(AccountInfoUtil.getInstance().userId)
                //支付成功
                val intent = Intent(view.activity, PayResultActivity::class.java)
                intent.putExtra("paymentresultprice", mPrice)
                intent.putExtra("paymentresultremark", "支付成功")
                view.activity.startActivity(intent)
                view.activity.finish()
            }

            override fun onError(errCode: Int) {
                //支付出错
                val intent = Intent(view.activity, PayResultActivity::class.java)
                intent.putExtra("paymentresultprice", mPrice)
                intent.putExtra("paymentresultremark", "支付失败")
                view.activity.startActivity(intent)
                view.activity.finish()
            }

            override fun onCancel() {
                //支付取消
                ToastUtils.showToast("支付取消")
            }

            override fun notSupport() {
                //没有安装微信,或版本太低
                ToastUtils.showToast("没有安装微信,或版本太低")
            }
        })
    }

    /**
     * Writes the server's deposit onto the cached account only when the server returns data and an
     * account is loaded. Otherwise nothing changes.
     */
    override fun checkDeposit(userId: Long) {
        model.checkDeposit(userId, object : TaskModel<DepositModel>() {
            override fun onSuccess(result: ServiceResult<DepositModel>) {
                if (result.data != null && AccountInfoUtil.getInstance().accountModel != null) {
                    val accountModel = AccountInfoUtil.getInstance().accountModel
                            ?: throw NullPointerException()
                    // Changes the shared account object in place, so every holder of this
                    // AccountInfoUtil instance sees the new deposit.
                    accountModel.deposit = result.data
                    AccountInfoUtil.getInstance().accountModel = AccountInfoUtil.getInstance().accountModel
                            ?: throw NullPointerException()
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

}
