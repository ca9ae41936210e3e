/*
 * Stand-in for the handmark PullToRefresh library (fork with LoadingLayoutBase headers):
 * a vertical layout holding a header, the refreshable view and a footer. The header and footer sit
 * outside the visible area (negative padding); pulling the view at its top or bottom edge scrolls
 * them in, and releasing past their size starts a refresh that lasts until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION_MS = 200;

    /**
     * Only four modes exist in this stub. The library's Mode also has MANUAL_REFRESH_ONLY and the
     * older names PULL_DOWN_TO_REFRESH and PULL_UP_TO_REFRESH.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private LoadingLayoutBase mHeaderLayout;
    private LoadingLayoutBase mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mPullingFromStart;
    private boolean mBeingDragged;
    private float mInitialY;
    private float mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the superclass and createRefreshableView, so PullToRefresh attributes
     * such as ptrMode are never read here. The mode starts as PULL_FROM_START whatever the layout
     * XML sets, while the library applies those attributes.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new DefaultLoadingLayout(context, true);
        mFooterLayout = new DefaultLoadingLayout(context, false);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLoadingLayouts();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first item at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last item at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            updateLoadingLayouts();
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Replaces the header shown when pulling from the start. */
    public void setHeaderLayout(LoadingLayoutBase headerLayout) {
        if (headerLayout == null) {
            return;
        }
        removeView(mHeaderLayout);
        mHeaderLayout = headerLayout;
        addView(mHeaderLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLoadingLayouts();
    }

    /** Ends the refresh: the header or footer scrolls away and is reset. */
    public final void onRefreshComplete() {
        // The library resets only while refreshing. Here any state other than RESET is ended and
        // scrolled back, including a pull still under way.
        if (mState != State.RESET) {
            mState = State.RESET;
            smoothScrollTo(0, () -> {
                mHeaderLayout.reset();
                mFooterLayout.reset();
            });
        }
    }

    private void updateLoadingLayouts() {
        mHeaderLayout.setVisibility(mMode.showHeader() ? VISIBLE : INVISIBLE);
        mFooterLayout.setVisibility(mMode.showFooter() ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(widthMeasureSpec, unspecified);
        mFooterLayout.measure(widthMeasureSpec, unspecified);
        int top = -mHeaderLayout.getMeasuredHeight();
        int bottom = -mFooterLayout.getMeasuredHeight();
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(0, top, 0, bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int headerSize() {
        int size = mHeaderLayout.getContentSize();
        return size > 0 ? size : mHeaderLayout.getHeight();
    }

    private int footerSize() {
        int size = mFooterLayout.getContentSize();
        return size > 0 ? size : mFooterLayout.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == State.REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.showHeader() && isReadyForPullStart()) {
                        mPullingFromStart = true;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode.showFooter() && isReadyForPullEnd()) {
                        mPullingFromStart = false;
                        mBeingDragged = true;
                    }
                    if (mBeingDragged) {
                        mInitialY = mLastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == State.REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // The library starts a refresh on release only when a refresh listener is set,
                    // and otherwise scrolls back. Here a release past the size refreshes with or
                    // without a listener, and the view then stays refreshing until
                    // onRefreshComplete().
                    if (mState == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        mState = State.RESET;
                        smoothScrollTo(0, () -> {
                            mHeaderLayout.reset();
                            mFooterLayout.reset();
                        });
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        int size;
        LoadingLayoutBase layout;
        if (mPullingFromStart) {
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
            size = headerSize();
            layout = mHeaderLayout;
        } else {
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
            size = footerSize();
            layout = mFooterLayout;
        }
        // The pull is capped at the header or footer height. The library caps it instead at the
        // view's own height divided by FRICTION.
        int limit = mPullingFromStart ? mHeaderLayout.getHeight() : mFooterLayout.getHeight();
        if (limit > 0) {
            scroll = Math.max(-limit, Math.min(limit, scroll));
        }
        scrollTo(0, scroll);
        if (scroll != 0 && size > 0) {
            int distance = Math.abs(scroll);
            layout.onPull(distance / (float) size);
            if (mState != State.PULL_TO_REFRESH && distance < size) {
                mState = State.PULL_TO_REFRESH;
                layout.pullToRefresh();
            } else if (mState != State.RELEASE_TO_REFRESH && distance >= size) {
                mState = State.RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        }
    }

    private void startRefreshing() {
        mState = State.REFRESHING;
        final boolean fromStart = mPullingFromStart;
        LoadingLayoutBase layout = fromStart ? mHeaderLayout : mFooterLayout;
        layout.refreshing();
        int size = fromStart ? headerSize() : footerSize();
        smoothScrollTo(fromStart ? -size : size, () -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                if (fromStart) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        });
    }

    private void smoothScrollTo(int y, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(SCROLL_DURATION_MS);
        mAnimator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }
}
