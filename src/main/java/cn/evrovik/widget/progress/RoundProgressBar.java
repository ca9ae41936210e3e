/*
 * Draws a circular progress indicator: a faint full ring, then a progress arc from 12 o'clock
 * going clockwise, then the whole percentage in the centre. The synchronized setters clamp
 * progress into 0..max and call postInvalidate, so a worker thread can update the bar.
 */
package cn.evrovik.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int roundColor = 0x66FFFFFF;
    private int roundProgressColor = 0xFF22AA66;
    private int textColor = 0xFFFFFFFF;
    private float roundWidth;
    private float textSize;
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The ring is 4dp wide and the text 14dp, converted to pixels with the screen density.
        roundWidth = 4 * density;
        textSize = 14 * density;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Rejecting max values of zero or less keeps the divisions in onDraw valid.
        if (max <= 0) {
            throw new IllegalArgumentException("max must be > 0");
        }
        this.max = max;
        // 按新的 max 重新限制进度并刷新
        setProgress(progress);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** 可在任意线程调用 */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is subtracted so the ring stays inside the view: a 100x60 view at
        // density 2 has an 8px stroke, so the radius is 30 - 4 = 26.
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        if (radius <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(roundProgressColor);
        // Example: progress 37 of max 200 sweeps 66.6 degrees.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);

        // Rounds down: 37 of 200 is 18.5, which shows as 18%.
        int percent = (int) (100f * progress / max);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        String text = percent + "%";
        float textWidth = mPaint.measureText(text);
        // Adding a third of the text size to the baseline puts the digits roughly at the vertical
        // centre.
        canvas.drawText(text, cx - textWidth / 2f, cy + textSize / 3f, mPaint);
    }
}
