/*
 * A ScrollView that decides on each touch move whether its parent may intercept the gesture. On
 * ACTION_DOWN it records the start point and blocks parent interception. On each ACTION_MOVE it
 * compares the total displacement from that point and lets the parent intercept only for
 * horizontal drags or for vertical drags toward an edge already reached. isTop and isBottom fulfil
 * ObservableView and also drive that check.
 */
package cn.seldevex.commonlib.view.scrollview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * VerticalScrollView
 */

public class VerticalScrollView extends ScrollView implements ObservableView {

    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;

                boolean b;
                // The dominant axis decides. With moveX 5 and moveY -30 the drag is vertical and
                // upward, so only isBottom matters. Dragging down at the top or up at the bottom
                // sets b true.
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    // 垂直
                    if (moveY > 0) {
                        // top
                        b = isTop();
                    } else {
                        // bottom
                        b = isBottom();
                    }
                } else {
                    // 水平
                    b = true;
                }

                // b true hands the gesture to the parent, for example a horizontal swipe or an
                // overscroll past an edge. b false keeps it in this view.
                getParent().requestDisallowInterceptTouchEvent(!b);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isTop() {
        // Older API levels fall back to comparing the scroll offset with the content bounds
        // instead of canScrollVertically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(-1);
        } else {
            return getScrollY() <= 0;
        }
    }

    @Override
    public boolean isBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(1);
        } else {
            return getScrollY() + getHeight() >= computeVerticalScrollRange();
        }
    }
}
