package cn.evrovik.teacher.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * {@link XListView} for an ExpandableListView: a pull-down "refresh" header and a "load more"
 * footer, with the same {@link XListViewHelper}.
 */
public class XExpendListView extends ExpandableListView {

	private XListViewHelper mHelper;

	public XExpendListView(Context context) {
		super(context);
		initWithContext();
	}

	public XExpendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext();
	}

	public XExpendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext();
	}

	private void initWithContext() {
		mHelper = new XListViewHelper(this);
		super.setOnScrollListener(mHelper);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		mHelper.beforeSetAdapter();
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mHelper.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mHelper.setPullLoadEnable(enable);
	}

	/** Takes the refresh header out of the list. */
	public void removeHeaderView() {
		mHelper.removeHeader(false);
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

	public void setXExpendListViewListener(IXListViewListener l) {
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

	/** Told when the user asks for a refresh or for more groups. */
	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
