/*
 * Shows the address book as an expandable list of groups, read from the local database or
 * refreshed over the network. Load requests arrive at dataHandler as hId_loadData messages, which
 * start a ReadPhoneBookThread with begin and end message codes. On the end message, loadData runs
 * with the school index saved per account under account_id + "loadposition". loadData keeps only
 * the chosen school's groups and splits each class into a teacher copy and a student copy. It
 * wraps unit groups in one colleague row, adds section headers and a group-chat row, and hands the
 * rows to the adapter. Pull-to-refresh, the pbdb_change broadcast, reReFreshUser and member-info
 * results all re-enter through a delayed hId_loadData message.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean.GroupItemType;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.service.INotifyUserSetChange;
import cn.evrovik.teacher.view.xlistview.XExpendListView;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯录界面
 */
public class PhoneBookFragment extends BaseFragment implements startActivityInterface,INotifyUserSetChange{
	private static PhoneBookFragment phonebookFragment;
	static String TAG="PhoneBookFragment";
	/**
	 * Begin and end codes for database reads (9, 10) and network reads (11, 12), passed to
	 * ReadPhoneBookThread and handled in dataHandler.
	 */
	private static final int what_readbegin_db = 9;
	private static final int what_readend_db = 10;
	private static final int what_readbegin = 11;
	private static final int what_readend = 12;
	private static int LoginType;

	/**
	 * Last refresh time as stored under shareTag; the literal "未刷新" marks that no refresh was ever
	 * saved.
	 */
	public String freshTime;
	/**
	 * Preference key built from the logged-in user's mobile in newInstance; it stays null when no
	 * user is logged in.
	 */
	private String shareTag;
	// 是否显示维护通讯录的dialog
	private boolean showLoadDialog = true;

	private TextView tv_title;
	private ImageButton btn_back;
	private TextView btn_right;
	private ImageButton titleRightBtn;
	private XExpendListView listview;

	/**
	 * hId_loadData has two meanings: in dataHandler it starts a load, and in notifyHandler it
	 * hides rl_class_manager.
	 */
	private static final int hId_init = 1;
	private static final int hId_loadData = 2;
	private RelativeLayout rl_class_manager;
	private RelativeLayout rl_schoolchoose;
	private RelativeLayout rl_classmanager_schoolchoose;
	private TextView schoolname;

	// 是否需要第一次初始化
	private boolean binit = false;

	/**
	 * Refilled from the database on each loadData call and then trimmed in place to the selected
	 * school's groups.
	 */
	private List<PhoneBookGroupBean> phonebook = new ArrayList<PhoneBookGroupBean>();
	/**
	 * Flattened row list for the adapter, replaced by a new list on every loadData call.
	 */
	ArrayList<PhoneBookGroupBean> datas;

	private PhonebookFragmentAdp_JZ pb_adp;

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(titleRightBtn)) {
				Intent intento = new Intent(getActivity(),
						PhoneBookSearchActivity.class);
				startActivity(intento);
			}
		}
	};

	/**
	 * hId_init comes from the school popup with "position" in its data; the list is reloaded for
	 * that index and the index is saved so later loads reuse it. hId_loadData carries a
	 * containFlag bundle, but the row is hidden without reading it.
	 */
	private Handler notifyHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case hId_init:
				int location = msg.getData().getInt("position");
				loadData(location);
				SharePrefUtil.saveInt(getActivity(),UserMethod.getLoginUser().account_id+"loadposition",location);
				break;
			case hId_loadData:
				rl_class_manager.setVisibility(View.GONE);
				break;
			}
		};
	};

	private MemberChangeReceiver receiver;

	/**
	 * 创建通讯录Fragment实例
	 * 
	 * @param ctx
	 * @return
	 */
	public static PhoneBookFragment newInstance(Context ctx) {
		// Each call replaces the static reference with the newest instance.
		phonebookFragment = new PhoneBookFragment();
		UserBean ub = UserMethod.getLoginUser();
		LoginType = SharePrefUtil.getInt(ctx, "LoginType", 0);
		if (ub != null) {
			phonebookFragment.shareTag = ub.mobile + "fleshPhonebookTime";
		}
		return phonebookFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in v because bindController looks up every view from it in
        // onActivityCreated.
        v = inflater.inflate(R.layout.fragment_phonebook4, null);
        return v;
    }
    
    @Override  
    public void onActivityCreated(Bundle savedInstanceState)  
    {  
        super.onActivityCreated(savedInstanceState);  
        setHasOptionsMenu(true);
		// Order matters: bindController fills the view fields that setListener and initData
		// dereference.
		bindController();
		setListener();
        initData();
    }

	

    View v;
    private void bindController() {

		rl_classmanager_schoolchoose = (RelativeLayout) v.findViewById(R.id.rl_classmanager_schoolchoose);
		rl_class_manager = (RelativeLayout)v.findViewById(R.id.rl_class_manager);
		rl_schoolchoose = (RelativeLayout)v.findViewById(R.id.rl_schoolchoose);
		titleRightBtn = (ImageButton) v.findViewById(R.id.title_right_btn);
		schoolname = (TextView) v.findViewById(R.id.schoolname);
		listview = (XExpendListView)v.findViewById(R.id.phonebook_list_lv);
		// The footer is removed and pull-to-load is disabled, so only pull-to-refresh is active
		// and onLoadMore stays empty.
		listview.removeFootView();
		listview.setPullLoadEnable(false);
		
		btn_back = (ImageButton) v.findViewById(R.id.pbtn_back);
		tv_title = (TextView) v.findViewById(R.id.ptv_title);
		btn_right = (TextView) v.findViewById(R.id.pbtn_right);
	}

	private void setListener() {
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				boolean flag = false;
				YBTLog.d(TAG, "groupPosition=" + groupPosition + " id=" + id);
				PhoneBookGroupBean group = (PhoneBookGroupBean) parent
						.getExpandableListAdapter().getGroup(groupPosition);
				// A QUN row opens QunListActivity, and returning true consumes the click so the
				// row does not expand; other groups return false and expand normally.
				if (group != null && group.itemType == GroupItemType.QUN) {
					Jump(QunListActivity.class);
					flag = true;
				}
				return flag;
			}
		});
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				PhoneBookGroupBean group = (PhoneBookGroupBean) parent
						.getExpandableListAdapter().getGroup(groupPosition);
				GroupItemType gtype = group.itemType;
				int type = group.getGroup_type();
				// MATE and GROUP rows are skipped; for other types the child is taken as a member
				// at childPosition. Returning false leaves default handling in place.
				if (gtype != GroupItemType.MATE && gtype != GroupItemType.GROUP) {
					PhoneBookItemBean item = group.getMemberItem(childPosition);
					memberOnClick(type, item);
				}
				return false;
			}
		});

		listview.setXExpendListViewListener(new XExpendListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// arg1 = 1 selects the network branch in dataHandler, and obj false is passed on
				// as the thread's show flag after a 500 ms delay.
				showLoadDialog = false;
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	public void initData() {
		// A new adapter is created on each call, so the previous adapter's rows are dropped until
		// the load finishes.
		initAdp();
		this.showLoadDialog = true;
		// The receiver is registered once per fragment instance; onDestroy unregisters it.
		if (receiver == null) {
			receiver = new MemberChangeReceiver();
			// 动态注册广播接收者
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.pbdb_change");
			getActivity().registerReceiver(receiver, intentFilter);
		}
		listview.setAdapter(pb_adp);
		btn_back.setVisibility(View.GONE);
		tv_title.setText("通讯录");
		btn_right.setText("");
		btn_right.setVisibility(View.GONE);
		titleRightBtn.setImageResource(R.drawable.p_find);
		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setOnClickListener(oncl);

		// 本地化存储上次刷新时间
		freshTime = SharePrefUtil.getString(getActivity(), shareTag,
				"未刷新");
		// The raw marker is shown when nothing was stored; otherwise the stored time is formatted
		// with TimeUtil.noticeShowDate.
		if (freshTime.equals("未刷新")) {
			listview.setRefreshTime(freshTime);
		} 
		else {
			listview.setRefreshTime(TimeUtil.noticeShowDate(freshTime));
			
		}
			
		Message msg = dataHandler.obtainMessage(hId_loadData);
		msg.arg1 = 0;
		// Only the first initData asks for the loading dialog (obj true); later calls send false,
		// because binit is set after sending.
		if (!binit) {
			msg.obj = true;
		} else {
			msg.obj = false;
		}
		// 如果msg.arg1 = 1 为网络 0 为本地数据库
		dataHandler.sendMessage(msg);
		binit = true;
	}

	public void initAdp() {
		pb_adp = new PhonebookFragmentAdp_JZ(getActivity(),this,uihandle);
	}

	/**
	 * 加载
	 * 
	 * @param location
	 *            int
	 *            当前选择的学校下标
	 * 
	 */
	public void loadData(int location) {
		if (datas != null) {
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<PhoneBookGroupBean>();

		// With no phone book pointer nothing is rebuilt, and the adapter keeps its earlier rows.
		if (UserMethod.getPhoneBookPtr() != null) {
			if (phonebook != null) {
				phonebook.clear();
			}
			// 读取数据库中的通讯录
			phonebook.addAll(PhoneBookUtils
					.ReadPhonebookFromDbAndReturn(YBTApplication.getInstance()));
			
			List<PhoneBookGroupBean> teacherList = new ArrayList<PhoneBookGroupBean>();
			List<PhoneBookGroupBean> classList = new ArrayList<PhoneBookGroupBean>();
			List<PhoneBookGroupBean> unitList = new ArrayList<PhoneBookGroupBean>();
			List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();
			int userType = UserMethod.getLoginUser().UserType;
			boolean isTeachetFlag = false;
			rl_classmanager_schoolchoose.setVisibility(View.VISIBLE);
			//拿到所有学校orgid
			for(PhoneBookGroupBean group:phonebook){
				if(!"群组".equals(group.getOrgName())){
					PhoneBookSchoolBean item = new PhoneBookSchoolBean();
					item.orgId = group.getOrgId();
					item.orgName = group.getOrgName();
					if(!schoolList.contains(item)){
						schoolList.add(item);
					}
				}
			}
			if(schoolList.size() != 0){
				// A saved index that no longer fits falls back to the first school, e.g. saved 3
				// with only 2 schools gives 0.
				if(location >= schoolList.size()){
					location = 0;
				}
				schoolname.setText(schoolList.get(location).orgName);
				// Captured by the click listener and the auth callback, so both use the school
				// that is shown.
				final int i = location;
				rl_schoolchoose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (schoolList != null && schoolList.size()>0) {
							new PBShowSchoolChoosePopup(getActivity(), schoolList, notifyHandler, schoolList.get(i).orgId)
							.showPopup(rl_schoolchoose);
						}
					}
				});
				// Removes in place every group whose orgId differs from the selected school, so
				// all later passes see only that school.
				Iterator<PhoneBookGroupBean> filterGroup = phonebook.iterator();
				while(filterGroup.hasNext()){
					if(!filterGroup.next().getOrgId().equals(schoolList.get(location).orgId)){
						filterGroup.remove();
					}
				}
				// The auth lookup runs on its own and the rest of loadData does not wait for it.
				// Its callback posts hId_loadData to notifyHandler only when auth and managerUnits
				// are non-null.
				new AuthFromYBTMethod(getActivity(), new AuthFromYBTListener() {
					
					@Override
					public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
						if (auth != null && auth.managerUnits != null) {
							List<YBT_GetAuthFromYBTResponse.ManagerUnits> managerUnits = auth.managerUnits;
							boolean containFlag = false;
							for(YBT_GetAuthFromYBTResponse.ManagerUnits item:managerUnits){
								if (item.orgid.equals(schoolList.get(i).orgId)) {
									containFlag = true;
								}
							}
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putBoolean("containFlag", containFlag);
							msg.setData(bundle);
							msg.what = hId_loadData;
							notifyHandler.sendMessage(msg);
						}
						
					}
				}, 120).start();
				//判断是否是教师
				for(PhoneBookGroupBean bean:phonebook){
					// isTeachetFlag becomes true if any teacher entry for the logged-in account
					// has teacheFlag other than 2.
					Iterator<PhoneBookItemBean> itemitr = bean.getMember_list_js().iterator();
					while(itemitr.hasNext()){
						PhoneBookItemBean item = itemitr.next();
						String mAccountid = UserMethod.getLoginUser().account_id;
						if(mAccountid.equals(item.getAccountId())){
							if(item.getTeacheFlag()!=2){
								isTeachetFlag = true;
							}
						}
					}
				}

				// 造数据源
				for (PhoneBookGroupBean group : phonebook) {
					// Each class group yields two clones. With 30 students and 4 teachers, the
					// GROUP copy gets scale "30" and the TEACHER copy gets "4". The teacher copy
					// is added only when it has members; the student copy is added whenever its
					// list is non-null.
					group.type = group.getGroup_type();
					if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
						PhoneBookGroupBean groupTeacher = group.clone();
						groupTeacher.type = PhoneBookGroup_table.GROUP_TEACHER;
						PhoneBookGroupBean groupStudent = group.clone();
						groupStudent.itemType = (GroupItemType.GROUP);
						groupStudent.scale = (doGroupScale(groupStudent));
						groupTeacher.itemType = (GroupItemType.TEACHER);
						groupTeacher.scale = (groupTeacher.member_list_js.size()+"");
						
						
						
						if(groupStudent.member_list_stu != null){
							classList.add(groupStudent);
						}
						if(groupTeacher.member_list_js != null && groupTeacher.member_list_js.size() >0){
							teacherList.add(groupTeacher);
						}
					}else if(group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
						group.itemType = (GroupItemType.MATE);
						unitList.add(group);
					}
				}

				//用户类型不为2且本人teacheFlag不为2时不显示教师分组
				if(userType != 2 && isTeachetFlag){
					teacherList.clear();
				}
				// 置顶的分组放在此处
				if (teacherList.size() > 0) {
					PhoneBookGroupBean teacherSection = new PhoneBookGroupBean();
					teacherSection.itemType = (GroupItemType.SECTION);
					teacherSection.setunitName("教师通讯录");
					datas.add(teacherSection);
					datas.addAll(teacherList);
				}

				// 对班级内学生成员按中文排序
				for (int j = 0; j < classList.size(); j++) {
					// Sorts each class's student list in place with ChineseSortJZBean; only GROUP
					// copies are sorted.
					ChineseSortJZBean comp = new ChineseSortJZBean();
					if(classList.get(j).itemType == GroupItemType.GROUP){
						Collections.sort(classList.get(j).member_list_stu,
								comp);
					}
				}
				// 班级信息放入datas内部
				if (classList.size() > 0) {
					PhoneBookGroupBean classSection = new PhoneBookGroupBean();
					classSection.itemType = (GroupItemType.SECTION);
					classSection.setunitName("班级通讯录");
					datas.add(classSection);
					datas.addAll(classList);
				}
				
				// 单位同事数据组
				if (unitList.size() > 0) {
					PhoneBookGroupBean classSection = new PhoneBookGroupBean();
					classSection.itemType = (GroupItemType.SECTION);
					datas.add(classSection);
					PhoneBookGroupBean item = new PhoneBookGroupBean();
					item.itemType = (GroupItemType.MATE);
					item.setMate_list(unitList);
					item.setunitName("同事");
					item.scale = ("");
					datas.add(item);
					
				}
				// The group-chat row is appended whenever at least one school exists, even if no
				// other groups remain.
				PhoneBookGroupBean classSection = new PhoneBookGroupBean();
				classSection.itemType = GroupItemType.SECTION;
				datas.add(classSection);
				PhoneBookGroupBean one = new PhoneBookGroupBean();
				one.itemType = GroupItemType.QUN;
				one.setunitName("群聊");
				datas.add(one);
				pb_adp.setDatas(datas);
				pb_adp.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 输出当前组别的人数
	 */
	private String doGroupScale(PhoneBookGroupBean group){
		// Returns the student count as text, e.g. 28 members gives "28".
		return group.member_list_stu.size()+"";
	}

	/**
	 * Same as the two-argument variant with bflush false; both report through what_readbegin_db
	 * and what_readend_db.
	 */
	public void loadPhoneBookFromDb(boolean bshow) {
		YBTLog.d(TAG, "loadPhoneBookFromDb");
		ReadPhoneBookThread thread = new ReadPhoneBookThread(
				false, dataHandler, false,
				what_readbegin_db, what_readend_db, bshow);
		thread.start();
	}

	public void loadPhoneBookFromDb(boolean bflush,boolean bshow) {
		YBTLog.d(TAG, "loadPhoneBookFromDb");
		ReadPhoneBookThread thread = new ReadPhoneBookThread(
				bflush, dataHandler, false,
				what_readbegin_db, what_readend_db, bshow);
		thread.start();
	}

	/**
	 * Network reads report through what_readbegin and what_readend instead of the database codes.
	 */
	public void loadPhoneBookFromNet(boolean bshow) {
		YBTLog.d(TAG, "loadPhoneBookFromNet");
		ReadPhoneBookThread thread = new ReadPhoneBookThread(
				dataHandler, true, what_readbegin,
				what_readend, bshow);
		thread.start();
	}

	public Handler dataHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case what_readbegin:
				// The break happens only when obj is true. Otherwise there is no break, and
				// control falls into what_readend at once.
				if ((Boolean) msg.obj) {
					break;
				}
				// 不显示加载框时按读取结束处理
			case what_readend:
				DismissLoadDialog();
				int loadposition =SharePrefUtil.getInt(getActivity(),UserMethod.getLoginUser().account_id+"loadposition",0);
				loadData(loadposition);
				// After the read, the current time is saved under shareTag, shown in the list
				// header, and the pull header is closed.
				freshTime = TimeUtil.Now();
				SharePrefUtil.saveString(getActivity(), shareTag,
						freshTime);
				listview.setRefreshTime(TimeUtil
						.noticeShowDate(freshTime));
				listview.stopRefresh();
				// Restores showLoadDialog after a load that showed the dialog.
				if ((Boolean) msg.obj == true) {
					showLoadDialog = true;
				}
				break;
			case what_readbegin_db:
				YBTLog.d(TAG, "PhoneBookFragment.what_readbegin_db");
				if ((Boolean) msg.obj == true) {
					YBTLog.d(TAG, "PhoneBookFragment.what_readbegin_db = true");
				}
				break;
			case what_readend_db:
				YBTLog.d(TAG, "PhoneBookFragment.what_readend_db");
				// The cached phone book is used only with more than one entry; with zero or one, a
				// network read starts with the same show flag.
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 1) {
					int location =SharePrefUtil.getInt(getActivity(),UserMethod.getLoginUser().account_id+"loadposition",0);
					YBTLog.d(TAG, String.valueOf(System.currentTimeMillis()));
					loadData(location);
					YBTLog.d(TAG, "PhoneBookFragment.what_readend_db");
					YBTLog.d(TAG, String.valueOf(System.currentTimeMillis()));
				} else {
					loadPhoneBookFromNet((Boolean) msg.obj);
				}
				DismissLoadDialog();
				break;
			case hId_loadData:
				// arg1: 0 本地数据库, 3 刷新本地数据库, 其他 网络
				if (msg.arg1 == 0) {
					loadPhoneBookFromDb((Boolean) msg.obj);
				} else if (msg.arg1 == 3) {
					loadPhoneBookFromDb(true, (Boolean) msg.obj);
				} else {
					loadPhoneBookFromNet((Boolean) msg.obj);
				}
				break;
			}
		}
	};
	/**
	 * Passed to the adapter: what 0 shows the loading dialog with obj as text, 1 dismisses it, 2
	 * shows obj as an alert.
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

			default:
				break;
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {

	}

	@Override
	public void onFailResult(HttpResultBase result) {

	}

	@Override
	public void onStartResult(int callid, Object tag) {

	}

	@Override
	public void onStopResult(int callid, Object tag) {

	}
	/**
	 * Request code for member info: result 1 reloads from the database, and 2 reloads from the
	 * network, each after 500 ms.
	 */
	private static final int ActivityResultCode_onInfo = 3;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ActivityResultCode_onInfo) {
			if (resultCode == 1) {
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 0;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			} else if (resultCode == 2) {
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startAct(Intent intent) {
		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		// Pairs with the single registration in initData.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		YBTLog.d(TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void startActForResult(Intent intent, int RequestCode) {
		startActivityForResult(intent, RequestCode);

	}

	private class MemberChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "DB" sends arg1 3, a flushing database reload, and "NET" sends a network reload; any
			// other type is ignored.
			String type = intent.getStringExtra("type");
			if ("DB".equals(type)) {
				showLoadDialog = false;
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 3;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			} else if ("NET".equals(type)) {
				showLoadDialog = false;
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			}

		}

	}

	@Override
	public void reReFreshUser(String id) {
		// "0" triggers a network reload, and "DB" a database reload without flush; other ids do
		// nothing.
		if ("0".equals(id)) {
			showLoadDialog = false;
			Message msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 1;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		} else if ("DB".equals(id)) {
			showLoadDialog = false;
			Message msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 0;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		}

	}

	/**
	 * 成员点击
	 * 
	 * @param type
	 * @param item
	 */
	private void memberOnClick(int type, PhoneBookItemBean item) {
		// The user's own row opens PersonalInfoActivity. Others open member info with the item as
		// the "dataj" extra, and the result is handled in onActivityResult.
		if (item.getAccountId().equals(UserMethod.getLoginUser().account_id)) {
			Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(),
					MemberInfoActivityVersion2.class);
			intent.putExtra("dataj", item);
			startActForResult(intent, ActivityResultCode_onInfo);
		}
	}

}
