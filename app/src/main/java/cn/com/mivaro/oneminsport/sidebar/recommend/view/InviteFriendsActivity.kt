/*
 * Shows the invite-friends screen, where four buttons share the same fixed web page, title, text
 * and image through ShareUtils, each to a different platform. onCreate inflates the layout, sets
 * the title, builds the presenter with this activity as its view, and then wires the buttons.
 * onResume and onPause report the page start and end to StatisticsUtils, so each visible period is
 * paired.
 */
package cn.com.mivaro.oneminsport.sidebar.recommend.view

import android.os.Bundle
import android.widget.LinearLayout

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.ShareUtils
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.share.ShareListPopwindow
import cn.com.mivaro.oneminsport.sidebar.recommend.contract.InviteFriendsContract
import cn.com.mivaro.oneminsport.sidebar.recommend.presenter.InviteFriendsPresenter

import com.umeng.socialize.bean.SHARE_MEDIA

class InviteFriendsActivity : BaseActivity(), InviteFriendsContract.IInviteFriendsView {

    /**
     * Created in onCreate with this activity passed in as the view.
     */
    private var mPresenter: InviteFriendsPresenter? = null

    private var mPopwindow: ShareListPopwindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_invite_friends)
        topBar.setTitle("邀请好友")
        mPresenter = InviteFriendsPresenter(this)
        initView()

    }

    /**
     * Each lookup is cast to LinearLayout, so a missing id or a different view type in the layout
     * fails here when the screen opens.
     */
    fun initView() {
        findViewById<LinearLayout>(R.id.btn_wechat).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
        }
        findViewById<LinearLayout>(R.id.btn_qq).setOnClickListener {
            share(SHARE_MEDIA.QQ)
        }

        findViewById<LinearLayout>(R.id.btn_friends).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        findViewById<LinearLayout>(R.id.btn_zone).setOnClickListener {
            share(SHARE_MEDIA.QZONE)
        }
    }

    override fun refreshView() {}
    /**
     * Every argument except share_media is fixed, so each of the four platforms receives identical
     * content.
     */
    private fun share(share_media: SHARE_MEDIA) {
        ShareUtils.shareWeb(this, "http://admin.app.example/file/appdownload", "等了这么久，家门口的健身舱终于来了", "从现在开始，动动手脚，加入全民约跑。", "http://admin.app.example/images/app_icon.png", R.mipmap.sport_icon, share_media)
    }

    override fun onResume() {
        super.onResume()
        // The page-level start is sent before the activity-level resume, and onPause ends them in
        // the same order.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_RECOMMEND)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_RECOMMEND)
        StatisticsUtils.onPause(this)
    }

}
