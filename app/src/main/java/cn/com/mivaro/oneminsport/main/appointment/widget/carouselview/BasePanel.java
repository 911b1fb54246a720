/*
 * Package-private FrameLayout base for carousel panels: on construction it inflates the carousel
 * base layout into itself and keeps its text view for setTextView.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;

/**
 * 继承自FrameLayout的容器布局
 * <p>
 * 这是一个carousel panel 的基类，内容是ImagePanel或者其他panel.
 */
class BasePanel extends FrameLayout {

    // 保存布局
    ViewGroup mPanelContainer;

    // 保存这个layout的textview
    TextView mTextView;

    BasePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPanelContainer();
    }

    private void initPanelContainer() {
        // With attachToRoot true, inflate returns this panel itself, so mPanelContainer is the
        // panel rather than a separate child.
        mPanelContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.carousel_base_panel, this, true);
        mTextView = (TextView) mPanelContainer.findViewById(R.id.tv);
    }

    public void setTextView(String t) {
            mTextView.setText(t);
    }
}
