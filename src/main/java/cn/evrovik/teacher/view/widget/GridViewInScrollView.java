/*
 * A GridView that measures itself tall enough for all of its items, so it can be placed inside a
 * ScrollView.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {

	public GridViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScrollView(Context context) {
		super(context);
	}

	public GridViewInScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Replaces the parent's height limit with a very large AT_MOST bound, so the grid takes
		// the total height of its rows instead of scrolling.
		int measureSpec = MeasureSpec.makeMeasureSpec(536870911,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec);
	}

}
