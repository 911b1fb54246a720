/*
 * Builds a horizontally scrolling row with one inflated card view per EquityCardModel, sized so
 * that three cards fit across the screen. Each card shows its price, title, remark and image. A
 * click toggles single selection across the row. selectedCard and selectedView are shared by every
 * card's click listener: they hold at most one selection, and the previous view's background is
 * reset when another card is picked. After each click, a listener set through
 * setOnCardSelectListener receives the clicked card and a flag telling whether it is now selected.
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R

import com.bumptech.glide.Glide
import com.veldavia.sports.models.equity_card.EquityCardModel

class EquityCardSelectView(context: Context?,equityCards:List<EquityCardModel> ) : HorizontalScrollView(context) {

    private var cardSelectListener:OnEquityCardSelectListener? = null
    private var selectedCard: EquityCardModel? = null   //选中的权益卡
    private var selectedView: View? = null              //选中的权益卡的view

    companion object {
        const val PADDING = 6
    }

    init {
        val layout = LinearLayout(context)       //存放每个权益卡
        layout.orientation = LinearLayout.HORIZONTAL
        addView(layout)
        for (card in equityCards) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_equity_card, null)
            val scale = resources.displayMetrics.density
            // Dp values are converted to pixels. Example at density 2 and a screen 1080 pixels
            // wide: padding is 12, margin is 32, width is (1080 - 64) / 3 - 12 = 326, and height
            // is round(326 * 151 / 224) = 220.
            val padding = Math.round(scale * PADDING)
            val margin = Math.round(scale * 16)
            val width = (resources.displayMetrics.widthPixels - margin * 2) / 3 - padding
            val height = Math.round(width * 151f / 224f)
            val params = LinearLayout.LayoutParams(width, height)
            // Half the padding on each side brings each card back to a full third of the width
            // minus the 16dp margins, for example 326 + 12 = 338.
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2)
            view.layoutParams = params

            val tvPrice = view.findViewById<TextView>(R.id.tv_equity_card_price)
            val tvName = view.findViewById<TextView>(R.id.tv_equity_card_name)
            val tvRemark = view.findViewById<TextView>(R.id.tv_equity_card_remark)
            val imgIcon = view.findViewById<ImageView>(R.id.img_equity_card_icon)

            // "%.0f" rounds the price to a whole number before appending the unit.
            tvPrice.text = String.format("%.0f元", card.nowCost)
            tvName.text = card.title
            tvName.requestLayout()
            tvRemark.text = card.remark
            Glide.with(context).load(card.adImg).into(imgIcon)


            view.setOnClickListener {
                // Clicking the already selected card deselects it, any other card becomes the selection
                if (selectedCard != null && selectedCard?.id == card.id) {
                    // Cards are matched by id, so a second click on the same card clears both
                    // selectedCard and selectedView.
                    it.background = resources.getDrawable(R.drawable.equity_card_normal)
                    selectedCard = null
                    selectedView = null
                } else {
                    selectedCard = card
                    // Only one card keeps the selected background: the previously selected view,
                    // if any, is set back to normal.
                    selectedView?.background = resources.getDrawable(R.drawable.equity_card_normal)
                    it.background = resources.getDrawable(R.drawable.equity_card_selected)
                    selectedView = it
                }

                // The card passed is always the clicked one. The flag is 1 when it just became
                // selected and 0 when it was just deselected.
                cardSelectListener?.onCardSelectionChange(card, if (selectedCard == null) 0.toShort() else 1.toShort())
            }

            layout.addView(view)
        }
    }

    fun getSelectedCard() = selectedCard

    fun setOnCardSelectListener(listener:OnEquityCardSelectListener) {
        cardSelectListener = listener
    }

    interface OnEquityCardSelectListener {
        fun onCardSelectionChange(card:EquityCardModel, buy:Short)
    }
}
