/*
 * Runs payment of an order form by one of three routes: Alipay, WeChat Pay, or account balance.
 * Each route first asks PayWayModel for server data keyed by the order form number. For Alipay the
 * returned order string goes to aliPay, and for WeChat the returned parameter map goes to wxPay,
 * which hands it to the matching SDK wrapper. Balance payment completes on the server alone. Every
 * success path shows a toast, brings MainActivity forward with CLEAR_TOP and finishes the view's
 * activity, while failures only show a toast.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.presenter

import android.content.Intent
import android.text.TextUtils
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayWayContract
import cn.com.mivaro.oneminsport.sidebar.deposit.model.PayWayModel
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
import com.tencent.mm.opensdk.modelpay.PayResp

class PayWayPresenter(val view: PayWayContract.IPayWayView) : PayWayContract.IPayWayPresenter {


    /**
     * Performs the server requests; each call takes a TaskModel whose onSuccess/onFail overrides
     * here decide the UI outcome.
     */
    val mBiz: PayWayModel = PayWayModel()

    override fun aliapppayInfo(orderFormNo: String) {
        // A success with null data is ignored silently, so the SDK is launched only when an Alipay
        // order string actually came back.
        mBiz.aliapppayInfo(orderFormNo, object : TaskModel<String>() {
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

    override fun useBalancePayment(orderFormNo: String) {
        // Charges the order from the account balance with no third-party SDK; null data in a
        // success response leaves the user on this screen with no message.
        mBiz.useBalancePayment(orderFormNo, object : TaskModel<BalancePayResultModel>() {
            override fun onSuccess(result: ServiceResult<BalancePayResultModel>) {
                if (result.data != null) {
                    ToastUtils.showToast("余额支付成功")
                    val intent = Intent(view.activity, MainActivity::class.java)
                    // If MainActivity is already in the back stack, CLEAR_TOP removes the
                    // activities above it, so the user lands on the existing screen instead of a
                    // new copy; finish() also closes this activity.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    view.activity.startActivity(intent)
                    view.activity.finish()
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("余额交易失败")
            }

        })


    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String) {
        // Besides the order number, the client IP address is sent; the returned parameter map is
        // what wxPay turns into a WeChat pay request.
        mBiz.wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<MutableMap<String, String>>() {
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
     * Holds an order form for the view; it is null until setOrderFormModel is called, and no
     * payment method here reads it.
     */
    override fun getOrderFormModel(): OrderFormModel? {
        return orderFormModel

    }

    override fun setOrderFormModel(model: OrderFormModel) {
        orderFormModel = model
    }

    private var orderFormModel: OrderFormModel? = null


    /**
     * Launches the Alipay SDK with the order string from aliapppayInfo and reacts to the result
     * map it delivers.
     */
    fun aliPay(oderInfo: String) {

        AlipayUtil.aliPay(view.activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: Map<String, String>) {


                // Parses the raw result map; only resultStatus decides the branch below.
                var aliPayResult = AliPayResult(s)
                var resultStatus = aliPayResult.resultStatus

                var result = aliPayResult.result


                // Only status "9000" counts as a completed payment and returns to MainActivity.
                // "8000" just reports that the result is being confirmed and stays on screen, and
                // every other status is shown as a cancellation.
                if (TextUtils.equals(resultStatus, "9000")) {
                    var aliPayResult = AliPayResultS(result!!)
                    // runOnUiThread keeps the toast and activity navigation on the main thread
                    // whichever thread calls payResult.
                    view.activity.runOnUiThread(Runnable {
                        ToastUtils.showToast("支付成功")
                        val intent = Intent(view.activity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    })

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    view.activity.runOnUiThread(Runnable {
                        ToastUtils.showToast("支付结果确认中")
                    })

                } else {
                    view.activity.runOnUiThread(Runnable {
                        ToastUtils.showToast("支付取消")
                    })

                }


            }
        })

    }


    private fun wxPay(data: Map<String, String>) {
        // WechatOrderInfo converts the server map into the pay request. The listener's callbacks
        // cover three failures: WeChat missing or too old, cancel, and error (errCode is not
        // shown). The fourth callback is success.
        val info = WechatOrderInfo.getWeixinPayReq(data)
        WxpayUtil.weixinPay(view.activity, info, object : WxpayResultListener {
            override fun notSupport() {
                ToastUtils.showToast("没有安装微信,或版本太低")
            }

            override fun onCancel() {
                ToastUtils.showToast("支付取消")
            }

            override fun onError(errCode: Int) {
                ToastUtils.showToast("支付错误")

            }

            override fun payResult(payResp: PayResp) {
                // Same success handling as the balance and Alipay routes: toast, return to
                // MainActivity with CLEAR_TOP, then finish.
                ToastUtils.showToast("支付成功")
                val intent = Intent(view.activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                view.activity.startActivity(intent)
                view.activity.finish()
            }

        })


    }

}
