/*
 * Builds the list row for a text-only notice. initView inflates the text layout and finds each
 * view, then calls setData to fill sender, time, content and checkbox from noticeItem. Last it
 * calls bindListener, which sends text taps and menu buttons to clickListener. The checkbox writes
 * its state to noticeItem.isDelete and calls callback.noticeDeleteLinstener().
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class ReceiveNoticeItemView_Text extends ReceiveNoticeItemView
{
	
	private CheckBox ch;
	
	private TextView tv_time;
	
	private TextView tv_to;
	
	private TextView tv_content;
	
	private TextView forwardBtn;

	private TextView favBtn;

	private TextView replyBtn;
	
	private PhoneBookItemBean pb = null;

	NoticeItemBean item = null;
	
	int userType =UserMethod.getLoginUser().UserType;
	
	String userId=UserMethod.getLoginUser().account_id;
	
	public ReceiveNoticeItemView_Text(Context mCtx,NoticeItemBean obj){
		super(mCtx,obj,callback,isSelector);
		item =obj;
	}
	
	@Override
	public void initView()
	{
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_text, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_to = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_content = (TextView) rootView.findViewById(R.id.item_quick_inbox_content);
		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);
		
		setData();
		bindListener();
	}
	
	public void setData()
	{
		// This looks up the sender's phone-book entry, passing the numeric sendAccountId as a
		// string.
		pb = UserMethod.getUserItemBean(null, String.valueOf(noticeItem.sendAccountId));
		
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));

		if(pb != null && pb.getFace_url() != null){
			pb.getFace_url().length();
		}
		
		// The checkbox is shown only in selection mode. Its checked state is still reset from
		// isDelete below either way.
		if(isSelector){
			ch.setVisibility(View.VISIBLE);
			
		}else{
			ch.setVisibility(View.GONE);
		}
		
		if(noticeItem.isDelete){
			ch.setChecked(true);
		}else{
			ch.setChecked(false);
		}
		
		// The content is set without an empty check. Unlike the news row, this row never changes
		// the enabled state of forward or favourite.
		tv_to.setText(noticeItem.handler.FromUserName);
		tv_content.setText(noticeItem.handler.content);
	}
	
	public void bindListener()
	{
		// The tap passes the item and tv_content itself to clickListener, and does nothing when no
		// listener is set.
		tv_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onClickText(noticeItem,tv_content);
				}
			}
		});
		
		// This returns true after notifying the listener. The long press is then consumed, so the
		// plain click does not fire on release.
		tv_content.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(clickListener != null)
				{
					clickListener.onLongClickText(noticeItem,tv_content);
				}
				return true;
			}
		});
		
		// The handler runs after the box has toggled, so isChecked() is the new state saved on the
		// item before callback is told.
		ch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					noticeItem.isDelete = ch.isChecked();

					callback.noticeDeleteLinstener();
				}
			});
		
		// Each menu button passes noticeItem with its own action constant to onMenuClickListener.
		forwardBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FORWARD);
				}
			}
		});
		
		favBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FAVORITE);
				}
			}
		});
		
		replyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_REPLY);
				}
			}
		});
	}
	
	@Override
	public void destroyView() {
	}
}
