/*
 * Bottom dialog summarising the user's last sports stats. It shows the avatar and name from
 * AccountInfoUtil, the total session count, the duration as HH:mm:ss, the distance divided by 1000
 * and the energy. Tapping the count opens FitnessRecordActivity. The Dialog is built on the first
 * showDialog call and reused after that, so it keeps the stats passed to the constructor.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.sports.LastSportsStatModel

import java.text.DecimalFormat

import jp.wasabeef.glide.transformations.CropCircleTransformation

@SuppressLint("InflateParams")
class SportsInfoDialog internal constructor(val mContext: Context, private val lastSportsStatModel: LastSportsStatModel) {

    /**
     * Null until the first showDialog call; after that it holds the same built instance.
     */
    private var mShareDialog: Dialog? = null

    internal fun showDialog() {
        if (mShareDialog == null) {
            initShareDialog()
        }

        mShareDialog!!.show()
    }

    private fun initShareDialog() {
        // Tapping outside the dialog or pressing back both dismiss it.
        mShareDialog = Dialog(mContext, R.style.dialog_bottom_full)
        mShareDialog!!.setCanceledOnTouchOutside(true)
        mShareDialog!!.setCancelable(true)
        val window = mShareDialog!!.window
        window.setGravity(Gravity.BOTTOM)
        val view = View.inflate(mContext, R.layout.dialog_sports_info, null)

        view.findViewById<ImageView>(R.id.iv_path).setOnClickListener {
            mShareDialog!!.dismiss()
        }

        Glide.with(mContext)
                .load(AccountInfoUtil.getInstance().accountModel!!.photoUrl)
                .error(R.drawable.image_no_login_face_boy)
                .bitmapTransform(CropCircleTransformation(mContext))
                .into(view.findViewById<View>(R.id.iv_photo) as ImageView)
        (view.findViewById<View>(R.id.tv_nickname) as TextView).text = AccountInfoUtil.getInstance().accountModel!!.userName
        val tvSportsCount = view.findViewById<TextView>(R.id.tv_sports_count)
        tvSportsCount.text = lastSportsStatModel.totalTimes.toString()
        // Underline is added to the paint's other flags.
        tvSportsCount.paint.flags = tvSportsCount.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tvSportsCount.setOnClickListener {
            mContext.startActivity(Intent(mContext, FitnessRecordActivity::class.java))
        }
        val sportsTime = lastSportsStatModel.duration
        (view.findViewById<View>(R.id.tv_sports_time) as TextView).text = change(sportsTime)
        (view.findViewById<View>(R.id.tv_distans) as TextView).text = (lastSportsStatModel.distance / 1000.0f).toString()
        (view.findViewById<View>(R.id.tv_calories) as TextView).text = lastSportsStatModel.energy.toString()

        window.setContentView(view)
        // Full width, fixed height of 780 pixels; setLayout runs after setContentView.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 780)
    }

    /**
     * Formats a duration in seconds as HH:mm:ss.
     */
    fun change(second: Int): String {
        var h = 0
        var m = 0
        var s = 0
        // Below 3600, temp equals second, so in that branch temp only guards the seconds
        // assignment.
        val temp = second % 3600
        // "#00" pads each part to at least two digits, while hours above 99 keep all their digits,
        // e.g. 360000 gives "100:00:00".
        val df = DecimalFormat("#00")
        // Worked example: 3725 gives h=1 and temp=125, so m=2 and s=5, returning "01:02:05".
        if (second >= 3600) {
            h = second / 3600
            if (temp != 0) {
                if (temp >= 60) {
                    m = temp / 60
                    s = temp % 60
                } else {
                    s = temp
                }
            }
        } else {
            // Worked example: 59 gives m=0 and s=59, returning "00:00:59".
            m = second / 60
            if (temp != 0) {
                s = second % 60
            }
        }
        return df.format(h.toLong()) + ":" + df.format(m.toLong()) + ":" + df.format(s.toLong())
    }
}
