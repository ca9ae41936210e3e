/*
 * Lists received notices in ReceiveNoticeSortComparator order and hands the building of each row
 * to ReceiveNoticeItemView.getInstance. The delete callback, the selection-mode flag and the
 * optional INoticeClick listener are passed to every row view when it is built. Changes to the
 * flag or the listener therefore reach only rows built afterwards.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter that hands each row to a ReceiveNoticeItemView. The three-argument constructor sorts
 * the list it is given; addData merges and re-sorts.
 */
public class ShowReceiveNoticeListAdp2 extends BaseAdapter {
	private Context ctx;
	private LayoutInflater inflater;
	private List<NoticeItemBean> datas;
	INoticeDelete callback;
	private INoticeClick clickListner = null;
	
	public ShowReceiveNoticeListAdp2(Context ctx, List<NoticeItemBean> datas11,INoticeDelete callback) {
		this.ctx = ctx;
		// Keeps the caller's list, not a copy; the sort below reorders it in place and addData
		// grows it.
		this.datas = datas11;
		this.callback = callback;
		if(datas11!=null)
		{
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(datas11, comp);
		}
		inflater = LayoutInflater.from(ctx);
	}
	/**
	 * For a list without a delete callback (no selection mode); rows arrive later through addData.
	 */
	public ShowReceiveNoticeListAdp2(Context ctx, List<NoticeItemBean> datas11) {
		this(ctx, datas11, null);
	}

	/**
	 * Merges a page of notices, skipping those whose NoticeMsgId is already held, and re-sorts.
	 */
	public void addData(List<NoticeItemBean> datas1) {
		if (datas1 == null) return;
		if (datas == null) datas = new ArrayList<NoticeItemBean>();
		for (NoticeItemBean j : datas1) {
			boolean repeat = false;
			for (NoticeItemBean mem : datas) {
				if (mem.NoticeMsgId == j.NoticeMsgId) repeat = true;
			}
			if (!repeat) datas.add(j);
		}
		Collections.sort(datas, new ReceiveNoticeSortComparator());
	}

	/**
	 * Appends one notice and re-sorts.
	 */
	public void addData(NoticeItemBean item) {
		if (item == null) return;
		if (datas == null) datas = new ArrayList<NoticeItemBean>();
		datas.add(item);
		Collections.sort(datas, new ReceiveNoticeSortComparator());
	}

	public INoticeClick getClickListner() {
		return clickListner;
	}

	public void setClickListner(INoticeClick clickListner) {
		this.clickListner = clickListner;
	}

	/**
	 * Read only when a row is built. Setting it does not call notifyDataSetChanged, so visible
	 * rows change only after the caller triggers a rebuild.
	 */
	boolean isSelector = false;
	public void setSelectorStatue(boolean f){isSelector = f;}

	public int getCount() {
		return datas == null ? 0:datas.size();
	}
	
	/**
	 * Unlike getItem, this has no null guard.
	 */
	public NoticeItemBean getItemData(int pos)
	{
    	return datas.get(pos);
    }

	public Object getItem(int position) {
		return datas == null ? null:datas.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view is not rebound in place: its old ReceiveNoticeItemView is destroyed and a
	 * new one is made, and the new one's root view replaces the recycled view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeItemBean item = datas.get(position);
		if (convertView == null) {
			ReceiveNoticeItemView viewItem =  ReceiveNoticeItemView.getInstance(ctx, item, callback, isSelector);
			// When getInstance returns null for a fresh row, null is returned as the row view.
			if(viewItem == null)
				convertView = null;
			else
			{
				convertView = viewItem.getRootView();
				if(clickListner != null) 
					viewItem.setClickListener(clickListner);
				convertView.setTag(viewItem);
			}
		}
		else
		{
			ReceiveNoticeItemView viewItem = (ReceiveNoticeItemView)convertView.getTag();
			viewItem.destroyView();
			viewItem =  ReceiveNoticeItemView.getInstance(ctx, item, callback,isSelector);
			if(clickListner != null) viewItem.setClickListener(clickListner);
			convertView = viewItem.getRootView();
			convertView.setTag(viewItem);
		}
		return convertView;
	}
	
	/**
	 * Passed to each row view when it is built; this adapter never calls it itself.
	 */
	public interface INoticeDelete
	{
		public void noticeDeleteLinstener();
	}
	
}
