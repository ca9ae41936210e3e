/*
 * Searches the locally held phone book by name and shows the matches in an expandable list,
 * grouped by school. Each search fetches the phone book again for every school and removes
 * non-matching groups and members. It then appends to datas a section header, teacher groups,
 * class groups and one combined colleague entry for that school, and hands datas to the adapter
 * with all groups expanded. Loading goes through DataHandler: hId_loadData starts a
 * ReadPhoneBookThread from the database or the network. The begin and end codes given to that
 * thread show or dismiss a progress dialog and rerun the search with the current text. Member
 * detail results, user-set change notices and pull-to-refresh queue delayed reloads through the
 * same handler.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.auth.AuthListener;
import cn.evrovik.teacher.auth.AuthMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.service.INotifyUserSetChange;
import cn.evrovik.teacher.view.xlistview.XExpendListView;
import cn.evrovik.teacher.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneBookSearchActivity extends BaseActivity implements startActivityInterface,INotifyUserSetChange {

	/**
	 * Request code for member detail screens; onActivityResult reacts only to this code, reloading
	 * from the database on result 1 and from the network on result 2.
	 */
	public final static int ActivityResultCode_onInfo = 3;
	public final static int hId_init = 1;
	/**
	 * For hId_loadData, arg1 0 means a database read, 3 a database read with the flush flag set,
	 * and any other value a network read; obj carries the Boolean show-dialog flag.
	 */
	public final static int hId_loadData = 2;
	/**
	 * The two codes without _db are the begin and end codes given to network reads; the _db pair
	 * is given to database reads.
	 */
	public final static int what_readbegin = 11;
	public final static int what_readbegin_db = 9;
	public final static int what_readend = 12;
	public final static int what_readend_db = 10;
	static String TAG = "PhoneBookFragment";
	/**
	 * Static fields are set only by newInstance; shareTag is the preferences key for the last
	 * refresh time, and initDatas and the network-end handler read it.
	 */
	public static PhoneBookFragment phonebookFragment;
	private static int LoginType;
	private static String shareTag;

	public XExpendListView listview;
	public List<PhoneBookGroupBean> phonebook;
	public String freshTime;
	public boolean showLoadDialog = true;
	public boolean binit = false;
	private int loadPosition = 0;
	/**
	 * Number of schools that produced a section header in the latest search; loadData resets it
	 * before the per-school passes.
	 */
	private int searchschoolnum = 0;
	private EditText edit_search;
	private ImageButton cancle;
	private TextView btn_back;
	private ImageButton btn_logo;
	private PhonebookFragmentAdp_JZ pb_adp;
	/**
	 * what 0 shows the loading dialog and 2 shows an alert, both using msg.obj as text, so obj
	 * must be non-null for them; what 1 dismisses the dialog.
	 */
	private Handler uihandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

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
			}
		}
	};
	/**
	 * Shown instead of the list when a search leaves datas empty.
	 */
	LinearLayout nullData;
	/**
	 * Flat list given to the adapter; loadData replaces it before each search, and
	 * doFilterDataBySchool appends to it, so it must already exist when that method runs.
	 */
	ArrayList<PhoneBookGroupBean> datas;

	/**
	 * Builds a PhoneBookFragment, not this activity, and fills the static login type and
	 * refresh-time key; with no logged-in user, shareTag keeps its previous value.
	 */
	public static PhoneBookFragment newInstance(Context ctx) {
		phonebookFragment = new PhoneBookFragment();
		UserBean user = UserMethod.getLoginUser();
		LoginType = SharePrefUtil.getInt(ctx, "LoginType", 0);
		if (user != null) {
			shareTag = user.mobile + "fleshPhonebookTime";
		}

		return phonebookFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoadDialog = true;
	}
	public void loadData(int position, String content) {
		// A null or empty query returns before anything changes, so the list keeps showing its
		// previous results.
		if(content == null || content.length()==0){
			return;
		}
		if (datas != null) {
			datas.clear();
			datas = null;
		}
		// datas is replaced before the phone book null check, so an early return leaves the
		// adapter holding the old list.
		datas = new ArrayList<PhoneBookGroupBean>();
		if (UserMethod.getPhoneBookPtr() == null) {
			return;
		}
		if (phonebook != null) {
			phonebook.clear();
		}

		phonebook = UserMethod.getPhoneBookClone();

		List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();

		// 获取用户角色
		int userType = UserMethod.getLoginUser().UserType;
		boolean isTeachetFlag = false;

		// 获取学校列表
		for (PhoneBookGroupBean group : phonebook) {
			if (!"群组".equals(group.getOrgName())) {
				PhoneBookSchoolBean item = new PhoneBookSchoolBean();
				item.orgId = group.getOrgId();
				item.orgName = group.getOrgName();
				if (!schoolList.contains(item)) {
					schoolList.add(item);
				}
			}
		}
		searchschoolnum = 0;
		for (int i = 0; i < schoolList.size(); i++) {
			// Schools are searched in list order, so their sections appear in datas in that order;
			// isTeachetFlag is passed by value, so each school's check starts from false.
			doFilterDataBySchool(i, content, schoolList, userType, isTeachetFlag);
		}

		pb_adp.setDatas(datas);
		pb_adp.notifyDataSetChanged();
		int groupCount = pb_adp.getGroupCount();
		// Groups are expanded after notifyDataSetChanged so that getGroupCount reflects the new
		// datas.
		for (int i = 0; i < groupCount; i++) {
			listview.expandGroup(i);
		}
		if (datas != null && datas.size() > 0) {
			nullData.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			nullData.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

	}

	private void doFilterDataBySchool (int position, String content, List<PhoneBookSchoolBean> schoolList, int userType, boolean isTeachetFlag) {
		List<PhoneBookGroupBean> teacherList = new ArrayList<PhoneBookGroupBean>(); // 老师组
		List<PhoneBookGroupBean> classList = new ArrayList<PhoneBookGroupBean>(); // 班级组
		List<PhoneBookGroupBean> unitList = new ArrayList<PhoneBookGroupBean>(); // 同事
		// The phone book is fetched again for each school because the loops below remove groups
		// and members from the returned lists.
		phonebook = UserMethod.getPhoneBookClone();

		// 过滤学校
		Iterator<PhoneBookGroupBean> filterGroup = phonebook.iterator();
		while(filterGroup.hasNext()){
			PhoneBookGroupBean item = filterGroup.next();
			if (!item.getOrgId().equals(schoolList.get(position).orgId)) {
				filterGroup.remove();
			}
		}

		// 判断一学校下的人员是否是老师
		for (PhoneBookGroupBean group :phonebook) {
			Iterator<PhoneBookItemBean> itemitr = group.getMember_list_js().iterator();
			while (itemitr.hasNext()) {
				PhoneBookItemBean item = itemitr.next();
				String mAccountid = UserMethod.getLoginUser().account_id;
				if (mAccountid.equals(item.getAccountId())) {
					if (2 != item.getTeacheFlag()) {
						isTeachetFlag = true;
					}
				}
			}
		}
		// A member_list_js entry stays if its name or its student name contains the query; a
		// member_list_stu entry stays only if studentName contains it. For example, "李" keeps a
		// teacher named 李明 and a parent whose student is 李华.
		for (PhoneBookGroupBean group :phonebook) {
			if (content != null) {
				Iterator<PhoneBookItemBean> groupSearch = group.getMember_list_js().iterator();
				while (groupSearch.hasNext()) {
					PhoneBookItemBean item = groupSearch.next();
					if (item.getName() == null || !item.getName().contains(content)) {
						if (item.getStudentName() == null || !item.getStudentName().contains(content)) {
							groupSearch.remove();
						}
					}
				}
			}
			if(content!=null) {
				Iterator<PhoneBookStuBean> groupSearch = group.member_list_stu.iterator();
				while (groupSearch.hasNext()) {
					PhoneBookStuBean item = groupSearch.next();
					if (item.studentName == null || !item.studentName.contains(content)) {
						groupSearch.remove();
					}
				}
			}
		}

		for (PhoneBookGroupBean group :phonebook) {
			group.type = group.getGroup_type();
			group.Expand = true;
			// A class group is split into two clones: a GROUP entry whose scale is the student
			// count, and a TEACHER entry typed GROUP_TEACHER whose scale is the teacher count.
			// Unit groups become MATE entries, and other group types are dropped.
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				PhoneBookGroupBean groupTeacher = group.clone();
				groupTeacher.type = PhoneBookGroup_table.GROUP_TEACHER;
				PhoneBookGroupBean groupStudent = group.clone();
				groupStudent.itemType = PhoneBookGroupBean.GroupItemType.GROUP;

				groupStudent.scale = doGroupScale(groupStudent);

				groupTeacher.itemType = PhoneBookGroupBean.GroupItemType.TEACHER;
				groupTeacher.scale = String.valueOf(groupTeacher.member_list_js.size());
				if (groupStudent.member_list_stu != null) {
					classList.add(groupStudent);
				}
				if ((groupTeacher.member_list_js != null) && (groupTeacher.member_list_js.size() > 0)) {
					teacherList.add(groupTeacher);
				}
			} else if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
				group.itemType = PhoneBookGroupBean.GroupItemType.MATE;
				unitList.add(group);
			}
		}

		// 班级、同事列表去除没有成员的
		Iterator<PhoneBookGroupBean> claszzItr = classList.iterator();
		while(claszzItr.hasNext()) {
			if (claszzItr.next().member_list_stu.size() <= 0) {
				claszzItr.remove();
			}
		}
		Iterator<PhoneBookGroupBean> unitItr = unitList.iterator();
		while(unitItr.hasNext()) {
			if (unitItr.next().getMember_list_js().size() <=0) {
				unitItr.remove();
			}
		}

		if (userType != 2) {
			if (isTeachetFlag) {
				teacherList.clear();
			}
		}
		// 有班级或者老师或者有同事，就加入每个学校段
		if(teacherList.size() > 0 || classList.size() > 0 || unitList.size() > 0) {
			searchschoolnum++;
			PhoneBookGroupBean schoolSection = new PhoneBookGroupBean();
			schoolSection.itemType = PhoneBookGroupBean.GroupItemType.SECTION;
			schoolSection.setunitName(schoolList.get(position).orgName);
			datas.add(schoolSection);
		}
		// Order within a school: teacher groups, class groups, then one MATE wrapper named "同事"
		// that holds all unit groups and has an empty scale.
		if (teacherList.size() > 0) {
			datas.addAll(teacherList);
		}
		if (classList.size() > 0) {
			datas.addAll(classList);
		}
		if (unitList.size() > 0) {
			PhoneBookGroupBean item = new PhoneBookGroupBean();
			item.itemType = PhoneBookGroupBean.GroupItemType.MATE;
			item.setMate_list(unitList);
			item.setunitName("同事");
			item.scale = "";
			datas.add(item);
		}
	}

	/**
	 * Student count as text; a class with 3 matching students gives "3".
	 */
	private String doGroupScale(PhoneBookGroupBean group) {
		String scale = String.valueOf(group.member_list_stu.size());
		return scale;
	}

	public void loadPhoneBookFromDb(boolean bshow) {

		YBTLog.d(TAG, "loadPhoneBookFromDb");
		// The flush flag is false and bshow goes to the thread; the begin and end cases read a
		// Boolean show flag from msg.obj.
		ReadPhoneBookThread thread = new ReadPhoneBookThread(false, dataHandler, false, what_readbegin_db, what_readend_db, bshow);
		thread.start();
	}

	public void loadPhoneBookFromDb(boolean bflush, boolean bshow) {

		YBTLog.d(TAG, "loadPhoneBookFromDb");
		ReadPhoneBookThread thread = new ReadPhoneBookThread(bflush, dataHandler, false, what_readbegin_db, what_readend_db, bshow);
		thread.start();
	}

	public void loadPhoneBookFromNet(boolean bshow) {
		YBTLog.d(TAG, "loadPhoneBookFromNet");
		// Network read, using the network begin and end codes rather than the _db pair.
		ReadPhoneBookThread thread = new ReadPhoneBookThread(dataHandler, true, what_readbegin, what_readend, bshow);
		thread.start();
	}

	/**
	 * Holds the activity weakly, so queued delayed messages do not keep it reachable; messages
	 * that arrive after it is collected are dropped.
	 */
	public static class DataHandler extends Handler {
		WeakReference<PhoneBookSearchActivity> mFragment;

		public DataHandler(PhoneBookSearchActivity fragment) {
			mFragment = new WeakReference<PhoneBookSearchActivity>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PhoneBookSearchActivity fr = mFragment.get();

			if (fr == null) {
				return;
			}

			switch (msg.what) {
			case hId_loadData:
				if (msg.arg1 == 0) {
					fr.loadPhoneBookFromDb((Boolean) msg.obj);
				} else if (msg.arg1 == 3) {
					fr.loadPhoneBookFromDb(true, (Boolean) msg.obj);
				} else {
					fr.loadPhoneBookFromNet((Boolean) msg.obj);
				}
				break;

			case what_readbegin_db:
				YBTLog.d(TAG, "PhoneBookFragment.what_readbegin_db");
				if ((Boolean) msg.obj) {
					YBTLog.d(TAG, "PhoneBookFragment.what_readbegin_db = true");
					fr.showLoadDialog("加载通讯录...");
				}
				break;

			case what_readend_db:
				// With more than one group loaded, the current text is searched; a null, empty or
				// single-group phone book falls back to a network read with the same show flag.
				// The dialog is dismissed in both cases.
				if ((UserMethod.getPhoneBookPtr() != null) && (UserMethod.getPhoneBookPtr().size() > 1)) {
					fr.loadData(0, fr.edit_search.getText().toString());
				} else {

					fr.loadPhoneBookFromNet((Boolean) msg.obj);

				}
				fr.DismissLoadDialog();
				break;

			case what_readbegin:
				if (!(Boolean) msg.obj)
					return;
				fr.showLoadDialog("加载通讯录...");
				break;

			// After a network read, the search reruns, the current time is saved under shareTag
			// and shown in the list header, and the pull-refresh animation stops. showLoadDialog
			// is set back to true only when the show flag was set.
			case what_readend:
				fr.DismissLoadDialog();

				fr.loadData(0, fr.edit_search.getText().toString());

				fr.freshTime = TimeUtil.Now();
				SharePrefUtil.saveString(fr, shareTag, fr.freshTime);
				if (fr != null && fr.listview != null) {
					fr.listview.setRefreshTime(TimeUtil.noticeShowDate(fr.freshTime));
					fr.listview.stopRefresh();
				}
				if ((Boolean) msg.obj) {
					fr.showLoadDialog = true;
				}
				break;
			}
		}
	}

	public DataHandler dataHandler = new DataHandler(this);

	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back and the logo both hide the keyboard before closing, so it does not stay open
			// over the previous screen.
			if (v.equals(btn_back) ||v.equals(btn_logo)) {
				hideKeyBoard();
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideKeyBoard();
	}

	/**
	 * Returns false when nothing has focus: getCurrentFocus then gives null and the resulting
	 * NullPointerException is caught.
	 */
	private boolean hideKeyBoard() {
		boolean bhide = true;
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException localNullPointerException) {
			bhide = false;
		}

		return bhide;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Message msg;
		switch (requestCode) {
		case ActivityResultCode_onInfo:
			switch (resultCode) {
			case 1:
				// Reloads are delayed 500 ms and carry a false show flag, so no dialog appears.
				msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 0;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
				break;

			case 2:
				msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
				break;

			default:
				break;
			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startAct(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void startActForResult(Intent intent, int RequestCode) {
		startActivityForResult(intent, RequestCode);
	}

	@Override
	public void reReFreshUser(String id) {
		Message msg;
		// "0" queues a network reload and "DB" a database reload, both 500 ms later without a
		// dialog; any other id is ignored.
		if ("0".equals(id)) {
			showLoadDialog = false;
			msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 1;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		} else if ("DB".equals(id)) {
			showLoadDialog = false;
			msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 0;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		}
	}

	/**
	 * 通信录里成员点击处理
	 */
	private void memberOnClick(final int type, final PhoneBookItemBean item) {
		// Tapping your own entry opens the personal info screen instead of member details.
		if (item.getAccountId().equals(UserMethod.getLoginUser().account_id)) {
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			startActivity(intent);
		} else if (type == PhoneBookGroup_table.GROUP_CLASS) {
			// Class members need authorisation first: a dialog is shown, AuthMethod runs, and its
			// callback dismisses the dialog before it either opens the details with auth or shows
			// a failure alert.
			Message msg = uihandle.obtainMessage(0);
			msg.obj = "权限获取中";
			uihandle.sendMessage(msg);

			AuthMethod auththread = new AuthMethod(this, new AuthListener() {

				@Override
				public void onAuthReturn(XXT_MultildentityChooseResult.ResultBody auth) {
					Message msg = uihandle.obtainMessage(1);
					uihandle.sendMessage(msg);
					if (auth != null) {
						Intent intent = new Intent(PhoneBookSearchActivity.this,
								MemberInfoActivityVersion2.class);
						intent.putExtra("dataj", item);
						intent.putExtra("auth", auth);

						// Started with ActivityResultCode_onInfo so the detail screen's result
						// code drives a reload in onActivityResult.
						startActForResult(intent, ActivityResultCode_onInfo);
					} else {
						Message msg2 = uihandle.obtainMessage(2);
						msg2.obj = "权限获取失败";
						uihandle.sendMessage(msg2);
					}
				}
			}, 1);

			auththread.start();
		} else {
			Intent intent = new Intent(PhoneBookSearchActivity.this,
					MemberInfoActivityVersion2.class);
			intent.putExtra("dataj", item);
			startActForResult(intent, ActivityResultCode_onInfo);
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.pb_search_main);
	}

	@Override
	public void bindController() {
		listview = (XExpendListView) findViewById(R.id.phonebook_list_lv);
		// The adapter gets this activity as both context and launcher, plus uihandle for dialog
		// and alert messages.
		pb_adp = new PhonebookFragmentAdp_JZ(this, this, uihandle);
		listview.setAdapter(pb_adp);
		// The footer is removed and pull-to-load is turned off; only pull-to-refresh is used.
		listview.removeFootView();
		listview.setPullLoadEnable(false);
		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search.addTextChangedListener(tw);
		cancle = (ImageButton) findViewById(R.id.cancle);
		nullData = (LinearLayout) findViewById(R.id.phonebook_search_null_data);
		// The clear button stays hidden until the search field has text.
		cancle.setVisibility(View.GONE);
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				boolean bgrp = false;
				PhoneBookGroupBean group = (PhoneBookGroupBean)parent.getExpandableListAdapter().getGroup(groupPosition);
				// QUN groups open QunListActivity and return true, which consumes the click so the
				// group does not toggle; other groups return false and expand or collapse as
				// usual.
				if ((group != null) && (group.itemType == PhoneBookGroupBean.GroupItemType.QUN)) {
					Jump(QunListActivity.class);
					bgrp = true;
				}
				return bgrp;
			}
		});

		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				PhoneBookGroupBean group = (PhoneBookGroupBean)parent.getExpandableListAdapter().getGroup(groupPosition);
				PhoneBookGroupBean.GroupItemType gtype = group.itemType;
				int type = group.getGroup_type();
				// Children of MATE and GROUP entries do nothing on tap; other children are looked
				// up by position and passed on with the group's type.
				if ((gtype != PhoneBookGroupBean.GroupItemType.MATE) && (gtype != PhoneBookGroupBean.GroupItemType.GROUP)) {
					PhoneBookItemBean item = group.getMemberItem(childPosition);

					memberOnClick(type, item);
				}
				return false;
			}
		});

		listview.setXExpendListViewListener(new XExpendListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh queues a network reload 500 ms later without a dialog and sets
				// the global main-pager refresh flag.
				showLoadDialog = false;
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);

				UserMethod.g_brefreshMainPager =true;

			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	public void initDatas() {
		freshTime = SharePrefUtil.getString(this, shareTag, "未刷新");
		// The default "未刷新" is shown as is; a saved time is formatted first.
		if (freshTime.equals("未刷新"))
			listview.setRefreshTime(freshTime);
		else
			listview.setRefreshTime(TimeUtil.noticeShowDate(freshTime));
		Message msg = dataHandler.obtainMessage(hId_loadData);
		msg.arg1 = 0;
		// A database load is sent at once, and the dialog is requested only on the first call,
		// before binit is set.
		if (binit == false) {
			msg.obj = true;
		} else {
			msg.obj = false;
		}
		dataHandler.sendMessage(msg);
		YBTLog.d(TAG, "show = " + msg.obj);
		binit = true;
	}

	TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clearing the field hides the clear button but does not rerun the search, so the last
			// results stay on screen.
			if(edit_search.getText().length()==0){
				cancle.setVisibility(View.GONE);
			}else{
				cancle.setVisibility(View.VISIBLE);
				// The clear listener is set again on every non-empty change; it empties the field,
				// which then takes the empty-text branch.
				cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						edit_search.setText("");
					}
				});
				String edit_content = edit_search.getText().toString();
				// Each non-empty change reruns the whole search.
				loadData(loadPosition, edit_content);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
