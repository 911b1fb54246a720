/*
 * Shows the signed-in user's weekly fitness report and lets them share it as an image. onCreate
 * loads the layout, sizes the banner, wires pull-zoom, the avatar and the share button, then
 * creates the presenter and requests this week's achievements. The view callback refreshView fills
 * the rank texts, six detail cells and the radar chart, and stores the bottom image URL. Tapping
 * share first waits for loadBottomBitmap, then renders the report layout into one bitmap and
 * offers it through a popup of four share targets.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.utils.ShareUtils
import cn.com.mivaro.oneminsport.common.widget.share.ShareListPopwindow
import cn.com.mivaro.oneminsport.main.sport.view.BaseShareActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekReportContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.WeekReportPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.sports.UserSportsAchievementModel
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_week_report.*

import java.text.SimpleDateFormat

class WeekReportActivity: BaseShareActivity(), IWeekReportContract.IWeekReportView {

    private var mPopwindow : ShareListPopwindow? = null
    private lateinit var mPresenter: IWeekReportContract.IWeekReportPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because the synthetic view references used there resolve
        // against this layout.
        setDetailView(R.layout.activity_week_report)
        getTopBar().setTitle("运动周报")
        initView()
        initData()
    }

    private fun initView() {
        val params = img_banner.layoutParams
        params.width = this.resources.displayMetrics.widthPixels
        // Keeps a 567:300 width-to-height ratio at full screen width; for example, 1080 px wide
        // gives (300 * 1080 / 567).toInt() = 571 px high.
        params.height = (300f * params.width / 567f).toInt()
        img_banner.requestLayout()

        pull_zoom_view.initPullZoom(frame_banner, img_banner, 0, 0)
        // accountModel is force-unwrapped here and in refreshView, so either throws if no account
        // model is loaded.
        UserPhotoUtil.setUserPhotoImage(img_user_photo, AccountInfoUtil.getInstance().accountModel!!.photoUrl,AccountInfoUtil.getInstance().accountModel!!.sex)

        btn_share.setOnClickListener {
            // shareMyReport runs only inside loadBottomBitmap's callback, because it reads
            // bottomImg when it composes the image.
            loadBottomBitmap {
                shareMyReport()
            }
        }
    }

    fun shareMyReport(){
        // The bitmap is captured once, before the popup opens, so every share target sends the
        // same image.
        val bmp = this.loadBitmapFromView(layout_week_report, this.bottomImg, 64f)
        mPopwindow = ShareListPopwindow(this, View.OnClickListener { v ->
            mPopwindow!!.dismiss()
            // The popup is dismissed before dispatch, so a click on any id not listed here just
            // closes it; the four branches differ only in their SHARE_MEDIA target.
            when (v?.id) {
                //朋友圈
                R.id.layout_wx_friends -> ShareUtils.shareBitmap(this, bmp,
                        "全民约跑健身周报",
                        "现在加入就可领取免费运动体验卡哦",
                        "https://share.example/images/logo1.jpg", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN_CIRCLE)
                //微信好友
                R.id.layout_wx -> ShareUtils.shareBitmap(this, bmp,
                        "全民约跑健身周报",
                        "现在加入就可领取免费运动体验卡哦",
                        "https://share.example/images/logo1.jpg", R.mipmap.sport_icon, SHARE_MEDIA.WEIXIN)
                //QQ空间
                R.id.layout_qzone -> ShareUtils.shareBitmap(this, bmp,
                        "全民约跑健身周报",
                        "现在加入就可领取免费运动体验卡哦",
                        "https://share.example/images/logo1.jpg", R.mipmap.sport_icon, SHARE_MEDIA.QZONE)
                //QQ好友
                R.id.layout_qq -> ShareUtils.shareBitmap(this, bmp,
                        "全民约跑健身周报",
                        "现在加入就可领取免费运动体验卡哦",
                        "https://share.example/images/logo1.jpg", R.mipmap.sport_icon, SHARE_MEDIA.QQ)
            }
        })

        // The popup is anchored at the bottom of the report layout's parent; the cast throws if
        // that parent is not a View.
        mPopwindow!!.showAtLocation(layout_week_report.parent as View, Gravity.BOTTOM, 0, 0)
    }

    private fun initData() {
        mPresenter = WeekReportPresenter(this)

        // Requests the week that contains the current time, for the logged-in user.
        mPresenter.querySportsAchievementForWeek(AccountInfoUtil.getInstance().userId, System.currentTimeMillis())
    }

    override fun refreshView(data: UserSportsAchievementModel) {

        // Drops late results once the activity is finishing or, on API 17 and later, destroyed, so
        // Glide and the views are not touched after teardown.
        if(isFinishing || Build.VERSION.SDK_INT >= 17 && isDestroyed){
            return
        }

        Glide.with(this).load(data.bannerImg).into(img_banner)

        val format = SimpleDateFormat("yyyy.MM.dd")
        tv_week_period.text = String.format("周报周期：%s-%s", format.format(data.beginTime), format.format(data.endTime))
        tv_user_name.text = AccountInfoUtil.getInstance().accountModel!!.userName
        tv_week_rank.text = Html.fromHtml(String.format("本周排名<big><font color=\"#00A000\">%d</font></big>", data.thisRank))
        // A negative change means the rank rose: -3 shows a rise of 3 with a green up arrow, 2
        // shows a fall of 2 with a red down arrow, and 0 shows the no-change text.
        if(data.changeRank == 0L){
            tv_rank_change.text = "本周排名无变化"
        }
        else if(data.changeRank < 0L){
            tv_rank_change.text = Html.fromHtml(String.format("本周排名<big>上升%d<font color=\"#00A000\">↑</font></big>", 0 - data.changeRank))
        }
        else{
            tv_rank_change.text = Html.fromHtml(String.format("本周排名<big>下降%d<font color=\"#ff0000\">↓</font></big>", data.changeRank))
        }
        // Detail entries 0 to 2 fill the first row and entries 3 to 5 the second row, each at
        // child positions 0, 2 and 4.
        fillSportsData(data, layout_sports_data_1, 0, 0)
        fillSportsData(data, layout_sports_data_1, 1, 2)
        fillSportsData(data, layout_sports_data_1, 2, 4)

        fillSportsData(data, layout_sports_data_2, 3, 0)
        fillSportsData(data, layout_sports_data_2, 4, 2)
        fillSportsData(data, layout_sports_data_2, 5, 4)

        tv_week_keyword.text = data.userKeyWord
        tv_next_week_suggest.text = data.nextMessage

        // labels and values are parallel arrays built from radarInfo[i]; an empty radarInfo gives
        // two empty arrays.
        val labels = Array(data.radarInfo.size) { "" }
        val values = arrayOfNulls<Float>(data.radarInfo.size)
        for (i in 0 until labels.size) {
            labels[i] = data.radarInfo[i].name
            values[i] = data.radarInfo[i].data.toFloat()
        }

        radar_view.setData(labels, values)

        bottomImgUrl = data.bottomImg;
    }

    /**
     * Returns without changes when the row lacks that child or the model has too few details; with
     * 4 entries, indexes 4 and 5 are skipped, so the second row's last two cells stay unfilled.
     */
    private fun fillSportsData(model: UserSportsAchievementModel, parent: ViewGroup, index:Int, childIndex: Int){
        if(parent.childCount <= childIndex || model.detailInfo.size <= index)
            return

        // Each cell must be a ViewGroup holding TextViews tagged "name", "data" and "unit", or
        // these lines throw.
        val child = parent.getChildAt(childIndex) as ViewGroup
        child.findViewWithTag<TextView>("name").text = model.detailInfo[index].name
        child.findViewWithTag<TextView>("data").text = model.detailInfo[index].data
        child.findViewWithTag<TextView>("unit").text = model.detailInfo[index].unit
    }
}
