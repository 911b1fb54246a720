/*
 * Delivers dialog button clicks. A message whose what is one of the three DialogInterface button
 * ids, and whose obj is an OnClickListener, has that listener called with the dialog and that id.
 * Every other message does nothing.
 */
package cn.com.mivaro.oneminsport.common.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 对话框按钮的消息处理：调用按钮的点击事件，但点击后不关闭对话框
 * （由按钮自己决定是否 dismiss）
 */
public class ButtonHandler extends Handler {

    /**
     * Held weakly so the handler does not keep the dialog alive; once the dialog has been
     * collected, listeners receive null as the dialog argument.
     */
    private final WeakReference<DialogInterface> mDialog;

    public ButtonHandler(DialogInterface dialog) {
        mDialog = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                if (msg.obj instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                }
                break;
            default:
                // the dismiss message sent after a button click is dropped
                break;
        }
    }
}
