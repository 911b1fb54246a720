/*
 * Binds a list of points-redemption gifts into cells and routes a redemption tap to the presenter.
 * Each cell's overlay, message and click action depend on the gift's status: 0 means redeemable, 1
 * means the user's monthly limit is reached, and any other value or null means sold out. A
 * redeemable tap is checked against the account's score before mPresenter.getGift is called with
 * the scheme id and user id. replaceItem is the way back in: it writes a new status into the
 * matching gift and refreshes the list.
 */
package cn.com.mivaro.oneminsport.user.adapter

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.user.contract.IGiftContract
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import com.bumptech.glide.Glide
import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel

/**
 * 积分兑换 适配器
 */

class GiftAdapter(val mData: List<SportsScoreGiftModel>, val mPresenter: IGiftContract.IGiftPresent) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    override fun getItemId(position: Int): Long {
        // The scheme id doubles as the row id, so ids stay stable as long as scheme ids are
        // unique.
        return mData[position].giftGiveSchemeId
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {

        // A recycled row is reused when given; every field below is rewritten so nothing carries
        // over from the previous gift.
        val currentView = v ?: LayoutInflater.from(parent!!.context).inflate(R.layout.item_score_gift, null)

        val data = mData[position]

        val imgGiftIcon = currentView.findViewById<ImageView>(R.id.img_gift_icon)
        (imgGiftIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Square icon of three eighths of screen width: on a 1080 px screen, 540 * 0.75 = 405
            // px.
            height = Math.round(currentView.resources.displayMetrics.widthPixels / 2 * 0.75f)
            width = height
        }
        Glide.with(imgGiftIcon.context).load(data.image).into(imgGiftIcon)

        currentView.findViewById<TextView>(R.id.tv_gift_name).text = data.remark

        val layout_has_buy = currentView.findViewById<View>(R.id.layout_has_buy)
        val layoutParams = layout_has_buy.layoutParams as ViewGroup.MarginLayoutParams
        // The overlay spans half the screen width by one row height, matching the cell area.
        layoutParams.width = currentView.resources.displayMetrics.widthPixels / 2
        layoutParams.height = currentView.resources.getDimension(R.dimen.gift_grid_row_height).toInt()
        layout_has_buy.requestLayout()

        layout_has_buy.visibility = if (data.status == null || data.status != 0.toShort()) View.VISIBLE else View.GONE

        if (data.status == null || data.status != 0.toShort()) {
            currentView.findViewById<TextView>(R.id.tv_gift_limit).text = String.format("每个月限兑换%d%s", data.num, data.unit)
            val imgUserScoreStatus = currentView.findViewById<ImageView>(R.id.img_user_score_status)
            Glide.with(imgUserScoreStatus.context).load(if (data.status == 1.toShort()) R.drawable.user_score_status_1 else R.drawable.user_score_status_2).into(imgUserScoreStatus)
        }

        val tvGiftPrice = currentView.findViewById<TextView>(R.id.tv_gift_price)
        tvGiftPrice.text = String.format("%d积分", data.price)

        val btnGiftBuy = currentView.findViewById<View>(R.id.btn_score_buy)
        // The listener is replaced on every bind so it captures this position's data rather than
        // the recycled row's old gift.
        btnGiftBuy.setOnClickListener {

            if (data.status == null || data.status != 0.toShort()) {
                val tip = if (data.status == 1.toShort()) "您的兑换次数已达上限" else "商品已兑完"
                AlertDialog.Builder(currentView.context)
                        .setTitle(R.string.app_name)
                        .setMessage(tip)
                        .setPositiveButton(" 确定 ", null)
                        .show()
            } else {
                val userScore = AccountInfoUtil.getInstance().accountModel!!
                // Both the account and its score are asserted non-null, and the comparison is in
                // whole points.
                if (userScore.score!!.toInt() < data.price!!) {
                    AlertDialog.Builder(currentView.context)
                            .setTitle(R.string.app_name)
                            .setMessage("您的积分不够")
                            .setPositiveButton(" 确定 ", null)
                            .show()
                } else {
                    val giftSchemeSearchModel = GiftSchemeSearchModel()
                    giftSchemeSearchModel.giftSchemeId = data.giftGiveSchemeId
                    giftSchemeSearchModel.userId = AccountInfoUtil.getInstance().userId
                    mPresenter.getGift(giftSchemeSearchModel)
                }
            }
        }

        return currentView
    }

    /**
     * 按方案更新对应礼品的状态
     */
    fun replaceItem(item: GiftSchemeModel) {
        // Only the first gift with a matching scheme id is updated, and the list is refreshed only
        // when one matches.
        for (model in mData) {
            if (model.giftGiveSchemeId == item.schemeId) {
                val giftGives = item.getGifts
                // Status arrives in a generic map, so it is parsed through a double before
                // becoming a Short, which accepts forms such as "1.0" and yields 1.
                model.status = (giftGives as Map<String, Any?>)["status"].toString().toDouble().toInt().toShort()
                notifyDataSetChanged()
                break
            }
        }
    }
}
