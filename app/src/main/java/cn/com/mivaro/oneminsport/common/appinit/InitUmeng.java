/*
 * Keeps the Application and sets up Umeng push; of the four setup methods only intUmengPush has a
 * body. It gives PushAgent the message handler and then registers the device. The register
 * callback later stores the token in the static pushToken, so readers need no instance.
 */
package cn.com.mivaro.oneminsport.common.appinit;

import android.app.Application;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;

/**
 * 友盟初始化（推送、分享、统计）
 */
public class InitUmeng {

    //推送设备 token；推送注册成功前为空，为空时不上传（PresenterMap.uploadDeviceInfo）
    public static String pushToken = "";

    /**
     * Kept for PushAgent.getInstance when intUmengPush runs.
     */
    private final Application application;

    /**
     * Runs while the Application is being constructed, so it only keeps the reference.
     */
    public InitUmeng(Application application) {
        this.application = application;
    }

    /**
     * 预初始化
     */
    public void umentPreInit() {
    }

    /**
     * 推送初始化：设置自定义消息的处理者并注册设备，注册成功后保存设备 token
     */
    public void intUmengPush(UmengMessageHandler messageHandler) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Runs when registration answers, which can be after intUmengPush has returned;
                // each success replaces the stored token.
                pushToken = deviceToken;
            }

            @Override
            public void onFailure(String code, String message) {
                // 注册失败时 pushToken 保持为空，不上传设备信息
                Log.e("InitUmeng", "push register failed: " + code + " " + message);
            }
        });
    }

    /**
     * 分享初始化（微信、朋友圈、QQ、QQ空间、新浪微博）
     */
    public void initShare() {
    }

    /**
     * 友盟基础组件初始化
     */
    public void initUMConfigure() {
    }
}
