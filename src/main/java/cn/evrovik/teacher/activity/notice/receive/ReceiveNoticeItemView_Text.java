/*
 * Builds one row of the received-notice inbox for a plain-text notice. initView inflates the text
 * layout, looks up its widgets, then fills them through setData and wires them through
 * bindListener. Sender name, send time and body come from noticeItem.handler. Taps on the body, a
 * long press on it, and the forward, favourite and reply buttons all go to clickListener with the
 * notice, and each is skipped while clickListener is null. The selection checkbox writes its state
 * into noticeItem.isDelete and then tells callback.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class ReceiveNoticeItemView_Text extends ReceiveNoticeItemView
{
	private CheckBox ch;
	private TextView tv_to;
	private TextView tv_time;
	private TextView tv_content;
	private PhoneBookItemBean pb =null;

	NoticeItemBean item =null;

	/**
	 * Read from the logged-in user once, when the field initializers run after the superclass
	 * constructor returns.
	 */
	int userType =UserMethod.getLoginUser().UserType;
	String userId = UserMethod.getLoginUser().account_id;
	private TextView forwardBtn;
	private TextView favBtn;
	private TextView replyBtn;

	public ReceiveNoticeItemView_Text(Context ctx, NoticeItemBean item)
	{
		super(ctx, item, callback, isSelector);
		this.item=item;
	}
	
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
		// Must run after every findViewById above, since setData and bindListener dereference
		// these widgets.
		setData();
		bindListener();
	}

	public void setData()
	{
		pb = UserMethod.getUserItemBean(null,String.valueOf(noticeItem.sendAccountId));

		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));

		if(pb!=null&&pb.getFace_url()!=null&&pb.getFace_url().length()>2)
		{

		}
		else
		{

		}

		// The checkbox only shows in selection mode, and its checked state always mirrors
		// isDelete, so a rebuilt row keeps the user's earlier choice.
		if(isSelector)
		{
			ch.setVisibility(View.VISIBLE);
		}
		else
		{
			ch.setVisibility(View.GONE);
		}
		if(noticeItem.isDelete)
		{
			ch.setChecked(true);
		}
		else
		{
			ch.setChecked(false);
		}

		tv_to.setText(noticeItem.handler.FromUserName);
		tv_content.setText(noticeItem.handler.content);
	}

	public void bindListener()
	{
		tv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(clickListener!=null){
					clickListener.onClickText(noticeItem,tv_content);
				}
			}
		});
		// Returning true consumes the long press, so the tap listener above does not also fire
		// when the finger lifts.
		tv_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if(clickListener!=null){
					clickListener.onLongClickText(noticeItem,tv_content);
				}
				return true;
			}
		});
		ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Copy the new state into the notice before notifying, so the callback sees the
				// updated isDelete.
				noticeItem.isDelete = ch.isChecked();
				callback.noticeDeleteLinstener();
			}
		});
		forwardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(clickListener!=null){
					// Each menu button passes the same notice with its own menu constant, so one
					// handler can tell forward, favourite and reply apart.
					clickListener.onMenuClickListener(noticeItem,NOTICE_MENU_FORWARD);
				}
			}
		});
		favBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(clickListener!=null){
					clickListener.onMenuClickListener(noticeItem,NOTICE_MENU_FAVORITE);
				}
			}
		});
		replyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(clickListener!=null){
					clickListener.onMenuClickListener(noticeItem,NOTICE_MENU_REPLY);
				}
			}
		});
	}

	@Override
	public void destroyView() {

	}
}
