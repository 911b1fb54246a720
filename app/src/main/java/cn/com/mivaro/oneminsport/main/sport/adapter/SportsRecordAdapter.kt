/*
 * Binds each sports record to a row of item_sports_record_list: its start time as the title, a
 * line giving minutes and fee, and a circle image picked by row position. BaseQuickAdapter calls
 * convert once for each bound row, passing that row's holder and model.
 */
package cn.com.mivaro.oneminsport.main.sport.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.TimeUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veldavia.sports.models.sports.SportsRecordModel

import java.text.DecimalFormat

class SportsRecordAdapter(data: List<SportsRecordModel>) : BaseQuickAdapter<SportsRecordModel, BaseViewHolder>(R.layout.item_sports_record_list, data) {

    override fun convert(helper: BaseViewHolder, item: SportsRecordModel) {
        val decimalFormat = DecimalFormat("#0.00")
        helper.getView<TextView>(R.id.tv_title).text = TimeUtils.getSportRecordTime(item.beginTime)
        // Duration is divided by 60 and rounded up, so 61 becomes 2 and 120 stays 2. The fee
        // always shows two decimals, so 3.5 prints as 3.50.
        helper.getView<TextView>(R.id.tv_content).text = "运动${Math.ceil(item.duration / 60.0).toInt()}分钟  花费${decimalFormat.format(item.fee)}元"

        // Cycle the circle colour by row position
        when (helper.position % 3) {
            // Positions 0, 3 and 6 get yellow, 1, 4 and 7 the second image, and 2, 5 and 8 green.
            0 -> helper.getView<ImageView>(R.id.img_circle).setImageResource(R.drawable.img_circle_yellow)
            1 -> helper.getView<ImageView>(R.id.img_circle).setImageResource(R.drawable.img_circle_3)
            2 -> helper.getView<ImageView>(R.id.img_circle).setImageResource(R.drawable.img_circle_green)
        }
    }
}
