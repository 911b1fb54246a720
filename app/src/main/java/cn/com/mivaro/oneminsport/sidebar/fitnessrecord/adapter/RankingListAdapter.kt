/*
 * Shows a sports ranking in a RecyclerView, with one row for each entry in mData.ranks. Each
 * entry's total is formatted as time, distance or calories, depending on the record's
 * rankDataType. setData swaps the whole record and rebinds every row. onBindViewHolder passes each
 * rank entry and the shared data type to ViewHolder.bind. bind fills the row and makes taps on the
 * avatar or the name open that user's center page.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.adapter

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.utils.TimeUtils
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.veldavia.sports.models.sports.SportsRankModel
import com.veldavia.sports.models.sports.SportsRankRecordModel

class RankingListAdapter(var mData: SportsRankRecordModel) : RecyclerView.Adapter<RankingListAdapter.ViewHolder>() {

    /**
     * Swaps in the whole record and calls notifyDataSetChanged, so every visible row is rebound
     * with no per-item diffing.
     */
    fun setData(data: SportsRankRecordModel) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_sports_rank, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count is the size of ranks, so an empty ranks list shows no rows.
        return mData.ranks.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Every row is formatted with the same rankDataType, taken from the record rather than
        // from the entry.
        holder!!.bind(mData.ranks[position], mData.rankDataType)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtUserName = view.findViewById<TextView>(R.id.txt_rank_user_name)
        private val txtRankIndex = view.findViewById<TextView>(R.id.txt_rank_index)
        private val imgUserIcon = view.findViewById<ImageView>(R.id.img_rank_user_icon)
        private val txtRankData = view.findViewById<TextView>(R.id.txt_rank_data)

        /**
         * A new click listener is attached on every bind. This replaces the one from the row's
         * previous item, so a recycled row opens the current user.
         */
        fun bind(item: SportsRankModel, dataType: Short) {
            txtUserName.text = item.userName
            txtRankIndex.text = String.format("%d.", item.rank)

            // 1: time, 2: distance, 3: calories
            when (dataType.toInt()) {
                1 -> {
                    // totalData is scaled by 1000 and rounded before going to
                    // TimeUtils.getTimeRemark. For example, 90.5 becomes 90500. Each unit label
                    // passed in is wrapped in small tags.
                    val minuteMillis = Math.round(item.totalData * 1000.0)
                    txtRankData.text = Html.fromHtml(TimeUtils.getTimeRemark(minuteMillis, "<small>小时</small>", "<small>分</small>", "<small>秒</small>"))
                }
                // totalData is truncated to Int before dividing by 1000f, then shown with three
                // decimals. For example, 2345.9 becomes 2345 and shows as "2.345" followed by the
                // small kilometre label.
                2 -> txtRankData.text = Html.fromHtml(String.format("%.3f<small>公里</small>", (item.totalData.toInt() / 1000f)))
                // Truncated to a whole number, so 312.8 shows as "312" followed by the small
                // kilocalorie label.
                3 -> txtRankData.text = Html.fromHtml(String.format("%d<small>千卡</small>", item.totalData.toInt()))
            }
            UserPhotoUtil.setUserPhotoImage(imgUserIcon, item.photoUrl, item.sex)

            // A single listener is shared by the avatar and the name. It formats USER_CENTER with
            // the userId, resolves it through JupiterUriHandler, and starts it with the avatar's
            // context.
            val listener = View.OnClickListener {
                imgUserIcon.context.startActivity(JupiterUriHandler.parseUri(imgUserIcon.context, String.format(AppConst.UriConst.USER_CENTER, item.userId)));
            }
            imgUserIcon.setOnClickListener(listener)
            txtUserName.setOnClickListener(listener)
        }
    }
}
