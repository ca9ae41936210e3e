/*
 * EditText that keeps vertical drags for itself while its text can scroll, by telling the parent
 * not to intercept touches. It hands touches back to the parent when the text cannot scroll or the
 * finger lifts.
 */
package cn.seldevex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class PLEditText extends EditText {
    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getY();
        switch (event.getActionMasked()) {
            // Decided again on each move, so the parent regains the gesture once canVerticalScroll
            // returns false.
            case MotionEvent.ACTION_MOVE:
                if (canVerticalScroll(PLEditText.this)) {
                    //父布局不拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //父布局拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            // Claims the gesture up front, before knowing whether the text can scroll, so the
            // parent cannot take the first move.
            case MotionEvent.ACTION_DOWN:

                //父布局不拦截滑动事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:

                //recover the default touch action;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding.
     * Example: text 500, view 300 and padding 20 give a difference of 220, so scrollY 0 returns
     * true. Text shorter than the view gives a negative difference, so scrollY 0 returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();

        //控件实际显示的高度
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
