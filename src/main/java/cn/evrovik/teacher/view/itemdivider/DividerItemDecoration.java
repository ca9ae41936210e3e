package cn.evrovik.teacher.view.itemdivider;

import android.content.Context;

/**
 * Teacher-package name of androidx's {@link androidx.recyclerview.widget.DividerItemDecoration}:
 * a divider between RecyclerView rows for the given orientation.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
