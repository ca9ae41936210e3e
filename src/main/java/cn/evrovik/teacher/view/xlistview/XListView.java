package cn.evrovik.teacher.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a pull-down "refresh" header and a "load more" footer. Pulling the first row
 * down past the header's height and letting go calls {@link IXListViewListener#onRefresh()};
 * pulling up at the last row (or tapping the footer) calls {@link IXListViewListener#onLoadMore()}.
 * The caller ends either with {@link #stopRefresh()} / {@link #stopLoadMore()}.
 */
public class XListView extends ListView {

	private XListViewHelper mHelper;

	public XListView(Context context) {
		super(context);
		initWithContext();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext();
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext();
	}

	private void initWithContext() {
		mHelper = new XListViewHelper(this);
		super.setOnScrollListener(mHelper);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mHelper.beforeSetAdapter();
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mHelper.setPullRefreshEnable(enable);
	}

	/** Whether a pull may start a refresh at all. */
	public void setRefreshAble(boolean refreshAble) {
		mHelper.setRefreshAble(refreshAble);
	}

	public void setPullLoadEnable(boolean enable) {
		mHelper.setPullLoadEnable(enable);
	}

	/** Hides the refresh header for good; it keeps its place (position 0) in the list, as callers count on. */
	public void removeHeaderView() {
		mHelper.removeHeader(true);
	}

	/** Takes the "load more" footer out of the list. */
	public void removeFootView() {
		mHelper.removeFootView();
	}

	public void stopRefresh() {
		mHelper.stopRefresh();
	}

	public void stopLoadMore() {
		mHelper.stopLoadMore();
	}

	/** Text shown under the header hint, such as the time of the last refresh. */
	public void setRefreshTime(String time) {
		mHelper.setRefreshTime(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mHelper.mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mHelper.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		mHelper.computeScroll();
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mHelper.mScrollListener = l;
	}

	/** Told when the user asks for a refresh or for more rows. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
