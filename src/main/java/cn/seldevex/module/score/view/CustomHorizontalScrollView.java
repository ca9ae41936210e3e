package cn.seldevex.module.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll changes, and that can hand its touch events on to
 * another view instead of scrolling itself (rows of a table follow the table's title row).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private OnCustomScrollChangeListener onCustomScrollChangeListener;
    private EventListener eventListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.onCustomScrollChangeListener = listener;
    }

    /**
     * With a listener set, touches on this view are passed to it and this view does not scroll
     * by itself; it is scrolled from outside (scrollTo).
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangeListener != null) {
            onCustomScrollChangeListener.onCustomScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            eventListener.onEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(CustomHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface EventListener {
        void onEvent(MotionEvent event);
    }
}
