/*
 * Stand-in for pickerview (jaaksi) DefaultCenterDecoration: fills the selected row's band with a
 * colour and draws a line above and below it, inset by the margins.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class DefaultCenterDecoration implements ICenterDecoration {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mMargin = new Rect();
    private boolean mFill;

    public DefaultCenterDecoration(Context context) {
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public DefaultCenterDecoration setLineColor(int color) {
        mLinePaint.setColor(color);
        return this;
    }

    public DefaultCenterDecoration setLineWidth(float width) {
        mLinePaint.setStrokeWidth(width);
        return this;
    }

    /** Insets of the band; negative top/bottom values grow it. */
    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
        return this;
    }

    /** Colour that fills the band. */
    public DefaultCenterDecoration setDrawable(int color) {
        mFillPaint.setColor(color);
        mFill = true;
        return this;
    }

    @Override
    public void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        int l = left + mMargin.left;
        int t = top + mMargin.top;
        int r = right - mMargin.right;
        int b = bottom - mMargin.bottom;
        if (mFill) {
            canvas.drawRect(l, t, r, b, mFillPaint);
        }
        if (mLinePaint.getStrokeWidth() > 0) {
            canvas.drawLine(l, t, r, t, mLinePaint);
            canvas.drawLine(l, b, r, b, mLinePaint);
        }
    }
}
