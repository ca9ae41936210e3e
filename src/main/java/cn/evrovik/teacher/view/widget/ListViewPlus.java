/*
 * Makes a ListView measure every row and take its full content height, so it can sit inside a
 * scrolling parent.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewPlus extends ListView {
    public ListViewPlus(Context context, AttributeSet attrs, int defStyle1) {
        super(context, attrs, defStyle1);
    }

    public ListViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewPlus(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two bits because MeasureSpec keeps the mode in the top two
        // bits; AT_MOST makes ListView add up the heights of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
