/*
 * A ListView that does not scroll when dragged. Move events are swallowed in dispatch, while down
 * and up events still reach the list, so rows can still be tapped.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoSocreListView extends ListView {

    public NoSocreListView(Context context) {
        super(context);
    }

    public NoSocreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSocreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 分发事件，拦截滑动事件使列表不滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning true marks the move as handled without passing it to the list or its rows.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //return true,滑动事件不再继续分发
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
