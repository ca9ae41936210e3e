/*
 * Lets the user pick an existing class group, self-built group or teacher chat as the target for
 * forwarding a chat message. The message arrives in the "dataj" extra and is held in mMsg.
 * bindController loads conversations of types 2, 3 and 4 from the local message table, newest
 * first, and shows them through TransmitOrginalChatListAdapter. A confirmed tap opens ChatActivity
 * or GroupChatActivity with the message and target attached, then closes this screen. setListener
 * and initDatas use views that bindController assigns, so they depend on it running first.
 */
package cn.evrovik.teacher.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookViewerActivity;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TransmitOrginalChatListActivity extends BaseActivity {

	private RelativeLayout rl_addnewchat;
	private TextView tv_title;
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private RelativeLayout back_area;
	private XListView messageList;
	private List<MessageMainBean> list; // 消息集合
	private TransmitOrginalChatListAdapter adapter;
	private MessageMainBean item;
	private ChatMessageBean mMsg;

	/**
	 * The click position is read as one past the list index, so position 1 reads list.get(0);
	 * every lookup in this listener uses the same offset.
	 */
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The dialog only names the chosen conversation; nothing is forwarded unless the
			// positive button is pressed.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					TransmitOrginalChatListActivity.this)
					.setTitle("转发到：");
			alertDialog.setMessage(list.get(position - 1).getMessage_name());
			alertDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// One intent carries the forward flag, the message from initDatas and
							// the target built below, whichever chat screen it ends up opening.
							Intent i = new Intent();
							i.putExtra("transmitFlag", true);
							i.putExtra("transmitdata", mMsg);
							// The target is built from the conversation row: its message_id
							// becomes the account id. This local item hides the item field.
							PhoneBookItemBean item = new PhoneBookItemBean();
							item.setAccountId(list.get(position - 1).getMessage_id());
							item.setName(list.get(position - 1).getMessage_name());
							// Only teacher chats carry a teacher flag; a null or empty user_type
							// defaults to 2, a non-numeric one throws NumberFormatException here.
							if (list.get(position - 1).getMessage_type()
									.equals("4")) { // 4为教师
								
									item.setTeacheFlag(TextUtils.isEmpty(list.get(position - 1).getUser_type()) ? 2 : Integer
											.parseInt(list.get(position - 1).getUser_type()));
							}
							i.putExtra("dataj", item);
							// Type "4" opens ChatActivity, while types "2" and "3" open
							// GroupChatActivity with the type passed as "quntype". For any other
							// type nothing is started, but the screen still finishes.
							if (list.get(position - 1).getMessage_type()
									.equals("4")) { // 4为教师
								i.setClass(TransmitOrginalChatListActivity.this,
										ChatActivity.class);
								startActivity(i);
							} else if (list.get(position - 1).getMessage_type()
									.equals("2")
									|| list.get(position - 1).getMessage_type()
											.equals("3")) { // 2 班级群 3
															// 自建群
								i.setClass(TransmitOrginalChatListActivity.this,
										GroupChatActivity.class);
								i.putExtra("quntype", list.get(position - 1)
										.getMessage_type());
								startActivity(i);
							}
							finish();
						}
					});
			alertDialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.create().show();
		}
	};

	/**
	 * One listener serves the three back controls and the new-chat row, which are told apart by
	 * identity.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.equals(btn_back) || v.equals(btn_logo) || v.equals(back_area)) {
				finish();
			} else if (v.equals(rl_addnewchat)) {
				// For a new chat, the message is handed to the phone book viewer with status 4,
				// and this picker finishes right after launching it.
				Intent intent2 = new Intent(TransmitOrginalChatListActivity.this, PhoneBookViewerActivity.class);
				intent2.putExtra("transmitdata", mMsg);
				intent2.putExtra("status", 4);
				startActivityForResult(intent2, 0);
				finish();
			}

		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.transmit_orginalchatlist);
	}

	@Override
	public void bindController() {
		// The rows are queried before the adapter is made, and the adapter keeps this same list
		// object, so it starts filled.
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		messageList = (XListView) findViewById(R.id.messageList);

		list = new ArrayList<MessageMainBean>();
		queryMessageList();

		adapter = new TransmitOrginalChatListAdapter(list, this);
		messageList.setAdapter(adapter);
		messageList.setOnItemClickListener(oicl);

		// The XListView is turned into a plain static list, with no footer, no header and no pull
		// or refresh.
		messageList.removeFootView();
		messageList.removeHeaderView();
		messageList.setPullRefreshEnable(false);
		messageList.setRefreshAble(false);

		// rl_addnewchat must be found here, because setListener attaches the click listener to it.
		rl_addnewchat = (RelativeLayout) findViewById(R.id.rl_addnewchat);
	}
	

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		rl_addnewchat.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		// The forwarded message is read once here and passed on unchanged to whichever screen is
		// opened next; if the extra is absent it stays null.
		mMsg = (ChatMessageBean) getIntent()
				.getSerializableExtra("dataj");
		tv_title.setText("选择");
	}

	@Override
	public void setDatas() {

	}

	/**
	 * Fills list in place with clear and add, rather than replacing it, so the adapter holding the
	 * same reference sees the new rows. The cursor and the table are closed once the rows are
	 * copied.
	 */
	private void queryMessageList() {
		MessageMainpageTable db = new MessageMainpageTable(this);
		if (list == null) {
			list = new ArrayList<MessageMainBean>();
		}
		list.clear();

		String sqlTop = "select * from MESSAGE_MAIN_PAGE where "
				+ " MESSAGE_TYPE = 2 "
				+ " or MESSAGE_TYPE = 3 " + " or MESSAGE_TYPE = 4"
				+ " order by MESSAGE_TIME desc";

		Cursor cursor = db.QueryBySQL(sqlTop);
		cursorToList(cursor);

		if (cursor != null)
			cursor.close();
		db.closeDb();
	}

	/**
	 * Appends one MessageMainBean per cursor row in query order; a null cursor leaves the list
	 * empty. The item field is reassigned for each row.
	 */
	private void cursorToList(Cursor cursor) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				item = new MessageMainBean();
				item.setId(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getID())));
				item.setMeassge_readable(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_READABLE())));
				item.setMessage_content(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_CONTENT())));
				item.setMessage_id(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_ID())));
				item.setMessage_image(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_IMAGE())));
				item.setMessage_name(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_NAME())));
				item.setMessage_time(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_TIME())));
				item.setMessage_top(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP())));
				item.setMessage_type(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_TYPE())));
				item.setMessage_top_time(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP_TIME())));
				item.setUser_type(cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.user_type)));
				list.add(item);
			}
		}

	}

}
