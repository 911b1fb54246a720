/*
 * Portrait, title-less QR scanner built on BaseCaptureActivity. It supplies the preview
 * SurfaceView and hands the camera manager to the scanning overlay on each resume. It also offers
 * torch and cancel buttons. Each decoded result is first handled on the IO scheduler, which beeps
 * and expands t.cn short links through ShortTenUtils. The result is then classified on the main
 * thread and broadcast under one of the companion action strings before the activity finishes, so
 * listeners get the scan through a broadcast rather than an activity result.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceView
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout

import cn.com.mivaro.omsresource.ShortTenUtils
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils

import com.google.zxing.Result
import com.google.zxing.client.android.AutoScannerView
import com.google.zxing.client.android.BaseCaptureActivity

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QRcodeActivity : BaseCaptureActivity() {

    private var m_Camera: Camera? = null
    /**
     * Torch toggle state, flipped on every tap of btn_light.
     */
    var isOpen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_qr_code)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.btn_light).setOnClickListener {
            // The value passed to lightSwitch1 is always the inverse of the new isOpen value.
            if (!isOpen) {
                isOpen = true
                findViewById<ImageView>(R.id.img_light).setImageResource(R.drawable.btn_light_off)
                lightSwitch1(false)
            } else {
                isOpen = false
                findViewById<ImageView>(R.id.img_light).setImageResource(R.drawable.btn_light_on)
                lightSwitch1(true)
            }
        }

        findViewById<ImageView>(R.id.btn_cancel).setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // The overlay is rebound to cameraManager on every resume, not just once in onCreate.
        findViewById<AutoScannerView>(R.id.autoscanner_view).setCameraManager(cameraManager)
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_SCAN)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_SCAN)
        StatisticsUtils.onPause(this)
    }

    override fun getSurfaceView(): SurfaceView {
        return findViewById(R.id.preview_view)
    }

    companion object {
        const val QRCODE_SPORT = "qrcode_sport"
        const val QRCODE_OPEN_DOOR = "qrcode_open_door"
        const val QRCODE_HTTP = "qrcode_http"
        const val QRCODE_JUPITER = "jupiter"

        const val RESULT_TYPE = "result_type"
        const val RESULT_STRING = "result_string"
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILED = 2
    }

    override fun dealDecode(rawResult: Result?, barcode: Bitmap?, scaleFactor: Float) {
        Observable
                .create(ObservableOnSubscribe<String> { e ->
                    playBeepSoundAndVibrate(true, false)
                    // A null decode result becomes the empty string. Empty strings are never
                    // emitted, so the subscriber does not run and the scanner stays open.
                    var result: String = rawResult?.text ?: ""
                    // Any result containing "t.cn" anywhere is expanded, and this runs on the IO
                    // scheduler chosen below.
                    if (result.contains("t.cn")) {
                        result = ShortTenUtils.getSinaLong(result)
                    }
                    if (!TextUtils.isEmpty(result)) {
                        // Only onNext is called. At most one value reaches the subscriber, and no
                        // completion is signalled.
                        e.onNext(result)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    var s: String = ""
                    if (it.lastIndexOf("/") != -1) {
                        s = it.substring(it.lastIndexOf("/") + 1)
                    }
                    // The device and door paths are tested before the generic http check, so an
                    // http URL containing "/qr_scan/device/" is broadcast as QRCODE_SPORT, not
                    // QRCODE_HTTP.
                    if (it.contains("/qr_scan/device/")) {
                        val intent = Intent()
                        intent.setAction(QRCODE_SPORT)
                        intent.putExtra("deviceno", s)
                        sendBroadcast(intent)
                    } else if (it.contains("/qr_scan/door/")) {
                        val intent = Intent()
                        intent.setAction(QRCODE_OPEN_DOOR)
                        intent.putExtra("deviceno", s)
                        sendBroadcast(intent)
                    } else if (it.toLowerCase().startsWith("http://") ||
                            it.toLowerCase().startsWith("https://")) {
                        val intent = Intent()
                        intent.setAction(QRCODE_HTTP)
                        intent.putExtra("url", it)
                        sendBroadcast(intent)
                    } else if (it.toLowerCase().startsWith("jupiter://")) {
                        val intent = Intent()
                        intent.setAction(QRCODE_JUPITER)
                        intent.putExtra("url", it)
                        sendBroadcast(intent)
                    }
                    // The activity finishes for any emitted result, including one that matched no
                    // branch and was never broadcast.
                    finish()
                }

    }
}
