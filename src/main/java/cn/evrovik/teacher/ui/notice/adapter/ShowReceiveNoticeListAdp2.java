/*
 * Backs a list of received notices. It sorts the supplied list in place with
 * ReceiveNoticeSortComparator once, at construction, and builds every row through
 * ReceiveNoticeItemView.getInstance. The selection-mode flag, the optional click listener and the
 * delete callback are handed to each row view as it is built. Because getView builds a new row
 * view on every call, a change to the flag or listener reaches a row the next time that row is
 * requested.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.interfaces.INoticeClick;

import java.util.Collections;
import java.util.List;

public class ShowReceiveNoticeListAdp2 extends BaseAdapter{
	private Context ctx;
	private List<NoticeItemBean> datas;
	private LayoutInflater inflater;
	private INoticeClick clickListner = null;
	
	boolean isSelector = false;//通知当前的列表 在选择模式下还是普通模式下 作出相应的加载界面
	INoticeDelete callback;
	
	/**
	 * Sorting changes the caller's own list, so positions afterwards refer to the sorted order; a
	 * null list is kept as is and reported as zero rows.
	 */
	public ShowReceiveNoticeListAdp2(Context ctx, List<NoticeItemBean> datas,INoticeDelete callback){
		this.ctx = ctx;
		this.datas = datas;
		this.callback = callback;
		if(datas!=null){
			Collections.sort(datas, new ReceiveNoticeSortComparator());
		}
		inflater = LayoutInflater.from(this.ctx);
	}
	
	public INoticeClick getClickListner() {
		return clickListner;
	}

	public void setClickListner(INoticeClick clickListner) {
		this.clickListner = clickListner;
	}

	/**
	 * 设置选择状态
	 * @param statue
	 */
	public void setSelectorStatue(boolean statue){
		isSelector = statue;
	}
	
	@Override
	public int getCount() {
		return datas == null?0:datas.size();
	}
	
	/**
	 * Typed counterpart of getItem for callers that need the bean itself rather than an Object.
	 */
	public NoticeItemBean getItemData(int index){
		return datas.get(index);
	}

	@Override
	public Object getItem(int position) {
		return datas==null?null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		NoticeItemBean itemData = datas.get(position);
		if(convertView==null){
			ReceiveNoticeItemView itemView = ReceiveNoticeItemView.getInstance(ctx,itemData,callback,isSelector);
			// When getInstance yields no row view, the adapter returns null for this position
			// instead of a view.
			if(itemView==null)return null;
			view = itemView.getRootView();
			if(clickListner != null){
				itemView.setClickListener(clickListner);
			}
			view.setTag(itemView);
		}else{
			ReceiveNoticeItemView itemView = (ReceiveNoticeItemView) convertView.getTag();
			// The old row view held in the tag is destroyed before a new one is built for this
			// position, so a recycled view is never rebound; the view returned is the new root,
			// not convertView.
			itemView.destroyView();
			itemView = ReceiveNoticeItemView.getInstance(ctx,itemData,callback,isSelector);
			if(clickListner != null){
				itemView.setClickListener(clickListner);
			}
			view = itemView.getRootView();
			view.setTag(itemView);
		}
		return view;
	}
	
	/**
	 * 采用接口回调的方式 删除已收件列表的数据
	 */
	public interface INoticeDelete{
		/**
		 * Handed unchanged to every row view built by getView, which decides when to call it.
		 */
		public void noticeDeleteLinstener();
	}
	
}
