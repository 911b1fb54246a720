/*
 * Base screen that builds its layout in code: a vertical panel holding a MyTopBar and a
 * FrameLayout for page content. When isFloatingTopBar is true, the bar goes inside the content
 * frame instead, drawn over the content and starting transparent. Subclasses supply their layout
 * through setDetailView. showProgress and closeProgress share one lazily created dialog and post
 * their work onto the UI thread.
 */
package cn.com.mivaro.oneminsport.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.mivaro.oneminsport.R;

/**
 * Activity 基类：顶部标题栏 + 内容区，以及加载进度框
 */
public class BaseActivity extends AppCompatActivity {

    private MyTopBar topBar;

    //内容区，setDetailView 的布局放在这里
    private FrameLayout contentFrame;

    private View detailView;

    /**
     * Created on the first showProgress and reused afterwards.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout parentPanel = new LinearLayout(this);
        parentPanel.setId(R.id.parentPanel);
        parentPanel.setOrientation(LinearLayout.VERTICAL);

        topBar = new MyTopBar(this);
        int topBarHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        contentFrame = new FrameLayout(this);

        // Read during onCreate, so an override must answer from state that exists before the
        // subclass's own onCreate body runs.
        if (isFloatingTopBar()) {
            // 悬浮标题栏：内容从顶部开始，标题栏盖在内容上，初始背景透明
            parentPanel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            contentFrame.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight, Gravity.TOP));
            topBar.setBgAlpha(0f);
        } else {
            parentPanel.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight));
            // Height 0 with weight 1 gives the content all the height left below the bar.
            parentPanel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // The whole panel is the content view, so subclasses use setDetailView; calling
        // setContentView again would replace the bar as well.
        setContentView(parentPanel);
    }

    /**
     * 设置页面内容布局：放在标题栏下方；悬浮标题栏时放在标题栏后面
     */
    public void setDetailView(@LayoutRes int layoutResID) {
        if (detailView != null) {
            contentFrame.removeView(detailView);
        }
        // Passing the frame as parent without attaching lets the layout root's size attributes
        // take effect as FrameLayout params.
        detailView = getLayoutInflater().inflate(layoutResID, contentFrame, false);
        // index 0: below the floating top bar when there is one
        contentFrame.addView(detailView, 0);
    }

    public MyTopBar getTopBar() {
        return topBar;
    }

    /**
     * 标题栏是否悬浮在内容之上，默认不悬浮
     */
    public boolean isFloatingTopBar() {
        return false;
    }

    /**
     * 显示加载进度框（可在任意线程调用）
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog for a finishing Activity can throw, so the request is dropped.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new Dialog(BaseActivity.this);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(new ProgressBar(BaseActivity.this));
                    if (progressDialog.getWindow() != null) {
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // Touches outside do not cancel it, but the back key still does, since the
                    // dialog stays cancelable.
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // Repeated calls show one dialog, and a single closeProgress closes it however
                // many times it was shown.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 关闭加载进度框（可在任意线程调用，未显示时不做任何事）
     */
    public void closeProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the Activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
