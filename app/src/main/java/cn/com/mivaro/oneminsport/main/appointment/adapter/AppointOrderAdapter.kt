/*
 * Shows order goods as rows of name, remark and price in yuan. replaceAll swaps the whole backing
 * list and redraws every row. onBindViewHolder passes the model at each position to its
 * ViewHolder, which writes into three TextViews looked up once when the holder is created.
 */
package cn.com.mivaro.oneminsport.main.appointment.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import com.veldavia.sports.models.order_form.OrderGoodsModel
import java.text.DecimalFormat

class AppointOrderAdapter : RecyclerView.Adapter<AppointOrderAdapter.ViewHolder>() {

    private val models = ArrayList<OrderGoodsModel>()

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * replaceAll runs again.
     */
    fun replaceAll(orderGoodsModels: List<OrderGoodsModel>) {
        models.clear()
        models.addAll(orderGoodsModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_appoint_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(models[position], position)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSport: TextView = itemView.findViewById(R.id.tv_sport)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_discount_price)

        internal fun setData(data: OrderGoodsModel?, position: Int) {
            // A null model returns early and leaves the row's views as they were.
            if (data == null) {
                return
            }
            // The pattern always gives at least one integer digit and exactly two decimals, for
            // example 0.5 becomes "0.50" and 12.3 becomes "12.30".
            val format = DecimalFormat("#0.00")
            tvSport.text = data.goodsName
            tvTime.text = data.remark
            tvPrice.text = format.format(data.price) + "元"

        }
    }
}
