/*
 * Builds one inbox row for a voice notice, following the same initView, setData and bindListener
 * sequence as the text row. setData shows the sender, the time and the clip length, and pads a tag
 * view with spaces so its width grows with the clip. A tap or long press on the voice area goes to
 * clickListener with the voice image view. The checkbox records selection in noticeItem.isDelete
 * before notifying callback.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class ReceiveNoticeItemView_voice extends ReceiveNoticeItemView
{
	private TextView tv_to;
	private TextView tv_time;

	private TextView tv_voice_length;
	private TextView tv_voice_length_tag;
	private LinearLayout ly_voice_img_back;
	private ImageView iv_voice_body;
	private PhoneBookItemBean pb =null;
	NoticeItemBean item =null;

	int userType =UserMethod.getLoginUser().UserType;
	String userId = UserMethod.getLoginUser().account_id;
	CheckBox ch ;

	public ReceiveNoticeItemView_voice(Context ctx, NoticeItemBean item)
	{
		super(ctx, item,callback, isSelector);
		this.item=item;

	}
	public void initView()
	{
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_voice, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_to = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_voice_length = (TextView)rootView.findViewById(R.id.tv_voice_length);
		tv_voice_length_tag = (TextView)rootView.findViewById(R.id.voice_length_tag);
		ly_voice_img_back = (LinearLayout)rootView.findViewById(R.id.ly_voice_img_back);
		iv_voice_body = (ImageView)rootView.findViewById(R.id.iv_voice_body);

		setData();
		bindListener();
	}

	public void setData()
	{
		pb = UserMethod.getUserItemBean(null,String.valueOf(noticeItem.sendAccountId));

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

		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		tv_to.setText(noticeItem.handler.FromUserName);

		// VoiceLength is a count of seconds held as a string. A null value gives 0 and shows 0'',
		// while text that is not an integer makes parseInt throw NumberFormatException.
		int voicelength = 0;
		if(noticeItem.handler.VoiceLength!=null)
			voicelength = Integer.parseInt(noticeItem.handler.VoiceLength);
		// For 75 seconds, minutes is 1 and second is 15, giving 1'15''. For 42 seconds, minutes is
		// 0, giving just 42''.
		int minutes = voicelength/60;
		if(minutes == 0){
			int second =  voicelength%60;
			tv_voice_length.setText(second+"''");
		}else{
			int second =  voicelength%60;
			tv_voice_length.setText(minutes+"'"+second+"''");
		}
		// Cap at 40 so the padding, one space per second, stops growing for clips over 40 seconds.
		if(voicelength>40)
			voicelength = 40;
		String tmp = "";
		for(int x=0;x<voicelength;x++){
			tmp +=" ";
		}
		tv_voice_length_tag.setText(tmp);
	}
	
	public void bindListener()
	{
		ly_voice_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(clickListener!=null){
					clickListener.onClickVoice(noticeItem,iv_voice_body);
				}
			}
		});
		ly_voice_img_back.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if(clickListener!=null){
					clickListener.onLongClickVoice(noticeItem,iv_voice_body);
					// Unlike the text row, the long press is consumed only when a listener handled
					// it; returning false leaves the event unhandled.
					return true;
				}
				return false;
			}
		});
		ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeItem.isDelete = ch.isChecked();
				callback.noticeDeleteLinstener();
			}
		});
	}

	@Override
	public void destroyView() {

	}
}
