/*
 * Shows the user's coupons in a RecyclerView. Each row has an icon, a validity line and a remark,
 * and reports clicks through a callback. replaceAll swaps in a new list and redraws everything,
 * and each bind fills one cached ViewHolder.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import com.bumptech.glide.Glide
import com.veldavia.sports.models.order_form.CouponModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MyCouponListAdapter(val itemClickListener: (CouponModel) -> Unit) : RecyclerView.Adapter<MyCouponListAdapter.ViewHolder>() {
    private val dataList: ArrayList<CouponModel> = ArrayList()

    /**
     * The coupons are copied into dataList, so later changes to the caller's list do not show
     * until replaceAll is called again.
     */
    fun replaceAll(couponList: List<CouponModel>) {
        dataList.clear()
        dataList.addAll(couponList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_mycoupon_list, parent, false)
        return ViewHolder(itemView, itemClickListener)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    /**
     * The child views are looked up once per holder and reused on every bind.
     */
    class ViewHolder(val view: View, val itemClickListener: (CouponModel) -> Unit) : RecyclerView.ViewHolder(view) {
        private val itemBg = view.findViewById<ImageView>(R.id.item_bg)
        private val itemChooseBg = view.findViewById<RelativeLayout>(R.id.layout_coupon_item)
        private val tvTermTime = view.findViewById<TextView>(R.id.tv_term_time)
        private val tvTerm = view.findViewById<TextView>(R.id.tv_term)
        fun bind(item: CouponModel) {
            Glide.with(itemBg.context).load(item.iconUrl).error(R.drawable.coupon_1_1).into(itemBg)
            // Both dates present gives "有效期:begin~end". A null expiredDate gives "永久有效". An
            // expiredDate without an effectiveDate leaves the text unchanged, so a recycled row
            // may show an older value.
            item.expiredDate?.let {
                // The dates are treated as epoch milliseconds and formatted in the device's
                // default time zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                item.effectiveDate?.let {
                    val begin = sdf.format(Date(item.effectiveDate!!))
                    val end = sdf.format(Date(item.expiredDate!!))
                    tvTermTime.text = String.format("有效期:%s~%s", begin, end)
                }
            } ?: let {
                tvTermTime.text = "永久有效"
            }
            tvTerm.text = item.remark
            // The listener is set again on every bind, so a click reports the coupon now bound to
            // this row.
            view.setOnClickListener { itemClickListener(item) }

        }
    }
}
