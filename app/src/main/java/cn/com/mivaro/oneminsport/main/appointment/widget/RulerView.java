/*
 * Draws a horizontally scrolling 24-hour ruler with one tick per quarter hour and a labelled tick
 * each hour, and shades booked periods held as RulerModel entries keyed by device number.
 * currLocation holds the leftmost visible tick, and every draw method offsets from it. Drags go
 * from the GestureDetector straight into doScroll. A fling starts a Scroller that the Handler
 * polls, re-posting itself until the scroll ends. doScroll turns accumulated pixels into
 * whole-tick moves through setCurrentItem, which redraws and notifies the listener.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.appointment.model.RulerModel;

import java.util.HashMap;
import java.util.Map;

public class RulerView extends View {

    /**
     * 当前位置
     */
    private int currLocation = 0;
    private Paint paint;
    /**
     * 最大刻度尺长度
     */
    private int maxValue;
    /**
     * 最小刻度尺长度
     */
    private int minValue;
    /**
     * 一个刻度表示的值
     */
    private int oneItemValue;
    /**
     * 一屏展示几个值
     */
    private int showItemSize;
    /**
     * 一个值由几个刻度组成
     */
    private int itemsInScale = 4;
    /**
     * 一个刻度的宽度
     */
    private int scaleWidth;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    private Scroller scroller;

    /**
     * 刻度尺总宽度
     */
    private float viewWidth;
    /**
     * 控件的高度
     */
    private float viewHeight;
    /**
     * 刻度长度
     */
    private float scaleHeight = 40;
    /**
     * 滑动偏移值
     */
    private int scrollingOffset;
    /**
     * 最后一次滑动点
     */
    private int lastScrollX;


    /**
     * 刻度颜色
     */
    private int scaleColor;
    /**
     * 刻度字体颜色
     */
    private int scaleTextColor;
    /**
     * 刻度字体大小
     */
    private int scaleTextSize;
    /**
     * 光标颜色
     */
    private int cursorColor;
    private Paint paintText;

    /**
     * 是否滑动状态
     */
    private boolean isScrollingPerformed;
    /**
     * 执行滑动消息
     */
    private final int MESSAGE_SCROLL = 0;

    /**
     * 底部线颜色
     */
    private int scaleUnSelectColor;

    private int scaleSelectColor;
    private int scaleSelectBackgroundColor;

    /**
     * Keyed by deviceNo, so each device has at most one shaded period; drawSelectRect draws every
     * entry.
     */
    private HashMap<String, RulerModel> rulerModelHashMap;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // distanceX is the previous x minus the current x, so a leftward drag gives a negative
        // delta, which doScroll turns into a larger tick index.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isScrollingPerformed) {
                isScrollingPerformed = true;
            }
            doScroll((int) -distanceX);
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling starts from tick index times tick width plus scrollingOffset, so the
            // Scroller's x values can be differenced against lastScrollX.
            lastScrollX = getCurrentItem() * getItemWidth() + scrollingOffset;
            int maxX = getItemsCount() * getItemWidth();
            // Velocity is negated so x grows when the finger moves left, matching the handler's
            // delta of lastScrollX − currX; x stays within 0..itemsCount × tick width.
            scroller.fling(lastScrollX, 0, (int) (-velocityX / 1.5), 0, 0, maxX, 0, 0);
            setNextMessage(MESSAGE_SCROLL);
            return true;
        }
    };

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        this.maxValue = typedArray.getDimensionPixelOffset(R.styleable.RulerView_maxValue, 200);
        this.minValue = typedArray.getDimensionPixelOffset(R.styleable.RulerView_minValue, 0);
        this.scaleTextSize = typedArray.getDimensionPixelOffset(R.styleable.RulerView_scaleTextSize, 40);
        this.scaleTextColor = typedArray.getColor(R.styleable.RulerView_scaleColor, Color.parseColor("#666666"));
        this.scaleColor = typedArray.getColor(R.styleable.RulerView_scaleColor, Color.parseColor("#b4afa3"));
        this.scaleSelectColor = typedArray.getColor(R.styleable.RulerView_scaleSelectColor, Color.parseColor("#76e4ff"));
        this.scaleSelectBackgroundColor = typedArray.getColor(R.styleable.RulerView_scaleSelectBackgroundColor, Color.parseColor("#f1beaa"));
        this.scaleUnSelectColor = typedArray.getColor(R.styleable.RulerView_scaleUnSelectColor, Color.parseColor("#969692"));
        this.cursorColor = typedArray.getColor(R.styleable.RulerView_cursorColor, Color.parseColor("#ff5555"));
        if (currLocation == 0) {
            this.currLocation = typedArray.getDimensionPixelOffset(R.styleable.RulerView_currLocation, 0);
        }
        this.showItemSize = typedArray.getInteger(R.styleable.RulerView_showItemSize, 5);
        this.oneItemValue = typedArray.getInteger(R.styleable.RulerView_oneItemValue, 1);
        // The maxValue attribute read above is replaced by 24 hours × 4 ticks × oneItemValue,
        // which is 96 with the default oneItemValue of 1.
        maxValue = 24 * oneItemValue * itemsInScale;
        typedArray.recycle();


        // Sizes one tick so that showItemSize hours fill the display width, e.g. 1080 px / (5 × 4)
        // = 54 px; integer division drops any remainder.
        scaleWidth = screenWidth / (showItemSize * itemsInScale);
        // The full ruler width, 96 × 54 = 5184 px in that example, which drawBottomLine uses while
        // the ruler's end is off screen.
        viewWidth = 24 * itemsInScale * scaleWidth;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        rulerModelHashMap = new HashMap<>();
    }

    private OnRulerChangeListener onRulerChangeListener;

    public void setOnRulerChangeListener(OnRulerChangeListener onRulerChangeListener) {
        this.onRulerChangeListener = onRulerChangeListener;
    }

    public void setCurrLocation(int currLocation) {
        // Unlike setCurrentItem, this neither redraws, clears scrollingOffset nor notifies the
        // listener.
        this.currLocation = currLocation;
    }

    /**
     * 绘制View
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawSelectRect(canvas);
        drawBottomLine(canvas);
        drawScale(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ticks and the bottom line are drawn upward from this height, and shaded periods span
        // from 0 to it.
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 设置预约时间
     */
    public void setRuleTime(RulerModel rulerModel) {
        // An existing entry for the device is overwritten in place, so it keeps its identity; for
        // a new device, the caller's own object is stored.
        if (rulerModelHashMap.containsKey(rulerModel.deviceNo)) {
            rulerModelHashMap.get(rulerModel.deviceNo).reset(rulerModel);
        } else {
            rulerModelHashMap.put(rulerModel.deviceNo, rulerModel);
        }
        // A start hour above 0 scrolls the ruler so the start sits three ticks from the left edge:
        // 9:30 gives 9 × 4 + 30 / 15 − 3 = 35.
        if (rulerModel.startHour > 0) {
            setCurrentItem(rulerModel.startHour * itemsInScale + rulerModel.startMin / 15 - (itemsInScale - 1));
        }
        invalidate();
    }

    /**
     * 绘制底部灰色线
     */
    private void drawBottomLine(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(scaleUnSelectColor);
        // When fewer than a screenful of ticks remain past currLocation, the line stops at the
        // last tick: at 80 of 96 with 54 px ticks, it ends at 16 × 54 = 864 px.
        if ((currLocation + showItemSize * itemsInScale) >= getItemsCount())
            canvas.drawLine(0, viewHeight, scaleWidth * (getItemsCount() - currLocation), viewHeight, paint);
        else
            canvas.drawLine(0, viewHeight, viewWidth, viewHeight, paint);
    }

    /**
     * 绘制刻度
     */
    private void drawScale(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        // Tick i lands at (i − currLocation / oneItemValue) × scaleWidth, so ticks scrolled past
        // fall left of the view.
        float indicatorStartX = 0 - scaleWidth * (currLocation / oneItemValue);
        for (int i = 0; i <= maxValue / oneItemValue; i++) {
            paint.setColor(scaleColor);
            float x = i * scaleWidth + indicatorStartX;
            //画刻度线
            if (i != 0 && i % itemsInScale == 0) {   //长刻度
                canvas.drawLine(x, viewHeight - scaleHeight, x, viewHeight, paint);
                //画刻度文字
                paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintText.setTextSize(scaleTextSize);
                paintText.setColor(scaleTextColor);
                String text = i / itemsInScale + " : 00";
                Rect rect = new Rect();
                paintText.getTextBounds(text, 0, text.length(), rect);
                // The label is centred on its tick, with its baseline at text height plus text
                // size from the top.
                canvas.drawText(text, x - rect.width() / 2, rect.height() + scaleTextSize, paintText);
            } else {    //短刻度
                canvas.drawLine(x, viewHeight - scaleHeight / 2, x, viewHeight, paint);
            }
        }
    }

    /**
     * 绘制选定状态
     */
    private void drawSelectRect(Canvas canvas) {
        for (Map.Entry<String, RulerModel> rulerModelEntry : rulerModelHashMap.entrySet()) {
            RulerModel rulerModel = rulerModelEntry.getValue();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(scaleSelectBackgroundColor);
            // Minutes are floored to quarter hours and the edges are taken relative to
            // currLocation: a 9:30 start at currLocation 30 gives (38 − 30) × 54 = 432 px.
            float startWidth = (rulerModel.startHour * itemsInScale + rulerModel.startMin / 15 - currLocation) * scaleWidth;
            float endWidth = (rulerModel.endHour * itemsInScale + rulerModel.endMin / 15 - currLocation) * scaleWidth;
            canvas.drawRect(startWidth, 0, endWidth, viewHeight, paint);
            //写运动类型
            paintSportType = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintSportType.setTextSize(scaleTextSize);
            paintSportType.setColor(scaleTextColor);
            Rect rect = new Rect();
            // drawText is measured, so it must not be null; the label is centred between the
            // edges, just above the tick marks.
            paintSportType.getTextBounds(rulerModel.drawText, 0, rulerModel.drawText.length(), rect);
            canvas.drawText(rulerModel.drawText, startWidth + (endWidth - startWidth) / 2 - rect.width() / 2, viewHeight - (scaleHeight + 5), paintSportType);
        }
    }

    private Paint paintSportType;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true every time keeps this view receiving the rest of each gesture.
        return true;
    }

    /**
     * 消息处理
     */
    private Handler animationHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message advances the Scroller one step and passes the pixel change since the
            // previous step to doScroll.
            scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            int delta = lastScrollX - currX;
            lastScrollX = currX;
            if (delta != 0) {
                doScroll(delta);
            }

            // scrolling is not finished when it comes to final X
            // but compared to any small value it should be enough
            if (Math.abs(currX - scroller.getFinalX()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            // The handler re-posts the same message until the Scroller finishes, which forms the
            // fling animation loop.
            if (!scroller.isFinished()) {
                animationHandler.sendEmptyMessage(msg.what);
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * 发送消息
     */
    private void setNextMessage(int message) {
        // Pending scroll messages are cleared first, so a new fling never runs alongside an older
        // animation loop.
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.sendEmptyMessage(message);
    }

    /**
     * 处理滑动结束
     */
    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        invalidate();
    }

    // 滑动长度至少为1
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * 处理滑动
     *
     * @param delta the scrolling value
     */
    private void doScroll(int delta) {
        // Pixels build up until they cover whole ticks, and count truncates toward zero: −120 px
        // at 54 px per tick gives count −2, so the ruler moves two ticks right and −12 px remains.
        scrollingOffset += delta;

        int count = scrollingOffset / getItemWidth();
        int pos = getCurrentItem() - count;
        // Position is clamped to 0..itemsCount − 1 only while isScrollingPerformed is set, and the
        // delta that overshot is taken back out of the offset.
        if (isScrollingPerformed) {
            if (pos < 0) {
                count = getCurrentItem();
                pos = 0;
                scrollingOffset -= delta;
            } else if (pos >= getItemsCount()) {
                count = getCurrentItem() - getItemsCount() + 1;
                pos = getItemsCount() - 1;
                scrollingOffset -= delta;
            }
        }

        // setCurrentItem resets scrollingOffset to 0, so the offset is saved here and its
        // remainder is restored after the move.
        int offset = scrollingOffset;
        if (pos != getCurrentItem()) {
            setCurrentItem(pos);
        }

        scrollingOffset = offset - count * getItemWidth();
    }

    /**
     * 获取一个刻度的宽度
     */
    public int getItemWidth() {
        return scaleWidth;
    }

    /**
     * 获得当前位置
     */
    public int getCurrentItem() {
        return currLocation / oneItemValue;
    }

    /**
     * 获取刻度长度
     */
    public int getItemsCount() {
        return maxValue / oneItemValue;
    }

    /**
     * 设置当前选中刻度线
     */
    public void setCurrentItem(int currentItem) {
        this.scrollingOffset = 0;
        this.currLocation = currentItem * oneItemValue;
        invalidate();
        if (onRulerChangeListener != null) {
            // The listener receives currLocation in value units, which is the tick index times
            // oneItemValue.
            onRulerChangeListener.onChanged(currLocation);
        }
    }

    /**
     * 返回当前值
     */
    public int getCurrLocation() {
        return currLocation;
    }
}
