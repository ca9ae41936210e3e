package cn.seldevex.module.score.panel.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses give the grid size and create and bind one holder for each x, y cell.
 */
public abstract class PanelAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    /**
     * Returns view type to use for the item at the given {@code x}, {@code y} coordinates
     *
     * @param x
     * @param y
     * @return by default returns 0
     */
    public int getItemViewType(int x, int y) {
        // Returning 0 for every cell means all cells share one view type unless overridden.
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int x, int y);
}
