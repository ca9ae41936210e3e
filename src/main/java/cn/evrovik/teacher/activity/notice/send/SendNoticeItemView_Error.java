/*
 * Fallback view for a notice whose content could not be decoded or whose type is not recognised;
 * initView inflates the error layout and finds its time text view.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;

public class SendNoticeItemView_Error extends SendNoticeItemView {

	public TextView tv_time ;
	public SendNoticeItemView_Error(Context ctx, NoticeItemBean item) {
		super(ctx, item);
		
	}
	
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_list_sendnotice_error, null);
		tv_time = (TextView)rootView.findViewById(R.id.time);
	}

	public void setData(){
		tv_time.setText("未知");
	}

	@Override
	public void destroyView() {

	}
}
