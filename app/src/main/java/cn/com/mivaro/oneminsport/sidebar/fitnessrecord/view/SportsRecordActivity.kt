/*
 * Shows the user's sports records in a scrolling list and leaves all fetching to
 * SportsRecordPresenter. The presenter delivers the first page through reFreshView and later pages
 * through loadMore or loadMoreNull. Scrolling to the end asks the presenter for the page after the
 * last record's id. Tapping a row opens SportsRecordDetailActivity. Page statistics start and end
 * with onResume and onPause.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.sport.adapter.SportsRecordAdapter
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.SportsRecordContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter.SportsRecordPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.veldavia.sports.models.sports.SportsRecordModel

class SportsRecordActivity : BaseActivity(), SportsRecordContract.ISportRecordView {

    /**
     * Assigned only in reFreshView, so loadMore, loadMoreNull and setEmptyView must not run before
     * the first page arrives.
     */
    private lateinit var mAdapter: SportsRecordAdapter
    private lateinit var mPresent: SportsRecordPresenter
    /**
     * Inflated in reFreshView before setEmptyView can use it.
     */
    private lateinit var notDataView: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_sports_record)
        topBar.setTitle("详细记录")
        // Created before initData, which calls it immediately.
        mPresent = SportsRecordPresenter(this)
        initView()
        initData()
    }


    private fun initView(){

    }

    private fun initData(){
        mPresent.querySportsRecords()
    }

    /**
     * Each call builds a new adapter, so previously appended pages are replaced by this list.
     */
    override fun reFreshView(sportsRecordModels: List<SportsRecordModel>){
        mAdapter = SportsRecordAdapter(sportsRecordModels)
        mAdapter.openLoadAnimation()
        mAdapter.setEnableLoadMore(true) //打开加载更多
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The adapter holds SportsRecordModel items, so the cast matches its data.
                val sportsRecordModel = adapter.getItem(position) as SportsRecordModel
                val intent = Intent(this@SportsRecordActivity,SportsRecordDetailActivity::class.java)
                // The detail screen receives only the order form number, under the "orderformno"
                // key.
                intent.putExtra("orderformno",sportsRecordModel.orderFormNo)
                startActivity(intent)
            }
        }
        // The listener is bound to the same recycler view that later receives this adapter.
        mAdapter.setOnLoadMoreListener( object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Load the page that follows the id of the last record shown
                if (mAdapter.data[mAdapter.data.size - 1] != null) {
                    val id = mAdapter.data[mAdapter.data.size - 1].id
                    mPresent.loadMoreSportsRecords(id)
                }
            }
        }, findViewById<RecyclerView>(R.id.recycle_view))
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this)
        // Passing the parent gives the empty view layout params, and attachToRoot false keeps it
        // detached until the adapter shows it.
        notDataView = layoutInflater.inflate(R.layout.empty_view, findViewById<RecyclerView>(R.id.recycle_view).parent as ViewGroup, false)
        val tvEmpty = notDataView.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "您还没有运动记录"
        // Runs after notDataView and its text are ready, because setEmptyView reads that field.
        if (sportsRecordModels.isEmpty()){
            setEmptyView()
        }
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
    }

    override fun loadMore(sportsRecordModels: List<SportsRecordModel>) {
        // An empty page ends load-more, while a non-empty one is appended and allows further
        // requests.
        if (sportsRecordModels.isEmpty()) {
            mAdapter.loadMoreEnd(false)
        } else {
            mAdapter.addData(sportsRecordModels)
            mAdapter.loadMoreComplete()
        }
    }

     override fun loadMoreNull() {
        mAdapter.loadMoreEnd(false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so each visible period is counted once.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_RECORD)
        StatisticsUtils.onPause(this)
    }

    override fun setEmptyView() {
       mAdapter.emptyView = notDataView
    }
}
