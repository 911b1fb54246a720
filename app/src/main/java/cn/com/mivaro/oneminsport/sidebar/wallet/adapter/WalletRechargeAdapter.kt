/*
 * Lists recharge options, picking each row's layout from its model's type. A tap on an amount row
 * stores its position in lastPressIndex, hands that row's model to the listener and rebinds all
 * rows, so only the row at that position is drawn selected.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.RechargeModel

/**
 * 充值adapter
 *
 */
class WalletRechargeAdapter(private val itemClickListener: (RechargeModel) -> Unit) : RecyclerView.Adapter<WalletRechargeAdapter.BaseViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected until a tap moves it.
     */
    internal var lastPressIndex: Int = 0

    private val dataList = ArrayList<RechargeModel>()

    /**
     * A null or empty list leaves the adapter empty.
     */
    fun replaceAll(list: ArrayList<RechargeModel>?) {
        dataList.clear()
        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * ONE rows get the click listener, and TWO rows get the input layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder? {
        if (viewType == RechargeModel.ONE) {
            return OneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recharge_item_one, parent, false), itemClickListener)
        } else if (viewType == RechargeModel.TWO) {
            return TwoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recharget_item_two, parent, false))
        }
        return null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(dataList[position].data)
    }

    /**
     * The model's type doubles as the view type matched in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }


    override fun getItemCount(): Int {
        return dataList.size
    }


     open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal open fun setData(data: Any?) {}
    }

    inner class OneViewHolder(view: View, val itemClickListener: (RechargeModel) -> Unit) : BaseViewHolder(view) {
        private val tv= view.findViewById<TextView>(R.id.tv)
        /**
         * Taken before any recolouring, so deselected rows get the layout's own colors back.
         */
        private val defaultColors = tv.textColors

        init {
            itemView.setOnClickListener {
                Log.e("TAG", "OneViewHolder: " )
                val position = adapterPosition
                // A tap before the next layout pass has no position yet.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                lastPressIndex = position
                val o = dataList[lastPressIndex]
                itemClickListener(o)
                // Rebinding every row is what clears the old row's highlight.
                notifyDataSetChanged()
            }
        }

        /**
         * For data 50 the text reads ¥50; null data leaves the row as it was.
         */
        override fun setData(data: Any?) {
            data?.let {
                this.tv.text = "¥$data"
                if (adapterPosition == lastPressIndex) {
                    this.tv.isSelected = true
                    this.tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.eighty_of_black))
                } else {
                    this.tv.isSelected = false
                    this.tv.setTextColor(defaultColors)
                }
            }
        }
    }

    /**
     * Keeps the base setData, so binding leaves its EditText unchanged.
     */
    private inner class TwoViewHolder(view: View) : BaseViewHolder(view) {
        private val et = view.findViewById<EditText>(R.id.et)

    }
}
