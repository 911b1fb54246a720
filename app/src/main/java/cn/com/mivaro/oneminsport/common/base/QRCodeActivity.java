/*
 * Base for screens that open the scanner screen QRcodeActivity and act on what it reads. Every
 * instance registers a receiver for the four scan actions in onCreate. Starting the scanner
 * records the starting instance in a static weak reference, and only that instance acts on the
 * next broadcast. dealQRCodeResult turns the action and its extras into a new screen: sport, door
 * opening, a web page, or whatever JupiterUriHandler maps a jupiter link to. onDestroy unregisters
 * the receiver and gives up ownership if this instance still holds it.
 */
package cn.com.mivaro.oneminsport.common.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler;
import cn.com.mivaro.oneminsport.main.mainmap.view.OpenDoorActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.QRcodeActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;

/**
 * 可以启动扫码页的 Activity 基类：接收扫码结果的广播并跳转到对应页面。
 * Several such screens can be alive at once (首页 → 门店 → 预约); only the one that started the
 * scanner last handles the result.
 */
public class QRCodeActivity extends BaseActivity {

    //最后启动扫码页的页面
    private static WeakReference<QRCodeActivity> sScanOwner;

    private final String name;

    /**
     * Every live instance gets the broadcast; the owner check below decides which one handles it.
     */
    private final BroadcastReceiver qrCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (sScanOwner == null || sScanOwner.get() != QRCodeActivity.this) {
                return;
            }
            // Cleared before dispatch so a repeated broadcast is ignored; the scanner must be
            // started again to set a new owner.
            sScanOwner = null;
            dealQRCodeResult(intent);
        }
    };

    public QRCodeActivity(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the screen: it is stopped while the scanner is on top.
        IntentFilter filter = new IntentFilter();
        filter.addAction(QRcodeActivity.QRCODE_SPORT);
        filter.addAction(QRcodeActivity.QRCODE_OPEN_DOOR);
        filter.addAction(QRcodeActivity.QRCODE_HTTP);
        filter.addAction(QRcodeActivity.QRCODE_JUPITER);
        registerReceiver(qrCodeReceiver, filter);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity goes through this method with request code -1, so plain
        // startActivity calls are caught too.
        ComponentName component = intent.getComponent();
        // Only explicit intents naming the scanner class set the owner; an implicit intent has no
        // component.
        if (component != null && QRcodeActivity.class.getName().equals(component.getClassName())) {
            // Weak so the static field keeps no destroyed screen alive.
            sScanOwner = new WeakReference<>(this);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 根据扫码结果跳转：运动、开门、网页、jupiter:// 页面
     */
    private void dealQRCodeResult(Intent data) {
        String action = data.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case QRcodeActivity.QRCODE_SPORT: {
                Intent intent = new Intent(this, SportActivity.class);
                // A missing device number is passed on as an empty string.
                intent.putExtra("deviceno", nonNull(data.getStringExtra("deviceno")));
                startActivity(intent);
                break;
            }
            case QRcodeActivity.QRCODE_OPEN_DOOR: {
                Intent intent = new Intent(this, OpenDoorActivity.class);
                intent.putExtra("deviceno", nonNull(data.getStringExtra("deviceno")));
                startActivity(intent);
                break;
            }
            case QRcodeActivity.QRCODE_HTTP: {
                Intent intent = new Intent(this, MarketingDetailActivity.class);
                intent.putExtra("web_url", data.getStringExtra("url"));
                startActivity(intent);
                break;
            }
            case QRcodeActivity.QRCODE_JUPITER: {
                String url = data.getStringExtra("url");
                if (url != null) {
                    Intent intent = JupiterUriHandler.INSTANCE.parseUri(this, url);
                    // A link the handler cannot map gives null and is dropped.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(qrCodeReceiver);
        // Only the owner clears the field, so closing another screen leaves a pending scan's owner
        // in place.
        if (sScanOwner != null && sScanOwner.get() == this) {
            sScanOwner = null;
        }
        super.onDestroy();
    }
}
