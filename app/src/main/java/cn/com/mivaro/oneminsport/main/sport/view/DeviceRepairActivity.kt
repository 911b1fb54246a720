/*
 * Screen for reporting a faulty device: the user picks one of four fault options, may type a
 * remark, and the commit button packs these into a DeviceRepairModel for DeviceRepairPresenter to
 * submit. The model also carries the user id and the device number and code read from the
 * launching intent. onCreate must set the layout before initView looks up views, and initView
 * fills payWays before preselecting the first option. The index kept in payWay links the option
 * icons to the fault type chosen at commit time.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.sport.contract.DeviceRepairContract
import cn.com.mivaro.oneminsport.main.sport.presenter.DeviceRepairPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ResUtils

import com.veldavia.sports.models.device.DeviceRepairModel

class DeviceRepairActivity : BaseActivity(), DeviceRepairContract.IDeviceRepairView {
    override val activity: Activity get() {
        return this@DeviceRepairActivity
    }

    /**
     * Index i holds the icon for option i, matching the indices passed by the click listeners and
     * the when branches.
     */
    lateinit var payWays:MutableList<ImageView>
    /**
     * Selected option, 0 to 3; initView sets it to 0 before any tap.
     */
    private var payWay = 0
    /**
     * Stays empty when initData finds no extra, and is submitted that way.
     */
    private var deviceNo = ""
    private var qrCode = ""

    private lateinit var mPresent: DeviceRepairPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_device_repair)
        topBar.setTitle("设备报修")
        // Created before initView so the commit listener has a presenter by the time it can fire.
        mPresent = DeviceRepairPresenter(this)
        initView()
        initData()
    }

    fun initData(){
        val intent = intent;
        if(intent.hasExtra("deviceno")){
            deviceNo = intent.getStringExtra("deviceno")
        }
        if(intent.hasExtra("qrcode")){
            qrCode = intent.getStringExtra("qrcode")
        }
    }

    fun initView() {
        payWays = mutableListOf<ImageView>().also {
            it.add(findViewById<ImageView>(R.id.cb_1))
            it.add(findViewById<ImageView>(R.id.cb_2))
            it.add(findViewById<ImageView>(R.id.cb_3))
            it.add(findViewById<ImageView>(R.id.cb_4))
        }
        // Preselects the first option so payWay and the icons agree before any tap; it needs
        // payWays filled just above.
        payWayChanges(0)
        findViewById<ImageView>(R.id.cb_1)
                .setOnClickListener {
                    payWayChanges(0)
                }
        findViewById<ImageView>(R.id.cb_2)
                .setOnClickListener {
                    payWayChanges(1)
                }
        findViewById<ImageView>(R.id.cb_3)
                .setOnClickListener {
                    payWayChanges(2)
                }
        findViewById<ImageView>(R.id.cb_4)
                .setOnClickListener {
                    payWayChanges(3)
                }

        findViewById<TextView>(R.id.btn_commit)
            .apply {
                setOnClickListener {
                    val deviceRepairModel = DeviceRepairModel()
                    deviceRepairModel.userId = AccountInfoUtil.getInstance().userId
                    deviceRepairModel.deviceNo = deviceNo
                    deviceRepairModel.storeNo = qrCode
                    // the selected option decides the reported fault type
                    when (payWay) {
                        0 -> deviceRepairModel.faultType =ResUtils.getString(R.string.repair_1)
                        1 -> deviceRepairModel.faultType =ResUtils.getString(R.string.repair_2)
                        2 -> deviceRepairModel.faultType =ResUtils.getString(R.string.repair_3)
                        3 -> deviceRepairModel.faultType =ResUtils.getString(R.string.repair_4)
                    }
                    // Read at click time, so the latest typed remark is sent; an empty field gives
                    // an empty string.
                    deviceRepairModel.faultRemark = this@DeviceRepairActivity.findViewById<EditText>(R.id.et_remark).text.toString()
                    mPresent.submitDeviceRepair(deviceRepairModel)
                }
            }
    }

    // marks the option at index as selected and resets all others
    private fun payWayChanges(index: Int) {
        for (i in payWays.indices) {
            if (i != index) {
                payWays[i].setImageResource(R.drawable.img_circle2)
                // Only unselected icons lose their color filter; the selected one keeps whatever
                // filter it has.
                payWays[i].colorFilter = null
            }
        }
        payWay = index
        // index must be 0 to 3; every call in this class passes one of those values.
        payWays[index].setImageResource(R.drawable.btn_right_yellow)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause for the same page constant.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_REPAIR)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_REPAIR)
        StatisticsUtils.onPause(this)
    }
}
