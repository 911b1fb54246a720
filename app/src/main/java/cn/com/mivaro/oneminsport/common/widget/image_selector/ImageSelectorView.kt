/*
 * Lets the user pick JPEG or PNG images, shows them as deletable thumbnails in a three-column
 * grid, then uploads them all and reports the results together. The add button is the view's last
 * child, and every thumbnail is inserted before it, so childCount - 1 is always the thumbnail
 * count and each thumbnail's tag is its file path. The button opens the picker for the activity
 * given through setActivity, and chosen paths come in through onImageSelect. beginUpload starts
 * one upload per thumbnail, and the upload callbacks fill a path-keyed map until every thumbnail
 * has reported.
 */
package cn.com.mivaro.oneminsport.common.widget.image_selector

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget.GifSizeFilter
import cn.com.mivaro.oneminsport.utils.fileUpload.FileUploadUtil
import cn.com.mivaro.oneminsport.utils.fileUpload.UploadListener

import com.bumptech.glide.Glide
import com.veldavia.sports.models.file_upload.FileUploadModel
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * 自定义图片选择器View
 */
class ImageSelectorView(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs), ThumbImageView.OnImageDelListener, UploadListener {
    /**
     * Removing a thumbnail shifts the ones after it, so the grid positions are recomputed.
     */
    override fun onImageDelete(view: ThumbImageView) {
        removeView(view)
        refreshImageIconsPos()
    }

    private var mMaxSelectable: Int = 9

    /**
     * Filled by the upload callbacks; a null value marks a failed upload, which still counts as
     * reported.
     */
    private val mapUpload:HashMap<String, FileUploadModel?> = HashMap()

    private var btnSelImg:ImageView
    private var onImageUploadListener:OnImageUploadListener? = null
    fun setOnImageUploadListener(listener:OnImageUploadListener) {
        this.onImageUploadListener = listener;
    }

    fun setMaxSelectable(count: Int) {
        this.mMaxSelectable = count
    }

    private var mActivity:Activity? = null

    init {
        btnSelImg = ImageView(context);
        btnSelImg.layoutParams = getImageLayoutParams()
        Glide.with(context)
                .load(R.drawable.bbs_topic_takephoto)
                .into(btnSelImg)
        btnSelImg.setOnClickListener {
            // If no activity has been set, the tap does nothing.
            mActivity?.let { activity ->
                Matisse.from(activity)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                        .showSingleMediaType(true)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, this@ImageSelectorView.context.packageName + ".fileProvider"))
                        .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .theme(R.style.Matisse_Dracula)
                        .countable(true)
                        .maxSelectable(mMaxSelectable - (childCount - 1))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(GlideEngine())
                        .forResult(7)
            }
        }
        // childCount is 0 here, so index -1 appends the button as the only child; later thumbnails
        // are added before it.
        addView(btnSelImg, childCount - 1)
    }

    fun setActivity(activity: Activity) {
        this.mActivity = activity
    }

    fun onImageSelect(filePath:MutableList<String>) {
        for (path in filePath) {
            // A path already shown keeps its one thumbnail, as uploads are matched by path.
            if (findViewWithTag<View>(path) != null) continue
            val imgView = ThumbImageView(context)
            imgView.layoutParams = getImageLayoutParams()
            imgView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide
                    .with(context)
                    .load(path)
                    .into(imgView)
            imgView.tag = path
            imgView.imageDelListener = this
            addView(imgView, childCount - 1)
        }
        refreshImageIconsPos()
    }

    fun getSelectedCount():Int {
        return childCount - 1
    }

    /**
     * The initial 4dp top and left margins are replaced once refreshImageIconsPos runs.
     */
    private fun getImageLayoutParams():LayoutParams {
        var iconWidth = resources.getDimension(R.dimen.img_selector_icon).toInt()
        var padding = (4 * resources.displayMetrics.density).toInt() // 4dp padding
        var lp1 = LayoutParams(iconWidth, iconWidth);
        lp1.setMargins(padding, padding, 0, 0)
        return lp1
    }

    private fun refreshImageIconsPos() {
        val iconSize = resources.getDimension(R.dimen.img_selector_icon).toInt()
        val padding = (4 * resources.displayMetrics.density).toInt() // 4dp padding
        for (i in 0 until childCount) {
            // Children flow left to right, three per row, and the button takes the slot after the
            // last thumbnail.
            val row = i / 3
            val col = i % 3
            val childAt = getChildAt(i)
            val lpThis = childAt.layoutParams as LayoutParams
            // The margins place each cell: child 4 is at row 1, column 1, offset by iconSize +
            // padding both across and down.
            lpThis.setMargins(col * (iconSize + padding), row * (iconSize + padding), 0, 0)
            childAt.requestLayout()
        }
        // The button hides once mMaxSelectable thumbnails are shown (childCount - 1 skips it).
        btnSelImg.visibility = if (childCount - 1 >= mMaxSelectable) View.GONE else View.VISIBLE
    }

    fun beginUpload() {
        mapUpload.clear()
        // With no thumbnails, the listener is called right away with an empty list.
        if (childCount == 1) {
            checkAllImageUploaded()
            return
        }
        for (i in 0 until childCount - 1) {
            var childAt = getChildAt(i)
            var fileUploadUtil = FileUploadUtil()
            // Each upload gets its own FileUploadUtil and reports back to this view by path.
            fileUploadUtil.uploadFile((childAt.tag as String), this)
        }
    }

    override fun uploadSuccess(filePath: String, result: FileUploadModel) {
        mapUpload.put(filePath, result)
        checkAllImageUploaded()
    }

    override fun uploadFail(filePath: String, reason: String) {
        mapUpload.put(filePath, null)
        checkAllImageUploaded()
    }

    interface OnImageUploadListener {
        fun onImageUpload(uploadedList:List<FileUploadModel>)
    }
    private fun checkAllImageUploaded() {
        // The map keys are paths, and duplicate paths are never shown, so the size matches the
        // thumbnail count only once every thumbnail has reported.
        if (mapUpload.size == childCount - 1) { // 一一对应
            if (onImageUploadListener != null) {
                val models: MutableList<FileUploadModel> = ArrayList()
                // The list follows thumbnail order and leaves out failed uploads.
                for (i in 0 until childCount - 1) {
                    val child = getChildAt(i)
                    val model = mapUpload[(child.tag as String)]
                    model?.let { models.add(model) }
                }
                onImageUploadListener!!.onImageUpload(models)
            }
        }
    }
}
