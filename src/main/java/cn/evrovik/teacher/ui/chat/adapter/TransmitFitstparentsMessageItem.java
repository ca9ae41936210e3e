/*
 * Shows a forwarded article card in a chat: the message content is JSON parsed into a
 * PushXmlHandler.ItemStruct that supplies the title, description, picture and source type.
 * onInitViews builds the card and onFillMessage stores the parsed item in local. A tap passes
 * local and the whole message to FirstParentsNewsInfoActivity, so it needs onFillMessage to have
 * run first. A long press shows a menu chosen by send state and the user's admin status.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

/**
 * 第一父母家校制度和新闻，转发
 * 
 * 
 */
public class TransmitFitstparentsMessageItem extends MessageItem implements View.OnLongClickListener, View.OnClickListener {

	private TextView title;
	private TextView description;
	private LoadImageView message_iv_msgimage;
	private LinearLayout innerLiner;

	private AnimationDrawable mAnimation;
	private Bitmap mBitmap;
	private int mProgress;
	private ChatMessageBean message;

	private PushXmlHandler.ItemStruct local;
	private Context context;
	public TransmitFitstparentsMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
		message = msg;
		this.context = context;
	}

	

	@Override
	protected void onInitViews() {
		View mChildView = mInflater.inflate(R.layout.message_transmit_firstparent, null);
		mLayoutMessageContainer.addView(mChildView);
		title = (TextView) mChildView.findViewById(R.id.title);
		message_iv_msgimage = (LoadImageView) mChildView.findViewById(R.id.message_iv_msgimage);
		description = (TextView) mChildView.findViewById(R.id.description);
		innerLiner = (LinearLayout) mChildView.findViewById(R.id.innerLiner);
		// Only sent messages get the send-side bubble; received ones keep the layout's own
		// background.
		if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
			innerLiner.setBackgroundResource(R.drawable.transmit_firstparent_chat_send_bg);
		}
		// Padding comes after the background because setting a background resource can replace a
		// view's padding with the drawable's own; the values are raw pixels, not dp.
		innerLiner.setPadding(12, 16, 12, 16);
		mChildView.setOnClickListener(this);
		mChildView.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage() {
		local = new Gson().fromJson(message.getContent(), PushXmlHandler.ItemStruct.class);
		title.setText(local.Title);
		description.setText(local.Description);
		message_iv_msgimage.setImageUrl(local.PicUrl);
		
		// Source types "1" and "2" each get a fixed forwarded-from label; any other value leaves
		// transmitfrom untouched.
		if ("1".equals(local.getSourceType())) {
			transmitfrom.setVisibility(View.VISIBLE);
			transmitfrom.setText("第一父母");
		} else  if ("2".equals(local.getSourceType())){
			transmitfrom.setVisibility(View.VISIBLE);
			transmitfrom.setText("家教资源库");
		}
	}

	public void destroyImg() {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, FirstParentsNewsInfoActivity.class);
		intent.putExtra("dataj", local);
		intent.putExtra("transmitdata", mMsg);
		context.startActivity(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		String[] failed_items = { "重发" };
		String[] sent_items = {"转发到聊天","收藏"};
		
		String[] failed_items_admin = { "重发" };
		String[] sent_items_admin = {"转发到聊天","转发到公告","收藏","转发到班级圈"};
		UserBean user = UserMethod.getLoginUser();
		// With no logged-in user the type stays 2, which is not an admin type, so the plain menus
		// are used.
		int UserType =2;
		if (user != null) {
			UserType = user.UserType;
		}
		// Types 0 and 9 count as admin and get the longer sent menu with extra forwarding targets;
		// the failed menu is the same for both.
		boolean isAdmin = (UserType == 0 || UserType == 9);
		if (mMsg.getSendState().equals("1")) {
			if (isAdmin) {
				alertDialogForLongClick(sent_items_admin); // 当成功发送,而提示框
			}else {
				alertDialogForLongClick(sent_items); // 当成功发送,而提示框
			}
			
		} else if (mMsg.getSendState().equals("0")) {
			if (isAdmin) {
				alertDialogForLongClick(failed_items_admin);
			}else {
				alertDialogForLongClick(failed_items);
			}
		}
		// Returns true for every send state, including ones that open no menu, so the long press
		// is consumed and no click follows it.
		return true;
	}

}
