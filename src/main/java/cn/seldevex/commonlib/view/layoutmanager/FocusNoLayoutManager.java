/*
 * Lays out a RecyclerView as a LinearLayoutManager does, but refuses every request to scroll a
 * child rectangle into view, so focus changes and child requests do not move the list.
 */
package cn.seldevex.commonlib.view.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 *用途:禁止 RecyclerView 自动 滑动
 */
public class FocusNoLayoutManager extends LinearLayoutManager {
    private static final String TAG = "cn.seldevex.commonlib.view.layoutmanager.FocusNoLayoutManager";

    public FocusNoLayoutManager(Context context) {
        super(context);
    }

    public FocusNoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusNoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // Routed through the five-argument overload so both entry points give the same result.
        return requestChildRectangleOnScreen(parent, child, rect, immediate, false);

    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false tells RecyclerView that no scroll happened, so the list stays put even
        // when a focused child lies off screen.
        return false;
    }
}
