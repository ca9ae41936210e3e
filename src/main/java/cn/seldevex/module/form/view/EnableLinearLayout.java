/*
 * A LinearLayout that can be told to swallow every touch, so nothing inside it reacts while it is
 * still drawn.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class EnableLinearLayout extends LinearLayout {
    boolean isNoClick = false;
    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoClick(boolean isNoClick) {
        this.isNoClick = isNoClick;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super marks each event as handled, so no child receives
        // it.
        if (isNoClick) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
