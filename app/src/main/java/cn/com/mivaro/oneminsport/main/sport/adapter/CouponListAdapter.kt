/*
 * Lists selectable coupons and marks the one currently chosen. replaceAll swaps in the whole list
 * and the chosen id together, then redraws every row. Each ViewHolder reads choosedCouponId from
 * the adapter to decide whether its marker shows. Taps on usable coupons are passed to the
 * constructor's callback with the tapped model.
 */
package cn.com.mivaro.oneminsport.main.sport.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R

import com.bumptech.glide.Glide
import com.veldavia.sports.models.order_form.CouponModel

import java.text.SimpleDateFormat
import java.util.Date

class CouponListAdapter(val itemClickListener: (CouponModel) -> Unit) : RecyclerView.Adapter<CouponListAdapter.ViewHolder>() {
    private var couponModels: ArrayList<CouponModel> = ArrayList()
    /**
     * Zero means nothing is chosen; a coupon whose id is null never matches it.
     */
    private var choosedCouponId: Long = 0

    fun replaceAll(models: List<CouponModel>?, currentCouponId: Long) {
        couponModels.clear()
        // A null or empty list leaves the adapter with zero rows, and the chosen id is still
        // updated.
        if (models != null && models.size > 0) {
            couponModels.addAll(models)
        }
        choosedCouponId = currentCouponId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coupon_list, parent, false)
        return ViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.setData(couponModels[position], position)
    }

    override fun getItemCount(): Int {
        return couponModels.size
    }

    /**
     * Declared inner so that setData can read the adapter's choosedCouponId.
     */
    inner class ViewHolder(val view: View, val itemClickListener: (CouponModel) -> Unit) : RecyclerView.ViewHolder(view) {
        private val itemBg = view.findViewById<ImageView>(R.id.item_bg)
        internal val itemChooseBg = view.findViewById<ImageView>(R.id.item_choose_bg)
        private val tvTermTime = view.findViewById<TextView>(R.id.tv_term_time)
        private val tvTerm = view.findViewById<TextView>(R.id.tv_term)
        internal fun setData(data: CouponModel?, position: Int) {
            data?.apply {
                // When iconUrl fails to load, Glide shows the coupon_1_1 drawable instead.
                Glide.with(itemBg.context)
                        .load(data?.iconUrl).error(R.drawable.coupon_1_1).into(itemBg)
                // If either date is missing, the coupon shows as permanently valid. Otherwise both
                // values are read as epoch milliseconds and formatted yyyy-MM-dd in the device
                // time zone.
                if (data.effectiveDate == null || data.expiredDate == null)
                    tvTermTime.text = "永久有效"
                else
                    tvTermTime.text = String.format("有效期:%s~%s", SimpleDateFormat("yyyy-MM-dd").format(Date(data.effectiveDate!!)), SimpleDateFormat("yyyy-MM-dd").format(Date(data.expiredDate!!)))
                tvTerm.text = data.remark
                // Checking for null first means a coupon without an id always hides its marker.
                if (data.id == null || data.id != choosedCouponId)
                    itemChooseBg.visibility = View.GONE
                else {
                    itemChooseBg.visibility = View.VISIBLE
                }
                // Only usedStatus 1 gets a tap handler, and a recycled row loses the one it had;
                // the tap shows the marker at once, but choosedCouponId changes only through
                // replaceAll.
                if (data.usedStatus == 1)
                    view.setOnClickListener {
                        itemChooseBg.visibility = View.VISIBLE
                        itemClickListener(data)
                    }
                else view.setOnClickListener(null)

            }

        }
    }
}
