/*
 * Builds a share popup in which four share rows pass taps to the caller's click listener and a
 * cancel label closes the popup. backgroundAlpha sets the activity window's alpha and dim flag;
 * closing the popup by any route sets the alpha back to 1. Showing the popup is up to the caller.
 */
package cn.com.mivaro.oneminsport.common.widget.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;

public class ShareListPopwindow extends PopupWindow {
    private View         mView;

    @SuppressWarnings("deprecation")
    public ShareListPopwindow(final Activity context, View.OnClickListener itemClick) {
        super();
        this.initView(context, itemClick);
    }

    /**
     * 初始化
     * */
    private void initView(final Activity context, View.OnClickListener itemClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the root's XML layout params, so the popup's size
        // is set below instead.
        mView = inflater.inflate(R.layout.popupwindow_share_list, null);

        LinearLayout mWx = mView.findViewById(R.id.layout_wx);
        LinearLayout mWxFriends = mView.findViewById(R.id.layout_wx_friends);
        LinearLayout mQQ = mView.findViewById(R.id.layout_qq);
        LinearLayout mQzone = mView.findViewById(R.id.layout_qzone);
        TextView tvCancle = mView.findViewById(R.id.share_cancle);

        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss also runs the dismiss listener, which sets the same alpha, so this
                // second call changes nothing.
                backgroundAlpha(context, 1f);
            }
        });

        // All four rows share one listener, and it receives the row view that was tapped.
        mWx.setOnClickListener(itemClick);
        mWxFriends.setOnClickListener(itemClick);
        mQQ.setOnClickListener(itemClick);
        mQzone.setOnClickListener(itemClick);
        // 设置View
        this.setContentView(mView);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and having a non-null background lets the popup close on outside touches
        // and on the back key.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // 关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The dim-behind flag is added on every call, including when the alpha is set back to 1.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
