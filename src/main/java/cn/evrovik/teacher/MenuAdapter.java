package cn.evrovik.teacher;

import android.widget.ListAdapter;

/**
 * Adapter of a RollNavigationBar. For each item the bar passes an empty ViewGroup as the convert
 * view, which getView fills and returns, and itself as the parent (read getSelectedChildPosition
 * from it to style the selected item).
 */
public interface MenuAdapter extends ListAdapter {
}
