/*
 * Stand-in for BRVAH 2.x: the row shown under the list while more items load. A subclass names a
 * layout and the ids of its loading, failed and end parts; convert shows the part of the status.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    /**
     * This stub returns only the flag, while BRVAH also returns true whenever getLoadEndViewId()
     * is 0.
     */
    public final boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    /** Builds the row; by default it inflates getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public void convert(BaseViewHolder holder) {
        boolean end = mLoadMoreStatus == STATUS_END;
        show(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        if (getLoadEndViewId() != 0) {
            show(holder, getLoadEndViewId(), end && !mLoadMoreEndGone);
        }
        // Collapsing the whole item view for a gone end row is this stub's own step; BRVAH's
        // convert only toggles the three parts.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        holder.itemView.setVisibility(end && mLoadMoreEndGone ? View.GONE : View.VISIBLE);
        if (lp != null) {
            if (end && mLoadMoreEndGone) {
                lp.height = 0;
            } else if (lp.height == 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.itemView.setLayoutParams(lp);
        }
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View v = id == 0 ? null : holder.itemView.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
