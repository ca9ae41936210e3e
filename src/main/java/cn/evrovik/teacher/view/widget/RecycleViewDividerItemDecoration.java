/*
 * Draws a solid 1 dp divider after each visible RecyclerView item: below it for VERTICAL and to
 * its right for HORIZONTAL. getItemOffsets reserves the same gap at the bottom or right of every
 * item. onDraw then paints the divider rectangles into those gaps, beneath the items.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDividerItemDecoration extends RecyclerView.ItemDecoration {

    //分割线的排列方向
    private int mOrientation = LinearLayoutManager.VERTICAL;

    //item的分割线大小
    private int mItemSize = 1;

    /**
     * 画笔
     */
    private Paint mPaint;

    public RecycleViewDividerItemDecoration(Context context, int orientation) {
        this.mOrientation = orientation;
        // Only the two LinearLayoutManager orientations are accepted and anything else throws
        // IllegalArgumentException, so the else branch in onDraw always means HORIZONTAL.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        //适配 dp和px的转换
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#f6f5fb"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    /**
     * 垂直方向的item分割线绘制
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        //每个child进行矩形绘制
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip spans the parent's width inside its padding. It starts just past the
            // child's bottom margin, in the mItemSize gap reserved by getItemOffsets, and every
            // child, including the last, gets one.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 水平方向的item分割线绘制
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // drawVertical turned sideways: the strip sits right of the child's right margin and
            // spans the parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets mItemSize of extra space below it (or to its
            // right), and the divider is painted in that space.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
