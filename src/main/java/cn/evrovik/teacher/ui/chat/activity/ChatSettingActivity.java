/*
 * Shows the settings page for one chat partner, passed in as the "dataj" extra, and handles
 * pinning, muting, clearing and searching that chat's history, and starting a new group chat from
 * that partner plus chosen contacts. initDatas relies on bindController having already found the
 * views, and it restores saved state before the checkbox listeners are attached, so the restore
 * writes nothing back. Server calls go out through SendRequets with an integer call id. The
 * onStart, onSuccess, onFail and onStop callbacks branch on that id to show loading text, update
 * MessageMainpageTable, or open the new group. The partner bean in item, with accountId and name
 * taken from it, is the state every handler reads.
 */
package cn.evrovik.teacher.ui.chat.activity;

import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.adapter.SettingGridViewAdp;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.Reminder_table;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_CreateQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_DismissQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.network.YBT_QuitQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunResult;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.chat.utils.SearchChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as click listener for the views registered in setListener; onClick dispatches on the
 * clicked view's id.
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private RelativeLayout ly_back;
	public ImageButton bt_back, bt_logo;
	public TextView tv_title, tv_qunName;
	public Button bt_quit;
	public RelativeLayout rl_ontop, rl_closenotify, rl_find, rl_clear, rl_changeName;
	public LinearLayout ly_members;
	public CheckBox cb_onTop, cb_closeNotify;	// 更多开关
	
	public String qunManagerId, name, changename;		// 群主id, 群名字
	public String accountId;	// 群聊天id
	/**
	 * Call ids given to requests and matched in the result callbacks. Each must differ from the
	 * others and from RESULT_CREEAT_GROUP_CHAT, so that a reply reaches only one branch.
	 */
	public static final int DISMISSQUN = 1;
	public static final int UPDATEQUN = 2;
	public static final int QUITQUN = 3;
	public static final int DELMEMBER = 4;
	public static final int GETQUNMEMBERID = 0;
	/**
	 * Request code for the contact chooser, checked only in onActivityResult. It shares the value
	 * 0 with GETQUNMEMBERID, but the two are compared in different callbacks, so they don't clash.
	 */
	public final int INTENT_CHOOSE_CONTACTS = 0;
	/**
	 * Call id of the create-group request; onSuccessResult uses it to pick the branch that opens
	 * the new group.
	 */
	public final int RESULT_CREEAT_GROUP_CHAT = 10;
	
	/**
	 * Holds the rename dialog built in onChangeName. It stays null until that method runs, and is
	 * dismissed by its cancel button or by a successful UPDATEQUN reply.
	 */
	Dialog dialog = null;
	public int flag = SettingGridViewAdp.flag_normal;
	/**
	 * Partner record read from the "dataj" extra in initDatas. Later handlers read its id, name,
	 * teacher flag and avatar URL.
	 */
	private PhoneBookItemBean item;

    private CircleImageView headlogo;
    private ImageView addqun;

	@Override
    public void setContentView() {
	    setContentView(R.layout.activity_chat_setting);
    }

	@Override
    public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_qunName = (TextView) findViewById(R.id.name);
		bt_quit = (Button) findViewById(R.id.bt_exit);
		rl_ontop = (RelativeLayout) findViewById(R.id.onTopLy);
		rl_closenotify = (RelativeLayout) findViewById(R.id.closeNotifyLy);
		rl_find = (RelativeLayout)findViewById(R.id.findly);
		rl_clear = (RelativeLayout)findViewById(R.id.clearly);
		cb_onTop = (CheckBox) findViewById(R.id.ck_top);
		cb_closeNotify = (CheckBox) findViewById(R.id.ck_closeNotify);
		addqun=(ImageView)findViewById(R.id.addqun);
		headlogo=(CircleImageView)findViewById(R.id.headlogo);
    }

	@Override
    public void setListener() {
		ly_back.setOnClickListener(this);
		bt_quit.setOnClickListener(this);
		rl_ontop.setOnClickListener(this);
		rl_find.setOnClickListener(this);
		rl_clear.setOnClickListener(this);
		addqun.setOnClickListener(this);

        // Opens the partner's profile, passing the same bean under the same "dataj" key. item is
        // read when the avatar is clicked, not when the listener is attached.
        headlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatSettingActivity.this,MemberInfoActivityVersion2.class);
                intent.putExtra("dataj", item);
                startActivity(intent);
            }
        });
    }

	@Override
    public void initDatas() {
	    // The extra is required: item is dereferenced at once, so a launch without "dataj" fails
	    // here.
	    item = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
	    accountId = item.getAccountId();
	    name= item.getName() ;
		
		tv_title.setText("聊天信息");
		tv_qunName.setText(name);
		
        // Reads this chat's row from the message list table to restore the pinned state.
        // MESSAGE_TOP "1" means checked, and a missing row leaves the checkbox as laid out.
        MessageMainpageTable table = new MessageMainpageTable(this);
		Cursor c = table.QueryBy(MessageMainpageTable.MESSAGE_ID, accountId); //和某一人或者某一个群的聊天内
		if (c.getCount() > 0) {
			c.moveToFirst();
			String messageTop = c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TOP));
			if (messageTop.equals("1")) {
				cb_onTop.setChecked(true);	
			} else {
				cb_onTop.setChecked(false);
			}
        }
		// The cursor and the table are closed here because they are opened only for this one read.
		c.close();
        table.closeDb();
		
		if (AloneReminderUtil.reminderAloneSetInDB(this, accountId)) {		// 真是开启消息免打扰
			cb_closeNotify.setChecked(true);
		} else {
			cb_closeNotify.setChecked(false);
		}

		// Listeners are attached only after both checkboxes hold their restored states, so the
		// setChecked calls above fire no database writes.
		onClickTop();
		onClickCloseNotify();
    }
	
	
	@Override
	public void setDatas() {
	    // Loads the avatar only when the URL is longer than one character; otherwise the view
	    // keeps its layout image.
	    if(item.getFace_url()!=null&&item.getFace_url().length()>1){
            headlogo.setImageUrl(item.getFace_url());
        }
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addqun:
			// Wraps the current partner as the only member and sends it to the contact chooser in
			// "contentdatas". user_type carries the partner's teacher flag as text.
			YBT_GetQunMemberResult.QunMemberResultStruct ms = new YBT_GetQunMemberResult.QunMemberResultStruct();
			YBT_GetQunMemberResult.memberstruct member = new YBT_GetQunMemberResult.memberstruct();
			member.setAccountId(accountId);
			member.setNickName(name);
			member.user_type = String.valueOf(item.getTeacheFlag());
			ms.data.memberDatas.add(member);
			 
			Intent intent = new Intent(activity, ContactsChooseUserActivity.class);
			intent.putExtra("contentdatas", ms);
			// The chosen people come back in onActivityResult under INTENT_CHOOSE_CONTACTS.
			startActivityForResult(intent, INTENT_CHOOSE_CONTACTS);
			break;
		case R.id.back_area:
		case R.id.btn_back:
		case R.id.btn_logo:
			this.finish();
			break;
		case R.id.clearly:
			onClickClear();
			break;
		case R.id.findly:
			onClickFind();
			break;
		default:
			break;
		}
	}
	
	
	/*---------------------监听部分------------------*/
	//置顶监听
	public void onClickTop() {
		// On each toggle, writes "1" or "0" to MESSAGE_TOP in this chat's row, making a new table
		// helper for every change.
		cb_onTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					new MessageMainpageTable(ChatSettingActivity.this).updateBy(MessageMainpageTable.MESSAGE_TOP, "0", MessageMainpageTable.MESSAGE_ID, accountId);
				} else {
					new MessageMainpageTable(ChatSettingActivity.this).updateBy(MessageMainpageTable.MESSAGE_TOP, "1", MessageMainpageTable.MESSAGE_ID, accountId);
				}
			}
		});
	}
	
	// 清除聊天记录监听
	public void onClickClear() {
		// On confirm, clears this chat's rows in ChatMessageTable. A positive count also saves
		// "clearmessage" = "1" in shared preferences and reports the number, so 12 deleted rows
		// give a message with 12; zero shows the no-more-records text instead.
		new AlertDialog.Builder(this).setMessage("确定删除群的聊天记录吗？")
				.setPositiveButton("清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int m = ChatUtil.clearChatMessageRecord(ChatSettingActivity.this, accountId, ChatMessageTable.T_NAME);
						if (m > 0) {
							SharePrefUtil.saveString(ChatSettingActivity.this, "clearmessage", "1");
							alertSucccessText("成功删除了" + m + "条聊天记录");
						} else {
							alertCommonText("没有更多聊天记录");
						}
					}
				}).setNegativeButton("取消", null).show();
	}


	public void onClickFind() {
		// Hands this chat's id and the "1" argument to SearchChatUtil, which then runs the search
		// from this activity.
		SearchChatUtil detaill = new SearchChatUtil(ChatSettingActivity.this, "1",accountId);
		detaill.searchChatMessage(ChatSettingActivity.this);
	}

	// 消息免打扰开关监听
	public void onClickCloseNotify() {
		// Unchecking inserts a Reminder_table row keyed by accountId. Checking deletes every row
		// with that id.
		cb_closeNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					ContentValues values = new ContentValues();
					values.put(Reminder_table.ACCOUNT_ID, accountId);
					DbUtils.insert(Reminder_table.T_NAME, values);
				} else {
					Reminder_table table = new Reminder_table(ChatSettingActivity.this);
					table.deleteBy(Reminder_table.ACCOUNT_ID, accountId);
					table.closeDb();
				}
			}
		});
	}

	
	// 改变群名字
	public void onChangeName() {
		// The dialog has no builder buttons; the layout's own yes and no buttons handle confirming
		// and cancelling.
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_change_name, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("修改群名字").setIcon(android.R.drawable.ic_dialog_alert).setView(layout);
		Button yesButton = (Button) layout.findViewById(R.id.change_yes);
		Button noButton = (Button) layout.findViewById(R.id.change_no);
		final EditText et_name = (EditText) layout.findViewById(R.id.et_changequnname);
		et_name.setText(name);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed, so an all-space name counts as empty and is refused.
				// Otherwise the update goes out under UPDATEQUN, and the dialog stays open until
				// onSuccessResult closes it.
				changename = et_name.getText().toString().trim();
				if (changename.length() <= 0) {
					alertFailText("请输入新的群名字");
				} else {
					YBT_UpdateQunRequest request = new YBT_UpdateQunRequest(UPDATEQUN, accountId, qunManagerId, changename, null, null);
					SendRequets(request, "post", false);
				}
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips the dismiss while the activity is finishing.
				if (!isFinishing()){
					dialog.dismiss();
				}
			}
		});
		// show() returns the dialog, which is kept so that the cancel button and the UPDATEQUN
		// reply can close it.
		dialog = builder.show();
	}
	
	
	// 选择成员回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled, so a cancelled chooser does nothing. A missing or empty
		// list creates no group.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_CHOOSE_CONTACTS:
				ArrayList<SelectPerson> personlist = (ArrayList<SelectPerson>) data.getSerializableExtra("data");
				if (personlist != null && personlist.size() > 0) {
					createGroupChat(personlist);
				}					
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}




	/**
	 * Builds three parallel comma-separated lists in the same order, so the i-th name, id and
	 * teacher flag belong to the same person: the chat partner first, then the people ticked. For
	 * example, partner A (id 11, flag 1) and B (id 12, flag 0) give "A,B", "11,12" and "1,0" once
	 * the trailing comma is cut.
	 */
	private void createGroupChat(ArrayList<SelectPerson> personlist){
		String nickname = name + ",";
		String memberId = accountId + ",";
		String memberTeacherFlag = item.getTeacheFlag() + ",";
		for (SelectPerson selectPerson:personlist) {
			nickname +=selectPerson.getName()+",";
			memberId+=selectPerson.getAccountId()+",";
			memberTeacherFlag+= selectPerson.getTeacherFlag()+",";
		}
		if(!TextUtils.isEmpty(nickname)){
			nickname=nickname.substring(0, nickname.length()-1);
		}
		if(!TextUtils.isEmpty(memberId)){
			memberId=memberId.substring(0, memberId.length()-1);
		}

		if(!TextUtils.isEmpty(memberTeacherFlag)){
			memberTeacherFlag=memberTeacherFlag.substring(0, memberTeacherFlag.length()-1);
		}
		createGroupChatRequest(nickname, memberId,memberTeacherFlag);
		
	}
	
	private void createGroupChatRequest(String nickname, String memberId, String teacherFlagList) {
		// Sends the three lists with the logged-in user's account id under
		// RESULT_CREEAT_GROUP_CHAT, so the reply reaches the create branch of onSuccessResult.
		YBT_CreateQunRequest request = new YBT_CreateQunRequest(RESULT_CREEAT_GROUP_CHAT, UserMethod.getLoginUser().account_id, nickname, memberId, teacherFlagList);
		SendRequets(request, "post", false);
	}
	
	
	

	
	/*----------------------监听----------------------*/
	// 解散，修改，退出，建群 成功
    @Override
    public void onSuccessResult(HttpResultBase base) {
    	// Each branch casts base to the result type for its call id, so the cast holds only if the
    	// id matches the request that was sent. resultCode 1 counts as success; other codes show a
    	// message taken from the result.
    	if (base.getCallid() == DISMISSQUN) {
		    YBT_DismissQunResult result = (YBT_DismissQunResult) base;
			if (result.datas.resultCode == 1) {
				// 解散
		        new MessageMainpageTable(this).deleteBy(MessageMainpageTable.MESSAGE_ID, accountId);	
		        SharePrefUtil.setShareBooleanData("reGetGroupList", true);
		        finish();
			} else {
				alertFailText(result.content);
			}
		} else if (base.getCallid() == UPDATEQUN) {
			YBT_UpdateQunResult result = (YBT_UpdateQunResult) base;
			if (result.datas.resultCode == 1) {
				// Closes the rename dialog, then stores changename as the new name in both text
				// views and in the MESSAGE_NAME column.
				if (!isFinishing()) {
					dialog.dismiss();
				}
				// 修改			
				name = changename;
				tv_qunName.setText(name);
				tv_title.setText(name);
				//更新数据库的群名字
				MessageMainpageTable table = new MessageMainpageTable(this);
				table.updateBy(MessageMainpageTable.MESSAGE_NAME, name, MessageMainpageTable.MESSAGE_ID, accountId);
				table.closeDb();
			} else {
				alertFailText(result.datas.resultMsg);
			}
		} else if (base.getCallid() == QUITQUN) {
			// After removing the list row, the screen stays open here, unlike the dismiss branch.
			YBT_QuitQunResult result = (YBT_QuitQunResult) base;
			if (result.datas.resultCode == 1) {
				// 退出
				MessageMainpageTable table = new MessageMainpageTable(this);
				table.deleteBy(MessageMainpageTable.MESSAGE_ID, accountId);
				table.closeDb();
				SharePrefUtil.setShareBooleanData("reGetGroupList", true);
			} else {
				alertFailText(result.datas.resultMsg);
			}
	    } else if (base.getCallid() == RESULT_CREEAT_GROUP_CHAT) {
			YBT_CreateQunResult qunResult = (YBT_CreateQunResult) base;
			// A create reply with any other resultCode shows nothing in this branch.
			if (qunResult.result.resultCode == 1) {
				YBT_CreateQunResult.Result_Data data = qunResult.result.data ;

				Intent qunIntent = new Intent();
				// Sends a broadcast with this action string; any receiver registered for it is
				// notified of the new group.
				qunIntent.setAction("cn.evrovik.teacher.ui.main.fragment.MessageFragment.QunChangeReciver");
				sendBroadcast(qunIntent);

				// Adds the new group to the message list with type "3", the same value that is
				// passed to GroupChatActivity as "quntype".
				ChatUtil.updateQunMessageMain(data.qunId, "3", data.qunName, "","1","", "0", "", "", "1",UserMethod.getLoginUser().account_id); //增加一个群
				//创建成功，跳转到群页面
				Intent intent = new Intent();
				intent.setClass(activity, GroupChatActivity.class);

				// A bean holding only the new group's id and name goes under "dataj". This screen
				// then finishes, so going back skips past it.
				PhoneBookItemBean phoneBookItemBean = new PhoneBookItemBean();
				phoneBookItemBean.setAccountId(data.qunId);
				phoneBookItemBean.setName(data.qunName);

				intent.putExtra("dataj", phoneBookItemBean);
				intent.putExtra("quntype", "3");
				startActivity(intent);
				finish();
			}
		}
	    // Local handling runs first, then the base class receives the result.
	    super.onSuccessResult(base);
    }
  
    // 删除成员，获取成员 失败
    @Override
    public void onFailResult(HttpResultBase base) {
    	// Only member deletion and member listing get their own failure text; other call ids go
    	// straight to the base class.
    	if (base.getCallid() == DELMEMBER) {
			alertFailText("删除成员失败");
		} else if (base.getCallid() == GETQUNMEMBERID) {
			alertFailText("获取群成员列表失败");
		}
	    super.onFailResult(base);
    }
    
    // 获取成员，解散，修改，删除成员
    @Override
    public void onStartResult(int call, Object handle) {
    	// Loading text is shown for ids 0, 1, 2 and 4. QUITQUN and the create call show none here,
    	// though onStopResult still dismisses the loading dialog after every call.
    	if (call == GETQUNMEMBERID) {
    		showLoadDialog("获取群成员...");		
		} else if (call == DISMISSQUN){
		    showLoadDialog("解散中...");
		} else if (call == UPDATEQUN) {
			showLoadDialog("资料修改中...");
		} else if (call == DELMEMBER) {
			showLoadDialog("删除成员中...");
		}
	    super.onStartResult(call, handle);
    }
        
    // 请求结束后停止进度条
    @Override
    public void onStopResult(int call, Object handle) {
    	DismissLoadDialog();
	    super.onStopResult(call, handle);
    }
   
    // 删除成员图标点击回调事件
	public void delMember(String memberId) {
		// Tags the request with the id of the member being removed; a failure shows the DELMEMBER
		// text in onFailResult.
		YBT_DelQunMemberRequest request = new YBT_DelQunMemberRequest(DELMEMBER, accountId, memberId);
		request.setTag(memberId);
		SendRequets(request, "post", false);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
