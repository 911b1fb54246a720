/*
 * Draws one dot per page, plus a filled selected dot that stretches toward the next dot while the
 * bound pager scrolls. attach2ViewPage registers a page-change listener, which stores the scrolled
 * position and fraction and redraws. It also registers a data-set observer on the pager's adapter,
 * which re-measures and redraws when the adapter reports a change. onDraw centres the dot row in
 * the padded area and wraps the page position onto a dot index. It then either draws the selected
 * dot in place or hands off to drawStretchedRound.
 */
package cn.com.mivaro.oneminsport.common.widget.bezierViewPage;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播圆点指示器。当前页的圆点在翻页时沿贝塞尔曲线拉伸着移到下一个圆点。
 */
public class BezierRoundView extends View {

    //用4段三次贝塞尔曲线画圆时控制点的比例
    private static final float BEZIER_C = 0.551915f;

    /**
     * Dot radius in pixels; the spacing, the measured size and the stretch all scale from it.
     */
    private int radius = 10;

    private BezierViewPager viewPager;
    //固定页数（循环轮播时使用）；0 表示使用 adapter 的页数
    private int fixedCount = 0;
    /**
     * The adapter the observer was registered on, kept so it can be unregistered on the next
     * attach even if the pager's adapter has changed since.
     */
    private PagerAdapter observedAdapter;

    private int currentPosition = 0;
    private float positionOffset = 0f;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Position is the page on the left of the scroll and offset is the fraction from 0
            // toward the next page; onDraw reads both.
            currentPosition = position;
            positionOffset = offset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public BezierRoundView(Context context) {
        super(context);
        init();
    }

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(0x80FFFFFF);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.WHITE);
    }

    /**
     * 绑定 ViewPager，页数取 adapter 的页数
     */
    public void attach2ViewPage(BezierViewPager viewPager) {
        attach2ViewPage(viewPager, 0);
    }

    /**
     * 绑定循环轮播的 ViewPager：第 position 页对应第 position % pageCount 个圆点
     */
    public void attach2ViewPage(BezierViewPager viewPager, int pageCount) {
        // Detaching from any earlier pager and adapter first keeps a re-attach from leaving
        // duplicate callbacks. Only the adapter present at this call is observed; one set on the
        // pager later is not.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        this.fixedCount = pageCount;
        viewPager.addOnPageChangeListener(pageChangeListener);
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        // Starts from the pager's current page with no offset, so the first draw matches the pager
        // before any scroll event arrives.
        currentPosition = viewPager.getCurrentItem();
        positionOffset = 0f;
        requestLayout();
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    private int getCount() {
        // A positive fixed count wins over the adapter, so a looping pager with many pages drives
        // only pageCount dots.
        if (fixedCount > 0) {
            return fixedCount;
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    //圆心间距
    private float getSpacing() {
        // Centres sit four radii apart, leaving a two-radius gap between neighbouring dots; with
        // radius 10 the gap is 20 px.
        return radius * 4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width covers the outer edges of the first and last dots plus the gaps. Radius 10 with
        // three dots gives 20 + 2 × 40 = 100 px plus horizontal padding; zero dots measure as
        // padding only.
        int width = getPaddingLeft() + getPaddingRight()
                + (count > 0 ? Math.round(2 * radius + (count - 1) * getSpacing()) : 0);
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float spacing = getSpacing();
        float contentWidth = 2 * radius + (count - 1) * spacing;
        // Centres the dot row within the padded width, then shifts right by one radius so startX
        // is the first dot's centre.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, radius, normalPaint);
        }

        // Adding count before the second modulo keeps the index in range for negative positions;
        // position 7 with 3 dots gives index 1.
        int index = ((currentPosition % count) + count) % count;
        float fromX = startX + index * spacing;
        // 最后一个圆点翻到下一页时回到第一个圆点，不做拉伸
        if (index == count - 1 || positionOffset == 0f) {
            // On the last dot, the selected dot stays in place for the first half of the scroll
            // and jumps to the first dot for the second half.
            float cx = index == count - 1 && positionOffset > 0.5f ? startX : fromX;
            canvas.drawCircle(cx, cy, radius, selectedPaint);
            return;
        }
        // In every other case the dot stretches between this dot and the next one along.
        drawStretchedRound(canvas, fromX, fromX + spacing, cy, positionOffset);
    }

    /**
     * 前半程右边缘先移到下一个圆点，后半程左边缘跟上；中间用贝塞尔曲线连接成拉长的圆
     */
    private void drawStretchedRound(Canvas canvas, float fromX, float toX, float cy, float offset) {
        // Worked case with radius 10, fromX 30 and toX 70. Offset 0.25 gives left 20 and right 60,
        // a shape centred at 40; offset 0.5 spans 20 to 80; offset 0.75 spans 40 to 80, centred at
        // 60.
        float distance = toX - fromX;
        float right;
        float left;
        if (offset < 0.5f) {
            left = fromX - radius;
            right = fromX + radius + distance * offset * 2;
        } else {
            left = fromX - radius + distance * (offset - 0.5f) * 2;
            right = toX + radius;
        }
        float cx = (left + right) / 2f;
        float rx = (right - left) / 2f;
        // 拉长时略微变细
        float ry = radius * (1f - 0.3f * (float) Math.sin(Math.PI * offset));
        // ry is smallest at offset 0.5, where sin is 1, giving 0.7 of the radius, and returns to
        // the full radius at both ends. Each quadrant is one cubic curve whose control points sit
        // BEZIER_C of the way along rx and ry, which approximates an ellipse.
        float cX = rx * BEZIER_C;
        float cY = ry * BEZIER_C;

        // The shared path is reset each time so earlier draws do not pile up. The four cubics run
        // clockwise from the top, through the right, bottom and left points.
        path.reset();
        path.moveTo(cx, cy - ry);
        path.cubicTo(cx + cX, cy - ry, cx + rx, cy - cY, cx + rx, cy);
        path.cubicTo(cx + rx, cy + cY, cx + cX, cy + ry, cx, cy + ry);
        path.cubicTo(cx - cX, cy + ry, cx - rx, cy + cY, cx - rx, cy);
        path.cubicTo(cx - rx, cy - cY, cx - cX, cy - ry, cx, cy - ry);
        path.close();
        canvas.drawPath(path, selectedPaint);
    }
}
