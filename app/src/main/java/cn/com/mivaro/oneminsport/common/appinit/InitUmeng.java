package cn.com.mivaro.oneminsport.common.appinit;

import android.app.Application;

import com.umeng.message.UmengMessageHandler;

/**
 * 友盟初始化（推送、分享、统计）
 */
public class InitUmeng {

    //推送设备 token；推送注册成功前为空，为空时不上传（PresenterMap.uploadDeviceInfo）
    public static String pushToken = "";

    private final Application application;

    //自定义推送消息的处理者
    private UmengMessageHandler messageHandler;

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
     * 推送初始化：保存自定义消息的处理者。
     * The push service gives this app no device registration, so pushToken stays empty.
     */
    public void intUmengPush(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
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
