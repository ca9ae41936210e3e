/*
 * Stand-in for pickerview (jaaksi) PickerView: a wheel column showing a few rows of text around
 * the selected one; dragging or flinging scrolls it, and it settles on a row and reports it.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int selectedPosition);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mMinFling;
    private final int mMaxFling;
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    /** Scroll offset in pixels from row 0 at the centre. */
    private float mOffset;
    private float mLastY;
    private VelocityTracker mVelocity;
    private int mCenterColor = Color.parseColor("#333333");
    private int mOutColor = Color.parseColor("#999999");
    private float mMinTextSize;
    private float mMaxTextSize;
    private ICenterDecoration mDecoration;
    private OnSelectedListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        mMinTextSize = 14 * sp;
        mMaxTextSize = 16 * sp;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** centerColor for the selected row, outColor for the others. */
    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    /** Sizes in sp: minSize for the outer rows, maxSize for the selected one. */
    public void setTextSize(int minSize, int maxSize) {
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mMinTextSize = minSize * sp;
        mMaxTextSize = maxSize * sp;
        requestLayout();
        invalidate();
    }

    public void setCenterDecoration(ICenterDecoration decoration) {
        mDecoration = decoration;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items, int selected) {
        mItems = items == null ? new ArrayList<String>() : items;
        mScroller.forceFinished(true);
        setSelectedPosition(selected);
    }

    public void setSelectedPosition(int position) {
        mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        mOffset = mSelected * rowHeight();
        invalidate();
    }

    private float rowHeight() {
        int h = getHeight();
        return h > 0 ? h / (float) VISIBLE_ROWS : mMaxTextSize * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mMaxTextSize * 2.4f * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOffset = mSelected * rowHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        if (mDecoration != null) {
            mDecoration.drawIndicator(this, canvas, 0, (int) (centerY - row / 2), getWidth(), (int) (centerY + row / 2));
        }
        int first = (int) Math.floor(mOffset / row) - VISIBLE_ROWS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ROWS + 2; i++) {
            if (i < 0 || i >= mItems.size()) {
                continue;
            }
            float y = centerY + i * row - mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f)));
            mPaint.setTextSize(mMaxTextSize - (mMaxTextSize - mMinTextSize) * distance);
            mPaint.setColor(distance < 0.5f / (VISIBLE_ROWS / 2f) ? mCenterColor : mOutColor);
            mPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mItems.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                clampOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000, mMaxFling);
                float vy = mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                float row = rowHeight();
                int max = (int) ((mItems.size() - 1) * row);
                if (Math.abs(vy) > mMinFling) {
                    mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, max);
                    int target = Math.round(mScroller.getFinalY() / row);
                    mScroller.setFinalY((int) (Math.max(0, Math.min(target, mItems.size() - 1)) * row));
                } else {
                    settle();
                }
                postInvalidateOnAnimation();
                return true;
            default:
                return true;
        }
    }

    private void clampOffset() {
        float max = (mItems.size() - 1) * rowHeight();
        mOffset = Math.max(0, Math.min(mOffset, max));
    }

    private void settle() {
        float row = rowHeight();
        int target = Math.max(0, Math.min(Math.round(mOffset / row), mItems.size() - 1));
        mScroller.startScroll(0, (int) mOffset, 0, (int) (target * row - mOffset), 200);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            clampOffset();
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                finishScroll();
            }
        }
    }

    private void finishScroll() {
        float row = rowHeight();
        int position = Math.max(0, Math.min(Math.round(mOffset / row), mItems.size() - 1));
        mOffset = position * row;
        invalidate();
        if (position != mSelected) {
            mSelected = position;
            if (mListener != null) {
                mListener.onSelected(this, position);
            }
        }
    }
}
