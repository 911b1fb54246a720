/*
 * Shows one forum's topics as a paged, pull-to-refresh list and lets the user write topics, reply
 * to topics or to replies, and delete topics or replies. User actions build request models and
 * pass them to the presenter. The presenter answers through the IForumView callbacks, which change
 * the adapter's list. queryParams is the one shared search model: initData fills it, and each
 * refresh or load-more changes lastId, searchFlags and isPullDownRefresh before querying, so the
 * callbacks read isPullDownRefresh to tell which kind of load finished. Pinned topics (topicsFlag
 * 1) are kept at the head of the list.
 */
package cn.com.mivaro.oneminsport.forum.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.forum.adapter.ForumTopicsAdapter
import cn.com.mivaro.oneminsport.forum.contract.IForumContract
import cn.com.mivaro.oneminsport.forum.presenter.ForumPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.veldavia.sports.models.forum.CreateReplyModel
import com.veldavia.sports.models.forum.DeleteReplyModel
import com.veldavia.sports.models.forum.DeleteTopicsModel
import com.veldavia.sports.models.forum.ForumReplyModel
import com.veldavia.sports.models.forum.ForumTopicsSearchModel
import com.veldavia.sports.models.forum.TopicsModel

import kotlinx.android.synthetic.main.activity_forum_list.*

class ForumListActivity : BaseActivity(), IForumContract.IForumView{
    private lateinit var mAdapter: ForumTopicsAdapter
    private lateinit var mPresenter: IForumContract.IForumPresent
    private lateinit var queryParams:ForumTopicsSearchModel

    //当前回复留言
    private var curReplyTopics:TopicsModel? = null
    // Id of the reply being answered, or 0 when the reply goes to the topic itself; it is sent as
    // toReplyId.
    private var curReplyToId:Long = 0
    // Id of the topic whose deletion is pending; any nonzero value makes deleteTopics return at
    // once until onDeleteTopics sets it back to 0.
    private var curDelTopicsId:Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_forum_list)

        topBar.setTitle("留言•${intent.getStringExtra("forumName")}")

        // initView creates the adapter that the query callbacks fill, so it runs before initData
        // starts the first query.
        initView()
        initData()
    }

    private fun initView() {
        mAdapter = ForumTopicsAdapter(this,ArrayList<TopicsModel>())
        mAdapter.openLoadAnimation()
        mAdapter.setEnableLoadMore(true)

        mAdapter.setOnItemClickListener{adapter, view, position -> }


        mAdapter.setOnLoadMoreListener(
                object :BaseQuickAdapter.RequestLoadMoreListener{
                    override fun onLoadMoreRequested() {
                        // The id of the last loaded topic becomes the cursor for the next page;
                        // searchFlags is 0 here but 1 for the first load and for pull-down
                        // refresh.
                        if(mAdapter.data[mAdapter.data.size - 1] != null) {
                            queryParams.lastId = mAdapter.data[mAdapter.data.size - 1]!!.id
                            queryParams.searchFlags = 0
                            queryParams.isPullDownRefresh = false
                            mPresenter.queryTopics(queryParams)
                        }
                    }
                },recycle_view
        )


        recycle_view.layoutManager = LinearLayoutManager(this)
        recycle_view.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        recycle_view.adapter = mAdapter

        swipe_refresh.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                queryParams.isPullDownRefresh = true
                // The newest row's id is the cursor for a refresh; on an empty list lastId keeps
                // whatever value the model held before.
                if(mAdapter.data.size > 0){
                    queryParams.lastId = mAdapter.data[0]!!.id
                }
                queryParams.searchFlags = 1
                mPresenter.queryTopics(queryParams)
            }
        })

        topBar.setRightImageBtn(R.drawable.btn_write_topics2,object:View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@ForumListActivity,WriteTopicsActivity::class.java)
                intent.putExtra("forumType",1)
                intent.putExtra("forumRelId",getIntent().getLongExtra("forumRelId",0))
                intent.putExtra("forumName",getIntent().getStringExtra("forumName"))
                // Request code 15 is matched in onActivityResult; forumType 1 and the forwarded
                // forumRelId target the same forum this list shows.
                startActivityForResult(intent,15)
            }
        })

        btn_reply.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Empty input only shows a toast, and no request is sent.
                if(txt_reply_content.text == null || txt_reply_content.text.length == 0){
                    Toast.makeText(this@ForumListActivity,"请输入回复内容！",Toast.LENGTH_LONG).show()
                    return
                }
                var m = CreateReplyModel()
                m.content = txt_reply_content.text.toString()
                // curReplyTopics is set by showReplyPanel, which is the only place that shows the
                // reply panel.
                m.topicsId = curReplyTopics!!.id
                m.userId = AccountInfoUtil.getInstance().userId
                m.toReplyId = curReplyToId
                mPresenter.createReply(m)
            }
        })
    }

    // Builds the search model once; later loads reuse it and change only the paging fields.
    private fun initData() {
        mPresenter = ForumPresenter(this)
        queryParams = ForumTopicsSearchModel()
        // Each page requests 8 topics.
        queryParams.pageSize = 8
        queryParams.forumRelId = intent.getLongExtra("forumRelId",0)
        queryParams.forumType = 1    //论坛类型
        queryParams.userId = AccountInfoUtil.getInstance().userId
        queryParams.searchFlags = 1    //论坛加载类型
        mPresenter.queryTopics(queryParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == 15 && resultCode == Activity.RESULT_OK){
            // WriteTopicsActivity returns the new topic as the Serializable extra "forumTopics",
            // which is inserted locally through the same path as a presenter-reported creation.
            val m = data!!.getSerializableExtra("forumTopics") as TopicsModel
            onCreateTopics(m)
        }
    }

    // Exposes the presenter created in initData; because the field is lateinit, a call before
    // onCreate throws.
    fun getPresenter(): IForumContract.IForumPresent {
        return mPresenter
    }

    // Records the reply target, shows the reply panel with cleared text, sets a hint for the
    // target and raises the soft keyboard.
    fun showReplyPanel(topics:TopicsModel,replyToId:Long){
        curReplyTopics = topics
        curReplyToId = replyToId
        layout_send_reply.visibility = View.VISIBLE
        txt_reply_content.setText("")
        // The hint names the author of the matching reply; if no reply in topics.replys has that
        // id, the old hint stays.
        if(replyToId != 0L){
            for(r:ForumReplyModel in topics.replys){
                if(r.id == replyToId){
                    txt_reply_content.hint = "回复${r.name}："
                    break
                }
            }
        }else{
            // Hint quotes at most 5 characters of the topic: content "abcdefgh" gives "abcde...",
            // while "abc" is shown whole.
            txt_reply_content.hint = "回复留言：${if(topics.content.length > 5) topics.content.substring(0,5) + "..." else topics.content}"
        }
        txt_reply_content.requestFocus()

        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    // Shows a one-item dialog; choosing item 0 sends a request to delete just this reply for the
    // current user.
    fun showReplyContextMenu(reply: ForumReplyModel){
        var builder = AlertDialog.Builder(this)
        builder.setItems(arrayOf("删除评论"),object:DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (which == 0) {
                    var m = DeleteReplyModel()
                    m.userId = AccountInfoUtil.getInstance().userId
                    m.replyIds = longArrayOf(reply.id)
                    mPresenter.deleteReply(m)
                }
            }
        })
        builder.show()
    }

    fun deleteTopics(topics:TopicsModel){
        if(curDelTopicsId > 0){
            return
        }
        AlertDialog.Builder(this).setTitle(R.string.app_name)
            .setMessage("确认删除留言？")
            .setPositiveButton("确定",object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()

                    val m = DeleteTopicsModel()
                    m.topicsIds = longArrayOf(topics.id)
                    m.userId = AccountInfoUtil.getInstance().userId
                    // Set before the request so onDeleteTopics can find the row to remove.
                    curDelTopicsId = topics.id
                    mPresenter.deleteTopics(m)
                }
            }).setNegativeButton("取消",object : DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
            }
        }).show()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // While the reply panel is open, Back only hides it and consumes the event instead of
        // passing it on.
        if(keyCode == KeyEvent.KEYCODE_BACK && layout_send_reply.visibility == View.VISIBLE ){
            layout_send_reply.visibility = View.GONE
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onQueryTopics(data: List<TopicsModel>) {
        if(queryParams.isPullDownRefresh){
            swipe_refresh.isRefreshing = false
            //下拉刷新时先移除顶部的置顶留言
            for(i in 0 until mAdapter.data.size){
                val m = mAdapter.data[0]
                if(m.topicsFlag != 1){
                    break
                }
                mAdapter.remove(0)
            }
            mAdapter.addData(0,data)
            recycle_view.scrollToPosition(0)
        }else{
            if(data.isEmpty()){
                // An empty page means there is nothing older, so load-more is ended rather than
                // completed.
                mAdapter.loadMoreEnd(false)
            }else{
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()

            }
        }

        // The placeholder shows only when no topics are loaded after this update.
        layout_no_records.visibility = if(mAdapter.data.size == 0 ) View.VISIBLE else View.GONE
    }

    override fun onCreateTopics(data: TopicsModel) {
        val size = mAdapter.data.size
        var insertIndex = 0
        // Counts the leading pinned topics so the new topic lands right after them: [P, P, A]
        // gives insertIndex 2.
        for(i in 0 until size){
            var m = mAdapter.data[i]
            if(m.topicsFlag != 1){
                break
            }
            insertIndex++
        }
        mAdapter.addData(insertIndex,data)
        recycle_view.scrollToPosition(insertIndex)
    }

    override fun refreshTopics(data: TopicsModel) {
        // Replaces every row with a matching id, since the loop does not stop at the first hit.
        for(i in 0 until mAdapter.data.size){
            val t = mAdapter.data[i]
            if(t.id == data.id){
                mAdapter.setData(i,data)
            }
        }

        //如果当前回复的留言被刷新回来，则隐藏回复框
        if(layout_send_reply.visibility == View.VISIBLE && curReplyTopics != null && data.id == curReplyTopics!!.id){
            layout_send_reply.visibility = View.GONE
            curReplyTopics = null
            // Hides the keyboard only when some view has focus, since its window token is needed.
            if (getCurrentFocus() != null) {
                val imm:InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(getCurrentFocus().windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    override fun onQueryTopicsFail() {
        // Stops the refresh spinner, or puts the load-more footer into its failed state, matching
        // the kind of load that failed.
        if (queryParams.isPullDownRefresh) swipe_refresh.isRefreshing = false else mAdapter.loadMoreFail()
    }

    override fun onDeleteTopics(result: Boolean) {
        // Removes the row only when deletion succeeded; the pending id is cleared in both cases.
        if (result) for(i in 0 until mAdapter.data.size){
            val t = mAdapter.data[i]
            if(t.id == curDelTopicsId){
                mAdapter.remove(i)
                break
            }
        }
        // Resetting to 0 re-enables deleteTopics.
        curDelTopicsId = 0
    }

}
