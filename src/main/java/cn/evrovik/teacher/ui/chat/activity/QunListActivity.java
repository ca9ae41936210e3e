/*
 * Lists the user's group chats and lets the user open one or start a new chat. On start the list
 * is filled twice: a background thread reads group rows from the local message table and posts
 * them through uiHandle, and a server request returns the user's groups, which are stored locally
 * and then shown. Both paths replace the contents of qunlistdata, so whichever finishes last
 * decides what is displayed. The right button opens a contact picker, and its result either opens
 * a one-to-one chat or sends a create-group request whose success opens the new group's chat.
 */
package cn.evrovik.teacher.ui.chat.activity;

import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.fragment.phonebook.QunListAdp;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunResult;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetUserGroupRequest;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetUserGroupResult;

import java.util.ArrayList;
import java.util.List;

public class QunListActivity extends BaseActivity {

	ListView lv_qun;
	QunListAdp adp;

	RelativeLayout ly_back;
	ImageButton btn_back, btn_logo;
	TextView tv_title, btn_right;

	/**
	 * Call id that marks the group-list response in onSuccessResult; the uId_ values are handler
	 * message codes, so sharing the value 1 with them does not collide.
	 */
	private final int GETGROUP = 1;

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
		// The local cache is loaded first for a quick display, and the server list then overwrites
		// it when it arrives.
		Loadqun();
		loadQunChatList();
	}

    private void loadQunChatList() {
        YBT_GetUserGroupRequest request = new YBT_GetUserGroupRequest(GETGROUP,UserMethod.getLoginUser().account_id);
        SendRequets(request, "post", false);
    }


    /**
     * Request code matched in onActivityResult to recognise the contact picker's result.
     */
    private final int INTENT_CHOOSE_CONTACTS=10;
    /**
     * The adapter holds this same list, so it is only ever cleared and refilled in place and never
     * reassigned.
     */
    List<PhoneBookItemBean> qunlistdata = new ArrayList<>();

	public void Loadqun() {

		new Thread() {

			@Override
			public void run() {
				// The dialog is requested through uiHandle because this code runs off the main
				// thread. The handler was created while the activity was built, so it runs its
				// messages on the UI thread.
				Message msg = uiHandle.obtainMessage(uId_ShowLoadDialog);
				msg.obj = "加载中";
				uiHandle.sendMessage(msg);
					MessageMainpageTable db = new MessageMainpageTable(
							QunListActivity.this);
					// Selects rows whose MESSAGE_TYPE is 3, which is the same value later passed
					// as quntype "3" when a row is opened.
					Cursor c = db.QueryBy(MessageMainpageTable.MESSAGE_TYPE, 3);
					List<PhoneBookItemBean> rows = new ArrayList<>();
					if (c != null) {
						if (c.getCount() > 0) {
							c.moveToFirst();

							do {
								PhoneBookItemBean b = new PhoneBookItemBean();
								b.setAccountId(c.getString(c
										.getColumnIndex(MessageMainpageTable.MESSAGE_ID)));
								// A connector id of "-1" marks the row as a group; the item click
								// handler ignores rows without it.
								b.setConnectorId("-1");
								b.setName(c.getString(c
										.getColumnIndex(MessageMainpageTable.MESSAGE_NAME)));
								rows.add(b);
							} while (c.moveToNext());
							c.close();
							uiHandle.sendMessage(uiHandle.obtainMessage(uId_setChange, rows));
						} else {
							// An empty query still posts an empty list, so any earlier rows are
							// cleared rather than left on screen.
							uiHandle.sendMessage(uiHandle.obtainMessage(uId_setChange, rows));
						}
					}
					// The dismiss message is sent even when the cursor is null, a case in which no
					// list update is posted.
					uiHandle.sendEmptyMessage(uId_DissmissLoadDialog);

				super.run();
			}

		}.start();
	}


	/**
	 * These must stay compile-time constants because uiHandle uses them as switch case labels.
	 */
	public final int uId_ShowLoadDialog = 1, uId_DissmissLoadDialog = 2,
			uId_ShowToast = 3, uId_setChange = 4;

	public View.OnClickListener clkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
			case R.id.btn_logo:
			case R.id.back_area:
				finish();
				break;
			case R.id.btn_right:
				onRight();
				break;
			default:
				break;
			}
		}
	};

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
				qunlistdata.clear();
				qunlistdata.addAll((List<PhoneBookItemBean>) msg.obj);
				adp.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};


	public AdapterView.OnItemClickListener icl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			PhoneBookItemBean b = (PhoneBookItemBean) adp.getItem(arg2);
			// Only rows tagged as groups react to a tap; any other row does nothing.
			if (b.getConnectorId().equals("-1")) {
				MessageMainpageTable db = new MessageMainpageTable(
						QunListActivity.this);
				int num = 1;
				String groupId = b.getAccountId();
				// Sets MESSAGE_SHOW to 1 on the group's local row before its chat is opened.
				db.updateBy(MessageMainpageTable.MESSAGE_SHOW, num, MessageMainpageTable.MESSAGE_ID, groupId);
				Intent intent = new Intent();
				intent.setClass(QunListActivity.this, GroupChatActivity.class);
				intent.putExtra("dataj", b);
				intent.putExtra("quntype", "3");
				startActivity(intent);
			}
		}
	};

	public void onRight() {
		Intent intent = new Intent(activity, ContactsChooseUserActivity.class);
		startActivityForResult(intent,INTENT_CHOOSE_CONTACTS);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if (result.getCallid() == GETGROUP) {
			YBT_GetUserGroupResult r = (YBT_GetUserGroupResult) result;
			// The full server result is saved locally before filtering, so the stored groups
			// include the types this screen hides.
			UserMethod.setQun2Db(r);
			List<YBT_GetUserGroupResult.Qun_Struct> d = r.qunlist.data;
			if (d != null) {
				qunlistdata.clear();
				for (YBT_GetUserGroupResult.Qun_Struct qun : d) {
					// Keeps only groups with qunType 1, for example 1 + 2 == 3; the shown rows get
					// the same "-1" tag as local rows so they stay clickable.
					if (qun.qunType+2 == 3) {
						PhoneBookItemBean b = new PhoneBookItemBean();
						b.setAccountId(qun.qunId);
						b.setConnectorId("-1");
						b.setName(qun.qunName);
						qunlistdata.add(b);
					}
				}
				adp.notifyDataSetChanged();
			}
		} else if (result.getCallid() == RESULT_CREEAT_GROUP_CHAT){
            YBT_CreateQunResult r = (YBT_CreateQunResult)result;
            // Only resultCode 1 counts as created; any other code ends here with nothing shown.
            if (r.result.resultCode == 1){
                YBT_CreateQunResult.Result_Data d = r.result.data;
				Intent action = new Intent();
				// Notifies any receiver registered for this action string that the set of groups
				// has changed.
				action.setAction("cn.evrovik.teacher.ui.main.fragment.MessageFragment.QunChangeReciver");
				sendBroadcast(action);

                // Writes a main-page message row for the new group with type "3", owned by the
                // logged-in account.
                ChatUtil.updateQunMessageMain(d.qunId,"3",d.qunName,"","1","","0","","","1",UserMethod.getLoginUser().account_id);
				Intent intent = new Intent();
				intent.setClass(activity, GroupChatActivity.class);
				PhoneBookItemBean b = new PhoneBookItemBean();
				b.setAccountId(d.qunId);
				b.setName(d.qunName);
				intent.putExtra("dataj", b);
				intent.putExtra("quntype", "3");
				startActivity(intent);
            }
        }
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);

	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if (requestCode == INTENT_CHOOSE_CONTACTS){
				ArrayList<SelectPerson> persons = (ArrayList<SelectPerson>) data.getSerializableExtra("data");
				if (persons != null && persons.size()>0){
					// A single pick opens a private chat with no server call, while two or more
					// picks send a group-creation request.
					if(persons.size() == 1){
						createSignChat(persons.get(0));
					}else{
						createGroupChat(persons);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void createSignChat(SelectPerson person){
		Intent intent = new Intent(this,ChatActivity.class);
		PhoneBookItemBean p = new PhoneBookItemBean();
		p.setAccountId(person.getAccountId());
		p.setName(person.getName());
		p.setFace_url(person.getFaceUrl());
		// Integer.parseInt throws NumberFormatException if the teacher flag is not a number.
		p.setTeacheFlag(Integer.parseInt(person.getTeacherFlag()));
		intent.putExtra("dataj", p);
		intent.putExtra("cometype", "1");
		startActivity(intent);
	}

	private void createGroupChat(ArrayList<SelectPerson> persons){
		// Builds three parallel comma lists; for picks A (id 11, flag 1) and B (id 12, flag 0)
		// they become "A,B", "11,12" and "1,0" once the trailing comma is cut.
		String name = "",accountIds = "",teacherFlags = "";
		for(SelectPerson person:persons){
			name += (person.getName())+",";
			accountIds += (person.getAccountId())+",";
			teacherFlags += (person.getTeacherFlag())+",";
		}
		if(!TextUtils.isEmpty(name)){
			name = name.substring(0,name.length()-1);
		}
		if(!TextUtils.isEmpty(accountIds)){
			accountIds = accountIds.substring(0,accountIds.length()-1);
		}
		if(!TextUtils.isEmpty(teacherFlags)){
			teacherFlags = teacherFlags.substring(0,teacherFlags.length()-1);
		}
		createGroupChatRequest(name,accountIds,teacherFlags);
	}

	/**
	 * Call id that onSuccessResult uses to recognise the create-group response.
	 */
	private final int RESULT_CREEAT_GROUP_CHAT = 8;

	private void createGroupChatRequest(String name,String accountIds,String teacherFlags){
		YBT_CreateQunRequest request = new YBT_CreateQunRequest(RESULT_CREEAT_GROUP_CHAT,
				UserMethod.getLoginUser().account_id,name,accountIds,teacherFlags);
		SendRequets(request, "post", false);
	}
}
