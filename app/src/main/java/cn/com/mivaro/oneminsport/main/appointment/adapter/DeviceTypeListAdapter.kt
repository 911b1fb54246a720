/*
 * Lists a store's device types, one row each, followed by a single tail row with reservation fee
 * notes. getItemCount adds the tail only when at least one device exists, and getItemViewType
 * marks the last position as the tail. Because of this, positions 0 to size-1 map straight onto
 * mData.devices. Button clicks go to the optional reservItemListener. The store-level
 * canReservation flag decides whether every row offers reserve or subscribe.
 */
package cn.com.mivaro.oneminsport.main.appointment.adapter

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import com.bumptech.glide.Glide
import com.veldavia.sports.models.reserv2.DeviceAndCountModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel

class DeviceTypeListAdapter(val mData: StoreAndDevicesModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 1. 列表视图类型常量定义
    companion object {
        const val VIEW_TYPE_TAIL = 0
        const val VIEW_TYPE_DATA = 1
    }

    // 2. 响应用户预约点击事件的接口及监听器声明
    interface ReservItemListener {
        // 用户点击订阅按钮
        fun onIdleNotiButtonClick(item: DeviceAndCountModel)

        // 用户点击预约按钮
        fun onReservButtonClick(item: DeviceAndCountModel)
    }

    /**
     * While this is null, button clicks do nothing. It can be set after binding, since the click
     * lambdas read it only when clicked.
     */
    var reservItemListener: ReservItemListener? = null

    // region
    // 3. RecyclerView 的钩子实现，创建 ViewHolder 及其所载 VIEW，和视图数量的定义
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_DATA -> ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_reserv2_device, null))
                else -> TailViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_reserv2_item_tail, null))
            }

    /**
     * For example, 3 devices give 4 items with the tail at position 3, and 0 devices give 0 items,
     * so no tail is shown.
     */
    override fun getItemCount(): Int =
            if (mData.devices.size > 0)
                mData.devices.size + 1
            else
                mData.devices.size

    override fun getItemViewType(position: Int): Int =
            if (position == itemCount - 1)
                VIEW_TYPE_TAIL
            else
                VIEW_TYPE_DATA

    // endregion

    // 4. region 钩子实现，执行指定位置视图的绑定处理
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The type is taken from getItemViewType, which also drove onCreateViewHolder, so here the
        // holder is a ViewHolder and the position is below devices.size.
        if (getItemViewType(position) == VIEW_TYPE_DATA) {
            val holder: ViewHolder? = holder as ViewHolder?
            val item = mData.devices[position]
            holder?.bind(item)
        } else {
            val holder: TailViewHolder? = holder as TailViewHolder?
            holder?.bind()
        }
    }


    // endregion

    /**
     * 显示“有空闲” / “设备已满”以及“预 约” / “订 阅”按钮
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val tvTypeName = view.findViewById<TextView>(R.id.tv_device_type_name)
        private val imgTypeIcon = view.findViewById<ImageView>(R.id.img_device_type_icon)
        private val tvIdleStatus = view.findViewById<TextView>(R.id.tv_device_idle_status)
        private val btnReserv = view.findViewById<TextView>(R.id.btn_reserv)
        private val tvNotiRemark = view.findViewById<View>(R.id.tv_noti_remark)

        fun bind(item: DeviceAndCountModel) {
            // 设置器材种类名
            tvTypeName.text = item.deviceTypeName
            // 使用 Glide 加载器材图标
            Glide.with(view.context).load(item.deviceIconUrl)
                    .into(imgTypeIcon)
            // 设置器材种类可预约状态：有空闲 | 设备已满
            if (item.occupiedCount < item.totalCount) {
                // Idle when fewer units are occupied than exist, for example 2 of 5.
                tvIdleStatus.text = "有空闲"
                tvIdleStatus.background = view.resources.getDrawable(R.drawable.shape_device_idle_green_bg)
                // This hides the remark only for idle rows. For full rows its visibility is
                // decided in the button branch below.
                tvNotiRemark.visibility = View.GONE
            } else {
                // Any occupiedCount at or above totalCount counts as full.
                tvIdleStatus.text = "设备已满"
                tvIdleStatus.background = view.resources.getDrawable(R.drawable.shape_device_idle_red_bg)
            }
            // 根据门店是否可预约设置按钮：预 约 | 订 阅
            if (mData.canReservation == 1.toShort()) {
                btnReserv.text = "预 约"
                tvNotiRemark.visibility = View.GONE
                btnReserv.setOnClickListener {
                    reservItemListener?.onReservButtonClick(item)
                }
            } else {
                btnReserv.text = "订 阅"
                // The remark shows only on an exact match, for example 5 of 5. An occupiedCount of
                // 6 against 5 hides it.
                tvNotiRemark.visibility = if (item.occupiedCount == item.totalCount) View.VISIBLE else View.GONE
                // 设置订阅按钮的点击监听器
                btnReserv.setOnClickListener {
                    reservItemListener?.onIdleNotiButtonClick(item)
                }
            }
        }
    }

    /**
     * bind casts the item root to TextView, so the tail layout's root must be a TextView.
     */
    inner class TailViewHolder(val view: View?) : RecyclerView.ViewHolder(view) {
        fun bind() {
            val tv: TextView = view as TextView
            val sb: StringBuffer = StringBuffer()
            sb.append("<b>预约说明：</b>")
            // A null reservation or feeSettings gives zero passes, leaving only the header and the
            // closing line.
            for (i in 0 until (mData.reservation?.feeSettings?.size ?: 0)) {
                val item = mData.reservation.feeSettings[i]
                // A tier counts as free only when feePerMin is exactly 0, and then only endMin is
                // shown, for example endMin 15 gives "预约前15分钟免费".
                if (item.feePerMin == 0f) {
                    sb.append("预约前<big>").append(item.endMin).append("</big>分钟免费，请尽快到店。").append("<br>")
                } else {
                    // For example, beginMin 15, endMin 30 and feePerMin 0.5 give
                    // "预约第15~30分钟收费0.5元/分钟".
                    sb.append("预约第<big>").append(item.beginMin).append("</big>~<big>").append(item.endMin)
                            .append("</big>分钟收费<big>").append(item.feePerMin).append("</big>元/分钟。").append("<br>")
                }
            }
            // The 30-minute limit is fixed text and is not read from the store data.
            sb.append("取消预约后，您在<big>30</big>分钟内无法再次预约。").append("<br>")
            // fromHtml turns the b, big and br tags built above into styled text.
            tv.text = Html.fromHtml(sb.toString())
        }
    }

}
