/*
 * Builds and fills the view for one chat-list row from a ChatMessageBean. getInstance picks a
 * subclass by content type, and init then inflates a send, receive or center template by message
 * type. initViews binds the shared views before the subclass hook onInitViews runs. fillContent
 * fills in the timestamp, send status, subclass body and avatar. A long press shows a menu whose
 * chosen label comes back to dialoghandler, which copies, forwards, resends or favors the message.
 * Most actions cast mContext to the hosting activity, so an item only works inside one of those
 * activity types.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.ui.chat.activity.FirstHisMsgActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstSettingActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.HandyTextView;
import cn.evrovik.widget.image.CircleImageView;

import java.util.Date;
import java.util.regex.Pattern;

public abstract class MessageItem {

	private long timeSize = 5 * 60 * 1000;
	/**
	 * The bean this row shows. The menu actions read it, and the avatar fill writes a looked-up
	 * avatar back into it.
	 */
	protected ChatMessageBean mMsg;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected View mRootView;
	private RelativeLayout mLayoutTimeStampContainer;
	private HandyTextView mHtvTimeStampTime;
	private HandyTextView mHtvTimeStampDistance;
	private RelativeLayout mLayoutLeftContainer;
	private LinearLayout mLayoutStatus;
	protected ImageView mHtvStatus;
	protected ProgressBar sendingstatus;
	protected LinearLayout mLayoutMessageContainer;
	/**
	 * Background drawable for the message bubble. Only the RECEIVER and SEND templates set it, so
	 * NOTICE rows keep 0.
	 */
	protected int mBackground;
	private LinearLayout mLayoutRightContainer;
	protected CircleImageView mIvPhotoView;
	protected TextView chatname;
	protected TextView transmitfrom;
	protected long lasetime;
	TextView reSendTv;

	/**
	 * Receives the label the user picked in the long-press dialog. Only what == 1 is handled, and
	 * the label is read from the "dataj" extra.
	 */
	private Handler dialoghandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { // 获取消息
			case 1:
				String content = msg.getData().getString("dataj");
				dealDialogResult(content);
			default:
				break;
			}
		}

		// Matches the label by exact text, so these strings must equal the array items passed to
		// alertDialogForLongClick.
		@SuppressLint("NewApi")
		private void dealDialogResult(String content) {
			if (content.equals("复制")) {
				// Above HONEYCOMB (API 12 and up) the content ClipboardManager is used; older
				// levels, API 11 included, get the legacy android.text one.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(mMsg.getContent());
				} else {
					android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(mMsg.getContent());
				}
			} else if (content.equals("转发到聊天")) {
				Intent intento = new Intent();
				intento.setClass(mContext, TransmitOrginalChatListActivity.class);
				// The bean is passed whole as the "dataj" extra, so the target activity receives
				// every field, not just the text.
				intento.putExtra("dataj", mMsg);
				mContext.startActivity(intento);
			} else if (content.equals("重发")) {
				reSend();

			} else if (content.equals("收藏")) {
				favor();
			} else if (content.equals("转发到公告")) {
				// Non-text messages are forwarded as the original bean; only text messages get a
				// filtered copy.
				ChatMessageBean noticeBean = mMsg;
				if (mMsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT) {
					String msg = new String(mMsg.getContent());
					// For example, "[zem3]" filters to "", which shows the alert and stops;
					// "[zem3]hi" filters to "hi" and is forwarded.
					msg = filterFace(msg);

					if(msg.length() <=0){
						ShowMsg.alertFailText((Activity)mContext, "不能转发纯表情");
						return;
					}else{
						// The filtered text goes into a copy, so the item's own bean keeps its
						// original content after forwarding.
						noticeBean = mMsg.copy();
						noticeBean.setContent(msg);
					}


				}
				Intent intento = new Intent();
				intento.setClass(mContext, SendNoticeActivity.class);
				intento.putExtra("dataj", noticeBean);
				mContext.startActivity(intento);
			} else if (content.equals("转发到班级圈")) {
				// This branch changes mMsg in place rather than copying it. transmitToClasszone
				// copies mMsg, so the copy carries the filtered text.
				String originalContent = mMsg.getContent();
				if (mMsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT) {
					String msg = new String(mMsg.getContent());
					msg = filterFace(msg);

					if(msg.length() <=0){
						ShowMsg.alertFailText((Activity)mContext, "不能转发纯表情");
						return;
					}else{
						mMsg.setContent(msg);
					}


				}
				transmitToClasszone();
				// Restores the text so the row keeps showing the original content after the copy
				// has been sent.
				mMsg.setContent(originalContent);
			}
		}
	};

	/**
	 * Called at the end of initViews, once the shared views are bound. Subclasses bind their own
	 * views here.
	 */
	protected abstract void onInitViews();

	/**
	 * Called from fillMessage to put the message body into the subclass views.
	 */
	protected abstract void onFillMessage();

	/**
	 * create MessageItem
	 * 
	 * @param msg
	 * @param context
	 */
	public static MessageItem getInstance(ChatMessageBean msg, Context context) {
		MessageItem messageItem = null;
		// The content type picks the subclass. Each subclass constructor only stores the bean and
		// context.
		switch (msg.getContentType()) {
		case TEXT:
			messageItem = new TextMessageItem(msg, context);
			break;
		case IMAGE:
			messageItem = new ImageMessageItem(msg, context);
			break;
		case MAP:
			messageItem = new MapMessageItem(msg, context);
			break;
		case VOICE:
			messageItem = new VoiceMessageItem(msg, context);
			break;
		case VIDEO:
			messageItem = new VideoMessageItem(msg, context);
			break;
		case QINZITEXT:
			messageItem = new QinZiTextMessageItem(msg, context);
			break;
		case QINZILIST:
			messageItem = new QinZiNewsMessageItem(msg, context);
			break;
		case ALLNOTICE:
			messageItem = new NoticeTextMessageItem(msg, context);
			break;
		case TRANSMITFIRSTPARENTS://家长圈转发到班级群
			messageItem = new TransmitFitstparentsMessageItem(msg, context);
			break;
		default:
			break;
		}
		// init runs after construction, so subclass fields already exist when init reaches
		// onInitViews.
		messageItem.init(msg.getMessageType());
		return messageItem;
	}

	/**
	 * Holds no views yet; mRootView and the bound views exist only after init.
	 */
	public MessageItem(ChatMessageBean msg, Context context) {
		mMsg = msg;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @param messageType
	 */
	private void init(ChatMessageBean.MESSAGE_TYPE messageType) {
		// RECEIVER and SEND also set the bubble background and bind transmitfrom. NOTICE uses the
		// center template and leaves both unset. Any other type leaves mRootView null, so views
		// are never bound.
		switch (messageType) {
		case RECEIVER:
			mRootView = mInflater.inflate(R.layout.message_group_receive_template, null);
			mBackground = R.drawable.bg_message_box_receive;
			this.transmitfrom = (TextView) mRootView.findViewById(R.id.transmitfrom);
			break;
		case SEND:
			mRootView = mInflater.inflate(R.layout.message_group_send_template, null);
			mBackground = R.drawable.bg_message_box_send;
			this.transmitfrom = (TextView) mRootView.findViewById(R.id.transmitfrom);
			break;
		case NOTICE:
			mRootView = mInflater.inflate(R.layout.message_group_center_template, null);
			break;
		default:
			break;
		}
		if (mRootView != null) {
			initViews(mRootView);
		}
	}

	/**
	 * @param view
	 */
	protected void initViews(View view) {
		mLayoutTimeStampContainer = (RelativeLayout) view.findViewById(R.id.message_layout_timecontainer);
		mHtvTimeStampTime = (HandyTextView) view.findViewById(R.id.message_timestamp_htv_time);
		mHtvTimeStampDistance = (HandyTextView) view.findViewById(R.id.message_timestamp_htv_distance);
		mLayoutLeftContainer = (RelativeLayout) view.findViewById(R.id.message_layout_leftcontainer);
		mLayoutStatus = (LinearLayout) view.findViewById(R.id.message_layout_status);
		mHtvStatus = (ImageView) view.findViewById(R.id.message_htv_status);
		sendingstatus = (ProgressBar) view.findViewById(R.id.sendingstatus);
		mLayoutMessageContainer = (LinearLayout) view.findViewById(R.id.message_layout_messagecontainer);
		// Relies on init having set mBackground before this call.
		mLayoutMessageContainer.setBackgroundResource(mBackground);
		mLayoutRightContainer = (LinearLayout) view.findViewById(R.id.message_layout_rightcontainer);
		mIvPhotoView = (CircleImageView) view.findViewById(R.id.message_iv_userphoto);
		chatname = (TextView) view.findViewById(R.id.chatname);
		reSendTv = (TextView) view.findViewById(R.id.message_video_resend_btn);

		onInitViews();
	}

	/**
	 * fill content
	 */
	public void fillContent() {

		// The order is timestamp, status, body, avatar. An exception in one step skips the steps
		// after it and is only printed.
		try {
			fillTimeStamp();
			fillStatus();
			fillMessage();
			fillPhotoView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * fill message
	 */
	protected void fillMessage() {
		onFillMessage();
	}

	/**
	 * fill timestamp
	 */
	protected void fillTimeStamp() {
		// The timestamp is hidden when the time is 0 or the send state is not "1". The text is set
		// only in the opposite case.
		if (mMsg.getTime() == 0 || !"1".equals(mMsg.getSendState())) {
			mLayoutTimeStampContainer.setVisibility(View.GONE);
		}
		if (mMsg.getTime() != 0 && "1".equals(mMsg.getSendState())) {
			Date date = new Date(mMsg.getTime());
			mHtvTimeStampTime.setText(TimeUtil.messageMainShowDate(
			    TimeUtil.dateToString(date), mMsg.getTime()));
		}
		// The distance text is always cleared.
		mHtvTimeStampDistance.setText("");
	}

	/**
	 * fill status
	 */
	protected void fillStatus() {
		// Only SEND rows show status; other message types leave these views as inflated.
		switch (mMsg.getMessageType()) {
		case SEND:
			mLayoutLeftContainer.setVisibility(View.VISIBLE);

			// Video messages show only the resend button, and only when the state is "0". The icon
			// and spinner stay hidden.
			if (ChatMessageBean.CONTENT_TYPE.VIDEO == mMsg.getContentType()) {
				if (mMsg.getSendState().equals("0")) {
					reSendTv.setVisibility(View.VISIBLE);// 显示重发

				} else {
					reSendTv.setVisibility(View.GONE);// 隐藏重发
				}
				mHtvStatus.setVisibility(View.GONE);
				sendingstatus.setVisibility(View.GONE);
			} else {
				// "2" shows the spinner, "0" shows the status icon, and "1" and "-3" hide both.
				// Any other state leaves visibility unchanged.
				if (mMsg.getSendState().equals("2")) {
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.VISIBLE);
				} else if (mMsg.getSendState().equals("1")) {
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.GONE);

				} else if (mMsg.getSendState().equals("0")) {
					mHtvStatus.setVisibility(View.VISIBLE);
					sendingstatus.setVisibility(View.GONE);

				} else if (mMsg.getSendState().equals("-3")) {
					mHtvStatus.setVisibility(View.GONE);
					sendingstatus.setVisibility(View.GONE);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * fill photoview
	 */
	public void fillPhotoView() {
		// Made visible first so a reused view is reset; NOTICE hides it again below.
		mLayoutRightContainer.setVisibility(View.VISIBLE);
		switch (mMsg.getMessageType()) {
		case SEND:
			// Your own avatar URL comes from shared preferences. A value of 1 character or fewer
			// keeps the layout's default image.
			String userlogo = SharePreTableUtil
			    .selectSharePr(mContext, "ME_HEAD_LOGO");
			if (userlogo.length() > 1) {
				mIvPhotoView.setImageUrl(userlogo, mContext.getResources().getColor(
				    R.color.white), 2.0f, R.drawable.test_head_logo);
			}

			mIvPhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intento = new Intent();
					intento.setClass(mContext, PersonalInfoActivity.class);
					mContext.startActivity(intento);
				}
			});

			reSendTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {// 点击重发
					reSend();

				}
			});

			break;
		case RECEIVER:
			// A name ending in "老师" gets the right-side drawable and orange text; other names get
			// black text and no drawable. An empty name leaves both untouched.
			if (!TextUtils.isEmpty(mMsg.name)) {
				if (mMsg.name.endsWith("老师")) {
					Drawable nav_up = mContext.getResources().getDrawable(R.drawable.chat_teacher_draw_right);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					    nav_up.getMinimumHeight());
					this.chatname.setCompoundDrawables(null, null, nav_up, null);
					chatname.setTextColor(Color.parseColor("#ff9900"));

				} else {
					chatname.setTextColor(Color.parseColor("#000000"));
					chatname.setCompoundDrawables(null, null, null, null);
				}
			}
			chatname.setText(mMsg.name);

			// When the avatar is missing or 1 character or fewer, it is looked up in the phone
			// book by GROUPMEMBER_ID, or by messageId when that is null. A found avatar is written
			// back into mMsg.
			if ((mMsg.getAvatar() == null || mMsg.getAvatar().length() <= 1)) {
				if(UserMethod.getPhoneBookPtr() == null){
					
				}else{
					PhoneBookItemBean phoneBookItemBean;
					if (mMsg.getGROUPMEMBER_ID() == null) {
						phoneBookItemBean = UserMethod.getUserItemBean(null,
								mMsg.getMessageId());
					} else {
						phoneBookItemBean = UserMethod.getUserItemBean(null,
								mMsg.getGROUPMEMBER_ID());

					}
					if (phoneBookItemBean != null) {
						mMsg.setAvatar(phoneBookItemBean.getFace_url());
					}
				}
				
			}
			// The avatar id drops the first character of messageId, so "-12" becomes "12".
			if (mMsg.chatType != null && "3".equals(mMsg.chatType)) { // 公众号转发消息
				mIvPhotoView
				    .setImageUrl(
				        ChatUtil.getMpImagempId(mMsg.messageId.substring(1)),
				        mContext.getResources().getColor(R.color.white),
				        2.0f,
				        R.drawable.test_head_logo);
			} else if (mMsg.getAvatar() != null && mMsg.getAvatar().length() > 0) {
				mIvPhotoView.setImageUrl(mMsg.getAvatar(), mContext.getResources().getColor(
				    R.color.white), 2.0f, R.drawable.test_head_logo);
			} else {
				mIvPhotoView.setImageResource(R.drawable.test_head_logo);
			}
			mIvPhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click builds a bean from GROUPMEMBER_ID, or from messageId when that is
					// null. A null id does nothing.
					PhoneBookItemBean item = new PhoneBookItemBean();
					if (mMsg.getGROUPMEMBER_ID() != null) {
						item.setAccountId(mMsg.getGROUPMEMBER_ID());
					} else {
						item.setAccountId(mMsg.getMessageId());
					}
					if (item.getAccountId() == null) {
						return;
					}

					item.setFace_url(mMsg.getAvatar());
					item.setName(mMsg.getName());
					item.setGroupId("0");
					Integer accountNum = Integer.valueOf(item.getAccountId());
					// A negative id such as "-7" gives accountNum 7 and a new bean with accountId
					// "-7" and mpType 7, which opens FirstSettingActivity. Ids of 0 or more open
					// MemberInfoActivityVersion2.
					if (Integer.valueOf(item.getAccountId()) < 0) {
						accountNum = Math.abs(accountNum);
						PhoneBookItemBean phoneBookItemBean = new PhoneBookItemBean();
						phoneBookItemBean.setAccountId("-" + accountNum);
						phoneBookItemBean.setName(mMsg.getName());
						phoneBookItemBean.setFace_url(mMsg.getAvatar());
						phoneBookItemBean.setMpType(accountNum);
						Intent intento = new Intent();
						intento.setClass(mContext, FirstSettingActivity.class);
						intento.putExtra("dataj", phoneBookItemBean);
						mContext.startActivity(intento);
					} else {
						if (item != null) {
							Intent intento = new Intent();
							intento.putExtra("dataj", item);
							intento.setClass(mContext, MemberInfoActivityVersion2.class);
							mContext.startActivity(intento);
						}
					}

				}
			});
			break;
		case NOTICE:
			mLayoutRightContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Casts mContext, so the host must be a ChatBaseActivity.
	 */
	protected void refreshAdapter() {
		((ChatBaseActivity) mContext).refreshAdapter();
	}

	/**
	 * Resending is left to the host activity, which receives the shown bean itself.
	 */
	protected void reSend() {
		((ChatBaseActivity) mContext).reSendMessage(mMsg);

	}

	/**
	 * 转发到班级圈
	 */
	protected void transmitToClasszone() {
		// Works on a copy, so the changes made here do not reach the displayed bean.
		ChatMessageBean tempBean = mMsg.copy();
		if (tempBean.getContentType().equals(
		    ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) { // 家长圈消息转发到群  进行特殊操作
			// For this content type, the content is also copied into the transmit content field.
			tempBean.setTransmitContent(tempBean.getContent());
		}
		// The class name is compared exactly, so a subclass of FirstHisMsgActivity takes the
		// ChatBaseActivity branch.
		if (FirstHisMsgActivity.class.getName().equals(mContext.getClass().getName())) {
			((FirstHisMsgActivity) mContext).transmitToClasszone(tempBean);
		} else {
			((ChatBaseActivity) mContext).transmitToClasszone(tempBean);
		}
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * 长按内容-显示AlertDialog
	 */
	protected void alertDialogForLongClick(String[] array) {
		// The dialog reports back through dialoghandler. The host is chosen by exact class name,
		// as in transmitToClasszone.
		if (mContext.getClass().getName().equals(FirstHisMsgActivity.class.getName())) {
			new AlertDialogForItems(dialoghandler, array, "提示").showDialog((FirstHisMsgActivity) mContext);
		} else {
			new AlertDialogForItems(dialoghandler, array, "提示").showDialog((ChatBaseActivity) mContext);

		}

	}

	public void transVoiceMsg(ChatMessageBean tempBean) {

	}

	/**
	 * Sends the bean to whichever of the three host types mContext exactly matches, with
	 * ChatBaseActivity as the fallback.
	 */
	public void favor() {
		if (mContext.getClass().getName().equals(FirstHisMsgActivity.class.getName())) {
			((FirstHisMsgActivity) mContext).favor(mMsg);
		} else if (mContext.getClass().getName().equals(FirstParentHomeActivity.class.getName())) {
			((FirstParentHomeActivity) mContext).favor(mMsg);
		} else {
			((ChatBaseActivity) mContext).favor(mMsg);
		}
	}

	/**
	 * 将emoji 等表情过滤掉
	 * 
	 * @param msg
	 * @return
	 */
	public String filterFace(String msg) {
		// 过滤emoji 表情
		Pattern emoji = Pattern
		    .compile(
		        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
		        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		// First removes characters in the surrogate-pair and U+2600–U+27FF ranges of the pattern
		// above, then trims.
		String ret = emoji.matcher(msg).replaceAll("");
		ret = ret.trim();
		// 过滤系统表情
		Pattern sysEmo = Pattern.compile("\\[zem\\d+\\]");
		// Then removes tokens like "[zem12]" and trims again. For example, "  hi [zem5] " becomes
		// "hi [zem5]", then "hi ", then "hi".
		ret = sysEmo.matcher(ret).replaceAll("");
		ret = ret.trim();

		return ret;
	}

}
