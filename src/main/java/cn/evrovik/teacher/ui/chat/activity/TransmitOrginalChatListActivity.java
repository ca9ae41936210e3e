/*
 * Forwards a chat message, received as the dataj extra, to a conversation the user picks. Existing
 * group and single chats (types 2, 3 and 4) are read from the local MESSAGE_MAIN_PAGE table into
 * list, newest first. Tapping one asks for confirmation, then opens the chat screen with
 * transmitFlag and transmitdata. The add-new row opens a contact picker: one chosen person starts
 * a single chat at once, while several trigger a create-group request whose success opens the new
 * group. Every path that opens a chat then finishes this screen.
 */
package cn.evrovik.teacher.ui.chat.activity;

import cn.evrovik.teacher.activity.chat.GroupChatActivity;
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

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.adapter.TransmitOrginalChatListAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunResult;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TransmitOrginalChatListActivity extends BaseActivity{
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private RelativeLayout back_area;
	private TextView tv_title;
	private XListView messageList;
	private TransmitOrginalChatListAdapter adapter;
	private List<MessageMainBean> list;
	/**
	 * Scratch reference used by cursorToList; each row still gets its own new bean.
	 */
	private MessageMainBean item;
	/**
	 * Request code for the contact picker, matched in onActivityResult.
	 */
	private final int INTENT_CHOOSE_CONTACTS = 0;
	private RelativeLayout rl_addnewchat;
	/**
	 * Message being forwarded; it is put as transmitdata into whichever chat gets opened.
	 */
	private ChatMessageBean mMsg;
	/**
	 * Call id of the create-group request, matched in onSuccessResult.
	 */
	private final int RESULT_CREEAT_GROUP_CHAT = 10;

	@Override
	public void setContentView() {
		setContentView(R.layout.transmit_orginalchatlist);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		messageList = (XListView) findViewById(R.id.messageList);
		// list is created and filled before the adapter is built, so the first draw already shows
		// the stored conversations.
		list = new ArrayList<MessageMainBean>();
		queryMessageList();
		adapter = new TransmitOrginalChatListAdapter(list, this);
		messageList.setAdapter(adapter);
		messageList.setOnItemClickListener(oicl);
		// Footer, header, pull refresh and refresh are all switched off, leaving a plain list.
		messageList.removeFootView();
		messageList.removeHeaderView();
		messageList.setPullRefreshEnable(false);
		messageList.setRefreshAble(false);
		
		rl_addnewchat = (RelativeLayout) findViewById(R.id.rl_addnewchat);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		rl_addnewchat.setOnClickListener(oncl);
	}

	private android.view.View.OnClickListener oncl = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(btn_back)||v.equals(btn_logo)||v.equals(back_area)) {
				finish();
			}else if (v.equals(rl_addnewchat)) {
				Intent intent = new Intent(activity, ContactsChooseUserActivity.class);
				startActivityForResult(intent, INTENT_CHOOSE_CONTACTS);
			}
		}
	};
	
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> adapter, View v, final int position, long arg3) {
			
			AlertDialog.Builder b = new AlertDialog.Builder(TransmitOrginalChatListActivity.this).setTitle("转发到：");

			// Rows are read at position-1, so the view position is treated as one ahead of the
			// list index; the dialog message names the chosen conversation.
			b.setMessage(list.get(position-1).getMessage_name());
			
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.putExtra("transmitFlag", true);
					intent.putExtra("transmitdata", mMsg);
					
					PhoneBookItemBean personBean = new PhoneBookItemBean();
					personBean.setAccountId(list.get(position-1).getMessage_id());
					personBean.setName(list.get(position-1).getMessage_name());
					// Type "4" is a single chat; its user_type is parsed as an integer, and an
					// empty one defaults to 2.
					if (list.get(position-1).getMessage_type().equals("4")){
						personBean.setTeacheFlag(TextUtils.isEmpty(list.get(position-1).getUser_type()) ? 2 : Integer.parseInt(list.get(position-1).getUser_type()));
					}
					// For group rows only the id and name are set on personBean.
					intent.putExtra("dataj", personBean);
					// Type 4 opens a single chat, and type 2 or 3 opens a group chat with quntype
					// passed on; any other type opens nothing, but the screen still finishes.
					if (list.get(position-1).getMessage_type().equals("4")){
						intent.setClass(TransmitOrginalChatListActivity.this, ChatActivity.class);
						startActivity(intent);
					}else if (list.get(position-1).getMessage_type().equals("2") || list.get(position-1).getMessage_type().equals("3")){
						intent.setClass(TransmitOrginalChatListActivity.this, GroupChatActivity.class);
						intent.putExtra("quntype", list.get(position-1).getMessage_type());
						startActivity(intent);
					}
					finish();
				}
			});

			// Cancel only dismisses the dialog.
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});

			AlertDialog dialogs = b.create();

			dialogs.show();
		}
	};

	@Override
	public void initDatas() {
		mMsg = (ChatMessageBean)getIntent().getSerializableExtra("dataj");
		tv_title.setText("选择");
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick from the contact picker is handled; a null or empty data list does
		// nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == INTENT_CHOOSE_CONTACTS) {
				@SuppressWarnings("unchecked")
				ArrayList<SelectPerson> results = (ArrayList<SelectPerson>) data
						.getSerializableExtra("data");
				if (results != null && results.size() > 0) {
					// One person opens a direct chat with no network call; two or more need the
					// server to create a group first.
					if (results.size() == 1) {
						createSingChat(results.get(0));
					} else {
						createGroupChat(results);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 创建群聊
	 * @param results
	 */
	private void createGroupChat(ArrayList<SelectPerson> results) {
		// Builds three parallel comma-separated strings in the same order, e.g. picks (A, 11, 1)
		// and (B, 22, 2) give "A,B", "11,22" and "1,2". The caller passes two or more people, so
		// each string ends in a comma that the steps below cut off.
		String usernames = "";
		String accountids = "";
		String teacherFlags = "";
		for (SelectPerson sp : results) {
			usernames += sp.getName() + ",";
			accountids += sp.getAccountId() + ",";
			teacherFlags += sp.getTeacherFlag() + ",";
		}

		if (!TextUtils.isEmpty(usernames)) {
			usernames = usernames.substring(0, usernames.length() - 1);
		}

		if (!TextUtils.isEmpty(accountids)) {
			accountids = accountids.substring(0, accountids.length() - 1);
		}
		
		if (!TextUtils.isEmpty(teacherFlags)) {
			teacherFlags = teacherFlags.substring(0, teacherFlags.length() - 1);
		}
		createGroupChatRequest(usernames,accountids,teacherFlags);
	}

	/**
	 * 建立单聊
	 * @param person
	 */
	private void createSingChat(SelectPerson person) {
		// Records this person through ChatUtil as a type 4 entry, stamped with the current time in
		// milliseconds, before the chat is opened.
		ChatUtil.updateMessageMainForUserType(person.getAccountId(),
				"4", person.getName(), "", "1" ,String.valueOf(System.currentTimeMillis()),"0","",
				person.getFaceUrl(), "1", "", String.valueOf(person.getTeacherFlag()));
		
		Intent intent = new Intent();
		intent.setClass(activity, ChatActivity.class);

		PhoneBookItemBean personBean = new PhoneBookItemBean();
		personBean.setAccountId(person.getAccountId());
		personBean.setName(person.getName());
		personBean.setFace_url(person.getFaceUrl());
		// An empty teacher flag becomes 2; a non-numeric one makes Integer.parseInt throw.
		personBean.setTeacheFlag(TextUtils.isEmpty(person.getTeacherFlag()) ? 2 : Integer.parseInt(person.getTeacherFlag()));

		intent.putExtra("dataj", personBean);
		intent.putExtra("transmitFlag", true);
		intent.putExtra("transmitdata", mMsg);
		startActivity(intent);
		finish();
		
	}
	
	/**
	 * 创建群聊
	 * @param usernames
	 * @param accountids
	 * @param teacherFlags 
	 */
	private void createGroupChatRequest(String usernames, String accountids, String teacherFlags) {
		// The logged-in user's account id is sent along with the three member strings.
		String account_id = UserMethod.getLoginUser().account_id;
		YBT_CreateQunRequest request = new YBT_CreateQunRequest(
				RESULT_CREEAT_GROUP_CHAT, account_id, usernames, accountids, teacherFlags);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// Only the create-group response is handled; a resultCode other than 1 leaves the screen
		// open and shows no message.
		if (result.getCallid() == RESULT_CREEAT_GROUP_CHAT) {
			YBT_CreateQunResult res = (YBT_CreateQunResult) result;
			if (res.result.resultCode == 1) {
				YBT_CreateQunResult.Result_Data data = res.result.data;
				
				Intent intent = new Intent();
				// Broadcasts the QunChangeReciver action, then records the new group locally as
				// type 3 before opening it.
				intent.setAction("cn.evrovik.teacher.ui.main.fragment.MessageFragment.QunChangeReciver");
				sendBroadcast(intent);
				
				ChatUtil.updateQunMessageMain(data.qunId, "3",data.qunName,
						"", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
				
				Intent intent2 = new Intent();
				intent2.setClass(activity, GroupChatActivity.class);
				
				PhoneBookItemBean personBean = new PhoneBookItemBean();
				personBean.setAccountId(data.qunId);
				personBean.setName(data.qunName);
				
				intent2.putExtra("dataj", personBean);
				// New groups always open as type 3, matching the local entry written above.
				intent2.putExtra("quntype", "3");
				intent2.putExtra("transmitFlag", true);
				intent2.putExtra("transmitdata", mMsg);
				startActivity(intent2);
				finish();
				
			}
		}
		
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int requestCode, Object result) {
		super.onStartResult(requestCode, result);
	}

	@Override
	public void onStopResult(int requestCode, Object result) {
		super.onStopResult(requestCode, result);
	}
	
	/**
	 * 查询群聊和单聊的消息列表
	 */
	private void queryMessageList(){
		// Clears and refills list from the local table on each call; the cursor and the database
		// are closed afterwards, and a null cursor leaves list empty.
		MessageMainpageTable table = new MessageMainpageTable(this);
		if (list==null) {
			list = new ArrayList<MessageMainBean>();
		}
		list.clear();
		// Loads only group types 2 and 3 and single type 4, newest MESSAGE_TIME first.
		String sql = "select * from MESSAGE_MAIN_PAGE where MESSAGE_TYPE = 2  or MESSAGE_TYPE = 3 or MESSAGE_TYPE = 4 order by MESSAGE_TIME desc";
		Cursor c = table.QueryBySQL(sql);
		cursorToList(c);
		if (c != null) {
			c.close();
		}
		table.closeDb();
	}
	
	/**
	 * 转换游标到列表
	 */
	private void cursorToList(Cursor c) {
		if (c == null) {
			return;
		}
		// Maps each remaining row, in cursor order, to a new MessageMainBean appended to list.
		while (c.moveToNext()) {
			item = new MessageMainBean();
			item.setId(c.getString(c.getColumnIndex(MessageMainpageTable.getID())));
			item.setMeassge_readable(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_READABLE())));
			item.setMessage_content(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_CONTENT())));
			item.setMessage_id(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_ID())));
			item.setMessage_image(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_IMAGE())));
			item.setMessage_name(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_NAME())));
			item.setMessage_time(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_TIME())));
			item.setMessage_top(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP())));
			item.setMessage_type(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_TYPE())));
			item.setMessage_top_time(c.getString(c.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP_TIME())));
			item.setUser_type(c.getString(c.getColumnIndex(MessageMainpageTable.user_type)));
			list.add(item);
		}
	}
	
	
}
