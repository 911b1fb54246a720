/*
 * Shows a weekly ranking of top users for one store. On creation, initData builds a search request
 * from the intent's storeId and hands it to WeekKingPresenter, which answers through
 * onQuerySportsRankRecord. For each ranking period in the reply, that callback inflates a card,
 * fills up to three ranked users, adds the week's date range and appends the card to the page's
 * list. An underlined rules link opens a web page in MarketingDetailActivity.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekKingContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.WeekKingPresenter
import cn.com.mivaro.oneminsport.utils.TimeUtils
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.sports.SportsKingModel
import com.veldavia.sports.models.sports.SportsRankRecordSearchModel
import com.veldavia.sports.models.sports.SportsRankRecordStoreModel

import java.text.SimpleDateFormat
import java.util.Calendar

class WeekKingActivity : BaseActivity(), IWeekKingContract.IWeekKingView {
    /**
     * The presenter gets this activity as its view, so its query result comes back through
     * onQuerySportsRankRecord.
     */
    private val mPresenter = WeekKingPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_week_king)
        topBar.title = "周周健身王"

        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_week_king_rules).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The web page address reaches MarketingDetailActivity through the "web_url" extra.
        findViewById<TextView>(R.id.tv_week_king_rules).setOnClickListener {
            val intent = Intent(this, MarketingDetailActivity::class.java)
            intent.putExtra("web_url", "https://m.fitness.example/activity/sports_king")
            startActivity(intent)
        }
    }

    private fun initData() {
        val recordSearchModel = SportsRankRecordSearchModel()
        // If the launching intent carries no "storeId" extra, the query is sent with store id 0.
        recordSearchModel.storeId = intent.getLongExtra("storeId", 0)
        recordSearchModel.pageSize = 4
        recordSearchModel.rankSize = 3
        recordSearchModel.rankDateType = 3
        recordSearchModel.rankDataType = 1
        // The card list is built only when the presenter calls back.
        mPresenter.querySportsRankRecord(recordSearchModel)
    }

    override fun onQuerySportsRankRecord(data: SportsRankRecordStoreModel) {
        // Each ranking period in the reply becomes its own card, in the order the list gives.
        for (i in 0 until data.sportsRankRecordTimes.size) {
            val times = data.sportsRankRecordTimes[i]
            val view = LayoutInflater.from(this).inflate(R.layout.item_week_king_data, null)

            // Card height keeps a 427:696 ratio to the screen width; e.g. a 1080 px wide screen
            // gives 1080 × 427 / 696 ≈ 662.6, rounded to 663 px.
            val itemHeight = 427 * resources.displayMetrics.widthPixels / 696f
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(itemHeight))
            view.findViewById<View>(R.id.tv_week_king_store_list_panel).layoutParams = lp

            view.findViewById<TextView>(R.id.tv_week_king_store_name).text = data.storeName
            // 第1个运动员信息
            val sportsKingModel = times.sportsKings[0]

            val weekKingIcons = listOf(R.drawable.week_king_icon_1, R.drawable.week_king_icon_2, R.drawable.week_king_icon_3, R.drawable.week_king_icon_4)
            val weekKingTxts = listOf(R.drawable.week_king_txt_1, R.drawable.week_king_txt_2, R.drawable.week_king_txt_3, R.drawable.week_king_txt_4)
            // A winTimes of 1 keeps the layout's default images; 2 to 4 pick list entries 1 to 3, and
            // more than 4 the last.
            if (sportsKingModel.winTimes > 1) {
                val imgWeekKingIco1 = view.findViewById<ImageView>(R.id.img_week_king_ico_1)
                val imgWeekKingTxt1 = view.findViewById<ImageView>(R.id.img_week_king_txt_1)
                Glide.with(this as Activity).load(weekKingIcons[Math.min(sportsKingModel.winTimes, 4) - 1]).into(imgWeekKingIco1)
                Glide.with(this as Activity).load(weekKingTxts[Math.min(sportsKingModel.winTimes, 4) - 1]).into(imgWeekKingTxt1)
            }
            view.findViewById<TextView>(R.id.tv_week_king_name_1).text = sportsKingModel.name
            // rankData is multiplied by 1000 and rounded to a whole number before TimeUtils
            // formats it; e.g. 12.5 becomes 12500.
            view.findViewById<TextView>(R.id.tv_week_king_duration_1).text = TimeUtils.getTimeRemark(Math.round(sportsKingModel.rankData * 1000))
            setUserPhotoImage(view.findViewById<ImageView>(R.id.img_week_king_photo_1), sportsKingModel)
            view.findViewById<View>(R.id.layout_week_king_item_1).setOnClickListener {
                // The user's id is put into the USER_CENTER template, and the parsed intent opens
                // that user's page.
                startActivity(JupiterUriHandler.parseUri(this, String.format(AppConst.UriConst.USER_CENTER, sportsKingModel.userId)))
            }

            // 第2个运动员信息
            if (times.sportsKings.size >= 2) {
                val sportsKingModel2 = times.sportsKings[1]
                view.findViewById<TextView>(R.id.tv_week_king_name_2).text = sportsKingModel2.name
                view.findViewById<TextView>(R.id.tv_week_king_duration_2).text = TimeUtils.getTimeRemark(Math.round(sportsKingModel2.rankData * 1000))
                setUserPhotoImage(view.findViewById<ImageView>(R.id.img_week_king_photo_2), sportsKingModel2)
                view.findViewById<View>(R.id.layout_week_king_item_2).setOnClickListener {
                    startActivity(JupiterUriHandler.parseUri(this, String.format(AppConst.UriConst.USER_CENTER, sportsKingModel2.userId)))
                }
            } else {
                // With fewer than two ranked users, the second slot is removed from the layout
                // rather than left empty.
                view.findViewById<View>(R.id.layout_week_king_item_2).visibility = View.GONE
            }
            // 第3个运动员信息
            if (times.sportsKings.size >= 3) {
                val sportsKingModel3 = times.sportsKings[2]
                view.findViewById<TextView>(R.id.tv_week_king_name_3).text = sportsKingModel3.name
                view.findViewById<TextView>(R.id.tv_week_king_duration_3).text = TimeUtils.getTimeRemark(Math.round(sportsKingModel3.rankData * 1000))
                setUserPhotoImage(view.findViewById<ImageView>(R.id.img_week_king_photo_3), sportsKingModel3)
                view.findViewById<View>(R.id.layout_week_king_item_3).setOnClickListener {
                    startActivity(JupiterUriHandler.parseUri(this, String.format(AppConst.UriConst.USER_CENTER, sportsKingModel3.userId)))
                }
            } else {
                // With fewer than three ranked users, the third slot is hidden in the same way.
                view.findViewById<View>(R.id.layout_week_king_item_3).visibility = View.GONE
            }

            val date = view.findViewById<TextView>(R.id.tv_week_king_period)
            val calendar = Calendar.getInstance()
            // The shown week is taken from the period's lastRecordTime, not from today's date.
            calendar.timeInMillis = times.lastRecordTime
            // Calendar counts Sunday as 1 and Monday as 2, so going back (day + 5) % 7 days moves to
            // that week's Monday; e.g. Thursday (5) goes back 3 and Sunday (1) goes back 6.
            calendar.add(Calendar.DAY_OF_WEEK, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
            val firstDay = calendar.time
            // Six days after that Monday gives the Sunday that ends the same week.
            calendar.add(Calendar.DAY_OF_WEEK, 6)
            val lastDay = calendar.time
            // The pattern uses the device's default locale and time zone, as Calendar.getInstance
            // does above.
            val sf = SimpleDateFormat("yyyy-MM-dd")
            date.text = String.format("运动数据统计周期：%s~%s", sf.format(firstDay), sf.format(lastDay))
            // Cards are added to the activity's own list container, below any cards already there.
            findViewById<LinearLayout>(R.id.layout_week_king_list).addView(view)
        }
    }

    /**
     * Loads a user's photo into the given view, or does nothing once the activity is finishing.
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1). From that level on, a destroyed
     * activity is skipped as well, while older devices check only isFinishing.
     */
    private fun setUserPhotoImage(view: ImageView, item: SportsKingModel) {
        if (!isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed) {
                    UserPhotoUtil.setUserPhotoImage(view, item.photoUrl, item.sex)
                }
            } else {
                UserPhotoUtil.setUserPhotoImage(view, item.photoUrl, item.sex)
            }
        }
    }
}
