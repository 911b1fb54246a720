package cn.com.mivaro.oneminsport.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.com.mivaro.oneminsport.common.BaseApplication

/**
 * 吐司工具类
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A short toast on the application context. A null message shows an empty toast; a call from
     * a worker thread (the Alipay pool) is posted to the main thread.
     */
    fun showToast(msg: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg)
        } else {
            mainHandler.post { show(msg) }
        }
    }

    private fun show(msg: String?) {
        val context = BaseApplication.getContextObject() ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
