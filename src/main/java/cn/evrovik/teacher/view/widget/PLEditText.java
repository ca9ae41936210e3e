/*
 * An EditText that keeps vertical drags for itself while its text can scroll, and otherwise lets a
 * scrolling parent take them. On touch down it stops the parent from intercepting, on up it allows
 * interception again, and during moves canVerticalScroll decides.
 */
package cn.evrovik.teacher.view.widget;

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

    public PLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (canVerticalScroll(this)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * offset is how far the text can scroll. The method returns false when the content fits
     * exactly, and also when the content is shorter, because scrollY is then 0 and offset - 1 is
     * negative. With offset 120, every scrollY from 0 to 120 satisfies one side of the test, so
     * text that can scroll keeps the drag.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int offset = scrollRange - scrollExtent;

        if (offset == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < offset - 1);
    }

}
