/*
 * Shows a remaining time as minutes and seconds and counts it down once per second with a
 * CountDownTimer. initTime stores the time and shows it, and reStart runs a new timer from that
 * stored value. Detaching from the window cancels the timer.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文字，显示为 分:秒（如 14:59），到0停止
 */
public class CountDownTextView extends TextView {

    //剩余毫秒数
    private long remainTime = 0;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置剩余时间（毫秒），null 按0处理
     */
    public void initTime(Long remainTime) {
        // Negative values are clamped to zero. A running timer is left alone and keeps overwriting
        // the text until reStart is called.
        this.remainTime = remainTime == null || remainTime < 0 ? 0 : remainTime;
        showTime(this.remainTime);
    }

    /**
     * 从 initTime 设置的剩余时间重新开始倒计时
     */
    public void reStart() {
        if (timer != null) {
            timer.cancel();
        }
        showTime(remainTime);
        // The earlier timer was cancelled above, so only one ticks at a time. The new one always
        // starts from the stored value, not from where a previous run had got to.
        timer = new CountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
            }
        };
        timer.start();
    }

    private void showTime(long millis) {
        // Seconds round up, so the display reaches 00:00 only at zero: 1 ms shows 00:01 and 59,001
        // ms shows 01:00. Minutes are not capped at 59, so 100 minutes shows 100:00.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
