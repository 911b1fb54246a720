// Stand-in for WheelYearPicker (com.itheima.wheelpicker, not served by any registry): a wheel of
// years; the user drags it up or down and the year at the centre is the current one.
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Draws a column of consecutive years centred on currentYear and shifted by the live drag offset;
 * a finished drag moves currentYear by the dragged distance in whole items, kept within the year
 * frame, while selectedYear changes only through setSelectedYear or setYearFrame. For example,
 * with the default item height of 36 (text 24 plus space 12), a drag 80 pixels down moves round(80
 * / 36) = 2 items, so the year two before becomes current.
 */
public class WheelYearPicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int yearStart = 1000;
    private int yearEnd = 3000;
    private int selectedYear;
    private int currentYear;
    private int visibleItemCount = 7;
    private int itemSpace = 12;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextColor = Color.GRAY;
    private int itemTextSize = 24;
    private float dragStartY;
    private float dragOffset;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        currentYear = selectedYear;
    }

    /** The years offered, start to end inclusive. */
    public void setYearFrame(int start, int end) {
        yearStart = start;
        yearEnd = end;
        selectedYear = clamp(selectedYear);
        currentYear = clamp(currentYear);
        invalidate();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    /** The wheel turns to this year (kept within the frame). */
    public void setSelectedYear(int year) {
        selectedYear = clamp(year);
        currentYear = selectedYear;
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    /** The year at the centre of the wheel now. */
    public int getCurrentYear() {
        return currentYear;
    }

    private int clamp(int year) {
        return Math.max(yearStart, Math.min(yearEnd, year));
    }

    private int itemHeight() {
        return itemTextSize + itemSpace;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - dragStartY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down brings earlier years to the centre; settle on the nearest item.
                dragOffset = event.getY() - dragStartY;
                // Release settles at once on the nearest item with no fling, unlike the library's
                // wheel, which keeps scrolling with the speed of the finger.
                currentYear = clamp(currentYear - Math.round(dragOffset / itemHeight()));
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        int wantedWidth = (int) paint.measureText("0000") + getPaddingLeft() + getPaddingRight();
        int wantedHeight = visibleItemCount * itemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(itemTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + dragOffset;
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int year = currentYear + i;
            if (year < yearStart || year > yearEnd) {
                continue;
            }
            paint.setColor(i == 0 && dragOffset == 0 ? selectedItemTextColor : itemTextColor);
            float baseline = cy + i * itemHeight() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(year), cx, baseline, paint);
        }
    }
}
