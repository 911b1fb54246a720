/*
 * Shows a user's profile page. onCreate sets up the pull-to-zoom header and the fading top bar,
 * then asks the presenter to load the user named by the "userId" intent extra. The presenter calls
 * back onQueryUserInfo, which fills in the avatar, name, gender and age badge, registration date,
 * favorite store, total and recent stats, and the together-sports grid. mAdapter is shared between
 * that callback and the shuffle button, so the button does nothing until data arrives. initView
 * may return early, but initData still runs.
 */
package cn.com.mivaro.oneminsport.user.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.view.PhotoViewActivity
import cn.com.mivaro.oneminsport.common.widget.PullZoomScrollView
import cn.com.mivaro.oneminsport.user.adapter.TogetherSportsAdapter
import cn.com.mivaro.oneminsport.user.contract.UserCenterContract
import cn.com.mivaro.oneminsport.user.presenter.UserCenterPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.TimeUtils
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.user_center.UserInfoModel

import kotlinx.android.synthetic.main.activity_user_center.*

import java.text.SimpleDateFormat
import java.util.Date

class UserCenterActivity : BaseActivity(), UserCenterContract.IUserCenterView {

    private lateinit var mPresenter: UserCenterContract.IUserCenterPresent
    private var mAdapter: TogetherSportsAdapter? = null

    override fun isFloatingTopBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_user_center)
        topBar.setTitle("个人中心")
        initView()
        initData()
    }

    private fun initView() {
        // isDestroyed exists only from API 17, so the version check guards it; && binds tighter
        // than ||, so either a finishing or a destroyed activity leaves the view unset.
        if (isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            return
        }

        // Without a login the header, scroll listener and shuffle button stay unset, yet the user
        // query still runs.
        if (!AccountInfoUtil.getInstance().isLogined) {
            return
        }

        pull_zoom_view.initPullZoom(img_user_center_bg.parent as View, img_user_center_bg, 0, 0)
        // Scale the header background to screen width, keeping its 563:368 aspect ratio
        val bgLayParam = img_user_center_bg.layoutParams as ViewGroup.MarginLayoutParams
        bgLayParam.width = resources.displayMetrics.widthPixels
        // Integer math truncates, so a 1080 px wide screen gives 1080*368/563 = 705 px.
        bgLayParam.height = bgLayParam.width * 368 / 563
        img_user_center_bg.requestLayout()

        pull_zoom_view!!.setOnScrollListener(object : PullZoomScrollView.OnScrollListener {
            // The top bar becomes fully opaque after scrolling twice the bar height; with a 100 px
            // bar, showHeight is 200 and scrollY 100 gives alpha 0.5.
            private var showHeight = resources.getDimension(R.dimen.top_bar_height) * 2
            private var mPrevScrollY = 0
            private var mPrevDragY = 0

            override fun onScroll(scrollY: Int) {
                // Repeated callbacks for the same offset are ignored to avoid redundant redraws.
                if (mPrevScrollY != scrollY) {
                    setTopbarAlpha(scrollY / showHeight)
                    mPrevScrollY = scrollY
                }
            }

            override fun onDragChange(dragY: Int) {
                if (mPrevDragY != dragY) {
                    // The drag offset is negated before scaling, so only negative dragY values
                    // give a positive alpha.
                    setTopbarAlpha(-dragY / showHeight)
                    mPrevDragY = dragY
                }
            }

            private fun setTopbarAlpha(alpha: Float) {
                topBar.setBgAlpha(alpha)
                // Alpha is not clamped. The title switches to the user name at 1 or above and
                // returns to the default only at exactly 0, so in between it keeps whichever title
                // was set last.
                if (alpha >= 1.0f) {
                    topBar.setTitle(tv_user_name.text.toString())
                } else if (alpha == 0.0f) {
                    topBar.setTitle("个人中心")
                }
            }
        })

        btn_random_sportor.setOnClickListener {
            if (mAdapter != null) {
                mAdapter?.setRandomData()
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initData() {
        mPresenter = UserCenterPresenter(this)
        // A missing extra yields 0L; the second argument is the logged-in account's own id.
        val userId = intent.getLongExtra("userId", 0L)
        mPresenter.queryUserInfo(userId, AccountInfoUtil.getInstance().userId)
    }

    override fun onQueryUserInfo(data: UserInfoModel) {

        val userPhotoUrl = data.photoUrl
        val sex = data.sex
        UserPhotoUtil.setUserPhotoImage(img_user_photo,userPhotoUrl,sex)

        img_user_photo.setOnClickListener {
            // Opens the avatar full-screen as a one-element URL list starting at index 0.
            val intent = Intent(this, PhotoViewActivity::class.java)
            val urls = ArrayList<String>()
            urls.add(userPhotoUrl)
            intent.putExtra("photo_urls", urls)
            intent.putExtra("photo_index", 0)
            startActivity(intent)
        }
        tv_user_name.text = data.nickName
        var age: Int? = data.age
        // A null or 0 age is shown as unknown.
        tv_user_age.text = if (age != null && age != 0) String.format("%d", age) else "未知"
        val gender = data.sex
        // Sex 0 shows the male icon, any other value except 2 shows the female icon, and 2 or null
        // hides the whole badge.
        if (gender != null && gender != 2) {
            layout_gender_age.visibility = View.VISIBLE
            Glide.with(this)
                    .load(if (gender == 0) R.drawable.gender_male else R.drawable.gender_female)
                    .into(img_gender)

            // With an unknown age the age text is hidden, so the badge shows only the gender icon.
            if (age != null && age != 0) {
                layout_gender_age.setBackgroundResource(R.drawable.gender_age_bg)
            } else {
                tv_user_age.visibility = View.GONE
            }
        } else {
            layout_gender_age.visibility = View.GONE
        }

        val fmt = SimpleDateFormat("yyyy-MM-dd")
        val registDate = data.registDate
        // registDate is read as epoch milliseconds; 0 counts as unknown.
        tv_user_reg_date.text = if (registDate != null && registDate!! != 0L) fmt.format(Date(registDate!!)) else "未知"

        val favoriteStoreName = data.favoriteStoreName
        tv_favorite_store_name.text = if (favoriteStoreName != null && favoriteStoreName.isNotEmpty()) favoriteStoreName else "未知"

        // Durations arrive in seconds and are converted to milliseconds; the unit labels are
        // wrapped in small tags that Html.fromHtml renders smaller.
        tv_total_duration.text = Html.fromHtml(TimeUtils.getTimeRemark(data.totalDuration * 1000L, "<small>时</small>", "<small>分</small>", "<small>秒</small>"))
        // Divides by 1000 for kilometres with two decimals, so 5230 shows "5.23 Km".
        tv_total_distance.text = String.format("%.2f", data.totalDistance / 1000f) + " Km"
        tv_total_energy.text = String.format("%.0f", data.totalEnergy) + " Kcal"

        tv_recent_duration.text = Html.fromHtml(TimeUtils.getTimeRemark(data.recentDuration * 1000L, "<small>时</small>", "<small>分</small>", "<small>秒</small>"))
        tv_recent_distance.text = String.format("%.2f", data.recentDistance / 1000f) + " Km"
        tv_recent_energy.text = String.format("%.0f", data.recentEnergy) + " Kcal"

        mAdapter = TogetherSportsAdapter(data.togetherSports, this)
        grid_view.adapter = mAdapter

        // An empty list replaces the grid with a placeholder text.
        if (data.togetherSports.size == 0) {
            grid_view.visibility = View.GONE
            tv_no_together_sports.visibility = View.VISIBLE
        }
        // Shuffling is pointless when every item already fits in the ITEM_COUNT slots, so the
        // button is hidden.
        if (data.togetherSports.size <= TogetherSportsAdapter.ITEM_COUNT) {
            btn_random_sportor.visibility = View.GONE
        }
        // Returns to the top after the content is filled in.
        pull_zoom_view.smoothScrollTo(0, 0)
    }
}
