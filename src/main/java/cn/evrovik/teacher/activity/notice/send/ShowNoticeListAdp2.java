/*
 * Lists sent notices and hands each row to a SendNoticeItemView from
 * SendNoticeItemView.getInstance, kept in the row's tag. The backing list is sorted and merged by
 * NoticeMsgId the same way as in ShowNoticeListAdp, and the click listener set here is passed to
 * every row built after it is set.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.NoticeSortComparator;
import cn.evrovik.teacher.activity.notice.receive.ReceiveNoticeSortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowNoticeListAdp2 extends BaseAdapter{
	private Context ctx;
	private List<NoticeItemBean> datas;
	private LayoutInflater inflater;
	/**
	 * Rows pick this up only when getView builds them, so a listener set later reaches only rows
	 * bound after that.
	 */
	private INoticeClick clickListner = null;

	public ShowNoticeListAdp2(Context ctx, List<NoticeItemBean> datas) {
		this.ctx = ctx;
		this.datas = datas;
		if (datas != null) {
			Comparator comp = new NoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public void setData(List<NoticeItemBean> datas){
		this.datas = datas;
		if(datas!=null){
			Comparator comp = new NoticeSortComparator();
			Collections.sort(this.datas,comp);
		}
	}
	
	/**
	 * Skips incoming items whose NoticeMsgId matches one already present, including earlier items
	 * of the same batch; a batch given when no list exists is adopted without filtering.
	 */
	public void addData(List<NoticeItemBean> datas){
		if(datas!=null){
			if(this.datas ==null)
				this.datas = datas;
			else{
				for(NoticeItemBean data:datas){
					boolean repeat = false;
					for(NoticeItemBean item:this.datas){
						if(item.NoticeMsgId==data.NoticeMsgId)
							repeat = true;
					}
					if(!repeat)
						this.datas.add(data);
				}
			}
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas,comp);
		}
	}
	
	
	public void addData(NoticeItemBean data){
		if(data!=null){
			if(this.datas==null){
				this.datas = new ArrayList<NoticeItemBean>();
			}
			this.datas.add(data);
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas,comp);
		}
	}
	
	/**
	 * Expects a non-null list and a valid position.
	 */
	public NoticeItemBean getItemData(int pos) {
		return this.datas.get(pos);
	}

	@Override
	public Object getItem(int position) {
		return datas==null?null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row does not reuse its view: the old item view is told to destroyView, then
	 * getInstance builds a fresh one for the item, and its new root is returned in place of
	 * convertView with the new item view in its tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendNoticeItemView viewItem;
		NoticeItemBean item = datas.get(position);
		View rootView;
		if(convertView == null){
			viewItem = SendNoticeItemView.getInstance(ctx,item);
			rootView = viewItem.getRootView();	
			if(clickListner != null){
				viewItem.setClickListener(clickListner);
			}
			rootView.setTag(viewItem);
		}else{
			viewItem = (SendNoticeItemView)convertView.getTag();
			viewItem.destroyView();
			viewItem = SendNoticeItemView.getInstance(ctx,item);
			if(clickListner != null){
				viewItem.setClickListener(clickListner);
			}
			rootView = viewItem.getRootView();
			rootView.setTag(viewItem);
		}
		return rootView;
	}

	public INoticeClick getClickListner() {
		return clickListner;
	}

	public void setClickListner(INoticeClick clickListner) {
		this.clickListner = clickListner;
	}
}
