/*
 * Carousel item that adds an ImageView over the inherited text layout, with the image taken from a
 * local resource or from a URL loaded by Glide.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.mivaro.oneminsport.R;

import com.bumptech.glide.Glide;

/**
 * 表示一个轮播图中的某个item，继承了BasePanel，加入了ImageView显示轮播图的图片内容.
 */
public class ImagePanel extends BasePanel {
    private ImageView mImageViewHolder;
    private Context mContext;
    public ImagePanel(Context context) {
        this(context, null);
    }

    public ImagePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext is what setImageUrl passes to Glide.
        this.mContext = context;
        // Must follow the super call, which inflates the layout and sets mPanelContainer.
        initImagePanel();
    }

    /**
     * 设置显示的本地图标资源
     *
     * @param resId 本地图标的id.
     */
    public void setImageResId(int resId) {
        mImageViewHolder.setImageResource(resId);
    }

    /**
     * 设置显示的图片的url
     *
     * @param imageUrl 图片的远程url
     */
    public void setImageUrl(String imageUrl) {
        // Shows the placeholder drawable until Glide has loaded the URL into the image view.
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.appointment_run).into(mImageViewHolder);
    }

    /**
     * 设置该项的文字说明.
     *
     * @param text 该项需显示的文字
     */
    public void setText(String text) {
        setTextView(text);
    }

    private void initImagePanel() {
        mImageViewHolder = new ImageView(getContext());
        // Starts with a default drawable and fills the panel except for a 60-pixel bottom margin;
        // it is added last, so it is drawn above the inflated layout.
        mImageViewHolder.setImageResource(R.drawable.app_update_img_top);
        LayoutParams logParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        logParams.bottomMargin = 60;
        mImageViewHolder.setLayoutParams(logParams);
        mPanelContainer.addView(mImageViewHolder);
    }

}
