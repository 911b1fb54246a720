/*
 * Shows up to five randomly chosen users from the given list in a list view. For each user it
 * shows their name, photo, a recent running-together time and a gender/age badge. The list is
 * shuffled once when the adapter is built, so getCount, getItem and getView all see the same
 * order. Tapping a row opens that user's center and closes the current activity.
 */
package cn.com.mivaro.oneminsport.user.adapter

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.utils.TimeUtils
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.bumptech.glide.Glide
import com.veldavia.sports.models.user_center.TogetherSportsModel

import java.util.Collections

/**
 * 相伴过
 */
class TogetherSportsAdapter(private val mData: List<TogetherSportsModel>? ,private val mActivity : Activity) : BaseAdapter() {
    /**
     * Cap on the number of rows shown; a longer list is cut to this many.
     */
    companion object {
        const val ITEM_COUNT : Int = 5
    }

    /**
     * Shuffling at construction makes the capped rows a random subset of the list.
     */
    init {
        this.setRandomData()
    }

    /**
     * Collections.shuffle reorders the caller's list in place, so the caller sees the new order
     * too.
     */
    fun setRandomData(){
        Collections.shuffle(mData)
    }

    /**
     * With 8 users this gives 5 rows; with 3 users it gives 3.
     */
    override fun getCount(): Int {
        return Math.min(ITEM_COUNT, mData!!.size)
    }

    override fun getItem(position: Int): Any {
        return mData!![position]
    }

    override fun getItemId(position: Int): Long {
        return mData!![position].userId
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        // A recycled row is reused as is; only a new row is inflated, with no parent attached.
        if (contentView == null){
            contentView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_together_sports, null)
        }
        val userNameTv = contentView!!.findViewById<TextView>(R.id.tv_sports_user_name)
        val togetherSecondsTv = contentView.findViewById<TextView>(R.id.tv_together_seconds)
        val userIconIv = contentView.findViewById<ImageView>(R.id.img_sports_user_icon)
        val genderIv = contentView.findViewById<ImageView>(R.id.img_together_gender)
        val ageTv = contentView.findViewById<TextView>(R.id.tv_together_age)
        val genderAgeLayout = contentView.findViewById<View>(R.id.layout_together_gender_age)
        val sportsModel = mData!![position]
        userNameTv.text = sportsModel.nickName
        UserPhotoUtil.setUserPhotoImage(userIconIv, sportsModel.photoUrl, sportsModel.sex)
        // The seconds are turned into milliseconds (90 becomes 90000) and formatted with small
        // hour, minute and second labels; the result is placed under a grey caption in larger
        // text.
        val totalLength = TimeUtils.getTimeRemark(sportsModel.seconds.toInt() * 1000L, "<small>时</small>" , "<small>分</small>" , "<small>秒</small>")
        val togetherTime : String = String.format("""<font color="#808080">近期陪跑</font><br> <big>%s</big>""", totalLength)
        togetherSecondsTv.text = Html.fromHtml(togetherTime)

        // The user id is filled into the user-center URI, and the current activity is finished
        // after starting it.
        contentView.setOnClickListener {
            mActivity.startActivity(JupiterUriHandler.parseUri(mActivity, String.format(AppConst.UriConst.USER_CENTER, sportsModel.userId)))
            mActivity.finish()
        }

        // A null or zero age shows the unknown-age text.
        val age : String = if (sportsModel.age != null && sportsModel.age != 0) String.format("%d", sportsModel.age!!) else "未知"
        ageTv.text = age
        // A null sex or sex 2 hides the whole badge; otherwise 0 picks the male icon and any other
        // value the female icon.
        if (sportsModel.sex == null || sportsModel.sex == 2.toShort()) {
            genderAgeLayout.visibility = View.GONE
        } else {
            genderAgeLayout.visibility = View.VISIBLE
            Glide.with(genderIv.context).load(if(sportsModel.sex == 0.toShort()) R.drawable.gender_male else R.drawable.gender_female).into(genderIv)
            // If the sex is known but the age is missing, only the age text is hidden; a known age
            // gets the badge background.
            if (sportsModel.age == null || sportsModel.age == 0) {
                ageTv.visibility = View.GONE
            } else {
                genderAgeLayout.setBackgroundResource(R.drawable.gender_age_bg)
            }
        }
        return contentView
    }
}
