/*
 * Runs the app's main screen: a store map and store list, a side drawer with account menus, a
 * header banner pager, and a strip that reacts to console messages. onCreate inflates the map and
 * list, then checkPermission either runs init at once or waits for onRequestPermissionsResult;
 * init calls initMapView, initView and initData, and initData creates presenterMap and registers
 * the receiver. presenterMap reports back through the overridden IMapView methods (showStore,
 * loginResult, showMarketingDialog, showDialog), and these share flag state: header data flags,
 * pullDownRefreshFlag, notLoadMsg and selStoreModel. Delayed work (map screenshot, refresh
 * timeout, banner rotation) goes through mHandler and ends in handleMessage.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.QRCodeActivity
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.adapter.MainHeaderAdapter
import cn.com.mivaro.oneminsport.main.adapter.StoreListAdapter
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2
import cn.com.mivaro.oneminsport.main.login.view.BindPhoneActivity
import cn.com.mivaro.oneminsport.main.mainmap.presenter.PresenterMap
import cn.com.mivaro.oneminsport.main.mainmap.widget.StoreMapView
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingInfoDialog
import cn.com.mivaro.oneminsport.main.message.view.MainMessageActivity
import cn.com.mivaro.oneminsport.main.sport.view.CouponListActivity
import cn.com.mivaro.oneminsport.main.sport.view.IPayDialogUI
import cn.com.mivaro.oneminsport.main.sport.view.PayMainDialog
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.RankingActivity
import cn.com.mivaro.oneminsport.sidebar.recommend.view.InviteFriendsActivity
import cn.com.mivaro.oneminsport.sidebar.setting.view.SettingActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.RealNameActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.UserInfoActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.PayResultActivity
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity
import cn.com.mivaro.oneminsport.user.view.ScoreCenterActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.PreferenceHelper
import cn.com.mivaro.oneminsport.utils.ResUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.veldavia.sports.models.activity.ActivityModel
import com.veldavia.sports.models.activity.MainActivityListModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.models.message.ConsoleMessageModel
import com.veldavia.sports.models.order_form.CouponModel
import com.veldavia.sports.models.sports.LastSportsStatModel
import com.veldavia.sports.models.store.StoreModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : QRCodeActivity("MainActivity"), IMapView, IPayDialogUI, StoreMapView.IStoreMapListener, Handler.Callback {
    // Time in milliseconds of the last back press that showed the exit toast; 0 means no press
    // yet.
    private var backTime: Long = 0
    // Store kept while the user logs in first; onActivityResult reads it for requests 12 and 13.
    private var selStoreModel: StoreModel? = null
    // Created lazily by showDialog or replaced by showNotPay; onActivityResult request 4 and
    // cleanIntent use it.
    private var payMainDialog: PayMainDialog? = null
    private var receiver = MainActivityRecceiver()
    // Starts true so the first initResume skips getLastWarningMessageEx and then clears it; coupon
    // results set it again so the next onResume skips once more.
    private var notLoadMsg: Boolean = true
    // Set by a type 4 console message click, sent as the "in_appointment" extra by
    // gotoAppointmentActivity, then reset.
    private var isAppointment: Boolean = false
    // Header adapter for banner data; showStore adds flag 1, showMarketingDialog adds flag 2, and
    // the map screenshot in showAdBanner adds flag 4.
    private var mPagerAdapter = MainHeaderAdapter()
    // Counts replies after a pull-down refresh; checkPullDownRefresh stops the spinner when it
    // reaches 3.
    private var pullDownRefreshFlag = 0
    // Uses this activity as its callback, so every message it receives goes to handleMessage.
    private val mHandler = HandlerExt(this)
    private lateinit var presenterMap: PresenterMap
    private lateinit var main_map: StoreMapView
    // Becomes true only once every entry in permissions is granted; until then onResume skips
    // initResume.
    private var checkPermissions = false
    // Makes checkActionViewUri act once, but only after the URI has been opened or skipped because
    // the intent has none.
    private var actUriChecked = false
    // Requested together under code 10000; init runs only when all three are granted.
    private val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    // Also holds the last location from onLocationChanged, which gotoAppointmentActivity prefers
    // over the map's own location.
    private var mAdapter: StoreListAdapter? = null
    override val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The StatusBarUtil call needs the drawer from this layout, so setContentView must come
        // first.
        setContentView(R.layout.activity_main)
        StatusBarUtil.setColorForDrawerLayout(this, findViewById<View>(R.id.drawer) as DrawerLayout, ResUtils.getColor(R.color.topbar_bg), 112)
        // The map view is inflated on its own and added to layout_map_parent. Its lifecycle calls
        // are forwarded by hand here and in onResume, onPause, onSaveInstanceState and onDestroy.
        main_map = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_map_view, null) as StoreMapView
        main_map.onCreate(savedInstanceState)
        main_map.setStoreMapListener(this)
        val layout_map_parent = findViewById<FrameLayout>(R.id.layout_map_parent)
        layout_map_parent.addView(main_map)

        list_stores.layoutManager = LinearLayoutManager(this@MainActivity)
        // The adapter starts with no stores; showStore fills it later.
        mAdapter = StoreListAdapter(null)
        list_stores.adapter = mAdapter
        // May run init right away; otherwise init waits for onRequestPermissionsResult.
        checkPermission()
        checkActionViewUri()
    }

    // When the current intent carries "paysuccess", dismisses a pay dialog left open; onResume
    // calls it, so it runs after a new intent has been set.
    private fun cleanIntent() {
        if (intent.hasExtra("paysuccess")) {
            if (payMainDialog != null) {
                payMainDialog!!.dissMissDialog()
            }
        }
    }

    // Only an intent with "paysuccess" is handed to setIntent, so cleanIntent and
    // showMarketingDialog read it as after a fresh launch; otherwise the `intent` property read by
    // checkActionViewUri, cleanIntent and showMarketingDialog remains the intent that launched the
    // activity. The "modifyPhone" and "realnamesuccess" extras therefore act only in this method.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        if (intent.hasExtra("paysuccess")) setIntent(intent)
        if (intent.hasExtra("modifyPhone")) {
            AccountInfoUtil.getInstance().clear()
            PreferenceHelper.removeData(AppConst.PreferenceKey.PHONENUM)
            PreferenceHelper.removeData(AppConst.PreferenceKey.LOGINTOKEN)
            layout_no_login.visibility = View.VISIBLE
            layout_uncompelet.visibility = View.GONE
            loginResult(null, false)
            startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 3)
        }
        if (intent.hasExtra("realnamesuccess")) {
            setSignView(AccountInfoUtil.getInstance().accountModel, true)
        }
        if (intent.hasExtra("orderformno")) {
            presenterMap.queryLastSportsStat(intent.getStringExtra("orderformno"))
        }
    }

    // If all permissions are already granted, runs init right away; otherwise asks for them with
    // request code 10000.
    private fun checkPermission() {
        if (checkPermissionAllGranted()) {
            checkPermissions = true
            init()
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10000)
        }
    }

    // Returns false at the first permission not granted; true only if all three are granted.
    private fun checkPermissionAllGranted(): Boolean {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    // Ignores other request codes and a null result array. One denied permission returns without
    // init, and nothing asks again. initResume is called directly because onResume skipped it
    // while checkPermissions was false.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if (requestCode == 10000 && grantResults != null) {
            grantResults.forEach { if (it != PackageManager.PERMISSION_GRANTED) return }
            checkPermissions = true
            init()
            initResume()
        }
    }

    // Order matters: initView uses main_map.aMap after initMapView, and initData creates
    // presenterMap, which later callbacks need. loginResult may call this again.
    private fun init() {
        this.main_map.initMapView()
        initView()
        initData()
    }

    // Calls getLastWarningMessageEx only for a logged-in user and only when notLoadMsg is false,
    // then clears the flag, so one skip is used up per setting.
    private fun initResume() {
        if (AccountInfoUtil.getInstance().isLogined && !notLoadMsg) {
            presenterMap!!.getLastWarningMessageEx(AccountInfoUtil.getInstance().userId)
        }
        this.notLoadMsg = false
    }

    private fun initView() {
        topbar.hideIsRead(0)
        // The drawer starts in its logged-out state until loginResult reports a login.
        setSignView(null, false)
        topbar.setTitle("全民约跑")
        topbar.setRightImageBtn(R.drawable.main_message) {
            if (AccountInfoUtil.getInstance().isLogined) {
                startActivity(Intent(this@MainActivity, MainMessageActivity::class.java))
            } else {
                startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 3)
            }
            topbar.hideIsRead(0)
        }
        topbar.setLeftImageBtn(R.drawable.btn_user, {
            drawer.openDrawer(Gravity.START)
        })

        // Logged-out users go to login (request 3). When showRealName is true and the user is not
        // verified, they go to RealNameActivity. In every other case the QR scanner opens with
        // request 2.
        btn_scan.setOnClickListener {
            if (AccountInfoUtil.getInstance().isLogined) {
                if (AccountInfoUtil.getInstance().showRealName()) {
                    if (AccountInfoUtil.getInstance().isRealName) {
                        startActivityForResult(Intent(this@MainActivity, QRcodeActivity::class.java), 2)
                    } else {
                        startActivity(Intent(this@MainActivity, RealNameActivity::class.java))
                    }
                } else {
                    startActivityForResult(Intent(this@MainActivity, QRcodeActivity::class.java), 2)
                }
            } else {
                startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 3)
            }
        }
        layout_no_login.setOnClickListener {
            startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 3)
        }
        // Shrinks the header as the list scrolls. scrollY adds up all dy values, and the banner
        // height is h0 minus scrollY, never below 0. It is updated only while that value is at
        // least -100. Example: with h0 = 600, scrolling 250 gives 350; at 650 the value is -50, so
        // the height becomes 0; at 800 it is -200 and the height is left unchanged.
        list_stores.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            var scrollY = 0
            val h0 = StoreListAdapter.calcHeaderHeight(this@MainActivity)
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                this.scrollY += dy
                var i = h0 - scrollY
                if (i >= -100) {
                    resetBannerHeight(Math.max(0, i))
                }
            }
        })
        // This adapter already has flags 2 and 1, so only the screenshot's flag 4 is still needed
        // to reach the 7 that checkHeaderAdapterOK waits for. The header can therefore show even
        // before any banner data arrives.
        val adapter = MainHeaderAdapter()
        adapter.addDataFlag(2)
        adapter.addDataFlag(1)
        // The screenshot is scheduled only after the map has loaded, with a one-second delay.
        main_map.aMap.setOnMapLoadedListener { showAdBanner(adapter, 1000L) }
        // Logged-out users get the spinner stopped at once. Otherwise the counter is reset and
        // three requests are started. A 10 second MSG_HIDE_REFRESH stops the spinner if
        // checkPullDownRefresh never reaches 3.
        swipe_refresh.setOnRefreshListener {
            if (!AccountInfoUtil.getInstance().isLogined) {
                swipe_refresh.isRefreshing = false
            } else {
                pullDownRefreshFlag = 0
                this.main_map.queryStores()
                presenterMap!!.getLastWarningMessageEx(AccountInfoUtil.getInstance().userId)
                presenterMap!!.getMarketing()
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_REFRESH, 10000L)
            }
        }
    }

    // Starts auto login, version check and config query. It registers receiver for name changes
    // and new-version notices; onDestroy unregisters it.
    private fun initData() {
        presenterMap = PresenterMap(this@MainActivity)
        presenterMap.autoLogin()
        presenterMap.checkVersion()
        presenterMap.queryMobiSysConfigs()
        val filter = IntentFilter()
        filter.addAction(AppConst.IntentFilterKey.CHANGENAME_BROADCAST)
        filter.addAction(AppConst.IntentFilterKey.NEW_VER_FOUNT_BROADCAST)
        registerReceiver(receiver, filter)
    }

    // An open drawer is closed first. Otherwise two presses within 2000 ms exit. Example: a press
    // at 10000 stores the time and shows the toast; a press at 11500 (1500 later) exits; a press
    // at 12500 instead would store 12500 and show the toast again.
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
            return
        }
        val t = System.currentTimeMillis()
        if (backTime > 0 && t - backTime < 2000) {
            super.onBackPressed()
        } else {
            backTime = t
            ToastUtils.showToast("再按一次退出程序")
        }
    }

    // Finds the map position for a store id by scanning every entry of getStoreMap, keyed by
    // LatLng. If several entries match, the last one wins; if none match, nothing happens.
    private fun gotoAppointmentByStoreId(storeId: Long) {
        var position: LatLng? = null
        var store: StoreModel? = null
        main_map!!.getStoreMap().entries.forEach { ite ->
            val id = ite.value.id
            if (id != null && id == (storeId)) {
                position = ite.key
                store = (ite.value)
            }
        }
        if (position != null && store != null) {
            gotoAppointmentActivity(position!!, store!!)
        }
    }

    // A logged-out user is sent to login with request 13, and the store is kept in selStoreModel.
    // Otherwise the camera moves to the store at the current zoom, with tilt and bearing 0, and
    // the appointment screen opens.
    private fun gotoAppointmentActivity(position: LatLng?, store: StoreModel) {
        if (!AccountInfoUtil.getInstance().isLogined) {
            selStoreModel = store
            startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 13)
            return
        }
        var zoom = main_map!!.zoomLevel
        var cu = CameraUpdateFactory.newCameraPosition(CameraPosition(position, zoom, 0f, 0f))
        changeCamera(cu)
        val intent = Intent(this@MainActivity, AppointmentActivityV2::class.java)
        intent.putExtra("storemodel", store)
        if (isAppointment) {
            intent.putExtra("in_appointment", true)
        }

        // The coordinates come from the adapter's last location if present, else the map's
        // aMapLocation, else 0.0. lon below uses the same order.
        val lat = if (mAdapter != null && mAdapter!!.mLatLng != null) {
            mAdapter!!.mLatLng!!.latitude
        } else if (main_map!!.aMapLocation != null) {
            main_map!!.aMapLocation!!.latitude
        } else {
            0.0
        }
        val lon = if (mAdapter != null && mAdapter!!.mLatLng != null) {
            mAdapter!!.mLatLng!!.longitude
        } else if (main_map!!.aMapLocation != null) {
            main_map!!.aMapLocation!!.longitude
        } else {
            0.0
        }
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        startActivity(intent)
        // Reset after each launch, so only the launch right after a type 4 message click carries
        // the extra.
        isAppointment = false
    }

    private fun changeCamera(update: CameraUpdate) {
        this.main_map!!.changeCamera(update)
    }

    override fun onQueryStoresData(data: List<StoreModel>) {
        showStore(data)
    }

    override fun onStoreMarkerClicked(position: LatLng?, store: StoreModel?) {

    }

    // Copies the location into a new LatLng, which the appointment screen later uses as the user's
    // position.
    override fun onLocationChanged(latLng: LatLng?) {
        mAdapter!!.mLatLng = LatLng(latLng!!.latitude, latLng!!.longitude)
    }

    // Replaces the list and binds a new item listener on every call. It adds header flag 1 and
    // counts one reply toward the refresh spinner.
    override fun showStore(data: List<StoreModel>) {
        mAdapter!!.setStoreList(data)
        mAdapter!!.setStoreListItemListener(object : StoreListAdapter.StoreListItemListener {
            override fun onItemClicked(storeModel: StoreModel) {
                showStoreInfo(storeModel)
            }

            override fun onReservButton(storeModel: StoreModel) {
                gotoAppointmentActivity(mAdapter!!.mLatLng, storeModel)
            }
        })
        mPagerAdapter.addDataFlag(1)
        checkHeaderAdapterOK(mPagerAdapter)
        checkPullDownRefresh()
    }

    // On success it uploads device info, shows the account drawer and requests warnings. It
    // retries checkActionViewUri, which may have skipped a URI that needs login. Marketing data is
    // fetched unless isOutLogin is set.
    override fun loginResult(data: UserModel?, isSuccess: Boolean, isOutLogin: Boolean) {
        if (isSuccess) {
            presenterMap.uploadDeviceInfo()
            layout_no_login.visibility = View.GONE
            setSignView(data, true)
            presenterMap!!.getLastWarningMessageEx(AccountInfoUtil.getInstance().userId)
            // Three seconds after login, runs init again if the store list still has exactly one
            // item.
            Handler().postDelayed({
                if (mAdapter!!.itemCount == 1) {
                    init()
                }
            }, 3000)
            checkActionViewUri()
            list_stores.smoothScrollToPosition(0)
        } else {
            layout_no_login.visibility = View.VISIBLE
            setSignView(null, false)
        }
        if (!isOutLogin) {
            presenterMap!!.getMarketing()
        }
    }

    // Opens the "view_action_uri" extra through JupiterUriHandler. For a logged-out user it opens
    // only when the URI has anon_allowed=1; otherwise it returns without setting actUriChecked, so
    // loginResult can retry. A null intent from parseUri is skipped but still counts as checked.
    private fun checkActionViewUri() {
        if (actUriChecked) return
        if (intent.hasExtra("view_action_uri")) {
            val strUri = intent.getStringExtra("view_action_uri")
            val u = Uri.parse(strUri)
            if (!AccountInfoUtil.getInstance().isLogined) {
                if ("1" != u.getQueryParameter("anon_allowed")) {
                    return
                }
            }
            val intent = JupiterUriHandler.parseUri(this@MainActivity, strUri)
            intent?.let { startActivity(it) }
        }
        actUriChecked = true
    }

    // Hides both equity layouts when logged out. Otherwise it shows the card name and expiry, or
    // the no-card layout. expireDate is read as epoch milliseconds and formatted as yyyy-MM-dd in
    // the device time zone.
    private fun showEquityCardInfo() {
        if (!AccountInfoUtil.getInstance().isLogined) {
            layout_has_equity.visibility = View.GONE
            layout_no_equity.visibility = View.GONE
        } else {
            val user = AccountInfoUtil.getInstance().accountModel
            if (user!!.userEquityCardModel != null) {
                layout_has_equity.visibility = View.VISIBLE
                layout_no_equity.visibility = View.GONE
                txt_equity_card_name.text = AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel.name
                var expireDate = AccountInfoUtil.getInstance().accountModel!!.userEquityCardModel.expireDate
                val date = Date(expireDate)
                val format = SimpleDateFormat("yyyy-MM-dd")
                txt_equity_card_date.text = format.format(date)
            } else {
                layout_has_equity.visibility = View.GONE
                layout_no_equity.visibility = View.VISIBLE
            }
        }
    }

    // Does nothing once the activity is finishing or destroyed; isDestroyed is checked only on API
    // 17 and up. Listeners are set again on every call.
    private fun setSignView(usermodel: UserModel?, isLogin: Boolean) {
        if (isFinishing || (Build.VERSION.SDK_INT >= 17 && isDestroyed)) {
            return
        }
        if (isLogin) {
            layout_menu.visibility = View.VISIBLE
            layout_wallet.setOnClickListener {
                startActivity(Intent(this@MainActivity, MyWalletActivity::class.java))
                // Since the drawer is open, onBackPressed closes it rather than counting toward
                // exit; the same holds for the other drawer items below.
                onBackPressed()
            }

            layout_equity.setOnClickListener {
                val webIntent = Intent(this@MainActivity, MarketingDetailActivity::class.java)
                val user = AccountInfoUtil.getInstance().accountModel
                webIntent.putExtra("web_url", user!!.buyEquityCardUrl)
                startActivity(webIntent)
            }

            layout_equity_status.setOnClickListener {
                layout_equity.callOnClick()
            }

            layout_record.setOnClickListener {
                startActivity(Intent(this@MainActivity, FitnessRecordActivity::class.java))
                onBackPressed()
            }

            layout_setting.setOnClickListener {
                startActivityForResult(Intent(this@MainActivity, SettingActivity::class.java), 10)
                onBackPressed()
            }

            layout_recommond.setOnClickListener {
                startActivity(Intent(this@MainActivity, InviteFriendsActivity::class.java))
                onBackPressed()
            }

            layout_ranking.setOnClickListener {
                startActivity(Intent(this@MainActivity, RankingActivity::class.java))
            }

            layout_score.setOnClickListener {
                startActivity(Intent(this@MainActivity, ScoreCenterActivity::class.java))
            }

            // Avatar fallback: sex 0 gives the boy image. A null or other sex gives the girl
            // image, and missing bodyParams gives the boy image.
            if (AccountInfoUtil.getInstance().accountModel!!.bodyParams != null) {
                val sex = AccountInfoUtil.getInstance().accountModel!!.bodyParams.sex
                if (sex != null && sex.toInt() == 0) {
                    Glide.with(this@MainActivity)
                            .load(AccountInfoUtil.getInstance().accountModel!!.photoUrl)
                            .error(R.drawable.image_no_login_face_boy)
                            .bitmapTransform(CropCircleTransformation(this@MainActivity))
                            .into(user_icon)
                } else {
                    Glide.with(this@MainActivity)
                            .load(AccountInfoUtil.getInstance().accountModel!!.photoUrl)
                            .error(R.drawable.image_no_login_face_girl)
                            .bitmapTransform(CropCircleTransformation(this@MainActivity))
                            .into(user_icon)
                }
            } else {
                Glide.with(this@MainActivity)
                        .load(AccountInfoUtil.getInstance().accountModel!!.photoUrl)
                        .error(R.drawable.image_no_login_face_boy)
                        .bitmapTransform(CropCircleTransformation(this@MainActivity))
                        .into(user_icon)
            }
            tv_phone.text = usermodel?.userName
            if (AccountInfoUtil.getInstance().isRealName) {
                img_authentication.setImageResource(R.drawable.img_authentication)
                tv_authentication.text = "已认证"
                btn_authentication.setOnClickListener(null)
            } else {
                img_authentication.setImageResource(R.drawable.img_un_authentication)
                tv_authentication.text = "未认证"
                btn_authentication.setOnClickListener {
                    startActivity(Intent(this@MainActivity, RealNameActivity::class.java))
                }
            }
        } else {
            layout_menu.visibility = View.GONE
            Glide.with(this@MainActivity).load(R.drawable.btn_user1)
                    .error(R.drawable.btn_user1)
                    .bitmapTransform(CropCircleTransformation(this@MainActivity))
                    .into(user_icon)
            tv_phone.text = "点击头像登录"
        }
        // Uses the isLogin passed to this call: logged in opens the user info screen, otherwise
        // login with request 3. Either way the drawer closes.
        user_icon.setOnClickListener {
            if (isLogin) {
                startActivity(Intent(this@MainActivity, UserInfoActivity::class.java))
            } else {
                startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 3)
            }
            drawer.closeDrawer(Gravity.START)
        }

        showEquityCardInfo()
    }

    // Logged-out users go to login with request 12, and onActivityResult reopens the store
    // afterwards. Unlike the appointment path, location extras come only from the map's
    // aMapLocation.
    fun showStoreInfo(storeModel: StoreModel?) {
        if (!AccountInfoUtil.getInstance().isLogined) {
            selStoreModel = storeModel
            startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 12)
        } else {
            val storeInfo = Intent(this@MainActivity, StoreInfoActivity::class.java)
            storeInfo.putExtra("storemodel", storeModel)
            if (main_map.aMapLocation != null) {
                storeInfo.putExtra("lat", main_map.aMapLocation!!.latitude)
                storeInfo.putExtra("lon", main_map.aMapLocation!!.longitude)
            }
            startActivity(storeInfo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 3 is login, 10 is logout from settings, 12, 13 and 14 are login before
        // store info, appointment and store map, and 4 is coupon selection. Results other than
        // RESULT_OK, or without data, are ignored, except the cleared coupon (100) of request 4.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10// 登出
                -> if (data != null) {
                    layout_no_login.visibility = View.VISIBLE
                    layout_uncompelet.visibility = View.GONE
                    loginResult(null, false, true)
                }

                3 ->        /* 登录  */
                    if (data != null) {
                        loginResult(Gson().fromJson(data.getStringExtra("model_user"), UserModel::class.java), true)
                    }

                12// 点击店铺登录
                -> if (data != null) {
                    loginResult(Gson().fromJson<UserModel>(data.getStringExtra("model_user"), UserModel::class.java), true)
                    showStoreInfo(selStoreModel)
                }

                13// 点击店铺预约登录
                -> if (data != null) {
                    loginResult(Gson().fromJson<UserModel>(data.getStringExtra("model_user"), UserModel::class.java), true)
                    // selStoreModel was set by gotoAppointmentActivity before login, and the store
                    // is looked up again by id to get its map position.
                    gotoAppointmentByStoreId(selStoreModel!!.id)
                }

                14// 店铺地图登录
                -> if (data != null) {
                    loginResult(Gson().fromJson<UserModel>(data.getStringExtra("model_user"), UserModel::class.java), true)
                    startActivity(Intent(this@MainActivity, StoreMapActivity::class.java))
                }

                4// 交费选择优惠券
                -> {
                    notLoadMsg = true
                    if (data != null) {
                        // The chosen coupon comes back as JSON under "usecouponidmodel" and is
                        // passed to the open pay dialog.
                        payMainDialog!!.refreshPrice(Gson().fromJson<CouponModel>(data.getStringExtra("usecouponidmodel"), CouponModel::class.java))
                    }
                }
                else -> {
                }
            }
        } else if (resultCode == CouponListActivity.RESULT_NO_COUPON && requestCode == 4) {
            notLoadMsg = true
            payMainDialog!!.refreshPrice(null)
        }
    }

    // Sets the map area and banner to the header height and allows swiping only when there are ad
    // items. It then schedules a map screenshot after delayMillis. The runnable is stored in
    // mHandler under its hash code, and the message carries that key. Earlier screenshot messages
    // are removed first, so only the latest one runs.
    private fun showAdBanner(adapter: MainHeaderAdapter, delayMillis: Long) {
        val height = StoreListAdapter.calcHeaderHeight(this)
        layout_map_parent.layoutParams.height = height
        layout_map_parent.requestLayout()
        resetBannerHeight(height)
        if (adapter.adItemCount > 0) {
            view_page.setTouchable(true)
        } else {
            view_page.setTouchable(false)
        }
        // Takes a screenshot of the map to use as the cached header image
        val cacheImageRun = object : Runnable {
            override fun run() {
                main_map!!.aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                        // Only a positive status is treated as success; the bitmap then adds flag
                        // 4.
                        if (status > 0) {
                            adapter.setMapCacheImage(bitmap)
                            adapter.addDataFlag(4)
                            checkHeaderAdapterOK(adapter)
                            Log.i("MainHeaderAdapter", "截图回调成功")
                        } else {
                            Log.i("MainHeaderAdapter", "截图回调失败：0")
                        }
                    }

                    override fun onMapScreenShot(bitmap: Bitmap?) {

                    }
                })
            }
        }
        mHandler.removeMessages(MSG_MAP_IMAGE)
        val msg = Message.obtain()
        msg.what = MSG_MAP_IMAGE
        val bundle = Bundle()
        bundle.putInt("runnable", cacheImageRun.hashCode())
        msg.data = bundle
        mHandler.registRunnable(cacheImageRun.hashCode(), cacheImageRun)
        mHandler.sendMessageDelayed(msg, delayMillis)
    }

    // Does nothing until dataFlag is 7, the sum of flags 1, 2 and 4. Then it sets the listener,
    // the adapter, the indicator and rotation.
    fun checkHeaderAdapterOK(adapter: MainHeaderAdapter) {
        if (adapter.dataFlag != 7) {
            return
        }
        adapter.setHeaderListener(object : MainHeaderAdapter.HeaderPagerListener {
            override fun onActivityBannerClicked(item: ActivityModel) {
                val intent = JupiterUriHandler.parseUri(this@MainActivity, item.url)
                intent?.let { startActivity(it) }
            }

            override fun onStoreMapClicked() {
                if (!AccountInfoUtil.getInstance().isLogined) {
                    startActivityForResult(Intent(this@MainActivity, BindPhoneActivity::class.java), 14)
                } else {
                    startActivity(Intent(this@MainActivity, StoreMapActivity::class.java))
                }
            }

        })
        view_page.adapter = adapter
        // Starts far from page 0 so there is room to swipe back. For 2 ads the count is 3 and
        // middle is 300, a multiple of 3, so a position taken modulo the count starts on the first
        // page.
        var middle = 100 * (adapter.adItemCount + 1)
        view_page.currentItem = middle
        bezRound.attach2ViewPage(view_page, adapter.adItemCount + 1)
        bezRound.radius = 15
        // Any scroll or selection restarts the 8 second timer, so rotation waits after user
        // swipes.
        view_page.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                autoSwicthBanner()
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageSelected(p0: Int) {
                autoSwicthBanner()
            }

        })
        autoSwicthBanner()
    }

    // With no adapter or no ad items it schedules nothing. Otherwise it replaces any pending
    // MSG_SWITCH_PAGER with a new one 8 seconds out; handleMessage then advances a page and calls
    // this again, which keeps the banner rotating.
    private fun autoSwicthBanner() {
        if (view_page.adapter == null
                || (view_page.adapter as MainHeaderAdapter).adItemCount == 0) {
            return
        }
        mHandler.removeMessages(MSG_SWITCH_PAGER)
        mHandler.sendEmptyMessageDelayed(MSG_SWITCH_PAGER, 8000L)
    }

    // The ViewPager gets new RelativeLayout params at full screen width, replacing any earlier
    // layout rules it had.
    private fun resetBannerHeight(headerHeight: Int) {
        layout_activity_banners.layoutParams.height = headerHeight
        layout_activity_banners.requestLayout()
        val layoutParams = RelativeLayout.LayoutParams(resources.displayMetrics.widthPixels, headerHeight)
        view_page.layoutParams = layoutParams
    }

    // Returns false, so Handler's own handleMessage is also called after this one.
    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            MSG_MAP_IMAGE -> {
                val runId = msg.data.getInt("runnable")
                // Runs the screenshot runnable stored under the key in the message and removes it
                // from mHandler.
                mHandler.execRunnable(runId)
            }
            MSG_HIDE_REFRESH -> swipe_refresh.isRefreshing = false
            MSG_SWITCH_PAGER -> {
                view_page.currentItem = view_page.currentItem + 1
                autoSwicthBanner()
            }
        }
        return false
    }

    // Does nothing without an account model, and then also skips the refresh count. The popup
    // needs ads and must not be blocked: by a new-version notice, by a "paysuccess" intent, or by
    // a running refresh. Banner data adds flag 2 and reschedules the screenshot after 800 ms.
    override fun showMarketingDialog(actList: MainActivityListModel) {
        if (AccountInfoUtil.getInstance().accountModel != null) {
            if (actList.adList.size > 0 && !receiver.newVerDlg
                    && !intent.hasExtra("paysuccess") && !swipe_refresh.isRefreshing) {
                val marketingInfo = MarketingInfoDialog(this@MainActivity, true, actList.adList, presenterMap)
                marketingInfo.setCanceledOnTouchOutside(false)
                marketingInfo.setCancelable(true)
                marketingInfo.show()
            }
            if (actList.bannerList.size > 0) {
                mPagerAdapter.addDataFlag(2)
                mPagerAdapter.setAdList(actList.bannerList)
                showAdBanner(mPagerAdapter, 800L)
            }
            checkPullDownRefresh()
        }
    }

    // showStore, showDialog and showMarketingDialog each add one. Example: a refresh resets it to
    // 0, then three replies give 1, 2, 3 and the spinner stops. A fourth reply gives 4 and does
    // nothing.
    private fun checkPullDownRefresh() {
        pullDownRefreshFlag++
        if (pullDownRefreshFlag == 3) {
            swipe_refresh.isRefreshing = false
        }
    }

    // Both pay outcomes open PayResultActivity with the price and a result text, then finish this
    // activity.
    override fun afterPaySuccess(orderFormNo: String, price: Float) {
        val paySuccIntent = Intent(this@MainActivity, PayResultActivity::class.java)
        paySuccIntent.putExtra("paymentresultprice", price)
        paySuccIntent.putExtra("paymentresultremark", "支付成功")
        startActivity(paySuccIntent)
        finish()
    }

    override fun onPayFailed(orderFormNo: String, price: Float) {
        val payFail = Intent(this@MainActivity, PayResultActivity::class.java)
        payFail.putExtra("paymentresultprice", price)
        payFail.putExtra("paymentresultremark", "支付失败")
        startActivity(payFail)
        finish()
    }

    override fun onNotPay(orderFormNo: String) {
        showNotPay(orderFormNo)
    }

    // Counts one reply for the refresh spinner. Type 0 or null hides the strip; 1 is an unpaid
    // order, 3 opens the sport screen, 4 starts an appointment, and any other type hides it.
    override fun showDialog(consoleMsg: ConsoleMessageModel?) {
        checkPullDownRefresh()
        if (consoleMsg == null || consoleMsg.messageType.toInt() == 0) {
            layout_uncompelet.visibility = View.GONE
            return
        }
        when (consoleMsg.messageType.toInt()) {
            1 -> {
                PushMessageHandler.clearNotification(this)
                tv_prompt.text = consoleMsg.content
                btn_prompt.visibility = View.VISIBLE
                btn_prompt.text = "去支付"
                // Cuts the value out of params: from two characters after the first colon to two
                // before the end. Example: {"k":"ABC"} has its colon at index 4, and substring(6,
                // 9) gives ABC.
                val orderFormNo = consoleMsg.params.substring(consoleMsg.params.indexOf(":") + 2, consoleMsg.params.length - 2)
                // If the strip is hidden, the pay dialog opens at once. Otherwise a click on the
                // strip opens it and hides the strip. The dialog is reused and given the new order
                // number.
                if (layout_uncompelet.visibility == View.GONE) {
                    if (payMainDialog == null) {
                        payMainDialog = PayMainDialog(this@MainActivity, orderFormNo, true, this@MainActivity)
                    }
                    payMainDialog!!.setOrderFormNo(orderFormNo)
                    payMainDialog!!.showDialog()
                } else {
                    layout_uncompelet.setOnClickListener {
                        if (payMainDialog == null) {
                            payMainDialog = PayMainDialog(this@MainActivity, orderFormNo, true, this@MainActivity)
                        }
                        payMainDialog!!.setOrderFormNo(orderFormNo)
                        payMainDialog!!.showDialog()
                        layout_uncompelet.visibility = View.GONE
                    }
                }
            }
            3 -> {
                layout_uncompelet.visibility = View.VISIBLE
                tv_prompt.text = consoleMsg.content
                btn_prompt.visibility = View.GONE
                btn_prompt.text = "查看"
                layout_uncompelet.setOnClickListener {
                    val intent = Intent(this@MainActivity, SportActivity::class.java)
                    val deviceCode = consoleMsg.params.substring(consoleMsg.params.indexOf(":") + 2, consoleMsg.params.length - 2)
                    intent.putExtra("deviceno", deviceCode)
                    startActivity(intent)
                }
            }
            4 -> {
                layout_uncompelet.visibility = View.VISIBLE
                tv_prompt.text = consoleMsg.content
                btn_prompt.visibility = View.VISIBLE
                btn_prompt.text = "查看"
                layout_uncompelet.setOnClickListener {
                    // Takes the text from four characters after the first 'I' up to the last
                    // character. Example: {"aId":12} has 'I' at 3, and substring(7, 9) gives 12.
                    // Text that is not a number makes parseLong throw.
                    val str_store_id = consoleMsg.params.substring(consoleMsg.params.indexOf("I") + 4, consoleMsg.params.length - 1)
                    val storeId = java.lang.Long.parseLong(str_store_id)
                    isAppointment = true
                    gotoAppointmentByStoreId(storeId)
                }
            }
            else -> layout_uncompelet.visibility = View.GONE
        }
    }

    // Each click creates a new PayMainDialog, replacing the field, shows it if not already
    // showing, and hides the strip.
    fun showNotPay(orderFormNo: String) {
        layout_uncompelet.visibility = View.VISIBLE
        layout_uncompelet.setOnClickListener {
            payMainDialog = PayMainDialog(this@MainActivity, orderFormNo, true, this@MainActivity)
            if (payMainDialog!!.isShow != true) {
                payMainDialog!!.showDialog()
            }
            layout_uncompelet.visibility = View.GONE
        }
    }

    // A count of 0 hides the unread mark; any other count is shown on the top bar.
    override fun showSysMsgCount(count: Int) {
        if (count == 0) {
            topbar.hideIsRead(0)
        } else {
            topbar.setIsRead(count)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver was never registered, which happens when init
        // never ran because permissions were denied; the catch ignores that.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {

        }
        main_map!!.onDestroy()
        // Drops pending screenshot, refresh-timeout and banner messages so none reach views after
        // destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun showSportsInfoDialog(lastSportsStatModel: LastSportsStatModel) {
        SportsInfoDialog(this, lastSportsStatModel).showDialog()
    }

    // Page statistics start here and end in onPause, in matching pairs.
    override fun onResume() {
        super.onResume()
        if (checkPermissions) {
            initResume()
        }
        cleanIntent()
        main_map!!.onResume()
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_MAIN)
        StatisticsUtils.onResume(this@MainActivity)
        showEquityCardInfo()
    }

    override fun onPause() {
        super.onPause()
        main_map!!.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_MAIN)
        StatisticsUtils.onPause(this@MainActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        main_map!!.onSaveInstanceState(outState)
    }

    // Updates the drawer on name changes and records new-version notices. newVerDlg is only ever
    // set to true here; once set, it blocks the marketing popup for the rest of this activity's
    // life.
    inner class MainActivityRecceiver : BroadcastReceiver() {
        var newVerDlg = false
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == AppConst.IntentFilterKey.CHANGENAME_BROADCAST) {
                // The name is set only when non-empty. An empty icon URL falls back to the same
                // sex-based placeholders that setSignView uses.
                if (intent.getStringExtra("username") != null && intent.getStringExtra("username").length != 0) {
                    tv_phone.text = intent.getStringExtra("username")
                }
                if (intent.getStringExtra("usericonurl") != null && intent.getStringExtra("usericonurl").length != 0) {
                    Glide.with(this@MainActivity).load(intent.getStringExtra("usericonurl"))
                            .error(R.drawable.image_no_login_face_boy)
                            .bitmapTransform(CropCircleTransformation(this@MainActivity))
                            .into(user_icon)
                } else {
                    if (AccountInfoUtil.getInstance().accountModel!!.bodyParams != null) {
                        val sex = AccountInfoUtil.getInstance().accountModel!!.bodyParams.sex
                        if (sex != null && sex.toInt() == 0) {
                            Glide.with(this@MainActivity).load(R.drawable.image_no_login_face_boy)
                                    .error(R.drawable.image_no_login_face_boy)
                                    .bitmapTransform(CropCircleTransformation(this@MainActivity))
                                    .into(user_icon)
                        } else {
                            Glide.with(this@MainActivity).load(R.drawable.image_no_login_face_girl)
                                    .error(R.drawable.image_no_login_face_girl)
                                    .bitmapTransform(CropCircleTransformation(this@MainActivity))
                                    .into(user_icon)
                        }
                    } else {
                        Glide.with(this@MainActivity).load(R.drawable.image_no_login_face_boy)
                                .error(R.drawable.image_no_login_face_boy)
                                .bitmapTransform(CropCircleTransformation(this@MainActivity))
                                .into(user_icon)
                    }
                }
            }
            if (action == AppConst.IntentFilterKey.NEW_VER_FOUNT_BROADCAST) {
                newVerDlg = true
            }
        }
    }

    // Handler that runs registered runnables by key when their message arrives
    class HandlerExt(callback: Handler.Callback) : Handler(callback) {
        /**
         * Keyed by the runnable's hash code; registering the same key again replaces the earlier
         * runnable.
         */
        private val mapTasks = HashMap<Int, Runnable>()

        fun registRunnable(key: Int, r: Runnable) {
            mapTasks.put(key, r)
        }

        /**
         * Removes the runnable before running it, so each key runs at most once. An unknown key
         * throws through the !!.
         */
        fun execRunnable(key: Int) {
            val runnable = mapTasks.remove(key)
            runnable!!.run()
        }
    }

    // The what codes that handleMessage switches on; they must stay distinct.
    companion object {
        private const val MSG_MAP_IMAGE = 1
        private const val MSG_HIDE_REFRESH = 2
        private const val MSG_SWITCH_PAGER = 3
    }
}
