/*
 * Shows the settings screen for a one-to-one chat with a contact, passed in as a PhoneBookItemBean
 * under the "dataj" extra: the contact's name and face, a pin-to-top switch and a notification
 * switch backed by local tables, and entries to search, clear or extend the conversation.
 * initDatas reads the stored switch states first and only then attaches the change listeners, so
 * later toggles write straight to MessageMainpageTable or Reminder_table. Network work is sent
 * through SendRequets and comes back through the start, success, fail and stop callbacks, which
 * tell requests apart by the call id constants declared at the top. The rename dialog, the pending
 * name and the dialog field are shared between onChangeName and onSuccessResult.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.qunchat.SettingGridViewAdp;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DismissQunResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_QuitQunResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_UpdateQunRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_UpdateQunResult;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.ChatMessageTable;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.Reminder_table;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookViewerActivity;
import cn.evrovik.teacher.push.igetui.AloneReminderUtil;
import cn.evrovik.teacher.search.SearchChatUtil;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.widget.image.CircleImageView;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Call ids put into requests and compared in the result callbacks; delMember passes the
	 * literal 4, which matches DELMEMBER.
	 */
	public static final int GETQUNMEMBERID = 0;
	public static final int DISMISSQUN = 1;
	public static final int UPDATEQUN = 2;
	public static final int QUITQUN = 3;
	public static final int DELMEMBER = 4;
	private RelativeLayout ly_back;
	public TextView tv_title;
	public TextView tv_qunName;
	public ImageButton bt_back;
	public ImageButton bt_logo;
	/**
	 * Holds the rename dialog shown by onChangeName; its cancel button and a successful UPDATEQUN
	 * reply both dismiss it, so those paths rely on onChangeName having run first.
	 */
	Dialog dialog = null;
	public String qunManagerId;
	public LinearLayout ly_members;
	public Button bt_quit;
	public int flag = SettingGridViewAdp.flag_normal;
	public CheckBox cb_onTop;
	public CheckBox cb_closeNotify;
	public String accountId;
	public String name;
	/**
	 * Name typed in the rename dialog; it is copied into name only once the server reports
	 * resultCode 1.
	 */
	public String changename;
	public RelativeLayout rl_changeName;
	public RelativeLayout rl_ontop;
	public RelativeLayout rl_closenotify;
	public RelativeLayout rl_clear;
	public RelativeLayout rl_find;
	private ImageView addqun;
	private CircleImageView headlogo;
	/**
	 * Contact this screen describes, read from the intent in initDatas and reused to open the
	 * profile screen and to build the member list.
	 */
	private PhoneBookItemBean item;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_chat_setting);
	}

	@Override
	public void bindController() {
		ly_back=(RelativeLayout)findViewById(R.id.back_area);
		bt_back=(ImageButton)findViewById(R.id.btn_back);
		bt_logo=(ImageButton)findViewById(R.id.btn_logo);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_qunName=(TextView)findViewById(R.id.name);
		bt_quit=(Button)findViewById(R.id.bt_exit);
		rl_ontop=(RelativeLayout)findViewById(R.id.onTopLy);
		rl_closenotify=(RelativeLayout)findViewById(R.id.closeNotifyLy);
		rl_find=(RelativeLayout)findViewById(R.id.findly);
		rl_clear=(RelativeLayout)findViewById(R.id.clearly);
		cb_onTop=(CheckBox)findViewById(R.id.ck_top);
		cb_closeNotify=(CheckBox)this.findViewById(R.id.ck_closeNotify);
		addqun=(ImageView)findViewById(R.id.addqun);
		headlogo = (CircleImageView)findViewById(R.id.headlogo);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_quit.setOnClickListener(this);
		rl_ontop.setOnClickListener(this);
		rl_find.setOnClickListener(this);
		rl_clear.setOnClickListener(this);
		addqun.setOnClickListener(this);
		// Opens the contact's profile, handing over the same bean this screen received.
		headlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChatSettingActivity.this,
						MemberInfoActivityVersion2.class);
				intent.putExtra("dataj",item);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initDatas() {
		
		// The "dataj" extra must be present: a missing bean throws on the next line, before any
		// view is filled.
		item = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
		accountId = item.getAccountId();
		name = item.getName();
		tv_title.setText("聊天信息");
		tv_qunName.setText(name);
		MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
		// Looks up this account's row in the main message list; the pin switch stays unchanged
		// when no row exists, and only the stored string "1" counts as pinned.
		Cursor c = tb.QueryBy(MessageMainpageTable.MESSAGE_ID, accountId);
		if(c.getCount()>0){
			c.moveToFirst();
			if(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TOP)).equals("1")){
				cb_onTop.setChecked(true);
			}else{
				cb_onTop.setChecked(false);
			}
		}
		// Cursor and table handle are released right away since they serve only this one read.
		c.close();
		tb.closeDb();
		// The notification switch mirrors whether AloneReminderUtil finds a reminder entry for
		// this account.
		if(AloneReminderUtil.reminderAloneSetInDB(ChatSettingActivity.this,accountId)){
			cb_closeNotify.setChecked(true);
		}else{
			cb_closeNotify.setChecked(false);
		}
		// Listeners are attached only after the initial setChecked calls, so restoring the saved
		// state does not write back to the database.
		onClickTop();
		onClickCloseNotify();
	}

	@Override
	public void setDatas() {
		// A face URL needs more than one character to be loaded; otherwise the layout's default
		// image stays.
		if (item.getFace_url() != null && item.getFace_url().length() > 1) {
			headlogo.setImageUrl(item.getFace_url());
		}
	}

    @Override
    public  void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any of the header controls closes the screen.
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			finish();
			break;	
		// Builds a member list holding only this contact, with its teacher flag as user_type, and
		// hands it to the phone book viewer in status 3.
		case R.id.addqun:
			YBT_GetQunMemberResult.QunMemberResultStruct contentdatas = new YBT_GetQunMemberResult.QunMemberResultStruct();
			YBT_GetQunMemberResult.memberstruct s = new YBT_GetQunMemberResult.memberstruct();
			s.setAccountId(accountId);
			s.setNickName(name);
			s.user_type = String.valueOf(item.getTeacheFlag());
			contentdatas.getMemberDatas().add(s);
			Intent intent = new Intent(ChatSettingActivity.this, PhoneBookViewerActivity.class);
			intent.putExtra("contentdatas", contentdatas);
			intent.putExtra("status", 3);
			startActivity(intent);
			break;
		case R.id.findly:
			onClickFind();
			break;
		case R.id.clearly:
			onClickClear();
			break;
		case R.id.bt_exit:
			default:
			break;
			
		}
		
	}
	public void onClickTop(){
		// Each toggle writes "1" or "0" into MESSAGE_TOP of this account's row in the main message
		// list.
		cb_onTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
					tb.updateBy(MessageMainpageTable.MESSAGE_TOP, "0", MessageMainpageTable.MESSAGE_ID, accountId);
				}else{
					MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
					tb.updateBy(MessageMainpageTable.MESSAGE_TOP, "1", MessageMainpageTable.MESSAGE_ID, accountId);
				}
			}
		});
	}
	public void onClickClear(){
		
		// Asks for confirmation before deleting; the negative button has no listener, so
		// cancelling just closes the dialog.
		new AlertDialog.Builder(this)
		.setMessage("确定删除群的聊天记录吗？")
		.setPositiveButton("清空", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The returned count is the number of records removed for this account; a positive
				// count also sets the "clearmessage" preference to "1", while zero only shows a
				// notice.
				int deleted = ChatUtil.clearChatMessageRecord(ChatSettingActivity.this
						, accountId, ChatMessageTable.T_NAME);
				if (deleted > 0){
					SharePrefUtil.saveString(ChatSettingActivity.this,"clearmessage", "1");
					alertSucccessText("成功删除了" + deleted + "条聊天记录");
				}
				else{
					alertCommonText("没有更多聊天记录");
				}
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	public void onClickFind(){
		
		// Hands the search to SearchChatUtil, scoped to this account with the type argument "1".
		new SearchChatUtil(ChatSettingActivity.this, "1", accountId).searchChatMessage(ChatSettingActivity.this);
	}
	
	public void onClickCloseNotify(){
		// Unchecking inserts a Reminder_table row for this account and checking deletes it; like
		// the pin switch, this listener is live only after initDatas has set the starting state.
		cb_closeNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					ContentValues contentValues = new ContentValues();
					contentValues.put(Reminder_table.ACCOUNT_ID,accountId);
					DbUtils.insert(Reminder_table.T_NAME, contentValues);
				}else{
					Reminder_table tb = new Reminder_table(ChatSettingActivity.this);
					tb.deleteBy(Reminder_table.ACCOUNT_ID,accountId);
					tb.closeDb();
				}
			}
		});
	}

	public void onChangeName(){
		
		// Builds the rename dialog from a custom layout whose own buttons replace the builder's,
		// so the dialog returned by show() is kept in the dialog field for them to dismiss.
		LinearLayout rl = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_change_name, null);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this)
		.setTitle("修改群名字")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setView(rl);
		Button YESBtn = (Button) rl.findViewById(R.id.change_yes);
		Button NoBtn = (Button) rl.findViewById(R.id.change_no);
		final EditText et_name = (EditText)rl.findViewById(R.id.et_changequnname);
		et_name.setText(name);
		YESBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The trimmed text must be non-empty; whitespace-only input such as "  " trims to
				// length 0 and is rejected without a request.
				changename = et_name.getText().toString().trim();
				if(changename.length() <= 0){
					alertFailText("请输入新的群名字");
				}else{
					// The request carries the call id UPDATEQUN so onSuccessResult can route the
					// reply; the dialog stays open until that reply arrives.
					YBT_UpdateQunRequest request = new YBT_UpdateQunRequest(UPDATEQUN, accountId, qunManagerId, changename, null, null);
					SendRequets(request, "post",false);
				}
			}
		});
		NoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isFinishing guards against dismissing a dialog whose activity is already
				// closing.
				if(!isFinishing()){
					dialog.dismiss();	
				}
			}
		});
		dialog = dlg.show();
		
	}
	
	
    @Override
    public void onSuccessResult(HttpResultBase result) {
    	// Replies are routed by call id and cast to the matching result type; a resultCode of 1
    	// means success, and anything else shows the server's message.
    	if(result.getCallid() == DISMISSQUN){
    		YBT_DismissQunResult re = (YBT_DismissQunResult)result;
    		if(re.datas.resultCode==1){
    			MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
    			tb.deleteBy(MessageMainpageTable.MESSAGE_ID, accountId);
    			// Removes the conversation from the main message list and sets the shared
    			// "reGetGroupList" flag before closing.
    			SharePrefUtil.setShareBooleanData("reGetGroupList", true);
    			finish();
    		}else{
    			alertFailText(re.content);
    		}
    	}else if(result.getCallid() == UPDATEQUN){
    		YBT_UpdateQunResult re = (YBT_UpdateQunResult)result; 
    		if(re.datas.resultCode==1){
    			if(!isFinishing()){
    				dialog.dismiss();
    			}
    			// Only now does the typed name become the screen's name; it goes to both header
    			// labels and to the main message list row.
    			name = changename;
	    		tv_qunName.setText(name);
	    		tv_title.setText(name);
				MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
				tb.updateBy(MessageMainpageTable.MESSAGE_NAME, name, MessageMainpageTable.MESSAGE_ID, accountId);
				tb.closeDb();
    		}else{
    			alertFailText(re.datas.resultMsg);
    		}
    	}else if(result.getCallid() == QUITQUN){
    		YBT_QuitQunResult re = (YBT_QuitQunResult)result;
    		if(re.datas.resultCode==1){
    			MessageMainpageTable tb = new MessageMainpageTable(ChatSettingActivity.this);
    			tb.deleteBy(MessageMainpageTable.MESSAGE_ID, accountId);
    			tb.closeDb();
    			SharePrefUtil.setShareBooleanData("reGetGroupList", true);
    		
    		}else{
    			alertFailText(re.datas.resultMsg);
    		}
    	}
    	// The base class still receives every result after this screen's handling.
    	super.onSuccessResult(result);
    }
	
    
    @Override
    public void onFailResult(HttpResultBase result) {
    	// Only member deletion and member-list failures get a specific message here; other
    	// failures are left to the base class.
    	if (result.getCallid() == DELMEMBER) {
			alertFailText("删除成员失败");
		} else if (result.getCallid() == GETQUNMEMBERID) {
			alertFailText("获取群成员列表失败");
		}
    	super.onFailResult(result);
    }
    
    @Override
    public void onStartResult(int callid, Object tag){
    	// Each known call id gets its own loading text, while onStopResult dismisses the loading
    	// dialog for every call id.
    	if (callid == GETQUNMEMBERID) {
			showLoadDialog("获取群成员...");
		} else if (callid == DISMISSQUN) {
			showLoadDialog("解散中...");
		} else if (callid == UPDATEQUN) {
			showLoadDialog("资料修改中...");
		} else if(callid == DELMEMBER){
			showLoadDialog("删除成员中...");
		}
    	super.onStartResult(callid, tag);
    }
    
    @Override
    public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
    	super.onStopResult(callid, tag);
    }

	public void delMember(String mid) {
		// The literal 4 is the DELMEMBER call id, and the member id is kept as the request's tag.
		YBT_DelQunMemberRequest request = new YBT_DelQunMemberRequest(4, accountId, mid);
		request.setTag(mid);
		SendRequets(request, "post",false);
	}
}
