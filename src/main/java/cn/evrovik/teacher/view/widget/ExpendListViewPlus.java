/*
 * Makes an ExpandableListView measure to the full height of all its rows, so it can sit inside a
 * scrolling parent without its own scrolling.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpendListViewPlus extends ExpandableListView {
    public ExpendListViewPlus(Context context, AttributeSet attrs,
			int defStyle) {
			super(context, attrs, defStyle);
		  }

		public ExpendListViewPlus(Context context, AttributeSet attrs) {
			super(context, attrs);
		  }

		public ExpendListViewPlus(Context context) {
			super(context);
		  }

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int heightSpec;
			// The incoming height spec is discarded. An AT_MOST bound of Integer.MAX_VALUE >> 2
			// lets the list measure every row and take their total height.
			heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,	MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, heightSpec);
		  }
    }
