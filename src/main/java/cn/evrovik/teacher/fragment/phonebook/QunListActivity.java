/*
 * Shows the group chats stored in MessageMainpageTable and lets the user open one or start a new
 * one. On every resume, Loadqun reads the rows whose MESSAGE_TYPE is 3 on a background thread and
 * turns each into a PhoneBookItemBean. It posts the result to uiHandle, which swaps it into
 * qunlistdata, the list the adapter also holds. Tapping a row sets MESSAGE_SHOW to 1 for it and
 * opens GroupChatActivity. The right button opens PhoneBookViewerActivity for a result.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.MessageMainpageTable;

import java.util.ArrayList;
import java.util.List;

public class QunListActivity extends BaseActivity {

	RelativeLayout ly_back;
	ImageButton btn_back;
	ImageButton btn_logo;
	TextView tv_title;
	ListView lv_qun;
	TextView btn_right;

	QunListAdp adp;

	/**
	 * Message codes for uiHandle; the loader thread reaches the UI only through these messages.
	 */
	public final int uId_ShowLoadDialog = 1;
	public final int uId_DissmissLoadDialog = 2;
	public final int uId_ShowToast = 3;
	public final int uId_setChange = 4;

	/**
	 * This is the same list instance that initDatas hands to QunListAdp, so it is only changed in
	 * place (clear, addAll) on the UI thread and never reassigned.
	 */
	List<PhoneBookItemBean> qunlistdata = new ArrayList<PhoneBookItemBean>();

	@Override
	public void setContentView() {
		 setContentView(R.layout.activity_qunlist);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_qun = (ListView) findViewById(R.id.lv_qunlist);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setText("发起群聊");
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(clkListener);
		lv_qun.setOnItemClickListener(icl);
		btn_right.setOnClickListener(clkListener);
	}

	@Override
	public void initDatas() {
		tv_title.setText("群聊");
		adp = new QunListAdp(this, qunlistdata);
		lv_qun.setAdapter(adp);
	}

	@Override
	public void setDatas() {

	}

	/**
	 * Messages to one Handler are handled in send order, so the UI sees: dialog shown, list
	 * replaced, dialog dismissed.
	 */
	public void Loadqun() {
		new Thread() {
			public void run() {

				Message msg = uiHandle.obtainMessage(uId_ShowLoadDialog);
				msg.obj = "加载中";
				uiHandle.sendMessage(msg);

				MessageMainpageTable tb = new MessageMainpageTable(
						QunListActivity.this);

				Cursor cur = tb.QueryBy(
						cn.evrovik.teacher.db.MessageMainpageTable.MESSAGE_TYPE, 3);
				List<PhoneBookItemBean> rows = new ArrayList<PhoneBookItemBean>();
				// A null cursor sends no uId_setChange message, so the list on screen stays as it
				// was; the dialog is still dismissed.
				if (cur != null) {
					if (cur.getCount() > 0) {

						// Built in a fresh list and swapped in on the UI thread so repeated resumes do not duplicate rows.

						cur.moveToFirst();
						do {

							PhoneBookItemBean item = new PhoneBookItemBean();
							item.setAccountId(cur
									.getString(cur
											.getColumnIndex(cn.evrovik.teacher.db.MessageMainpageTable.MESSAGE_ID)));

							// Connector id "-1" marks the row as a group; the item click acts only
							// on items that carry this marker.
							item.setConnectorId("-1");
							item.setName(cur
									.getString(cur
											.getColumnIndex(cn.evrovik.teacher.db.MessageMainpageTable.MESSAGE_NAME)));

							rows.add(item);

						} while (cur.moveToNext());

						cur.close();
						// The whole list travels as msg.obj, so the worker never touches
						// qunlistdata itself.
						uiHandle.sendMessage(uiHandle.obtainMessage(uId_setChange, rows));
					} else {
						cur.close();
						// An empty result still sends uId_setChange with an empty list, which
						// clears rows left from an earlier load.
						uiHandle.sendMessage(uiHandle.obtainMessage(uId_setChange, rows));
					}

				}

				uiHandle.sendEmptyMessage(uId_DissmissLoadDialog);
				super.run();
			}
		}.start();

	}

	public Handler uiHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case uId_ShowLoadDialog:
				showLoadDialog(msg.obj.toString());
				break;
			case uId_DissmissLoadDialog:
				DismissLoadDialog();
				break;
			case uId_ShowToast:
				alertCommonText(msg.obj.toString());
				break;
			case uId_setChange:
				// adp must already exist when this message arrives, so initDatas has to run before
				// the first Loadqun.
				if (msg.obj != null) {
					qunlistdata.clear();
					qunlistdata.addAll((List<PhoneBookItemBean>) msg.obj);
				}
				// Called even when msg.obj is null, so the list just redraws with the data it has.
				adp.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	public void onRight() {
		Intent intent2 = new Intent(QunListActivity.this,
				PhoneBookViewerActivity.class);
		// status 0：发起群聊
		intent2.putExtra("status", 0);
		startActivityForResult(intent2, 0);
	}

	/**
	 * The back area, back button and logo all close this screen.
	 */
	public View.OnClickListener clkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
			case R.id.back_area:
			case R.id.btn_logo:
				QunListActivity.this.finish();
				break;
			case R.id.btn_right:
				onRight();
				break;

			default:
				break;
			}
		}
	};

	public AdapterView.OnItemClickListener icl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {

			// Positions index straight into qunlistdata, because the adapter returns position as
			// the item id.
			PhoneBookItemBean item = (PhoneBookItemBean) adp.getItem(position);
			if (item.getConnectorId().equals("-1")) {
				MessageMainpageTable tb = new MessageMainpageTable(
						QunListActivity.this);

				// Sets MESSAGE_SHOW to 1 on the row whose MESSAGE_ID equals this group's account
				// id, before the chat opens.
				tb.updateBy(
						cn.evrovik.teacher.db.MessageMainpageTable.MESSAGE_SHOW, 1,
						MessageMainpageTable.MESSAGE_ID, item.getAccountId());

				Intent intento = new Intent();
				intento.setClass(QunListActivity.this, GroupChatActivity.class);
				intento.putExtra("dataj", item);
				intento.putExtra("quntype", "3");

				startActivity(intento);
			}
		}
	};

	@Override
	protected void onResume() {
		// Reloads on every resume, so the list is refreshed after returning from a chat or from
		// the contact picker.
		Loadqun();
		super.onResume();
	}
}
