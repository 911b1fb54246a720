/*
 * Drives the sports session screen. Each request method shows the view's progress indicator, hands
 * the call to SportModel with a TaskModel callback, then closes progress and turns the result into
 * toasts, view updates or a jump to another activity. The broadcastReceive field handles pushed
 * auto-end and heartbeat intents in the same way. Pushed and polled data both reach the view
 * through showHeartbeatModel, and both auto-end paths share toPayActivity. The view is the only
 * state shared by all callbacks, and its activity is used to start and finish screens.
 */
package cn.com.mivaro.oneminsport.main.sport.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.common.pushhandler.PushMessageHandler
import cn.com.mivaro.oneminsport.common.widget.customdialog.CustomDialogFactory
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.main.sport.contract.SportContract
import cn.com.mivaro.oneminsport.main.sport.model.SportModel
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportsShareActivity
import cn.com.mivaro.oneminsport.main.sport.view.Treadmill500Fault09Activity
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.sports.HeartbeatModel
import com.veldavia.sports.models.sports.HelpVideoModel
import com.veldavia.sports.models.sports.SportsRecordModel
import com.veldavia.sports.models.sports.SportsRecordOrAlertModel
import com.umeng.socialize.utils.Log

class SportPresent(val view: SportContract.ISportView) : SportContract.ISportPresent {
    val mBiz: SportModel = SportModel()

    /**
     * Reacts to only two push actions and ignores any other action. An auto-end notice closes this
     * screen only when its sports id matches the one the activity is showing. Notices for other
     * sessions are logged and dropped.
     */
    val broadcastReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == PushMessageHandler.ACTION_SPORTS_AUTO_END) {
                val orderformNo = intent?.getStringExtra(PushMessageHandler.SPORTS_AUTO_END_ORDER_FORM_NO)
                var sportsId: Long = 0
                // A missing id extra leaves sportsId at 0, which matches only when the activity's
                // own sportsId is also 0. A non-numeric string makes parseLong throw
                // NumberFormatException.
                if (intent?.getStringExtra(PushMessageHandler.SPORTS_AUTO_END_SPORTS_ID) != null) {
                    sportsId = java.lang.Long.parseLong(intent?.getStringExtra(PushMessageHandler.SPORTS_AUTO_END_SPORTS_ID))
                }
                // This branch requires the view to be a SportActivity; any other ISportView
                // implementation throws ClassCastException here.
                val activity = view as SportActivity
                if (sportsId == activity.sportsId) {
                    toPayActivity(orderformNo!!)
                    Log.i("SPORTS_NOTI", "sports end:" + sportsId)
                } else {
                    Log.i("SPORTS_NOTI", "ignore sports end notice:" + sportsId + "!=" + activity.sportsId)
                }
            } else if (action == PushMessageHandler.ACTION_SPORTS_HEARTBEAT) {
                // Each metric missing from the intent defaults to 0. For example, a heartbeat
                // carrying only distance=120 shows 120 with zeros for every other field.
                val model = HeartbeatModel()
                model.distance = intent!!.getIntExtra("distance", 0)
                model.energy = intent.getIntExtra("energy", 0)
                model.heartRate = intent.getIntExtra("heartRate", 0)
                model.slope = intent.getIntExtra("slope", 0)
                model.speed = intent.getIntExtra("speed", 0)
                model.steps = intent.getIntExtra("steps", 0)
                this@SportPresent.view.showHeartbeatModel(model)
            }
        }
    }

    override fun startSports(deviceNo: String, userId: Long) {
        view.showProgress()
        mBiz.startSports(deviceNo, userId, object : TaskModel<SportsRecordModel>() {

            override fun onSuccess(result: ServiceResult<SportsRecordModel>) {
                // A success callback without data is treated as a refusal, and its errorMessage is
                // toasted instead. Progress is closed on both paths.
                if (result.data != null) {
                    ToastUtils.showToast("开始跑步")
                    view.refreshView(result.data, true)
                } else {
                    ToastUtils.showToast(result.errorMessage.toString())
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })

    }

    override fun endSports(deviceNo: String, userId: Long) {
        view.showProgress()
        mBiz.endSports(deviceNo, userId, object : TaskModel<SportsRecordModel>() {
            override fun onSuccess(result: ServiceResult<SportsRecordModel>) {
                // Progress is closed before routing because both branches may finish the activity.
                view.closeProgress()
                if (result.data != null) {
                    ToastUtils.showToast("结束跑步")
                    // This is an exact float comparison. A fee of exactly 0 returns to the main
                    // map, while any other fee, such as 0.5, goes to the order screen through the
                    // view.
                    if (result.data.fee == 0f) {
                        val intent = Intent(view.activity, MainActivity::class.java)
                        if (result.data.orderFormNo.isNotEmpty())
                            intent.putExtra("orderformno", result.data.orderFormNo)
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the back
                        // stack and removes the screens above it, instead of stacking a new copy.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        view.activity.startActivity(intent)
                        view.activity.finish()
                    } else {
                        if (result.data.orderFormNo != null) {
                            view.toAppointOrderActivity(result.data.orderFormNo)
                            view.activity.finish()
                        }
                    }
                } else if (result.errorMessage != null && result.errorMessage.isNotEmpty()) {
                    ToastUtils.showToast(result.errorMessage)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {
                ToastUtils.showToast(msg)
                view.closeProgress()
            }
        })
    }

    override fun queryCurSportsRecord(deviceNo: String, userId: Long) {
        view.showProgress()
        mBiz.queryCurSportsRecord(deviceNo, userId, object : TaskModel<List<SportsRecordModel>>() {
            override fun onSuccess(result: ServiceResult<List<SportsRecordModel>>) {
                if (result.data != null) {
                    val sportsRecordModels = result.data
                    checkMySport(sportsRecordModels)
                }
                view.closeProgress()
            }

            // Failures only close progress, and no message is shown.
            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    override fun queryCurSportsOrAlert(deviceNo: String, userId: Long) {
        view.showProgress()
        mBiz.queryCurSportsOrAlert(deviceNo, userId, object : TaskModel<SportsRecordOrAlertModel>() {
            override fun onSuccess(result: ServiceResult<SportsRecordOrAlertModel>) {
                if (result.data != null) {
                    val sportsRecord = result.data
                    checkMySport(sportsRecord)
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    /**
     * Uses the same backend query as queryCurSportsOrAlert but acts only on alertType 1. In that
     * case it sends the user to the share screen through toPayActivity rather than to
     * SportsOrderActivity. Other alert types and currentSports are ignored here.
     */
    override fun checkCurSportsEndOnResume(deviceNo: String, userId: Long) {
        view.showProgress()
        mBiz.queryCurSportsOrAlert(deviceNo, userId, object : TaskModel<SportsRecordOrAlertModel>() {
            override fun onSuccess(result: ServiceResult<SportsRecordOrAlertModel>) {
                if (result.data != null) {
                    Log.i("SPORTS", "check cur sports:" + result.data.alertType + "===1")
                    if (result.data.alertType == 1) {
                        toPayActivity(result.data.orderFormNo)
                    }
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
            }
        })
    }

    /**
     * Unlike the other calls, this one shows no progress indicator and ignores failures. A result
     * reaches the view through the same showHeartbeatModel used for pushed heartbeats.
     */
    override fun queryDeviceHeartbeat(deviceNo: String) {
        mBiz.queryDeviceHeartbeat(deviceNo, object : TaskModel<HeartbeatModel>() {
            override fun onSuccess(result: ServiceResult<HeartbeatModel>) {
                if (result.data != null) {
                    view.showHeartbeatModel(result.data)
                }
            }

            override fun onFail(exceptionCode: String, msg: String) {

            }
        })
    }

    /**
     * Calls continuMysport once for every record owned by the logged-in account, so two matching
     * records trigger two calls. Records with a null userId are skipped.
     */
    fun checkMySport(sportsRecordModels: List<SportsRecordModel>) {
        for (sportsRecord in sportsRecordModels) {
            val mUserId = sportsRecord.userId
            if (mUserId != null && mUserId == AccountInfoUtil.getInstance().userId) {
                view.continuMysport(sportsRecord)
            }
        }
    }

    /**
     * An ongoing session is resumed first, and then alertType picks at most one follow-up: 1 opens
     * the order screen with the order number, 2 the deposit screen, 3 and 7 a dialog with the
     * message, and 8 the fault screen. Any other value does nothing beyond the resume.
     */
    fun checkMySport(sportsRecordOrAlertModel: SportsRecordOrAlertModel) {
        if (sportsRecordOrAlertModel.currentSports != null) {
            view.continuMysport(sportsRecordOrAlertModel.currentSports)
        }

        when (sportsRecordOrAlertModel.alertType) {
            1 /* 未支付 */
            -> {
                val intent = Intent(view.activity, SportsOrderActivity::class.java)
                intent.putExtra("orderformno", sportsRecordOrAlertModel.orderFormNo)
                intent.putExtra("alertmessage", sportsRecordOrAlertModel.alertMessage)
                view.activity.startActivity(intent)
            }
            2 /* 押金 */
            -> {
                val intent = Intent(view.activity, PayDepositActivity::class.java)
                intent.putExtra("alertmessage", sportsRecordOrAlertModel.alertMessage)
                view.activity.startActivity(intent)
            }
            // Type 3 shows its dialog only when a message is present, whereas type 7 passes the
            // message through unchecked.
            3
            -> if (sportsRecordOrAlertModel.alertMessage != null) {
                CustomDialogFactory.createDialogA(view.activity,
                        sportsRecordOrAlertModel.alertMessage)
            }

            7
            -> CustomDialogFactory.createDialogA(view.activity, sportsRecordOrAlertModel.alertMessage)

            8 -> {
                val intent = Intent(view.activity, Treadmill500Fault09Activity::class.java)
                intent.putExtra("fault_remark", sportsRecordOrAlertModel.alertMessage)
                view.activity.startActivity(intent)
            }
        }
    }

    override fun querySportshelpStatus(topics: String, userId: Long) {
        view.showProgress()
        mBiz.querySportshelpStatus(topics, userId, object : TaskModel<HelpVideoModel>() {

            override fun onSuccess(result: ServiceResult<HelpVideoModel>) {
                if (result.data != null) {
                    // isRead is a Short, so the literal is converted before comparing. The video
                    // plays only when the server reports 0.
                    if (result.data.isRead == 0.toShort()) {
                        view.playVideo(result.data)
                    }
                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }

        })
    }

    override fun updateSportsHelpStatus(topics: String, userId: Long, status: Short) {
        view.showProgress()
        mBiz.updateSportsHelpStatus(topics, userId, (1).toShort(), object : TaskModel<Boolean>() {

            override fun onSuccess(result: ServiceResult<Boolean>) {
                if (result.data != null) {

                }
                view.closeProgress()
            }

            override fun onFail(exceptionCode: String, msg: String) {
                view.closeProgress()
                ToastUtils.showToast(msg)
            }
        })
    }

    /**
     * Opens the share screen for the given order and finishes the current activity, so back
     * navigation does not return to the ended session.
     */
    private fun toPayActivity(orderFormNo: String) {
        val intent = Intent(view.activity, SportsShareActivity::class.java)
        intent.putExtra("orderformno", orderFormNo)
        view.activity.startActivity(intent)
        view.activity.finish()
    }


}
