/*
 * Shares either a web page or a bitmap to one chosen platform through Umeng's ShareAction. Both
 * public methods build the media, set its title and description, and pick a thumbnail. The
 * thumbnail comes from imageUrl when that is non-empty, or from the drawable resource imageID
 * otherwise. They then attach the listener from createShareCallback and start the share. The
 * outcome arrives later through that listener, which reports success, collection, failure or
 * cancellation as a short Toast on the given Activity.
 */
package cn.com.mivaro.oneminsport.common.utils

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareUtils {
    companion object {
        /**
         * 通过友盟分享网页
         */
        fun shareWeb(activity: Activity, WebUrl: String, title: String, description: String, imageUrl: String, imageID: Int, platform: SHARE_MEDIA) {
            val web = UMWeb(WebUrl)
            web.title = title
            web.setDescription(description)
            // An empty imageUrl means the local resource imageID is used as the thumbnail;
            // otherwise the thumbnail is loaded from the URL.
            if (TextUtils.isEmpty(imageUrl)) {
                web.setThumb(UMImage(activity,imageID))
            } else {
                web.setThumb(UMImage(activity,imageUrl))
            }
            // share() only starts the flow; the result is reported later through the listener, not
            // returned here.
            ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(createShareCallback(activity)).share()
        }

        /**
         * 通过友盟分享图片
         */
        fun shareBitmap(activity: Activity, bitmap: Bitmap, title: String, description: String,
                        imageUrl: String, imageID: Int, platform: SHARE_MEDIA) {
            // The bitmap itself is the shared image; the thumbnail is chosen by the same
            // URL-or-resource rule as in shareWeb.
            val image = UMImage(activity, bitmap)
            image.title = title
            image.setDescription(description)
            if (TextUtils.isEmpty(imageUrl)) {
                image.setThumb(UMImage(activity, imageID))
            } else {
                image.setThumb(UMImage(activity, imageUrl))
            }

            ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(createShareCallback(activity)).share()
        }

        /**
         * 创建分享回调
         */
        private fun createShareCallback(activity: Activity):UMShareListener{
            // The listener keeps a reference to the Activity so it can show Toasts on it while the
            // share is still running.
            return object : UMShareListener {
                /**
                 * Nothing is shown when sharing starts; the user sees feedback only from the other
                 * three callbacks.
                 */
                override fun onStart(shareMedia: SHARE_MEDIA) {
                }

                override fun onResult(shareMedia: SHARE_MEDIA) {
                    // Toasts are posted through runOnUiThread, so they appear on the main thread
                    // whichever thread calls back.
                    activity.runOnUiThread {
                        // This matches on the enum constant's name: WEIXIN_FAVORITE shows a
                        // "saved" message, and every other platform shows "shared successfully",
                        // each prefixed with the platform's toString().
                        if (shareMedia.name == "WEIXIN_FAVORITE") {
                            Toast.makeText(activity,shareMedia.toString() + " 收藏成功",Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(activity,shareMedia.toString() + " 分享成功",Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable?) {
                    // The Throwable may be null; it is logged under tag "throw" only when present,
                    // but the failure Toast is shown either way.
                    if (throwable != null) {
                        Log.d("throw","throw:" + throwable.message)
                    }
                    activity.runOnUiThread { Toast.makeText(activity,shareMedia.toString() + " 分享失败",Toast.LENGTH_SHORT).show() }
                }

                override fun onCancel(shareMedia: SHARE_MEDIA) {
                    activity.runOnUiThread { Toast.makeText(activity,shareMedia.toString() + " 分享取消",Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
