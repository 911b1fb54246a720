/*
 * Drives an order-payment screen: it loads an order, reprices it with a coupon and an equity card,
 * and pays it by balance, Alipay or WeChat Pay. Each server call goes through SportsOrderBiz with
 * a TaskModel callback. The callback updates the shared orderFormModel and then tells the view
 * through progress, refresh and toast calls. The payment callbacks read orderFormModel for the
 * price and order type, so querySportsStatAndOrder, a coupon call or setOrderFromModel must run
 * first. Payment outcomes open PayResultActivity and finish the current activity, and a success
 * can also reload the user's equity cards.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import android.content.Intent
import android.text.TextUtils

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.utils.NotPayUtils
import cn.com.mivaro.oneminsport.main.sport.contract.SportsOrderContract
import cn.com.mivaro.oneminsport.main.sport.model.SportsOrderBiz
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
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
import com.veldavia.sports.models.sports.SportsStatAndOrderModel
import com.veldavia.sports.models.login.UserEquityCardModel
import com.veldavia.sports.resources.IEquityCardResource
import com.tencent.mm.opensdk.modelpay.PayResp

/**
 * Keeps the view for its whole life and uses view.activity inside the payment callbacks for
 * Intents, SDK launches and UI-thread posts.
 */
class SportsOrderPresenter(val view: SportsOrderContract.ISportsOrderView) : SportsOrderContract.ISportsOrderPresent {

    private val mBiz: SportsOrderBiz = SportsOrderBiz()
    private val payUtils: NotPayUtils = NotPayUtils(view.activity)
    /**
     * Set by querySportsStatAndOrder, both coupon calls and setOrderFromModel. getOrderFormModel
     * and every payment result path read it. Kotlin throws UninitializedPropertyAccessException on
     * a read that comes before the first assignment.
     */
    private lateinit var orderFormModel: OrderFormModel
    /**
     * When true, the success paths of balance, Alipay and WeChat payment end with
     * refreshEquityCardInfo. Failures, cancellations and pending results never trigger it.
     */
    private var mustRefresEquity: Boolean = false

    fun setMustRefresEquity(flag: Boolean) {
        mustRefresEquity = flag
    }

    override fun querySportsStatAndOrder(orderFormNo: String) {
        view.showProgress()
        // Progress closes on both outcomes. When data is null, the stored model and the view are
        // left as they were.
        mBiz.querySportsStatAndOrder(orderFormNo, object : TaskModel<SportsStatAndOrderModel>() {
            override fun onSuccess(result: ServiceResult<SportsStatAndOrderModel>) {
                if (result.data != null) {
                    // Keeps only the order part of the combined response, because the payment
                    // paths read its price and type.
                    orderFormModel = result.data.orderForm
                    view.refreshView(result.data)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })

    }

    /**
     * Differs from onlyUseCouponAndEquityCard only in two ways: it passes 1 instead of 0 as the
     * fourth argument, and it hands the result to view.refreshPrice instead of a caller callback.
     */
    override fun refreshPrice(orderFormNo: String, couponId: Long, equityCardId: Long) {
        view.showProgress()
        mBiz.useCouponAndEquityCard(orderFormNo, couponId, equityCardId, 1, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                view.closeProgress()
                if (result.data != null) {
                    // The view is refreshed before the stored model is replaced. Both get the same
                    // object, so the order of these two lines has no effect on later reads.
                    view.refreshPrice(result.data)
                    orderFormModel = result.data
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                // The server message in msg is dropped, and a fixed toast is shown instead.
                ToastUtils.showToast("查询订单失败")
                view.closeProgress()
            }
        })
    }

    /**
     * afterSuccess runs only when the call succeeds with non-null data, and it receives the model
     * just stored. On failure or null data it never runs, so callers cannot depend on it to
     * continue their flow.
     */
    override fun onlyUseCouponAndEquityCard(orderFormNo: String, couponId: Long, equityCardId: Long, afterSuccess: (OrderFormModel) -> Unit) {
        view.showProgress()
        mBiz.useCouponAndEquityCard(orderFormNo, couponId, equityCardId, 0, object : TaskModel<OrderFormModel>() {
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                view.closeProgress()
                if (result.data != null) {
                    orderFormModel = result.data
                    afterSuccess.invoke(orderFormModel)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("查询订单失败")
                view.closeProgress()
            }
        })
    }

    /**
     * Returns whatever the last query, coupon call or setter stored, and throws if none has run
     * yet.
     */
    override fun getOrderFormModel():OrderFormModel{
        return orderFormModel
    }

    /**
     * Lets a caller provide the order directly, so the payment methods can run without querying
     * the server first.
     */
    fun setOrderFromModel(orderFromModel: OrderFormModel) {
        this.orderFormModel = orderFromModel
    }

    override fun aliapppayInfo(orderFormNo: String) {
        view.showProgress()
        // The server returns the Alipay order string, which is passed straight to aliPay. aliPay
        // calls showProgress itself before this callback closes progress.
        mBiz.aliapppayInfo(orderFormNo, object : TaskModel<String>() {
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

    override fun useBalancePayment(orderFormNo: String) {
        view.showProgress()
        // A success with null data only closes progress and shows no result screen.
        mBiz.useBalancePayment(orderFormNo, object : TaskModel<BalancePayResultModel>() {
            override fun onSuccess(result: ServiceResult<BalancePayResultModel>) {
                view.closeProgress()
                if (result.data != null) {
                    val intent = Intent(view.activity, PayResultActivity::class.java)
                    // On success the result screen gets the price and a success remark, plus the
                    // order number only when orderType is "SPORTS".
                    val price = orderFormModel.price
                    intent.putExtra("paymentresultprice", price)
                    intent.putExtra("paymentresultremark", "支付成功")
                    if (orderFormModel.orderType == "SPORTS") {
                        intent.putExtra("orderformno", orderFormNo)
                    }
                    view.activity.startActivity(intent)
                    view.activity.finish()
                    // This runs after finish() has been requested. The refresh only writes to
                    // AccountInfoUtil, so it does not need the finishing activity.
                    if (mustRefresEquity) {
                        refreshEquityCardInfo()
                    }
                }
            }

            // Any failure, whatever its exceptionCode, opens the result screen with the price and
            // a failure remark. The order number is never passed here.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                val intent = Intent(view.activity, PayResultActivity::class.java)
                val price = orderFormModel.price
                intent.putExtra("paymentresultprice", price)
                intent.putExtra("paymentresultremark", "支付失败")
                view.activity.startActivity(intent)
                view.activity.finish()
            }
        })
    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String) {
        view.showProgress()
        // The server's key/value map becomes the WeChat pay request inside wxPay.
        mBiz.wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<Map<String, String>>() {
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
     * Launches the Alipay SDK with the signed order string and maps its result status to a screen
     * or a toast. The result-screen and toast work is posted through runOnUiThread, which runs at
     * once when already on the main thread and is queued otherwise.
     */
    fun aliPay(oderInfo: String, orderFormNo: String) {
        view.showProgress()
        AlipayUtil.aliPay(view.activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: Map<String, String>) {
                view.closeProgress()
                // AliPayResult reads the resultStatus and result fields out of the raw map that
                // the SDK returns.
                val result = AliPayResult(s)
                val resultStatus = result.resultStatus
                val resultInfo = result.result
                // 9000: paid, 8000: result pending confirmation, 6001: cancelled, anything else: failed
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (resultInfo == null) {
                        throw NullPointerException()
                    }
                    AliPayResultS(resultInfo)
                    view.activity.runOnUiThread {
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        val price = orderFormModel.price
                        intent.putExtra("paymentresultprice", price)
                        intent.putExtra("paymentresultremark", "支付成功")
                        if (orderFormModel.orderType == "SPORTS") {
                            intent.putExtra("orderformno", orderFormNo)
                        }
                        view.activity.startActivity(intent)
                        view.activity.finish()
                        if (mustRefresEquity) {
                            refreshEquityCardInfo()
                        }
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    view.activity.runOnUiThread { ToastUtils.showToast("支付结果确认中") }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    view.activity.runOnUiThread { ToastUtils.showToast("取消支付") }

                } else {
                    view.activity.runOnUiThread {
                        val intent = Intent(view.activity, PayResultActivity::class.java)
                        val price = orderFormModel.price
                        intent.putExtra("paymentresultprice", price)
                        intent.putExtra("paymentresultremark", "支付失败")
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    }

                }
            }
        })
    }

    /**
     * Builds the WeChat pay request from the server map and launches it. Only payResult and
     * onError leave the screen. Cancel and not-installed cases just toast and keep the activity
     * open, so the user can retry.
     */
    private fun wxPay(dataMap: Map<String, String>, orderFormNo: String) {
        view.showProgress()
        val payReq = WechatOrderInfo.getWeixinPayReq(dataMap)
        WxpayUtil.weixinPay(view.activity, payReq, object : WxpayResultListener {
            // Every payResult call opens the success screen with the same extras as a balance
            // success. The PayResp fields are not read here.
            override fun payResult(payResp: PayResp) {
                view.closeProgress()
                val intent = Intent(view.activity, PayResultActivity::class.java)
                val price = orderFormModel.price
                intent.putExtra("paymentresultprice", price)
                intent.putExtra("paymentresultremark", "支付成功")
                if (orderFormModel.orderType == "SPORTS") {
                    intent.putExtra("orderformno", orderFormNo)
                }
                view.activity.startActivity(intent)
                view.activity.finish()
                if (mustRefresEquity) {
                    refreshEquityCardInfo()
                }
            }

            // error_code is not shown to the user. Each error opens the failure screen with the
            // price only.
            override fun onError(error_code: Int) {
                view.closeProgress()
                val intent = Intent(view.activity, PayResultActivity::class.java)
                val price = orderFormModel.price
                intent.putExtra("paymentresultprice", price)
                intent.putExtra("paymentresultremark", "支付失败")
                view.activity.startActivity(intent)
                view.activity.finish()
            }

            override fun onCancel() {
                view.closeProgress()
                ToastUtils.showToast("支付取消")
            }

            override fun notSupport() {
                view.closeProgress()
                ToastUtils.showToast("没有安装微信,或版本太低")
            }

        })
    }

    /**
     * Internal so other classes in the module can trigger a reload. It fetches the equity cards
     * for the current userId and stores them on the cached account model.
     */
    internal fun refreshEquityCardInfo() {
        val observable = RetrofitFactory.getInstance().getResource(IEquityCardResource::class.java).findMyEquityCard(AccountInfoUtil.getInstance().userId)
        RetrofitFactory.getInstance().request(observable, object : TaskModel<UserEquityCardModel>() {
            override fun onSuccess(result: ServiceResult<UserEquityCardModel>) {
                if (result.data != null) {
                    // The !! throws NullPointerException if accountModel is null when the response
                    // arrives.
                    AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel = result.data
                }

            }

            // Failures are silently ignored, so the previously cached card data stays in place.
            override fun onFail(exceptionCode: String, msg: String) {

            }

        })
    }
}
