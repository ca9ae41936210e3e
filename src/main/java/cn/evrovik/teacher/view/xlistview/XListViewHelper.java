package cn.evrovik.teacher.view.xlistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * The pull-down "refresh" header and "load more" footer shared by {@link XListView} and
 * {@link XExpendListView}. Pulling the first row down past the header's height and letting go calls
 * {@link XListView.IXListViewListener#onRefresh()}; pulling up at the last row (or tapping the footer)
 * calls {@link XListView.IXListViewListener#onLoadMore()}. The list forwards its touches, scrolls and
 * scroll listener here.
 */
class XListViewHelper implements OnScrollListener {

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** Pixels the footer must be pulled up before a release loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Finger movement is divided by this, so the header follows with some resistance. */
	private static final float OFFSET_RADIO = 1.8f;

	private final ListView mList;
	private float mLastY = -1;
	private final Scroller mScroller;
	OnScrollListener mScrollListener;
	XListView.IXListViewListener mListViewListener;

	private final XListViewHeader mHeaderView;
	private final View mHeaderViewContent;
	private int mHeaderViewHeight;
	private boolean mHeaderRemoved = false;
	private boolean mEnablePullRefresh = true;
	private boolean mRefreshAble = true;
	private boolean mPullRefreshing = false;

	private final XListViewFooter mFooterView;
	private boolean mFooterRemoved = false;
	private boolean mIsFooterReady = false;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private int mTotalItemCount;
	private int mScrollBack;

	/** Adds the header to the list; the list then makes this its scroll listener. */
	XListViewHelper(ListView list) {
		mList = list;
		mScroller = new Scroller(list.getContext(), new DecelerateInterpolator());

		mHeaderView = new XListViewHeader(list.getContext());
		mHeaderViewContent = mHeaderView.findViewById(cn.evrovik.teacher.R.id.xlistview_header_content);
		list.addHeaderView(mHeaderView);

		mFooterView = new XListViewFooter(list.getContext());
		mFooterView.hide();

		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (mHeaderViewContent.getHeight() > 0) {
					mHeaderViewHeight = mHeaderViewContent.getHeight();
				}
			}
		});
	}

	/** Called before the list's own setAdapter: the footer goes in once, after every header the caller added. */
	void beforeSetAdapter() {
		if (!mIsFooterReady && !mFooterRemoved) {
			mIsFooterReady = true;
			mList.addFooterView(mFooterView);
		}
	}

	void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	void setRefreshAble(boolean refreshAble) {
		mRefreshAble = refreshAble;
	}

	void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** Hides the refresh header for good: at zero height in its place, or taken out of the list. */
	void removeHeader(boolean keepPlace) {
		if (!mHeaderRemoved) {
			mHeaderRemoved = true;
			mPullRefreshing = false;
			if (keepPlace) {
				mHeaderView.setVisibleHeight(0);
			} else {
				mList.removeHeaderView(mHeaderView);
			}
		}
	}

	void removeFootView() {
		mEnablePullLoad = false;
		mPullLoading = false;
		if (!mFooterRemoved) {
			mFooterRemoved = true;
			if (mIsFooterReady) {
				mList.removeFooterView(mFooterView);
			}
		}
	}

	void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
	}

	void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	private boolean canPullRefresh() {
		return !mHeaderRemoved && mEnablePullRefresh && mRefreshAble;
	}

	private boolean canPullLoad() {
		return !mFooterRemoved && mIsFooterReady && mEnablePullLoad;
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		mList.setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing and pulled past the header, it springs back to the full header only.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		mList.invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			mList.invalidate();
		}
	}

	private void startLoadMore() {
		if (mPullLoading || !canPullLoad()) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/** Called from the list's onTouchEvent, before the list's own handling. */
	void onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				if (canPullRefresh() && mList.getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (canPullLoad() && mList.getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				mLastY = -1;
				if (mList.getFirstVisiblePosition() == 0) {
					if (canPullRefresh() && !mPullRefreshing
							&& mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				if (mList.getLastVisiblePosition() == mTotalItemCount - 1) {
					if (canPullLoad() && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
	}

	/** Called from the list's computeScroll, before the list's own. */
	void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			mList.postInvalidate();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
