/*
 * Shows the user's fee detail list and loads it in pages. onCreate builds the toolbar and asks the
 * presenter for the first page, which comes back through refreshView. refreshView creates the
 * adapter and a load-more listener that requests the page after the last shown entry's id. The
 * presenter answers through loadMore, which appends the page or ends paging. mAdapter only exists
 * once refreshView has run, so loadMore and setEmptyView depend on that first callback.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.ConsunptionDetailsAdapter
import cn.com.mivaro.oneminsport.sidebar.wallet.bean.MultipleEntity
import cn.com.mivaro.oneminsport.sidebar.wallet.contract.ConsunptionDetailsContract
import cn.com.mivaro.oneminsport.sidebar.wallet.presenter.ConsunptionDetailsPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.veldavia.sports.models.order_form.FeeDetailModel

class ConsumptionDetailsActivity : BaseActivity(), ConsunptionDetailsContract.IConsunptionDetailsview {
    private lateinit var mPresenter: ConsunptionDetailsPresenter
    private lateinit var mAdapter: ConsunptionDetailsAdapter
    /**
     * Set to the adapter's entry count after each appended page.
     */
    private var mCurrentCounter: Int = 0
    /**
     * Inflated in refreshView and handed to the adapter as its empty view when the first page has
     * no entries.
     */
    private lateinit var notDataView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_consumption_details)
        mPresenter = ConsunptionDetailsPresenter(this)
        topBar.setTitle("消费明细")
        topBar.setRightBtn("计费规则", View.OnClickListener {
            val intent = Intent(this@ConsumptionDetailsActivity, MarketingDetailActivity::class.java)
            // The page address is passed to MarketingDetailActivity under the key web_url.
            intent.putExtra("web_url", "http://admin.wallet.example/html/qmyp_sfbz.htm")
            startActivity(intent)
        })
        initView()
        initData()
    }

    fun initData() {
        mPresenter.queryFeeDetails()
    }

    fun initView() {


    }

    /**
     * Each call creates a new adapter and listener from the given models, so any pages appended
     * earlier are replaced.
     */
    override fun refreshView(models: MutableList<MultipleEntity<FeeDetailModel>>) {
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = ConsunptionDetailsAdapter(this, models)
        mAdapter.openLoadAnimation()
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The id of the last shown entry is the paging cursor; when that entry has no data, no
            // request is made.
            if (mAdapter.data[mAdapter.data.size - 1].data != null) {
                mPresenter.loadMoreFeeDetails(mAdapter.data[mAdapter.data.size - 1].data!!.id)
            }
        }, findViewById<RecyclerView>(R.id.recycle_view))

        (findViewById<RecyclerView>(R.id.recycle_view)).adapter = mAdapter


        // The parent is passed only so layout params resolve; with attachToRoot false, the adapter
        // places the view through setEmptyView.
        notDataView = layoutInflater.inflate(R.layout.empty_view, findViewById<RecyclerView>(R.id.recycle_view).parent as ViewGroup, false)
        if (models.isEmpty()) {
            setEmptyView()
        }
    }

    override fun loadMore(models: MutableList<MultipleEntity<FeeDetailModel>>) {
        if (models.isEmpty()) {
            // With no new entries, loadMoreEnd stops further load-more callbacks, and false keeps
            // the end footer visible.
            mAdapter.loadMoreEnd(false)
        } else {
            // Drop the first new entry when its month summary repeats a month already shown
            for (multipleEntity in mAdapter.data) {
                // Every shown entry and the first new entry must carry non-null data here. The
                // loop keeps running after a removal, so each new head of models, while any is
                // left, is compared against the remaining shown entries.
                if (models.isNotEmpty() && multipleEntity.data!!.monthSummary != null && models[0].data!!.monthSummary != null) {
                    // Example: shown entries carry month summaries 3 and 4 and the new page starts
                    // with a month 4 summary; that head is removed before addData, so month 4 is
                    // not listed twice.
                    if (multipleEntity.data!!.monthSummary.month == models[0].data!!.monthSummary.month) {
                        models.remove(models[0])
                    }
                }
            }
            mAdapter.addData(models)
            mCurrentCounter = mAdapter.data.size
            // Resets the load-more footer so the next scroll to the end can call the listener
            // again.
            mAdapter.loadMoreComplete()

        }
    }

    /**
     * Converts dp to pixels, adding 0.5 to round before truncation: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    private fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The adapter shows notDataView while its data list is empty.
     */
    private fun setEmptyView() {
        mAdapter.setEmptyView(notDataView)
    }

}
