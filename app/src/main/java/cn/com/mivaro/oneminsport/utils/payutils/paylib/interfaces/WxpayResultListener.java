package cn.com.mivaro.oneminsport.utils.payutils.paylib.interfaces;

import com.tencent.mm.opensdk.modelpay.PayResp;

//微信支付结果接口
public interface WxpayResultListener {

    //支付成功
    void payResult(PayResp payResp);

    //支付失败
    void onError(int errCode);

    //用户取消
    void onCancel();

    //没有安装微信，或版本太低
    void notSupport();

}
