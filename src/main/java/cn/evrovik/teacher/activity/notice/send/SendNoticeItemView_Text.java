/*
 * Shows a sent plain-text notice as send time, recipient name and body text, and forwards clicks
 * and long clicks on the body to the shared listener. initView finds the views before setData and
 * bindListener, which both use them.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class SendNoticeItemView_Text extends SendNoticeItemView {
	
	public TextView tv_time ;
	public TextView tv_dest ;
	public TextView tv_content ;

	public SendNoticeItemView_Text(Context ctx, NoticeItemBean item) {
		super(ctx, item);
	}
	
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_list_sendnotice_text, null);
		tv_time = (TextView)rootView.findViewById(R.id.item_time);
		tv_dest = (TextView)rootView.findViewById(R.id.item_dest);
		tv_content = (TextView)rootView.findViewById(R.id.item_body);
		setData();
		bindListener();
	}

	public void setData(){
		// createTime is formatted for display by TimeUtil.noticeShowDate.
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		tv_dest.setText(noticeItem.handler.ToUserName);
		// A null content leaves the body empty, since TextView shows null text as an empty string.
		tv_content.setText(noticeItem.handler.content);
	}
	
	public void bindListener(){
		// Always returns true, so the long press is consumed and no click is delivered afterwards.
		tv_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(clickListener != null){
					// v is tv_content itself, the view the long press happened on.
					clickListener.onLongClickText(noticeItem, v);
				}
				return true;
			}
		});
		
		tv_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					// Ignored when no listener has been set, so a tap then does nothing.
					clickListener.onClickText(noticeItem, v);
				}
			}
		});
	}

	@Override
	public void destroyView() {
		
	}

}
