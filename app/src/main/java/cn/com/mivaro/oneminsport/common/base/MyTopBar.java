/*
 * Title bar built entirely in code by init, which each constructor calls. It holds a back button
 * on the left, a centred single-line title, two right-hand buttons (image and text) sharing one
 * slot, and a red unread badge at the top right. Setting one right button hides the other, so at
 * most one is visible. The background is its own ColorDrawable, and setBgAlpha changes only its
 * alpha while the title and icons stay fully opaque; BaseActivity's floating mode uses this to
 * start the bar transparent.
 */
package cn.com.mivaro.oneminsport.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;

/**
 * 顶部标题栏：左侧返回按钮、居中标题、右侧图片或文字按钮，以及未读消息角标
 */
public class MyTopBar extends RelativeLayout {

    /**
     * Colour for the back icon, the title and the text button; the badge sets its own white.
     */
    private static final int TEXT_COLOR = Color.WHITE;

    private ImageView leftBtn;
    private TextView titleView;
    private ImageView rightImageBtn;
    private TextView rightTextBtn;
    private TextView unreadView;
    /**
     * Held so setBgAlpha can reach the background after it is set.
     */
    private Drawable bgDrawable;

    public MyTopBar(Context context) {
        super(context);
        init(context);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // 背景单独 mutate，透明度只影响本标题栏
        bgDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.topbar_bg)).mutate();
        setBackground(bgDrawable);

        // dp2px rounds to whole pixels, e.g. 12dp at density 3.0 is 36px.
        int padding = dp2px(12);

        // 返回按钮，默认关闭所在的 Activity
        leftBtn = new AppCompatImageView(context);
        leftBtn.setImageResource(R.drawable.abc_ic_ab_back_material);
        // Tints the back icon; setLeftImageBtn clears the tint so a custom icon keeps its colours.
        leftBtn.setColorFilter(TEXT_COLOR);
        leftBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftBtn.setPadding(padding, 0, padding, 0);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bar's context is not an Activity itself, such as a wrapper, the click
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Full bar height makes the whole strip tappable, not just the icon.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftBtn, leftParams);

        // 右侧图片按钮
        rightImageBtn = new AppCompatImageView(context);
        rightImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImageBtn.setPadding(padding, 0, padding, 0);
        // Hidden until setRightImageBtn.
        rightImageBtn.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImageBtn, rightImageParams);

        // 右侧文字按钮
        rightTextBtn = new TextView(context);
        rightTextBtn.setTextColor(TEXT_COLOR);
        rightTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextBtn.setGravity(Gravity.CENTER);
        rightTextBtn.setPadding(padding, 0, padding, 0);
        // Hidden until setRightBtn; it sits in the same right-aligned slot as the image button.
        rightTextBtn.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextBtn, rightTextParams);

        // 标题，居中，两侧给按钮留出位置
        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Centred with 56dp kept free on each side for the buttons; on a 360dp-wide bar the title
        // gets at most 248dp before it ends in an ellipsis.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp2px(56);
        titleParams.rightMargin = dp2px(56);
        addView(titleView, titleParams);

        // 未读消息角标，在右侧图片按钮的右上角
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setMinWidth(dp2px(16));
        unreadView.setPadding(dp2px(3), 0, dp2px(3), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp2px(8));
        unreadView.setBackground(badge);
        unreadView.setVisibility(GONE);
        // A height of 16dp, a minimum width of 16dp and an 8dp corner radius make one digit a
        // circle and longer text a pill.
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(16));
        unreadParams.addRule(ALIGN_PARENT_RIGHT);
        unreadParams.addRule(ALIGN_PARENT_TOP);
        unreadParams.topMargin = dp2px(6);
        unreadParams.rightMargin = dp2px(6);
        // Added last, so it is drawn over the right image button it overlaps.
        addView(unreadView, unreadParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * 左侧图片按钮（替换返回按钮的图标和点击事件）
     */
    public void setLeftImageBtn(@DrawableRes int resId, OnClickListener listener) {
        leftBtn.setImageResource(resId);
        leftBtn.clearColorFilter();
        leftBtn.setOnClickListener(listener);
        // Shows the button again if HideLeftBtn hid it.
        leftBtn.setVisibility(VISIBLE);
    }

    /**
     * 替换返回按钮的点击事件
     */
    public void setBackBtn(OnClickListener listener) {
        // Keeps the current icon, tint and visibility.
        leftBtn.setOnClickListener(listener);
    }

    /**
     * 隐藏返回按钮
     */
    public void HideLeftBtn() {
        leftBtn.setVisibility(GONE);
    }

    /**
     * 右侧图片按钮
     */
    public void setRightImageBtn(@DrawableRes int resId, OnClickListener listener) {
        // Both right buttons share one slot, so the other one is hidden first.
        rightTextBtn.setVisibility(GONE);
        rightImageBtn.setImageResource(resId);
        rightImageBtn.setOnClickListener(listener);
        rightImageBtn.setVisibility(VISIBLE);
    }

    /**
     * 右侧文字按钮
     */
    public void setRightBtn(String text, OnClickListener listener) {
        rightImageBtn.setVisibility(GONE);
        rightTextBtn.setText(text);
        rightTextBtn.setOnClickListener(listener);
        rightTextBtn.setVisibility(VISIBLE);
    }

    /**
     * 背景透明度，小于0按0、大于1按1处理；标题和按钮不变
     */
    public void setBgAlpha(float alpha) {
        if (alpha < 0f) {
            alpha = 0f;
        } else if (alpha > 1f) {
            alpha = 1f;
        }
        // Maps 0..1 onto 0..255, e.g. 0.5 gives Math.round(127.5) = 128.
        bgDrawable.setAlpha(Math.round(alpha * 255));
    }

    /**
     * 显示未读消息数，超过99显示99+
     */
    public void setIsRead(int count) {
        // Counts of 0 or below are shown as they are and still make the badge visible; 100 and
        // above show "99+".
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏未读消息角标
     */
    public void hideIsRead(int count) {
        unreadView.setVisibility(GONE);
    }

    private int dp2px(float dp) {
        // e.g. 56dp at density 2.75 is 154px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
