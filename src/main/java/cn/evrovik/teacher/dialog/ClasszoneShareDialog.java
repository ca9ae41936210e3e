/*
 * A full-width list dialog for sharing, built on the alertdialog_main layout and an
 * AlertDialogForItemsListAdapter. Its views are found in onCreate, so setData and
 * setOnItemClickListener only work after the dialog is created or shown. The three-argument
 * setData installs its own item handler, which starts a forwarding activity carrying the message
 * for two fixed labels and dismisses the dialog on any tap. The two-argument form leaves item
 * handling to setOnItemClickListener.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.dialog.AlertDialogForItemsListAdapter;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;

public class ClasszoneShareDialog extends Dialog {
	private Context mContext;
	private TextView title;
	private ListView lv;
AlertDialogForItemsListAdapter adapter;
	private AdapterView.OnItemClickListener mOnItemClick;

	public ClasszoneShareDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public ClasszoneShareDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog_main);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		initViews();
	}
	
	private void initViews() {
		title = (TextView)findViewById(R.id.title);
		lv = (ListView)findViewById(R.id.alertlistview);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		mOnItemClick = l;
		lv.setOnItemClickListener(mOnItemClick);
	}
	/**
	 * Its item handler replaces any handler set through setOnItemClickListener, and a later call
	 * to that method replaces it in turn.
	 */
	public void setData(String[] list,String title, final ChatMessageBean mMsg){
		this.title.setText(title);
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter
				(list,mContext);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				// Branches on the row's text, so the labels in list must match these strings
				// exactly. Any other row only dismisses the dialog.
				String text = (String) listView.getItemAtPosition(position);
				if ("转发到聊天".equals(text)) {
					Intent intento= new Intent();
					intento.setClass(mContext, TransmitOrginalChatListActivity.class);
					// The message travels as the "dataj" extra to the started activity.
					intento.putExtra("dataj",mMsg);
					mContext.startActivity(intento);
				}else if("转发到公告".equals(text)){
					Intent intento= new Intent();
					intento.setClass(mContext, SendNoticeActivity.class);
					intento.putExtra("dataj",mMsg);
					mContext.startActivity(intento);
				}
				dismiss();
			}
		});
	}
	/**
	 * Sets the rows and title without a click handler, so pair it with setOnItemClickListener,
	 * whose listener must dismiss the dialog itself if needed.
	 */
	public void setData(String[] list,String title){
		this.title.setText(title);
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter
				(list,mContext);
		lv.setAdapter(adapter);
	}
	
}
