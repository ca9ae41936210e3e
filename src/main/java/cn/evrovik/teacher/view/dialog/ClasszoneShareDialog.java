/*
 * Full-width, titled list dialog whose three-argument setData turns taps on two forwarding labels
 * into Activity launches. That setData sets the title, fills the list from a string array and
 * compares each tapped item with two fixed labels. A match starts the chat list or notice screen
 * with the message under "dataj", and any tap dismisses the dialog. The two-argument setData only
 * sets the title and items, leaving taps to setOnItemClickListener. Every setter uses views found
 * in onCreate, so each must be called after the dialog is shown.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;

public class ClasszoneShareDialog extends Dialog {

	private Context mContext;
	private TextView titleTv;
	private ListView lv;
	private AdapterView.OnItemClickListener mOnItemClick;
	AlertDialogForItemsListAdapter adapter;

	public ClasszoneShareDialog(Context context) {
		super(context);
		mContext = context;
	}

	public ClasszoneShareDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog_main);
		Window win = getWindow();
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.title);
		lv = (ListView) findViewById(R.id.alertlistview);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClick = onItemClickListener;
		lv.setOnItemClickListener(mOnItemClick);
	}

	public void setData(String[] arrays, final String title,
			final ChatMessageBean mMsg) {
		titleTv.setText(title);
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter(
				arrays, mContext);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ListView listView = (ListView) adapterView;
				String data = (String) listView.getItemAtPosition(position);
				// Matching uses the exact displayed text, so entries that differ from these two
				// labels only close the dialog.
				if ("转发到聊天".equals(data)) {
					//转发到聊天
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, TransmitOrginalChatListActivity.class);
					// The bean travels as an Intent extra under "dataj", so the receiving screen
					// must read that same key.
					mIntent.putExtra("dataj", mMsg);
					mContext.startActivity(mIntent);
				} else if ("转发到公告".equals(data)) {
					//转发到公告
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, SendNoticeActivity.class);
					mIntent.putExtra("dataj", mMsg);
					mContext.startActivity(mIntent);
				}
				// Runs on every tap, whether or not an Activity was started.
				dismiss();
			}
		});
	}

	/**
	 * Replaces the adapter but keeps any item listener already set, so setOnItemClickListener may
	 * be called before or after this.
	 */
	public void setData(String[] arrays, final String title) {
		titleTv.setText(title);
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter(
				arrays, mContext);
		lv.setAdapter(adapter);
	}
}
