/*
 * Handles custom push messages from the push SDK without showing them by default, turning each
 * message's "catalog" extra into a broadcast whose action and extras are read from the message.
 * dealWithCustomMessage parses the catalog and dispatches on four codes. For the auto-end code it
 * also checks the top activity and may call showNotification, which posts a notification whose id
 * is the catalog and stores that id in the shared mCatalog. clearNotification reads that same
 * mCatalog to cancel the notification, and does nothing while it is still 0.
 */
package cn.com.mivaro.oneminsport.common.pushhandler

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportsShareActivity
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/**
 * Desc: 推送消息处理
 */
class PushMessageHandler : UmengMessageHandler() {

    companion object {
        /**
         * Id of the last notification posted by showNotification; 0 means none has been posted and
         * makes clearNotification skip cancelling.
         */
        var mCatalog: Int = 0
        /**
         * Action names and extra keys for the broadcasts sent below; receivers must use the same
         * strings to read them.
         */
        val ACTION_SPORTS_AUTO_END = "action_sports_auto_end"
        val SPORTS_AUTO_END_ORDER_FORM_NO = "sports_auto_end_order_form_no"
        val SPORTS_AUTO_END_SPORTS_ID = "sports_auto_end_sports_id"
        val ACTION_SPORTS_HEARTBEAT = "action_sports_heartbeat"
        val ACTION_RESERV2_STAGE = "action_reserv2_stage"
        val RESERV2_STAGE_ORDER_FORM_NO = "reserv2_stage_order_form_no"
        val RESERV2_STAGE_END = "reserv2_stage_end"
        val RESERV2_STAGE_FEE = "reserv2_stage_fee"

        /**
         * Cancels only the single id held in mCatalog, so the call removes at most one
         * notification.
         */
        fun clearNotification(context: Context) {
            if (mCatalog != 0) {
                val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(mCatalog)
            }
        }
    }

    // 界面上不显示通知栏，直接调用对应的业务
    override fun dealWithCustomMessage(context: Context, msg: UMessage?) {
        if (msg?.extra != null) {
            // A missing catalog becomes 0, which matches no branch, so the message is ignored. A
            // non-numeric catalog makes toInt throw NumberFormatException.
            val catalog = if (msg.extra.get("catalog") != null) {
                msg.extra.get("catalog").toInt()
            } else {0}
            Log.e("PushMessageHandler", "catalog = " + catalog)
            when(catalog){
                // 运动自动结束
                12290 -> {
                    // Both values pass through as raw strings and may be null, in which case the
                    // extra is stored as null.
                    val orderFormNo:String? = msg.extra.get("orderFormNo")
                    val sportsId:String? = msg.extra.get("sportsId")
                    val intent = Intent()
                    intent.action = ACTION_SPORTS_AUTO_END
                    intent.putExtra(SPORTS_AUTO_END_ORDER_FORM_NO,orderFormNo)
                    intent.putExtra(SPORTS_AUTO_END_SPORTS_ID,sportsId)
                    context.sendBroadcast(intent)

                    // 当前顶部界面不是运动相关页面时，弹出通知栏告知
                    val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // getRunningTasks(1) returns at most one task; firstOrNull leaves className
                    // null when the list is empty.
                    val cn: ComponentName? = am.getRunningTasks(1).firstOrNull()?.topActivity
                    val className: String? = cn?.className
                    // Class names are compared in full, so a notification appears only when none
                    // of the three sport screens is on top, or no task is running.
                    if (className != SportActivity::class.java.name && className != SportsShareActivity::class.java.name && className !=SportsOrderActivity::class.java.name) {
                        // Tapping the notification opens MainActivity rather than one of the sport
                        // screens.
                        val intent2: Intent = Intent(context, MainActivity::class.java)
                        showNotification(context, msg, intent2)
                    }
                }

                // 运动心跳包
                12291 -> {
                    val intent = Intent()
                    intent.action = ACTION_SPORTS_HEARTBEAT
                    // Each field uses a safe call, so a missing key gives a null Int extra, while
                    // a present non-numeric value throws. For example, speed "12" gives 12 and an
                    // absent speed gives null.
                    intent.putExtra("speed",msg.extra.get("speed")?.toInt())
                    intent.putExtra("slope",msg.extra.get("slope")?.toInt())
                    intent.putExtra("heartRate",msg.extra.get("heartRate")?.toInt())
                    intent.putExtra("energy",msg.extra.get("energy")?.toInt())
                    intent.putExtra("distance",msg.extra.get("distance")?.toInt())
                    intent.putExtra("steps",msg.extra.get("steps")?.toInt())
                    Log.i("Receive heartbeat:","=============="+msg.extra.get("distance")+"|"+msg.extra.get("energy")?.toInt())
                    context.sendBroadcast(intent)
                }

                // 阶段通知：结束标记与费用
                12292 -> {
                    // end defaults to 0 and fee to 0f when absent, so a receiver cannot tell a
                    // missing value from zero. For example, fee "3.5" becomes 3.5f.
                    val end = if (msg.extra.get("end") != null) {
                        msg.extra.get("end").toInt()
                    } else {0}
                    val fee = if (msg.extra.get("fee") != null) {
                        msg.extra.get("fee").toFloat()
                    } else {0f}
                    val orderFormNo:String? = msg.extra.get("orderFormNo")

                    val intent = Intent()
                    intent.action = ACTION_RESERV2_STAGE
                    intent.putExtra(RESERV2_STAGE_ORDER_FORM_NO,orderFormNo)
                    intent.putExtra(RESERV2_STAGE_END,end)
                    intent.putExtra(RESERV2_STAGE_FEE,fee)
                    context.sendBroadcast(intent)
                }
                // 设备空闲提醒
                12293 -> {
                    // Both ids default to 0L when absent. This branch uses inline action and key
                    // strings instead of the companion constants.
                    val storeId:Long = if (msg.extra.get("storeId") != null) {
                        msg.extra.get("storeId").toLong()
                    } else {0}
                    val deviceTypeId:Long = if (msg.extra.get("deviceTypeId") != null) {
                        msg.extra.get("deviceTypeId").toLong()
                    } else {0}
                    val intent = Intent()
                    intent.action = "action_device_idle"
                    intent.putExtra("device_idle_store_id",storeId)
                    intent.putExtra("device_idle_device_type_Id",deviceTypeId)
                    context.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Reads the catalog again instead of receiving it, so the notification id equals the catalog
     * code and is recorded in mCatalog for clearNotification.
     */
    private fun showNotification(context: Context, msg: UMessage?, intent: Intent) {
        if (msg?.extra == null) {
            return
        }
        val notifyId = if (msg.extra.get("catalog") != null)
        msg.extra.get("catalog").toInt()
        else 0
        mCatalog = notifyId
        // The title is the app name and the text is the message's custom body. setAutoCancel
        // removes the notification once it is tapped.
        val builder: Notification.Builder = Notification.Builder(context)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent, whose
        // extras are replaced by the latest intent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // 默认值参数：声音
        val noti: Notification = builder.setContentTitle(context.resources.getString(R.string.app_name)).setContentText(msg.custom).setSmallIcon(R.mipmap.sport_icon).setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.sport_icon)).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setContentIntent(pendingIntent).build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same catalog id replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(notifyId, noti)
    }

}
