/*
 * Handles a WebView's JavaScript dialog, console, geolocation and title callbacks. Alerts and
 * confirms appear as native AlertDialogs titled with the app name. Geolocation requests get an
 * allow/deny dialog built on the held activity. Console output goes to the log, and page titles go
 * to that activity's top bar, so the activity serves as both dialog context and title target.
 */
package cn.com.mivaro.oneminsport.main.marketing.webkit

import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity

class OmsWebChromeClient (var mActivity: BaseActivity) : WebChromeClient() {

    /**
     * The JsResult is confirmed right after the dialog is shown, so the page continues without
     * waiting for the user to tap the button.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val b = AlertDialog.Builder(view.context)
        b.setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
        // The key listener returns true for every key, so the back key never dismisses the dialog.
        b.setOnKeyListener { _: DialogInterface, _: Int, _: KeyEvent -> true }
        b.create().show()
        result.confirm()
        return true
    }

    /**
     * Returning true tells the WebView this client owns the dialog, and the page waits until a
     * button or a cancel resolves result.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val b = AlertDialog.Builder(view.context)
        b.setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.confirm) { dialog, which -> result.confirm() }
                .setNeutralButton(R.string.cancel) { dialog, which -> result.cancel() }
        // Cancelling the dialog also resolves result, so no path leaves the page waiting.
        b.setOnCancelListener { dialog -> result.cancel() }
        b.setOnKeyListener { _: DialogInterface, _: Int, _: KeyEvent -> true }
        b.create().show()
        return true
    }


    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.i("WebViewEx", consoleMessage.message() + "\n" + consoleMessage.sourceId() + ":Line " + consoleMessage.lineNumber())
        return super.onConsoleMessage(consoleMessage)
    }



    /**
     * Every choice calls the callback with retain set to false, so the decision is not remembered
     * and the origin is asked again on its next request.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val b = AlertDialog.Builder(mActivity)
        b.setTitle(R.string.app_name)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(R.string.confirm) { _, _ -> callback.invoke(origin, true, false) }
                .setNeutralButton(R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
        b.setOnCancelListener { _ -> callback.invoke(origin, false, false) }
        b.create().show()
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A null title from the page is passed straight to the top bar.
        mActivity.topBar.title = title
    }

}
