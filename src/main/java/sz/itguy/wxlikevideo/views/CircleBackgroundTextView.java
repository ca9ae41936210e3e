/*
 * Draws a filled, anti-aliased circle behind the text, centred in the view, with a diameter equal
 * to the shorter side. The fill colour starts with the value set in the constructor; setRectColor
 * replaces it and asks for a redraw.
 */
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形底色的文字按钮（录制按钮），底色由 setRectColor 设置
 */
public class CircleBackgroundTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleBackgroundTextView(Context context) {
        this(context, null);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF22AA66);
    }

    public void setRectColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200×120 view the radius is 60 and the centre is (100, 60), so the circle touches
        // the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // The text is drawn after the circle so that it stays on top.
        super.onDraw(canvas);
    }
}
