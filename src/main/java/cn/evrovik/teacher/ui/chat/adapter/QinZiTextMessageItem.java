/*
 * Fills a chat row with a public account's text message. onInitViews inflates the shared text
 * layout into the message container, and onFillMessage shows the raw content.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;

/**
 * Text message of a public account (parent-child news account); long-press copies or forwards it.
 */
public class QinZiTextMessageItem extends MessageItem implements View.OnLongClickListener {
	private EmoticonsTextView mEtvContent;

	public QinZiTextMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View layout = mInflater.inflate(R.layout.message_text, null);
		mLayoutMessageContainer.addView(layout);
		mEtvContent = (EmoticonsTextView) layout.findViewById(R.id.message_etv_msgtext);
		// Text and container both take the long-press, so pressing anywhere in the bubble opens
		// the menu.
		mEtvContent.setOnLongClickListener(this);
		mLayoutMessageContainer.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage() {
		mEtvContent.setText(mMsg.getContent());
	}

	@Override
	public boolean onLongClick(View v) {
		// Three actions are offered here, against copy only for notice text.
		alertDialogForLongClick(new String[]{"复制", "转发到聊天", "收藏"});
		return true;
	}
}
