/*
 * Drives an order payment screen: it loads an order, applies coupons, and pays by balance, Alipay
 * or WeChat Pay, sending each final outcome to PayResultActivity. Every server call goes through
 * AppointOrderModel with a TaskModel callback whose onSuccess or onFail updates the view. The last
 * loaded order and its price are cached in orderFormModel and mPrice, and the payment callbacks
 * read both to fill the result screen, so queryOrderFromById or useCoupon must succeed before a
 * payment completes. Alipay and WeChat Pay take two steps: a server call fetches the payment data,
 * then aliPay or wxPay hands it to the payment SDK.
 */
package cn.com.mivaro.oneminsport.main.appointment.presenter

import android.content.Intent
import android.text.TextUtils

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointOrderContract
import cn.com.mivaro.oneminsport.main.appointment.model.AppointOrderModel
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity
import cn.com.mivaro.oneminsport.utils.ToastUtils
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.AlipayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.WxpayResultListener
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResult
import cn.com.mivaro.oneminsport.utils.payutils.paylib.model.AliPayResultS
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.AlipayUtil
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.WxpayUtil
import cn.com.mivaro.oneminsport.utils.payutils.wechatpay.WechatOrderInfo

import com.veldavia.sports.models.balance.BalancePayResultModel
import com.veldavia.sports.models.order_form.OrderFormModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp

/**
 * All navigation goes through view.activity: a finished payment starts PayResultActivity with the
 * extras paymentresultprice and paymentresultremark, plus orderformno for SPORTS orders, then
 * finishes the current activity.
 */
class AppointOrderPresenter(val view: AppointOrderContract.IAppointOrdertView) : AppointOrderContract.IAppointOrderPresenter {

    val model = AppointOrderModel()
    /**
     * Assigned only when a server call returns non-null data; reading it earlier throws
     * UninitializedPropertyAccessException, and the success paths and getOrderFormModel read it.
     */
    private lateinit var orderFormModel: OrderFormModel
    /**
     * Price sent to the result screen; it stays 0 until an order loads, and onlyUseCoupon forces
     * it back to 0.
     */
    var mPrice: Float = 0f;

    /**
     * Shows progress, then on non-null data refreshes the whole view and caches the order and
     * price; progress closes on both success and failure, and null data leaves the cache
     * unchanged.
     */
    override fun queryOrderFromById(orderFormNo: String) {
        view.showProgress()

        model.queryOrderFromById(orderFormNo, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                if (result.data != null) {
                    view.reFreshView(result.data)
                    orderFormModel = result.data
                    mPrice = result.data.price
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("查询订单失败")
                view.closeProgress()
            }
        })
    }

    /**
     * Unlike queryOrderFromById, it shows no progress and calls only refreshPrice; uiOnly goes to
     * the model unchanged and the returned order replaces the cached one.
     */
    override fun useCoupon(orderFormNo: String, couponId: Long, uiOnly: Int) {
        model.useCoupon(orderFormNo, couponId, uiOnly, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                if (result.data != null) {
                    view.refreshPrice(result.data)
                    orderFormModel = result.data
                    mPrice = result.data.price
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("查询订单失败")
            }
        })
    }

    /**
     * Sends uiOnly as 0 and treats a successful apply as a completed payment, skipping every
     * payment channel. The result screen shows 0 whatever price the returned order holds.
     */
    override fun onlyUseCoupon(orderFormNo: String, couponId: Long) {
        model.useCoupon(orderFormNo, couponId, 0, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                if (result.data != null) {
                    orderFormModel = result.data
                    mPrice = 0.0f

                    val intent = Intent(view.activity, PayResultActivity::class.java)
                    intent.putExtra("paymentresultprice", mPrice)
                    intent.putExtra("paymentresultremark", "支付成功")
                    // Kotlin == compares string contents, so only orders whose type is exactly
                    // SPORTS pass their number to the result screen.
                    if (orderFormModel.orderType == "SPORTS") {
                        intent.putExtra("orderformno", orderFormNo)
                    }
                    view.activity.startActivity(intent)
                    view.activity.finish()
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("查询订单失败")
            }
        })
    }

    /**
     * Throws if no order has loaded yet, because the backing field is lateinit.
     */
    override fun getOrderFormModel(): OrderFormModel {
        return orderFormModel
    }

    /**
     * Fetches the Alipay order string and passes it to aliPay. The closeProgress call after it
     * runs once aliPay has already called showProgress.
     */
    override fun aliapppayInfo(orderFormNo: String) {
        view.showProgress()
        model.aliapppayInfo(orderFormNo, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                if (result.data != null) {
                    aliPay(result.data, orderFormNo)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast("生成支付宝订单失败")
            }
        })
    }

    /**
     * On success with non-null data it opens the success screen; with null data it only closes
     * progress. Failure opens the result screen marked as failed instead of showing a toast, and
     * that intent carries no order number.
     */
    override fun useBalancePayment(orderFormNo: String) {
        view.showProgress()
        model.useBalancePayment(orderFormNo, object : TaskModel<BalancePayResultModel>() {
            override fun onSuccess(result: ServiceResult<BalancePayResultModel>) {
                view.closeProgress()
                if (result.data != null) {
                    val intent = Intent(view.activity, PayResultActivity::class.java)
                    intent.putExtra("paymentresultprice", mPrice)
                    intent.putExtra("paymentresultremark", "支付成功")
                    if (orderFormModel.orderType == "SPORTS") {
                        intent.putExtra("orderformno", orderFormNo)
                    }
                    view.activity.startActivity(intent)
                    view.activity.finish()
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()

                val intent = Intent(view.activity, PayResultActivity::class.java)
                intent.putExtra("paymentresultprice", mPrice)
                intent.putExtra("paymentresultremark", "支付失败")
                view.activity.startActivity(intent)
                view.activity.finish()
            }
        })
    }

    /**
     * The order number and ipaddress go to the model, and a non-null map reply goes to wxPay.
     */
    override fun wxapppayInfo(orderFormNo: String, ipaddress: String) {
        view.showProgress()
        model.wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<Map<String, String>>() {
            override fun onSuccess(result: ServiceResult<Map<String, String>>) {
                if (result.data != null) {
                    wxPay(result.data as Map<String, String>, orderFormNo)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast("生成微信订单失败")
            }
        })
    }

    /**
     * Hands the order string to AlipayUtil and branches on resultStatus. "9000" opens the success
     * screen, "8000" and "6001" only show a toast and stay on this page, and any other value,
     * including null, opens the failure screen. TextUtils.equals accepts a null status.
     */
    fun aliPay(oderInfo: String, orderFormNo: String) {
        view.showProgress()

        AlipayUtil.aliPay(view.activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: MutableMap<String, String>) {
                view.closeProgress()

                val aliPayResult = AliPayResult(s)
                val resultStatus: String? = aliPayResult.resultStatus
                val resultText = aliPayResult.result
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    AliPayResultS(resultText!!)
                    // Starting the activity and showing toasts are posted with runOnUiThread,
                    // while closeProgress above is called directly.
                    view.activity.runOnUiThread({
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        intent.putExtra("paymentresultprice", mPrice)
                        intent.putExtra("paymentresultremark", "支付成功")
                        if (orderFormModel.orderType == "SPORTS") {
                            intent.putExtra("orderformno", orderFormNo)
                        }
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    })
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    view.activity.runOnUiThread({
                        ToastUtils.showToast("支付结果确认中")
                    })
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    view.activity.runOnUiThread({
                        ToastUtils.showToast("取消支付")
                    })
                } else {
                    // 支付失败
                    view.activity.runOnUiThread({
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
     * Converts the server map to a PayReq with WechatOrderInfo and passes it to WxpayUtil.
     */
    private fun wxPay(data: Map<String, String>, orderFormNo: String) {
        view.showProgress()

        val request: PayReq = WechatOrderInfo.getWeixinPayReq(data)

        WxpayUtil.weixinPay(view.activity, request, object : WxpayResultListener {
            // Opens the success screen, with the order number for SPORTS orders, using the cached
            // price.
            override fun payResult(payResp: PayResp) {
                view.closeProgress()

                val intent = Intent(view.activity, PayResultActivity::class.java)
                intent.putExtra("paymentresultprice", mPrice)
                intent.putExtra("paymentresultremark", "支付成功")
                if (orderFormModel.orderType == "SPORTS") {
                    intent.putExtra("orderformno", orderFormNo)
                }
                view.activity.startActivity(intent)
                view.activity.finish()
            }

            // Opens the result screen marked as failed; errCode is not passed on.
            override fun onError(errCode: Int) {
                view.closeProgress()
                val intent = Intent(view.activity, PayResultActivity::class.java)
                intent.putExtra("paymentresultprice", mPrice)
                intent.putExtra("paymentresultremark", "支付失败")
                view.activity.startActivity(intent)
                view.activity.finish()
            }

            // A cancelled payment only shows a toast, so the user stays on this page and can pay
            // again.
            override fun onCancel() {
                view.closeProgress()
                ToastUtils.showToast("支付取消")
            }

            // Called when WxpayUtil cannot use WeChat; like cancellation, it shows a toast and
            // keeps this page open.
            override fun notSupport() {
                view.closeProgress()
                ToastUtils.showToast("没有安装微信,或版本太低")
            }

        })
    }

}
