/*
 * Shows the locally stored phone book as a searchable, sectioned list and returns the full group
 * list to the caller when the confirm button is pressed. setDatas starts a ReadPhoneBookThread
 * that reports through the handle Handler; once data is ready, initAdp reloads the list, applies
 * the filters chosen by Status and by the search text, groups it into school sections and installs
 * a new PhoneBookViewerSearchAdp. tmpPhoneBook is the shared working list that initAdp rebuilds
 * and PressOk and createQun read. Network callbacks keyed by CREATEQUN, ADDQUNMEMBER and
 * ADDQUNMEMBER2 drive the group-chat navigation that follows a create or add request.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.activity.network.YBT_AddQunMemberResult;
import cn.evrovik.teacher.activity.network.YBT_CreateQunRequest;
import cn.evrovik.teacher.activity.notice.ISelectItem;
import cn.evrovik.teacher.activity.notice.SendNoticeSelectUserActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.activity.qunchat.QunChatSettingActivity;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneBookViewerSearchActivity extends BaseActivity implements View.OnClickListener,ISelectItem {
	private XListView lv_address_list;
	private ImageButton btn_logo;
	private TextView btn_back;
	private TextView btn_right;
	public TextView bt_select;
	private EditText edit_search;
	private ImageButton cancle;
	/**
	 * Mode read from the "status" extra: 2 and 3 also read contentdatas (2 also reads qunid), 5
	 * reads auth, and 0, 2, 3 and 4 enable the same-user and account-id filters in initAdp.
	 */
	public int Status = 0;
	/**
	 * Message codes posted by ReadPhoneBookThread; the _db pair is used for the local read and the
	 * other pair for the network read. They are final and constant-initialized, so the handler can
	 * use them as case labels.
	 */
	public final int what_readbegin_db = 9; // 构建通讯录开始消息
	public final int what_readend_db = 10; // 构建通讯录结束消息
	public final int what_readbegin = 11; // 构建通讯录开始消息
	public final int what_readend = 12; // 构建通讯录结束消息
	/**
	 * Call ids passed with requests and matched again in onStartResult and onSuccessResult.
	 */
	public static int CREATEQUN = 1;
	public static int ADDQUNMEMBER = 2;
	public static int ADDQUNMEMBER2 = 3;
	public static int CHOOSEJZHMEMBER = 4;
	public static int ADDJZHMEMBER = 5;
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas = null;
	public List<SelectMember> select_list = new ArrayList<SelectMember>();
	/**
	 * Working list rebuilt by every initAdp call; after filterData it holds school SECTION entries
	 * followed by that school's groups, and it is the list handed to the adapter.
	 */
	public List<PhoneBookGroupBean> tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
	public int selectCount = 0;
	
	private RelativeLayout rl_schoolchoose;
	private TextView schoolname;
	private String groupName = "";
	private String groupId = "";
	YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth = null;
	/**
	 * Chat message from the "transmitdata" extra, forwarded unchanged to ChatActivity or
	 * GroupChatActivity with transmitFlag set.
	 */
	private ChatMessageBean mMsg;
	
	public String qunid;
	public String jzhId;
	
	private int loadPosition;
	private int requestCode = 10;
	
	public PhoneBookViewerSearchActivity() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_phonebookviewer_search);
	}

	@Override
	public void bindController() {
		lv_address_list = (XListView) findViewById(R.id.phonebook_list_lv);
		bt_select = (TextView) findViewById(R.id.btn_right);
		// The button is relabelled here because this screen reuses the shared title bar's right
		// button as its confirm button.
		bt_select.setText("确定");
		rl_schoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
		schoolname = (TextView) findViewById(R.id.schoolname);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_back = (TextView) findViewById(R.id.btn_back);
	}

	@Override
	public void setListener() {
		bt_select.setOnClickListener(this);
		// Both pull gestures are turned off, so XListView acts as a plain list here.
		lv_address_list.setPullRefreshEnable(false);
		lv_address_list.setPullLoadEnable(false);
		
		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search.addTextChangedListener(tw);
		
		cancle = (ImageButton) findViewById(R.id.cancle);					
		cancle.setVisibility(View.GONE);	
		// btn_right resolves the same view id as bt_select, so both fields refer to the confirm
		// button.
		btn_right = (TextView) findViewById(R.id.btn_right);
		
		btn_logo.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	/**
	 * Runs a new search on each change of the search box text and shows cancle only while the box
	 * holds text.
	 */
	TextWatcher tw = new TextWatcher() { 
        @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) {     
        	
        	if (edit_search.getText().length() == 0) {
        		cancle.setVisibility(View.GONE);	
        	} else {
        		cancle.setVisibility(View.VISIBLE);
        		// Clearing the text through cancle calls onTextChanged again with an empty box,
        		// which hides the button.
        		cancle.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					edit_search.setText("");
    				}
        		});	
        		String edit_content = edit_search.getText().toString();		
        		// initAdp reloads the phone book from storage each time, so each query filters the
        		// full list rather than the result of the previous query.
        		initAdp(loadPosition,edit_content);
            }
            
        } 

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}                 
    };
	
	@Override
	public void initDatas() {
		Intent it = getIntent();
		Status = it.getIntExtra("status", 0);
		
		// May be null when the caller sends no message; it is only passed along in later intents.
		mMsg = (ChatMessageBean) it.getSerializableExtra("transmitdata");
		
		if (Status == 2) {
			contentdatas = (YBT_GetQunMemberResult.QunMemberResultStruct) it.getSerializableExtra("contentdatas");
			qunid = it.getStringExtra("qunid");
		}
		else if (Status == 3) {			
			contentdatas = (YBT_GetQunMemberResult.QunMemberResultStruct) it.getSerializableExtra("contentdatas");
		}
		
		initRightText();
	}

	@Override
	public void setDatas() {
		switch (Status) {
		case 5:
			// auth must be set before the read thread is started just below, because
			// filterTeacherPhoneBook, reached from initAdp for Status 5, reads auth.parentPowers.
			auth = (YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) getIntent().getSerializableExtra("auth");	
			break;
		default: 
			break;
		}		
		loadPhoneBookFromDb();
	}

	public void initRightText() {
		bt_select.setText("确定");
	}
	
	/**
	 * Reads the phone book on a worker thread; the handle Handler receives what_readbegin_db and
	 * what_readend_db and may fall back to loadPhoneBookFromNet.
	 */
	public void loadPhoneBookFromDb() {
		final ReadPhoneBookThread thread = new ReadPhoneBookThread(handle,
				false, what_readbegin_db, what_readend_db,null);
		thread.start();
	}
	
	public void loadPhoneBookFromNet() {
		final ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, true,
				what_readbegin, what_readend,null);
		thread.start();
	}
	
	public void showPhoneBook() {
		initAdp(0,null);
	}
	
	/**
	 * Builds the list in a fixed order: fresh load, Status filters, name search, then filterData
	 * for sectioning, and finally a new adapter. Sectioning must come last because it inserts
	 * SECTION entries that the earlier filters do not expect.
	 */
	public void initAdp(int position,String content) {
		int w = CommonUtil.getScreenWidth(PhoneBookViewerSearchActivity.this);
		// Replaces tmpPhoneBook with a freshly loaded list, discarding the sections and removals
		// of any earlier call.
		initPhoneBook();
		
		if (Status == 2 || Status == 0 || Status == 3 || Status == 4)
		{
			filterSameData();
			filterPhoneBook();
		}
		
		if (Status == 5)
			filterTeacherPhoneBook();
		
		// A null content, as passed by showPhoneBook, skips the search and shows every group that
		// survived the Status filters.
		if (content != null) {
			Iterator<PhoneBookGroupBean> groupitr = tmpPhoneBook.iterator();
			while(groupitr.hasNext()) {
				PhoneBookGroupBean group = groupitr.next();
				Iterator<PhoneBookItemBean> groupSearch = group.getMember_list_js().iterator();
				while(groupSearch.hasNext()) {
					PhoneBookItemBean Item = groupSearch.next();
					// A member stays when its name or its student name contains the query as a
					// case-sensitive substring. For example, the query "Li" keeps a member named
					// "Wang" whose student name is "Li Ming".
					if(!(Item.getName()!=null&&(Item.getName().contains(content)))&&!(Item.getStudentName()!=null&&(Item.getStudentName().contains(content)))) {
						groupSearch.remove();
					}
				}
				// A group with no matching member is dropped, so the list shows no empty headers.
				if (group.getMember_list_js().size()==0) {
					groupitr.remove();
				}
			}
			
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				Iterator<PhoneBookItemBean> groupSearch = group.getMember_list_js().iterator();
				while(groupSearch.hasNext()) {
					PhoneBookItemBean Item = groupSearch.next();
					if(!(Item.getName()!=null&&(Item.getName().contains(content)))&&!(Item.getStudentName()!=null&&(Item.getStudentName().contains(content)))) {
						groupSearch.remove();
					}
				}
			}
		}
		
		filterData();
		elvAdp = new PhoneBookViewerSearchAdp(PhoneBookViewerSearchActivity.this, w, contentdatas,tmpPhoneBook);
		elvAdp.setSelectListener(PhoneBookViewerSearchActivity.this);
		lv_address_list.setAdapter(elvAdp);
	}
	
	public PhoneBookViewerSearchAdp elvAdp;
	public void initPhoneBook() {
		tmpPhoneBook = PhoneBookUtils.getPhonebookFromDbOld(PhoneBookViewerSearchActivity.this);
		if (tmpPhoneBook == null) {
			alertFailText("通讯录读取失败");
		}
	}

	/**
	 * Regroups tmpPhoneBook by school. For input groups A(org1), B(org2), C(org1) the result is
	 * [section org1, A, C, section org2, B], with schools in the order their first group appears.
	 */
	private void filterData() {
		List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();
		rl_schoolchoose.setVisibility(View.GONE);
		//得到所有学校的集合
		for (PhoneBookGroupBean group : tmpPhoneBook)
		{
			PhoneBookSchoolBean item = new PhoneBookSchoolBean();
			item.orgId = group.getOrgId();
			item.orgName = group.getOrgName();
			// Duplicate detection depends on PhoneBookSchoolBean's equals; each group contributes
			// one candidate school entry.
			if (!schoolList.contains(item))
				schoolList.add(item);
		}
		
		List<PhoneBookGroupBean> tmpPhoneBookcopy = new ArrayList<PhoneBookGroupBean>();
		tmpPhoneBookcopy.addAll(tmpPhoneBook);
		// tmpPhoneBook is cleared and refilled in place, so the adapter and PressOk see the
		// sectioned list.
		tmpPhoneBook.clear();
		
		for (int i=0; i<schoolList.size(); i++) {
			// Each school starts from a full copy and keeps only groups whose orgId matches, so a
			// group appears under exactly one school.
			List<PhoneBookGroupBean> tmpPhoneBookcopy1 = new ArrayList<PhoneBookGroupBean>();
			tmpPhoneBookcopy1.addAll(tmpPhoneBookcopy);
			Iterator<PhoneBookGroupBean> filterGroup = tmpPhoneBookcopy1.iterator();
			while (filterGroup.hasNext()) {
				PhoneBookGroupBean item = filterGroup.next();
				if (!item.getOrgId().equals(schoolList.get(i).orgId))
					filterGroup.remove();
				else {
					// Class groups become GROUP rows and unit groups become MATE rows; groups of
					// any other type keep their current itemType.
					if (item.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
						item.itemType = PhoneBookGroupBean.GroupItemType.GROUP;
					} else if (item.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
						item.itemType = PhoneBookGroupBean.GroupItemType.MATE;
					}
				}
			}
			
			if (tmpPhoneBookcopy1.size() >0) {
				PhoneBookGroupBean schoolSection = new PhoneBookGroupBean();
				// The header carries only the school name, set through setunitName, and has no
				// members.
				schoolSection.itemType = PhoneBookGroupBean.GroupItemType.SECTION;
				schoolSection.setunitName(schoolList.get(i).orgName);
				tmpPhoneBook.add(schoolSection);
			}
			tmpPhoneBook.addAll(tmpPhoneBookcopy1);
		}
	}
		
	/**
	 * Drops groups whose unitId is "-1" and members that have no usable account id, then drops any
	 * group that getMember_count reports as empty.
	 */
	public void filterPhoneBook() {
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext()) {
			PhoneBookGroupBean group = g_iter.next();
			
			if (group.getunitId().equals("-1")) {
				g_iter.remove();
				continue;
			}
			
			Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js().iterator();
			while (i_iter.hasNext()) {
				PhoneBookItemBean item = i_iter.next();
				// An account id counts as missing when it is null, empty, "0" or the text "null".
				if (item.getAccountId() == null || item.getAccountId().equals("0") || item.getAccountId().equals("null") || item.getAccountId().length()<=0)
				{
					i_iter.remove();
					continue;
				}
			}
			if (group.getMember_count() <= 0)
				g_iter.remove();
		}
	}
	
	/**
	 * Filter used for Status 5: keeps only groups of type 0 that are not unitId "-1" and in which
	 * the logged-in user appears with teacher flag 2, then keeps only members that isContain
	 * accepts.
	 */
	private void filterTeacherPhoneBook() {
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext()) {
			PhoneBookGroupBean group = g_iter.next();
			
			if (group.getunitId().equals("-1")) {
				g_iter.remove();
				continue;
			}
			
			if (group.getGroup_type() != 0) {
				g_iter.remove();
				continue;
			}
			
			Iterator<PhoneBookItemBean> i_iter1 = group.getMember_list_js().iterator();
			boolean isJZFlag = false;
			while (i_iter1.hasNext()) {
				PhoneBookItemBean item = i_iter1.next();
				// The whole group is scanned; one matching entry for the logged-in account is
				// enough to keep the group.
				if (item.getTeacheFlag() == 2 && UserMethod.getLoginUser().account_id.equals(item.getAccountId())) {
					isJZFlag = true;
				}
			}
			if (!isJZFlag) {
				g_iter.remove();
				continue;
			}
			
			Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js().iterator();
			while (i_iter.hasNext()) {
				PhoneBookItemBean item = i_iter.next();
				if (!(isContain(item))) {
					i_iter.remove();
				}
			}
			// Empty groups are removed after the member pass, so a group whose members all fail
			// isContain disappears.
			if (group.getMember_count() <= 0)
				g_iter.remove();
		}
	}
	
	/**
	 * Returns true when the member's connector id equals the jxlxid of any teacher under any
	 * parent power in auth; with empty lists the result is false.
	 */
	private boolean isContain(PhoneBookItemBean item) {
		boolean flag = false;
		List<YBT_GetAuthFromYBTResponse.ParentPowers> parentPowers = auth.parentPowers;
		for (int i=0; i<parentPowers.size(); i++) {
			List<YBT_GetAuthFromYBTResponse.Teacher> teacher = parentPowers.get(i).teacher;
			for (int j=0; j<teacher.size(); j++) {
				if (item.getConnectorId().equals(teacher.get(j).jxlxid)) {
					flag = true;
				}
			}
		}
		
		return flag;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.back_area:
			finish();
			break;
		case R.id.btn_right:
			PressOk();
			break;
		case R.id.btn_logo:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a copy of the whole tmpPhoneBook, including SECTION entries and each member's
	 * selectFlag, to the activity that started this one for a result, then closes.
	 */
	public void PressOk() {
		if (tmpPhoneBook == null) { 
			alertFailText( "没有选择联系人" );
		} else {
			int i=0;
			for (i = 0; i < tmpPhoneBook.size(); i++) 
			{
				if(tmpPhoneBook.get(i).selectFlag == 1 || tmpPhoneBook.get(i).selectFlag == 2) {
					break;
				}
				
			}
			ArrayList<PhoneBookGroupBean> tmpPhoneBook1 = new ArrayList<PhoneBookGroupBean>();
			// The list is copied into an ArrayList so it can be stored as a Serializable extra;
			// setResult does not start the class named on the intent.
			tmpPhoneBook1.addAll(tmpPhoneBook);
			Log.i("chopin","tmpPhoneBook1.size="+tmpPhoneBook1.size());
			Intent intent = new Intent(PhoneBookViewerSearchActivity.this,SendNoticeSelectUserActivity.class);
			intent.putExtra("data", tmpPhoneBook1);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	private void sendToTeacher() {
		if (tmpPhoneBook == null) { 
			alertFailText("通讯录读取失败");
		} else {
			Iterator<PhoneBookGroupBean> iters = tmpPhoneBook.iterator();
			while (iters.hasNext())
			{
				List<PhoneBookItemBean> items = iters.next().getMember_list_js();
				Iterator<PhoneBookItemBean> iter = items.iterator();
				while (iter.hasNext())
				{
					PhoneBookItemBean item = iter.next();
					if (item.selectFlag != 1)
					{
						iter.remove();
						break;
					}
				}
			}
			int flag = 0;
			ArrayList<PhoneBookGroupBean> items = new ArrayList<PhoneBookGroupBean>();
			for (PhoneBookGroupBean group : tmpPhoneBook)
			{
				for (int i = 0; i < group.getMember_list_js().size(); i++)
				{
					if (group.getMember_list_js().get(i).selectFlag==1)
					{
						flag = 1;
						group.selectFlag = 2;	
					}
				}
				items.add(group);
			}
			if (flag== 0) {
				alertFailText("请选择新加人员");
			} else {
				Intent it = new Intent(this, SendNoticeActivity.class);
				it.putExtra("Status", "5");
				it.putExtra("data", items);
				startActivity(it);
				finish();
			}
		}
	}

	/**
	 * Collects members with selectFlag 1 into select_list and either opens a one-to-one chat or
	 * sends a create request named after the chosen people.
	 */
	public void createQun() 
	{
		if (tmpPhoneBook == null)
		{
			alertFailText("通讯录读取失败");
		}
		else {
			select_list.clear();
			String qunName = "";
			for (int i = 0; i < tmpPhoneBook.size(); i++)
			{
				// Iterates up to getMember_count while indexing getMember_list_js, so both must
				// agree on the member count.
				for(int j=0;j<tmpPhoneBook.get(i).getMember_count();j++)
				{
					PhoneBookItemBean item = tmpPhoneBook.get(i).getMember_list_js().get(j);
					SelectMember memberitem = new SelectMember();
					if(item.selectFlag==1) {			
						String accountId = item.getAccountId();
						memberitem.setId(accountId);
						memberitem.setName(item.getName());
						memberitem.setFace_url(item.getFace_url());
						memberitem.setTeacherFlag(item.getTeacheFlag());
						// Names are joined with a trailing "、", which is removed after the loop.
						// For example, "Li" and "Wang" give "Li、Wang、" and then "Li、Wang".
						qunName = qunName + item.getName() + "、";
						select_list.add(memberitem);
					}
					
				}	
			}
			if (select_list.size() > 0) {
				if (Status == 3) {
					// For Status 3 the first member's nickname from contentdatas is added to the
					// name.
					qunName = qunName + contentdatas.getMemberDatas().get(0).getNickName() + "、";
				} else if (Status == 4 && select_list.size() == 1)
				{
					ChatUtil.updateMessageMainForUserType(select_list.get(0).getId(), 
        					"4", select_list.get(0).getName(),"", "1",
					            String.valueOf(System.currentTimeMillis()),
					            "0", "", select_list.get(0).face_url,"1","",String.valueOf(select_list.get(0).getTeacherFlag()));
					    	
					    	Intent intento = new Intent();
			            	intento.setClass(PhoneBookViewerSearchActivity.this, ChatActivity.class);
			            	cn.evrovik.teacher.bean.PhoneBookItemBean item = new cn.evrovik.teacher.bean.PhoneBookItemBean();
			            	item.setAccountId(select_list.get(0).getId());
			            	item.setName(select_list.get(0).getName());
			            	item.setFace_url(select_list.get(0).face_url);
			            	item.setTeacheFlag(select_list.get(0).getTeacherFlag());
			            	intento.putExtra("dataj", item);
			            	intento.putExtra("transmitFlag", true);
				            intento.putExtra("transmitdata",mMsg);    
			            	startActivity(intento);
					    	
					        finish();
					        return;
				} 
				
				qunName = qunName.substring(0, qunName.length() - 1);
				// Group names longer than ten characters are cut to their first ten.
				if (qunName.length() > 10)
				{
					qunName = qunName.substring(0, 10);
				}
				groupName = qunName;
				YBT_CreateQunRequest request = new YBT_CreateQunRequest(CREATEQUN, UserMethod.getLoginUser().account_id, qunName);
				// The response arrives in onSuccessResult with call id CREATEQUN; onStartResult
				// shows the loading dialog for it.
				SendRequets(request,"post",false);
			}
			else 
			{
				alertFailText("请选择人员");
			}
		}
	}

	public void makeNotice() {
		Intent it = new Intent(this, SendNoticeActivity.class);
		it.putExtra("Status", Status);
		startActivity(it);
		finish();
	}
	
	/**
	 * Applies filtergroup to every group in tmpPhoneBook.
	 */
	public void filterSameData() {
		for (PhoneBookGroupBean group : tmpPhoneBook)
		{
			filtergroup(group);
		}
	}
	
	/**
	 * Removes the logged-in user's entries from the group, then removes later entries whose
	 * account id was already seen.
	 */
	public void filtergroup(PhoneBookGroupBean group)
	{
		// Matches are gathered first and removed afterwards, so the for-each loop does not change
		// the list it is iterating.
		List<PhoneBookItemBean> itemNeedToRemoves = new ArrayList<PhoneBookItemBean>();
		for (PhoneBookItemBean item : group.getMember_list_js())
		{
			if (UserMethod.getLoginUser().account_id.equals(item.getAccountId()))
			{
				itemNeedToRemoves.add(item);
			}
		}
		
		for (PhoneBookItemBean item : itemNeedToRemoves)
		{
			group.getMember_list_js().remove(item);
		}
		
		itemNeedToRemoves.clear();
		// Scratch group used only as a record of seen account ids: each kept member is added to
		// it, and a member is removed when isHasAccountId reports its id already present.
		PhoneBookGroupBean tmpgroup = new PhoneBookGroupBean();
		Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();
		while (iter.hasNext())
		{
			PhoneBookItemBean tmp = iter.next();
			if (tmpgroup.isHasAccountId(tmp.getAccountId()))
			{
				iter.remove();
			}
			else 
			{
				tmpgroup.addMember(tmp);
			}
		}
		
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Each branch handles one call id. For ADDQUNMEMBER and ADDQUNMEMBER2 the work is done
		// only when resultCode is 1.
		if (result.getCallid() == CREATEQUN)
		{
		}
		else if (result.getCallid() == ADDQUNMEMBER)
		{
			YBT_AddQunMemberResult re = (YBT_AddQunMemberResult)result;
			if (re.result.resultCode==1)
			{
				String Msg = "创建群成功," + re.result.resultMsg;
				alertCommonText(Msg);
				if (Status == 3)
				{
					// Stores the "reGetGroupList" flag in shared preferences.
					SharePrefUtil.saveBoolean(this, "reGetGroupList", true);
				}
				if ((Status == 3) || (Status == 0))
				{
					ChatUtil.updateQunMessageMain( groupId,
							"3", groupName,
							"", "1","",
							"0", "", "", "1",
							UserMethod.getLoginUser().account_id);	
					// Opens the group chat for groupId and groupName with quntype "3".
					Intent intento = new Intent();
	            	intento.setClass(PhoneBookViewerSearchActivity.this, GroupChatActivity.class);
	            	cn.evrovik.teacher.bean.PhoneBookItemBean item = new cn.evrovik.teacher.bean.PhoneBookItemBean();
	            	item.setAccountId(groupId);
	            	item.setName(groupName);
	            	intento.putExtra("dataj", item);
	            	intento.putExtra("quntype", "3");            	
	            	startActivity(intento);
				}
				else if  (Status == 4)
				{
				    // Status 4 opens the same group chat but also forwards mMsg with transmitFlag
				    // set.
				    ChatUtil.updateQunMessageMain( groupId,
				            "3", groupName,
				            "", "1",
				            "", "0",
				            "", "",
				            "1",UserMethod.getLoginUser().account_id);
					
					Intent intento = new Intent();
	            	intento.setClass(PhoneBookViewerSearchActivity.this, GroupChatActivity.class);
	            	cn.evrovik.teacher.bean.PhoneBookItemBean item = new cn.evrovik.teacher.bean.PhoneBookItemBean();
	            	item.setAccountId(groupId);
	            	item.setName(groupName);
	            	intento.putExtra("dataj", item);
	            	intento.putExtra("quntype", "3");
	            	intento.putExtra("transmitFlag", true);
	            	intento.putExtra("transmitdata",mMsg);
	            	startActivity(intento);
	            }
				
				
				if ((Status == 0) || (Status == 2)||(Status == 3)||(Status == 4))
				{
					MessageMainpageTable db = new MessageMainpageTable(this);
					ContentValues contentValues = new ContentValues();
					// The stored member count for the group's main-page entry, matched by
					// MESSAGE_ID equal to groupId, is updated only when the server returned a
					// count.
					if (re.result.memberCount != null)
					{	
						contentValues.put(MessageMainpageTable.MEMBERCOUNT, re.result.memberCount);
						db.updateBy(contentValues, "MESSAGE_ID", groupId);	
					}						
				}
				finish();
			}
		}
		else if (result.getCallid() == ADDQUNMEMBER2)
		{
			YBT_AddQunMemberResult re = (YBT_AddQunMemberResult)result;
			if (re.result.resultCode==1)
			{
				String Msg = "添加成员成功," + re.result.resultMsg;
				alertSucccessText(Msg);
				// Unlike ADDQUNMEMBER, this branch stores the "reGetGroupList" flag for every
				// Status.
				SharePrefUtil.saveBoolean(this, "reGetGroupList", true);
				if ((Status == 3) || (Status == 0))
				{
					ChatUtil.updateQunMessageMain( groupId,
							"3", groupName,
							"", "1","",
							"0", "", "", "1",
							UserMethod.getLoginUser().account_id);	
					Intent intento = new Intent();
	            	intento.setClass(PhoneBookViewerSearchActivity.this, GroupChatActivity.class);
	            	cn.evrovik.teacher.bean.PhoneBookItemBean item = new cn.evrovik.teacher.bean.PhoneBookItemBean();
	            	item.setAccountId(groupId);
	            	item.setName(groupName);
	            	intento.putExtra("dataj", item);
	            	intento.putExtra("quntype", "3");            	
	            	startActivity(intento);
				}
				
				if ((Status == 0) || (Status == 2)||(Status == 3)||(Status == 4))
				{
					MessageMainpageTable db = new MessageMainpageTable(this);
					ContentValues contentValues = new ContentValues();
					if (re.result.memberCount != null)
					{	
						contentValues.put(MessageMainpageTable.MEMBERCOUNT, re.result.memberCount);
						db.updateBy(contentValues, "MESSAGE_ID", groupId);	
					}						
				}
				
				// For Status 2 the caller receives RESULT_OK before this screen closes.
				if (Status == 2) {
					Intent intent = new Intent(this,QunChatSettingActivity.class);
					setResult(RESULT_OK,intent);
				} 
				finish();
			}
		} 
		
		
	}
	
	@Override
	public void onFailResult(HttpResultBase result) 
	{
		// Assumes every failure result passed here is an HttpFailResult; its error text is shown
		// before the base class handles the result.
		HttpFailResult re = (HttpFailResult)result;
		alertFailText(re.getError());
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) 
	{
		// Only CREATEQUN and ADDQUNMEMBER show the loading dialog, while onStopResult dismisses it
		// for every call.
		if (callid == CREATEQUN || callid == ADDQUNMEMBER)
		{
			showLoadDialog("创建群...");
		}
		super.onStartResult(callid, tag);
	}
	
	@Override
	public void onStopResult(int callid, Object tag) 
	{
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}
	
	/**
	 * Receives ReadPhoneBookThread's progress messages. dispatchMessage is overridden, so these
	 * cases run before any handleMessage logic in the super call.
	 */
	public Handler handle = new Handler(){
		@Override
		public void dispatchMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case what_readbegin_db:
				{
					showLoadDialog("加载通讯录...");
					break;
				}
				case what_readend_db:
				// If the local read left UserMethod's phone book empty or null, the network read
				// starts. That thread's what_readbegin has no case here, so the dialog from
				// what_readbegin_db stays up until what_readend dismisses it.
				if (UserMethod.getPhoneBookPtr() != null && UserMethod.getPhoneBookPtr().size() > 0) {
					DismissLoadDialog();
					showPhoneBook();
				} else {
					loadPhoneBookFromNet();
				}
				break;
				case what_readend:
					DismissLoadDialog();
					showPhoneBook();
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	private class OnchildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView arg0, View v,
				int groupPosition, int childPosition, long arg4) {
			// Toggles the member's selectFlag: 0 becomes 1, and any other value becomes 0. The
			// list is then redrawn.
			PhoneBookItemBean item = tmpPhoneBook.get(groupPosition).getMemberItem(childPosition);
			if(item.selectFlag==0) {
				item.selectFlag=1;
			}
			else {
				item.selectFlag=0;				
			}
			elvAdp.notifyDataSetChanged();
			return true;
		}
	}
	
	/**
	 * Holds the fields of each selected member that createQun and the single-chat path need.
	 */
	private class SelectMember {
		String id;
		String name;
		String face_url;
		int TeacherFlag;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getFace_url() {
			return face_url;
		}
		public void setFace_url(String face_url) {
			this.face_url = face_url;
		}
		public int getTeacherFlag() {
			return TeacherFlag;
		}
		public void setTeacherFlag(int teacherFlag) {
			TeacherFlag = teacherFlag;
		}
	}

	@Override
	public void notifyItemCount(int count) {
	}
}
