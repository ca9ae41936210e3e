/*
 * Renders a forwarded article card (title, description, picture) in a chat bubble, built from a
 * JSON payload stored as the message content. onInitViews creates the card views, onFillMessage
 * parses the JSON into an ItemStruct kept in local, and a tap passes that struct plus the message
 * to FirstParentsNewsInfoActivity, so a tap relies on onFillMessage having run first. A long press
 * offers forward and favourite actions chosen by send state and user type, with no copy option.
 */
package cn.evrovik.teacher.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

public class TransmitFitstparentsMessageItem extends MessageItem implements
		View.OnLongClickListener, View.OnClickListener {
	private TextView title;
	private TextView description;
	private int mProgress;

	private AnimationDrawable mAnimation;

	private Bitmap mBitmap;

	private LoadImageView message_iv_msgimage;
	private ChatMessageBean message;
	private PushXmlHandler.ItemStruct local;
	private LinearLayout innerLiner;
	private Context context;

	public TransmitFitstparentsMessageItem(ChatMessageBean message,
			Context context) {
		super(message, context);
		this.message = message;
		this.context = context;
	}

	@Override
	protected void onInitViews() {

		View view = mInflater.inflate(R.layout.message_transmit_firstparent,
				null);
		mLayoutMessageContainer.addView(view);
		title = (TextView) view.findViewById(R.id.title);
		message_iv_msgimage = (LoadImageView) view
				.findViewById(R.id.message_iv_msgimage);
		description = (TextView) view.findViewById(R.id.description);
		innerLiner = (LinearLayout) view.findViewById(R.id.innerLiner);
		// Only outgoing messages get the send-side bubble background; others keep whatever the
		// layout declares.
		if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
			innerLiner
					.setBackgroundResource(R.drawable.transmit_firstparent_chat_send_bg);
		}
		// Padding is set after the background because setting a background resource can replace
		// the view's padding with the drawable's own; the values are pixels.
		innerLiner.setPadding(12, 16, 12, 16);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);

	}

	@Override
	protected void onFillMessage() {
		// 消息内容是 JSON 格式的 ItemStruct
		Gson gson = new Gson();
		// Content that is not valid JSON for ItemStruct makes Gson throw here, before any field is
		// shown.
		local = gson.fromJson(message.getContent(), PushXmlHandler.ItemStruct.class);
		title.setText(local.Title);

		description.setText(local.Description);
		message_iv_msgimage.setImageUrl(local.PicUrl);

		// Source types "1" and "2" each show an origin label; any other value leaves transmitfrom
		// as it was.
		if ("1".equals(local.getSourceType())) {
			transmitfrom.setVisibility(View.VISIBLE);
			transmitfrom.setText("第一父母");
		} else if ("2".equals(local.getSourceType())) {
			transmitfrom.setVisibility(View.VISIBLE);
			transmitfrom.setText("家教资源库");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, FirstParentsNewsInfoActivity.class);
		intent.putExtra("dataj", local);
		intent.putExtra("transmitdata", mMsg);
		context.startActivity(intent);
		
	}

	public void destroyImg() {

	}

	@Override
	public boolean onLongClick(View v) {
		String[] arrayString = new String[] { "重发" };
		String[] arrayString_array = new String[] { "转发到聊天", "收藏" };
		String[] arrayString_teacher = new String[] { "重发" };
		// On a sent card, teachers also get forward-to-notice and forward-to-class-circle; a
		// failed send offers only resend to everyone.
		String[] arrayir = new String[] { "转发到聊天", "转发到公告", "收藏", "转发到班级圈" };
		String sendState = mMsg.getSendState();
		UserBean mLoginUser = UserMethod.getLoginUser();
		int userType = 0;
		boolean isTeacher = false;
		if (mLoginUser != null) {
			userType = mLoginUser.UserType;
		} else {
			userType = 2;
		}
		if (userType == 0 || userType == 9) {// 是园长或老师
			isTeacher = true;
		} else {
			isTeacher = false;
		}
		if (sendState.equals("1")) {// 发送成功
			if (isTeacher) {
				alertDialogForLongClick(arrayir);
			} else {
				alertDialogForLongClick(arrayString_array);
			}
		} else if (sendState.equals("0")) {// 发送失败
			if (isTeacher) {
				alertDialogForLongClick(arrayString_teacher);
			} else {
				alertDialogForLongClick(arrayString);
			}
		}
		return true;
	}
}
