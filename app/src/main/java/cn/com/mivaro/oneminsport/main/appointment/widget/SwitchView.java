/*
 * A pill-shaped on/off switch drawn entirely in onDraw from the single on flag. When on, the track
 * is green with the knob at the right end; when off, it is grey with the knob at the left end.
 * Both the click handler and setOn change that flag and request a redraw, so the drawing always
 * follows the state.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关。点击切换并通知监听；setOn 只改变状态，不通知监听。
 */
public class SwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private boolean on = false;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped and the redraw requested before the listener runs, so isOn
                // already returns the new value inside the callback.
                on = !on;
                invalidate();
                if (onSwitchStateChangeListener != null) {
                    onSwitchStateChangeListener.onSwitchStateChange(on);
                }
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    /**
     * 设置状态变化监听，替换之前的监听
     */
    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size of 50 × 30 dp is adjusted by the parent's measure spec; at density 2
        // this asks for 100 × 60 px.
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The track's corner radius and the knob's centre both use half the height, so the knob
        // sits in the pill's rounded ends. With height 60, the radius is 30, the inset 4.8 and the
        // knob radius 25.2; when on, the knob's centre is at width − 30.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setColor(on ? 0xFF4CD964 : 0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height * 0.08f;
        float cx = on ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
