/*
 * Lets the user search a phone book for notice recipients and hands the filtered group list back
 * to the calling screen. initDatas reads the launch extras. In a non-normal status it regroups the
 * passed list by school and shows it at once. In normal status, setDatas starts an authority
 * request; onAuthReturn stores the result in datas and starts a database read, which falls back to
 * a network read, and the read fills tmpPhoneBookcopy. Each non-empty edit of the search box
 * rebuilds tmpPhoneBook through showPhoneBook, and the right button returns it with RESULT_OK.
 * Worker-thread callbacks reach the UI only through the uihandle and handle message queues.
 */
package cn.evrovik.teacher.activity.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.auth.SwitchIdentity;
import cn.evrovik.teacher.auth.SwitchListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.ReadPhoneBookThread;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendNoticeSelectUserSearchActivity extends BaseActivity implements
		View.OnClickListener, ISelectItem, AuthFromYBTListener {

	/**
	 * Adapter over tmpPhoneBook, replaced by a new instance each time initAdp runs.
	 */
	public SendNoticeAdp2Search elvAdp;
	/**
	 * Message codes that ReadPhoneBookThread posts to handle. The _db pair brackets a database
	 * read and the next pair a network read; 13 carries a count from notifyItemCount.
	 */
	public final int what_readbegin_db = 9;
	public final int what_readend_db = 10;
	public final int what_readbegin = 11;
	public final int what_readend = 12;
	public final int what_changCount = 13;

	/**
	 * The list the adapter shows and the right button returns. filterPhonebookGroup and filterData
	 * rebuild it in place; initDatas replaces it with the "data" extra in non-normal modes.
	 */
	public ArrayList<PhoneBookGroupBean> tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();

	private int loadPosition = 0;
	/**
	 * Launch modes read from the "status" extra. Only STATUS_NORMAL is ever compared, so any other
	 * value takes the passed-list path in initDatas.
	 */
	public static String STATUS_NORMAL = "normal";
	public static String STATUS_ADD = "addGroup";
	public static String STATUS_REPLY = "reply";
	public String status;

	/**
	 * A noticeTypeStatus of "5" skips the authority request in setDatas; a sendtype of "1" skips
	 * regrouping by school in showPhoneBook.
	 */
	public String noticeTypeStatus;
	private String sendtype;
	private ImageButton btn_back, btn_logo;
	private TextView btn_right;
	public ImageButton bt_logo;
	public TextView back_btn;
	private XListView lv_address_list;
	private RelativeLayout rl_schoolchoose;
	private TextView schoolname;
	private EditText edit_search;
	private ImageButton cancle;
	/**
	 * Runs the search on each text change; only onTextChanged does any work.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// An empty box only hides the clear button; the list keeps showing the last search
			// result.
			if (edit_search.getText().length() == 0) {
				cancle.setVisibility(View.GONE);
				
			} else {
				cancle.setVisibility(View.VISIBLE);
				// Registered again on every keystroke. Clearing the text fires this watcher once
				// more with an empty box, which hides the button.
				cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						edit_search.setText("");
					}
				});
				String edit_content=edit_search.getText().toString();
				tmpPhoneBook.clear();
				tmpPhoneBook.addAll(tmpPhoneBookcopy);
				// showPhoneBook starts by rebuilding tmpPhoneBook from UserMethod's phone book
				// clone, then narrows it to the typed text.
				showPhoneBook(loadPosition,edit_content);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sendnotice_phonebookviewer3_search);
	}

	@Override
	public void bindController() {
		this.lv_address_list=(XListView) findViewById(R.id.phonebook_list_lv);
		this.bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		this.back_btn= (TextView) findViewById(R.id.btn_back);
		lv_address_list.setPullRefreshEnable(false);
		lv_address_list.setPullLoadEnable(false);
        this.rl_schoolchoose=(RelativeLayout)findViewById(R.id.rl_schoolchoose);
        rl_schoolchoose.setVisibility(View.GONE);
        this.schoolname=(TextView)findViewById(R.id.schoolname);
        this.edit_search=(EditText)findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(tw);
       
        this.cancle=(ImageButton)findViewById(R.id.cancle);
        cancle.setVisibility(View.GONE);
        this.btn_right=(TextView)findViewById(R.id.btn_right);
	}

	@Override
	public void setListener() {
		this.btn_right.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		status = intent.getStringExtra("status");

		noticeTypeStatus = intent.getStringExtra("noticeTypeStatus");
		sendtype=intent.getStringExtra("sendtype");
		noticeDatas = (ArrayList<PhoneBookGroupBean>) intent
				.getSerializableExtra("noticeDatas");
		// Expects noticeDatas to hold at least one group. The first group's orgId decides which
		// groups stay selectable in filterPhonebookGroup and is passed to the adapter.
		orgId=noticeDatas.get(0).getOrgId();
		// A missing status is treated as normal mode.
		if (status == null) {
			status = STATUS_NORMAL;
		}
		if (status.equals(STATUS_NORMAL)) {
			datas = (YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) intent
					.getSerializableExtra("datas");
		} else {
			datas = (YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) intent
					.getSerializableExtra("datas");
			// Non-normal modes reuse the list passed in. If it is absent, the screen falls back to
			// normal mode so that setDatas fetches authority and loads the phone book.
			tmpPhoneBook = (ArrayList<PhoneBookGroupBean>) intent
					.getSerializableExtra("data");
			if (tmpPhoneBook != null) {
				filterData();
			}
			if (tmpPhoneBook != null) {
				initAdp();
			} else {
				status = STATUS_NORMAL;
			}
		}

	}

	/**
	 * Regroups the phone book by school, putting a section header before each school's groups.
	 */
	private void filterData()
	{
		// Distinct schools in first-seen order, deduplicated by PhoneBookSchoolBean equality.
		// Groups whose orgName is the "群组" literal add no school.
		List<PhoneBookSchoolBean>   schoolList=new ArrayList<PhoneBookSchoolBean>();
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (!"群组".equals(group.getOrgName())) {
				PhoneBookSchoolBean  item=new PhoneBookSchoolBean();
				item.orgId=group.getOrgId();
				item.orgName=group.getOrgName();
				if (!schoolList.contains(item)) {
					schoolList.add(item);
				}
			}
		}
		
		// Snapshot of the input, because tmpPhoneBook is cleared here and refilled with the
		// output.
		ArrayList<PhoneBookGroupBean>   tmpPhoneBookcopy1=new ArrayList<PhoneBookGroupBean>();
		tmpPhoneBookcopy1.addAll(tmpPhoneBook);
		tmpPhoneBook.clear();
		
		for (int i=0;i<schoolList.size();i++) {
			// Each school pass filters a fresh copy down to that school's groups, so a group whose
			// orgId matches no collected school is left out. Example: groups A(org1), B(org2),
			// C(org1) become [section org1, A, C, section org2, B].
			ArrayList<PhoneBookGroupBean>   tmpPhoneBookcopy2=new ArrayList<PhoneBookGroupBean>();
			tmpPhoneBookcopy2.addAll(tmpPhoneBookcopy1);
			Iterator<PhoneBookGroupBean>  filterGroup=tmpPhoneBookcopy2.iterator();
			while (filterGroup.hasNext()) {
				PhoneBookGroupBean item = filterGroup.next();
				if (!item.getOrgId ().equals( schoolList.get(i).orgId)) {
					filterGroup.remove();
				}else
				{
					// These tags change the shared bean objects, so every list holding them sees
					// the new itemType. Other group types keep their previous itemType.
					if (item.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS) {
						item.itemType= PhoneBookGroupBean.GroupItemType.GROUP;
					}else if (item.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT) {
						item.itemType= PhoneBookGroupBean.GroupItemType.MATE;
					}
				}
			}
			// A header bean carries only itemType SECTION and the school name as its unit name. It
			// is added only when the school has at least one group.
			if (tmpPhoneBookcopy2.size()>0) {
				PhoneBookGroupBean schoolSection=new PhoneBookGroupBean();
				schoolSection.itemType=PhoneBookGroupBean.GroupItemType.SECTION;
				schoolSection.setunitName(schoolList.get(i).orgName);
				tmpPhoneBook.add(schoolSection);
			}
			
			tmpPhoneBook.addAll(tmpPhoneBookcopy2);
		}
		
	}

	@Override
	public void setDatas() {
		// Only normal mode fetches authority here. A noticeTypeStatus of "5" skips it, which
		// leaves datas as read from the intent and starts no phone book read.
		if (status.equals(STATUS_NORMAL)) {
			if (!"5".equals(noticeTypeStatus)) {
				Log.i("dev", "setDatas");
				// The activity itself is the listener, so the result arrives in onAuthReturn. The
				// loading dialog is queued through uihandle code 0 before the thread starts.
				AuthFromYBTMethod auththread = new AuthFromYBTMethod(this, this, 120);
				Message msg = uihandle.obtainMessage(0);
				msg.obj = "权限获取中";
				uihandle.sendMessage(msg);
				auththread.start();
				
			}
		}

	}

	/**
	 * Authority request with its own listener. It applies the same user-type checks as
	 * onAuthReturn, but on a null result it also sets RESULT_CANCELED with the message and
	 * finishes.
	 */
	public void getYBTAuth() {
		AuthFromYBTMethod auththread = new AuthFromYBTMethod(this, new AuthFromYBTListener() {

			@Override
			public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
				Message msg = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg);
				if (auth != null) {
					datas = auth;
					if (auth.sendToParentUnits == null
							|| auth.sendToParentUnits.size() < 1) {
						// With no parent-class units, a type 9 user is offered an identity switch
						// and loading stops. A type 2 user sees a no-permission alert and gets a
						// cancelled result, yet the phone book read below still starts; other
						// types continue silently.
						if (UserMethod.getLoginUser().UserType == 2 || UserMethod.getLoginUser().UserType == 9) {
							if (UserMethod.getLoginUser().UserType == 9) {
								
								Message msg3 = uihandle.obtainMessage(3);
								uihandle.sendMessage(msg3);
								return;
							} else {
								Message msg2 = uihandle.obtainMessage(2);
								msg2.obj = "没有发送公告的权限";
								uihandle.sendMessage(msg2);

								Intent intent = new Intent();
								intent.putExtra("msg", "没有发送公告的权限");
								setResult(RESULT_CANCELED, intent);
							}
						}
					}
					
					loadPhoneBookFromDb();
				} else {
					Message msg2 = uihandle.obtainMessage(2);
					msg2.obj = "获取班级权限失败";
					uihandle.sendMessage(msg2);

					Intent intent = new Intent();
					intent.putExtra("msg", "获取班级权限失败");
					setResult(RESULT_CANCELED, intent);
					finish();
				}

			}

		}, 360);
		Message msg = uihandle.obtainMessage(0);
		msg.obj = "班级权限获取中";
		uihandle.sendMessage(msg);
		auththread.start();
	}

	/**
	 * 加载通讯录
	 */

	public void loadPhoneBookFromDb() {
		// Reads the stored phone book on a background thread and reports begin and end to handle
		// with the _db codes. The end case falls back to loadPhoneBookFromNet when the store is
		// empty.
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, false,
				what_readbegin_db, what_readend_db, null);
		thread.start();
	}

	public void loadPhoneBookFromNet() {
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, true,
				what_readbegin, what_readend, null);
		thread.start();
	}

	ArrayList<PhoneBookGroupBean> noticeDatas;

	/**
	 * The adapter receives the tmpPhoneBook list object itself, this activity as its ISelectItem
	 * callback, and orgId.
	 */
	public void initAdp() {
		elvAdp = new SendNoticeAdp2Search(this, null, tmpPhoneBook, this,orgId);

		lv_address_list.setAdapter(elvAdp);
	}

	/**
	 * position is not read by the body. filterPhonebookGroup rebuilds the list from scratch, the
	 * two member filters prune it, and the text search narrows it. filterData runs last, so it
	 * regroups only the groups that survived.
	 */
	public void showPhoneBook(int position,String content) {
		filterPhonebookGroup();
		filterNoflagUser();
		filterTeacher();

		// A null content, as sent by notifyHandler, skips the search and keeps every eligible
		// member.
		if (content != null) {

			for (Iterator<PhoneBookGroupBean> groupitr = tmpPhoneBook
					.iterator(); groupitr.hasNext();) {
				PhoneBookGroupBean group = groupitr.next();
				for (Iterator<PhoneBookItemBean> groupSearch = group
						.getMember_list_js().iterator(); groupSearch.hasNext();) {

					PhoneBookItemBean item = groupSearch.next();
					// A member stays when its name or student name contains the text and it is in
					// a unit group or has lxrOrder 1. For example, a class-group match with
					// lxrOrder 2 is removed; groups left empty are dropped.
					if ((item.getName()!=null&&item.getName().contains(content))||(item.getStudentName()!=null&&item.getStudentName().contains(content))) {
						if (item.getLxrOrder()!=1&&group.getGroup_type()!=PhoneBookGroup_table.GROUP_UNIT) {
							groupSearch.remove();
						}
						
					}else
					{
						groupSearch.remove();
					}

				}
				if (group.getMember_list_js().size() == 0) {
					groupitr.remove();
				}
			}

			for (Iterator<PhoneBookGroupBean> groupfllternull = tmpPhoneBook
					.iterator(); groupfllternull.hasNext();) {
				PhoneBookGroupBean group = groupfllternull.next();
				if ((group.getMember_list_js().size() == 0)) {
					groupfllternull.remove();
				}
			}
		}
		// A sendtype of "1" keeps the flat group list; any other value, including null, groups it
		// under school headers.
		if (!"1".equals(sendtype)) {
			filterData();
		}
		
		initAdp();

	}

	/**
	 * Asks the user to switch identity. On confirm it runs SwitchIdentity: on success it repeats
	 * the authority request with this activity as listener, and on failure it shows the error and
	 * finishes two seconds later via uihandle code 4. Declining or cancelling the dialog finishes
	 * the screen.
	 */
	public void switchIdentity() {
		new AlertDialog.Builder(this).setTitle("切换身份")
				.setIcon(android.R.drawable.ic_dialog_info).setMessage("您当前所登录的身份不是教师，是否进行切换")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Message msg = uihandle.obtainMessage(0);
						msg.obj = "切换中...";
						uihandle.sendMessage(msg);
						SwitchIdentity si = new SwitchIdentity(
								SendNoticeSelectUserSearchActivity.this,
								new SwitchListener() {
									@Override
									public void onSwitchChange(String webId,
											boolean status, String error) {
										Message msg = uihandle.obtainMessage(1);
										uihandle.sendMessage(msg);
										if (!status) {
											Message msg2 = uihandle
													.obtainMessage(2);
											msg2.obj = error;
											uihandle.sendMessage(msg2);
											Message msgfinish = uihandle
													.obtainMessage(4);
											uihandle.sendMessageDelayed(msgfinish, 2000);
										} else {
											AuthFromYBTMethod auththread = new AuthFromYBTMethod(
													SendNoticeSelectUserSearchActivity.this,
													SendNoticeSelectUserSearchActivity.this);
											Message msg3 = uihandle
													.obtainMessage(0);
											msg3.obj = "权限获取中";
											uihandle.sendMessage(msg3);
											auththread.start();
										}

									}
								});
						si.start();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						finish();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct datas;
	/**
	 * Call id that marks the authority request in the HTTP result callbacks.
	 */
	public static int MCHOOSE = 2;

	/**
	 * True only when unitid appears in sendToParentUnits for a class group, or in managerUnits for
	 * a unit group. Null datas, an empty unitid and any other group type give false.
	 */
	public boolean isInAuthDatas(int group_type, String unitid) {
		if (datas == null || unitid == null || unitid.length() == 0) {
			return false;
		}
		if (group_type == PhoneBookGroup_table.GROUP_CLASS) {
			if (datas.sendToParentUnits != null
					&& datas.sendToParentUnits.size() >= 1) {
				for (YBT_GetAuthFromYBTResponse.SendToParentUnits pu : datas.sendToParentUnits) {
					if (unitid.equals(pu.unitid)) {
						return true;
					}
				}
			}
		} else if (group_type == PhoneBookGroup_table.GROUP_UNIT) {
			if (datas.managerUnits != null && datas.managerUnits.size() >= 1) {
				for (YBT_GetAuthFromYBTResponse.ManagerUnits mu : datas.managerUnits) {
					if (unitid.equals(mu.unitid)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds tmpPhoneBook from a clone of the global phone book. Class groups come first and
	 * only when they are authorised; unit groups follow regardless of authority. Each added group
	 * is cloned, so later member removals do not touch UserMethod's copy.
	 */
	public void filterPhonebookGroup() {
		List<PhoneBookGroupBean> phonegroup = UserMethod.getPhoneBookClone();
		if (tmpPhoneBook == null) {
			tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
		}
		tmpPhoneBook.clear();
		if (datas != null && datas.sendToParentUnits != null
				&& datas.sendToParentUnits.size() > 0) {
			for (PhoneBookGroupBean group : phonegroup) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					if (isInAuthDatas(PhoneBookGroup_table.GROUP_CLASS,
							group.getunitId())) {
						PhoneBookGroupBean newGroup = group.clone();
						// Groups of another organisation stay listed but are marked unselectable.
						if (!(orgId).equals(newGroup.getOrgId()))
						{
							newGroup.canSelect = false;
						} else {
							newGroup.canSelect = true;
						}
						tmpPhoneBook.add(newGroup);
					}
				}
			}
		}

		for (PhoneBookGroupBean group : phonegroup) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
				PhoneBookGroupBean newGroup = group.clone();
				if (!(orgId).equals( newGroup.getOrgId() ))
					newGroup.canSelect = false;
				else
					newGroup.canSelect = true;
				tmpPhoneBook.add(newGroup);
			}
		}
	}
	/**
	 * In class groups, removes FLAG_USER members with no account id, meaning an empty id or "0".
	 * Then it drops any group whose getMember_count is zero or less.
	 */
	public void filterNoflagUser() {
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				for (Iterator<PhoneBookItemBean> iter = group.getMember_list_js()
						.iterator(); iter.hasNext();) {
					PhoneBookItemBean item = iter.next();
					if ((item.getTeacheFlag()) == PhoneBookItemBean.FLAG_USER) {
						if (TextUtils.isEmpty(item.getAccountId())||"0".equals(item.getAccountId())) {
							iter.remove();
						}
					}
				}
			}
		}
		for (Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator(); g_iter
				.hasNext();) {
			PhoneBookGroupBean group = g_iter.next();
			if (group.getMember_count() <= 0) {
				g_iter.remove();
			}
		}

	}
	/**
	 * Removes teacher-flagged members from class groups only; unit groups keep their teachers.
	 */
	public void filterTeacher() {
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				for (Iterator<PhoneBookItemBean> iter = group.getMember_list_js()
						.iterator(); iter.hasNext();) {
					PhoneBookItemBean item = iter.next();
					if ((item.getTeacheFlag()) == PhoneBookItemBean.FLAG_TEACHER) {
						iter.remove();
					}
				}
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		case R.id.btn_right: {
			onPressRight();
			break;
		}

		}
	}

	public void onPressRight() {
		beginSendNotice();
	}

	/**
	 * Returns tmpPhoneBook, as currently filtered, under the "data" extra. The Intent's target
	 * class is not started; the Intent only carries the result back.
	 */
	public void beginSendNotice() {
		Intent intent = new Intent(this, SendNoticeSelectUserActivity.class);
		intent.putExtra("data", tmpPhoneBook);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Maps the codes "-1" through "-9" to user-facing messages; any other code is returned
	 * unchanged.
	 */
	public String getErrorMsg(String code) {
		if (code.equals("-1")) {
			code = "参数不正确";
		} else if (code.equals("-2")) {
			code = "用户名或密码不正确";
		} else if (code.equals("-3")) {
			code = "您还没有开通河南家校联系业务";
		} else if (code.equals("-4")) {
			code = "贵校目前为禁用状态，不能使用该软件";
		} else if (code.equals("-5")) {
			code = "您的帐号处于禁用状态，暂不能使用该软件";
		} else if (code.equals("-6")) {
			code = "程序异常，请稍候再试";
		} else if (code.equals("-7")) {
			code = "贵单位为教委学校，不能使用该软件";
		} else if (code.equals("-8")) {
			code = "毕业升级期间，不能登录家校互动";
		} else if (code.equals("-9")) {
			code = "仅限教师试用该软件";
		}
		return code;

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only the MCHOOSE call is handled here. A resultCode of 1 counts as success and starts
		// the database read; any other value alerts and closes the screen.
		if (result.getCallid() == MCHOOSE) {
			YBT_GetAuthFromYBTResponse reponse = (YBT_GetAuthFromYBTResponse) result;
			if (reponse.datas.resultCode == 1) {
				// 成功
				datas = reponse.datas;
				loadPhoneBookFromDb();
			} else {
				alertFailText("获取权限失败");
				finish();

			}
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == MCHOOSE) {
			alertFailText("获取权限失败");
			finish();

		}
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid == MCHOOSE) {
			showLoadDialog("权限获取中");
		}
		super.onStartResult(callid, tag);
	}

	/**
	 * Dismisses the loading dialog for every call id, not only MCHOOSE.
	 */
	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}

	/**
	 * Code 1 redraws the list without a search term. It passes the bundle's "position" value,
	 * which showPhoneBook does not read.
	 */
	private Handler notifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				int position = msg.getData().getInt("position");
				showPhoneBook(position,null);
				break;
			}
			}

		}
	};

	/**
	 * Receives ReadPhoneBookThread progress. It overrides dispatchMessage, so this switch runs
	 * before the normal handleMessage dispatch.
	 */
	public Handler handle = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case what_readbegin_db: {
				showLoadDialog("加载通讯录...");
				break;
			}
			case what_readend_db: {
				// A non-empty stored phone book is snapshotted into tmpPhoneBookcopy. Otherwise
				// the dialog stays up while the network read runs, and what_readend takes the
				// snapshot.
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 0) {
					tmpPhoneBookcopy.clear();
					tmpPhoneBookcopy.addAll(UserMethod.getPhoneBookClone());
					DismissLoadDialog();
				} else {
					loadPhoneBookFromNet();
				}
				break;
			}
			case what_changCount: {
				int count = msg.arg1;

				break;
			}
			case what_readend: {
				
				tmpPhoneBookcopy.clear();
				tmpPhoneBookcopy.addAll(UserMethod.getPhoneBookClone());
				DismissLoadDialog();
				break;
			}

			}
			super.dispatchMessage(msg);
		}
	};
	/**
	 * Does UI work for worker-thread callbacks. Code 0 shows the loading dialog with msg.obj text,
	 * 1 dismisses it, 2 alerts msg.obj text, 3 opens the identity-switch dialog and 4 finishes.
	 * Codes 0 and 2 need a non-null obj.
	 */
	public Handler uihandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 2:
				alertCommonText(msg.obj.toString());
				break;
			case 3:
				switchIdentity();
				break;
			case 4:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void notifyItemCount(int count) {
		Message msg = handle.obtainMessage(what_changCount);
		msg.arg1 = count;
		handle.sendMessage(msg);

	}

	@Override
	public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
		Message msg = uihandle.obtainMessage(1);
		uihandle.sendMessage(msg);
		if (auth != null) {
			String action = "cn.zdkj.ybt.mainactivity.MenuChangeReceiver";
			Intent intent = new Intent();
			intent.setAction(action);
			intent.putExtra("auth", auth);
			sendBroadcast(intent);
			datas = auth;
			if (auth.sendToParentUnits == null
					|| auth.sendToParentUnits.size() < 1) {
				if (UserMethod.getLoginUser().UserType == 2 || UserMethod.getLoginUser().UserType == 9) {
					if (UserMethod.getLoginUser().UserType == 9) {
						Message msg3 = uihandle.obtainMessage(3);
						uihandle.sendMessage(msg3);
						return;
						
					} else {
						Message msg2 = uihandle.obtainMessage(2);
						msg2.obj = "没有发送公告的权限";
						uihandle.sendMessage(msg2);
					}
				}
			}
			loadPhoneBookFromDb();

		} else {
			// A null result only alerts; unlike getYBTAuth, the screen stays open.
			Message msg2 = uihandle.obtainMessage(2);
			msg2.obj = "获取权限失败";
			uihandle.sendMessage(msg2);
		}

	}

	/**
	 * Snapshot of the full phone book, taken when a database or network read ends.
	 */
	ArrayList<PhoneBookGroupBean> tmpPhoneBookcopy = new ArrayList<PhoneBookGroupBean>();
	/**
	 * Organisation of the first passed notice group; it stays empty until initDatas sets it.
	 */
	String orgId="";
	/**
	 * Returns false, so it never consumes a touch and normal list handling continues.
	 */
	private class GroupOnTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

	}

	/**
	 * Toggles selectFlag on the tapped member between 0 and 1, turning any non-zero value into 0,
	 * then refreshes the adapter. Group positions index tmpPhoneBook directly, so they must match
	 * the list the adapter shows. Returning true marks the click as handled.
	 */
	private class OnchildClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView arg0, View v,
				int groupPosition, int childPosition, long arg4) {
			PhoneBookItemBean item = tmpPhoneBook.get(groupPosition).getMemberItem(childPosition);
			if (item.selectFlag == 0) {
				item.selectFlag = 1;
			} else {
				item.selectFlag = 0;
			}
			elvAdp.notifyDataSetChanged();
			
			return true;
		}

	} 
}
