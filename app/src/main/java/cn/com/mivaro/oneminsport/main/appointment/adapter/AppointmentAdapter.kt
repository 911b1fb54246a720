/*
 * Shows one row per device type of a store and lets the user pick a booking time for each,
 * gathering the picks into a single reservation submission. replaceAll loads the rows, and the
 * loaded order status picks one holder kind for the whole list: an editable ViewHolder when it is
 * null, a read-only CompeleteViewHolder otherwise. Tapping a row's order button records that row
 * in currentModel, currentCountModel and mHolder, then opens a TimePickerDialog whose callbacks
 * come back to this adapter. positiveListener checks the picked times and passes a count query to
 * itemClickListener; setQueryAvailableDeviceCountsResult then takes the count, and addModel stores
 * the pick in reservationSubmitModel and timeList after an overlap check. The current* fields and
 * mHolder are shared, so a count result is always applied to the row and times of the latest
 * dialog.
 */
package cn.com.mivaro.oneminsport.main.appointment.adapter

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.main.appointment.model.RulerModel
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivity
import cn.com.mivaro.oneminsport.main.appointment.widget.TimePickerDialog
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.DateFormatUtil
import cn.com.mivaro.oneminsport.utils.DateUtils
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.store.DeviceSelectionModel
import com.veldavia.sports.models.store.DevicesAndPrevSelModel
import com.veldavia.sports.models.store.DevideCountQueryModel
import com.veldavia.sports.models.store.DevideCountResultModel
import com.veldavia.sports.models.store.ReservationSubmitModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Takes the callback that receives count queries and the hosting activity. The activity supplies
 * the store id, gets ruler times through setRuleTime and cancellations through setCancle, and is
 * the context for dialogs and the deposit screen.
 */
class AppointmentAdapter(val itemClickListener: (DevideCountQueryModel) -> Unit, val mContext: AppointmentActivity) : RecyclerView.Adapter<AppointmentAdapter.BaseViewHolder>(), TimePickerDialog.TimePickerDialogInterface {

    /**
     * Rows shown, one per device type; refilled only by replaceAll.
     */
    private val mDevices = ArrayList<DevideCountResultModel>()
    /**
     * Last loaded data. Its orderFormStatus picks the holder kind, so it must be set before the
     * list lays out rows.
     */
    private var model: DevicesAndPrevSelModel? = null
    /**
     * Row whose order button was tapped last. Only that click handler sets it, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mHolder: BaseViewHolder
    /**
     * One slot per chosen device type, with times as hour*100+minute; used for the overlap checks.
     */
    private val timeList : MutableList<TimeSlot>? = ArrayList()
    /**
     * Selections gathered across rows, one entry per device type; the first holder's init creates
     * it if absent.
     */
    var reservationSubmitModel : ReservationSubmitModel?=null
    /**
     * Selection being edited. Once a time is confirmed, its beginTime and endTime hold epoch
     * milliseconds on today's date.
     */
    var currentModel : DeviceSelectionModel? = null
    /**
     * The same pick as currentModel in hour*100+minute form, kept until the count result arrives
     * so addModel can store it.
     */
    private var currentTimeSlot : TimeSlot? = null
    /**
     * Data of the tapped row, used for the ruler label and passed to the activity on cancel.
     */
    var currentCountModel :DevideCountResultModel? = null
    /**
     * Picker opened last. Its hour and minute getters are read again when the count result
     * arrives, so the values used are those of this dialog.
     */
    var dialog : TimePickerDialog? = null


    /**
     * Keeps the whole model, not just its devices, because onCreateViewHolder reads its order
     * status. A null model or a null device list leaves the list empty.
     */
    fun replaceAll(devicesAndPrevSelmodel: DevicesAndPrevSelModel?) {
        model = devicesAndPrevSelmodel
            mDevices.clear()
        if (devicesAndPrevSelmodel?.devices != null) {
            mDevices.addAll(devicesAndPrevSelmodel.devices)
        }
        notifyDataSetChanged()
    }


    /**
     * viewType is ignored, so every row gets the same holder kind. model!! throws if replaceAll
     * has not set a model.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (model!!.orderFormStatus == null){
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_appointment, parent, false), itemClickListener)
        }
        else{
            return CompeleteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_appointment, parent, false))
        }

    }

    override fun getItemCount(): Int {
        return mDevices.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(mDevices[position], position)
    }
    /**
     * Parses a digit string such as "0905" into 905; any non-digit would throw
     * NumberFormatException.
     */
    private fun toLong(time:String):Long{
        return time.toLong()
    }
    //TimePickerDialog确认按钮监听
    override fun positiveListener(dialogInterface: DialogInterface) {

        val deviceTypeId = currentModel!!.deviceTypeId
       // Times are packed as hour*100+minute so they compare in order: 9:05 becomes 905 and 14:30
       // becomes 1430.
       val beginTime = dialog!!.getHourStart().toLong() * 100 + dialog!!.getMinuteStart().toLong()
        val endTime = dialog!!.getHourEnd().toLong() * 100 + dialog!!.getMinuteEnd().toLong()

        currentTimeSlot = TimeSlot(deviceTypeId,beginTime,endTime)
        // An end at or before the start is refused, for example 1430 to 1430.
        if (currentTimeSlot!!.endTime <= currentTimeSlot!!.beginTime){
            ToastUtils.showToast("时间选择格式不对")
            return
        }
        var currentTime : Long? = null
        val c = Calendar.getInstance()
        // Now is packed the same way: 09:05 is formatted to "0905" and parsed to 905. A start
        // equal to now is refused as well.
        val hour = String.format("%02d",c.get(Calendar.HOUR_OF_DAY))
        val minute = String.format("%02d",c.get(Calendar.MINUTE))
        currentTime = toLong(hour+minute)
        if (currentTimeSlot!!.beginTime <= currentTime){
            ToastUtils.showToast("选择时间已经超过当前时间")
            return
        }
        // Converted to epoch milliseconds on today's date for the submission, while
        // currentTimeSlot keeps the packed form.
        currentModel!!.beginTime = timeToString(dialog!!.getHourStart(),dialog!!.getMinuteStart())

        currentModel!!.endTime = timeToString(dialog!!.getHourEnd(),dialog!!.getMinuteEnd())
       // The pick is not stored here; addModel runs only from setQueryAvailableDeviceCountsResult,
       // once a count with room left comes in.
       queryAvailableDeviceCounts(currentModel!!)
        // dismiss is reached only when both checks pass.
        dialogInterface.dismiss()
    }

    //取消预约监听
    override fun neutralListener() {
        //将选择的指定设备取消掉
        //遍历查询数值
        var model = DeviceSelectionModel()
        // The last entry with the current device type is removed, with its slot. The row's
        // selection view is then cleared, and the activity is told.
        if (reservationSubmitModel!!.devices != null){
            // If several entries share the type, the last one is taken. If none does, the fresh
            // empty model is what gets passed to remove.
            for (device in reservationSubmitModel!!.devices){
                if (currentModel!!.deviceTypeId == device.deviceTypeId){
                    model = device
                }
            }
            reservationSubmitModel!!.devices.remove(model)
            timeList!!.removeAll { it.deviceTypeId == currentModel!!.deviceTypeId }
        }
        // Resets the row that opened the dialog to its unbooked look, even when no entry was
        // removed.
        mHolder.viewClear()
        mContext.setCancle(currentCountModel)
        }
    private fun checkTime(timeSlot: TimeSlot):Boolean{
        var check = true
        // A slot passes only if it lies wholly before or wholly after every stored slot; touching
        // ends are allowed. Against a stored 1000-1100, 900-1000 passes and 930-1030 fails. The
        // stored slot of the same device type is left out, as a new pick replaces it.
        for (time in timeList!!){
            if (time.deviceTypeId == timeSlot.deviceTypeId) continue
            if (timeSlot.endTime <= time.beginTime && timeSlot.beginTime <= time.beginTime ||
                    timeSlot.beginTime >= time.endTime && timeSlot.endTime >= time.endTime){

            }
            else check = false
        }
        // An empty timeList lets every slot pass.
        return check
    }


    /**
     * Editable row that shows a device type's counts and lets the user book a time for it.
     */
    inner class ViewHolder(view:View, val itemClickListener: (DevideCountQueryModel) -> Unit) : BaseViewHolder(view) {
        /**
         * Count from the server for this row, -1 until setData runs. setData and setOccupiedCount
         * set it, and viewChange shows it plus one for the user's own pick.
         */
        var occupiedCount = -1
        private var openCount =-1
        private val imgChoose = view.findViewById(R.id.img_choose) as ImageView
        private val imgSport = view.findViewById(R.id.img_sport) as ImageView
        private val tvSport = view.findViewById(R.id.tv_sport) as TextView
        private val tvSportCount = view.findViewById(R.id.tv_device_count) as TextView
        private val tvRemark = view.findViewById(R.id.tv_remark) as TextView
        private val btnOrder = view.findViewById(R.id.btn_order) as TextView
        private val imgLock = view.findViewById(R.id.img_lock) as ImageView
        private val layoutBtn = view.findViewById(R.id.layout_btn) as RelativeLayout
        private val layoutRemark = view.findViewById(R.id.layout_remark) as RelativeLayout
        private val layoutTime = view.findViewById(R.id.layout_time) as LinearLayout
        private val tvTime = view.findViewById(R.id.tv_time) as TextView

        /**
         * The first holder created makes the adapter-wide submission; later ones keep it and the
         * devices already added to it.
         */
        init {
            reservationSubmitModel = reservationSubmitModel ?: ReservationSubmitModel()
            reservationSubmitModel!!.storeId = mContext.storeModel.id
            reservationSubmitModel!!.userId = AccountInfoUtil.getInstance().userId
        }

        override internal fun setData(data: DevideCountResultModel?, position: Int) {
            // Rows alternate backgrounds, gray at even positions and white at odd ones. This runs
            // before the null check, so a null row still gets its stripe.
            val i = position % 2
            if (i== 0){
                itemView.setBackgroundResource(R.color.gray1)
            }else{
                itemView.setBackgroundResource(R.color.white)
            }
            if (data == null) return
            when(data.deviceTypeCode){
            "TREADMILL" -> imgSport.setImageResource(R.drawable.img_paobuji)
            "BIKE" -> imgSport.setImageResource(R.drawable.img_danche)
            "POWER_MAC" -> imgSport.setImageResource(R.drawable.img_tuoyuanji)
            "ELLIPTICAL_MAC" -> imgSport.setImageResource(R.drawable.image_action2)
            }
            // An enabled value other than 1 locks the row: the order button is hidden and tapping
            // the lock opens the deposit payment screen.
            if (data.enabled == 1.toShort()){
                if (i == 0){
                    layoutBtn.setBackgroundResource(R.color.gray1)
                }else{
                    layoutBtn.setBackgroundResource(R.color.white)
                }
                btnOrder.visibility = View.VISIBLE
                imgLock.visibility = View.GONE
            }
            else{
                layoutBtn.setBackgroundResource(R.color.gray_a4a4a4)
                btnOrder.visibility = View.GONE
                imgLock.visibility = View.VISIBLE
                imgLock.setOnClickListener { mContext.startActivity(Intent(mContext,PayDepositActivity::class.java)) }
            }
            tvSport.text = data.deviceTypeName + data.totalCount + "台"
            tvSportCount.text = "已预约：" + data.occupiedCount + "/" + data.openedCount
            val remark = data.remark
            // Null and empty remarks both hide the remark area.
            if (remark == null){
                layoutRemark.visibility = View.GONE
            }
            else if(remark.isEmpty()){
                layoutRemark.visibility = View.GONE
            }
            else{
                tvRemark.text = remark
                layoutRemark.visibility = View.VISIBLE
            }
            // A full row, for example 5 of 5 booked, gets a gray button that does not take clicks.
            if (data.occupiedCount >= data.openedCount){
                btnOrder.text = "预约"
                btnOrder.setBackgroundResource(R.drawable.shape_comfirm_gray_bg)
                btnOrder.isClickable = false
            }
            else{
                btnOrder.isClickable = true
                // Inside this lambda, this is the holder, so mHolder points at the tapped row and
                // later dialog callbacks update it.
                btnOrder.setOnClickListener {
                    currentModel = DeviceSelectionModel()
                    currentModel!!.deviceTypeId = data.deviceTypeId
                    currentCountModel = data
                    mHolder = this

                   dialog =  TimePickerDialog(mContext,this@AppointmentAdapter)
                    // If this device type was picked before, the dialog opens preset to that pick;
                    // otherwise it opens with its defaults.
                    if (reservationSubmitModel == null || reservationSubmitModel!!.devices == null){
                        dialog?.initDialog()

                    }else{
                        for (device in reservationSubmitModel!!.devices){
                            if (device.deviceTypeId == data.deviceTypeId){
                                if (device.beginTime !=0L){
                                    val st1=DateFormatUtil.LongToString(device.beginTime)
                                    // Hour and minute are read from the last eight characters,
                                    // taken as HH:mm:ss. For a string ending "09:05:00" this gives
                                    // 9 and 5.
                                    val hourStart = st1.substring(st1.length-8,st1.length-6).toInt()
                                    val minuteStart = st1.substring(st1.length-5,st1.length-3).toInt()
                                    val st2  = DateFormatUtil.LongToString(device.endTime)
                                    val hourEnd = st2.substring(st2.length-8,st2.length-6).toInt()
                                    val minuteEnd = st2.substring(st2.length-5,st2.length-3).toInt()
                                    dialog?.initDialog(hourStart,minuteStart,hourEnd,minuteEnd)
                                    // Leaves the listener so the default initDialog below is not
                                    // also called.
                                    return@setOnClickListener
                                }

                            }

                        }
                        dialog?.initDialog()
                    }
                }
            }
            // Saved on every bind, disabled rows included, so viewChange and viewClear can redraw
            // the counts later.
            occupiedCount = data.occupiedCount
            openCount = data.openedCount


        }
        /**
         * Shows the row as chosen: a tick, the reselect label, the count plus one, and the chosen
         * range read back from currentModel.
         */
        override internal fun viewChange(){
            imgChoose.visibility = View.VISIBLE
            btnOrder.text = "重选时间"
            btnOrder.setBackgroundResource(R.drawable.shape_comfirm_bg)
            // With 3 of 10 booked, this shows 4/10.
            tvSportCount.text = "已预约：" + (this.occupiedCount+1) + "/" + this.openCount
            layoutTime.visibility = View.VISIBLE
            val st1=DateFormatUtil.LongToString(currentModel!!.beginTime)
            val hourStart = st1.substring(st1.length-8,st1.length-6).toInt()
            val minuteStart = st1.substring(st1.length-5,st1.length-3).toInt()
            val st2  = DateFormatUtil.LongToString(currentModel!!.endTime)
            val hourEnd = st2.substring(st2.length-8,st2.length-6).toInt()
            val minuteEnd = st2.substring(st2.length-5,st2.length-3).toInt()

            tvTime.text = String.format("%02d",hourStart) + ":" + String.format("%02d",minuteStart) + "-" + String.format("%02d",hourEnd) + ":" + String.format("%02d",minuteEnd)
        }
        /**
         * Undoes viewChange and shows the stored count unchanged.
         */
        override internal fun viewClear(){
            imgChoose.visibility = View.GONE
            btnOrder.text = "预约"
            btnOrder.setBackgroundResource(R.drawable.shape_comfirm_bg_orange)
            tvSportCount.text = "已预约：" + this.occupiedCount+ "/" + this.openCount
            layoutTime.visibility = View.GONE
        }

        /**
         * Stores the latest count from a query, so the next viewChange adds one to fresh data.
         */
        override internal fun setOccupiedCount(count: Int) {
            this.occupiedCount = count
        }


    }

    /**
     * Read-only row, used when the loaded data has an order status. It shows an existing booking
     * and sets no click listener.
     */
    inner class CompeleteViewHolder(view: View): BaseViewHolder(view){
          private val imgChoose = view.findViewById(R.id.img_choose) as ImageView
          private val imgSport = view.findViewById(R.id.img_sport) as ImageView
          private val tvSport = view.findViewById(R.id.tv_sport) as TextView
          private val tvSportCount = view.findViewById(R.id.tv_device_count) as TextView
          private val tvRemark = view.findViewById(R.id.tv_remark) as TextView
          private val btnOrder = view.findViewById(R.id.btn_order) as TextView
          private val imgLock = view.findViewById(R.id.img_lock) as ImageView
          private val layoutBtn = view.findViewById(R.id.layout_btn) as RelativeLayout
          private val layoutRemark = view.findViewById(R.id.layout_remark) as RelativeLayout
          private val layoutTime = view.findViewById(R.id.layout_time) as LinearLayout
          private val tvTime = view.findViewById(R.id.tv_time) as TextView
        init {
            reservationSubmitModel = reservationSubmitModel ?: ReservationSubmitModel()
            reservationSubmitModel!!.storeId = mContext.storeModel.id
            reservationSubmitModel!!.userId = AccountInfoUtil.getInstance().userId
        }

        override internal fun setData(data: DevideCountResultModel?, position: Int) {
            val i = position % 2
            if (i== 0){
                itemView.setBackgroundResource(R.color.gray1)
            }else{
                itemView.setBackgroundResource(R.color.white)
            }
            if (data == null) return
            when(data.deviceTypeCode){
                "TREADMILL" -> imgSport.setImageResource(R.drawable.image_action1)
                "BIKE" -> imgSport.setImageResource(R.drawable.image_action3)
                "POWER_MAC" -> imgSport.setImageResource(R.drawable.image_action4)
                "ELLIPTICAL_MAC" -> imgSport.setImageResource(R.drawable.image_action2)
            }
            if (data.enabled == 1.toShort()){
                if (i == 0){
                    layoutBtn.setBackgroundResource(R.color.gray1)
                }else{
                    layoutBtn.setBackgroundResource(R.color.white)
                }
                btnOrder.visibility = View.VISIBLE
                imgLock.visibility = View.GONE
            }
            else{
                layoutBtn.setBackgroundResource(R.color.gray_a4a4a4)
                btnOrder.visibility = View.GONE
                imgLock.visibility = View.VISIBLE
            }
            tvSport.text = data.deviceTypeName + data.totalCount + "台"
            // Shows occupied over opened under a different label than the editable row.
            tvSportCount.text = "剩余：" + data.occupiedCount + "/" + data.openedCount
            val remark = data.remark
            if (remark == null){
                layoutRemark.visibility = View.GONE
            }
            else if(remark.isEmpty()){
                layoutRemark.visibility = View.GONE
            }
            else{
                tvRemark.text = remark
                layoutRemark.visibility = View.VISIBLE
            }

            // A begin time of zero means no booking for this device type. Otherwise the row is
            // marked booked, and its range is sent to the activity's ruler each time the row
            // binds.
            if (data.beginTime != 0.toLong()){
                imgChoose.visibility = View.VISIBLE
                btnOrder.text = "已预约"
                btnOrder.setBackgroundResource(R.drawable.shape_comfirm_gray_bg)
                val model = RulerModel()
                model.startHour = DateUtils.getHour(Date(data.beginTime))
                model.startMin = DateUtils.getMin(Date(data.beginTime))

                model.endHour = DateUtils.getHour(Date(data.endTime))
                model.endMin = DateUtils.getMin(Date(data.endTime))
                model.drawText = data.deviceTypeName
                model.deviceNo = data.deviceTypeId.toString()
                mContext.setRuleTime(model)
                layoutTime.visibility = View.VISIBLE
                val st1=DateFormatUtil.LongToString(data.beginTime)
                val hourStart = st1.substring(st1.length-8,st1.length-6).toInt()
                val minuteStart = st1.substring(st1.length-5,st1.length-3).toInt()
                val st2  = DateFormatUtil.LongToString(data.endTime)
                val hourEnd = st2.substring(st2.length-8,st2.length-6).toInt()
                val minuteEnd = st2.substring(st2.length-5,st2.length-3).toInt()

                tvTime.text = String.format("%02d",hourStart) + ":" + String.format("%02d",minuteStart) + "-" + String.format("%02d",hourEnd) + ":" + String.format("%02d",minuteEnd)
            }
            else{
                layoutTime.visibility = View.GONE
                imgChoose.visibility = View.GONE
                btnOrder.text = "预约"
                btnOrder.setBackgroundResource(R.drawable.shape_comfirm_gray_bg)
            }

        }
    }


    /**
     * Builds a one-device query for the store and the current user and hands it to
     * itemClickListener. The pick then waits for setQueryAvailableDeviceCountsResult.
     */
    private fun queryAvailableDeviceCounts(model:DeviceSelectionModel) {
        val queryModel = DevideCountQueryModel()
        queryModel.userId = AccountInfoUtil.getInstance().userId
        queryModel.storeId = mContext.storeModel.id
        queryModel.devices = ArrayList()
        queryModel.devices.add(model)
        itemClickListener(queryModel)

    }
    /**
     * Handles the count for the pending pick. There must be room for one more: 9 booked of 10
     * opened passes, and 10 of 10 is refused.
     */
    fun setQueryAvailableDeviceCountsResult(model: DevideCountResultModel){
        if (model.occupiedCount + 1> model.openedCount){
            ToastUtils.showToast("在您选择期间设备已不足")
        } else {
            // Order matters here: the holder count is updated before addModel, whose viewChange
            // shows that count plus one.
            mHolder.setOccupiedCount(model.occupiedCount)
            addModel(currentModel!!, currentTimeSlot!!)
            // The ruler entry takes its times from the dialog, which still holds the confirmed
            // pick.
            val rulerModel = RulerModel()
            rulerModel.startHour = dialog!!.getHourStart()
            rulerModel.startMin = dialog!!.getMinuteStart()
            rulerModel.endHour = dialog!!.getHourEnd()
            rulerModel.endMin = dialog!!.getMinuteEnd()
            rulerModel.drawText = currentCountModel!!.deviceTypeName
            rulerModel.deviceNo = currentModel!!.deviceTypeId.toString()
            mContext.setRuleTime(rulerModel)

        }
    }


    /**
     * The negative button does nothing beyond what the dialog itself does.
     */
    override fun negativeListener() {

    }
     /**
      * Builds today's date with the given hour and minute and zero seconds, then parses it in the
      * default time zone. Hour 9 and minute 5 give today at 09:05:00 as epoch milliseconds. Month
      * and day are not zero-padded, which the numeric parse accepts.
      */
     private fun timeToString(hour : Int, min : Int):Long{
        val c = Calendar.getInstance()
         val hour = String.format("%02d",hour)
         val min = String.format("%02d",min)
         val sec = String.format("%02d",0)
        val curr = c.get(Calendar.YEAR).toString() + "-" +
                (c.get(Calendar.MONTH) + 1) + "-" +
                c.get(Calendar.DAY_OF_MONTH) + " " +
                hour + ":" +
                min + ":" + sec
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdf.parse(curr)
        return (date.time)
    }
    /**
     * Stores a confirmed pick. The first pick skips the overlap check and also sends one more
     * count query. A repeat for a known type replaces the old entry. A new type is added only if
     * its slot overlaps no stored slot.
     */
    private fun addModel(model: DeviceSelectionModel, timeSlot: TimeSlot){
        if (reservationSubmitModel!!.devices == null){
            reservationSubmitModel!!.devices = ArrayList()
        }
        if(reservationSubmitModel!!.devices!!.size == 0){
            timeList!!.add(timeSlot)
            reservationSubmitModel!!.devices.add(model)
            queryAvailableDeviceCounts(model)
            mHolder.viewChange()
        }
        else{
            var checkResult:Boolean = false
            for (submitModel in reservationSubmitModel!!.devices){
                // Picking again for a device type already chosen replaces both its selection and
                // its slot, once the slot passes the overlap check against the other types.
                if (model.deviceTypeId == submitModel.deviceTypeId){
                    if (!checkTime(timeSlot)){
                        ToastUtils.showToast("预约时间重复")
                        return
                    }
                    checkResult = true
                    reservationSubmitModel!!.devices.remove(submitModel)
                    reservationSubmitModel!!.devices.add(model)
                    var removeResult : TimeSlot? = null
                    for (oldTime in timeList!!){
                        if (oldTime.deviceTypeId == timeSlot.deviceTypeId){
                            removeResult = oldTime
                            break
                        }
                    }
                    if (removeResult != null){
                        timeList.remove(removeResult)
                        timeList.add(timeSlot)
                    }
                    mHolder.viewChange()
                    // the list was modified, so iterating further would fail
                    break
                }
            }
            // A new device type. An empty timeList needs no check.
            if (!checkResult ){
                if (timeList!!.size != 0){
                    if (checkTime(timeSlot)){

                    }else{
                        ToastUtils.showToast("预约时间重复")
                        return
                    }
                    timeList!!.add(timeSlot)
                }else{
                    timeList!!.add(timeSlot)
                }
                reservationSubmitModel!!.devices.add(model)
                mHolder.viewChange()

            }
        }
    }
    /**
     * Times are hour*100+minute, as built in positiveListener.
     */
    inner class TimeSlot(val deviceTypeId:Long,val beginTime : Long,val endTime: Long)
    /**
     * No-op defaults let the adapter call these on any holder. The read-only holder keeps them, so
     * viewChange, viewClear and setOccupiedCount do nothing there.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal open fun setData(data: DevideCountResultModel?, position: Int) {}
        internal open fun setOccupiedCount(count: Int) {}
        internal open fun viewChange(){}
        internal open fun viewClear(){}

    }


}
