/*
 * Screen that receives WeChat's callback intent, lets the app-wide IWXAPI parse it, and forwards a
 * pay response to WxpayUtil.onPayResp before closing. Both a fresh start and a reused instance go
 * through handleIntent, and each callback ends in finish().
 */
package cn.com.mivaro.oneminsport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.mivaro.oneminsport.common.appinit.InitWx;
import cn.com.mivaro.oneminsport.utils.payutils.paylib.util.WxpayUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调：把支付结果交给 WxpayUtil 等待中的监听，然后关闭
 */
public class WXPayHandlerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the API already registered at app start. handleIntent routes the parsed message
        // back to onReq or onResp on this activity.
        api = InitWx.mWxApi;
        // Without the registered API no result can be read, so the screen just closes.
        if (api == null || !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see the latest callback rather than the
        // first one.
        setIntent(intent);
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled here; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach WxpayUtil; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxpayUtil.onPayResp(resp);
        }
        finish();
    }
}
