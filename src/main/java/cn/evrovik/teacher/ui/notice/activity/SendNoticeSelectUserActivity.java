/*
 * Lets a user pick phone-book contacts for a notice and returns the picked groups to the caller.
 * In normal status the phone book is read from the database through ReadPhoneBookThread, whose
 * messages reach handle; if the in-memory phone book is empty, one network read follows, and its
 * end triggers another database read. showPhoneBook rebuilds tmpPhoneBook by cloning class and
 * unit groups, dropping teachers from class groups and narrowing the list to one school, which is
 * chosen through a popup that answers on notifyHandler. Members repeated across class groups are
 * parked in groupDIER and reattached on confirm, when the list goes back with RESULT_OK together
 * with the selection count and school id.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.utils.PhoneBookUtils;
import cn.evrovik.teacher.ui.main.utils.ReadPhoneBookThread;
import cn.evrovik.teacher.ui.notice.adapter.SendNoticeAdp2;
import cn.evrovik.teacher.ui.notice.interfaces.ISelectItem;
import cn.evrovik.teacher.ui.notice.utils.PBShowSchoolChoosePopup;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 成员选择界面
 */
@Deprecated
public class SendNoticeSelectUserActivity extends BaseActivity implements View.OnClickListener, ISelectItem {

	public ImageButton back_btn,bt_logo;
	public TextView title,bt_select;
	public SendNoticeAdp2 elvAdp;
	private XListView lv_address_list;
	public RelativeLayout ly_back;
	private RelativeLayout rl_schoolchoose;
	private ImageButton btc_search;
	private TextView schoolname;
	public String status;
	public String noticeTypeStatus;
	public static String STATUS_ADD = "addGroup";
	public static String STATUS_REPLY = "reply";
	public static String STATUS_NORMAL = "normal";
	/**
	 * Message codes: 9 and 10 mark the start and end of a database read, 11 and 12 the start and
	 * end of a network read, and 13 carries a new selection count in arg1.
	 */
	public final int what_readbegin_db=9,what_readend_db=10,what_readbegin=11,what_readend=12,what_changCount=13;
	/**
	 * Groups shown by the adapter and handed back on confirm; filterData removes groups and
	 * members from this list in place.
	 */
	public ArrayList<PhoneBookGroupBean> tmpPhoneBook=new ArrayList<PhoneBookGroupBean>();
	/**
	 * Collects class-group members whose student id already appeared in an earlier class group;
	 * they are hidden from the list and only reattached in beginSendNotice.
	 */
	PhoneBookGroupBean groupDIER=new PhoneBookGroupBean();
	/**
	 * Request code for the search screen, checked again in onActivityResult.
	 */
	private int requestCode = 10;
	/**
	 * Index into the school list built by filterData; notifyHandler skips a reload when the popup
	 * returns this same index.
	 */
	private int loadPosition=0;
	String orgId;
	/**
	 * Student ids already seen while filterData walks class groups; it is cleared before another
	 * school is filtered, otherwise members seen in the earlier pass would be moved to groupDIER.
	 */
	private List<String> studentIdList=new LinkedList<>();
	/**
	 * Set once a phone book is shown; until then a pull to refresh only stops the refresh
	 * animation instead of reading from the network.
	 */
	private boolean authFlage=false;
	/**
	 * Marks a database read that was started by the end of a network read, so an empty result
	 * there does not start another network read.
	 */
	private boolean dbReadAfterNet=false;
	
	/**
	 * Last count reported through notifyItemCount; it is sent back on confirm.
	 */
	private int selectcount;
	private String sendtype;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sendnotice_phonebookviewer3);
	}
	
	@Override
	public void bindController() {
		lv_address_list = (XListView)findViewById(R.id.phonebook_list_lv);
		title=(TextView) findViewById(R.id.tv_title);
		bt_select = (TextView) findViewById(R.id.btn_right);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_btn = (ImageButton) findViewById(R.id.btn_back);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		// Pull to refresh triggers a network reload; loading more pages is turned off.
		lv_address_list.setPullRefreshEnable(true);
		lv_address_list.setPullLoadEnable(false);
		rl_schoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
		schoolname = (TextView) findViewById(R.id.schoolname);
		btc_search = (ImageButton) findViewById(R.id.btc_search);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_select.setOnClickListener(this);
		bt_select.setText("确定");
		
		// The button is green when something is already counted and gray otherwise;
		// what_changCount applies the same rule.
		if(selectcount>0){		
			bt_select.setTextColor(getResources().getColor(R.color.btn_light_green));	
		}else{
			bt_select.setTextColor(getResources().getColor(R.color.btn_dark_gray));		
		}			
		btc_search.setOnClickListener(this);
		lv_address_list.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
				if(authFlage){
					loadPhoneBookFromNet();
				}else{
					lv_address_list.stopRefresh();
				}
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
	}

	@Override
	public void initDatas() {
		Intent intent =getIntent();
		status=intent.getStringExtra("status");
		noticeTypeStatus=intent.getStringExtra("noticeTypeStatus");
		sendtype = intent.getStringExtra("sendtype");
		// Without a status the screen loads its own phone book in setDatas; with any other status
		// the caller's groups in "data" are used and no database read happens.
		if(status==null){
			status=STATUS_NORMAL;
		}else if(!status.equals(STATUS_NORMAL)){
			if(intent.getSerializableExtra("data")!=null){
				tmpPhoneBook.addAll((ArrayList<PhoneBookGroupBean>) intent.getSerializableExtra("data"));
			}
			// sendtype "1" hides the school chooser and keeps all passed groups; otherwise
			// filterData narrows them to the first school, because loadPosition starts at 0.
			if("1".equals(sendtype)){
				rl_schoolchoose.setVisibility(View.GONE);
			}else{
				filterData(loadPosition);
			}
			// tmpPhoneBook is created with the field, so the adapter is built here whenever the
			// status is not normal.
			if(tmpPhoneBook!=null){
				initAdp();
			}else{
				status=STATUS_NORMAL;
			}
		}
		title.setText("选择联系人");
	}
	/**
	 * Narrows tmpPhoneBook to the school at position and moves repeated students aside. Schools
	 * come from each group's org id and name in first-seen order, skipping groups named "群组".
	 * Example: class groups from org 1 and org 2 give the list [1, 2], and position 1 keeps only
	 * org 2's groups. If org 2 has classes C1 and C2 that both list student s, the C2 entry goes
	 * to groupDIER and is removed from C2, while C1 keeps its entry.
	 */
	private void filterData(final int position){
		int userType=UserMethod.getLoginUser().UserType;
		final List<PhoneBookSchoolBean> schoolList = new ArrayList<>();
		rl_schoolchoose.setVisibility(View.VISIBLE);
		for(PhoneBookGroupBean group:tmpPhoneBook){
			if (!"群组".equals(group.getOrgName())) {
				PhoneBookSchoolBean school = new PhoneBookSchoolBean();
				school.orgId = group.getOrgId();
				school.orgName = group.getOrgName();
				// Deduplication goes through contains, so it depends on PhoneBookSchoolBean's
				// equals.
				if (!schoolList.contains(school))
					schoolList.add(school);
			}
		}

		// With no school, nothing is filtered, and the chooser keeps its previous text and
		// listener.
		if(schoolList.size() == 0){
			return;
		}
		schoolname.setText(schoolList.get(position).orgName);
		orgId = schoolList.get(position).orgId;
		rl_schoolchoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (schoolList != null && schoolList.size() > 0) {
					// The popup gets the school list and the id of the current school; the user's
					// choice comes back on notifyHandler as a message with what 1 and a "position"
					// value.
					PBShowSchoolChoosePopup psop = new PBShowSchoolChoosePopup(SendNoticeSelectUserActivity.this, schoolList, notifyHandler, schoolList.get(position).orgId);
					psop.showPopup(rl_schoolchoose);
				}
			}
		});

		Iterator<PhoneBookGroupBean> groupItr = tmpPhoneBook.iterator();
		while(groupItr.hasNext()){
			PhoneBookGroupBean group = groupItr.next();
			// Groups of every other org are dropped from tmpPhoneBook itself, so choosing another
			// school needs a fresh copy from filterPhonebookGroup.
			if(!group.getOrgId().equals(schoolList.get(position).orgId)){
				groupItr.remove();
			}
		}
		Iterator<PhoneBookGroupBean> arrItr = tmpPhoneBook.iterator();
		// groupDIER is emptied first so duplicates found for a previous school do not remain.
		groupDIER.getMember_list_js().clear();
		while (arrItr.hasNext()) {
			PhoneBookGroupBean oldgroup = arrItr.next();
			if (oldgroup.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				Iterator<PhoneBookItemBean> itemItr = oldgroup.getMember_list_js().iterator();
				while(itemItr.hasNext()){
					PhoneBookItemBean teacher = itemItr.next();
					if(studentIdList.contains(teacher.getStudentId())){
						groupDIER.addMember(teacher);
						itemItr.remove();
					}else{
						studentIdList.add(teacher.getStudentId());
					}
					
				}
			} 
		
		}
		
	}

	@Override
	public void setDatas() {
		// Only normal status reads the phone book; the other statuses already hold the caller's
		// data.
		if(status.equals(STATUS_NORMAL)){
			loadPhoneBookFromDb();
		}
	}
	
	/**
	 * The false flag and codes 9 and 10 select a database read; loadPhoneBookFromNet passes true
	 * with codes 11 and 12, and both report to handle.
	 */
	public void loadPhoneBookFromDb() {
		new ReadPhoneBookThread(handle, false, what_readbegin_db, what_readend_db, null).start();
	}
	
	public void loadPhoneBookFromNet() {
		
		new ReadPhoneBookThread(handle, true, what_readbegin, what_readend, null).start();
	
	}
	
	/**
	 * A new adapter is built over the same tmpPhoneBook each time and receives this activity as
	 * ISelectItem, so count changes come back through notifyItemCount.
	 */
	public void initAdp() {
		elvAdp = new SendNoticeAdp2(SendNoticeSelectUserActivity.this, null, tmpPhoneBook, this);	
		lv_address_list.setAdapter(elvAdp);
	}
	
	private Handler notifyHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			//处理选择学校完成后，通知主界面变动的消息回调
			if(msg.what == 1) {
				int position = msg.getData().getInt("position");
				// Picking the same school again needs no reload; clearing studentIdList lets
				// duplicates be worked out again for the new school.
				if (loadPosition==position){
					return;
				}
				loadPosition=position;
				studentIdList.clear();
				showPhoneBook(position);
			}
		}
	};
	
	/**
	 * Rebuilds from the database copy in the order filterData needs: fresh clones, then teachers
	 * removed, then school filtering. An empty result shows an alert and leaves the old adapter
	 * and authFlage as they were.
	 */
	public void showPhoneBook(int paramInteger) {
		filterPhonebookGroup();
		filterTeacher();
		filterData(paramInteger);
		if(tmpPhoneBook.size()<=0){
			alertFailText("没有可供发送公告的班级权限");
			return;
		}
		initAdp();
		authFlage=true;
	}
	
	public void filterPhonebookGroup(){
		// Clones are added rather than the returned objects, and class groups come before unit
		// groups, so the adapter lists them in that order.
		List<PhoneBookGroupBean> lst_setPhonebookViewer = PhoneBookUtils.getPhonebookFromDbOld(this);		
		if(tmpPhoneBook==null){
			tmpPhoneBook=new ArrayList<PhoneBookGroupBean>();
		}
		tmpPhoneBook.clear();
		for(PhoneBookGroupBean group : lst_setPhonebookViewer){
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS){
				tmpPhoneBook.add(group.clone());
			}	
		}
		
		for(PhoneBookGroupBean group : lst_setPhonebookViewer){
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT){
				tmpPhoneBook.add(group.clone());
			}	
		}
	}
	
	/**
	 * Removes members flagged as teachers from class groups only; unit groups keep every member.
	 */
	public void filterTeacher(){
		for(PhoneBookGroupBean group : tmpPhoneBook){			
			if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
				Iterator<PhoneBookItemBean> iterator = group.getMember_list_js().iterator();
				while(iterator.hasNext()){
					if(iterator.next().getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER){
						iterator.remove();
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_logo:
			onBackPressed();
			break;
		case R.id.btn_right://确认选择
			onPressRight();
			break;
		case R.id.back_area://返回
			onBackPressed();
			break;
		case R.id.btc_search://搜索
			// The search screen needs something to search, so an empty list does nothing.
			if(tmpPhoneBook == null || tmpPhoneBook.size() == 0)return;
			Intent intent = new Intent();
			intent.setClass(SendNoticeSelectUserActivity.this, SendNoticeSelectUserSearchActivity.class);
			// The whole current list goes to the search screen; its result is merged back in
			// onActivityResult.
			intent.putExtra("noticeDatas", tmpPhoneBook);
			startActivityForResult(intent,requestCode);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_CANCELED and an extra "msg" set to "cancel".
		Intent data = new Intent();
		data.putExtra("msg", "cancel");
		setResult(RESULT_CANCELED, data);
		finish();
		super.onBackPressed();
	}
	
	public void onPressRight() {
		beginSendNotice();
	}
	
	/**
	 * Confirms only if at least one group has selectFlag 1 or 2. Each selected class-group member
	 * whose student id matches an entry in groupDIER gets that hidden entry marked 1 and appended
	 * to its own group. Example: s is shown in C1 and hidden from C2, so selecting s in C1 appends
	 * the hidden C2 entry to C1's members.
	 */
	public void beginSendNotice() {
		if (tmpPhoneBook == null) {
			alertFailText("没有可供选择的联系人");
			return;
		}
		boolean ifselect = false;
		for (int a = 0; a < tmpPhoneBook.size(); a++) {
			if (tmpPhoneBook.get(a).selectFlag == 1||tmpPhoneBook.get(a).selectFlag == 2) {
				ifselect = true;
				break;
			}
		}
		if (!ifselect)
			alertFailText("请选择联系人");
		else {
			
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
					Iterator<PhoneBookItemBean> itemItr = group.getMember_list_js().iterator();
					// Matches are gathered first and added after the loop, because adding to the
					// list while its iterator walks it would invalidate the iterator.
					List<PhoneBookItemBean> itemArrList = new ArrayList<PhoneBookItemBean>();
					while(itemItr.hasNext()){
						PhoneBookItemBean teacher = itemItr.next();
						for (int j = 0; j < groupDIER.getMember_list_js().size(); j++) {
							if(teacher.selectFlag==1&&teacher.getStudentId()!=null&&teacher.getStudentId().equals(groupDIER.getMember_list_js().get(j).getStudentId())){
									groupDIER.getMember_list_js().get(j).selectFlag=1;
									itemArrList.add(groupDIER.getMember_list_js().get(j));
							}
						}
					}
					
					group.getMember_list_js().addAll(itemArrList);
				}
			}
			
			// The list, the count and the chosen school id go back to the caller with RESULT_OK.
			Intent intent = new Intent(SendNoticeSelectUserActivity.this, SendNoticeActivity.class);
			intent.putExtra("data", tmpPhoneBook);
			intent.putExtra("selectcount", selectcount);
			intent.putExtra("orgId", orgId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Receives the read-thread messages and count updates; it overrides dispatchMessage, so these
	 * cases run before the base dispatch.
	 */
	public Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
				case what_readbegin_db:
					showLoadDialog("加载通讯录...");
					break;
				case what_readbegin:
					break;
				// A finished network read resets the duplicate state and the school index, then
				// reads the database again, flagging that read so an empty result does not loop
				// back to the network.
				case what_readend:
					lv_address_list.removeHeaderView();
					lv_address_list.stopRefresh();
					groupDIER=new PhoneBookGroupBean();
					studentIdList.clear();
					loadPosition = 0;
					dbReadAfterNet=true;
					loadPhoneBookFromDb();
					DismissLoadDialog();
					break;
				case what_readend_db:
					lv_address_list.removeHeaderView();
					// When no phone book is held in memory, fetch it from the network; its end
					// message then reloads from the database. A read that follows such a network
					// load does not fetch again, so an empty phone book only closes the dialog.
					if (UserMethod.getPhoneBookPtr() != null && UserMethod.getPhoneBookPtr().size() > 0) {
						// Each successful database read starts again from the first school.
						showPhoneBook(0);
						DismissLoadDialog();
					} else if(!dbReadAfterNet){
						
						loadPhoneBookFromNet();
						
					} else {
						DismissLoadDialog();
					}
					dbReadAfterNet=false;
					break;
				// The count comes from notifyItemCount; for example, 3 shows "确定(3)" in green,
				// while 0 shows a gray button.
				case what_changCount:
					int count = msg.arg1;
					selectcount = count;
					bt_select.setText("确定("+count+")");
					if(selectcount>0){		
						bt_select.setTextColor(getResources().getColor(R.color.btn_light_green));	
					}else{
						bt_select.setTextColor(getResources().getColor(R.color.btn_dark_gray));		
					}
			}
			super.dispatchMessage(msg);
		}
	};
	
	/**
	 * Shows a dialog with the text in obj for 0, hides it for 1, shows an alert with obj for 2 and
	 * finishes for 4; other codes do nothing.
	 */
	public Handler uihandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					showLoadDialog(msg.obj.toString());
					break;
				case 1:
					DismissLoadDialog();
					break;
				case 2:
					alertCommonText(msg.obj.toString());
					break;
				case 4:
					finish();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Maps the server codes "-1" to "-9" to messages; any other string is returned unchanged.
	 */
	public String getErrorMsg(String err) {
		if (err.equals("-1")) {
			return "参数不正确";
		}else if (err.equals("-2")) {
			return "用户名或密码不正确";
		}else if (err.equals("-3")) {
			return "您还没有开通河南家校联系业务";
		}else if (err.equals("-4")) {
			return "贵校目前为禁用状态，不能使用该软件";
		}else if (err.equals("-5")) {
			return "您的帐号处于禁用状态，暂不能使用该软件";
		}else if (err.equals("-6")) {
			return "程序异常，请稍候再试";
		}else if (err.equals("-7")) {
			return "贵单位为教委学校，不能使用该软件";
		}else if (err.equals("-8")) {
			return "毕业升级期间，不能登录家校互动";
		}else if (err.equals("-9")) {
			return "仅限教师试用该软件";
		}else {
			return err;
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase resultBase) {
		super.onSuccessResult(resultBase);
	}

	@Override
	public void onFailResult(HttpResultBase resultBase) {
		super.onFailResult(resultBase);
	}

	@Override
	public void onStartResult(int actionId, Object jobId) {
		super.onStartResult(actionId, jobId);
	}

	@Override
	public void onStopResult(int actionId, Object jobId) {
		// The loading dialog is closed whenever a request stops.
		DismissLoadDialog();
		super.onStopResult(actionId, jobId);
	}

	@Override
	public void notifyItemCount(int count) {
		// Goes through handle, so the button update runs in handle's message processing rather
		// than inside the adapter call.
		Message message = handle.obtainMessage(what_changCount);
		message.arg1 = count;
		handle.sendMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results of the search screen are merged; a cancel leaves the list as it was.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			ArrayList<PhoneBookGroupBean> tmpPhoneBookTemp = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
			if(tmpPhoneBookTemp == null) return;
			for (PhoneBookGroupBean group1 : tmpPhoneBookTemp) {
				
				for (PhoneBookGroupBean group2 : tmpPhoneBook) {
					// Groups are matched by unit id and members by connector id; each member
					// selected in the search result is marked 1 here and its group is set to 2,
					// and the adapter is then rebuilt to show the change.
					if (group2.getunitId().equals(group1.getunitId())) {
						for (int i = 0; i < group1.getMember_list_js().size(); i++) {
							for (int j = 0; j < group2.getMember_list_js().size(); j++) {
								if(group1.getMember_list_js().get(i).selectFlag == 1 && group1.getMember_list_js().get(i).getConnectorId().equals(group2.getMember_list_js().get(j).getConnectorId())){
									Log.i("chopin", "group1.getMember_list_js().get(j).getAccountId()");
									group2.selectFlag = 2;
									group2.getMember_list_js().get(j).selectFlag = 1;
								}
							}
						}
					}
				}
				
			}
			
			initAdp();
		}
	}
	
	
	/**
	 * Toggles a member so that 0 becomes 1 and any other value becomes 0, then redraws the list;
	 * groupPosition indexes tmpPhoneBook directly.
	 */
	private class OnchildClickListener implements ExpandableListView.OnChildClickListener   
    {   
  
        @Override   
        public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id)   
        {   
        	final PhoneBookItemBean itemBean = tmpPhoneBook.get(groupPosition).getMemberItem(childPosition);
    		
    		
    		if(itemBean.selectFlag == 0){
    			itemBean.selectFlag = 1;
    		}else{
    			itemBean.selectFlag = 0;
    		}
    		
    		elvAdp.notifyDataSetChanged();
    		return true;
        }   
    }
}
