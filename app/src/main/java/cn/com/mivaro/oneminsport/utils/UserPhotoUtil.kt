package cn.com.mivaro.oneminsport.utils

import android.widget.ImageView
import cn.com.mivaro.oneminsport.R
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * 用户头像显示工具类
 */
object UserPhotoUtil {

    /**
     * Loads the user photo cropped to a circle. The placeholder is the girl face when sex is 1 and
     * the boy face otherwise (also for null); with no url only the placeholder is shown.
     * sex comes as Short from user models and as Integer from SportsKingModel.
     */
    fun setUserPhotoImage(imageView: ImageView, url: String?, sex: Number?) {
        val context = imageView.context
        val resId: Int = if (sex != null && sex.toInt() == 1) {
            R.drawable.image_no_login_face_girl
        } else {
            R.drawable.image_no_login_face_boy
        }
        if (url == null || url.isEmpty()) {
            Glide.with(context).load(resId)
                    .bitmapTransform(CropCircleTransformation(context))
                    .into(imageView)
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(resId)
                    .error(resId)
                    .bitmapTransform(CropCircleTransformation(context))
                    .into(imageView)
        }
    }
}
