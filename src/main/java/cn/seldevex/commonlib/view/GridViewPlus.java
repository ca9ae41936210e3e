/*
 * GridView that measures to its full content height and carries an int group id set by the caller.
 */
package cn.seldevex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewPlus extends GridView {

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    private int groupid;


    public GridViewPlus(Context context) {
        super(context);
    }

    public GridViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPlus(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    //高度按内容完整展开，不在内部滚动
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can hold. With
        // AT_MOST, the grid measures every row instead of fitting the parent's height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
