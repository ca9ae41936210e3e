/*
 * A RecyclerView decoration that reserves mSize pixels to the right of every item but the last,
 * and fills that gap with the configured colour. getItemOffsets reserves the gap, and onDraw
 * paints a rectangle over it from the top padding to the bottom padding. Both use isLast to skip
 * the final item. The Builder sets the colour and size, with a default size of about one
 * density-independent pixel.
 */
package cn.evrovik.widget.listview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的竖直分隔线：在相邻两项之间留出 size 宽的间隔并以 color 填充（最后一项后不留）。
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    protected VerticalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.size;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, or no adapter position (as for a view being removed), the item counts
        // as last and gets no gap.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right side is offset, so the list's items run horizontally with gaps between
        // them.
        outRect.set(0, 0, isLast(view, parent) ? 0 : mSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero or negative size, or a colour of 0, draws nothing, though getItemOffsets still
        // reserves the gap.
        if (mSize <= 0 || mPaint.getColor() == 0) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts after the child's right margin and follows its translation, so the
            // line moves with an item that is animating.
            int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + mSize, bottom, mPaint);
        }
    }

    public static class Builder {
        private int color = 0xFFE5E5E5;
        private int size;

        public Builder(Context context) {
            // Density rounded to whole pixels, so a density of 2.75 gives a default size of 3px.
            size = Math.round(context.getResources().getDisplayMetrics().density);
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** 分隔宽度（px） */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
