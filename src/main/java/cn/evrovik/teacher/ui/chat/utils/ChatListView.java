/*
 * A ChatRefreshListView in which every constructor ends in init, which turns off stacking items
 * from the bottom and fast scrolling.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.content.Context;
import android.util.AttributeSet;

public class ChatListView extends ChatRefreshListView {
	public ChatListView(Context context) {
		super(context);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setStackFromBottom(false);
		setFastScrollEnabled(false);
	}
}
