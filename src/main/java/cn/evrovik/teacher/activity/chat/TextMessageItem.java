/*
 * Shows a chat message's text in an emoticon-aware text view inside the shared message container,
 * and on long press opens an option dialog whose entries depend on the message's send state and
 * the logged-in user's type. The text is set once while the views are built, so onFillMessage has
 * nothing left to do.
 */
package cn.evrovik.teacher.activity.chat;

import android.content.Context;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.view.EmoticonsTextView;

/**
 * 文字消息选项
 */
public class TextMessageItem extends MessageItem implements
		View.OnLongClickListener {

	private EmoticonsTextView mEtvContent;

	public TextMessageItem(ChatMessageBean message, Context context) {
		super(message, context);

	}

	@Override
	protected void onInitViews() {

		View view = mInflater.inflate(R.layout.message_text, null);
		mLayoutMessageContainer.addView(view);

		mEtvContent = (EmoticonsTextView) view
				.findViewById(R.id.message_etv_msgtext);
		mEtvContent.setText(mMsg.getContent());
		// Both the text view and the surrounding container share this listener, so a long press on
		// either opens the same menu.
		mEtvContent.setOnLongClickListener(this);
		mLayoutMessageContainer.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage()  {}
	@Override
	public boolean onLongClick(View v) {
		boolean isTeacher = false;
		UserBean mLoginUser = UserMethod.getLoginUser();
		int userType = 0;
		if (mLoginUser!=null) {
			 userType = mLoginUser.UserType;
		}else {
			 // With no logged-in user the type falls back to 2, which fails the check below and so
			 // gives the non-teacher menu.
			 userType = 2;
		}
		if (userType == 0||userType == 9) {// 是园长或老师
			isTeacher = true;
		} else {
			isTeacher = false;
		}
		String[] arrayString = new String[] { "复制", "重发" };
		String[] arrayString_array = new String[] { "复制", "转发到聊天", "收藏" };
		String[] arrayString_teacher = new String[] { "复制", "重发" };
		String[] arrayir = new String[] { "复制", "转发到聊天", "转发到公告", "收藏",
				"转发到班级圈" };
		String sendState = mMsg.getSendState();
		// States other than "1" and "0" open no dialog, yet the press is still consumed by
		// returning true.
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
