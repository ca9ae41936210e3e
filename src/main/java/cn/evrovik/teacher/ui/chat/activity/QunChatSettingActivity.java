/*
 * Drives the settings screen for one group chat, identified by the qunid, qunname and quntype
 * extras of the launching Intent. Startup sends a member request tagged GETQUN_INFO, and its
 * success handler fills the manager id and member list that the rest of the screen relies on. That
 * handler then calls intiValue to choose which controls the current user may see and to restore
 * local pin and notification state. Every server call goes through SendRequets with a call id, and
 * onSuccessResult / onFailResult branch on that id. Pages opened for a result report back through
 * onActivityResult, which either refreshes the member data or updates a single view.
 */
package cn.evrovik.teacher.ui.chat.activity;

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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.adapter.SettingGridViewAdp;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.Reminder_table;
import cn.evrovik.teacher.ui.chat.network.YBT_AddQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_AddQunMemberResult;
import cn.evrovik.teacher.ui.chat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_DelQunMemberResult;
import cn.evrovik.teacher.ui.chat.network.YBT_DismissQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_DismissQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.network.YBT_QuitQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QuitQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateQunResult;
import cn.evrovik.teacher.ui.chat.network.YBT_pushSetAddRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_pushSetDelRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_setGroupForbidRequest;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.chat.utils.SearchChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.widget.dialog.NewEditDialog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Settings activity that sends all of its own clicks, and all member-grid item taps, to the two
 * listener methods it implements.
 */
public class QunChatSettingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	public GridViewPlus gd_members;
	public TextView tv_qunName;
	public Button bt_back, bt_quit;
	public ImageButton bt_logo;
	public RelativeLayout ly_back;
	public int gd_mode;// 0展示模式，1删除模式
	public SettingGridViewAdp membersAdp;
	public RelativeLayout rl_ontop, rl_closenotify, rl_find,rl_clear;
	public LinearLayout rl_changeName;
	public RelativeLayout rl_onOpen;
	public CheckBox cb_onTop, cb_closeNotify;
	public CheckBox ck_open;//群状态开关
	/**
	 * changename holds the name that was last submitted, so the UPDATEQUN success handler can
	 * apply it once the server accepts it.
	 */
	public String qunId, qunManagerId, qunName,changename;
	/**
	 * Compared as a string throughout, so "2" marks a class group and any other value, including a
	 * missing one, counts as an ordinary group.
	 */
	private String quntype;//2为班级群
	ScrollView rootView;
	LinearLayout rootViewError;
	ImageView errorIv;
	ProgressBar mProgressBar;

	/**
	 * Call ids from 0 to 8 tag network requests so onSuccessResult can tell the responses apart.
	 * GETQUNMEMBERID, QUNMEMBERMANAGER and GETQUN_INFO all send the same member request and differ
	 * only in how their response is handled.
	 */
	public static final int GETQUNMEMBERID = 0;
	public static final int DISMISSQUN = 1;// 解散群
	public static final int UPDATEQUN = 2;// 更新群
	public static final int QUITQUN = 3;// 退出群
	public static final int DELMEMBER = 4;// 删除群成员
	public static final int QUNMEMBERMANAGER = 5;// 群成员管理
	/**
	 * Request code for the group nickname editor; its result puts the returned nickName into the
	 * nickname view.
	 */
	public static final int REQUESTCEODE=6;
	public static final int GETQUN_INFO = 7;//返回群信息复用群成员接口
	public static final int GroupForbid_INFO=8;//群状态开关
    public final int INTENT_CHOOSE_CONTACTS_ADD = 10;//新增成员
	public final int INTENT_REQUEST_CODE_MANAGER = 11;   //管理成员
	public final int RESULT_ADD_GROUP_MEMBER=20;//群添加成员
	public int quitBtn_method;//按钮功能 ，0：退出群; 1解散群
	private Intent intent;
	/**
	 * Current member snapshot, replaced each time a member request succeeds. It is passed to the
	 * member list, contact chooser and manager screens, and trimmed locally after a delete.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct member_datas=new YBT_GetQunMemberResult.QunMemberResultStruct();
	private TextView nickname;
	private ImageView jiantouIv;
	private RelativeLayout changeNiceName;
	private View changeNiceNamedivide,rl_allMember_divide;
	private RelativeLayout rl_allMember,rl_onGroupManger;
	private TextView tv_allMember;
	private View vi_onGroupManger;
	Dialog dialog=null;
	/**
	 * Adapter mode: intiValue sets flag_all for the manager and flag_add for everyone else before
	 * building SettingGridViewAdp.
	 */
	public int flag = SettingGridViewAdp.flag_normal ;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_qunchat_setting);
	}

	@Override
	public void bindController() {
		bt_back = (Button) findViewById(R.id.btn_back);
		gd_members = (GridViewPlus) findViewById(R.id.gd_members);
		tv_qunName = (TextView) findViewById(R.id.qunName);
		bt_quit = (Button) findViewById(R.id.bt_exit);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		ly_back=(RelativeLayout) findViewById(R.id.back_area);
		rl_ontop = (RelativeLayout) findViewById(R.id.onTopLy);
		rl_closenotify = (RelativeLayout) findViewById(R.id.closeNotifyLy);
		rl_find = (RelativeLayout) findViewById(R.id.findly);
		rl_clear = (RelativeLayout) findViewById(R.id.clearly);
		rl_changeName = (LinearLayout) findViewById(R.id.changeNamely);
		cb_onTop = (CheckBox) findViewById(R.id.ck_top);
		cb_closeNotify = (CheckBox) findViewById(R.id.ck_closeNotify);	
		rl_onGroupManger=(RelativeLayout) findViewById(R.id.rl_onGroupManger);
		vi_onGroupManger=findViewById(R.id.vi_onGroupManger);
		changeNiceName=(RelativeLayout) findViewById(R.id.changeNiceName);
		changeNiceNamedivide=findViewById(R.id.changeNiceNamedivide);
		nickname=(TextView) findViewById(R.id.nickname);
		jiantouIv=(ImageView) findViewById(R.id.qun_chatname_jiantou);
		rootView=(ScrollView) findViewById(R.id.qun_chat_setting_rootview);
		mProgressBar=(ProgressBar) findViewById(R.id.qun_chat_setting_progressbar);
		rootViewError=(LinearLayout) findViewById(R.id.qun_chat_setting_rootview_error);
		errorIv=(ImageView) findViewById(R.id.qun_chat_setting_null_iv);
		rl_allMember=(RelativeLayout) findViewById(R.id.rl_allMember);
		rl_allMember_divide=findViewById(R.id.rl_allMember_divide);
		tv_allMember=(TextView) findViewById(R.id.tv_allMember);
		rl_onOpen=(RelativeLayout) findViewById(R.id.rl_onOpen);
		ck_open=(CheckBox) findViewById(R.id.ck_open);
		// Kept unclickable until intiValue confirms that the user manages a class group, so nobody
		// else can change the open state.
		ck_open.setClickable(false);
	}

	@Override
	public void setListener() {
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
	public void initDatas() {
		// The group id, name and type must be read before getQunDatas_Init, because the request
		// and the later view setup both use them.
		intent = getIntent();
		qunId = intent.getStringExtra("qunid");
		qunName = intent.getStringExtra("qunname");
		quntype = intent.getStringExtra("quntype");
		bt_back.setText("聊天信息");
		getQunDatas_Init();
	}

	@Override
	public void setDatas() {
	}

	/**
	 * Runs only after GETQUN_INFO succeeds, because it needs both qunManagerId and member_datas.
	 * The quit button becomes "dismiss" for the manager and "quit" for everyone else.
	 */
	private void intiValue() {
		if (qunManagerId.equals(UserMethod.getLoginUser().account_id)) {// 群管理者
			quitBtn_method = 1;
			bt_quit.setText("解散该群");
			flag = SettingGridViewAdp.flag_all;
		} else {
			flag= SettingGridViewAdp.flag_add;
			quitBtn_method = 0;
			bt_quit.setText("退出");
		}
		// A second manager id is read from local storage, and this one decides whether the
		// manager-only rows for class groups appear.
		String manager_accountid = ChatUtil.selectQunManagerId(this, qunId);
		if(!TextUtils.isEmpty(manager_accountid)){
			if (UserMethod.getLoginUser()==null||UserMethod.getLoginUser().account_id==null) {
				finish();
				return;
				
			}			
			// Only the manager of a class group gets the member-management row and the open-state
			// switch. The switch shows qunState, where 1 means on.
			if (UserMethod.getLoginUser().account_id.equals(manager_accountid)&&"2".equals(quntype)) {
				rl_onGroupManger.setVisibility(View.VISIBLE);
				vi_onGroupManger.setVisibility(View.VISIBLE);
				rl_changeName.setOnClickListener(this);
				rl_onOpen.setVisibility(View.VISIBLE);
				ck_open.setClickable(true);
				if (member_datas.data.qunState==1) {
					ck_open.setChecked(true);
				}else {
					ck_open.setChecked(false);
				}
				// The listener is attached after setChecked, so showing the server state does not
				// send a setGroupForbid request back.
				onGroupStateChange();
			}else{
				rl_onGroupManger.setVisibility(View.GONE);
				vi_onGroupManger.setVisibility(View.GONE);
				rl_onOpen.setVisibility(View.GONE);
			}
			
		}else {
			rl_onGroupManger.setVisibility(View.GONE);
		}
		
		// Only the manager of an ordinary group gets the arrow and the rename tap; class group
		// names cannot be changed here.
		if (manager_accountid != null && UserMethod.getLoginUser().account_id.equals(manager_accountid)&&!quntype.equals("2")) {
			jiantouIv.setVisibility(View.VISIBLE);
			rl_changeName.setOnClickListener(this);
		} else {
			jiantouIv.setVisibility(View.GONE);
		}
		
		// Class groups hide the quit button entirely and relabel the name row. In other groups the
		// management row stays hidden whatever was decided above.
		if (quntype.equals("2")) {
			TextView tView=(TextView) findViewById(R.id.qunchatname);
			bt_quit.setVisibility(View.GONE);
			tView.setText("班级群名称");
		}else {
			bt_quit.setVisibility(View.VISIBLE);
			rl_onGroupManger.setVisibility(View.GONE);
		}
		
		// A new adapter is built on every GETQUN_INFO success, so a refresh redraws the grid in
		// full, with four columns.
		membersAdp = new SettingGridViewAdp(this, member_datas,
				qunManagerId,flag,false, 4,quntype);
		gd_members.setAdapter(membersAdp);
		tv_qunName.setText(qunName);

		// 置顶操作
		MessageMainpageTable messageMainpageTable = new MessageMainpageTable(this);
		// The pin state comes from the conversation row in MessageMainpageTable. If there is no
		// row, the checkbox keeps its current state.
		Cursor messageCursor = messageMainpageTable.QueryBy(MessageMainpageTable.MESSAGE_ID, qunId);
		if (messageCursor.getCount() > 0) {
			messageCursor.moveToFirst();
			String msg_ison_top = messageCursor.getString(messageCursor.getColumnIndex(MessageMainpageTable.MESSAGE_TOP));
			// MESSAGE_TOP holds "1" when pinned; any other value shows unpinned.
			if (msg_ison_top.equals("1")) {
				cb_onTop.setChecked(true);
			} else {
				cb_onTop.setChecked(false);
			}
		}
		messageCursor.close();
		messageMainpageTable.closeDb();
		//置顶操作end
		// 关闭离线操作开始	
		boolean isOn = AloneReminderUtil.reminderAloneSetInDB(this, qunId);
		if (isOn) {
			cb_closeNotify.setChecked(true);
		} else {
			cb_closeNotify.setChecked(false);
		}
		//关闭离线操作End
		onClickTop();
		onClickCloseNotify();
		// Class groups hide the personal nickname row; other groups load it from the member list.
		if (quntype.equals("2")) {
			changeNiceName.setVisibility(View.GONE);
			changeNiceNamedivide.setVisibility(View.GONE);
		}else {
			initQunNikeName();
		}
		// Only now is the content shown and the error panel hidden, which replaces any earlier
		// failure view.
		rootView.setVisibility(View.VISIBLE);
		rootViewError.setVisibility(View.GONE);	
	}

	/**
	 * Finds the logged-in user in the member list by account id and shows their group nickname. If
	 * they are not in the list, the view is left unchanged.
	 */
	private void initQunNikeName() {
		List<YBT_GetQunMemberResult.memberstruct> member_data=member_datas.data.memberDatas;
		for (int i = 0; i < member_data.size(); i++) {
			if (member_data.get(i).accountId.equals(UserMethod.getLoginUser().account_id)) {
				nickname.setText(member_data.get(i).nickName);
				break;
			}
		}	
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		// Tapping the error image hides the error panel and repeats the initial GETQUN_INFO
		// request.
		case R.id.qun_chat_setting_null_iv:
			rootViewError.setVisibility(View.GONE);
			getQunDatas_Init();
			break;
		case R.id.bt_exit:
			// quitBtn_method was set by intiValue: 0 asks to quit, 1 asks to dismiss the group.
			// Both show a confirmation dialog before any request is sent.
			if (quitBtn_method == 0) {
				exitQun();
			} else {
				dismissQun();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.findly:
			onClickFind();
			break;
		case R.id.gd_members:// 点击人物头像
			onClickGridView();
			break;
		case R.id.closeNotifyLy:
			onClickCloseNotify();
			break;
		case R.id.changeNamely:
			// The rename row gets a listener only for ordinary-group managers, and this check also
			// blocks renaming a class group.
			if (quntype.equals("2")) {
				return;
			}
			onChangeName();
			break;
			
		// The editor starts from the nickname shown now and returns the new one under
		// REQUESTCEODE.
		case R.id.changeNiceName:
			Intent intent=new Intent();
			intent.putExtra("qunId", qunId);
			intent.putExtra("nickName", nickname.getText());
			intent.setClass(this, UpdateGroupNickNameActivity.class);
			startActivityForResult(intent, REQUESTCEODE);
			break;
		
		case R.id.clearly:
			onClickClear();
			break;	
		// Opens the full member list in view mode; unlike the grid's delete entry, it passes no
		// model extra and asks for no result.
		case R.id.rl_allMember:
			Intent intent1=new Intent(this, QunMemberListActivity.class);
			intent1.putExtra("member_datas", member_datas);
			intent1.putExtra("quntype", quntype);
			startActivity(intent1);
			break;
		case R.id.rl_onGroupManger:
			onGroupManger();
			break;
		default:
			break;
		}
	}

	/**
	 * Turns off the delete markers on the member grid.
	 */
	public void onClickGridView() {
		membersAdp.setShowDelFlag(false);

	}

	/**
	 * Pinning writes MESSAGE_TOP "1" or "0" straight into the conversation row for this group; no
	 * server call is made.
	 */
	public void onClickTop() {
		cb_onTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!isChecked) {
					MessageMainpageTable tableMaintage = new MessageMainpageTable(QunChatSettingActivity.this);
					tableMaintage.updateBy(MessageMainpageTable.MESSAGE_TOP, "0",
							MessageMainpageTable.MESSAGE_ID, qunId);
				} else {
					MessageMainpageTable tableMaintage = new MessageMainpageTable(QunChatSettingActivity.this);
					tableMaintage.updateBy(MessageMainpageTable.MESSAGE_TOP, "1",
							MessageMainpageTable.MESSAGE_ID, qunId);
				}

			}
		});

	}
   
	public void onClickClear(){
		showClearChatRecordDialog();
	}
	private void onGroupManger() {
		qunMemberManager();
	}
	public void onClickFind() {
		new SearchChatUtil(this,"2", qunId).searchChatMessage(this);
	}

	public void onClickCloseNotify() {
		cb_closeNotify
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecked means notifications are off: a Reminder_table row is added for
						// the group and the server is told through a push-setting add request.
						// Checking again removes the row and sends the matching delete request.
						if (!isChecked) {
							ContentValues cv= new ContentValues();
							cv.put(Reminder_table.ACCOUNT_ID, qunId);
							DbUtils.insert(Reminder_table.T_NAME, cv);
							YBT_pushSetAddRequest mRequest=new YBT_pushSetAddRequest(1001, "3", qunId);
							SendRequets(mRequest, "post", false);
						} else {
							Reminder_table reminder_table = new Reminder_table(QunChatSettingActivity.this);
							reminder_table.deleteBy(Reminder_table.ACCOUNT_ID, qunId);
							reminder_table.closeDb();
							YBT_pushSetDelRequest mRequest2=new YBT_pushSetDelRequest(1002, "3", qunId);
							SendRequets(mRequest2, "post", false);
						}
					}
				});
	}
	
	/**
	 * 提交群开关状态：1：开启，0：关闭
	 */
	public void onGroupStateChange(){
		// The switch state goes to the server as "1" for open or "0" for closed. It is attached
		// only for class-group managers.
		ck_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String state="0";
				if (isChecked) {
					state="1";
				}
				YBT_setGroupForbidRequest mRequest=new YBT_setGroupForbidRequest(GroupForbid_INFO, qunId, state);
				SendRequets(mRequest,"post", false);
			}
		});
		
	}
	/**
	 * Rename dialog. The text is trimmed and then checked: empty is rejected and more than 10
	 * characters is rejected. For example, "  Math  " becomes "Math", which is 4 characters and
	 * goes through.
	 */
	public void onChangeName() {
		final NewEditDialog dialog = new NewEditDialog(this,R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("群聊名称");
		dialog.setContentText(qunName);
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_edit_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_edit_dialog_new_confirm_layout:
					String changename = dialog.getEdContent().trim();
					if (changename.length() <= 0) {
						alertFailText("请输入新的群名字");
					}else if(changename.length()>10){
						alertFailText("群名字长度不能大于10");
					}
					else {
						// Stored in the field because the UPDATEQUN response does not hand back
						// the new name.
						QunChatSettingActivity.this.changename = changename;
						YBT_UpdateQunRequest mRequest = new YBT_UpdateQunRequest(
								UPDATEQUN, qunId, qunManagerId, changename, null,
								null);
						SendRequets(mRequest, "post", false);
						dialog.dismiss();
					}
					break;

				default:
					break;
				}
			}
		});
	}

	public void exitQun() {
		showLogoutQunChatDialog();
	
	}

	public void dismissQun() {
		showDissolveQunDialog();

	}

	/**
	 * Refreshes the member list under GETQUNMEMBERID, which updates the grid without rebuilding
	 * the screen.
	 */
	public void GetQunMember() {
		YBT_GetQunMemberRequest mRequest2 = new YBT_GetQunMemberRequest(
				GETQUNMEMBERID, qunId);
		SendRequets(mRequest2, "post", false);
	}
	
	/**
	 * Fetches fresh members under QUNMEMBERMANAGER; the manager page opens only after that
	 * response succeeds.
	 */
	public void qunMemberManager(){
		YBT_GetQunMemberRequest mRequest2 = new YBT_GetQunMemberRequest(
				QUNMEMBERMANAGER, qunId);
		SendRequets(mRequest2, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Each branch acts only when resultCode is 1. Failures either show the server message or,
		// for some call ids, do nothing here.
		if (result.getCallid() == GETQUNMEMBERID) {
			YBT_GetQunMemberResult datas = (YBT_GetQunMemberResult) result;
			if (datas.datas.resultCode == 1) {
				member_datas = datas.datas;
				initTopViewState();
				// 修改数据库中群的成员数
				MessageMainpageTable messageTable = new MessageMainpageTable(this);
				ContentValues values = new ContentValues();
				// The stored member count for the conversation is set to the size of the list just
				// received.
				values.put(MessageMainpageTable.MEMBERCOUNT, datas.datas.data.memberDatas.size());
				messageTable.updateBy(values, "MESSAGE_ID",
						qunId);
				membersAdp.setDatas(datas.datas);	
				// The adapter takes the manager id from the response, so manager markers follow
				// any change of manager.
				membersAdp.managerId=datas.getManagerId();
				membersAdp.notifyDataSetChanged();
			}
		} else if (result.getCallid() == QUNMEMBERMANAGER) {
			YBT_GetQunMemberResult datas = (YBT_GetQunMemberResult) result;
			if (datas.datas.resultCode == 1) {
				member_datas = datas.datas;
				Intent intent=new Intent();
				intent.setClass(this, QunSetMemberMangerActivity.class);
				intent.putExtra("qunId", qunId);
				intent.putExtra("dataj", member_datas);
				intent.putExtra("quntype", quntype);
				// The manager page's result comes back as INTENT_REQUEST_CODE_MANAGER and
				// refreshes the screen when it reports isManager.
				startActivityForResult(intent,
						INTENT_REQUEST_CODE_MANAGER);
			}
		} else if (result.getCallid() == DISMISSQUN) {
			// After a dismiss the conversation row is deleted and the activity finishes with
			// result code 1 for its caller.
			YBT_DismissQunResult datas = (YBT_DismissQunResult) result;
			if (datas.datas.resultCode == 1) {
				MessageMainpageTable messageTable = new MessageMainpageTable(this);
				messageTable.deleteBy(MessageMainpageTable.MESSAGE_ID, qunId);
				setResult(1);
				alertCommonText("群解散成功");
				finish();
			} else {
				alertFailText(datas.content);
			}
		} else if (result.getCallid() == UPDATEQUN) {
			YBT_UpdateQunResult datas = (YBT_UpdateQunResult) result;
			if (datas.datas.resultCode == 1) {
				// The new name is applied to the title, the back button text and the conversation
				// row. It is also saved in shared preferences with the flag "updatequnname" = "1"
				// and its value.
				qunName = changename;
				tv_qunName.setText(qunName);
				bt_back.setText(qunName);
				MessageMainpageTable messageTable = new MessageMainpageTable(this);
				messageTable.updateBy(MessageMainpageTable.MESSAGE_NAME,
						qunName, MessageMainpageTable.MESSAGE_ID, qunId);
				messageTable.closeDb();
				
				UserMethod.clearPhoneBookList();
				SharePrefUtil.saveString(this, "updatequnname", "1");
				SharePrefUtil.saveString(this, "updatequnnamevalue", qunName);

			} else {
				alertFailText(datas.datas.resultMsg);
			}
		} else if (result.getCallid() == QUITQUN) {
			// Quitting deletes the local conversation row and finishes with result code 1, the
			// same way a dismiss does.
			YBT_QuitQunResult datas = (YBT_QuitQunResult) result;
			if (datas.datas.resultCode == 1) {
				MessageMainpageTable messageTable = new MessageMainpageTable(this);
				messageTable.deleteBy(MessageMainpageTable.MESSAGE_ID, qunId);
				messageTable.closeDb();
				
				setResult(1);
				finish();
			} else {
				alertFailText(datas.datas.resultMsg);
			}
		} else if (result.getCallid() == DELMEMBER) {
			YBT_DelQunMemberResult datas = (YBT_DelQunMemberResult) result;
			// The deleted account id travels as the request tag, so OnDelReturn can tell which
			// member to remove.
			OnDelReturn(datas);
		} else if (result.getCallid() == GETQUN_INFO) {
			YBT_GetQunMemberResult datas = (YBT_GetQunMemberResult) result;
			if (datas.datas.resultCode == 1) {
				// The manager id must be set before intiValue, which compares it with the
				// logged-in account.
				qunManagerId=datas.getManagerId();
				member_datas = datas.datas;
				initTopViewState();
				intiValue();			
			} else {
				alertCommonText("获取群资料失败"+datas.datas.resultMsg);
				rootView.setVisibility(View.GONE);
				rootViewError.setVisibility(View.VISIBLE);
			}
		}else if (result.getCallid()==RESULT_ADD_GROUP_MEMBER) {
			// After members are added, the count is written only if the server sent one, and the
			// whole screen is then reloaded through GETQUN_INFO.
			YBT_AddQunMemberResult datas = (YBT_AddQunMemberResult) result;
			if (datas.result.resultCode == 1) {
				//修改群成员数量
				if (!TextUtils.isEmpty(datas.result.memberCount)) {
					MessageMainpageTable messageTable = new MessageMainpageTable(this);
					ContentValues values = new ContentValues();
					values.put(MessageMainpageTable.MEMBERCOUNT,
							datas.result.memberCount);
					messageTable.updateBy(values, "MESSAGE_ID",
							qunId);
				}
				// 刷新群成员UI表现
				getQunDatas_Init();
			} 
		}
		
		// The base class is called after the branches, so its handling runs on top of these
		// updates.
		super.onSuccessResult(result);
	}

	/**
	 * Shows the "all members" row only when the list outgrows the grid preview: more than 18
	 * members, or more than 20 in a class group. For example, 19 members shows it in an ordinary
	 * group but not in a class group.
	 */
	private void initTopViewState(){
		int nowTopListSize=18;
		if ("2".equals(quntype)) {
			nowTopListSize=20;		
		}	
		if (member_datas.data.memberDatas.size()>nowTopListSize) {
			rl_allMember_divide.setVisibility(View.VISIBLE);
			rl_allMember.setVisibility(View.VISIBLE);	
		}else {
			rl_allMember_divide.setVisibility(View.GONE);
			rl_allMember.setVisibility(View.GONE);
		}
		tv_allMember.setText("全部群成员（"+member_datas.data.memberDatas.size()+")");
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		// Only three call ids get special failure handling here; a failed GETQUN_INFO swaps in the
		// retry panel.
		if (result.getCallid() == DELMEMBER) {
			alertFailText("删除成员失败");
		}else if (result.getCallid() == GETQUNMEMBERID) {
			alertFailText("获取群成员列表失败");
		}else if (result.getCallid() == GETQUN_INFO) {
			rootView.setVisibility(View.GONE);
			rootViewError.setVisibility(View.VISIBLE);
		}
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object cookie) {
		// The progress bar is shown for every request and hidden in onStopResult, whether the
		// request succeeded or failed.
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(callid, cookie);
	}

	@Override
	public void onStopResult(int callid, Object cookie) {
		// Clears any loading dialog as well as the inline progress bar.
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		super.onStopResult(callid, cookie);
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> adp, View view, int position, long id) {
		// Besides real members, the grid contains sentinel items whose accountId equals one of the
		// adapter's add, delete or blank flags. These are checked first.
		YBT_GetQunMemberResult.memberstruct member=(YBT_GetQunMemberResult.memberstruct) adp.getItemAtPosition(position);
		if (member.accountId.equals(SettingGridViewAdp.addFlag)) {
    	   Intent intent=new Intent(activity, ContactsChooseUserActivity.class);
    	   intent.putExtra("contentdatas", member_datas);
    	   startActivityForResult(intent,
					INTENT_CHOOSE_CONTACTS_ADD);
		} else if (member.accountId.equals(SettingGridViewAdp.deleFlag)) {
			// The delete entry opens the member list in model 1 with request code 0; a RESULT_OK
			// return then refreshes the members.
			Intent intent = new Intent(this,QunMemberListActivity.class);
			intent.putExtra("member_datas", member_datas);
			intent.putExtra("model", 1);
			intent.putExtra("qunId", qunId);
			intent.putExtra("quntype", quntype);
			startActivityForResult(intent, 0);
		} else if (member.accountId.equals(SettingGridViewAdp.blankFlag)) {
			// Tapping the blank cell leaves delete mode and hides the delete markers.
			gd_mode = 0;
			membersAdp.setShowDelFlag(false);
		}else {			
			onPressItem(position);
		}
	}

	/**
	 * On success, the stored count is taken from the server and the member whose account id
	 * matches the request tag is removed in place. The iterator's remove avoids a
	 * ConcurrentModificationException.
	 */
	public void OnDelReturn(YBT_DelQunMemberResult result) {
		if (result.datas.resultCode == 1) {
			// 修改群信息中的群成员的数量
			MessageMainpageTable messageTable = new MessageMainpageTable(this);
			ContentValues values = new ContentValues();
			values.put(MessageMainpageTable.MEMBERCOUNT,
					result.datas.memberCount);
			messageTable.updateBy(values, "MESSAGE_ID",
					qunId);
			String delMemAccountId = (String) result.getTag();
			Iterator<YBT_GetQunMemberResult.memberstruct> data = member_datas.data.memberDatas
					.iterator();

			while (data.hasNext()) {
				YBT_GetQunMemberResult.memberstruct m = data.next();
				if (m.accountId.equals(delMemAccountId))
					data.remove();
			}
			membersAdp.notifyDataSetChanged();
		} else {
			alertFailText(result.datas.resultMsg);
		}
		
	}

	/**
	 * Full load: its GETQUN_INFO response replaces the manager id and members and reruns
	 * intiValue.
	 */
	public void getQunDatas_Init(){
		YBT_GetQunMemberRequest mRequest2 = new YBT_GetQunMemberRequest(
				GETQUN_INFO, qunId);
		SendRequets(mRequest2, "post", false);
	}
	
	/**
	 * The grid position is used directly as an index into memberDatas. In delete mode it deletes
	 * that member, unless it is the logged-in user.
	 */
	public void onPressItem(int position) {
		if (gd_mode == 1) {
			YBT_GetQunMemberResult.memberstruct member = member_datas.data.memberDatas
					.get(position);
			
			UserBean user=UserMethod.getLoginUser();
			if (user == null) {
				return;
			}else {
				if(user.account_id.equals(member.accountId)){
					alertFailText("不能删除自己");
				}else {
					delMember(member.accountId);
				}
			}

		} else if (gd_mode == 0) {
			// 查看个人资料
			YBTLog.d("ybt", "展示资料");
			Intent intent = new Intent(this,
					MemberInfoActivityVersion2.class);
			PhoneBookItemBean  data=new PhoneBookItemBean();
			data.setAccountId(member_datas.data.memberDatas.get(position).getAccountId());
			// user_type is parsed only when it is neither null nor the literal "null"; any other
			// non-numeric value would throw NumberFormatException.
			if(member_datas.data.memberDatas.get(position).user_type!=null&&!"null".equals(member_datas.data.memberDatas.get(position).user_type)){
				data.setTeacheFlag(Integer.parseInt(member_datas.data.memberDatas.get(position).user_type));
			}
			if (!TextUtils.isEmpty(member_datas.data.memberDatas.get(position).getNickName())) {
				// The two role words are removed from the nickname before it is passed as the
				// display name.
				data.setName(member_datas.data.memberDatas.get(position).getNickName().replace("老师","").replace("家长",""));
			}
			
			intent.putExtra("dataj", data);
			startActivity(intent);
		}
	}

	/**
	 * 删除群成员
	 * 
	 * @param account_id
	 */
	public void delMember(String account_id) {
		YBT_DelQunMemberRequest mRequest = new YBT_DelQunMemberRequest(DELMEMBER,
				qunId, account_id);
		// The tag carries the account id through to OnDelReturn.
		mRequest.setTag(account_id);
		SendRequets(mRequest, "post", false);
	}

	/**
	 * 进入删除模式
	 */
	public void onDelete() {
		// Puts the grid into delete mode, so onPressItem deletes a tapped member instead of
		// opening their profile.
		gd_mode = 1;
		membersAdp.setShowDelFlag(true);
		membersAdp.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled child page changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// With no break, this case falls through: after sending the add request it also runs
			// the isManager check below.
			case INTENT_CHOOSE_CONTACTS_ADD:
				ArrayList<SelectPerson> persons =(ArrayList<SelectPerson>)data.getSerializableExtra("data");
				if(persons!=null&&persons.size()>0){
					addGroupChatUser(persons);
				}
				// 继续检查是否需要刷新群资料
			case INTENT_REQUEST_CODE_MANAGER:
				if (data!=null&&data.getBooleanExtra("isManager", false)) {
					getQunDatas_Init();
				}
				break;
			// Shows the nickname returned by the editor; this case reads data without a null
			// check.
			case REQUESTCEODE:
				nickname.setText(data.getStringExtra("nickName"));
				break;
               
			// Request code 0 comes from the delete-mode member list and triggers a member refresh.
			case 0:
				GetQunMember();
				break;
			default:
				break;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Joins the chosen account ids and teacher flags into two parallel comma lists and drops the
	 * trailing comma from each. For example, ids a and b with flags 1 and 0 become "a,b" and
	 * "1,0".
	 */
	private void addGroupChatUser(ArrayList<SelectPerson> persons) {
		String accountIds = "";
		String userTypes = "";
		for (SelectPerson bean : persons) {
			accountIds += bean.getAccountId() + ",";
			userTypes += bean.getTeacherFlag() + ",";
		}
		if (!TextUtils.isEmpty(accountIds)) {
			accountIds = accountIds.substring(0, accountIds.length() - 1);
		}
		if (!TextUtils.isEmpty(userTypes)) {
			userTypes = userTypes.substring(0, userTypes.length() - 1);
		}
		addGroupMemberRequest(accountIds,userTypes);
	}
	
	/**
	 * 添加群成员
	 * @param addmemberIds 新增成员accountid，多个用逗号隔开
	 * @param user_type 新增成员人员类型，多个用逗号隔开
	 * 
	 */
	private void addGroupMemberRequest(String addmemberIds,
			String user_type) {		
		// The response comes back under RESULT_ADD_GROUP_MEMBER, which updates the count and
		// reloads the screen.
		YBT_AddQunMemberRequest mRequest = new YBT_AddQunMemberRequest(RESULT_ADD_GROUP_MEMBER, qunId, addmemberIds, user_type);
		SendRequets(mRequest, "post", false);
	}
	
	/**
	 * Confirmation dialog for clearing the local message history of this group; no server call is
	 * made.
	 */
	private void showClearChatRecordDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除群的聊天记录吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					int  i=ChatUtil.clearChatMessageRecord(QunChatSettingActivity.this, qunId, QunChatMessageTable.T_NAME);
					// The "clearmessage" preference is set even when nothing was deleted. The
					// dialog then reports how many rows were removed.
					SharePrefUtil.saveString(QunChatSettingActivity.this, "clearmessage", "1");
					if (i>0) {
						alertSucccessText("成功删除了"+i+"条聊天记录");
					}else {
						alertCommonText("没有更多聊天记录");
					}
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Confirmation for leaving the group. The QUITQUN request is sent only from the confirm
	 * button.
	 */
	private void showLogoutQunChatDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定退出该群吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					YBT_QuitQunRequest mRequest = new YBT_QuitQunRequest(QUITQUN,
							qunId);
					SendRequets(mRequest, "post", false);
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Confirmation for dismissing the group, shown to the manager. The DISMISSQUN response deletes
	 * the conversation and closes the screen.
	 */
	private void showDissolveQunDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定解散该群吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					YBT_DismissQunRequest mRequest = new YBT_DismissQunRequest(DISMISSQUN,qunId);
					SendRequets(mRequest, "post", false);
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}
}
