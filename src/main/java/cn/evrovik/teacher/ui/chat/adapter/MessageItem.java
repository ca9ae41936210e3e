/*
 * Builds and fills the view for one chat message row. getInstance picks a subclass by the
 * message's content type. init then inflates a receive, send or centre layout by message type,
 * binds the shared views and hands off to the subclass's onInitViews. fillContent fills the
 * timestamp, send status, subclass body and avatar in that order, all read from the one
 * ChatMessageBean in mMsg. Long presses open an item dialog whose choice comes back through a
 * Handler and is carried out on the hosting activity, cast from mContext.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatBaseActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstHisMsgActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstSettingActivity;
import cn.evrovik.teacher.ui.chat.activity.MemberInfoActivityVersion2;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.activity.PersonalInfoActivity;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.teacher.view.widget.HandyTextView;
import cn.evrovik.widget.image.CircleImageView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MessageItem {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected View mRootView;
	/**
	 * Drawable id for the bubble, set by init for receive and send rows; it stays 0 for NOTICE
	 * rows, and setBackgroundResource(0) then leaves the bubble with no background.
	 */
	protected int mBackground;
	protected ProgressBar sendingstatus;

	protected ImageView mHtvStatus;
	protected LinearLayout mLayoutMessageContainer;
	protected CircleImageView mIvPhotoView;
	protected ChatMessageBean mMsg;
	private HandyTextView mHtvTimeStampTime;
	private HandyTextView mHtvTimeStampDistance;
	
	private LinearLayout mLayoutStatus;
	private RelativeLayout mLayoutLeftContainer;
	private LinearLayout mLayoutRightContainer;
	private RelativeLayout mLayoutTimeStampContainer;
    ImageView img_jinyan;  //禁言图标
	private long timeSize = 5 * 60 * 1000;

	protected TextView chatname;
	protected long lasetime;
	protected TextView transmitfrom;
	TextView tv_send_state;
	TextView reSendTv;
	
	/**
	 * Only stores the message and context; no views exist until init runs, so a subclass
	 * constructor must not touch them.
	 */
	public MessageItem(ChatMessageBean msg, Context context) {
		mMsg = msg;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public static MessageItem getInstance(ChatMessageBean msg, Context context) {
		MessageItem item = null;
		switch (msg.getContentType()) {
			case TEXT:
				item = new TextMessageItem(msg, context);
				break;
			case IMAGE:
				item = new ImageMessageItem(msg, context);
				break;
			case MAP:
				item = new MapMessageItem(msg, context);
				break;
			case VOICE:
				item = new VoiceMessageItem(msg, context);
				break;
			case VIDEO:
				item = new VideoMessageItem(msg, context);
				break;
			case QINZITEXT:
				item = new QinZiTextMessageItem(msg, context);
				break;
			case QINZILIST:
				item = new QinZiNewsMessageItem(msg, context);
				break;
				
			case ALLNOTICE:
				item = new NoticeTextMessageItem(msg, context);
				break;
			case TRANSMITFIRSTPARENTS:
			    item = new TransmitFitstparentsMessageItem(msg, context);
			    break;
		}
		
			// init has to run here, after the subclass constructor, because it ends by calling the
			// subclass's onInitViews on the inflated views.
			item.init(msg.getMessageType());
		return item;
	}

	/**
	 * The two bubble templates also bind transmitfrom; the centre template does not, so
	 * transmitfrom stays null for NOTICE items.
	 */
	private void init(ChatMessageBean.MESSAGE_TYPE type) {
		switch (type) {
       
		case RECEIVER:
			mRootView = mInflater.inflate(R.layout.message_group_receive_template, null);
			mBackground = R.drawable.bg_message_box_receive;
			transmitfrom=mRootView.findViewById(R.id.transmitfrom);
			break;
		case SEND:
			mRootView = mInflater.inflate(R.layout.message_group_send_template, null);
			mBackground = R.drawable.bg_message_box_send;
			transmitfrom=mRootView.findViewById(R.id.transmitfrom);
			break;
		case NOTICE:
			mRootView = mInflater.inflate(R.layout.message_group_center_template, null);
			break;
		}
		// A message type outside the three cases leaves mRootView null and skips view binding, so
		// getRootView then returns null.
		if (mRootView != null) {
			initViews(mRootView);
		}
	}

	/**
	 * Binds the views common to all templates by id and applies the bubble background chosen in
	 * init. Only then does it call onInitViews, so subclasses look up their own views in the same
	 * root.
	 */
	protected void initViews(View parentView) {
		this.mLayoutTimeStampContainer = (RelativeLayout) parentView.findViewById(R.id.message_layout_timecontainer);
		this.mHtvTimeStampTime = (HandyTextView) parentView.findViewById(R.id.message_timestamp_htv_time);
		this.mHtvTimeStampDistance = (HandyTextView) parentView.findViewById(R.id.message_timestamp_htv_distance);
		
		this.mLayoutLeftContainer = (RelativeLayout) parentView.findViewById(R.id.message_layout_leftcontainer);
		this.mLayoutStatus = (LinearLayout) parentView.findViewById(R.id.message_layout_status);
		this.mHtvStatus = (ImageView) parentView.findViewById(R.id.message_htv_status);
		
		this.sendingstatus=(ProgressBar)parentView.findViewById(R.id.sendingstatus);
		
		this.mLayoutMessageContainer = (LinearLayout) parentView.findViewById(R.id.message_layout_messagecontainer);
		mLayoutMessageContainer.setBackgroundResource(mBackground);
		
		this.mLayoutRightContainer = (LinearLayout) parentView.findViewById(R.id.message_layout_rightcontainer);
		this.mIvPhotoView = (CircleImageView) parentView.findViewById(R.id.message_iv_userphoto);
		
        chatname=parentView.findViewById(R.id.chatname);
    
        reSendTv=(TextView) parentView.findViewById(R.id.message_video_resend_btn);
        tv_send_state = (TextView) parentView.findViewById(R.id.tv_send_state);
         img_jinyan = (ImageView) parentView.findViewById(R.id.img_jinyan);
        onInitViews();
	}

	/**
	 * Runs the four fill steps in order inside one try. An exception in any step is printed and
	 * the steps after it are skipped, so the row may be left partly filled.
	 */
	public void fillContent() {
		try{
		fillTimeStamp();
		fillStatus();
		fillMessage();
		fillPhotoView();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	protected abstract void onInitViews();
	protected void fillMessage() {
		onFillMessage();
	}

	protected abstract void onFillMessage();

	/**
	 * The timestamp row is hidden unless the time is non-zero and the send state is "1". In that
	 * case the text is set, and the container keeps the visibility it has in the layout. The
	 * distance text is cleared in every case.
	 */
	protected void fillTimeStamp() {
		if(mMsg.getTime() == 0 || !"1".equals(mMsg.getSendState())){
			mLayoutTimeStampContainer.setVisibility(View.GONE);
		}
		if (mMsg.getTime() != 0 && "1".equals(mMsg.getSendState())) {
			Date time = new Date(mMsg.getTime());
			mHtvTimeStampTime.setText(TimeUtil.messageMainShowDate(TimeUtil.dateToString(time), mMsg.getTime()));
		}
		mHtvTimeStampDistance.setText("");
	}

	
	/**
	 * Maps the string send state to the status views. Receive rows only toggle the notice text and
	 * muted icon, for state "3". Send rows use a chain of string checks: "2" shows the spinner,
	 * "1" and "-3" hide both spinner and failure icon, "0" shows the icon, and "4" and "5" show
	 * the icon plus a fixed message in tv_send_state.
	 */
	protected void fillStatus() {
		switch (mMsg.getMessageType()) {
		case RECEIVER:
			   if(TextUtils.equals(mMsg.getSendState(), "3")){
				   tv_send_state.setVisibility(View.VISIBLE);
				   img_jinyan.setVisibility(View.VISIBLE);
			   }else {
				   tv_send_state.setVisibility(View.GONE);
				   img_jinyan.setVisibility(View.GONE);
			}
			break;
		case SEND:
			mLayoutLeftContainer.setVisibility(View.VISIBLE);
			tv_send_state.setVisibility(View.GONE);
			// Video rows use the resend text instead of the status icon. The two lines after the
			// inner chain hide the icon and spinner in every video case, so for state "4" only the
			// message text is left visible.
			if(ChatMessageBean.CONTENT_TYPE.VIDEO != mMsg.getContentType()){
				if(TextUtils.equals(mMsg.getSendState(), "4")) {
					mHtvStatus.setVisibility(View.VISIBLE);
					sendingstatus.setVisibility(View.GONE);
					tv_send_state.setVisibility(View.VISIBLE);
					tv_send_state.setText("班级群关闭中");
				}else if(mMsg.getSendState().equals("5")){
					mHtvStatus.setVisibility(View.VISIBLE);
					sendingstatus.setVisibility(View.GONE);
					tv_send_state.setVisibility(View.VISIBLE);
					tv_send_state.setText("消息中包含不合适的内容");
				}else if(mMsg.getSendState().equals("2")){
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.VISIBLE);
				}else if(mMsg.getSendState().equals("1")){
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.GONE);
				}else if(mMsg.getSendState().equals("0")){
					mHtvStatus.setVisibility(View.VISIBLE);
					sendingstatus.setVisibility(View.GONE);
				}else if(mMsg.getSendState().equals("-3")){
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.GONE);
				}
			}else{
				if(TextUtils.equals(mMsg.getSendState(), "4")){
					mHtvStatus.setVisibility(View.VISIBLE);
					sendingstatus.setVisibility(View.GONE);
					tv_send_state.setVisibility(View.VISIBLE);
					tv_send_state.setText("班级群关闭中");
				}else if(mMsg.getSendState().equals("0")){
					reSendTv.setVisibility(View.VISIBLE);
				}else{
					reSendTv.setVisibility(View.GONE);
				}
				mHtvStatus.setVisibility(View.GONE);
				sendingstatus.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Shows the avatar column, then, per message type, loads the avatar, sets the sender label and
	 * wires clicks; NOTICE rows hide the column instead.
	 */
	public void fillPhotoView() {
		mLayoutRightContainer.setVisibility(View.VISIBLE);
		
		switch (mMsg.getMessageType()) {
		case RECEIVER:
			if (!TextUtils.isEmpty(mMsg.name)) {
				// A name ending in the teacher suffix gets an icon drawn on the right and orange
				// text; other non-empty names get black text and no icon. setBounds is needed
				// because setCompoundDrawables draws a drawable at the bounds it already has.
				if (mMsg.name.endsWith("老师")) {
					Drawable drawable=mContext.getResources().getDrawable(R.drawable.chat_teacher_draw_right);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					chatname.setCompoundDrawables(null, null,drawable, null);
					chatname.setTextColor(Color.parseColor("#ff9900"));
				}else{
					chatname.setTextColor(Color.parseColor("#000000"));
					chatname.setCompoundDrawables(null, null,null, null);
				}
			}
			chatname.setText(mMsg.name);
			
			// For chatType "3" the first character of messageId is dropped before the avatar URL
			// is built, so "x12" passes "12". Otherwise the group member id is preferred over
			// messageId, and a null messageId falls back to the bundled default head.
			if(mMsg.chatType!=null && "3".equals(mMsg.chatType)){
				String city = mMsg.messageId.substring(1);
				mIvPhotoView.setImageUrl(ChatUtil.getMpImagempId(city), mContext.getResources().getColor(R.color.white), 2, R.drawable.test_head_logo);
			}else {
				if(mMsg.messageId!=null){

					if (mMsg.getGROUPMEMBER_ID()!=null){
						mIvPhotoView.setImageUrl(ChatUtil.getChatAvatarById(mMsg.getGROUPMEMBER_ID(),""), mContext.getResources().getColor(R.color.white), 2, R.drawable.test_head_logo);
					}else{
						mIvPhotoView.setImageUrl(ChatUtil.getChatAvatarById(mMsg.messageId,""), mContext.getResources().getColor(R.color.white), 2, R.drawable.test_head_logo);
					}

				}else{
					mIvPhotoView.setImageResource(R.drawable.test_head_logo);
				}
			}

			// The handler reads mMsg when tapped, not when bound, and uses the same
			// member-id-first rule as the avatar; with neither id it returns without opening
			// anything.
			mIvPhotoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhoneBookItemBean bean=new PhoneBookItemBean();

					if (mMsg.getGROUPMEMBER_ID() !=null){
						bean.setAccountId(mMsg.getGROUPMEMBER_ID());
					}else {
						bean.setAccountId(mMsg.getMessageId());
					}
					if (bean.getAccountId() == null) {
						return;
					}

					bean.setFace_url(mMsg.getAvatar());
					bean.setName(mMsg.getName());
					bean.setGroupId("0");

					// The id is parsed as an int to route the tap. A negative id such as "-7"
					// opens FirstSettingActivity with accountId "-7" and mpType 7, while "42"
					// opens MemberInfoActivityVersion2 with the bean built above.
					Integer accountId= Integer.valueOf(bean.getAccountId());

					//这里加入公众号的跳转
					if (Integer.valueOf(bean.getAccountId())<0){
						Integer  accont_id2 =Math.abs(accountId);

						PhoneBookItemBean phonebook= new PhoneBookItemBean();
						phonebook.setAccountId("-"+accont_id2);
						phonebook.setName(mMsg.getName());
						phonebook.setFace_url(mMsg.getAvatar());
						phonebook.setMpType(accont_id2);

						Intent inten=new Intent();
						inten.setClass(mContext, FirstSettingActivity.class);
						inten.putExtra("dataj",phonebook );
						mContext.startActivity(inten );
					}else {

						Intent intent=new Intent();
						intent.putExtra("dataj", bean);
						intent.setClass(mContext, MemberInfoActivityVersion2.class);
						mContext.startActivity(intent );
					}
				}
			});
			break;
		case SEND:
			// The own avatar URL comes from shared preferences. Only a value longer than one
			// character is loaded; otherwise the view keeps the image it already shows.
			String imageurl=SharePreTableUtil.selectSharePr(mContext,"ME_HEAD_LOGO");
			if(imageurl.length()>1){
				mIvPhotoView.setImageUrl(imageurl, mContext.getResources().getColor(R.color.white), 2, R.drawable.test_head_logo);
			}
			mIvPhotoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, PersonalInfoActivity.class);
					mContext.startActivity(intent);
				}
			});
			// The resend listener is set on every send row, but fillStatus changes this view's
			// visibility only for video rows.
			reSendTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reSend();
					
				}
			});
			
			break;
		case NOTICE:
			this.mLayoutRightContainer.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Assumes the host is a ChatBaseActivity; any other context fails the cast.
	 */
	protected void refreshAdapter(){
		((ChatBaseActivity)mContext).refreshAdapter();
	}
	
	/**
	 * Hands the whole bean to the host activity, which must be a ChatBaseActivity, to be sent
	 * again.
	 */
	protected void reSend(){
		ChatBaseActivity activity = (ChatBaseActivity)mContext;
		activity.reSendMessage(mMsg);
	}

	/**
	 * Forwards a copy, so the host can change it without touching the shown row;
	 * TRANSMITFIRSTPARENTS items also get their content copied into transmitContent. The host is
	 * chosen by exact class name, so a subclass of FirstHisMsgActivity takes the ChatBaseActivity
	 * path.
	 */
	protected void transmitToClasszone() {
	    ChatMessageBean bean = mMsg.copy();
	    if(bean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS))
	        bean.setTransmitContent(bean.getContent());
		if(FirstHisMsgActivity.class.getName().equals(mContext.getClass().getName())) {
		    FirstHisMsgActivity activity = (FirstHisMsgActivity) mContext;
		    activity.transmitToClasszone(bean);
		} else {
		    ChatBaseActivity activity = (ChatBaseActivity) mContext;
            activity.transmitToClasszone(bean);
		}
	}

	public View getRootView() {
		return mRootView;
	}
	
	/**
	 * Receives the item picked in AlertDialogForItems as message what 1, with the item's label
	 * under "dataj". The label text alone picks the action, so it must match the strings passed to
	 * alertDialogForLongClick exactly.
	 */
	private Handler dialoghandler=new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 1:
                Bundle data=msg.getData();
                String nomedata=data.getString("dataj");
                dealDialogResult(nomedata);
                break;
            }
        }

        private void dealDialogResult(String nomedata) {
    		if(nomedata.equals("复制")){
				// Above Honeycomb the android.content ClipboardManager is used; older releases
				// fall back to the android.text version.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager	clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(mMsg.getContent());
				}else{
					android.text.ClipboardManager	clip = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(mMsg.getContent());
				}
			}else if(nomedata.equals("转发到聊天")){
				Intent intent=new Intent();
				intent.setClass(mContext,TransmitOrginalChatListActivity.class);
				intent.putExtra("dataj",mMsg);
				mContext.startActivity(intent);
			}else if(nomedata.equals("重发")){
				reSend();
			}else if(nomedata.equals("收藏")){
				favor();
			}else if(nomedata.equals("转发到公告")){
				// Non-text messages are forwarded as the same bean; only text is filtered, and an
				// empty result stops the forward with an alert.
				ChatMessageBean noticeBean = mMsg;
				if(mMsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT){
					// The filtered text goes into a copy, so the bean shown in the list keeps its
					// emoji.
					String content = new String(mMsg.getContent());
					String parseContent = filterFace(content);
					if(parseContent.length()<=0){
						ShowMsg.alertFailText((Activity)mContext, "不能转发纯表情");
						return;
					} else {
					    noticeBean = mMsg.copy();
					    noticeBean.setContent(parseContent);
                    }
				}
				Intent intent=new Intent();
				intent.setClass(mContext,SendNoticeActivity.class);
				intent.putExtra("dataj", noticeBean);
				mContext.startActivity(intent);
			}else if(nomedata.equals("转发到班级圈")){
				// Unlike the notice branch, this one filters the shown bean in place and lets
				// transmitToClasszone copy it. It then restores the saved content; the restore
				// must stay after that call, or the row would keep the filtered text.
				String originalContent = mMsg.getContent();
				if(mMsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT){
					String content = new String(mMsg.getContent());
					String parseContent = filterFace(content);
					if(parseContent.length()<=0)
					{
						ShowMsg.alertFailText((Activity)mContext, "不能转发纯表情");
						return;
					}else{
						mMsg.setContent(parseContent);
					}
				}
				MessageItem.this.transmitToClasszone();
				mMsg.setContent(originalContent);
			}else if(nomedata.equals("举报/投诉")){
				Bundle bundle = new Bundle();
				bundle.putString("msgId",mMsg.getSERVER_ID());
				// The complaint screen gets the server id, with fromtype 2 when chatType is "1"
				// and 1 otherwise. It is opened by ARouter path, so the string must match the
				// route of that screen.
				bundle.putInt("fromtype","1".equals(mMsg.getChatType()) ? 2 : 1);
				ARouter.getInstance().build("/chat/ChatComplainActivity").with(bundle).navigation();
			}
        }

    };
	/**
	 * Outside FirstHisMsgActivity, received messages get one extra option appended last for
	 * reporting, so three labels become four. The dialog is shown on the host cast to the matching
	 * activity type, and the choice returns through dialoghandler.
	 */
	protected void alertDialogForLongClick(String[] strs) {
		if(mContext.getClass().getName().equals(FirstHisMsgActivity.class.getName())) {
			AlertDialogForItems dialogItems=new AlertDialogForItems(dialoghandler, strs, "提示");
			dialogItems.showDialog((FirstHisMsgActivity)mContext);
		} else {
			if(mMsg.getMessageType() == ChatMessageBean.MESSAGE_TYPE.RECEIVER) {
				String[] newStr = new String[strs.length+1];
				for (int i = 0; i < strs.length; i++) {
					newStr[i] = strs[i];
				}
				newStr[strs.length] = "举报/投诉";

				AlertDialogForItems dialogItems = new AlertDialogForItems(dialoghandler, newStr, "提示");
				dialogItems.showDialog((ChatBaseActivity) mContext);
			}else{
				AlertDialogForItems dialogItems=new AlertDialogForItems(dialoghandler, strs, "提示");
				dialogItems.showDialog((ChatBaseActivity)mContext);
			}
		}
	}
	
	/**
	 * Picks the host by exact class name: FirstHisMsgActivity, then FirstParentHomeActivity, and
	 * ChatBaseActivity for any other context; each one receives the bean.
	 */
	public void favor() {
		if(mContext.getClass().getName().equals(FirstHisMsgActivity.class.getName())) {
		    ((FirstHisMsgActivity)mContext).favor(mMsg);
		} else if(mContext.getClass().getName().equals(FirstParentHomeActivity.class.getName())) {
		    ((FirstParentHomeActivity)mContext).favor(mMsg);
		} else {
		    ((ChatBaseActivity)mContext).favor(mMsg);
		}
	}
	
	public void transVoiceMsg(ChatMessageBean mMsg) {
	}
	
	/**
	 * Strips emoji and face tokens to see whether any text is left. It first removes characters in
	 * the listed surrogate-pair ranges and in U+2600 to U+27FF, then tokens like "[zem12]",
	 * trimming after each pass. For example "hi [zem3]" yields "hi", and a message of only face
	 * tokens yields "", which callers treat as pure emoji.
	 */
	public String filterFace(String content) {
		Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher emojiMatcher = emoji.matcher(content);
		content = emojiMatcher.replaceAll("");
		content = content.trim();
		Pattern facePattern = Pattern.compile("\\[zem\\d+\\]");
		Matcher faceMatcher = facePattern.matcher(content);
		content = faceMatcher.replaceAll("");
		content = content.trim();

		return content;
	}
}
