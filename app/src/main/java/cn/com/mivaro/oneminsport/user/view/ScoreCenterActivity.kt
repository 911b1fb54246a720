/*
 * Shows the logged-in user's photo, name and remaining score, and lists the gifts that can be
 * exchanged in a grid. onCreate builds the header in initView. initData then creates a
 * GiftPresenter and requests the gift list. onQuerySportsScoreGift gives that presenter to
 * GiftAdapter, so grid items can start exchanges. onGetGift then writes the new score back to the
 * account and the screen. Exchange-record results are ignored here.
 */
package cn.com.mivaro.oneminsport.user.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.user.adapter.GiftAdapter
import cn.com.mivaro.oneminsport.user.contract.IGiftContract
import cn.com.mivaro.oneminsport.user.presenter.GiftPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel

import kotlinx.android.synthetic.main.activity_score_center.*

class ScoreCenterActivity : BaseActivity(), IGiftContract.IGiftView {
    // Stays null until the first gift list arrives, and onGetGift dereferences it with !!.
    private var mAdapter: GiftAdapter? = null
    private lateinit var mPresenter: IGiftContract.IGiftPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_score_center)
        getTopBar().setTitle("我的积分")
        initView()
        initData()
    }

    private fun initView() {
        // && binds tighter than ||, so isDestroyed is checked only on API 17 or higher, where it
        // exists.
        if (isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            return;
        }
        // If the user is not logged in, the header, score and button listeners are all left unset.
        if (!AccountInfoUtil.getInstance().isLogined) {
            return
        }
        pull_zoom_view.initPullZoom(img_score_center_header, img_score_center_bg, 0, 0)
        val headerLayoutParams = img_score_center_bg.layoutParams as ViewGroup.MarginLayoutParams
        headerLayoutParams.width = resources.displayMetrics.widthPixels
        // The background keeps a 564:358 width-to-height ratio. For example, a 1080 px wide screen
        // gives 1080 * 358 / 564 = 685.5, which truncates to 685 px.
        headerLayoutParams.height = (headerLayoutParams.width * 358f / 564f).toInt()
        img_score_center_bg.requestLayout()
        // Assumes accountModel is non-null whenever isLogined is true.
        AccountInfoUtil.getInstance().accountModel!!.run {
            UserPhotoUtil.setUserPhotoImage(img_user_photo, photoUrl, sex)
            tv_user_name.text = userName
            // A null remainScore is shown as 0.
            tv_user_score.text = String.format("%d", remainScore ?: 0)
        }
        btn_score_rule.setOnClickListener {
            Intent(this,MarketingDetailActivity::class.java).let {
                it.putExtra("web_url","http://admin.sportsapp.example/html/qmyp_dhgz.htm")
                startActivity(it)
            }
        }
        btn_score_record.setOnClickListener {
            Intent(this,ScoreExchangeActivity::class.java).let {
                startActivity(it)
            }
        }
    }


    override fun onQuerySportsScoreGift(data: List<SportsScoreGiftModel>) {
        // Each list that arrives builds a new adapter instead of updating the current one.
        mAdapter = GiftAdapter(data, mPresenter)
        grid_view.adapter = mAdapter
    }

    override fun onGetGift(data: GiftSchemeModel) {
        // A result without getGifts leaves the grid, the score and the account unchanged.
        if (null != data.getGifts) {
            mAdapter!!.replaceItem(data)
            // the exchange result carries the updated score under "sportsScore"
            val map = ((data.getGifts as Map<*, *>)["sportsScore"] as Map<*, *>)
            AccountInfoUtil.getInstance().accountModel!!.run {
                // The value is parsed through its string form, so 120 or 120.0 becomes 120, and a
                // fraction such as 99.7 truncates to 99.
                remainScore = map["remainScore"].toString().toDouble().toInt()
            }
            tv_user_score.text = String.format("%d", AccountInfoUtil.getInstance().accountModel!!.remainScore)
            Toast.makeText(this, "兑换成功，请在“兑换记录”中查看", Toast.LENGTH_LONG).show()
        }
    }

    override fun onQueryMySportsScoreGift(data: List<SportsScoreGiftRecordModel>) {

    }

    private fun initData() {
        mPresenter = GiftPresenter(this)
        val model = GiftSchemeSearchModel()
        // The search carries the user id, and also the mobile number when an account model exists.
        model.userId = AccountInfoUtil.getInstance().userId
        AccountInfoUtil.getInstance().accountModel?.run {
            model.mobile = mobile
        }
        mPresenter.querySportsScoreGift(model)
    }
}
