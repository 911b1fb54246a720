/*
 * Binds system message models to item_message_list rows, showing the title, the content and a
 * formatted send time. The content gets a trailing "tap to view" hint when the message has a
 * detail link.
 */
package cn.com.mivaro.oneminsport.main.message.adapter

import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veldavia.sports.models.message.SysMessageModel

class MessageDetailsAdapter(data: List<SysMessageModel>) : BaseQuickAdapter<SysMessageModel, BaseViewHolder>(R.layout.item_message_list, data) {

    override fun convert(helper: BaseViewHolder, item: SysMessageModel) {

        helper.getView<TextView>(R.id.tv_title).text = item.title
        // A null or empty detailUri takes the plain content branch.
        if (item.detailUri != null && item.detailUri.isNotEmpty()) {
            helper.getView<TextView>(R.id.tv_content).text = item.content + "，点击查看>>"
        } else {
            helper.getView<TextView>(R.id.tv_content).text = item.content
        }

        helper.getView<TextView>(R.id.tv_time).text = TimeUtils.getMessageTime(item.sendDate)
    }
}
