/*
 * A display-only horizontal bar. It draws a red–yellow–green gradient track, a thin white line
 * from the left end to the progress point, and a round white thumb with a grey outline at that
 * point. Sizes are kept in dp and converted to pixels through dp at each measure and draw. Every
 * setter stores its value and requests a redraw, and setThumbSize also requests a re-layout
 * because the thumb sets the height.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条（BMI 指示）：渐变底条、内层进度线和圆形滑块，只显示不可拖动
 */
public class BmiSeekBar extends View {

    private int progress = 0;
    //滑块宽高（dp）
    private int thumbWidth = 20;
    private int thumbHeight = 20;
    //内层进度线宽度（dp），0 不显示
    private int mInnerProgressWidth = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BmiSeekBar(Context context) {
        super(context);
        init();
    }

    public BmiSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BmiSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        innerPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(dp(1));
        thumbStrokePaint.setColor(0xFF969692);
    }

    /**
     * Both values are in dp. A re-layout is needed because the measured height follows the thumb
     * height.
     */
    public void setThumbSize(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * Width in dp. It does not affect measuring, so a redraw is enough.
     */
    public void setmInnerProgressWidth(int width) {
        mInnerProgressWidth = width;
        invalidate();
    }

    /**
     * 进度 0到100
     */
    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped, so 120 draws the thumb at the right end.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb height plus vertical padding; width takes whatever the parent
        // offers.
        int height = Math.round(dp(thumbHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbW = dp(thumbWidth);
        float thumbH = dp(thumbHeight);
        // The track is inset by half a thumb at each end, so the thumb stays within the padding at
        // 0 and at 100.
        float left = getPaddingLeft() + thumbW / 2f;
        float right = getWidth() - getPaddingRight() - thumbW / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Track thickness is a third of the thumb height but at least 4 dp; a 20 dp thumb gives
        // about 6.7 dp.
        float trackHeight = Math.max(dp(4), thumbH / 3f);

        // 两端偏离（红、黄），中间正常（绿）
        trackPaint.setShader(new LinearGradient(left, 0, right, 0,
                new int[]{0xFFFF5555, 0xFFFFC107, 0xFF4CD964},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        rect.set(left, cy - trackHeight / 2f, right, cy + trackHeight / 2f);
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, trackPaint);

        // Worked case at density 2 with a 300 px wide view, no padding and a 20 dp thumb: left is
        // 20, right is 280, and progress 50 puts the thumb's centre at 150.
        float x = left + (right - left) * progress / 100f;
        if (mInnerProgressWidth > 0) {
            float inner = dp(mInnerProgressWidth);
            rect.set(left, cy - inner / 2f, x, cy + inner / 2f);
            canvas.drawRoundRect(rect, inner / 2f, inner / 2f, innerPaint);
        }

        // The fill and the outline use the same rect, so the outline sits on the thumb's edge.
        rect.set(x - thumbW / 2f, cy - thumbH / 2f, x + thumbW / 2f, cy + thumbH / 2f);
        canvas.drawOval(rect, thumbPaint);
        canvas.drawOval(rect, thumbStrokePaint);
    }
}
