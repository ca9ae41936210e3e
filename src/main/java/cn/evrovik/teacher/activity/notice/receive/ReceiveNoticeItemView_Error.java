/*
 * Fallback row used when a notice fails to decode or has an unmatched type. It inflates the error
 * layout, fills only the time field with fixed placeholder text and binds no listeners.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;

public class ReceiveNoticeItemView_Error extends ReceiveNoticeItemView {
	public TextView tv_time;
	
	public ReceiveNoticeItemView_Error(Context ctx, NoticeItemBean item) {
		super(ctx, item, callback, isSelector);
	}

	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_error, null);
		tv_time =  (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		setData();
	}
	
	@Override
	public void destroyView() {

	}

	public void setData() {
		tv_time.setText("未知");
	}
}
