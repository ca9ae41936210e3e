/*
 * Stand-in for the handmark PullToRefresh library's default header/footer: a progress spinner
 * beside a label that follows the pull state.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DefaultLoadingLayout extends LoadingLayoutBase {

    private final LinearLayout mInner;
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    DefaultLoadingLayout(Context context, boolean start) {
        super(context);
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开刷新" : "松开加载更多";
        mRefreshingLabel = "正在加载...";
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (56 * density);
        mInner = new LinearLayout(context);
        mInner.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        int size = (int) (24 * density);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(size, size);
        plp.rightMargin = (int) (8 * density);
        mInner.addView(mProgress, plp);
        mLabel = new TextView(context);
        mInner.addView(mLabel);
        addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
        reset();
    }

    @Override
    public int getContentSize() {
        return mInner.getHeight();
    }

    @Override
    public void pullToRefresh() {
        mLabel.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
    }

    @Override
    public void refreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText(mRefreshingLabel);
    }

    @Override
    public void reset() {
        mProgress.setVisibility(View.GONE);
        mLabel.setText(mPullLabel);
    }

    /**
     * The pull scale is ignored, so nothing moves while pulling. The library's default rotate
     * style turns its image as the pull grows.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
