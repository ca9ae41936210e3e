/*
 * A GridView that expands to the full height of its items and carries an integer group id set by
 * its user.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewPlus extends GridView {

	/**
	 * Set and read only by callers; nothing in this class uses it.
	 */
	private int groupid;

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public GridViewPlus(Context context) {
		super(context);
	}

	public GridViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The parent's height spec is replaced with a large AT_MOST bound, so every row is
		// measured and the grid never needs to scroll internally.
		int measureSpec = MeasureSpec.makeMeasureSpec(536870911,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
