/*
 * Shows a chat text message with emoticons and offers a long-press menu on it. onInitViews
 * inflates the text layout into the parent's message container and sets the content there. The
 * long press on either the text or the container opens a dialog whose options depend on the
 * message's send state and on whether the logged-in user counts as a teacher.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;

public class TextMessageItem extends MessageItem implements View.OnLongClickListener {
	private EmoticonsTextView mEtvContent;
	public TextMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View layout = mInflater.inflate(R.layout.message_text, null);
		mLayoutMessageContainer.addView(layout);
		mEtvContent = (EmoticonsTextView) layout.findViewById(R.id.message_etv_msgtext);
        mEtvContent.setText(mMsg.getContent());
        mEtvContent.setOnLongClickListener(this);
        mLayoutMessageContainer.setOnLongClickListener(this);
	}

	/**
	 * Left empty because the content is already set when the views are created.
	 */
	@Override
	protected void onFillMessage() {

	}

	@Override
	public boolean onLongClick(View v) {
		
		
		// With no logged-in user, type 2 is assumed, which gives the non-teacher menus; only types
		// 0 and 9 count as teacher.
		UserBean ub = UserMethod.getLoginUser();
		int userType = 0;
		if(ub != null) {
			userType = ub.UserType;
		} else {
			userType = 2;
		}
		
		boolean isTeacher = false;
		if(userType == 0 || userType == 9) {
			isTeacher = true;
		}
		
		final String[] ITEMS = {"复制", "重发"};
		final String[] ITEMS2 = {"复制", "转发到聊天","收藏"};
		final String[] ITEMS_teacher = {"复制", "重发"};
		final String[] ITEMS2_teacher = {"复制", "转发到聊天","转发到公告","收藏","转发到班级圈"};
		// State "1" gets the forwarding menus and state "0" gets copy and resend; any other state
		// opens no dialog.
		if(mMsg.getSendState().equals("1")){
			if (isTeacher){
				alertDialogForLongClick(ITEMS2_teacher);	
			}else {
				alertDialogForLongClick(ITEMS2);
			}
		}else if(mMsg.getSendState().equals("0")){
			if(isTeacher){
				alertDialogForLongClick(ITEMS_teacher);
			}else {
				alertDialogForLongClick(ITEMS);
			}
		}
		
		// Returning true consumes the long press in every case, even when no dialog was shown.
		return true;
	}

}
