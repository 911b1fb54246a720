/*
 * Screen that opens a door identified by a device number passed in the "deviceno" intent extra.
 * onCreate builds the PresenterOpenDoor, wires the open button and then reads the extra. A tap
 * sends the open request for the current user id and shows the progress animations. The presenter
 * later reports back through openDoorSuccess, which plays a sound, shows a toast and closes the
 * screen. onResume and onPause report page start and end to StatisticsUtils.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.common.widget.AnimTextView
import cn.com.mivaro.oneminsport.main.mainmap.presenter.PresenterOpenDoor
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

class OpenDoorActivity : BaseActivity(), IOpenDoorView {
    lateinit var mPresenter: PresenterOpenDoor
    /**
     * lateinit, so reading it before initData runs throws UninitializedPropertyAccessException.
     */
    lateinit var doorCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_open_door)
        topBar.setTitle("扫码开门")
        mPresenter = PresenterOpenDoor(this)
        // initView can run before initData because the listener reads doorCode only on a click,
        // and clicks are handled after onCreate returns.
        initView()
        initData()
    }

    fun initData() {
        doorCode = intent.getStringExtra("deviceno")
    }

    fun initView() {
        findViewById<TextView>(R.id.btn_open).setOnClickListener {

            // The request goes out before the progress UI appears. The result arrives later and
            // separately through openDoorSuccess.
            mPresenter.openDoor(doorCode, AccountInfoUtil.getInstance().userId)
            findViewById<ImageView>(R.id.img_tv).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_tv).visibility = View.VISIBLE

            val operatingAnim_big = AnimationUtils.loadAnimation(this@OpenDoorActivity, R.anim.circle_anim)
            operatingAnim_big.interpolator = LinearInterpolator()
            if (operatingAnim_big != null) {
                findViewById<ImageView>(R.id.circle_big).startAnimation(operatingAnim_big)
            }

            val operatingAnim_small = AnimationUtils.loadAnimation(this@OpenDoorActivity, R.anim.circle_anim_small)
            operatingAnim_small.interpolator = LinearInterpolator()
            if (operatingAnim_small != null) {
                findViewById<ImageView>(R.id.circle_small).startAnimation(operatingAnim_small)
            }
            findViewById<AnimTextView>(R.id.tv_presen).setSmoothPercent(1f)
        }
        (findViewById(R.id.tv_tips) as TextView).text = "开门时间较短，请尽快进仓\n为保持舱内整洁，请先将鞋底擦拭干净哦"
    }

    override fun openDoorSuccess() {
        // Success may be reported from a background thread, so the sound, the toast and finish()
        // all run on the UI thread. prepare() runs synchronously before start(); the player is
        // released once the sound has played.
        runOnUiThread {
            // openFd only works for assets stored uncompressed in the APK; a compressed asset
            // makes it throw.
            val afd = assets.openFd("open_door.mp3")
            var mediaPlayer: MediaPlayer = MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare()
            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.start()
            Toast.makeText(this, "开门成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Page start is recorded before the session resume, and onPause ends them in the same
        // order.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_OPENDOOR)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_OPENDOOR)
        StatisticsUtils.onPause(this)
    }
}
