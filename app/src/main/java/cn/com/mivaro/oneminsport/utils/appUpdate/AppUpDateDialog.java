/*
 * Shows an update prompt with a scrollable message, a cancel button and an update button; the
 * setters return the same dialog so a caller can chain force mode, text and the update listener
 * before show(). Both buttons close the dialog, and only the update button passes the click on to
 * the caller's listener.
 */
package cn.com.mivaro.oneminsport.utils.appUpdate;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;

/**
 * 版本更新提示dialog
 */

public class AppUpDateDialog extends Dialog implements View.OnClickListener{

    private TextView updateInfo;
    private Button cancel, update;
    private View btnDivider;

    private View.OnClickListener onClickListener;

    public AppUpDateDialog(Context context) {
        super(context, R.style.base_dialog_style);
        setCancelable(true);//设置点击返回按钮或者空白区域取消dialog
        // Back still cancels, but a tap outside the dialog does not; setForceUpdate(true) later
        // turns off back as well.
        setCanceledOnTouchOutside(false);
        initView(context);
    }


    /**
     * 设置是否是强制更新
     * @param isForce 是否是强制更新
     * @return AppUpDateDialog对象
     */
    public AppUpDateDialog setForceUpdate(boolean isForce){
        if(isForce){    //强制更新
            cancel.setVisibility(View.GONE);
            // With cancel hidden and back disabled, the update button is the only way out of the
            // dialog.
            setCancelable(false);//设置点击返回按钮或者空白区域不取消dialog，
            btnDivider.setVisibility(View.GONE);
        }else{          //不强制
            cancel.setVisibility(View.VISIBLE);
            setCancelable(true);//设置点击返回按钮或者空白区域取消dialog
            btnDivider.setVisibility(View.VISIBLE);

        }
        return this;
    }

    private void initView(Context context) {
        // The content must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_app_update);
        cancel = findViewById(R.id.btn_dialog_left);
        update = findViewById(R.id.btn_update);
        updateInfo = findViewById(R.id.update_info);
        btnDivider = findViewById(R.id.dialog_app_update_divider);
        updateInfo.setText("马上升级至新版本，发现更多精彩内容");
        updateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancel.setOnClickListener(this);
        update.setOnClickListener(this);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public AppUpDateDialog setBtnOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_left:
                dismiss();
                break;
            case R.id.btn_update:
                // Dismissed before the listener runs, so even a forced prompt closes once the
                // download starts.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    public AppUpDateDialog setUpdateInfo(String updateInfo) {
        // A null or empty string keeps the default message set in initView.
        if (!TextUtils.isEmpty(updateInfo)) {
            this.updateInfo.setText(updateInfo);
        }
        return this;
    }

}
