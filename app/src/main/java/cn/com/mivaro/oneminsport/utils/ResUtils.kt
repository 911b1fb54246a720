/*
 * Static helpers that read strings, colours, dimensions and drawables from the application
 * context's resources, so callers need no Context of their own. Each one asserts that the context
 * is non-null, so calling any of them before the application context exists throws.
 */
package cn.com.mivaro.oneminsport.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import cn.com.mivaro.oneminsport.common.BaseApplication

class ResUtils {

    companion object {

        fun getString(@StringRes resId: Int): String {
            return BaseApplication.getContextObject()!!.resources.getString(resId)
        }

        fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
            // formatArgs fill the resource's format placeholders in order, for example %1$s and
            // %2$d.
            return BaseApplication.getContextObject()!!.resources.getString(resId, *formatArgs)
        }

        fun getColor(@ColorRes colorId: Int): Int {
            // From API 23 the colour is resolved through the context; older versions read it from
            // Resources directly.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextCompat.getColor(BaseApplication.getContextObject()!!, colorId)
            } else {
                BaseApplication.getContextObject()!!.resources.getColor(colorId)
            }
        }

        fun getDimension(@DimenRes resId: Int): Float {
            // Returns the exact pixel value as a float, with density scaling applied.
            return BaseApplication.getContextObject()!!.resources.getDimension(resId)
        }

        fun getDimensionPixelOffset(@DimenRes resId: Int): Int {
            // Truncates the pixel value; for example, 1.6 px becomes 1 and 0.3 px becomes 0.
            return BaseApplication.getContextObject()!!.resources.getDimensionPixelOffset(resId)
        }

        fun getDimensionPixelSize(@DimenRes resId: Int): Int {
            // Rounds instead, and gives at least 1 px for a non-zero size; for example, 1.6 px
            // becomes 2 and 0.3 px becomes 1.
            return BaseApplication.getContextObject()!!.resources.getDimensionPixelSize(resId)
        }

        fun getDrawable(@DrawableRes resId: Int): Drawable {
            // Loaded without a theme, so theme attributes inside the drawable are not resolved.
            return BaseApplication.getContextObject()!!.resources.getDrawable(resId)
        }
    }

}
