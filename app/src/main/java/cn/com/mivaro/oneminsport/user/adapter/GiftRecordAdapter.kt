/*
 * Binds each redemption record to a row, loading its image with Glide and showing its name, price
 * in points and exchange date.
 */
package cn.com.mivaro.oneminsport.user.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 兑换记录 Adapter
 */

class GiftRecordAdapter(val context: Context, data: List<SportsScoreGiftRecordModel>) : BaseQuickAdapter<SportsScoreGiftRecordModel, BaseViewHolder>(R.layout.item_score_exchange_record, data) {

    override fun convert(helper: BaseViewHolder?, item: SportsScoreGiftRecordModel?) {

        // helper and item are asserted non-null before any view is filled.
        val imgGiftIcon = helper!!.getView<ImageView>(R.id.img_gift_icon)
        Glide.with(context).load(item!!.image).into(imgGiftIcon)

        helper.getView<TextView>(R.id.tv_gift_name).text = item.remark

        val tvGiftScore = helper.getView<TextView>(R.id.tv_gift_score)
        // %d needs price to be an integer type; a null price prints as the text null.
        tvGiftScore.text = String.format("%d积分", item.price)

        val format = SimpleDateFormat("yyyy-MM-dd")
        val tvExchangeDate = helper.getView<TextView>(R.id.tv_exchange_date)
        // exchangeDate is read as epoch milliseconds and shown as a day in the device's default
        // time zone; a null date throws here.
        tvExchangeDate.text = format.format(Date(item.exchangeDate!!))
    }
}
