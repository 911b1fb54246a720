package cn.com.mivaro.oneminsport.utils.payutils.paylib.util;

import android.app.Activity;

import cn.com.mivaro.oneminsport.common.appinit.InitWx;
import cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces.WxpayResultListener;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WxpayUtil {

    //等待支付结果的监听，由 WXPayEntryActivity 收到结果后回调
    private static WxpayResultListener sResultListener;

    /**
     * Sends the pay request through the registered IWXAPI. With no WeChat app, or one too old to
     * pay, notSupport() is called and nothing is sent.
     */
    public static void weixinPay(Activity activity, PayReq req, WxpayResultListener listener) {
        IWXAPI api = InitWx.mWxApi;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), InitWx.appId, false);
            api.registerApp(InitWx.appId);
        }
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            if (listener != null) {
                listener.notSupport();
            }
            return;
        }
        sResultListener = listener;
        if (!api.sendReq(req)) {
            sResultListener = null;
            if (listener != null) {
                listener.onError(BaseResp.ErrCode.ERR_SENT_FAILED);
            }
        }
    }

    /**
     * Hands a pay response to the pending listener, once: 0 is paid, -2 is cancelled by the user,
     * any other code is an error.
     */
    public static void onPayResp(BaseResp resp) {
        WxpayResultListener listener = sResultListener;
        sResultListener = null;
        if (listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.payResult((PayResp) resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError(resp.errCode);
        }
    }
}
