package cn.com.mivaro.oneminsport.common.appinit;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信初始化
 */
public class InitWx {

    //微信开放平台的 AppID
    public static final String appId = "WX_APP_ID_PLACEHOLDER";

    //注册后的微信 API，登录、分享和支付共用
    public static IWXAPI mWxApi;

    private final Application application;

    /**
     * Runs while the Application is being constructed, so it only keeps the reference.
     */
    public InitWx(Application application) {
        this.application = application;
    }

    /**
     * 将应用注册到微信
     */
    public void registerToWX(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, appId, false);
        mWxApi.registerApp(appId);
    }

    public static String getAppId() {
        return appId;
    }
}
