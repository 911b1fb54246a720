/*
 * Shows a vertical list of stores behind one header row, with each store's photo, a busy-level
 * icon, an optional distance and an optional weekly-leader panel. The adapter keeps its own list
 * in mData; position 0 is the header and every later position p shows mData[p - 1]. Setting
 * mLatLng or calling setStoreList rebinds every row, so distances and contents stay current. Taps
 * on the reserve button, photo and title go to StoreListItemListener, while taps on the distance
 * and leader panel start activities directly.
 */
package cn.com.mivaro.oneminsport.main.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.utils.GpsUtils
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekKingActivity
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.veldavia.sports.models.store.StoreModel
import jp.wasabeef.glide.transformations.CropCircleTransformation

class StoreListAdapter(val data: List<StoreModel>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled once from the constructor list and then replaced only through setStoreList; the list
     * passed in is not read again.
     */
    var mData = ArrayList<StoreModel>()
    /**
     * The user's position, used for the distance text; null leaves every distance blank.
     */
    var mLatLng: LatLng? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Passed into each row at bind time, so a listener set after rows are shown takes effect only
     * when those rows are bound again.
     */
    var storeListItemListener: StoreListItemListener? = null
    @JvmName("setStoreListItemListenerTo") fun setStoreListItemListener(listener: StoreListItemListener?) { storeListItemListener = listener }


    /**
     * A null constructor list leaves mData empty, so the list shows only the header.
     */
    init {
        if (data != null)
            mData.addAll(data)
    }


    /**
     * Replaces the contents instead of keeping the caller's list, then redraws all rows.
     */
    fun setStoreList(data: List<StoreModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Any view type other than VIEW_TYPE_DATA gets the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_DATA) {
            val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_store, null)
            return DataViewHolder(view)
        } else {
            val view1 = LayoutInflater.from(parent!!.context).inflate(R.layout.item_main_store_list_header, null)
            return HeadViewHolder(view1)
        }
    }

    /**
     * One extra slot for the header; an empty list still gives a count of 1.
     */
    override fun getItemCount(): Int {
        return mData.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (position == 0) {
            val holder1 = holder as HeadViewHolder?
            holder1?.bind(storeListItemListener)
        } else {
            // Position shifts down by one because the header takes position 0.
            val holder1 = holder as DataViewHolder?
            val m = mData[position - 1]
            holder1?.bind(m, mLatLng, storeListItemListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return VIEW_TYPE_HEADER
        else
            return VIEW_TYPE_DATA
    }

    interface StoreListItemListener {
        fun onReservButton(mode: StoreModel)
        fun onItemClicked(model: StoreModel)
    }


    /**
     * Looks up its child views once and reuses them on every bind.
     */
    class DataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view: View
        val vwStoreTitle: View
        val tvStoreName: TextView
        val imgStorePhoto: ImageView
        val imgStoreStatus: ImageView
        val btnReserv: View
        val tvDistance: TextView
        val imgWeekKingPhoto: ImageView
        val imgWeekKingIco: ImageView
        val imgWeekKingTxt: ImageView
        val tvWeekKingInfo: TextView
        val vwWeekKing: View

        init {
            this.view = view
            vwStoreTitle = view.findViewById(R.id.layout_store_title)
            tvStoreName = view.findViewById(R.id.tv_store_name)
            imgStorePhoto = view.findViewById(R.id.img_store_photo)
            imgStoreStatus = view.findViewById(R.id.img_store_status)
            btnReserv = view.findViewById(R.id.btn_reservation)
            tvDistance = view.findViewById(R.id.tv_distance)
            imgWeekKingPhoto = view.findViewById(R.id.img_week_king_photo)
            imgWeekKingIco = view.findViewById(R.id.img_week_king_ico)
            imgWeekKingTxt = view.findViewById(R.id.img_week_king_txt)
            tvWeekKingInfo = view.findViewById(R.id.week_king_info)
            vwWeekKing = view.findViewById(R.id.layout_week_king)

            // Sizes the photo to the full screen width at a 16:9 ratio, e.g. 1080 px wide gives
            // round(607.5) = 608 px high.
            val w = view.resources.displayMetrics.widthPixels
            val h = Math.round(w * 9f / 16)
            imgStorePhoto.layoutParams = RelativeLayout.LayoutParams(w, h)
            imgStorePhoto.requestLayout()
        }

        fun bind(item: StoreModel, latLng: LatLng?, storeListItemListener: StoreListItemListener?) {
            // Counts that are both null leave rate at 0, which shows the green icon.
            var rate = 0f
            val runningDeviceCount = item.runningDeviceCount
            val deviceCount = item.deviceCount
            if (runningDeviceCount != null && deviceCount != null) {
                rate = 1.0f * runningDeviceCount / deviceCount
            }
            // 3 of 9 devices running gives 0.33333334f, just above 0.333, so yellow. A zero
            // deviceCount gives Infinity or NaN, and both fall through to red.
            if (rate <= 0.333) {
                imgStoreStatus.setImageResource(R.drawable.store_green)
            } else if (rate <= 0.666) {
                imgStoreStatus.setImageResource(R.drawable.store_yellow)
            } else {
                imgStoreStatus.setImageResource(R.drawable.store_red)
            }
            tvStoreName.setText(item.storeName)
            // Only the first comma-separated entry is loaded; a photoUrl with no comma is used
            // whole.
            val urls = item.photoUrl.split(",")
            Glide.with(view.context).load(urls[0]).into(imgStorePhoto)

            // The listener reaches the reserve button and two item-click targets, the photo and
            // the title bar.
            if (storeListItemListener != null) {
                btnReserv.setOnClickListener {
                    storeListItemListener.onReservButton(item)
                }

                imgStorePhoto.setOnClickListener {
                    storeListItemListener.onItemClicked(item)
                }

                vwStoreTitle.setOnClickListener {
                    storeListItemListener.onItemClicked(item)
                }

            }
            if (latLng == null) {
                tvDistance.text = ""
            } else {
                val lat = item.lat
                val lng = item.lon
                // Straight-line distance in metres between the user and the store.
                val d = AMapUtils.calculateLineDistance(latLng, LatLng(lat,lng))
                // From 1 km up, the distance is rounded to tenths of a kilometre, e.g. 1234 m
                // gives round(12.34) = 12, shown as "1.2公里". Below that it is whole metres, e.g.
                // 456.7 gives "457米".
                if (d >= 1000) {
                    val s = String.format("%.1f公里", Math.round(d / 100f) / 10f)
                    tvDistance.text = s
                } else {
                    val s = String.format("%d米", Math.round(d))
                    tvDistance.text = s
                }

                tvDistance.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //点击了距离
                        val lat = item.lat
                        val lng = item.lon
                        // The first two entries of the result become the latitude and longitude of
                        // the geo: URI that any map app may handle.
                        val ds = GpsUtils.gcj02_To_Gps84(lat, lng)
                        //启动第三方导航
                        val uri = Uri.parse("geo:" + ds[0] + "," + ds[1])
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // startActivity throws when no installed app handles the geo: intent, so
                        // the failure is caught and shown as a toast.
                        try {
                            tvDistance.context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(v!!.context, "未安装导航应用", Toast.LENGTH_LONG).show()
                        }
                    }
                })
            }

            // The leader panel is hidden when the store has no sportsKing, so a recycled row does
            // not keep a previous store's leader.
            if (item.sportsKing != null) {
                vwWeekKing.visibility = View.VISIBLE
                val drawables = arrayOf(R.drawable.week_king_icon_1, R.drawable.week_king_icon_2, R.drawable.week_king_icon_3, R.drawable.week_king_icon_4)
                // winTimes indexes these four icons; below 1 shows the first and above 4 the last.
                val id1 = drawables[item.sportsKing.winTimes.coerceIn(1, 4) - 1]
                Glide.with(view.context).load(id1).into(imgWeekKingIco)

                // Uses the same clamped winTimes index as the icon above, so icon and caption
                // always match.
                val drawables2 = arrayOf(R.drawable.week_king_txt_1, R.drawable.week_king_txt_2, R.drawable.week_king_txt_3, R.drawable.week_king_txt_4)
                val did = drawables2[item.sportsKing.winTimes.coerceIn(1, 4) - 1]
                Glide.with(view.context).load(did).into(imgWeekKingTxt)

                // sex 1 picks the girl placeholder; any other value picks the boy one.
                val emptyImgId = if (item.sportsKing.sex == 1) R.drawable.image_no_login_face_girl else R.drawable.image_no_login_face_boy

                // The placeholder is drawn cropped to a circle in both branches, so an empty URL
                // and a loading photo look the same.
                if (item.sportsKing.photoUrl == null || item.sportsKing.photoUrl.isEmpty()) {
                    Glide.with(view.context).load(emptyImgId).bitmapTransform(CropCircleTransformation(view.context)).into(imgWeekKingPhoto)
                } else {
                    Glide.with(view.context).load(item.sportsKing.photoUrl).placeholder(emptyImgId).bitmapTransform(CropCircleTransformation(view.context)).into(imgWeekKingPhoto)
                }

                // The minutes go into an HTML string, with the name on the first line and the
                // duration in small text below it.
                val period = Math.round(item.sportsKing.rankData / 60) // 秒数取整数分钟
                tvWeekKingInfo.text = (Html.fromHtml("${item.sportsKing.name}<br><small>周运动时长：${period}分钟</small>"))

                vwWeekKing.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(view.context, WeekKingActivity::class.java)
                        intent.putExtra("storeId", item.id)
                        // Needed because the view's context may not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view.context.startActivity(intent)
                    }
                })

            } else {
                vwWeekKing.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the header row, whose first child is resized once when it is created.
     */
    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view: View

        init {
            // Assumes the header layout root is a ViewGroup with at least one child.
            this.view = view
            (this.view as ViewGroup).getChildAt(0).layoutParams.height = calcHeaderHeight(this.view.context)
            this.view.requestLayout()
        }

        fun bind(storeListItemListener: StoreListItemListener?) {

        }

    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DATA = 1
        /**
         * Scales the header height to the screen width by 245/540, truncated, e.g. 1080 px wide
         * gives 490 px.
         */
        fun calcHeaderHeight(context: Context): Int {
            val w = context.resources.displayMetrics.widthPixels
            val h = (w * 245f / 540).toInt()
            return h
        }

    }

}
