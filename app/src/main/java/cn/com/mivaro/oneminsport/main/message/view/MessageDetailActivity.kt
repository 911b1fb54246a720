/*
 * Shows either system messages or customer-service replies in a paged list that is driven by
 * MessageDetailPresenter. onCreate creates the presenter, wires pull-to-refresh, sets the title
 * from the "messagetype" extra and asks for the first list. The presenter then calls back into
 * reFreshView, loadMore, loadMoreFail and loadNewest. The list is kept newest-first. Refresh uses
 * the id at index 0 to fetch newer messages, and load-more uses the id of the last item to fetch
 * older ones.
 */
package cn.com.mivaro.oneminsport.main.message.view

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.message.adapter.MessageDetailsAdapter
import cn.com.mivaro.oneminsport.main.message.contract.MessageDetailContract
import cn.com.mivaro.oneminsport.main.message.presenter.MessageDetailPresenter

import com.veldavia.sports.models.message.SysMessageModel

class MessageDetailActivity : BaseActivity(), MessageDetailContract.IMessageDetailView {

    private lateinit var mPresenter: MessageDetailPresenter
    /**
     * Stays null until reFreshView or loadNewest builds it; loadMore, loadMoreFail and
     * setEmptyView dereference it with !!, so they assume one of those ran first.
     */
    private var mAdapter: MessageDetailsAdapter? = null
    private var mCurrentCounter: Int = 0
    /**
     * Initialised only in reFreshView; setEmptyView depends on that having happened.
     */
    private lateinit var notDataView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_message_details)
        // Must exist before initData runs, because initData queries it straight away.
        mPresenter = MessageDetailPresenter(this)
        initView()
        initData()
    }

    fun initView() {
        val swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
        // 下拉刷新时从最新一条消息的 id 开始加载
        swipeRefreshLayout.setOnRefreshListener { mPresenter.loadNewestSysMessages(if(mAdapter!=null&&mAdapter!!.data.size>0) mAdapter!!.data[0]!!.id else 0L) }
    }

    fun initData() {
        // A missing extra defaults to 1, so the screen falls back to system messages; any other
        // value is treated as customer-service replies.
        val type = intent.getShortExtra("messagetype", 1.toShort())
        if (type == 1.toShort()) {
            topBar.setTitle("系统消息")
        } else {
            topBar.setTitle("客服回复")
        }
        mPresenter.querySysMessageList(type)
    }


    /**
     * Builds a fresh adapter on every call, so an earlier list and its paging state are replaced,
     * not merged.
     */
    override fun reFreshView(sysMessageModels: MutableList<out SysMessageModel>) {
        mAdapter = MessageDetailsAdapter(sysMessageModels)
        mAdapter!!.openLoadAnimation()
        mAdapter!!.setEnableLoadMore(true)
        // Only items with a non-empty detailUri react to a tap, and nothing opens when parseUri
        // returns null.
        mAdapter!!.setOnItemClickListener { baseQuickAdapter, _, i ->
            val entity: SysMessageModel = baseQuickAdapter.getItem(i) as SysMessageModel
            val msg = entity.detailUri
            if(msg!=null && msg.isNotEmpty()) {
                val detailUri = entity.detailUri
                val intent=JupiterUriHandler.parseUri(this@MessageDetailActivity, detailUri)
                intent?.let { startActivity(it) }
            }
        }
        // The id of the last, oldest item is the paging cursor; no request is made when that item
        // is null.
        mAdapter!!.setOnLoadMoreListener({
            if (mAdapter!!.data[mAdapter!!.data.size - 1] != null)
                mPresenter.loadMoreSysMessages(mAdapter!!.data[mAdapter!!.data.size - 1]!!.id)

        }, findViewById<RecyclerView>(R.id.recycle_view))
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this)
        // The parent is passed only to produce matching layout params; false keeps the view
        // detached until the adapter shows it.
        notDataView = layoutInflater.inflate(R.layout.empty_view, findViewById<RecyclerView>(R.id.recycle_view).parent as ViewGroup, false)
        notDataView.findViewById<TextView>(R.id.tv_empty).text = "您还没有消息"
        // The empty view is attached before the adapter is set on the RecyclerView, so an empty
        // first result shows the "no messages" text at once.
        if (sysMessageModels.isEmpty())
            setEmptyView()
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter

    }

    override fun loadMore(sysMessageModels: MutableList<out SysMessageModel>) {
        // An empty page ends paging through loadMoreEnd rather than reporting a failure.
        if (sysMessageModels.isEmpty()) {
            mAdapter!!.loadMoreEnd(false)
        } else {
            mAdapter!!.addData(sysMessageModels)
            mCurrentCounter = mAdapter!!.data.size
            mAdapter!!.loadMoreComplete()
        }
    }

    override fun loadMoreFail() {
        mAdapter!!.loadMoreFail()
    }

    override fun loadNewest(sysMessageModels: MutableList<out SysMessageModel>?) {
        if (sysMessageModels != null)
            // Newer messages are inserted at position 0, which keeps the newest-first order that
            // the refresh listener's index-0 lookup relies on.
            if (mAdapter == null) reFreshView(sysMessageModels) else mAdapter!!.addData(0,sysMessageModels)
        val swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
        // The refresh spinner is cleared even when the result is null.
        swipeRefreshLayout.isRefreshing = false
    }


    /**
     *  加载数据为空
     */
    private fun setEmptyView() {
        mAdapter!!.setEmptyView(notDataView)
    }

    override fun onResume() {
        super.onResume()
        // Both message types report under the same page key, paired with onPageEnd in onPause.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_MESSAGE_SYS);
        StatisticsUtils.onResume(this);
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_MESSAGE_SYS);
        StatisticsUtils.onPause(this);
    }
}
