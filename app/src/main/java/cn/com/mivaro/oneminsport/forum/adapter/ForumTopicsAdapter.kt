/*
 * Binds each forum topic to an item_topics row: author, time, text, avatar, agree and reply
 * counts, a tappable list of agreeing users, inline reply rows, an image grid and a flag marker.
 * User actions go to the owning ForumListActivity: deleting, toggling an agree through its
 * presenter, opening the reply panel and the reply context menu. The adapter keeps no state of its
 * own beyond that activity reference. User names become clickable spans from getUserNameSpan,
 * which open the user-center URI built from AppConst.UriConst.USER_CENTER through
 * JupiterUriHandler. Reply row views are reused across binds, trimmed or inflated so the container
 * holds one child per reply.
 */
package cn.com.mivaro.oneminsport.forum.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler
import cn.com.mivaro.oneminsport.common.view.PhotoViewActivity
import cn.com.mivaro.oneminsport.common.widget.image_browser.NineImageGridView
import cn.com.mivaro.oneminsport.forum.view.ForumListActivity
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.UserPhotoUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veldavia.sports.models.forum.TopicsModel

import java.text.SimpleDateFormat
import java.util.Date

class ForumTopicsAdapter(private val mActivity: ForumListActivity, data: List<TopicsModel>) : BaseQuickAdapter<TopicsModel, BaseViewHolder>(R.layout.item_topics, data) {

    /**
     * helper and item are forced non-null with !!, so a null from the base adapter throws.
     * Visibility and listeners are set on both branches because a recycled row keeps whatever an
     * earlier bind left on it.
     */
    override fun convert(helper: BaseViewHolder?, item: TopicsModel?) {
        val tvNickName = helper!!.getView<TextView>(R.id.tv_nick_name)
        tvNickName.text = item!!.authName
        // createdDate is read as epoch milliseconds and formatted in the default locale and time
        // zone.
        val dateFormat = SimpleDateFormat("MM-dd HH:mm")
        val tvWrittenDate = helper.getView<TextView>(R.id.tv_written_date)
        tvWrittenDate.text = dateFormat.format(Date(item.createdDate))
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        tvContent.text = item.content
        val imgUser = helper.getView<ImageView>(R.id.sim_user_photo)
        UserPhotoUtil.setUserPhotoImage(imgUser, item.photoUrl, item.sex)
        val btnDelTopics = helper.getView<TextView>(R.id.btn_del_topics)
        // Only topics written by the logged-in user show the delete button; hiding it in the else
        // branch stops a recycled row from keeping it.
        if (item.userId == AccountInfoUtil.getInstance().userId) {
            // Assigning flags replaces every other paint flag with underline alone.
            btnDelTopics.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            btnDelTopics.visibility = View.VISIBLE
            btnDelTopics.setOnClickListener {
                mActivity.deleteTopics(item)
            }
        } else {
            btnDelTopics.visibility = View.GONE
        }

        // A null agree list counts as zero.
        val agreesCount = if (item.agrees == null) 0 else item.agrees.size
        helper.getView<TextView>(R.id.tv_topics_agree_count).text = String.format("%d", agreesCount)
        var isAgreed = false
        val content = SpannableStringBuilder()
        // This empty span adds no characters, so content.length stays 0 and the first name gets no
        // separator; agrees A and B render as "A、B".
        content.append(getUserNameSpan(mContext, "", 1))
        if (item.agrees != null && !item.agrees.isEmpty()) {
            for (reply in item.agrees) {
                // isAgreed turns true if any agree belongs to the current user; it picks the icon
                // and the value the toggle sends.
                if (reply.userId == AccountInfoUtil.getInstance().userId) {
                    isAgreed = true
                }
                if (content.length > 0) {
                    content.append("、")
                }
                content.append(getUserNameSpan(mContext, reply.name, reply.userId))
            }
        }
        val imgAgree = helper.getView<ImageView>(R.id.img_topics_agree)
        helper.getView<View>(R.id.layout_agree_users).visibility = if (agreesCount == 0) View.GONE else View.VISIBLE
        val tvAgreeUsers = helper.getView<TextView>(R.id.tv_agree_users)
        tvAgreeUsers.text = content
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight keeps a tapped name from being tinted.
        tvAgreeUsers.movementMethod = LinkMovementMethod.getInstance()
        tvAgreeUsers.highlightColor = mContext.resources.getColor(android.R.color.transparent)
        Glide.with(mContext)
                .load(if (isAgreed) R.drawable.topics_agree_1 else R.drawable.topics_agree_0)
                .into(imgAgree)
        // Sends 0 when already agreed and 1 otherwise; isAgreed is captured at bind time, so the
        // value only changes after the row is rebound.
        imgAgree.setOnClickListener {
            mActivity.getPresenter().forumTopicsAgree(AccountInfoUtil.getInstance().userId, item.id, if (isAgreed) 0L else 1L)
        }

        var repliesCount = if (item.replys == null) 0 else item.replys.size
        helper.getView<TextView>(R.id.tv_topics_reply_count).text = String.format("%d", repliesCount)
        val viewReplyPanel = helper.getView<View>(R.id.view_replays_count)
        viewReplyPanel.setOnClickListener { mActivity.showReplyPanel(item, 0L) }
        val layoutReplays = helper.getView<ViewGroup>(R.id.layout_replys)
        // MAX_REPLIES_COUNT equals Int.MAX_VALUE, so this min keeps every reply and leaves
        // repliesCount unchanged.
        repliesCount = Math.min(MAX_REPLIES_COUNT, repliesCount)
        layoutReplays.visibility = if (repliesCount == 0) View.GONE else View.VISIBLE

        // The shared panel shows if either list has entries, while the splitter shows only when
        // both do.
        helper.getView<View>(R.id.layout_reply_and_agrees).visibility = if (repliesCount > 0 || agreesCount > 0) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.tv_replys_spliter).visibility = if (repliesCount > 0 && agreesCount > 0) View.VISIBLE else View.GONE

        // Extra children are removed from the end; with 5 children and 3 replies, indices 4 and 3
        // go and 0 to 2 are rebound.
        while (layoutReplays.childCount > repliesCount) {
            layoutReplays.removeViewAt(layoutReplays.childCount - 1)
        }
        for (i in 0 until repliesCount) {
            // The child at index i is reused when present; otherwise a new reply view is inflated
            // and appended, keeping child i paired with reply i.
            var view = if (layoutReplays.childCount >= i + 1) layoutReplays.getChildAt(i) else null
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_topics_reply, null)
                layoutReplays.addView(view)
            }

            val tvReplyContent = view!!.findViewById<TextView>(R.id.tv_reply_content)
            // Text reads name, "回复", target name, "：", content; with no toReply an empty span
            // takes the target's place.
            tvReplyContent.text = TextUtils.concat(getUserNameSpan(mContext, item.replys[i].name, item.replys[i].userId),
                    "回复",
                    if (item.replys[i].toReply == null) SpannableString("") else getUserNameSpan(mContext, item.replys[i].toReply.name, item.replys[i].toReply.userId),
                    "：",
                    item.replys[i].content)
            tvReplyContent.movementMethod = LinkMovementMethod.getInstance()
            tvReplyContent.highlightColor = mContext.resources.getColor(android.R.color.transparent)
            // Own replies open the context menu, others open the reply panel
            if (item.replys[i].userId == AccountInfoUtil.getInstance().userId) {
                tvReplyContent.setOnClickListener {
                    mActivity.showReplyContextMenu(item.replys[i])
                }
            } else {
                tvReplyContent.setOnClickListener {
                    mActivity.showReplyPanel(item, item.replys[i].id)
                }
            }
        }

        val smallMedias = ArrayList<String>()
        val bigMedias = ArrayList<String>()
        // images is read without a null check; both lists are filled in the same order, so a grid
        // index also picks the matching full-size URL.
        for (index in item.images.indices) {
            smallMedias.add(item.images[index].smallUrl)
            bigMedias.add(item.images[index].url)
        }

        val imagesGridView = helper.getView<NineImageGridView>(R.id.layout_medias)
        imagesGridView.setUrls(smallMedias)
        imagesGridView.setOnImageClickListener(object : NineImageGridView.OnImageClickListener {
            override fun onImageClick(index: Int, view: ImageView?) {
                // The viewer gets the full-size list and the tapped index; FLAG_ACTIVITY_NEW_TASK
                // allows starting it from a context that is not an Activity.
                val photoViewer = Intent(mContext, PhotoViewActivity::class.java)
                photoViewer.putExtra("photo_urls", bigMedias)
                photoViewer.putExtra("photo_index", index)
                photoViewer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(photoViewer)
            }
        })
        // img_forum_top is shown only when topicsFlag equals 1.
        helper.getView<View>(R.id.img_forum_top).visibility = if (item.topicsFlag == 1) View.VISIBLE else View.GONE
        val mJumpClickListener = View.OnClickListener {
            val intent = JupiterUriHandler.parseUri(imgUser.context, String.format(AppConst.UriConst.USER_CENTER, item.userId))
            imgUser.context.startActivity(intent)
        }
        // Kotlin evaluates this as (userType and 1) != 1, so links are set only when bit 0 is
        // clear: userType 2 links, 3 does not.
        if (item.userType and 1 != 1) {
            imgUser.setOnClickListener(mJumpClickListener)
            tvNickName.setOnClickListener(mJumpClickListener)
        }
    }

    /**
     * The whole name becomes one clickable span that opens that user's center; an empty name
     * yields a span of zero length that cannot be tapped.
     */
    private fun getUserNameSpan(context: Context, userName: String, userId: Long): SpannableString {
        val span = SpannableString(userName)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View?) {
                val intent = JupiterUriHandler.parseUri(context, String.format(AppConst.UriConst.USER_CENTER, userId))
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint?) {
                // Fixed color with underline off, overriding the default link styling for every
                // name span.
                ds!!.color = Color.parseColor("#005ce5")
                ds.isUnderlineText = false
            }
        }, 0, userName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    companion object {
        const val MAX_REPLIES_COUNT = 0x7fffffff
    }
}
