/*
 * Shows one store passed in as a serialized StoreModel under "storemodel": its photo, address,
 * busy level, forum topic count and an overlapping row of ranked user avatars. onCreate lays out
 * the page and wires clicks from that intent model, then starts a store query, a topic count query
 * and a ranking query. Their results return through onQueryStoreInfo, onGetTopicsNumByRelId and
 * onQuerySportsRank. A topic written with RESULT_OK reloads the count and opens the forum list.
 */
package cn.com.mivaro.oneminsport.store.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.QRCodeActivity
import cn.com.mivaro.oneminsport.common.utils.GpsUtils
import cn.com.mivaro.oneminsport.forum.view.ForumListActivity
import cn.com.mivaro.oneminsport.forum.view.WriteTopicsActivity
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2
import cn.com.mivaro.oneminsport.main.mainmap.view.QRcodeActivity
import cn.com.mivaro.oneminsport.main.sport.view.DeviceRepairActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.RankingContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.RankingPresenter
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.RankingActivity
import cn.com.mivaro.oneminsport.store.contract.IStoreInfoContract
import cn.com.mivaro.oneminsport.store.presenter.StoreInfoPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import com.bumptech.glide.Glide
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel
import com.veldavia.sports.models.sports.SportsRankQueryModel
import com.veldavia.sports.models.sports.SportsRankRecordModel
import com.veldavia.sports.models.store.StoreModel
import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.activity_store_info.*

/**
 * StoreInfoActivity.
 */
class StoreInfoActivity : QRCodeActivity("StoreInfoActivity"), IStoreInfoContract.IStoreInfoView, RankingContract.IRankingView {
    // Assigned in initData, so onActivityResult and the view callbacks rely on onCreate having run
    // first.
    private lateinit var mPresent: IStoreInfoContract.IStoreInfoPresent
    private lateinit var mRankPresent: RankingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which reads the synthetic views of
        // activity_store_info.
        setDetailView(R.layout.activity_store_info)
        initView()
        initData()
    }

    private fun initView() {
        // The cast throws if the extra is missing or not a StoreModel; this intent copy, not the
        // server model, feeds every click handler below.
        val store = intent.getSerializableExtra("storemodel") as StoreModel
        topBar.setTitle(store.storeName)
        val lScreenWidth = resources.displayMetrics.widthPixels
        // Keeps the photo at 16:9 of screen width; for example 1080 px wide gives round(607.5) =
        // 608 px high.
        val lScreenHeight = Math.round(9f / 16 * lScreenWidth)
        img_store_photo.layoutParams.width = lScreenWidth
        img_store_photo.layoutParams.height = lScreenHeight
        img_store_photo.requestLayout()
        pull_zoom_view.initPullZoom(img_store_photo_frame, img_store_photo, 0, 0)
        // This one listener tells the address, ranking and topics rows apart by reference identity
        // with the passed view; any other view is ignored.
        pull_zoom_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view === layout_store_addr) {
                    // The store coordinates go through GpsUtils.gcj02_To_Gps84 before being put in
                    // a geo: URI, taking index 0 as latitude and index 1 as longitude.
                    val latLng = GpsUtils.gcj02_To_Gps84(store.lat, store.lon)
                    val lat = latLng[0]
                    val lon = latLng[1]
                    val uri = Uri.parse("geo:${lat},${lon}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                    // startActivity throws when no app handles geo: URIs; the catch turns that
                    // into a toast instead of a crash.
                    try {
                        startActivity(mapIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(view!!.context, "未安装导航应用", Toast.LENGTH_LONG).show()
                    }

                } else if (view === layout_store_rank) {
                    val rankIntent = Intent(this@StoreInfoActivity, RankingActivity::class.java)
                    rankIntent.putExtra("storeId", store.id)
                    rankIntent.putExtra("storeName", store.storeName)
                    startActivity(rankIntent)
                } else if (view === layout_forum_topics) {
                    val intent = Intent(this@StoreInfoActivity, ForumListActivity::class.java)
                    intent.putExtra("forumRelId", store.id)
                    // forumType 0 matches the forum list opened from onActivityResult, while the
                    // write-topics intent below sends 1.
                    intent.putExtra("forumType", 0)
                    intent.putExtra("forumName", store.storeName)
                    startActivity(intent)
                }
            }
        })
        topBar.setRightImageBtn(R.drawable.btn_repair, object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreInfoActivity, DeviceRepairActivity::class.java)
                intent.putExtra("qrcode", store.qrCode)
                startActivity(intent)
            }
        })
        btn_qr_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@StoreInfoActivity, QRcodeActivity::class.java)
                // Request code 2 matches no branch of onActivityResult below, so its result only
                // reaches super.onActivityResult.
                startActivityForResult(intent, 2)
            }

        })
        btn_reservation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@StoreInfoActivity, AppointmentActivityV2::class.java)
                intent.putExtra("storemodel", store)
                // The location extras are copied from this activity's own intent and default to
                // 0.0 when absent.
                intent.putExtra("lat", this@StoreInfoActivity.intent.getDoubleExtra("lat", 0.0))
                intent.putExtra("lon", this@StoreInfoActivity.intent.getDoubleExtra("lon", 0.0))
                startActivity(intent)
            }

        })
        btn_write_topics.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@StoreInfoActivity, WriteTopicsActivity::class.java)
                intent.putExtra("forumType", 1)
                intent.putExtra("forumRelId", store.id)
                intent.putExtra("forumName", store.storeName)
                // Request code 15 is the one onActivityResult checks to refresh the topic count.
                startActivityForResult(intent, 15)
            }
        })
        store_busy_info.storeInfo = store
        // Html.fromHtml lets the string resource carry markup instead of plain text.
        tv_store_busy_info.text = Html.fromHtml(resources.getString(R.string.lbl_store_busy_info))

    }

    private fun initData() {
        val model = intent.getSerializableExtra("storemodel") as StoreModel
        mPresent = StoreInfoPresenter(this)
        // The two presenter calls run independently, each showing and closing progress on its own.
        mPresent.queryDevicesInStore(model.id, AccountInfoUtil.getInstance().userId)
        mPresent.getTopicsNumByRelId(model.id)

        mRankPresent = RankingPresenter(this)
        val query = SportsRankQueryModel()
        // The query size uses RANK_ICON_COUNT, the same cap onQuerySportsRank applies when
        // drawing.
        query.size = RANK_ICON_COUNT
        query.rankDataType = 1
        query.rankTimeType = 3
        query.userId = AccountInfoUtil.getInstance().userId
        query.storeId = model.id
        mRankPresent.querySportsRank(query)

    }

    override fun onQueryStoreInfo(model: StoreAndDevicesModel) {
        // Results can arrive while the activity is closing; isDestroyed exists only from API 17,
        // so older devices rely on isFinishing alone.
        if (isFinishing || (Build.VERSION.SDK_INT >= 17 && isDestroyed)) return

        tv_store_name.text = model.store.storeName
        // The fee comes from the server model's feePerMin, while the title bar uses the intent's
        // store name.
        tv_sports_price.text = "本舱设备定价 " + model.feePerMin + " 元/分钟"
        tv_store_address.text = model.store.address

        // photoUrl holds a comma-separated list, and only its first entry is loaded.
        val photosArray = model.store.photoUrl.split(",")
        Glide.with(this).load(photosArray[0]).into(img_store_photo)

        var busyRatio = 0f
        if (model.store.runningDeviceCount != null && model.store.deviceCount != null) {
            // For example 3 running of 8 devices gives 0.375; if either count is null the ratio
            // stays 0 and shows green.
            busyRatio = 1f * model.store.runningDeviceCount!! / model.store.deviceCount!!
        }
        // Bands: up to 0.333 is green, up to 0.666 yellow, anything above red, so 0.375 shows
        // yellow.
        if (busyRatio <= 0.333) {
            img_store_status.setImageResource(R.drawable.store_green)
        } else if (busyRatio <= 0.666) {
            img_store_status.setImageResource(R.drawable.store_yellow)
        } else {
            img_store_status.setImageResource(R.drawable.store_red)
        }

        // Only a reservation with a positive id relabels the booking button; a null reservation or
        // id, or an id of 0 or less, keeps the existing text.
        if (model.reservation != null && model.reservation.id != null && model.reservation.id!! > 0) {
            btn_reservation.text = "预约中..."
        }
    }

    override fun onGetTopicsNumByRelId(count: Int) {
        tv_forum_topics_count.text = String.format("跑友留言(%d)", count)
    }

    override fun onQuerySportsRank(rankModel: SportsRankRecordModel) {
        // An empty rank list returns before any view is added.
        if (rankModel.ranks.size == 0) return
        if (isFinishing || (Build.VERSION.SDK_INT >= 17 && isDestroyed)) return
        val rankList = rankModel.ranks
        // Converts 32 dp to pixels for each avatar's width and height.
        val imageSize = Math.round(32 * resources.displayMetrics.density)
        // 门店封面图标最多显示RANK_ICON_COUNT个
        val minSize = Math.min(RANK_ICON_COUNT, rankList.size)
        // Walking from the highest index down adds index 0 last, so in the RelativeLayout it draws
        // on top of the overlapping avatars.
        for (i in minSize - 1 downTo 0) {
            val infoModel = rankList[i]
            // break ends the whole loop, so an entry with rank 0 also stops every lower-index
            // entry from being drawn.
            if (infoModel.rank == 0) break
            val userFaceImage = ImageView(this)
            val faceLayout = RelativeLayout.LayoutParams(imageSize, imageSize)
            // 每个头像依次向右偏移18dp，互相部分重叠
            faceLayout.leftMargin = Math.round(18 * resources.displayMetrics.density) * i
            userFaceImage.layoutParams = faceLayout
            layout_rank_user_icons.addView(userFaceImage)

            // sex 1 picks the girl placeholder; null or any other value picks the boy one.
            val resId: Int = if(infoModel.sex != null && infoModel.sex == 1.toShort()) {
                R.drawable.image_no_login_face_girl
            } else {
                R.drawable.image_no_login_face_boy
            }
            // load url of user face of rank,
            if(infoModel.photoUrl == null || infoModel.photoUrl!!.isEmpty()) {
                Glide.with(this).load(resId)
                        .bitmapTransform(CropCircleTransformation(this))
                        .into(userFaceImage)
            } else {
                Glide.with(this)
                        .load(infoModel.photoUrl)
                        .placeholder(resId)
                        .bitmapTransform(CropCircleTransformation(this))
                        .into(userFaceImage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the write-topics screen refreshes the count and opens the
        // forum list.
        if(requestCode == 15 && resultCode == Activity.RESULT_OK) {
            // reload topics number after write new one topic.
            val model = intent.getSerializableExtra("storemodel") as StoreModel
            mPresent.getTopicsNumByRelId(model.id)
            val forumIntent = Intent(this@StoreInfoActivity, ForumListActivity::class.java)
            forumIntent.putExtra("forumRelId", model.id)
            forumIntent.putExtra("forumType", 0)
            forumIntent.putExtra("forumName", model.storeName)
            startActivity(forumIntent)
        }

    }

    companion object {
        /**
         * At most 8 avatars are drawn, and the same number is sent as the rank query size.
         */
        const val RANK_ICON_COUNT = 8
    }
}
