/*
 * Builds the list row for a voice notice. initView inflates the voice layout and finds its views,
 * then calls setData and bindListener. setData shows the sender and time, and formats the voice
 * length as minutes and seconds. It also sizes a blank tag by that length. Taps on the voice area
 * and on the menu buttons go to clickListener, and the checkbox updates noticeItem.isDelete before
 * calling callback.noticeDeleteLinstener().
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class ReceiveNoticeItemView_voice extends ReceiveNoticeItemView
{
	CheckBox ch;
	private TextView tv_time;
	private TextView tv_to;
	private LinearLayout ly_voice_img_back;
	private TextView tv_voice_length;
	private TextView tv_voice_length_tag;
	private ImageView iv_voice_body;

	private TextView forwardBtn;

	private TextView favBtn;

	private TextView replyBtn;
	private PhoneBookItemBean pb = null;

	NoticeItemBean item = null;
	
	int userType =UserMethod.getLoginUser().UserType;
	
	String userId=UserMethod.getLoginUser().account_id;
	
	public ReceiveNoticeItemView_voice(Context mCtx,NoticeItemBean obj){
		super(mCtx,obj,callback,isSelector);
		item =obj;
	}
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_voice, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_to = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_voice_length = (TextView) rootView.findViewById(R.id.tv_voice_length);
		tv_voice_length_tag = (TextView) rootView.findViewById(R.id.voice_length_tag);
		ly_voice_img_back = (LinearLayout) rootView.findViewById(R.id.ly_voice_img_back);
		iv_voice_body = (ImageView) rootView.findViewById(R.id.iv_voice_body);
		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);
		setData();
		bindListener();
	}

	public void setData() {
		// This looks up the sender's phone-book entry by sendAccountId converted to a string.
		pb = UserMethod.getUserItemBean(null, String.valueOf(noticeItem.sendAccountId));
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
		// Favourite and forward are always disabled on voice rows, even though bindListener still
		// attaches handlers to them.
		favBtn.setEnabled(false);
		forwardBtn.setEnabled(false);
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		
		tv_to.setText(noticeItem.handler.FromUserName);
		
		// VoiceLength holds whole seconds as text. Null counts as 0, and text that isn't an
		// integer makes Integer.parseInt throw NumberFormatException.
		int voiceSecond = noticeItem.handler.VoiceLength != null?Integer.parseInt(noticeItem.handler.VoiceLength):0;
		// For example, 75 seconds gives min 1 and second 15, shown as 1'15''. 42 seconds gives min
		// 0 and is shown as 42''.
		int min = voiceSecond/60;
		int second = voiceSecond%60;
		if(min == 0)
		{
			tv_voice_length.setText(second + "''");
		}else
		{
			tv_voice_length.setText(min + "'" + second + "''");
		}
		
		// the tag's width grows with the voice length, capped at 40 spaces
		if(voiceSecond > 40)
		{
			voiceSecond = 40;
		}
		
		// This builds a string of voiceSecond spaces, between 0 and 40 after the cap. For example,
		// 12 seconds gives 12 spaces and 90 seconds gives 40.
		String t = "";
		for(int i = 0; i < voiceSecond; i++)
		{
			t += " ";
		}
		
		tv_voice_length_tag.setText(t);
	}

	public void bindListener() {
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
			
			// Tapping anywhere in the voice background area passes iv_voice_body to the listener,
			// so the listener gets the image view rather than the tapped layout.
			ly_voice_img_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(clickListener != null)
					{
						clickListener.onClickVoice(noticeItem,iv_voice_body);
						
					}
				}
			});
			
			// This consumes the long press only when a clickListener handled it. Otherwise it
			// returns false.
			ly_voice_img_back.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if(clickListener != null)
					{
						clickListener.onLongClickVoice(noticeItem,iv_voice_body);
						return true;
					}
					return false;
				}
			});
			
			// The click handler sees the already-toggled state, stores it as the item's isDelete
			// flag, then notifies callback.
			ch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					noticeItem.isDelete = ch.isChecked();
					callback.noticeDeleteLinstener();
				}
			});
	}

	@Override
	public void destroyView() {
		
	}

}
