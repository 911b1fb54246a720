/*
 * Lists the logged-in user's gift exchange records in a RecyclerView, and shows a no-records
 * layout when there are none. initView builds the adapter and its load-more hook. initData then
 * creates a GiftPresenter and sends the first query, with the user id and mobile number. Each
 * response is appended through onQueryMySportsScoreGift. The gift-list and exchange callbacks do
 * nothing on this screen.
 */
package cn.com.mivaro.oneminsport.user.view

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.user.adapter.GiftRecordAdapter
import cn.com.mivaro.oneminsport.user.contract.IGiftContract
import cn.com.mivaro.oneminsport.user.presenter.GiftPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel

import kotlinx.android.synthetic.main.activity_score_exchange.*

class ScoreExchangeActivity : BaseActivity(), IGiftContract.IGiftView {
    // Assigned only in initView, after the finishing and login checks pass.
    private lateinit var mAdapter: GiftRecordAdapter
    private lateinit var mPresenter: IGiftContract.IGiftPresent

    override fun onQuerySportsScoreGift(data: List<SportsScoreGiftModel>) {

    }

    override fun onQueryMySportsScoreGift(data: List<SportsScoreGiftRecordModel>) {
        // Each response is appended, and loadMoreEnd(true) is then called right away, so the
        // adapter treats each response as the final page.
        mAdapter.addData(data)
        mAdapter.loadMoreEnd(true)
        // The check runs after appending, so the placeholder appears only when no records exist at
        // all. Nothing here switches it back.
        if (mAdapter.data.isEmpty()) {
            recycle_view.visibility = View.GONE
            layout_no_records.visibility = View.VISIBLE
        }
    }

    override fun onGetGift(data: GiftSchemeModel) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_score_exchange)
        getTopBar().setTitle("我的兑换")
        initView()
        initData()
    }

    private fun initView() {
        if (isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            return;
        }
        if (!AccountInfoUtil.getInstance().isLogined) {
            return
        }
        mAdapter = GiftRecordAdapter(this, ArrayList<SportsScoreGiftRecordModel>())
        mAdapter.openLoadAnimation()
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnItemClickListener { adapter, view, i ->

        }
        // Follow-up queries send only the user id, unlike the first query in initData, which also
        // sends the mobile number.
        mAdapter.setOnLoadMoreListener({
            if (mAdapter.data[mAdapter.data.size - 1] != null) {
                val model = GiftSchemeSearchModel()
                model.userId = AccountInfoUtil.getInstance().userId
                mPresenter.queryMySportsScoreGift(model)
            }
        }, recycle_view)
        recycle_view.layoutManager = LinearLayoutManager(this)
        recycle_view.adapter = mAdapter
    }
    private fun initData() {
        mPresenter = GiftPresenter(this)
        val model = GiftSchemeSearchModel()
        model.userId = AccountInfoUtil.getInstance().userId
        // Uses !!, so an account model must exist before the first query is built.
        AccountInfoUtil.getInstance().accountModel!!.run {
            model.mobile = mobile
        }
        mPresenter.queryMySportsScoreGift(model)
    }
}
