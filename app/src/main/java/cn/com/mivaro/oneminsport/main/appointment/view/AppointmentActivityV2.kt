/*
 * Lets the user browse one store's device types and hold a single timed reservation there, with a
 * paid or free mode. onCreate builds the presenter, reads the intent and asks for the store's
 * devices. Results come back through the contract callbacks: refreshView fills the store card and
 * device list and resumes any active reservation; showAppointing switches to the reservation panel
 * and starts a per-second timer. That timer advances mTimerCount (elapsed seconds), which drives
 * the time label, the fee text and the progress ring, and auto-cancels at the tier limit. payMode,
 * isAppoint and choose are shared between the switch, the cancel overlay and submit logic.
 */
package cn.com.mivaro.oneminsport.main.appointment.view

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.QRCodeActivity
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.common.utils.GpsUtils
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.adapter.QuickPageAdapter
import cn.com.mivaro.oneminsport.main.appointment.adapter.DeviceTypeListAdapter
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContractV2
import cn.com.mivaro.oneminsport.main.appointment.presenter.AppointmentPresenterV2
import cn.com.mivaro.oneminsport.main.mainmap.view.QRcodeActivity
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.RealNameActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.CustomTimerUtil
import cn.com.mivaro.oneminsport.utils.ResUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.veldavia.sports.models.reserv2.DeviceAndCountModel
import com.veldavia.sports.models.reserv2.Reservation2Model
import com.veldavia.sports.models.reserv2.ReservationSubmitModel
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel
import com.veldavia.sports.models.store.StoreModel

import kotlinx.android.synthetic.main.activity_appointmentv2.*

import java.text.DecimalFormat
import java.util.regex.Pattern

class AppointmentActivityV2 : QRCodeActivity("AppointmentActivityV2"), AppointmentContractV2.IAppointmentViewV2 {

    /**
     * Holds the pager's page indicator dots; nothing in this class ever fills it.
     */
    private var dotList: ArrayList<ImageView>? = null
    private lateinit var imageList: ArrayList<ImageView>
    private lateinit var mPresent: AppointmentPresenterV2
    private lateinit var storeModel: StoreModel
    /**
     * Caller's position, read from the LAT and LON extras; it is 0.0 when an extra is absent, and
     * refreshView measures the store distance from it.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    /**
     * Elapsed reservation time in seconds; it is seeded by getContinueTime and then incremented
     * once per timer tick.
     */
    private var mTimerCount: Int = 0
    /**
     * Set once the user was forced back to paid mode; it suppresses the switch toasts and lets the
     * cancel overlay's dismiss restore the switch to on.
     */
    private var choose: Boolean = false
    private lateinit var customTimer: CustomTimerUtil
    /**
     * 1 means paid hold and 0 means free hold; it picks the time limit in calculateSpend and is
     * sent with each new reservation.
     */
    private var payMode: Short = 1
    /**
     * True while a reservation is active, so submitReservation ignores further reserve taps.
     */
    private var isAppoint: Boolean = false
    private var currentOrderFormNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_appointmentv2)
        topBar.setTitle("预约")
        // The presenter must exist before initData, which queries through it and registers its
        // receiver.
        mPresent = AppointmentPresenterV2(this)
        initData()
        initView()
    }

    private fun initData() {
        // A missing extra makes this cast throw, so callers must pass the store model.
        storeModel = intent.getSerializableExtra("storemodel") as StoreModel
        lat = intent.getDoubleExtra(LAT, 0.0)
        lon = intent.getDoubleExtra(LON, 0.0)
        topBar.setRightImageBtn(R.drawable.img_appointment_scan, View.OnClickListener {
            val intent = Intent(this@AppointmentActivityV2, QRcodeActivity::class.java)
            startActivityForResult(intent, 2)
        })
        mPresent.queryDevicesInStore(storeModel.id, AccountInfoUtil.getInstance().userId)
        customTimer = CustomTimerUtil()
        // This receiver stays registered until onDestroy unregisters it; the two calls must stay
        // paired.
        val intentFilter = IntentFilter()
        intentFilter.addAction("sport_start_sport")
        intentFilter.addAction(ACTION_DEVICE_IDLE)
        intentFilter.addAction(PushMessageHandler.ACTION_RESERV2_STAGE)
        registerReceiver(mPresent.broadcastReceive, intentFilter)
    }

    fun initView() {
        // This replaces the generic title set in onCreate, so it relies on initData having loaded
        // storeModel first.
        topBar.setTitle(storeModel.storeName)
        btn_appoint_help.setOnClickListener {
            val intent = Intent(this@AppointmentActivityV2, MarketingDetailActivity::class.java)
            intent.putExtra("web_url", "https://admin.booking-service.example/rest/../html/qmyp_yygz.htm")
            startActivity(intent)
        }
        // Starts as a back-to-list button; showAppointing later rebinds it to open the cancel
        // prompt.
        btn_back_appointment.setOnClickListener {
            showDeviceListUI()
        }
        btn_free_tips.setOnClickListener {
            // The tag is only set by showFreeAnd20Mins, so the button does nothing until
            // free-minute tiers have loaded.
            btn_free_tips.tag?.let { Toast.makeText(this@AppointmentActivityV2, it.toString(), Toast.LENGTH_LONG).show() }
        }
        layout_detail.setOnClickListener {
            // Store coordinates are converted from GCJ-02 to WGS-84 before building the geo: URI
            // for an external map app.
            val gps84 = GpsUtils.gcj02_To_Gps84(storeModel.lat, storeModel.lon)
            val uri = Uri.parse("geo:" + gps84[0] + "," + gps84[1])
            val intent = Intent("android.intent.action.VIEW", uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@AppointmentActivityV2, "未安装导航应用", Toast.LENGTH_LONG).show()
            }
        }
        switch_view.setOn(true)
        switch_view.setOnSwitchStateChangeListener({ isOn ->
            payMode = (if (isOn) 1 else 0).toShort()
            showSwitchViewText()
        })
        // Shows the reservation panel at once when opened for an ongoing reservation, before the
        // device data arrives.
        if (intent.getBooleanExtra(IN_APPOINTMENT, false)) {
            showReservationUI()
        }
    }

    private fun submitReservation(deviceTypeId: Long) {
        // When real-name verification is required and missing, the user is sent to verify and no
        // reservation is submitted.
        if (AccountInfoUtil.getInstance().showRealName() && !AccountInfoUtil.getInstance().isRealName()) {
            val intent = Intent(this@AppointmentActivityV2, RealNameActivity::class.java)
            startActivity(intent)
            return
        }
        if (!isAppoint) {
            val reservationSubmitModel = ReservationSubmitModel()
            reservationSubmitModel.userId = AccountInfoUtil.getInstance().userId
            reservationSubmitModel.storeId = storeModel.id
            reservationSubmitModel.deviceTypeId = deviceTypeId
            reservationSubmitModel.payMode = payMode
            mPresent.submitReservation(reservationSubmitModel)
        }
    }

    override fun refreshView(storeDevicesModel: StoreAndDevicesModel) {
        // Skips UI work after the activity is finishing or destroyed; isDestroyed exists only from
        // API 17, so older versions check isFinishing alone.
        if (isFinishing || !(Build.VERSION.SDK_INT < 17 || !isDestroyed)) {
            return
        }
        tv_address.text = storeDevicesModel.store.storeName
        val latLng = LatLng(lat, lon)
        val destLatLng = LatLng(storeDevicesModel.store.lat, storeDevicesModel.store.lon)
        // Straight-line distance in meters between the caller and the store.
        val distance = AMapUtils.calculateLineDistance(latLng, destLatLng)
        tv_feePerMin.text = matcherSearchText(
                ResUtils.getColor(R.color.fifty_of_black), "${storeDevicesModel.feePerMin}¥", "¥")
        tv_usage_rate.text = matcherSearchText(
                ResUtils.getColor(R.color.fifty_of_black), "${getUsageRate()}%", "%")
        // Under 1000 m the distance shows whole meters, e.g. 850.7 becomes 850m; otherwise it
        // shows kilometers with one decimal, e.g. 2345 m becomes 2.3km.
        if (distance < 1000) {
            tv_distance.text = matcherSearchText(
                    ResUtils.getColor(R.color.fifty_of_black), "${distance.toInt()}m", "m")
        } else {
            val decimalFormat = DecimalFormat("###.0")
            tv_distance.text = matcherSearchText(
                    ResUtils.getColor(R.color.fifty_of_black), "${decimalFormat.format(distance / 1000f)}km", "km")
        }
        // Builds one full-bleed image page per comma-separated photo URL, each with a placeholder
        // until it loads.
        imageList = ArrayList()
        val photoUrl = storeDevicesModel.store.photoUrl.split(",").toTypedArray()
        for (i in photoUrl.indices) {
            val imageView = ImageView(this@AppointmentActivityV2)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(this@AppointmentActivityV2).load(photoUrl[i]).placeholder(R.drawable.img_wallet_ad2).into(imageView)
            imageList.add(imageView)
        }
        store_page.adapter = QuickPageAdapter(imageList)
        // This overwrites the store name written at the top of this method.
        tv_address.text = storeDevicesModel.store.address
        list_devices.layoutManager = LinearLayoutManager(this@AppointmentActivityV2)
        val adapter = DeviceTypeListAdapter(storeDevicesModel)
        adapter.reservItemListener = object:DeviceTypeListAdapter.ReservItemListener{
            override fun onReservButtonClick(model: DeviceAndCountModel) {
                //向该设备可用时间预约
                tv_reserv_device_type_name.text = model.deviceTypeName
                Glide.with(this@AppointmentActivityV2).load(model.deviceIconUrl).into(img_reserv_device_type_icon)
                Glide.with(this@AppointmentActivityV2).load(model.deviceIconUrl).into(img_cancel_device_icon)
                submitReservation(model.deviceTypeId)
            }

            override fun onIdleNotiButtonClick(model: DeviceAndCountModel) {
                val userId = AccountInfoUtil.getInstance().userId
                val storeId = storeModel.id
                val deviceTypeId = model.deviceTypeId
                mPresent.requestIdleDevice(userId,storeId,deviceTypeId)
            }
        }
        list_devices.adapter = adapter
        initCancelView()
        // A reservation counts as active only when its id is present and positive.
        if (storeDevicesModel.reservation != null && storeDevicesModel.reservation.id != null
                && storeDevicesModel.reservation.id > 0) {
            val reservation2Model = storeDevicesModel.reservation
            mPresent.setReservation2Model(reservation2Model)
            // The switch shows paid unless the server mode is exactly 0; a null mode is treated as
            // paid (1).
            switch_view.setOn(reservation2Model.payMode == null || reservation2Model.payMode != 0.toShort())
            payMode = reservation2Model.payMode ?: 1
            val startTime = reservation2Model.orderDate
            // Seeds mTimerCount before showAppointing so the first fee and time label reflect time
            // already elapsed.
            getContinueTime(startTime)
            showAppointing(reservation2Model)
            // Restores the reserved device type's name and icon by matching its type id in the
            // device list.
            for (item in storeDevicesModel.devices) {
                if(item.deviceTypeId == storeDevicesModel.reservation.deviceTypeId){
                    tv_reserv_device_type_name.text = item.deviceTypeName
                    Glide.with(this@AppointmentActivityV2).load(item.deviceIconUrl).into(img_reserv_device_type_icon)
                    Glide.with(this@AppointmentActivityV2).load(item.deviceIconUrl).into(img_cancel_device_icon)
                    break
                }
            }
        }
        if(storeDevicesModel.reservation != null && !storeDevicesModel.reservation.feeSettings.isNullOrEmpty()){
            // Ring maximum is the last fee tier's end minute in seconds, e.g. 30 min gives 1800,
            // the same unit showTimeProgress feeds it.
            val max = storeDevicesModel.reservation.feeSettings.get(storeDevicesModel.reservation.feeSettings.size -1).endMin
            circle_bar.setMaxValues(max.toFloat() * 60f)
        }
        showFreeAnd20Mins(storeDevicesModel)
    }

    /**
     * Places two labels on the 112dp progress ring: the end of the free period and the midpoint
     * between it and the maximum minutes.
     */
    private fun showFreeAnd20Mins(storeAndDevicesModel: StoreAndDevicesModel) {
        var freeMins = 10
        if (storeAndDevicesModel.reservation != null && storeAndDevicesModel.reservation.feeSettings != null) {
            var size = storeAndDevicesModel.reservation.feeSettings.size
            for (i in 0 until size) {
                // The first tier with a positive rate marks where free time ends; its beginMin
                // becomes freeMins, otherwise it stays 10.
                if (storeAndDevicesModel.reservation.feeSettings.get(i).feePerMin > 0) {
                    btn_free_tips.tag =String.format("前 %d 分钟预约不收费", storeAndDevicesModel.reservation.feeSettings.get(i).beginMin)
                    freeMins = storeAndDevicesModel.reservation.feeSettings.get(i).beginMin
                    break
                }
            }
            var max2 = storeAndDevicesModel.reservation.feeSettings.get(storeAndDevicesModel.reservation.feeSettings.size -1).endMin
            // Midpoint label, e.g. free 10 and max 30 give 20.0, shown as "20"; free 15 gives
            // 22.5, which keeps its decimal.
            val mins = (max2 + freeMins) / 2f
            var strMins = mins.toString()
            if (strMins.endsWith(".0")) {
                strMins = strMins.substring(0, strMins.length - 2)
            }
            tv_reserv_mins_20.setText(strMins)
            tv_max_reserv_mins.setText(max2.toString())

            // Angles start at -90 degrees, the top of the ring, and run clockwise because screen y
            // grows downward; 10 of 30 minutes gives 30 degrees.
            val angleFree = -90 + 360.0 * freeMins / max2
            val angleMins = -90 + 360.0 * mins / max2
            // Half of 112dp converted to pixels is the ring radius; each point is offset from the
            // ring's top-left corner, so -90 degrees lands at (r1, 0), the top center.
            val r1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112f, resources.displayMetrics) / 2
            val x1 = r1 + r1 * Math.cos(Math.toRadians(angleFree))
            val y1 = r1 + r1 * Math.sin(Math.toRadians(angleFree))
            val params = btn_free_tips.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = x1.toInt()
            params.topMargin = y1.toInt()
            btn_free_tips.requestLayout()

            val x2 = r1 + r1 * Math.cos(Math.toRadians(angleMins))
            val y2 = r1 + r1 * Math.sin(Math.toRadians(angleMins))
            val params2 = tv_reserv_mins_20.layoutParams as ViewGroup.MarginLayoutParams
            params2.leftMargin = x2.toInt()
            params2.topMargin = y2.toInt()
            tv_reserv_mins_20.requestLayout()
        }
    }

    override fun showAppointing(reservation2Model:Reservation2Model) {
        showReservationUI()
        // Blocks any further submitReservation while this reservation is active.
        isAppoint = true
        btn_back_appointment.text = "取消预约"
        btn_back_appointment.setOnClickListener {
            cancelPrompt()
        }
        // First pass forces the fee text to render immediately instead of waiting for a whole
        // minute.
        calculateSpend(reservation2Model, true)
        customTimer.timerStart(0, 1000, object : CustomTimerUtil.ICustomTimerListener {
            override fun timeUp(timecount: Long) {
                mTimerCount++
                calculateSpend(reservation2Model, false)
                showTimeProgress()
            }
        })
        img_start.setImageResource(R.drawable.anim_rhinoceros_runing)
        val runAnim = img_start.drawable as AnimationDrawable
        runAnim.start()
        // Replaces the initView switch listener so mode changes during a reservation are also sent
        // to the server.
        switch_view.setOnSwitchStateChangeListener{isOn ->
            payMode = (if (isOn) 1 else 0).toShort()
            if (isAppoint) {
                val max = reservation2Model.feeSettings.get(reservation2Model.feeSettings.size-1).endMin
                // Free mode is limited to the first tier's end minute; paid mode to the last
                // tier's.
                val maxMins = if (payMode == 0.toShort()) reservation2Model.feeSettings[0].endMin else max
                // Switching to free after its limit has passed, e.g. 720 s against a 10-minute
                // first tier, forces paid mode back on the server and opens the cancel prompt.
                if (mTimerCount > maxMins*60){//      分钟数*60，秒数
                    mPresent.modifyPayMode(mPresent.getReservation2Model()!!.id, 1)
                    choose =  true
                    payMode = 1
                    cancelPrompt()
                } else {
                    if (mPresent.getReservation2Model() != null) {
                        mPresent.modifyPayMode(mPresent.getReservation2Model()!!.id, payMode)
                    }
                }
            }
            showSwitchViewText()
        }
    }

    /**
     * Updates the elapsed label each tick, auto-cancels at the mode's limit, and recomputes the
     * fee only on the first call and on whole minutes.
     */
    private fun calculateSpend(reservation2Model: Reservation2Model, firstCalculation: Boolean) {
        if (reservation2Model.feeSettings == null || reservation2Model.feeSettings.size == 0) {
            return
        }
        val minute = mTimerCount / 60
        val second = mTimerCount - minute * 60
        // Zero-pads to mm:ss, e.g. 125 s shows 02:05; minutes are not capped at two digits.
        var strMinute = if (minute < 10) "0$minute" else minute.toString()
        val strSecond = if (second < 10) "0$second" else second.toString()

        appointment_begin_time.text = "(已保留 $strMinute:$strSecond )"

        val max = reservation2Model.feeSettings.get(reservation2Model.feeSettings.size-1).endMin
        val maxMins = if (payMode == 0.toShort()) reservation2Model.feeSettings[0].endMin else max
        // At the limit the timer stops and the reservation is cancelled, e.g. free mode with a
        // 10-minute first tier ends at 600 s.
        if (mTimerCount >= maxMins*60) {//      分钟数*60，秒数
            customTimer.timerCancel()
            //自动取消预约
            mPresent.cancelReservation(reservation2Model.id)
            return
        }
        if (!firstCalculation && mTimerCount % 60 != 0) {
            return
        }
        // Fee walks the tiers in list order, so they must be ascending. Passed tiers add their
        // full span, and the current tier counts its started minute too. For tiers [0,10) at 0 and
        // [10,30) at 0.5, 12 minutes gives 0 + (12-10+1)*0.5 = 1.5.
        val spendMins = mTimerCount/60
        var money = 0F
        var feePerMin = 0F
        for (reservFee in reservation2Model.feeSettings) {
            if (spendMins >= reservFee.beginMin && spendMins < reservFee.endMin) {
                money += (spendMins - reservFee.beginMin + 1) * reservFee.feePerMin
                feePerMin = reservFee.feePerMin
                break
            }
            money += (reservFee.endMin - reservFee.beginMin) * reservFee.feePerMin
        }
        val moneyStr = String.format("%.1f", money)
        // The amount is wrapped in a red font tag that Html.fromHtml renders as colored text.
        val spendText = "需要支付<font color='#FF0000'>"+moneyStr+"</font>元 , (当前 "+feePerMin+" 元/分钟)"
        appointment_spend.text = Html.fromHtml(spendText)
    }

    private fun initCancelView() {
        appointment_cancel_click_err.setOnClickListener(){
            appointment_cancel_layout.setVisibility(View.GONE)
            // Undoes the forced paid switch when the user keeps the reservation.
            if (choose) {
                switch_view.setOn(true)
                payMode = 1
            }
        }
        appointment_cancel_confirm.setOnClickListener(){
            // Cancelling needs the reservation held by the presenter; without one the confirm tap
            // does nothing.
            if (mPresent.getReservation2Model() != null) {
                mPresent.cancelReservation(mPresent.getReservation2Model()!!.id)
            }
        }

    }

    private fun cancelPrompt() {
        appointment_cancel_layout.setVisibility(View.VISIBLE)
        circle_bar.setCurrentValues(100f)
    }

    override fun toAppointOrderActivity(orderFormNo: String) {
        currentOrderFormNo = orderFormNo
        val intent = Intent(this@AppointmentActivityV2, AppointOrderActivity::class.java)
        intent.putExtra("orderformno", orderFormNo)
        // Opens the order screen for this order number with request code 5.
        startActivityForResult(intent, 5)
    }

    override fun finishView() {
        finish()
    }

    /**
     * The keyword is compiled as a regex, so every match is colored; callers pass only the literal
     * unit strings. For example, in "850m" the span covers index 3 to 4.
     */
    private fun matcherSearchText(color: Int, text: String, keyword: String): SpannableString {
        val ss = SpannableString(text)
        val p = Pattern.compile(keyword)
        val m = p.matcher(ss)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    private fun showDeviceListUI() {
        layout_device_list.visibility = View.VISIBLE
        layout_reservation.visibility = View.GONE
    }

    private fun showReservationUI() {
        layout_device_list.visibility = View.GONE
        layout_reservation.visibility = View.VISIBLE
    }

    override fun getActivity(): Activity = this

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reservation timer so ticks cannot reach a destroyed view.
        customTimer.timerCancel()
        unregisterReceiver(mPresent.broadcastReceive)

    }

    override fun showScanText() {
    }

    private fun showTimeProgress() {
        circle_bar.setCurrentValues(mTimerCount.toFloat())
    }

    //获取当前正在进行的预约已持续时间
    private fun getContinueTime(startTime: Long) {
        // orderDate is compared with epoch milliseconds, so elapsed seconds are truncated, e.g.
        // 125900 ms gives 125.
        val usedTime = (System.currentTimeMillis() - startTime) / 1000
        mTimerCount = usedTime.toInt()
    }

    private fun showSwitchViewText() {
        // Silent while choose is set, so the forced switch to paid does not toast.
        if (!choose) {
            if (switch_view.isOn()) {
                ToastUtils.showToast("开启成功\n最多可付费保留30分钟")
            } else {
                ToastUtils.showToast("付费预约已关闭")
            }
        }
    }

    private fun getUsageRate(): Int {
        var occupiedNumber = 0
        var totalNumber = 0
        var devices = mPresent.getDevices()
        if (devices != null) {
            for (i in devices) {
                occupiedNumber += i.occupiedCount
            }
            for (i in devices) {
                totalNumber += i.totalCount
            }
        }
        // Percent of occupied units across all device types, e.g. 3 of 12 gives 25. With no
        // devices both sums are 0, and the NaN result converts to 0.
        return (occupiedNumber.toFloat() / totalNumber * 100).toInt()
    }

    override fun refreshNotifyFlag() {
        ToastUtils.showToast("订阅成功，如果有机器空闲，你可以收到消息提醒")
    }

    override fun refreshNotify(storeId:Long,deviceTypeId: Long) {
        // Ignores idle notices for other stores, then marks the matching device type as having no
        // occupied units in the presenter's list.
        if(storeModel.id != null && storeId == storeModel.id){
            if(mPresent.getDevices() != null){
                var tempDevice:DeviceAndCountModel? = null
                for(item in mPresent.getDevices()!!){
                    if(item.deviceTypeId == deviceTypeId){
                        tempDevice = item
                        break
                    }
                }
                tempDevice!!.setOccupiedCount(0)
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read by initData and initView.
         */
        const val LAT = "lat"
        const val LON = "lon"
        const val IN_APPOINTMENT = "in_appointment"

        const val ACTION_DEVICE_IDLE = "action_device_idle"
        const val DEVICE_IDLE_STORE_ID = "device_idle_store_id"
        const val DEVICE_IDLE_DEVICE_TYPE_ID = "device_idle_device_type_Id"
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are paired with onPause so booking-page time is recorded per visible
        // session.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_BOOKING)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_BOOKING)
        StatisticsUtils.onPause(this)
    }

}
