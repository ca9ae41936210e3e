/*
 * Shows and edits the settings of one group chat, identified by the "qunid" extra. Opening the
 * screen only sends a group-info request; its success callback stores the manager id and member
 * list and then builds the whole view in intiValue, so no view state is filled before that
 * response. Every server call goes through SendRequets with one of the integer call ids below, and
 * onSuccessResult and onFailResult branch on that id. Local state lives in MessageMainpageTable
 * (top flag, member count, name) and Reminder_table, while member_datas is shared by the grid, the
 * member screens and the delete flow.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DelQunMemberResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DismissQunRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DismissQunResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_QuitQunRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_QuitQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_pushSetAddRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_pushSetDelRequest;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.QunChatMessageTable;
import cn.evrovik.teacher.db.Reminder_table;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookViewerActivity;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.utils.SearchChatUtil;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.widget.dialog.NewEditDialog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.Iterator;
import java.util.List;

public class QunChatSettingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	/**
	 * Call ids attached to requests and matched in the result callbacks. REQUESTCEODE is used
	 * instead as the activity request code for the nickname screen; the add and delete screens use
	 * request code 0, which shares its value with GETQUNMEMBERID but is matched only in
	 * onActivityResult.
	 */
	public static final int GETQUNMEMBERID =0;
	public static final int DISMISSQUN =1;
	public static final int UPDATEQUN =2;
	public static final int QUITQUN =3;
	public static final int DELMEMBER =4;
	public static final int QUNMEMBERMANAGER =5;
	public static final int REQUESTCEODE = 6;
	public static final int GETQUN_INFO =7;
	private Intent intent;
	public ImageButton bt_logo;
	public Button bt_back,bt_quit;
	public RelativeLayout ly_back,rl_ontop,rl_closenotify,rl_find,rl_clear;
	public LinearLayout rl_changeName;
	public String 
			qunId,//群id
			qunName,
			qunManagerId,//群管名id
			changename;// 修改的名字
	private String quntype;
	public CheckBox cb_onTop,cb_closeNotify;
	private RelativeLayout rl_onGroupManger;
	private View vi_onGroupManger;
	/**
	 * Grid click mode read by onPressItem: 0 opens the member's profile, 1 deletes the member.
	 * onDelete sets it to 1 and a click on the blank cell resets it to 0.
	 */
	public int gd_mode;
	public GridViewPlus gd_members;
	public SettingGridViewAdp membersAdp;
	/**
	 * Starts as an empty structure and is replaced by each successful member-list response;
	 * OnDelReturn removes entries from its list in place and then refreshes the adapter.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct member_datas=new YBT_GetQunMemberResult.QunMemberResultStruct();
	ProgressBar mProgressBar;
	private RelativeLayout changeNiceName;
	private View changeNiceNamedivide;
	private TextView nickname;
	public  int quitBtn_method = 0;//点击按钮模式——0是退出,1是解散
	public LinearLayout ly_members;
	public TextView tv_qunName;
	private ImageView jiantouIv;
	ImageView errorIv;
	ScrollView rootView;//内容视图
	LinearLayout rootViewError;//错误视图
	private RelativeLayout rl_allMember;//全部成员入口
	private TextView tv_allMember;
	private View rl_allMember_divide;
	Dialog dialog=null;
	@Override
	public void setContentView() 
	{
		setContentView(R.layout.activity_qunchat_setting);
	}

	@Override
	public void bindController() 
	{
		bt_back = (Button)findViewById(R.id.btn_back);
		gd_members = (GridViewPlus)findViewById(R.id.gd_members);
		tv_qunName = (TextView)findViewById(R.id.qunName);
		bt_quit = (Button)findViewById(R.id.bt_exit);
		bt_logo = (ImageButton)findViewById(R.id.btn_logo);
		ly_back = (RelativeLayout)findViewById(R.id.back_area);
		rl_ontop = (RelativeLayout)findViewById(R.id.onTopLy);
		rl_closenotify = (RelativeLayout)findViewById(R.id.closeNotifyLy);
		rl_find = (RelativeLayout)findViewById(R.id.findly);
		rl_clear = (RelativeLayout)findViewById(R.id.clearly);
		rl_changeName = (LinearLayout)findViewById(R.id.changeNamely);
		cb_onTop = (CheckBox)findViewById(R.id.ck_top);
		cb_closeNotify = (CheckBox)findViewById(R.id.ck_closeNotify);
		rl_onGroupManger = (RelativeLayout)findViewById(R.id.rl_onGroupManger);
		vi_onGroupManger = findViewById(R.id.vi_onGroupManger);
		changeNiceName = (RelativeLayout)findViewById(R.id.changeNiceName);
		changeNiceNamedivide = findViewById(R.id.changeNiceNamedivide);
		nickname = (TextView)findViewById(R.id.nickname);
		jiantouIv = (ImageView)findViewById(R.id.qun_chatname_jiantou);
		rootView = (ScrollView)findViewById(R.id.qun_chat_setting_rootview);
		mProgressBar = (ProgressBar)findViewById(R.id.qun_chat_setting_progressbar);
		rootViewError = (LinearLayout)findViewById(R.id.qun_chat_setting_rootview_error);
		errorIv = (ImageView)findViewById(R.id.qun_chat_setting_null_iv);
		rl_allMember = (RelativeLayout) findViewById(R.id.rl_allMember);
		rl_allMember_divide = findViewById(R.id.rl_allMember_divide);
		tv_allMember = (TextView)findViewById(R.id.tv_allMember);
	}
	/**
	 * Adapter mode chosen in intiValue: flag_all when the server reports the logged-in user as
	 * manager, flag_add otherwise.
	 */
	public int flag=SettingGridViewAdp.flag_normal;
	@Override
	public void setListener()
	{
		bt_back.setOnClickListener(this);
		bt_quit.setOnClickListener(this);
		rl_ontop.setOnClickListener(this);
		rl_find.setOnClickListener(this);
		rl_clear.setOnClickListener(this);
		rl_onGroupManger.setOnClickListener(this);
		gd_members.setOnItemClickListener(this);
		changeNiceName.setOnClickListener(this);
		errorIv.setOnClickListener(this);
		rl_allMember.setOnClickListener(this);
	}

	@Override
	public void initDatas() 
	{
		intent= getIntent();
		qunId= intent.getStringExtra("qunid");
		qunName= intent.getStringExtra("qunname");
		quntype = intent.getStringExtra("quntype");
		bt_back.setText("聊天信息");
		// Builds nothing yet; the view is filled in intiValue once the GETQUN_INFO response
		// arrives.
		getQunDatas_Init();
	}

	@Override
	public void setDatas()
	{
	}
	/**
	 * 设置界面的值
	 */
	private void intiValue()
	{
		//群主可以解散，否则退出
		if(qunManagerId.equals(UserMethod.getLoginUser().account_id))
		{
			quitBtn_method = 1;
			bt_quit.setText("解散该群");
			flag = SettingGridViewAdp.flag_all;
		}
		else
		{
			flag = SettingGridViewAdp.flag_add;
			quitBtn_method = 0;
			bt_quit.setText("退出");
		}
		// A second manager id, read from the local database; this one controls the manager entry
		// and whether tapping the name row opens the rename dialog.
		String managerid = ChatUtil.selectQunManagerId(this, qunId);
		if(managerid!=null)
		{
			if(UserMethod.getLoginUser() == null|| UserMethod.getLoginUser().account_id == null)
			{
				this.finish();
				return;
			}
			if(UserMethod.getLoginUser().account_id.equals(managerid))
			{
				rl_onGroupManger.setVisibility(View.VISIBLE);
				vi_onGroupManger.setVisibility(View.VISIBLE);
				// The rename listener is registered only here, so only a user matching the locally
				// stored manager id can open the rename dialog.
				rl_changeName.setOnClickListener(this);
			}
			else
			{
				rl_onGroupManger.setVisibility(View.GONE);
				vi_onGroupManger.setVisibility(View.GONE);
			}
		}
		else
		{
			rl_onGroupManger.setVisibility(View.GONE);
		}
		// The arrow beside the group name appears only when the local manager id matches the user
		// and the group type is not "2".
		if (managerid == null || !UserMethod.getLoginUser().account_id.equals(managerid)||quntype.equals("2"))
			jiantouIv.setVisibility(View.GONE);
		else
		{
			jiantouIv.setVisibility(View.VISIBLE);
		}
		//对班级群的处理
		if(quntype.equals("2"))
		{
			//班级群隐藏退出，设置群名称改成班级群名称
			TextView qunchatname = (TextView)findViewById(R.id.qunchatname);
			bt_quit.setVisibility(View.GONE);
			qunchatname.setText("班级群名称");
		}
		else
		{
			bt_quit.setVisibility(View.VISIBLE);
			rl_onGroupManger.setVisibility(View.GONE);
		}
		membersAdp = new SettingGridViewAdp(this, member_datas,qunManagerId,flag,false,4,quntype);
		gd_members.setAdapter(membersAdp);
		tv_qunName.setText(qunName);
		//只执行一次 顶置信息拿取
		MessageMainpageTable tb  = new MessageMainpageTable(this);
		Cursor c = tb.QueryBy(MessageMainpageTable.MESSAGE_ID, qunId);
		if (c.getCount()>0) 
		{
			c.moveToFirst();
			if (c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TOP)).equals("1")) 
				cb_onTop.setChecked(true);
			 else
				cb_onTop.setChecked(false);
		}
		c.close();
		tb.closeDb();
		if(AloneReminderUtil.reminderAloneSetInDB(this, qunId))
			cb_closeNotify.setChecked(true);
		else
			cb_closeNotify.setChecked(false);
		// The listeners are attached after the initial setChecked calls, so loading the stored
		// state does not write to the database or send push-setting requests.
		onClickTop();
		onClickCloseNotify();
		if (quntype.equals("2"))
		{
			changeNiceName.setVisibility(View.GONE);
			changeNiceNamedivide.setVisibility(View.GONE);
		}
		else 
		{
			// Type "2" groups hide the nickname row instead; all other types show the user's own
			// nickname from the member list.
			initQunNikeName();
		}
		// Swaps the error view for the content view, which also undoes a failed earlier load after
		// a retry.
		rootView.setVisibility(View.VISIBLE);
		rootViewError.setVisibility(View.GONE);
	}
	/**
	 * 显示当前的群昵称
	 */
	private void initQunNikeName()
	{
		// Stops at the first member whose account id matches the logged-in user; with no match the
		// nickname text is left unchanged.
		List<YBT_GetQunMemberResult.memberstruct> memberDatas = member_datas.memberDatas;
		for (int i = 0; i < memberDatas.size(); i++) 
		{
			if(memberDatas.get(i).accountId.equals(UserMethod.getLoginUser().account_id))
			{
				nickname.setText(memberDatas.get(i).nickName);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.closeNotifyLy:
			//关闭通知
			onClickCloseNotify();
			break;
		case R.id.findly:
			onClickFind();
			break;
		// Retry from the error image: hides the error view and requests the group info again,
		// which rebuilds the screen on success.
		case R.id.qun_chat_setting_null_iv:
				rootViewError.setVisibility(View.GONE);
				getQunDatas_Init();
			break;
		case R.id.clearly:
			//清除记录
			onClickClear();
			break;
		case R.id.bt_exit:
			//判断点击是退出这个群还是解散这个群
			if(quitBtn_method == 0)
			{
				exitQun();
			}
			else
			{
				dismissQun();
			}
			break;
		case R.id.gd_members:
			onClickGridView();
			break;
		// Opens the full member list with the current member_datas; the list is passed as an
		// extra, not fetched again by this screen.
		case R.id.rl_allMember:
			Intent intento = new Intent(this,QunMemberListActivity.class);
			intento.putExtra("member_datas", member_datas);
			intento.putExtra("quntype", quntype);
			this.startActivity(intento);
			break;
		case R.id.changeNamely:
			//修改群名称，班级群不支持
			if(!quntype.equals("2"))
				onChangeName();
			break;
		case R.id.rl_onGroupManger:
			onGroupManger();
			break;
		// The edit screen returns the new nickname under "nickName"; onActivityResult shows it
		// when the result is RESULT_OK.
		case R.id.changeNiceName:
			Intent intent = new Intent();
			intent.putExtra("qunId", qunId);
			intent.putExtra("nickName", nickname.getText());
			intent.setClass(this, UpdateGroupNickNameActivity.class);
			startActivityForResult(intent,REQUESTCEODE);
			break;
		}
	}
	/**
	 * Grid onItem点击事件处理，收回进入删除状态的gridview
	 */
	public void onClickGridView() 
	{
		membersAdp.setShowDelFlag(false);
	}
	public void onClickTop() 
	{
		// Writes "1" or "0" into MESSAGE_TOP of this group's main-page row each time the user
		// toggles the checkbox.
		cb_onTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (!isChecked) 
				{
					MessageMainpageTable tb  = new MessageMainpageTable(QunChatSettingActivity.this);
					tb.updateBy(MessageMainpageTable.MESSAGE_TOP, "0", MessageMainpageTable.MESSAGE_ID, qunId);
				}
				else
				{
					MessageMainpageTable tb  = new MessageMainpageTable(QunChatSettingActivity.this);
					tb.updateBy(MessageMainpageTable.MESSAGE_TOP, "1", MessageMainpageTable.MESSAGE_ID, qunId);
				}
			}
		});
	}
	public void onClickClear() 
	{
		showClearChatRecordDialog();
	}
	private void onGroupManger(){
		qunMemberManager();
	}
	public void onClickFind() 
	{
		new SearchChatUtil(this,"2",qunId).searchChatMessage(this);
	}
	public void onClickCloseNotify() 
	{
		// Unchecking inserts the group id into Reminder_table and sends a push-setting add request
		// with call id 1001 and type "3"; checking deletes that row and sends a delete request
		// with call id 1002. Neither call id is matched in onSuccessResult, so only the base class
		// sees those results.
		cb_closeNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (!isChecked) 
				{
					ContentValues contentValues = new ContentValues();
					contentValues.put(Reminder_table.ACCOUNT_ID, qunId);
					DbUtils.insert(Reminder_table.T_NAME, contentValues);
					YBT_pushSetAddRequest request = new YBT_pushSetAddRequest
							(1001, "3", qunId);
					QunChatSettingActivity.this.SendRequets(request, "post", false);
				}
				else
				{
					Reminder_table tb  = new Reminder_table(QunChatSettingActivity.this);
					tb.deleteBy(Reminder_table.ACCOUNT_ID, qunId);
					tb.closeDb();
					YBT_pushSetDelRequest request = new YBT_pushSetDelRequest
							(1002, "3", qunId);
					QunChatSettingActivity.this.SendRequets(request, "post", false);
				}
			}
		});
	}
	public void onChangeName() 
	{
		final NewEditDialog dialog = new NewEditDialog(this,R.style.popup_dialog_style);
		 Window win = dialog.getWindow();
		 win.setGravity(Gravity.CENTER);
		 WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		 win.setWindowManager(mWindowManager,null,null);
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.show();
		 dialog.setTitleText("群聊名称");
		 dialog.setContentText(qunName);
		 View.OnClickListener onClickLisenter = new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View v) 
			 {
				 switch(v.getId())
				 {
				 case R.id.widget_edit_dialog_new_cancel_layout:
					 dialog.dismiss();
					 break;
				 case R.id.widget_edit_dialog_new_confirm_layout:
					 // The text is trimmed first, so "  abc " is checked as "abc" with length 3;
					 // empty or longer than 10 characters shows a message and leaves the dialog
					 // open because of the early break.
					 String text = dialog.getEdContent().trim();
					 if (text.length()<=0) 
					 {
						 alertFailText("请输入新的群名字");
						 break;
					 }
					 else if (text.length()>10) 
					 {
						 alertFailText("群名字长度不能大于10");
						 break;
					 }
					 // Kept as a pending value; qunName takes it only when the UPDATEQUN response
					 // succeeds.
					 changename = text;
					 YBT_UpdateQunRequest request = new YBT_UpdateQunRequest
							 (UPDATEQUN,qunId,qunManagerId,changename,null,null);
					 QunChatSettingActivity.this.SendRequets(request, "post", false);
					 dialog.dismiss();
					  break;
				 }
			 }
		 };
		 dialog.setOnClickListener(onClickLisenter);
	}
	public void exitQun()
	{
		showLogoutQunChatDialog();
	}
	public void dismissQun()
	{
		showDissolveQunDialog();
	}
	/**
	 * Same request as qunMemberManager but with GETQUNMEMBERID, whose result refreshes the grid
	 * instead of opening the manager screen.
	 */
	public void GetQunMember()  
	{
		YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(GETQUNMEMBERID,qunId);
		SendRequets(request,"post",false);
	}
	/**
	 * Fetches a fresh member list first; the QUNMEMBERMANAGER branch of onSuccessResult then opens
	 * the manager screen with it.
	 */
	public void qunMemberManager()
	{
		YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(QUNMEMBERMANAGER,qunId);
		SendRequets(request,"post",false);
	}
	@Override
	public void onSuccessResult(HttpResultBase result)
	{
		if (result.getCallid()==GETQUNMEMBERID)
		{
			YBT_GetQunMemberResult re = (YBT_GetQunMemberResult)result;
			if (re.datas.resultCode==1) 
			{
				member_datas = re.datas;
				initTopViewState();
				MessageMainpageTable db = new MessageMainpageTable(this);
				ContentValues contentValues = new ContentValues();
				// Stores the member count in the main-page row, e.g. a 12-entry list writes 12.
				contentValues.put(MessageMainpageTable.MEMBERCOUNT, re.datas.getMemberDatas().size());
				db.updateBy(contentValues, "MESSAGE_ID", qunId);
				membersAdp.setDatas(re.datas);
				// The adapter also receives the manager id from this response, along with the new
				// data.
				membersAdp.managerId = re.getManagerId();
				membersAdp.notifyDataSetChanged();
			}
		
		}
		else if(result.getCallid() == QUNMEMBERMANAGER)
		{
			YBT_GetQunMemberResult re = (YBT_GetQunMemberResult)result;
			if (re.datas.resultCode==1) 
			{
				member_datas = re.datas;
				Intent intento = new Intent();
				intento.setClass(this, QunSetMemberMangerActivity.class);
				intento.putExtra("qunId", qunId);
				intento.putExtra("dataj", member_datas);
				intento.putExtra("quntype", quntype);
				startActivity(intento);
			}
		}
		else if(result.getCallid() == DISMISSQUN)
		{
			// On success the group's main-page row is deleted and result code 1 is returned to the
			// caller before finishing; on failure the message comes from re.content rather than
			// resultMsg.
			YBT_DismissQunResult re = (YBT_DismissQunResult)result;
			if (re.datas.resultCode==1) 
			{
				MessageMainpageTable tb = new MessageMainpageTable(this);
				tb.deleteBy(MessageMainpageTable.MESSAGE_ID, qunId);
				setResult(1);
				alertCommonText("群解散成功");
				finish();
			}else{
				alertFailText(re.content);
			}
		}else if (result.getCallid() == UPDATEQUN) {
			YBT_UpdateQunResult re = (YBT_UpdateQunResult)result;
			if (re.datas.resultCode==1) {
				// The new name is applied to the title, the back button and the main-page row; the
				// phone book cache is cleared and two preference values record the changed name.
				qunName = changename;
				tv_qunName.setText(qunName);
				bt_back.setText(qunName);
				MessageMainpageTable tb  = new MessageMainpageTable(this);
				tb.updateBy(MessageMainpageTable.MESSAGE_NAME, qunName, MessageMainpageTable.MESSAGE_ID, qunId);
				tb.closeDb();
				UserMethod.clearPhoneBookList();
				SharePrefUtil.saveString(this,"updatequnname","1");
				SharePrefUtil.saveString(this,"updatequnnamevalue",qunName);
			}else{
				alertFailText(re.datas.resultMsg);
			}
		}
		else if(result.getCallid() == QUITQUN)
		{
			// Mirrors the dismiss branch: remove the group's main-page row, return result code 1
			// and close, or show the server message.
			YBT_QuitQunResult re = (YBT_QuitQunResult)result;
			if (re.datas.resultCode == 1)
			{
				MessageMainpageTable tb = new MessageMainpageTable(this);
				tb.deleteBy(MessageMainpageTable.MESSAGE_ID, qunId);
				tb.closeDb();
				setResult(1);
				this.finish();
			}
			else
			{
				alertFailText(re.datas.resultMsg);
			}
		}
		else if (result.getCallid() == DELMEMBER)
		{
			// The deleted member's id travels as the request tag set in delMember, so the handler
			// can find which entry to remove.
			OnDelReturn((YBT_DelQunMemberResult) result);
		}
		else if(result.getCallid() == GETQUN_INFO)
		{
			//获取群信息的回调
			YBT_GetQunMemberResult re = (YBT_GetQunMemberResult)result;
			if (re.datas.resultCode==1) 
			{
				// qunManagerId must be assigned before intiValue runs, because intiValue compares
				// it with the logged-in account.
				qunManagerId = re.getManagerId();
				member_datas = re.datas;
				initTopViewState();
				intiValue();
			}
			else
			{
				alertCommonText("获取群资料失败"+re.datas.resultMsg);
				rootView.setVisibility(View.GONE);
				rootViewError.setVisibility(View.VISIBLE);
			}
		}
		// The base class sees every result after this dispatch, whatever the call id.
		super.onSuccessResult(result);
	}

	/**
	 * 初始化全部群成员入口
	 */
	private void initTopViewState() 
	{
		// The "all members" entry appears only when the list exceeds the grid limit: 18 for most
		// groups, 20 for type "2". For example 19 members shows it in a normal group but not in a
		// type "2" group.
		int maxMember = 18;
		if("2".equals(quntype))
		{
			maxMember = 20;
		}
		if (member_datas.memberDatas.size()>maxMember) 
		{
			rl_allMember_divide.setVisibility(View.VISIBLE);
			rl_allMember.setVisibility(View.VISIBLE);
		}
		else 
		{
			rl_allMember_divide.setVisibility(View.GONE);
			rl_allMember.setVisibility(View.GONE);
		}
		// The label shows the full count even when the entry itself is hidden.
		tv_allMember.setText("全部群成员（"+member_datas.memberDatas.size()+")");
	}

	@Override
	public void onFailResult(HttpResultBase result)
	{
		// Only delete and member-list failures show a message here. A failed group info request
		// shows the error view; other failed calls leave the screen unchanged apart from the base
		// class handling.
		if (result.getCallid() == DELMEMBER) 
		{
			alertFailText("删除成员失败");
		}
		else if(result.getCallid() == GETQUNMEMBERID)
		{
			alertFailText("获取群成员列表失败");
		}
		else if(result.getCallid() == GETQUN_INFO)
		{
			rootView.setVisibility(View.GONE);
			rootViewError.setVisibility(View.VISIBLE);
		}
		super.onFailResult(result);
	}
	@Override
	public void onStartResult(int callid, Object tag) 
	{
		// Every request shows the progress bar at start and hides it at stop, along with the base
		// class loading dialog.
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(callid, tag);
	}
	@Override
	public void onStopResult(int callid, Object tag) 
	{
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		super.onStopResult(callid, tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The adapter marks its action cells with sentinel account ids (addFlag, deleFlag,
		// blankFlag); any other cell is a real member.
		YBT_GetQunMemberResult.memberstruct item = (YBT_GetQunMemberResult.memberstruct) parent.getItemAtPosition(position);
		if (item.accountId.equals(SettingGridViewAdp.addFlag)) 
		{
			// Add opens the phone book picker in status 2 with the current members, and delete
			// opens the member list in model 1; both use request code 0, so a RESULT_OK return
			// reloads the members.
			Intent intent = new Intent(this,PhoneBookViewerActivity.class);
			intent.putExtra("status", 2);
			intent.putExtra("qunid", qunId);
			intent.putExtra("contentdatas", member_datas);
			startActivityForResult(intent, 0);
		}
		else if(item.accountId.equals(SettingGridViewAdp.deleFlag))
		{
			Intent intento = new Intent(this,QunMemberListActivity.class);
			intento.putExtra("member_datas", member_datas);
			intento.putExtra("model", 1);//模式：删除
			intento.putExtra("qunId", qunId);
			intento.putExtra("quntype", quntype);
			startActivityForResult(intento, 0);
		}
		else if(item.accountId.equals(SettingGridViewAdp.blankFlag))
		{
			gd_mode = 0;
			membersAdp.setShowDelFlag(false);
		}
		else 
			onPressItem(position);

		
	}
	/**
	 * On success the server's memberCount is written to the main-page row and every entry matching
	 * the tagged account id is removed; duplicates are removed too. Iterator.remove is used
	 * because removing through the list during the loop would throw
	 * ConcurrentModificationException.
	 */
	public void OnDelReturn(YBT_DelQunMemberResult result){
		if (result.datas.resultCode == 1) {
			MessageMainpageTable db = new MessageMainpageTable(this);
			ContentValues contentValues = new ContentValues();
			contentValues.put(MessageMainpageTable.MEMBERCOUNT, result.datas.memberCount);
			db.updateBy(contentValues, "MESSAGE_ID", qunId);
			//删除列表
			String accountId = (String) result.getTag();
			for( Iterator<YBT_GetQunMemberResult.memberstruct> iter = member_datas.memberDatas.iterator();iter.hasNext();)
			{
				YBT_GetQunMemberResult.memberstruct item = iter.next();
				if (item.accountId.equals(accountId)) {
					iter.remove();
				}
			}
				membersAdp.notifyDataSetChanged();
		}
		else{
			alertFailText(result.datas.resultMsg);
		}
	}
	/**
	 * 获取群资料
	 */
	public void getQunDatas_Init() 
	{
		YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(GETQUN_INFO, qunId);
		SendRequets(request, "post", false);
		
	}

	/**
	 * 点击事件： gd_mode ==0 展示资料，==1 删除操作 
	 * @param position
	 */
	public void onPressItem(int position) 
	{
		// In delete mode the user's own account is refused, and nothing happens when no user is
		// logged in.
		if (gd_mode == 1)
		{
			YBT_GetQunMemberResult.memberstruct item = member_datas.memberDatas.get(position);
			UserBean user = UserMethod.getLoginUser();
			if (user != null) {
				if (user.account_id.equals(item.accountId))
				{
					alertFailText("不能删除自己");
				}
				else{
				    delMember(item.accountId);
					}
			}
			
		}else if (gd_mode == 0) {
			YBTLog.d("ybt", "展示资料");
			Intent intent = new Intent(this,MemberInfoActivityVersion2.class);
			PhoneBookItemBean item = new PhoneBookItemBean();
			item.setAccountId(member_datas.memberDatas.get(position).getAccountId());
			// A user_type of null or the string "null" leaves the teacher flag unset; otherwise
			// Integer.parseInt needs a numeric string.
			if (member_datas.memberDatas.get(position).user_type==null||"null".equals(member_datas.memberDatas.get(position).user_type))
			{
				
			}
			else {
				item.setTeacheFlag(Integer.parseInt(member_datas.memberDatas.get(position).user_type));
			}
			if(!TextUtils.isEmpty(member_datas.memberDatas.get(position).getNickName()))
			{
				// Strips the role words from the nickname, e.g. "李老师" becomes "李" before it is
				// passed to the profile screen.
				String name = member_datas.memberDatas.get(position).getNickName().replace("老师", "").replace("家长", "");
				item.setName(name);
			}
			intent.putExtra("dataj", item);
			startActivity(intent);
		}
	}
	public void delMember(String mid) 
	{
		YBT_DelQunMemberRequest request = new YBT_DelQunMemberRequest(DELMEMBER, qunId, mid);
		// The tag carries the member id through to OnDelReturn, because the result alone does not
		// name the removed member here.
		request.setTag(mid);//设置tag
		SendRequets(request, "post", false);
	}
	public void onDelete() 
	{
		// Switches the grid into delete mode, so the next member click in onPressItem deletes
		// instead of opening the profile.
		gd_mode = 1;
		membersAdp.setShowDelFlag(true);
		membersAdp.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns are handled; a cancelled add, delete or nickname edit changes
		// nothing.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 0:
				GetQunMember();
				break;
			case REQUESTCEODE:
				// Falls through to default, which only breaks.
				String stringExtra = data.getStringExtra("nickName");
				nickname.setText(stringExtra);
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 清空记录的弹出框
	 */
	private void showClearChatRecordDialog()
	{
		// The dialog is shown before its texts are set and cannot be closed by touching outside
		// it.
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除群的聊天记录吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		View.OnClickListener onClickLisenter = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				switch (v.getId()) 
				{
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout:
						// Returns how many records were removed, e.g. 5 gives "成功删除了5条聊天记录" and 0
						// gives "没有更多聊天记录". The "clearmessage" preference is set to "1" in both
						// cases.
						int i = ChatUtil.clearChatMessageRecord(QunChatSettingActivity.this,qunId,QunChatMessageTable.T_NAME);
						SharePrefUtil.saveString(QunChatSettingActivity.this,"clearmessage","1");
						if (i > 0) 
							alertSucccessText("成功删除了" +i + "条聊天记录");
						else
						{
							alertCommonText("没有更多聊天记录");
						}
					dialog.dismiss();
					break;
				}
			}
		};
		dialog.setOnClickListener(onClickLisenter);
	}
	
	/**
	 * 退群的弹出框
	 */
	private void showLogoutQunChatDialog()
	{
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定退出该群吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		View.OnClickListener onClickLisenter = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				switch (v.getId()) 
				{
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout:
						// The response arrives in the QUITQUN branch of onSuccessResult, which
						// closes the screen on success.
						YBT_QuitQunRequest request = new YBT_QuitQunRequest(QUITQUN, qunId);
						QunChatSettingActivity.this.SendRequets(request, "post", false);
						dialog.dismiss();
					break;
				}
			}
		};
		dialog.setOnClickListener(onClickLisenter);
	}

	/**
	 * 解散群的弹出框
	 */
	private void showDissolveQunDialog()
	{
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定解散该群吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		View.OnClickListener onClickLisenter = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout:
						// The response arrives in the DISMISSQUN branch of onSuccessResult; the
						// dialog is closed right after sending, before any response.
						YBT_DismissQunRequest request = new YBT_DismissQunRequest(DISMISSQUN, qunId);
						QunChatSettingActivity.this.SendRequets(request, "post", false);
						dialog.dismiss();
						break;
				}
			}
		};
		dialog.setOnClickListener(onClickLisenter);
	}
}
