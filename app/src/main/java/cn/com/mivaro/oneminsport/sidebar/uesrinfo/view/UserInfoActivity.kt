/*
 * Shows the signed-in user's profile screen (name, masked phone number, avatar, a body-fat label
 * and membership-card status) and lets the user change each one. All data is read from the shared
 * account model held by AccountInfoUtil, so that model must be set before this screen opens. Taps
 * start other screens with request codes 6 (name), 7 (photo picker) or 11 (health info), and
 * onActivityResult updates the view when each returns. A picked photo is uploaded, and its small
 * URL goes to the presenter through editUserInfo. refreshImg then applies a photo URL to the view,
 * broadcasts it and writes it back into the account model.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.login.view.ModifyPhoneActivity
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.UserInfoContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter.UserInfoPresenter
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget.GifSizeFilter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil
import cn.com.mivaro.oneminsport.utils.fileUpload.FileUploadUtil
import cn.com.mivaro.oneminsport.utils.fileUpload.UploadListener
import com.bumptech.glide.Glide
import com.veldavia.sports.models.file_upload.FileUploadModel
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.text.SimpleDateFormat
import java.util.Date
import jp.wasabeef.glide.transformations.CropCircleTransformation

class UserInfoActivity : BaseActivity(), UserInfoContract.IUserInfoView {


    override fun refreshView() {

    }

    /**
     * Built in onCreate before initView runs; as a lateinit it throws if it is used before
     * onCreate.
     */
    private lateinit var mPresenter: UserInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_user_info)
        topBar.setTitle("个人信息")
        mPresenter = UserInfoPresenter(this)
        initView()

    }


    /**
     * 初始化布局
     */
    fun initView() {
        // Every later read also goes through the AccountInfoUtil singleton with !!, so this screen
        // needs a logged-in account model from the start.
        findViewById<TextView>(R.id.tv_name).text = AccountInfoUtil.getInstance()?.accountModel!!.userName
        if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams != null) {
            // Without body parameters there is nothing to compute, so the label shows the
            // placeholder text instead.
            getHealthReport()
        } else {
            findViewById<TextView>(R.id.tv_report).text = "待测"

        }
        var s = AccountInfoUtil.getInstance()?.accountModel!!.mobile
        // Only 11-character numbers are masked: "12345678901" keeps indices 0–2 and 7 onward,
        // giving "123****8901". Other lengths are shown unchanged.
        if (s.length == 11) {
            s = s.substring(0, 3) + "****" + s.substring(7)
        }
        findViewById<TextView>(R.id.tv_phone).text = s
        findViewById<RelativeLayout>(R.id.btn_name).setOnClickListener {
            val intent = Intent(this@UserInfoActivity, ChangeNameActivity::class.java)
            startActivityForResult(intent, 6)
        }
        findViewById<RelativeLayout>(R.id.btn_health_report).setOnClickListener {
            startActivity(Intent(this@UserInfoActivity, HealthReportActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.btn_phone_num).setOnClickListener {
            startActivity(Intent(this@UserInfoActivity, ModifyPhoneActivity::class.java))
        }
        // The placeholder avatar depends on sex. Sex 0 uses the boy image, any other value uses
        // the girl image, and missing body parameters fall back to the boy image. Glide shows the
        // placeholder only when loading photoUrl fails.
        if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams != null) {
            val sex = AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex
            if (sex != null && sex == 0.toShort()) {
                Glide.with(this@UserInfoActivity).load(AccountInfoUtil.getInstance()?.accountModel!!.photoUrl).error(R.drawable.image_no_login_face_boy).bitmapTransform(CropCircleTransformation(this@UserInfoActivity)).into(findViewById<ImageView>(R.id.user_icon))
            } else {
                Glide.with(this@UserInfoActivity).load(AccountInfoUtil.getInstance()?.accountModel!!.photoUrl).error(R.drawable.image_no_login_face_girl).bitmapTransform(CropCircleTransformation(this@UserInfoActivity)).into(findViewById<ImageView>(R.id.user_icon))

            }
        } else {
            Glide.with(this@UserInfoActivity).load(AccountInfoUtil.getInstance()?.accountModel!!.photoUrl).error(R.drawable.image_no_login_face_boy).bitmapTransform(CropCircleTransformation(this@UserInfoActivity)).into(findViewById<ImageView>(R.id.user_icon))


        }
        // Request code 11 is handled in onActivityResult, which reloads the avatar after health
        // info is edited.
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            val intent = Intent(this@UserInfoActivity, HealthInfoActivity::class.java)
            startActivityForResult(intent, 11)
        }
        // setOnClickListener keeps only the last listener, so this handler replaces the one set on
        // btn_health_report above. It opens the health-info form when there are no body parameters
        // or the weight is 0, and the report otherwise.
        findViewById<RelativeLayout>(R.id.btn_health_report).setOnClickListener {
            if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams == null || AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.weight == 0f) {
                startActivity(Intent(this@UserInfoActivity, HealthInfoActivity::class.java))
            } else {
                startActivity(Intent(this@UserInfoActivity, HealthReportActivity::class.java))

            }
        }
        findViewById<ImageView>(R.id.user_icon).setOnClickListener {
            // Opens the Matisse picker for a single JPEG or PNG, with camera capture enabled, in
            // portrait only. The result comes back under request code 7.
            Matisse.from(this@UserInfoActivity)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)//图片类型
                    .showSingleMediaType(true)//仅仅显示已选类型
                    .capture(true)//拍照照片可用
                    .captureStrategy(CaptureStrategy(true, "cn.com.mivaro.oneminsport.fileProvider"))
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .theme(R.style.Matisse_Dracula)
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine())
                    .forResult(7)

        }
        /*个人信息下会员卡标识*/
        findViewById<FrameLayout>(R.id.layout_equity_status).setOnClickListener {
            // Opens the purchase page for the membership card by passing the account's card URL as
            // the "web_url" extra.
            val intent = Intent(this@UserInfoActivity, MarketingDetailActivity::class.java)
            intent.putExtra("web_url", AccountInfoUtil.getInstance()?.accountModel!!.buyEquityCardUrl)
            startActivity(intent)
        }


    }

    /**
     * Called from onResume, so the card block is refreshed each time the screen comes back. If
     * logged out, both the has-card and no-card layouts are hidden. If logged in, one of the two
     * is shown, depending on whether a card model exists.
     */
    private fun showEquityCardInfo() {
        if (AccountInfoUtil.getInstance()?.isLogined!!) {
            if (AccountInfoUtil.getInstance()?.accountModel!!.userEquityCardModel != null) {
                findViewById<RelativeLayout>(R.id.layout_has_equity).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_no_equity).visibility=View.GONE
                findViewById<TextView>(R.id.txt_equity_card_name).text=AccountInfoUtil.getInstance()?.accountModel!!.userEquityCardModel?.name
                val  expireDate= AccountInfoUtil.getInstance()?.accountModel!!.userEquityCardModel?.expireDate
                // expireDate is treated as epoch milliseconds and must be non-null when a card
                // model exists. The default time zone is used to format it as yyyy-MM-dd.
                val date=Date(expireDate!!)
                val format=SimpleDateFormat("yyyy-MM-dd")
                findViewById<TextView>(R.id.txt_equity_card_date).text=format.format(date)

            }else{
                findViewById<RelativeLayout>(R.id.layout_has_equity).visibility=View.GONE
                findViewById<LinearLayout>(R.id.layout_no_equity).visibility=View.VISIBLE
            }
        }else{
            findViewById<RelativeLayout>(R.id.layout_has_equity).visibility=View.GONE
            findViewById<LinearLayout>(R.id.layout_no_equity).visibility=View.GONE
        }
    }

    /**
     * Gives the presenter the Activity it needs through the view contract.
     */
    override fun getActivity(): Activity {
        return this
    }


    override fun refreshImg(smallUrl: String) {
        // Returns without doing anything if the screen is finishing or already destroyed.
        // isDestroyed exists only from API 17, so it is checked only there.
        if (isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            return
        }
        UserPhotoUtil.setUserPhotoImage(findViewById<ImageView>(R.id.user_icon), smallUrl, AccountInfoUtil.getInstance()?.accountModel!!.sex)
        // The new small URL is broadcast under the "usericonurl" extra so other screens listening
        // on this action can update their avatars.
        val intent = Intent(AppConst.IntentFilterKey.CHANGENAME_BROADCAST)
        intent.putExtra("usericonurl",smallUrl)
        sendBroadcast(intent)
        AccountInfoUtil.getInstance()?.accountModel!!.photoUrl=smallUrl
        // Assigns the same model back to accountModel, so that property's setter runs with the
        // updated photo URL.
        AccountInfoUtil.getInstance()?.accountModel=AccountInfoUtil.getInstance()?.accountModel!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                6 -> {
                    if (data != null) {
                        // ChangeNameActivity returns the new name in the "username" extra. Only
                        // the label is updated here.
                        findViewById<TextView>(R.id.tv_name).text = data.getStringExtra("username")
                    }
                }
                7 -> {
                    val fileUploadUtil = FileUploadUtil()

                    // Uses the first path, because the picker is limited to one item.
                    val path = Matisse.obtainPathResult(data)[0]
                    fileUploadUtil.uploadFile(path, object : UploadListener {
                        override fun uploadSuccess(filePath: String, result: FileUploadModel) {
                            // Only the small URL from the upload result is sent to the presenter.
                            mPresenter.editUserInfo(result.smallUrl)
                        }

                        override fun uploadFail(filePath: String, reason: String) {
                        }
                    })
                }
                11 -> {
                    // After returning from the health-info form, the avatar is reloaded so its
                    // placeholder matches the sex that may just have been saved.
                    val sex = AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex
                    if (sex != null && sex == 0.toShort()) {
                        Glide.with(this@UserInfoActivity).load(AccountInfoUtil.getInstance()?.accountModel!!.photoUrl).error(R.drawable.image_no_login_face_boy).bitmapTransform(CropCircleTransformation(this@UserInfoActivity)).into(findViewById<ImageView>(R.id.user_icon))
                    } else {
                        Glide.with(this@UserInfoActivity).load(AccountInfoUtil.getInstance()?.accountModel!!.photoUrl).error(R.drawable.image_no_login_face_girl).bitmapTransform(CropCircleTransformation(this@UserInfoActivity)).into(findViewById<ImageView>(R.id.user_icon))

                    }
                }
            }
        }
    }

    /**
     * Estimates body fat from BMI, age and sex, then maps it to one of four labels using
     * thresholds chosen by sex and by age under or over 30. Age must be non-null. A null weight
     * counts as 60 and a null height as 170.
     */
    private fun getHealthReport() {
        val weight = if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.weight != null) AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.weight!! else 60f
        val potency = 1.2f
        val fsb = 0.23f
        val height = if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.height != null) AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.height!! else 170f
        val position = 1.0f
        // fat = 1.2 × BMI + 0.23 × age − 10.8 (only when sex is 0) − 5.4, where position
        // multiplies in and cancels out. Example: weight 60, height 170, age 25, sex 0 gives BMI
        // 60/2.89 ≈ 20.76, so 24.91 + 5.75 − 10.8 − 5.4 ≈ 14.46.
        val fat = potency * (weight * position / ((height * 0.01f * height * 0.01f) * position)) + fsb * AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.age!!.toFloat() - 10.8f * (if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex == null || AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex != 0.toShort()) 0.0f else 1.0f) - 5.4f
        var mestext = ""
        // For sex 0 the bands are 13/20/25 under 30 and 16/23/25 from 30. The example value of
        // 14.46 at age 25 falls in 13–20 and gets the middle "standard" label.
        if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex != null && AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.sex == 0.toShort()) {

            if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.age!! < 30) {
                mestext = if (fat < 13) {
                    "偏瘦"
                } else if (fat >= 13 && fat < 20) {
                    "标准"
                } else if (fat >= 20 && fat < 25) {
                   "微胖"
                } else {
                   "肥胖"

                }
            } else {
                mestext = if (fat < 16) {
                    "偏瘦"
                } else if (fat >= 16 && fat < 23) {
                    "标准"
                } else if (fat >= 23 && fat < 25) {
                    "微胖"
                } else {
                    "肥胖"

                }

            }

        } else {
            // For any other or missing sex the bands are higher: 16/24/30 under 30 and 19/27/30
            // from 30.
            if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams.age!! < 30) {
                mestext = if (fat < 16) {
                    "偏瘦"
                } else if (fat >= 16 && fat < 24) {
                    "标准"
                } else if (fat >= 24 && fat < 30) {
                    "微胖"
                } else {
                    "肥胖"

                }
            } else {
                mestext = if (fat < 19) {
                    "偏瘦"
                } else if (fat >= 19 && fat < 27) {
                    "标准"
                } else if (fat >= 27 && fat < 30) {
                    "微胖"
                } else {
                    "肥胖"

                }
            }
        }

        findViewById<TextView>(R.id.tv_report).text = mestext
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume so edits made on the health screens appear without reopening
        // this one.
        if (AccountInfoUtil.getInstance()?.accountModel!!.bodyParams != null) {
            getHealthReport()
        }
        // The page-start call here is paired with the page-end call in onPause, so both must stay
        // in these two lifecycle methods.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PERSONAL)
        StatisticsUtils.onResume(this)
        showEquityCardInfo()

    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PERSONAL)
        StatisticsUtils.onPause(this)
    }


}
