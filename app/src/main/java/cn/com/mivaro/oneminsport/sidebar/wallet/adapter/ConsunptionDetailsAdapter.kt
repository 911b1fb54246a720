/*
 * Renders fee records as month-summary headers and fee rows, picking the layout from each entity's
 * type. Headers show a month's recharge and spending totals. Rows show a fee's title, formatted
 * date, amount and icon.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.adapter

import android.content.Context
import android.widget.ImageView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.MultipleEntity
import cn.com.mivaro.oneminsport.utils.DateFormatUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veldavia.sports.models.order_form.FeeDetailModel

class ConsunptionDetailsAdapter(
    mContext: Context, data: MutableList<MultipleEntity<FeeDetailModel>>
) : BaseMultiItemQuickAdapter<MultipleEntity<FeeDetailModel>, BaseViewHolder>(data) {
    init {
        // Type ONE entities use the header layout and type TWO entities use the row layout.
        addItemType(MultipleEntity.TYPE_ONE, R.layout.consumption_details_header)
        addItemType(MultipleEntity.TYPE_TWO, R.layout.consumption_details_itemt)
    }

    override fun convert(helper: BaseViewHolder, item: MultipleEntity<FeeDetailModel>) {
        when (helper.itemViewType) {
            MultipleEntity.TYPE_ONE -> {
                // If data or monthSummary is null, nothing is set, so a recycled header keeps its
                // previous text.
                item.data?.monthSummary?.run {
                    // month holds the year times 100 plus the month, so 202005 gives "2020年5月",
                    // with no zero padding.
                    helper.setText(R.id.tv_date, "${(this.month / 100).toString()}年${this.month % 100}月")
                    helper.setText(R.id.tv_recharge, "充值${this.income}元")
                    helper.setText(R.id.tv_consume, "消费${this.expenses}元")
                }
            }
            MultipleEntity.TYPE_TWO -> {
                item.data?.run {
                    // The drawable set here is only shown until Glide below loads iconUrl, or the
                    // error image if the load fails.
                    helper.setImageResource(R.id.iv_type, R.drawable.btn_sports_end)
                    helper.setText(R.id.tv_title, this.feeTitle)
                    helper.setText(R.id.tv_date, DateFormatUtil.LongToString1(this.feeDate))
                    // The amount is printed in Float form, so a fee of 12 shows as "12.0".
                    helper.setText(R.id.tv_fee, "${this.fee.toFloat()}")
                    Glide.with(mContext).load(this.iconUrl).error(R.drawable.image_no_login_face_boy).into(helper.getView<ImageView>(R.id.iv_type))
                }
            }
        }
    }

}
