/*
 * Builds the row for one sent voice notice. initView inflates the voice layout and looks up its
 * views, then setData fills them from the item's parsed handler, and bindListener forwards taps on
 * the voice area to the inherited clickListener. The row shows the send time, the recipients, the
 * duration as minutes and seconds, and a tag of spaces whose count grows with the duration.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.util.TimeUtil;

public class SendNoticeItemView_voice extends SendNoticeItemView{

	public SendNoticeItemView_voice(Context ctx, NoticeItemBean item) {
		super(ctx, item);
	}
	
	/**
	 * The lookups must come before setData and bindListener, which use these fields without null
	 * checks.
	 */
	public void initView(){
		rootView = mInflater.inflate(R.layout.item_list_sendnotice_voice, null);		
		tv_time = (TextView)rootView.findViewById(R.id.item_time);
		tv_dest = (TextView)rootView.findViewById(R.id.item_dest);		
		tv_voice_length_tag = (TextView)rootView.findViewById(R.id.voice_length_tag);
		tv_voice_length =  (TextView)rootView.findViewById(R.id.tv_voice_length);		
		ly_voice_img_back = (LinearLayout)rootView.findViewById(R.id.ly_voice_img_back);
		iv_voice_body = (ImageView)rootView.findViewById(R.id.iv_voice_body);		
		setData();
		bindListener();
	}

	private TextView tv_time;
	private TextView tv_dest;	
	private LinearLayout ly_voice_img_back;
	private ImageView iv_voice_body;	
	private TextView tv_voice_length_tag;	
	private TextView tv_voice_length;
	public void setData(){
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		tv_dest.setText(noticeItem.handler.ToUserName);
		// A missing or non-integer VoiceLength falls back to 6 seconds.
		int voicelength = 6;
		if(noticeItem.handler.VoiceLength != null && StringUtils.isInteger(noticeItem.handler.VoiceLength)){
			voicelength = Integer.parseInt(noticeItem.handler.VoiceLength);	
		}
		// Splits the seconds for display: 75 gives 1 and 15, shown as 1'15''; 45 gives 0 and 45,
		// shown as 45''.
		int minutes = voicelength/60;
		int second = voicelength%60;			
	
		if(minutes==0){
			tv_voice_length.setText(second+"''");	
		}else{
			tv_voice_length.setText(minutes+"'"+second+"''");
		}
		// cap the length tag at 40 spaces
		if(voicelength>40)
			voicelength =40;
		String tmp="";
		for(int i=0;i<voicelength;i++){
			tmp =tmp+" ";
		}		
		tv_voice_length_tag.setText(tmp);
	}

	
	public void destroyView(){
		
	}
	
	
	public void bindListener(){
		ly_voice_img_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onClickVoice(noticeItem, iv_voice_body);
				}
			}
			
		});
		
		ly_voice_img_back.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// Returns true only when a listener took the long click, so otherwise the event is
				// left unconsumed.
				boolean handler = false;
				if(clickListener != null){
					clickListener.onLongClickVoice(noticeItem, iv_voice_body);
					handler=true;
				}
				return handler;
			}			
		});
	}
	

}
