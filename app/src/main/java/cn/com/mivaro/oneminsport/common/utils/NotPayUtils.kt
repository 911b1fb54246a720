/*
 * Runs the payment flow for one order: it loads the order, can re-price it or apply a coupon, then
 * pays by balance, Alipay or WeChat Pay and reports the outcome to an IPayDialogUI. Each public
 * entry shows the activity's progress indicator, sends a request through RetrofitFactory with a
 * TaskModel callback, and closes the indicator in its callbacks. The order most recently returned
 * by the server is kept in orderFormModel. Payment callbacks read that order's price, so
 * querySportsStatAndOrder, refreshPrice or onlyUseCoupon must have stored an order before any
 * payment method runs. When the loaded order holds an equity-card item, a successful payment also
 * refetches the user's equity card into AccountInfoUtil.
 */
package cn.com.mivaro.oneminsport.common.utils

import android.text.TextUtils

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.sport.view.IPayDialogUI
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
import com.veldavia.sports.resources.IOrderFormResource
import com.veldavia.sports.resources.IPaymentResource
import com.veldavia.sports.resources.ISportsResource
import com.tencent.mm.opensdk.modelpay.PayResp

/**
 * The activity provides the progress indicator and is the context handed to the Alipay and WeChat
 * helpers.
 */
class NotPayUtils(val activity: BaseActivity) {

    /**
     * Null until the first successful query or coupon call; each later successful one replaces it.
     */
    private var orderFormModel: OrderFormModel? = null
    /**
     * 订单中含有权益卡时为true，支付成功后会刷新权益卡信息
     */
    private var mustRefreshEquityCard = false

    /**
     * The private overloads build the Retrofit call and pass it, with the caller's TaskModel, to
     * RetrofitFactory.request. The public overloads of the same names add the progress and UI
     * handling.
     */
    private fun querySportsStatAndOrder(orderFormNo: String, taskModel: TaskModel<SportsStatAndOrderModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java)
                .querySportsStatAndOrder(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * uiOnly is forwarded unchanged: refreshPrice passes 1 and onlyUseCoupon passes 0.
     */
    private fun useCoupon(orderFormNo: String, couponId: Long,uiOnly: Int, taskModel: TaskModel<OrderFormModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IOrderFormResource::class.java)
                .useCoupon(orderFormNo,couponId,uiOnly)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * 获取支付宝支付所需的订单信息
     */
    private fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java)
                .aliapppayInfo(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * 只触发余额支付
     */
    private fun useBalancePayment(orderFormNo: String, taskModel: TaskModel<BalancePayResultModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IOrderFormResource::class.java)
                .useBalancePayment(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    /**
     * 获取微信支付信息
     */
    private fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<Map<String, String>>) {
        // Besides the order number and the caller-supplied IP address, the request carries the
        // WeChat app id from InitWx.
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java)
                .newWxApppayInfo(orderFormNo,ipaddress, InitWx.appId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }


    /**
     * Throws NullPointerException if called before any query or coupon call has stored an order.
     */
    fun getOrderFormModel() = orderFormModel!!

    /**
     * 查询订单，解析订单
     * @param afterSuccess 查询成功后的回调
     */
    fun querySportsStatAndOrder(orderFormNo: String, afterSuccess: (SportsStatAndOrderModel) -> Unit) {
        // Progress closes in both callbacks. If the result has no data, afterSuccess is skipped
        // but the indicator still closes.
        activity.showProgress()
        querySportsStatAndOrder(orderFormNo, object : TaskModel<SportsStatAndOrderModel>() {
            override fun onSuccess(result: ServiceResult<SportsStatAndOrderModel>) {
                result.data?.apply {
                    orderFormModel = orderForm
                    // A goods item whose goodsType is "EQUITY_CARD" sets the flag that the
                    // payment-success paths check before refreshing the equity card.
                    orderFormModel!!.goods.forEach {
                        if(it.goodsType == "EQUITY_CARD"){
                            mustRefreshEquityCard = true
                            return@forEach
                        }
                    }
                    // afterSuccess gets the whole stat-and-order result after orderFormModel has
                    // been updated, so the callback can already call getOrderFormModel.
                    afterSuccess(this)
                }
                activity.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                activity.closeProgress()
            }
        })
    }

    /**
     * 按优惠卷重新获取订单价格
     */
    fun refreshPrice(orderFormNo: String,couponId:Long, afterSuccess:(OrderFormModel) -> Unit){
        activity.showProgress()
        // Passes uiOnly 1. The returned order replaces orderFormModel, so later payment results
        // report its price. On failure only a fixed toast appears and the stored order stays as it
        // was.
        useCoupon(orderFormNo,couponId,1,object :TaskModel<OrderFormModel>(){
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                activity.closeProgress()
                result.data?.apply {
                    orderFormModel = this
                    afterSuccess(this)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("\u67e5\u8be2\u8ba2\u5355\u5931\u8d25")
                activity.closeProgress()
            }

        })
    }

    /**
     * 使用优惠券，uiOnly传0
     */
    fun onlyUseCoupon(orderFormNo: String,couponId:Long,afterSuccess:(OrderFormModel) -> Unit){
        activity.showProgress()
        // Same flow as refreshPrice but with uiOnly 0, and the same fixed toast on failure.
        useCoupon(orderFormNo,couponId,0,object :TaskModel<OrderFormModel>(){
            override fun onSuccess(result: ServiceResult<OrderFormModel>) {
                activity.closeProgress()
                result.data?.apply {
                    orderFormModel = this
                    afterSuccess(this)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast("\u67e5\u8be2\u8ba2\u5355\u5931\u8d25")
                activity.closeProgress()
            }

        })
    }


    /**
     * 刷新权益卡信息
     */
    private fun refreshEquityCardInfo(){
        // Looks up the equity card by the current user id. Its failure callback does nothing.
        val observable = RetrofitFactory.getInstance().getResource(IEquityCardResource::class.java)
                .findMyEquityCard(AccountInfoUtil.getInstance().getUserId())
        RetrofitFactory.getInstance().request<UserEquityCardModel>(observable,object : TaskModel<UserEquityCardModel>(){
            override fun onSuccess(result: ServiceResult<UserEquityCardModel>) {
                result.data?.apply {
                    // accountModel!! throws if no account model is loaded when the response
                    // arrives.
                    AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel = this
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }

        })
    }


    /**
     * 支付宝支付
     */
    fun aliapppayInfo(orderFormNo: String, payDialogUI: IPayDialogUI) {
        activity.showProgress()
        aliapppayInfo(orderFormNo, object : TaskModel<String>() {
            override fun onSuccess(result: ServiceResult<String>) {
                // The server's data is the Alipay order string, which goes straight to aliPay;
                // aliPay shows progress again before this callback closes the indicator shown
                // here.
                result.data?.apply { aliPay(this, orderFormNo, payDialogUI) }
                activity.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                activity.closeProgress()
                ToastUtils.showToast("\u751f\u6210\u652f\u4ed8\u5b9d\u8ba2\u5355\u5931\u8d25")
            }
        })
    }

    /**
     * 只触发余额支付
     */
    fun useBalancePayment(orderFormNo: String, payDialogUI: IPayDialogUI) {
        activity.showProgress()
        useBalancePayment(orderFormNo, object : TaskModel<BalancePayResultModel>() {
            override fun onSuccess(result: ServiceResult<BalancePayResultModel>) {
                activity.closeProgress()
                result.data?.apply {
                    // Any non-null result counts as success and reports the stored order's price.
                    // The equity card is refreshed only if the loaded order contained one.
                    payDialogUI.afterPaySuccess(orderFormNo, orderFormModel!!.price)
                    if(mustRefreshEquityCard){
                        refreshEquityCardInfo()
                    }
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                activity.closeProgress()
                // The failure report also reads the stored price, so orderFormModel must be set
                // here too.
                payDialogUI.onPayFailed(orderFormNo, orderFormModel!!.price)
            }
        })
    }

    /**
     * 微信支付
     */
    fun wxapppayInfo(orderFormNo: String, ipaddress: String, payDialogUI: IPayDialogUI) {
        activity.showProgress()
        wxapppayInfo(orderFormNo, ipaddress, object : TaskModel<Map<String, String>>() {
            override fun onSuccess(result: ServiceResult<Map<String, String>>) {
                result.data?.apply {
                    // The key-value map from the server is handed to wxPay, which builds the
                    // WeChat request from it.
                    wxPay(this, orderFormNo, payDialogUI)
                }
                activity.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                activity.closeProgress()
                ToastUtils.showToast("\u751f\u6210\u5fae\u4fe1\u8ba2\u5355\u5931\u8d25")
            }
        })
    }


    /**
     * 支付宝支付相关
     */
    fun aliPay(oderInfo: String, orderFormNo: String, payDialogUI: IPayDialogUI) {
        activity.showProgress()
        // AlipayUtil performs the payment and returns a raw result map, which AliPayResult parses
        // into resultStatus and result.
        AlipayUtil.aliPay(activity, oderInfo, object : AlipayResultListener {
            override fun payResult(s: Map<String, String>) {
                activity.closeProgress()
                val aliPayResult = AliPayResult(s)
                val resultStatus = aliPayResult.resultStatus
                val result = aliPayResult.result
                // "9000" is the only success path. "8000" and "6001" each only show a toast
                // without telling the dialog. Any other status goes to onPayFailed, and so does a
                // null one, since TextUtils.equals(null, "9000") is false.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // result!! throws if a "9000" status arrives without a result string.
                    AliPayResultS(result!!)
                    // runOnUiThread posts the dialog and toast calls to the main thread, whichever
                    // thread delivered the result.
                    activity.runOnUiThread {
                        payDialogUI.afterPaySuccess(orderFormNo, orderFormModel!!.price)
                        if(mustRefreshEquityCard){
                            refreshEquityCardInfo()
                        }
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    activity.runOnUiThread { ToastUtils.showToast("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d") }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    activity.runOnUiThread { ToastUtils.showToast("\u53d6\u6d88\u652f\u4ed8") }
                } else {
                    activity.runOnUiThread { payDialogUI.onPayFailed(orderFormNo, orderFormModel!!.price) }
                }
            }
        })
    }


    /**
     * 微信支付相关
     */
    private fun wxPay(data: Map<String, String>, orderFormNo: String, payDialogUI: IPayDialogUI) {
        activity.showProgress()
        // WechatOrderInfo turns the server's key-value map into the request object passed to
        // WxpayUtil.
        val weixinPayReq = WechatOrderInfo.getWeixinPayReq(data)
        WxpayUtil.weixinPay(activity, weixinPayReq, object : WxpayResultListener {
            // Any payResult delivery leads to afterPaySuccess with the stored price, plus an
            // equity-card refresh when the flag is set. onError reports failure, while onCancel
            // and notSupport only close progress and show a toast.
            override fun payResult(payResp: PayResp) {
                activity.closeProgress()
                payDialogUI.afterPaySuccess(orderFormNo, orderFormModel!!.price)
                if(mustRefreshEquityCard){
                    refreshEquityCardInfo()
                }
            }

            override fun onError(errCode: Int) {
                activity.closeProgress()
                payDialogUI.onPayFailed(orderFormNo, orderFormModel!!.price)
            }

            override fun onCancel() {
                activity.closeProgress()
                ToastUtils.showToast("\u652f\u4ed8\u53d6\u6d88")
            }

            override fun notSupport() {
                activity.closeProgress()
                ToastUtils.showToast("\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1,\u6216\u7248\u672c\u592a\u4f4e")
            }
        })
    }

}
