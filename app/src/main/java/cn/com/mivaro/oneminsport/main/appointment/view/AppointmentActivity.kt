/*
 * Shows a store's bookable devices and drives the booking flow for it. onCreate reads the
 * StoreModel extra and asks AppointmentPresenter for the store's devices. The presenter answers
 * through view methods such as setAdapterData, setDevideCountResultModel and
 * toAppointOrderActivity. The commit button does one of three things: it submits the adapter's
 * selection, reopens an order already submitted, or, once the query reports an order status,
 * continues payment or cancels. currentOrderFormNo links these steps, and coming back from the
 * order screen (request code 5) runs the device query again.
 */
package cn.com.mivaro.oneminsport.main.appointment.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.main.appointment.adapter.AppointmentAdapter
import cn.com.mivaro.oneminsport.main.appointment.contract.AppointmentContract
import cn.com.mivaro.oneminsport.main.appointment.model.RulerModel
import cn.com.mivaro.oneminsport.main.appointment.presenter.AppointmentPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ResUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.bumptech.glide.Glide
import com.veldavia.sports.models.store.DevicesAndPrevSelModel
import com.veldavia.sports.models.store.DevideCountResultModel
import com.veldavia.sports.models.store.StoreModel
import kotlinx.android.synthetic.main.activity_appointment.*
import java.util.regex.Pattern

class AppointmentActivity : BaseActivity(), AppointmentContract.IAppointmentView {
    lateinit var storeModel: StoreModel // 门店信息
    private lateinit var adapter: AppointmentAdapter
    private lateinit var mPresent: AppointmentPresenter
    /**
     * Set only in toAppointOrderActivity; once it is non-empty, the initView commit listener opens
     * that order again instead of submitting a new reservation.
     */
    private var currentOrderFormNo: String = ""// 已提交的预约子定单编号
    private var viewHolder: AppointmentAdapter.ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_appointment)
        topBar.setTitle("预约")
        mPresent = AppointmentPresenter(this)
        initData()
        initView()
    }

    private fun initData() {
        // The cast throws if the starting intent has no StoreModel under this key, so every caller
        // must put one.
        storeModel = intent.getSerializableExtra("storemodel") as StoreModel
    }

    fun initView() {
        //查询已提交预约，已对应预约类型为准
        val userId = AccountInfoUtil.getInstance().userId
        val storeId = storeModel.id
        mPresent.queryDevicesInStore(userId, storeId)
        // adapter is assigned only in setAdapterData; until then, and until a row holds the
        // submission, no device counts as chosen.
        btn_commit.setOnClickListener {
            if (::adapter.isInitialized && adapter.reservationSubmitModel?.devices != null
                    && adapter.reservationSubmitModel!!.devices.size != 0) {
                if (currentOrderFormNo.isNotEmpty()) {//预约商品已提交(用于继续支付)
                    toAppointOrderActivity(currentOrderFormNo)
                } else {
                    mPresent.submitReservation(adapter.reservationSubmitModel!!)
                }
            } else ToastUtils.showToast("还未选择器械")
        }
        //门店信息
        Glide.with(this).load(storeModel.photoUrl)
                .error(R.drawable.img_wallet_ad2)
                .into(img_store)
        tv_store_name.text = storeModel.storeName
    }

    override fun setAdapterData(model: DevicesAndPrevSelModel) {
        recycle_view.layoutManager = LinearLayoutManager(this)
        // A new adapter replaces the previous one on each query result, so reservationSubmitModel
        // is read from the latest adapter; the lambda sends its count queries to the presenter.
        adapter = AppointmentAdapter({ queryDevideCountModel -> mPresent.queryAvailableDeviceCounts(queryDevideCountModel) }, this)
        recycle_view.adapter = adapter
        adapter.replaceAll(model)
        var countPrice = 0f
        var totalCount = 0
        var takedCount = 0
        //统计价格、器械数量和预约时间范围
        model.devices.forEach {
            countPrice += it.price
            totalCount += it.openedCount
            takedCount += it.occupiedCount
            // Zero begin times are skipped when taking the minimum: for begin times 0, 900 and
            // 600, startTime goes 0, then 900, then 600. startTime and endTime are not reset here,
            // so across repeated queries they only widen.
            if (startTime == 0L) startTime = it.beginTime
            if (startTime > it.beginTime && it.beginTime != 0L) {
                startTime = it.beginTime
            }
            if (endTime < it.endTime) endTime = it.endTime
        }
        //设置预约订单状态
        // 0 待支付
        // 1（预约中）待使用
        // 2 使用中
        if (model.orderFormStatus != null) {
            // These listeners replace the one set in initView; with a null status or any other
            // value, the initView listener stays.
            when (model.orderFormStatus) {
            //已预约待支付
                0.toShort() -> {
                    btn_commit.text = "继续付款"
                    btn_commit.setOnClickListener {
                        toAppointOrderActivity(model.orderFormNo)
                    }
                }
            //待使用
                1.toShort() -> {
                    btn_commit.text = "取消订单"//button status
                    btn_commit.setOnClickListener {
                        mPresent.getCancelReservationPrompts(AccountInfoUtil.getInstance().userId, model.reservationId)
                    }
                }
            //使用中
                2.toShort() -> {
                    btn_commit.text = "继续付款"
                    btn_commit.setOnClickListener {
                        toAppointOrderActivity(model.orderFormNo)
                    }
                    // Opens the order screen at once the first time, without waiting for a click;
                    // the query again after coming back from it does not reopen it.
                    if (currentOrderFormNo.isEmpty()) toAppointOrderActivity(model.orderFormNo)
                }
            }
            //设置价格
            tv_price.text = countPrice.toString() + "元"
        }
        price_min.text = model.feePerMin.toString()
        // Occupied share as a whole percent, cut down by toInt: 3 occupied of 12 opened gives 25.
        percent.text = (takedCount.toFloat() / totalCount.toFloat() * 100f).toInt().toString()
    }

    override fun setDevideCountResultModel(devideCountResultModelList: List<DevideCountResultModel>, tempList: MutableList<DevideCountResultModel>) {
        //刷新数据

        //计算价格
        var countPrice = 0f
        // The price totals the presenter's temporary list, not the returned results.
        tempList.forEach {
            countPrice += it.price
        }
        tv_price.text = countPrice.toString() + "元"
        // Needs setAdapterData to have run first and a non-empty result list, since only its first
        // entry reaches the adapter.
        adapter.setQueryAvailableDeviceCountsResult(devideCountResultModelList[0])
    }

    fun setCancle(currentCountModel: DevideCountResultModel?) {
        //移除订单
        var model: DevideCountResultModel = DevideCountResultModel()
        // Keeps the last entry with the same deviceTypeId; with a null argument or no match, a
        // fresh DevideCountResultModel is what gets passed to remove.
        mPresent.getTempList().forEach {
            if (currentCountModel != null && it.deviceTypeId == currentCountModel.deviceTypeId) {
                model = it
            }
        }
        mPresent.getTempList().remove(model)
        //计算价格
        var countPrice = 0f
        mPresent.getTempList().forEach {
            countPrice += it.price
        }
        tv_price.text = countPrice.toString() + "元"
    }

    override fun toAppointOrderActivity(orderFormNo: String) {
        // Storing the number first makes later commit clicks reopen this order and stops status 2
        // from opening it again automatically.
        currentOrderFormNo = orderFormNo
        val intent = Intent(this, AppointOrderActivity::class.java)
        intent.putExtra("orderformno", orderFormNo)
        // onActivityResult checks request code 5 to refresh the screen.
        startActivityForResult(intent, 5)
    }

    override fun finishView() {
        finish()
    }

    override fun showCancelDialog(msgs: List<String>) {
        // msgs needs at least four entries: a template at index 0 whose placeholders ${0}, ${1}
        // and ${2} are filled from indexes 1 to 3, and each filled value is then coloured orange.
        val msg = msgs[0].replace("\${0}", msgs[1])
                .replace("\${1}", msgs[2])
                .replace("\${2}", msgs[3])
        val colorStr = ResUtils.getColor(R.color.orange)
        var span = matcherSearchText(colorStr, msg, msgs[1])
        span = matcherSearchText(colorStr, span, msgs[2])
        span = matcherSearchText(colorStr, span, msgs[3])
    }

    fun setRuleTime(ruleModel: RulerModel) {
        time_ruler_view.setRuleTime(ruleModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Refreshes for any resultCode the order screen returns.
            5 -> mPresent.queryDevicesInStore(AccountInfoUtil.getInstance().userId, storeModel.id)
        }//从订单界面返回后刷新界面
    }

    /**
     * @param color   高亮颜色
     * @param msg     文本内容
     * @param content 需要高亮的文本
     */
    private fun matcherSearchText(color: Int, msg: String, content: String): SpannableString {
        val ss = SpannableString(msg)
        // 高亮显示规则
        val pattern = Pattern.compile(content)
        val matcher = pattern.matcher(ss)
        // 查找所有符合规则的文本直到找不到为止
        while (matcher.find()) {
            // matcher.start()：样式的开头
            // matcher.end()：样式的结尾
            ss.setSpan(ForegroundColorSpan(color),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * @param color           高亮颜色
     * @param spannableString 文本内容
     * @param content         需要高亮的文本
     */
    private fun matcherSearchText(color: Int, spannableString: SpannableString, content: String): SpannableString {
        // Copying the given SpannableString keeps the spans set by earlier calls, which lets
        // showCancelDialog chain its highlights.
        val ss = SpannableString(spannableString)
        // 高亮显示规则
        val pattern = Pattern.compile(content)
        val matcher = pattern.matcher(ss)
        // 查找所有符合规则的文本直到找不到为止
        while (matcher.find()) {
            // matcher.start()：样式的开头
            // matcher.end()：样式的结尾
            ss.setSpan(ForegroundColorSpan(color),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * Earliest non-zero begin time and latest end time over the queried devices, set in
     * setAdapterData.
     */
    var startTime: Long = 0
    var endTime: Long = 0
}
