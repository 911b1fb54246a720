/*
 * A draggable horizontal ruler over whole values 0 to 300, with one tick every 10 dp, a long
 * labelled tick every tenth value and a fixed cursor line in the middle. The selected value is
 * kept together with offset, its pixel distance from value 0. Dragging moves offset and rounds it
 * to the nearest value, and releasing snaps offset back onto that value. onDraw draws only the
 * ticks near the visible width around offset.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 水平刻度尺（身高 cm / 体重 kg）：拖动选择整数值，中间的指针指示当前值
 */
public class ScaleRulerView extends View {

    //提供要显示的初始值
    public interface OnSelectItem {
        int onSelectItem();
    }

    public interface OnRulerValueChangeListener {
        void onRulerValueChange(int value);
    }

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 300;

    private int value = MIN_VALUE;
    //当前值对应的偏移（像素），拖动时变化
    private float offset = 0f;
    /**
     * The last touch x, so each move event applies only the change since the previous event.
     */
    private float lastX;

    private OnSelectItem onSelectItem;
    private OnRulerValueChangeListener onRulerValueChangeListener;

    /**
     * Pixel distance between neighbouring values; 20 px at density 2.
     */
    private final float tickSpacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleRulerView(Context context) {
        this(context, null);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = 10 * density;
        tickPaint.setColor(0xFF969692);
        tickPaint.setStrokeWidth(1 * density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorPaint.setColor(0xFFFF5555);
        cursorPaint.setStrokeWidth(2 * density);
    }

    /**
     * 设置初始值的提供者；刻度尺立即显示该值并通知值变化监听
     */
    public void setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
        // The provider is asked for its value at once, and that value is reported even if it
        // equals the current one. The provider must not be null here.
        setValue(onSelectItem.onSelectItem(), true);
    }

    public void setOnRulerValueChangeListener(OnRulerValueChangeListener listener) {
        this.onRulerValueChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listeners are usually set after the initial value, so the value is reported again
        // once the view is shown.
        if (onSelectItem != null) {
            setValue(onSelectItem.onSelectItem(), true);
        }
    }

    private void setValue(int newValue, boolean notify) {
        // Out-of-range values are clamped, so 350 becomes 300 and −5 becomes 0. Offset is then
        // recomputed so the value lines up under the cursor.
        newValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        boolean changed = newValue != value;
        value = newValue;
        offset = (value - MIN_VALUE) * tickSpacing;
        invalidate();
        // The listener fires on any real change, and also when notify is set even if the value is
        // unchanged.
        if ((changed || notify) && onRulerValueChangeListener != null) {
            onRulerValueChangeListener.onRulerValueChange(value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops parent scroll containers from taking over a drag that started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging left gives a negative dx and raises offset, so values increase toward
                // the right. Offset is clamped to the pixel span of 0 to 300.
                offset = Math.max(0f, Math.min((MAX_VALUE - MIN_VALUE) * tickSpacing, offset - dx));
                // Rounding picks the nearest value: at 20 px spacing an offset of 3412 gives
                // 170.6, so 171. The listener fires as soon as the rounded value changes, while
                // the drag is still going.
                int newValue = MIN_VALUE + Math.round(offset / tickSpacing);
                if (newValue != value) {
                    value = newValue;
                    if (onRulerValueChangeListener != null) {
                        onRulerValueChangeListener.onRulerValueChange(value);
                    }
                }
                invalidate();
                return true;
            }
            // On release, offset snaps to the current value. notify is false and the value has not
            // changed, so the listener is not called again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 对齐到整数刻度
                setValue(value, false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float shortTick = height * 0.25f;
        float longTick = height * 0.45f;
        // Only ticks within half a width of the cursor, plus one spare on each side, are drawn.
        // Width 400, spacing 20 and offset 3400 (value 170) give ticks 159 to 181, with 170 at the
        // centre.
        int first = MIN_VALUE + (int) Math.floor((offset - centerX) / tickSpacing) - 1;
        int last = MIN_VALUE + (int) Math.ceil((offset + centerX) / tickSpacing) + 1;
        for (int i = Math.max(MIN_VALUE, first); i <= Math.min(MAX_VALUE, last); i++) {
            float x = centerX + (i - MIN_VALUE) * tickSpacing - offset;
            // Every tenth value gets a long tick with its number below it.
            boolean isLong = i % 10 == 0;
            canvas.drawLine(x, 0, x, isLong ? longTick : shortTick, tickPaint);
            if (isLong) {
                canvas.drawText(String.valueOf(i), x, longTick + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, longTick * 1.1f, cursorPaint);
    }
}
