/*
 * Runs the screen for a workout on one device: it reads the device number from the launching
 * intent, asks SportPresent for the current record and the help-video status, and registers the
 * presenter's receiver for auto-end and heartbeat broadcasts. The presenter answers through the
 * ISportView callbacks: refreshView and continuMysport set sportsId, deviceNo and isStart,
 * showHeartbeatModel fills the distance, kcal and ring views, and playVideo shows the help video.
 * isStart decides whether the three panel buttons use animated or static icons. canBack blocks the
 * back key while the video plays. The Chronometer tv_timer is started, backdated or stopped as the
 * record changes.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.MediaController

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.sport.contract.SportContract
import cn.com.mivaro.oneminsport.main.sport.presenter.SportPresent
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.sports.HeartbeatModel
import com.veldavia.sports.models.sports.HelpVideoModel
import com.veldavia.sports.models.sports.SportsRecordModel

import kotlinx.android.synthetic.main.activity_sport.*

import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * Description:运动中页面
 */
class SportActivity : BaseActivity(), SportContract.ISportView {
    /**
     * Created in onCreate before initView and initData, because both of them, and the click
     * listeners they install, call into it.
     */
    private lateinit var mPresent: SportPresent
    /**
     * Fires every 5 s after a 10 s delay and posts what=1 to mHandler from its own thread; it is
     * cancelled in onDestroy.
     */
    private lateinit var timer: Timer
    private var recLen = 0
    /**
     * Holds the three selector buttons in the order time, distance, kcal, which matches the
     * indices 0, 1 and 2 of showWayChanges.
     */
    private var showWays: MutableList<ImageView>? = null
    //当前展示的页面
    private var showWay: Int = 0
    /**
     * Set only from a server record in refreshView or continuMysport, so it stays 0 until one
     * arrives.
     */
    var sportsId: Long = 0
        private set
    //是否处于运动状态
    private var isStart: Boolean = false

    /**
     * Stays "" unless the intent extra or a record supplies it; it is passed to every presenter
     * call and forms the help-status key "device_" + deviceNo.
     */
    private var deviceNo: String = ""
    /**
     * False from holdActivity until btn_know is pressed after the video ends; onBackPressed
     * ignores the back key meanwhile.
     */
    var canBack: Boolean = true
    /**
     * Lets onResume skip the end check on the resume that follows onCreate, since initData already
     * queries the current sport.
     */
    private var isFirstResume = true
    /**
     * True between the start and end callbacks of animSet; increaseSmoothly drops ring updates
     * while it is set.
     */
    private var isAnimActive: Boolean = false

    /**
     * setDetailView must run before any synthetic view is touched. A freshly built HeartbeatModel
     * fills the labels and the ring before real data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_sport)
        topBar.setTitle("运动中")
        mPresent = SportPresent(this)

        val model = HeartbeatModel()
        showHeartbeatModel(model)

        initView()
        initData()

        timer = Timer()
        // The TimerTask runs off the main thread, so it only posts a Message and touches no view.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = 1
                mHandler.sendMessage(message)
            }
        }, 10000, 5000)
    }

    fun initView() {
        // Until a record starts, the button calls startSports; refreshView and continuMysport
        // later install a stop listener.
        btn_start_sport.setStartButton(View.OnClickListener { mPresent.startSports(deviceNo, AccountInfoUtil.getInstance().userId) })
        showWays = listOf(btn_show_time, btn_show_distance, btn_show_kcal) as MutableList<ImageView>
        // Distance is the default panel; isStart is still false here, so static icons are used.
        showWayChanges(1)

        btn_show_time.setOnClickListener { showWayChanges(0) }
        btn_show_distance.setOnClickListener { showWayChanges(1) }
        btn_show_kcal.setOnClickListener { showWayChanges(2) }
        // Each tick of either start shows hh:mm:ss, so an hour or more reads 01:00:00.
        tv_timer.setOnChronometerTickListener { it.text = formatMiss((SystemClock.elapsedRealtime() - it.base) / 1000) }

        val animSet = AnimatorSet()
        animSet.duration = 600
        // The start and end callbacks bracket isAnimActive for the set's 600 ms duration.
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isAnimActive = true
            }

            override fun onAnimationEnd(animator: Animator) {
                isAnimActive = false
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        animSet.interpolator = AccelerateInterpolator()
        animSet.start()
    }

    private fun initData() {
        val intent = intent
        // deviceNo is replaced only by a non-empty extra; otherwise it keeps "".
        if (intent.getStringExtra("deviceno").length != 0) {
            deviceNo = intent.getStringExtra("deviceno")
        }
        mPresent.queryCurSportsOrAlert(deviceNo, AccountInfoUtil.getInstance().userId)
        // Uses the same "device_" key that MyPlayerOnCompletionListener later updates to status 1.
        mPresent.querySportshelpStatus("device_" + deviceNo, AccountInfoUtil.getInstance().userId)

        //注册运动广播
        val mFilter = IntentFilter()
        mFilter.addAction(PushMessageHandler.ACTION_SPORTS_AUTO_END)
        mFilter.addAction(PushMessageHandler.ACTION_SPORTS_HEARTBEAT)
        // The receiver belongs to the presenter and is unregistered in onDestroy.
        registerReceiver(mPresent.broadcastReceive, mFilter)
    }

    /**
     * isStart is assigned before showWayChanges so the icons match the new state. True switches
     * the button to stop, restarts the chronometer from zero and broadcasts SPORT_START_SPORT.
     * False restores the start image and freezes the timer.
     */
    override fun refreshView(data: SportsRecordModel, startOrend: Boolean) {
        deviceNo = data.deviceNo
        sportsId = data.id
        isStart = startOrend
        showWayChanges(1)

        if (startOrend) {
            btn_start_sport.setStopButton(View.OnClickListener { mPresent.endSports(deviceNo, AccountInfoUtil.getInstance().userId) })
            startTime()
            val intent1 = Intent()
            intent1.action = SPORT_START_SPORT
            sendBroadcast(intent1)
        } else {
            btn_start_sport.setImageResource(R.drawable.btn_sports_start)
            stopTime()
        }
    }

    override val activity: Activity get() {
        return this@SportActivity
    }

    override fun toAppointOrderActivity(orderFormNo: String) {
        val intent = Intent(this@SportActivity, SportsShareActivity::class.java)
        intent.putExtra("orderformno", orderFormNo)
        startActivity(intent)
        finish()
    }

    /**
     * Resumes a record already running: the chronometer is backdated to its beginTime, then the
     * device heartbeat is requested so the figures refresh.
     */
    override fun continuMysport(sportsRecordModel: SportsRecordModel) {
        isStart = true
        showWayChanges(1)
        deviceNo = sportsRecordModel.deviceNo
        sportsId = sportsRecordModel.id

        btn_start_sport.setStopButton(View.OnClickListener { mPresent.endSports(deviceNo, AccountInfoUtil.getInstance().userId) })
        getTimeExpend(sportsRecordModel.beginTime)
        mPresent.queryDeviceHeartbeat(deviceNo)
    }

    override fun showHeartbeatModel(heartbeatModel: HeartbeatModel) {
        // Example: distance 1500 is 1000 or more, so "##0.00" turns 1.5 into "1.50Km". Distance
        // 250 uses "##0.000", giving "0.250Km".
        val df = DecimalFormat(
                if (heartbeatModel.distance >= 1000) "##0.00" else "##0.000"
        )
        // Energy of 100 or more keeps two decimals (123.456 → "123.46"); below 100 none (85.6 →
        // "86").
        val df2 = DecimalFormat(
                if (heartbeatModel.energy >= 100) "##0.00" else "##0"
        )
        val dis = df.format(heartbeatModel.distance / 1000f) + "Km"
        val ss = SpannableString(dis)
        val size = RelativeSizeSpan(0.6f)
        // Shrinks the "Km" suffix to 60%. The same span object is reused below on the last four
        // characters, "Kcal".
        ss.setSpan(size, dis.length - 2, dis.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_distan.text = ss

        val kcal = df2.format(heartbeatModel.energy) + "Kcal"
        val ss2 = SpannableString(kcal)
        ss2.setSpan(size, kcal.length - 4, kcal.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_kcal.text = ss2

        // The ring shows progress inside the current kilometre: 1500 % 1000 = 500, so 0.5 of the
        // ring, while tv_num_circle shows the kilometre count.
        val mod = heartbeatModel.distance % 1000
        val mpcPercent = mod / 1000f
        tv_num_circle.text = (heartbeatModel.distance / 1000).toString()
        increaseSmoothly(mpcPercent)
    }

    /**
     * 更新传入数据
     *
     * @param mpcPercent in [0, 1].
     */
    private fun increaseSmoothly(mpcPercent: Float) {
        // Updates are dropped during animSet, and values above 1 are clamped to a full ring.
        if (isAnimActive) return
        circle_mpc.setSmoothPercent(Math.min(1f, mpcPercent))
    }

    /**
     * 开启计时器
     */
    private fun startTime() {
        // Setting base to now makes the first tick read 00:00:00.
        tv_timer.base = SystemClock.elapsedRealtime()
        tv_timer.start()
    }

    /**
     * 暂停计时器
     */
    private fun stopTime() {
        tv_timer.stop()
    }

    /**
     * startTime is compared with System.currentTimeMillis, so it must be epoch milliseconds.
     * Example: a start 90 000 ms ago gives base = elapsedRealtime − 90000, so the next tick reads
     * 00:01:30. The returned value is not used by continuMysport.
     */
    private fun getTimeExpend(startTime: Long): Long {
        val endTime = System.currentTimeMillis()
        val delTime = endTime - startTime
        tv_timer.base = SystemClock.elapsedRealtime() - delTime
        tv_timer.start()
        return delTime
    }

    /**
     * Turns seconds into zero-padded hh:mm:ss. Example: 3725 → hh 1 → "01", 3725 % 3600 = 125, 125
     * / 60 = 2 → "02", 125 % 60 = 5 → "05", giving "01:02:05". Hours above 99 print all their
     * digits.
     */
    private fun formatMiss(miss: Long): String {
        val hh = if (miss / 3600 > 9)
            (miss / 3600).toString()
        else
            "0" + miss / 3600
        val mm = if (miss % 3600 / 60 > 9)
            (miss % 3600 / 60).toString()
        else
            "0" + miss % 3600 / 60
        val ss = if (miss % 3600 % 60 > 9)
            (miss % 3600 % 60).toString()
        else
            "0" + miss % 3600 % 60
        return "$hh:$mm:$ss"
    }

    /**
     * Shows only the chosen panel. While a sport runs, the chosen button gets an animated drawable
     * whose frames are started; otherwise it gets a static selected image. An index outside 0..2
     * changes no view but is still stored in showWay.
     */
    private fun showWayChanges(index: Int) {
        if (isStart) {
            when (index) {
                0 -> {
                    layout_time.visibility = View.VISIBLE
                    layout_distance.visibility = View.GONE
                    layout_kcal.visibility = View.GONE
                    btn_show_time.setImageResource(R.drawable.anim_sports_time)
                    // The cast needs the anim_ resource to inflate to an AnimationDrawable, or it
                    // throws ClassCastException.
                    val frameAnimation = btn_show_time.drawable as AnimationDrawable
                    frameAnimation.start()
                    btn_show_distance.setImageResource(R.drawable.btn_distance_unselect)
                    btn_show_kcal.setImageResource(R.drawable.btn_kcal_unselect)
                }
                1 -> {
                    layout_time.visibility = View.GONE
                    layout_distance.visibility = View.VISIBLE
                    layout_kcal.visibility = View.GONE
                    btn_show_time.setImageResource(R.drawable.btn_time_unselect)
                    btn_show_distance.setImageResource(R.drawable.anim_sports_distance)
                    val frameAnimation = btn_show_distance.drawable as AnimationDrawable
                    frameAnimation.start()
                    btn_show_kcal.setImageResource(R.drawable.btn_kcal_unselect)
                }
                2 -> {
                    layout_time.visibility = View.GONE
                    layout_distance.visibility = View.GONE
                    layout_kcal.visibility = View.VISIBLE
                    btn_show_time.setImageResource(R.drawable.btn_time_unselect)
                    btn_show_distance.setImageResource(R.drawable.btn_distance_unselect)
                    btn_show_kcal.setImageResource(R.drawable.anim_sports_kcal)
                    val frameAnimation = btn_show_kcal.drawable as AnimationDrawable
                    frameAnimation.start()
                }
            }
        } else {
            when (index) {
                0 -> {
                    layout_time.visibility = View.VISIBLE
                    layout_distance.visibility = View.GONE
                    layout_kcal.visibility = View.GONE
                    btn_show_time.setImageResource(R.drawable.btn_time_select)
                    btn_show_distance.setImageResource(R.drawable.btn_distance_unselect)
                    btn_show_kcal.setImageResource(R.drawable.btn_kcal_unselect)
                }
                1 -> {
                    layout_time.visibility = View.GONE
                    layout_distance.visibility = View.VISIBLE
                    layout_kcal.visibility = View.GONE
                    btn_show_time.setImageResource(R.drawable.btn_time_unselect)
                    btn_show_distance.setImageResource(R.drawable.btn_distance_select)
                    btn_show_kcal.setImageResource(R.drawable.btn_kcal_unselect)
                }
                2 -> {
                    layout_time.visibility = View.GONE
                    layout_distance.visibility = View.GONE
                    layout_kcal.visibility = View.VISIBLE
                    btn_show_time.setImageResource(R.drawable.btn_time_unselect)
                    btn_show_distance.setImageResource(R.drawable.btn_distance_unselect)
                    btn_show_kcal.setImageResource(R.drawable.btn_kcal_select)
                }
            }
        }
        showWay = index
    }

    /**
     * Cancelling the timer stops further posts to mHandler once the views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        tv_timer.stop()
        if (mPresent.broadcastReceive != null) unregisterReceiver(mPresent.broadcastReceive)
    }

    /**
     * The placeholder background covers the view until the first frame renders; then the info
     * listener makes it transparent. holdActivity locks the back key until the user confirms.
     */
    override fun playVideo(helpVideoModel: HelpVideoModel) {
        layout_btn.visibility = View.GONE
        videoView.setBackgroundResource(R.drawable.video)
        val uri = Uri.parse(helpVideoModel.url)
        val mc = MediaController(this@SportActivity, false)
        mc.visibility = View.VISIBLE
        videoView.setMediaController(mc)
        videoView.btnLayout = layout_btn
        videoView.setOnCompletionListener(MyPlayerOnCompletionListener())
        videoView.setVideoURI(uri)
        videoView.setOnPreparedListener { mp -> mp?.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoView.setBackgroundColor(Color.TRANSPARENT)
                return@OnInfoListener true
            }
            false
        }) }
        videoView.start()
        layout_video.visibility = View.VISIBLE
        holdActivity()
    }

    /**
     * Hides the top bar's left button and disables the back key, so the page cannot be left
     * mid-video.
     */
    fun holdActivity() {
        topBar.HideLeftBtn()
        canBack = false
    }

    override fun onBackPressed() {
        if (canBack) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_SPORT)
        StatisticsUtils.onResume(this@SportActivity)
        // Resumes video playback that was interrupted while the page was paused, while the help
        // video is shown.
        if (layout_video.visibility == View.VISIBLE) videoView.start()
        // On every later resume the presenter checks whether the sport ended while the page was
        // away.
        if (!isFirstResume) {
            Log.i("SPORTS", "CHECK_END====$deviceNo|" + AccountInfoUtil.getInstance().userId)
            mPresent.checkCurSportsEndOnResume(deviceNo, AccountInfoUtil.getInstance().userId)
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_SPORT)
        StatisticsUtils.onPause(this@SportActivity)
    }

    /**
     * Each completion records help status 1 for this device and shows the buttons, replacing the
     * earlier click listeners. btn_know closes the video, re-enables back and installs a back
     * button that hides the soft keyboard before finishing. btn_replay plays again and re-locks
     * the page.
     */
    inner class MyPlayerOnCompletionListener : MediaPlayer.OnCompletionListener {

        override fun onCompletion(mp: MediaPlayer) {
            mPresent.updateSportsHelpStatus("device_" + deviceNo, AccountInfoUtil.getInstance().userId, 1.toShort())
            layout_btn.visibility = View.VISIBLE
            btn_know.setOnClickListener {
                layout_video.visibility = View.GONE
                canBack = true
                topBar.setBackBtn(View.OnClickListener {
                    //隐藏软键盘
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                    finish()
                })
            }
            btn_replay.setOnClickListener {
                layout_btn.visibility = View.GONE
                videoView.start()
                layout_video.visibility = View.VISIBLE
                holdActivity()
            }
        }
    }

    companion object {
        /**
         * The action broadcast by refreshView when a sport starts.
         */
        const val SPORT_START_SPORT = "sport_start_sport"
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper. This field is
     * initialised while the activity is constructed, so the timer's what=1 messages arrive on the
     * main thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                }
            }
        }
    }


}
