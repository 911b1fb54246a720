package cn.com.mivaro.oneminsport.main.message.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.message.contract.MainMessageContract
import cn.com.mivaro.oneminsport.main.message.presenter.MainMessagePresenter
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.WalletPagerAdapter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.TimeUtils
import com.veldavia.sports.models.message.MessageAndActivityModel
import kotlinx.android.synthetic.main.activity_main_message.*

class MainMessageActivity : BaseActivity(), MainMessageContract.IMainMessageView {

    private lateinit var mPresent: MainMessagePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_main_message)
        topBar.title = "消息"
        initView()
        // The presenter must exist before initData, which uses it, so this line cannot move below
        // it.
        mPresent = MainMessagePresenter(this)
        initData()
    }

    fun initData() {
        mPresent.querySysMessageIndex(AccountInfoUtil.getInstance().userId)
    }

    fun initView() {

    }

    // Each call builds a new banner adapter and re-attaches the indicator and click listeners.
    override fun reFreshView(messageAndActivityModel: MessageAndActivityModel) {

        val adapter = WalletPagerAdapter(this)
        val list = ArrayList<Any>()
        // Missing or empty activities fall back to a single placeholder drawable, and no card
        // click listener is set.
        if (messageAndActivityModel.activities != null && messageAndActivityModel.activities.size != 0) {

            for (model in messageAndActivityModel.activities) {

                // An activity without a bannerUrl adds no image to the pager.
                if (model.bannerUrls != null && model.bannerUrls.bannerUrl != null) {
                    list.add(model.bannerUrls.bannerUrl)
                }
            }
            adapter.setOnCardItemClickListener(object : WalletPagerAdapter.OnCardItemClickListener {

                override fun onClick(position: Int) {
                    val intent = JupiterUriHandler.parseUri(this@MainMessageActivity,
                            messageAndActivityModel.activities.filter { it.bannerUrls != null && it.bannerUrls.bannerUrl != null }[position].url)
                    // parseUri can return null; in that case the click opens nothing.
                    if (intent != null) {
                        startActivity(intent)
                    }
                }
            })
        } else {
            list.add(R.drawable.img_no_banner)
        }

        adapter.addImgUrlList(list)

        view_page.adapter = adapter
        bezRound.visibility = View.VISIBLE
        bezRound.attach2ViewPage(view_page)
        bezRound.setRadius(15)
        // A count of 0 shows the plain label; otherwise the count is appended, so 3 gives
        // "系统消息(未读3)".
        if (messageAndActivityModel.sysMsgUnreadCount == 0) {
            tv_sys.text = "系统消息"
        } else {
            tv_sys.text = "系统消息(未读" + messageAndActivityModel.sysMsgUnreadCount + ")"
        }
        // If the message or any of its fields is null, the matching view keeps its previous text.
        var symsgModel = messageAndActivityModel.firstSysMsg
        if (symsgModel != null) {
            if (symsgModel.content != null) {
                tv_sys_content.text = symsgModel.content
            }
            if (symsgModel.sendDate != null) {
                tv_time1.text = TimeUtils.getMessageTime(symsgModel.sendDate).toString()
            }
        }


        if (messageAndActivityModel.customerMsgUnreadCount == 0) {
            tv_service.text = "客服回复"
        } else {
            tv_service.text = "客服回复(未读" + messageAndActivityModel.customerMsgUnreadCount + ")"
        }

        symsgModel = messageAndActivityModel.firstCustomerMsg
        if (symsgModel != null) {
            if (symsgModel.content != null) {
                tv_service_content.text = symsgModel.content
            }
            if (symsgModel.sendDate != null) {
                tv_time2.text = TimeUtils.getMessageTime(symsgModel.sendDate).toString()
            }
        }





        // The label is reset on click to drop the unread count. Type 1 opens system messages and
        // type 2 opens customer-service replies. The extra is a Short, matching the Short type
        // that querySysMessageList takes.
        symsg_layout.setOnClickListener {
            tv_sys.text = "系统消息"
            val intent = Intent(this@MainMessageActivity, MessageDetailActivity::class.java)
            intent.putExtra("messagetype", 1.toShort())
            startActivity(intent)
        }

        service_layout.setOnClickListener {
            tv_service.text = "客服回复"
            val intent = Intent(this@MainMessageActivity, MessageDetailActivity::class.java)
            intent.putExtra("messagetype", 2.toShort())
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are reported in pairs across onResume and onPause.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_MESSAGE)
        StatisticsUtils.onResume(this@MainMessageActivity)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_MESSAGE)
        StatisticsUtils.onPause(this@MainMessageActivity)
    }
}
