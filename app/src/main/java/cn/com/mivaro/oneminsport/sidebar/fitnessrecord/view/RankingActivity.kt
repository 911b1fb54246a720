/*
 * Shows a sports ranking list and the logged-in user's own place in it, with buttons that choose
 * the time period and the quantity ranked. One SportsRankQueryModel, rankQuery, is shared state:
 * the period and data-type switches change its fields in place, and each user click sends that
 * same object to RankingPresenter.querySportsRank. Results come back through onQuerySportsRank,
 * which builds the list adapter on the first result and refreshes it after that. initView selects
 * the default buttons without querying, so initData sends the one initial request.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.adapter.RankingListAdapter
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.RankingContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.RankingPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.sports.SportsRankQueryModel
import com.veldavia.sports.models.sports.SportsRankRecordModel

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.activity_ranking.*

class RankingActivity : BaseActivity(), RankingContract.IRankingView {
    // Created on the first result only, so later queries reuse the same adapter and just replace
    // its data.
    var adapter: RankingListAdapter? = null
    private lateinit var mPresent: RankingPresenter
    // Every query sends this single instance, so a switch changes only its own field and keeps the
    // other selection.
    val rankQuery = SportsRankQueryModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_ranking)
        topBar.setTitle("排行榜")
        mPresent = RankingPresenter(this)
        initView()
        initData()
    }

    private fun initView() {
        recycle_view.layoutManager = LinearLayoutManager(this)

        recycle_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val loginAccount = AccountInfoUtil.getInstance().accountModel
        if (loginAccount == null) {
            throw NullPointerException()
        } else {
            if (loginAccount.photoUrl != null && loginAccount.photoUrl!!.isNotEmpty()) {
            }
        }
        // The store name shows only when the caller passed it; initData reads storeId separately,
        // with 0 as the default.
        if (intent.hasExtra("storeName")) {
            tv_store_name.visibility = View.VISIBLE
            tv_store_name.text = intent.getStringExtra("storeName")
        }
        // The avatar is cropped to a circle; on load error, sex 1 picks the girl placeholder and
        // any other value, including null, picks the boy one.
        Glide.with(this)
                .load(loginAccount.photoUrl)
                .error(if (loginAccount.sex?.toInt() == 1) R.drawable.image_no_login_face_girl else R.drawable.image_no_login_face_boy)
                .bitmapTransform(CropCircleTransformation(this))
                .into(img_user_photo)

        btn_day.setOnClickListener { switchStatPeriod(btn_day, true) }
        btn_week.setOnClickListener { switchStatPeriod(btn_week, true) }
        btn_month.setOnClickListener { switchStatPeriod(btn_month, true) }
        // Passing false draws Day as selected without sending a request, leaving the first query
        // to initData.
        switchStatPeriod(btn_day, false)

        btn_data_time.setOnClickListener { switchStatDataType(btn_data_time, true) }
        btn_data_km.setOnClickListener { switchStatDataType(btn_data_km, true) }
        btn_data_kcal.setOnClickListener { switchStatDataType(btn_data_kcal, true) }
        switchStatDataType(btn_data_time, false)
    }

    private fun initData() {
        // The first query asks for 30 entries with data type 1 and time type 1, which match the
        // default Time and Day buttons.
        rankQuery.size = 30
        rankQuery.rankDataType = 1
        rankQuery.rankTimeType = 1
        rankQuery.userId = AccountInfoUtil.getInstance().userId
        rankQuery.storeId = intent.getLongExtra("storeId", 0)
        mPresent.querySportsRank(rankQuery)
    }

    private fun switchStatPeriod(v: View, fireEvent: Boolean) {
        // Every child of the clicked button's parent is restyled, so each sibling must be a
        // TextView or the cast throws.
        val parent = v.parent as ViewGroup

        for (i in 0 until parent.childCount) {
            val btn = parent.getChildAt(i) as TextView
            if (v == btn) {
                btn.setBackgroundResource(R.drawable.btn_time_bg)
                btn.setTextColor(resources.getColor(R.color.white))
            } else {
                btn.setBackgroundResource(R.color.white_for_ninety_transparent)
                btn.setTextColor(resources.getColor(R.color.eighty_of_black))
            }
        }

        // The time codes do not follow button order: day is 1, month is 2 and week is 3.
        when (v) {
            btn_day -> rankQuery.rankTimeType = 1
            btn_week -> rankQuery.rankTimeType = 3
            btn_month -> rankQuery.rankTimeType = 2
        }

        if (fireEvent) {
            mPresent.querySportsRank(rankQuery);
        }
    }

    private fun switchStatDataType(view: View, fireEvent: Boolean) {
        // Each branch sets data type 1, 2 or 3 and resets all three icons, so only the chosen
        // button shows its selected drawable.
        when (view) {
            btn_data_time -> {
                rankQuery.rankDataType = 1
                btn_data_time.setImageResource(R.drawable.sport_time_color_select)
                btn_data_km.setImageResource(R.drawable.ranking_meter_normal)
                btn_data_kcal.setImageResource(R.drawable.ranking_kcal_normal)
            }
            btn_data_km -> {
                rankQuery.rankDataType = 2
                btn_data_time.setImageResource(R.drawable.ranking_time_normal)
                btn_data_km.setImageResource(R.drawable.sport_meter_color_select)
                btn_data_kcal.setImageResource(R.drawable.ranking_kcal_normal)
            }
            btn_data_kcal -> {
                rankQuery.rankDataType = 3
                btn_data_time.setImageResource(R.drawable.ranking_time_normal)
                btn_data_km.setImageResource(R.drawable.ranking_meter_normal)
                btn_data_kcal.setImageResource(R.drawable.sport_cal_color_select)
            }
        }
        if (fireEvent) {
            mPresent.querySportsRank(rankQuery);
        }
    }

    override fun onQuerySportsRank(rankModel: SportsRankRecordModel) {
        if (adapter == null) {
            adapter = RankingListAdapter(rankModel)
            recycle_view.adapter = adapter
        } else {
           adapter!!.setData(rankModel)
        }
        val loginAccount = AccountInfoUtil.getInstance().accountModel
        // Only entries whose userId equals the logged-in account's id update the "my rank" views;
        // if there are none, those views keep their earlier text.
        rankModel.ranks.filter { it.userId == loginAccount!!.id }
                .forEach {
                    // A rank of 0 is shown as "--" rather than a number.
                    if (it.rank == 0) {
                        txt_my_index.text = "--"
                    } else {
                        txt_my_index.text = String.format("%d", it.rank)
                    }
                    // totalData is truncated to an integer, so 12.9 shows as 12.
                    txt_my_data.text = String.format("%d", it.totalData.toInt())
                    // The unit follows the data type echoed in the response, not rankQuery, so it
                    // matches the numbers actually returned.
                    when (rankModel.rankDataType.toInt()) {
                        1 -> txt_my_data_unit.text = "秒"
                        2 -> txt_my_data_unit.text = "米"
                        3 -> txt_my_data_unit.text = "千卡"
                    }
                }
    }

}
