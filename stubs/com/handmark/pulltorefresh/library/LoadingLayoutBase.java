/*
 * Stand-in for the handmark PullToRefresh fork's LoadingLayoutBase: the header (or footer) shown
 * while the list is pulled. PullToRefreshBase tells it the pull state through these calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    public LoadingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height of the part that must be pulled into view before a release refreshes. */
    public abstract int getContentSize();

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();

    /** scaleOfLayout is the pulled distance over getContentSize(); above 1 when pulled further. */
    public abstract void onPull(float scaleOfLayout);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
