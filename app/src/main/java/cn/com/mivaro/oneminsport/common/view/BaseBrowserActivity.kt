package cn.com.mivaro.oneminsport.common.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.main.marketing.webkit.OmsWebChromeClient
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.android.synthetic.main.activity_marketing_detail.*

open class BaseBrowserActivity : BaseActivity() {

    companion object {
        private const val MSG_SHOW_LOADING = 2097
        private const val MSG_HIDE_LOADING = 2098
    }

    // Created while the Activity is constructed on the main thread, so messages run there; the
    // message queue allows the delayed hide in onPageFinished.
    private val webViewHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg!!.what) {
                MSG_SHOW_LOADING -> this@BaseBrowserActivity.showProgress()
                MSG_HIDE_LOADING -> this@BaseBrowserActivity.closeProgress()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_marketing_detail)
        initWebView()

        loadPage()
    }

    private fun initWebView() {
        topBar.setTitle(resources.getString(R.string.app_name))
        webView.webViewClient = object : WebViewClient() {

            // Returning true for every URL stops the WebView from navigating on its own. Other
            // links go through loadUrl(url) without the JupiterToken header that loadPage sends.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // A null result from JupiterUriHandler means the link is consumed with no
                // navigation.
                if (url.startsWith("jupiter://")) {
                    val intent = JupiterUriHandler.parseUri(view.context, url)
                    if (intent != null) {
                        view.context.startActivity(intent)
                    }
                    return true
                }

                // Lower-cased so TEL: also matches; the number is handed to whichever app handles
                // tel URIs.
                if (url.toLowerCase().startsWith("tel:")) {
                    val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    view.context.startActivity(callIntent)
                    return true
                }

                webViewHandler.sendEmptyMessage(MSG_SHOW_LOADING) // 展示进度条
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Each finished page queues one hide 250 ms later; this also fires for the first
                // load from loadPage, which sent no show message.
                webViewHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 250) // 隐藏进度条
                super.onPageFinished(view, url)
            }
        }

        webView.webChromeClient = OmsWebChromeClient(this)

        // LOAD_DEFAULT lets HTTP cache headers decide whether cached content is used.
        webView.settings.run {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
    }

    // The header value is the 32 hex characters of md5(salt + userId) followed by the raw userId,
    // e.g. userId 42 gives the hash then "42".
    protected fun loadPage() {
        val url = intent.getStringExtra("web_url")
        val userId = AccountInfoUtil.instance.userId
        val jupiterTokenValue = "TOKEN_SALT_PLACEHOLDER_$userId"
        val tokenCode = md5(jupiterTokenValue)
        val heads = HashMap<String, String>()
        heads["JupiterToken"] = tokenCode + userId
        val userAgent = webView.settings.userAgentString
        webView.settings.userAgentString = "$userAgent Jupiter OMS/${getVersionCode()}"
        webView.loadUrl(url, heads)
    }

    // Returns "" for empty input or when MD5 is unavailable. Each byte is masked to 0..255 and
    // padded to two hex digits, e.g. 0x0a gives "0a" and -1 gives "ff", so a result is 32
    // lowercase characters.
    private fun md5(string: String): String { //转为MD5字符串
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val bytes = md5.digest(string.toByteArray())
            var result = ""
            for (b in bytes) {
                var temp = Integer.toHexString(b.toInt() and 0xff)
                if (temp.length == 1) {
                    temp = "0$temp"
                }
                result += temp
            }
            return result
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""
    }


    // Returns versionName, the display string, not the numeric version code.
    private fun getVersionCode(): String {
        // getPackageName()是当前应用的包名
        val packInfo = packageManager.getPackageInfo(packageName, 0)
        return packInfo.versionName
    }

    // The page is blanked and the history cleared first; the view is then removed from its parent,
    // because WebView.destroy() expects the view to be detached already.
    override fun onDestroy() {
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()

        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

}
