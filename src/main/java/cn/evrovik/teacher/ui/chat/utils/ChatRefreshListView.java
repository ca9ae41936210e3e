/*
 * Adds pull-to-refresh at the top of a chat list by driving the height of an XListViewHeader added
 * as the first, non-selectable row. Moves while the first row is visible grow or shrink that
 * header and switch it between normal and ready. Release past the content height starts a refresh,
 * and in every case a Scroller animates the header back, which computeScroll applies frame by
 * frame. The mRefreshing flag is shared by these steps: it blocks a second refresh and keeps the
 * header open until onRefreshComplete clears it.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import cn.evrovik.teacher.view.xlistview.XListViewHeader;

/**
 * Chat list that loads older messages: pulling the first row down past the header's height and
 * letting go calls {@link OnRefreshListener#onRefresh()}; the caller ends it with
 * {@link #onRefreshComplete()}.
 */
public class ChatRefreshListView extends ListView {
	private static final int SCROLL_DURATION = 400;
	/** Finger movement is divided by this, so the header follows with some resistance. */
	private static final float OFFSET_RADIO = 1.8f;

	private XListViewHeader mHeaderView;
	private Scroller mScroller;
	private OnRefreshListener mRefreshListener;
	/**
	 * -1 marks that no drag is in progress; any action other than down or move resets it.
	 */
	private float mLastY = -1;
	private boolean mRefreshing = false;

	public ChatRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public ChatRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChatRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		mHeaderView = new XListViewHeader(context);
		// Added as a non-selectable header, so it cannot be clicked like a message row.
		addHeaderView(mHeaderView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	/** Ends a refresh: the header springs back. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		resetHeaderHeight();
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// While refreshing, the header settles at its content height, or stays lower if it is
		// already below that; otherwise it collapses to 0. E.g. visible 150 and content 100 while
		// refreshing scrolls from 150 by -50.
		int finalHeight = mRefreshing ? Math.min(height, mHeaderView.getContentHeight()) : 0;
		if (height != finalHeight) {
			// Only starts the animation; computeScroll applies each step to the header.
			mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move without a preceding down (e.g. the down went elsewhere) only sets the
				// reference point, giving a delta of 0.
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header reacts only at the top of the list, and only while already open or
				// when the finger moves down.
				if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					// A 36 px finger move changes the header by 20 px; the int cast drops
					// fractions, so very small moves do nothing.
					mHeaderView.setVisibleHeight(mHeaderView.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
					if (!mRefreshing) {
						// Ready once the header is pulled past its full content height, normal
						// otherwise; skipped during a refresh so the refreshing state stays.
						mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
								? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
					}
				}
				break;
			// Reached for every action other than down and move, including up and cancel.
			default:
				mLastY = -1;
				// The content height check makes sure the header has a measured size before a
				// refresh can start.
				if (!mRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
						&& mHeaderView.getContentHeight() > 0) {
					mRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
				break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working alongside
		// the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs; each frame sets the header height and asks for
		// another frame until it finishes.
		if (mScroller.computeScrollOffset()) {
			mHeaderView.setVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/** Told when the user pulls the list down to load older messages. */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
