/*
 * Builds the list row for a notice of a type with no dedicated view. It inflates an error layout
 * and puts a fixed placeholder text in the time field, not the notice's own time.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;

public class ReceiveNoticeItemView_Error extends ReceiveNoticeItemView{
	
	public ReceiveNoticeItemView_Error(Context mCtx,NoticeItemBean obj){
		super(mCtx,obj,callback,isSelector);
	}
	
	public TextView tv_time;

	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_error, null);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		setData();
	}
	
	public void setData()
	{
		tv_time.setText("未知");
	}
	
	@Override
	public void destroyView() {
		
	}

}
