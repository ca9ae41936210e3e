/*
 * Reserves a gap under every row except the last and paints the line into that gap in onDraw. Both
 * steps find the last row from the adapter's item count.
 */
package cn.seldevex.commonlib.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line between the rows of a vertical list; no line after the last row.
 */
public class RecyclerviewItemDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;

    /**
     * @param heightDp line thickness in dp
     */
    public RecyclerviewItemDivider(Context context, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds dp to pixels and keeps at least one pixel, so 0 dp, which rounds to 0, still
        // gives a 1 px line.
        dividerHeight = Math.max(1, (int) (heightDp * density + 0.5f));
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the bottom is set, so the gap lies below the row. With no adapter the count is 0,
        // and no row gets a gap.
        outRect.set(0, 0, 0, position < count - 1 ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The last row is skipped here to match getItemOffsets, so no line is drawn where no
            // gap was reserved.
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The decoration gap starts below the bottom margin, so the line fills exactly the
            // reserved strip, between the parent's left and right padding.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
