/*
 * Lets the user pick contacts from the phone book and, depending on the mode in the "status"
 * extra, create a group chat, add members to an existing group, open a one-to-one chat with a
 * forwarded message, or pass the picks to the notice screen. Loading runs on ReadPhoneBookThread,
 * which posts begin and end codes to handle; the end code either shows the list or falls back to a
 * network read. initAdp narrows tmpPhoneBook to one school and parks the other schools' groups in
 * tmpPhoneBookRemoved, which the confirm paths merge back before reading each member's selectFlag.
 * Server replies come back through onSuccessResult, matched by the call id each request was built
 * with.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import cn.evrovik.teacher.activity.network.YBT_AddQunMemberRequest;
import cn.evrovik.teacher.activity.network.YBT_AddQunMemberResult;
import cn.evrovik.teacher.activity.network.YBT_CreateQunRequest;
import cn.evrovik.teacher.activity.network.YBT_CreateQunResult;
import cn.evrovik.teacher.activity.notice.ISelectItem;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.activity.qunchat.QunChatSettingActivity;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneBookViewerActivity extends BaseActivity implements
		View.OnClickListener, ISelectItem
{
	/**
	 * Call ids given to the request constructors and compared with getCallid() in onSuccessResult
	 * and onStartResult, so each value must stay distinct.
	 */
	public static int CREATEQUN = 1;
	public static int ADDQUNMEMBER = 2;
	public static int ADDQUNMEMBER2 = 3;
	public static int CHOOSEJZHMEMBER=4;
	public static int ADDJZHMEMBER=5;

	private XListView lv_address_list;
	/** 0、3、4表示发起群聊 1表示发通知 2表示新增群人员 5表示联系老师 **/
	public int Status = 0;

	public TextView title;
	public TextView bt_select;// 选择按钮
	public RelativeLayout rl_back;// 返回按钮
	public PhoneBookViewerAdp elvAdp;
	/**
	 * Codes posted by ReadPhoneBookThread: the _db pair brackets the local read and the other pair
	 * the network read, and handle switches on them.
	 */
	public final int what_readbegin_db = 9;
	public final int what_readend_db = 10;
	public final int what_readbegin = 11;
	public final int what_readend = 12;
	/**
	 * Current members of the group, passed in by the caller in modes 2 and 3 only; addMember uses
	 * it to drop people already in the group, and mode 3 adds its first member to the new group.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas = null;

	public String qunid;
	/**
	 * Rebuilt by createQun on each press; initCreateQunMemberId and initCreateQunUserTypes walk it
	 * in the same order, so the nth id and the nth type describe the same person.
	 */
	public List<SelectMember> select_list = new ArrayList<SelectMember>();
	public List<PhoneBookGroupBean> tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
	/**
	 * Number shown on the confirm button; notifyItemCount adjusts it and it is recounted after
	 * search results and school switches.
	 */
	public int selectCount = 0;
	private String groupName = "";
	private String groupId = "";
	public String jzhId;
	private ChatMessageBean mMsg;
	YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth=null;//权限数据
	private int requestCode=10;
	private RelativeLayout rl_schoolchoose;
	private TextView schoolname;
	private int loadPosition=0;
	/**
	 * Groups hidden by filterData because they belong to another school; they keep their
	 * selections and are merged back into tmpPhoneBook by initAdp and createQun.
	 */
	private List<PhoneBookGroupBean> tmpPhoneBookRemoved = new ArrayList<PhoneBookGroupBean>();
	private ImageButton btc_search;
	/**
	 * Created with the activity, so the reader thread's messages are handled on the UI thread
	 * where the dialog and list can be touched.
	 */
	public Handler handle = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case what_readbegin_db:
				showLoadDialog("加载通讯录...");
				break;
			case what_readend_db:
				// After the local read, a non-empty in-memory phone book is shown at once; a null
				// or empty one starts loadPhoneBookFromNet, whose what_readend later dismisses the
				// dialog and shows the list.
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 0)
				{
					DismissLoadDialog();
					showPhoneBook();
				}
				else
				{
					loadPhoneBookFromNet();
				}
				break;
			case what_readbegin:
				break;
			case what_readend:
				DismissLoadDialog();
				showPhoneBook();
				break;
			default:
				break;
			}
			// Passing on to super keeps Handler's normal dispatch, so a message callback or
			// handleMessage still runs after the switch.
			super.dispatchMessage(msg);
		}
	};

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_phonebookviewer);
	}

	@Override
	public void bindController()
	{
		lv_address_list = (XListView) findViewById(R.id.phonebook_list_lv);
		title = (TextView) findViewById(R.id.tv_title);
		bt_select = (TextView) findViewById(R.id.btn_right);
		rl_back = (RelativeLayout) findViewById(R.id.back_area);
		bt_select.setText("确定(0)");
		rl_schoolchoose=(RelativeLayout) findViewById(R.id.rl_schoolchoose);
		schoolname=(TextView) findViewById(R.id.schoolname);
		btc_search=(ImageButton) findViewById(R.id.btc_search);
	}

	@Override
	public void setListener()
	{
		bt_select.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		// Pull-to-refresh and load-more are switched off; the list changes only when an adapter is
		// set in initAdp or onActivityResult.
		lv_address_list.setPullRefreshEnable(false);
		lv_address_list.setPullLoadEnable(false);
		btc_search.setOnClickListener(this);
	}

	@Override
	public void initDatas()
	{
		// Only modes 2 and 3 receive the existing member list, and only mode 2 receives the target
		// qunid used by addMember.
		Intent it = getIntent();
		Status = it.getIntExtra("status", 0);
		mMsg = (ChatMessageBean) it.getSerializableExtra("transmitdata");
		if (Status == 2)
		{
			contentdatas = (YBT_GetQunMemberResult.QunMemberResultStruct) it
					.getSerializableExtra("contentdatas");
			qunid = it.getStringExtra("qunid");
		}
		else if (Status == 3)
		{
			contentdatas = (YBT_GetQunMemberResult.QunMemberResultStruct) it
					.getSerializableExtra("contentdatas");
		}
		initRightText();
	}

	@Override
	public void setDatas()
	{
		switch (Status)
		{
		case 0:
			title.setText("发起群聊");
			break;
		case 1:
			title.setText("选择人员");
			break;
		case 2:
			title.setText("增加人员");
			break;
		case 3:
			title.setText("发起群聊");
			break;
		case 4:
			title.setText("选择人员");
			break;
		case 5:
			// Mode 5 reads its permission data here, before loadPhoneBookFromDb, because
			// filterTeacherPhoneBook and isContain need it when the list is first built.
			auth=(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) getIntent().getSerializableExtra("auth");
			title.setText("联系老师");
			break;
		default:
			break;
		}
		loadPhoneBookFromDb();
	}
	public void initRightText()
	{
		// selectCount is reset to 0 first, so the label reads 确定(0) and the gray color is chosen
		// on each call.
		selectCount = 0;
		bt_select.setText("确定(" + selectCount + ")");
		if (selectCount > 0)
		{
			bt_select.setTextColor(getResources()
					.getColor(R.color.btn_light_green));
		}
		else
		{
			bt_select.setTextColor(getResources()
					.getColor(R.color.btn_dark_gray));
		}
	}

	public void loadPhoneBookFromDb()
	{
		// Differs from loadPhoneBookFromNet only in the boolean flag and the pair of message
		// codes, which is how handle tells the two reads apart.
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, false,
				what_readbegin_db, what_readend_db,null);
		thread.start();
	}

	public void loadPhoneBookFromNet()
	{
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, true,
				what_readbegin, what_readend,null);
		thread.start();
	}

	public void showPhoneBook()
	{
		// The first display builds the adapter for school 0; later calls only notify the existing
		// adapter, so no filtering is rerun.
		if (elvAdp == null)
		{
			initAdp(0);
		}
		else
		{
			elvAdp.notifyDataSetChanged();
		}
	}

	public void initAdp(int position)
	{
		int width = CommonUtil.getScreenWidth(this);
		// In modes 0, 2, 3 and 4 an existing list is kept and the groups hidden by the last school
		// filter are merged back, so selectFlag values survive a school switch; the user's own
		// account and repeated account ids are then removed, then groups with unitId "-1" and
		// members without a usable account id. Mode 1 and mode 5 reload from the database on each
		// call.
		if (Status == 2 || Status == 0 || Status == 3 || Status == 4)
		{
			if (tmpPhoneBook != null && tmpPhoneBook.size() != 0)
			{
				tmpPhoneBook.addAll(tmpPhoneBookRemoved);
			}
			else
			{
				initPhoneBook();
			}
			filterSameData();
			filterPhoneBook();
		}
		else
		{
			initPhoneBook();
		}
		// Mode 5 narrows the list to class groups where the user is a parent and to the teachers
		// the permission data allows.
		if(Status==5)
		{
			filterTeacherPhoneBook();
		}
		// Runs last, on the already filtered list, so only the chosen school's groups reach the
		// adapter.
		filterData(tmpPhoneBook,position);
		elvAdp = new PhoneBookViewerAdp(this, width, contentdatas,
				tmpPhoneBook);
		elvAdp.setSelectListener(this);
		lv_address_list.setAdapter(elvAdp);
	}

	public void initPhoneBook()
	{
		// Replaces the whole list from the database; a null result shows a message and leaves
		// tmpPhoneBook null, which each confirm path checks before use.
		tmpPhoneBook = PhoneBookUtils.getPhonebookFromDbOld(this);
		if(tmpPhoneBook==null)
		{
			alertFailText("通讯录读取失败");
		}
	}
	private void filterData(List<PhoneBookGroupBean> tmpPhoneBook2,final int position) {
		rl_schoolchoose.setVisibility(View.VISIBLE);
		// schoolList is built once, from the first list that reaches here, one entry per school;
		// contains uses PhoneBookSchoolBean's equals, so repeats collapse only as far as that
		// equality allows.
		if(schoolList.size()==0)
		{
			for (PhoneBookGroupBean g : tmpPhoneBook2)
			{
				PhoneBookSchoolBean item=new PhoneBookSchoolBean();
				item.orgId=g.getOrgId();
				item.orgName=g.getOrgName();
				if(!schoolList.contains(item))
				{
					schoolList.add(item);
				}
			}
		}
		if(schoolList.size()!=0)
		{
			// position indexes schoolList; it is 0 on first display and later comes from the popup
			// through notifyHandler.
			schoolname.setText(schoolList.get(position).orgName);
			rl_schoolchoose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(schoolList==null||schoolList.size()<=0) return;
					// The popup is given the current school's orgId and notifyHandler, whose
					// message 1 rebuilds the list for the chosen position.
					PBShowSchoolChoosePopup choosepopup = new PBShowSchoolChoosePopup(PhoneBookViewerActivity.this, schoolList, notifyHandler,schoolList.get(position).orgId);
					choosepopup.showPopup(rl_schoolchoose);
				}
			});
			// Other schools' groups are moved rather than dropped: with schools A and B and
			// position 0, B's groups go to tmpPhoneBookRemoved and tmpPhoneBook keeps A's.
			// Clearing first matters because initAdp has just merged the old removed groups back,
			// so they would otherwise be listed twice.
			Iterator<PhoneBookGroupBean> filterGroup = tmpPhoneBook2.iterator();
			tmpPhoneBookRemoved.clear();
			while (filterGroup.hasNext())
			{
				PhoneBookGroupBean item = filterGroup.next();
				if(!item.getOrgId().equals(schoolList.get(position).orgId))
				{
					tmpPhoneBookRemoved.add(item);
					filterGroup.remove();
				}
			}
		}
	}
	public void filterPhoneBook()
	{
		// Drops whole groups with unitId "-1", and members whose account id is null, "0", the text
		// "null" or empty, since such members cannot be sent in a member id list.
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext())
		{
			PhoneBookGroupBean group = g_iter.next();
			if (group.getunitId().equals("-1"))
			{
				g_iter.remove();
				continue;
			}
			Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js()
					.iterator();
			while (i_iter.hasNext())
			{
				PhoneBookItemBean item = i_iter.next();
				if (item.getAccountId() == null
						|| item.getAccountId().equals("0")
						|| item.getAccountId().equals("null")
						|| item.getAccountId().length() <= 0)
				{
					i_iter.remove();
					continue;
				}
			}
			if (group.getMember_count() <= 0)
			{
			}
		}
	}
	/**
	 * 过滤教职工的集合
	 */
	private void filterTeacherPhoneBook() {
		// A group survives only if its unitId is not "-1", its group type is 0 and the logged-in
		// user appears in it with teacher flag 2; inside a surviving group only members accepted
		// by isContain remain.
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext())
		{
			PhoneBookGroupBean group = g_iter.next();
			if (group.getunitId().equals("-1"))
			{
				g_iter.remove();
				continue;
			}
			if(group.getGroup_type()!=0)
			{
				g_iter.remove();
				continue;
			}
			Iterator<PhoneBookItemBean> i_iter1 = group.getMember_list_js().iterator();
			boolean isJZFlag=false;
			while (i_iter1.hasNext())
			{
				PhoneBookItemBean item = i_iter1.next();
				// Flag 2 is the value createQun labels with a student name and relation, so this
				// finds classes where the logged-in user is listed that way.
				if (item.getTeacheFlag()==2 && UserMethod.getLoginUser().account_id.equals(item.getAccountId()))
				{
					isJZFlag=true;
				}
			}
			if(!isJZFlag)
			{
				g_iter.remove();
				continue;
			}
			Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js().iterator();
			while (i_iter.hasNext())
			{
				PhoneBookItemBean item = i_iter.next();
				if(!isContain(item))
				{
					i_iter.remove();
				}
			}
			if (group.getMember_count() <= 0)
			{
			}
		}
	
	}

	/**
	 * 判断班级下教职员工是否在权限接口里
	 */
	private boolean isContain(PhoneBookItemBean item) {
		// True only when the item has a non-empty connector id equal to some teacher's jxlxid in
		// any parentPowers entry; with auth missing or its powers empty, every member is rejected.
		boolean flag=false;
		boolean flag1=false;
		if(item!=null&&!TextUtils.isEmpty(item.getConnectorId()))
		{
			if(auth!=null&& auth.parentPowers!=null&&auth.parentPowers.size()!=0)
			{
				List<YBT_GetAuthFromYBTResponse.ParentPowers> parentPowers = auth.parentPowers;
				for(int i=0;i<parentPowers.size();i++)
				{
					List<YBT_GetAuthFromYBTResponse.Teacher> teacher = parentPowers.get(i).teacher;
					for(int j=0;j<teacher.size();j++)
					{
						if(item.getConnectorId().equals(teacher.get(j).jxlxid))
						{
							flag1=true;
						}
					}
				}
			}
			if(flag1)
			{
				flag=true;
			}
		}
		
		return flag;
	}

	@Override
	public void onClick(View v)
	{
		// The search button reuses this activity's own intent, so the search screen gets the same
		// extras such as status, and its reply returns to onActivityResult under requestCode 10.
		switch (v.getId())
		{
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			this.finish();
			break;
		case R.id.btn_right:
			PressOk();
			break;
		case R.id.btc_search:
			Intent intento = getIntent();
			intento.setClass(this, PhoneBookViewerSearchActivity.class);
			startActivityForResult(intento, requestCode);
			break;
		default:
			break;
		}
	}

	public void PressOk()
	{
		// Routes the confirm button by mode; modes 0, 3 and 4 share createQun, which handles their
		// differences inside.
		switch (Status)
		{
		case 0:
			createQun();
			break;
		case 1:
			makeNotice();
			break;
		case 2:
			addMember();
			break;
		case 3:
			createQun();
			break;
		case 4:
			createQun();
			break;
		case 5:
			sendToTeacher();
			break;
		default:
			break;
		}
	}
	/**
	 * 将选中的老师交给发送通知页面
	 */
	private void sendToTeacher() {
		// flag turns 1 once any member is selected; each group holding a pick gets selectFlag 2,
		// and all groups of the school now shown, picked or not, are sent in "data" with Status
		// passed as the string "5".
		int flag=0;
		if(tmpPhoneBook==null)
		{
			alertFailText("通讯录读取失败");
		}
		else
		{
			ArrayList<PhoneBookGroupBean> items = new ArrayList<PhoneBookGroupBean>();
			for(PhoneBookGroupBean group:tmpPhoneBook)
			{
				for(int i=0;i<group.getMember_list_js().size();i++)
				{
					if(group.getMember_list_js().get(i).selectFlag==1)
					{
						flag=1;
						group.selectFlag=2;
					}
				}
				items.add(group);
			}
			if(flag==0)
			{
				alertFailText("请选择新加人员");
			}
			else
			{
				Intent it=new Intent(this,SendNoticeActivity.class);
				it.putExtra("Status", "5");
				it.putExtra("data", items);
				startActivity(it);
				this.finish();
			}
		}
	}

	public void addMember()
	{
		if (tmpPhoneBook == null)
		{
			alertFailText("通讯录读取失败");
		}
		else
		{
			List<PhoneBookItemBean> items = new ArrayList<PhoneBookItemBean>();
			for (PhoneBookGroupBean group : tmpPhoneBook)
			{
				for (PhoneBookItemBean item : group.getMember_list_js())
				{
					if (item.selectFlag == 1)
					{
						items.add(item);
					}
				}
			}
			// Picks already in the group, matched by account id against contentdatas, are dropped;
			// choosing A and B when A is already a member sends only B.
			Iterator<PhoneBookItemBean> iter = items.iterator();
			while (iter.hasNext())
			{
				PhoneBookItemBean item = iter.next();
				for (YBT_GetQunMemberResult.memberstruct one : contentdatas.memberDatas)
				{
					if (item.getAccountId().equals(one.accountId))
					{
						iter.remove();
						break;
					}
				}
			}
			if (items.size() <= 0)
			{
				alertFailText("请选择新加人员");
			}
			else
			{
				// Ids and user types come from two loops with the same skip rule, so positions
				// line up, and the trailing comma is cut by substring. For picks 11 with teacher
				// flag 2 and 12 with flag 0 this gives "11,12" and "2,0".
				String memberAccountIds = "";
				for (int i = 0; i < items.size(); i++)
				{
					if (items.get(i).getAccountId() == null
							|| items.get(i).getAccountId().equals("0")
							|| items.get(i).getAccountId().equals("null"))
					{
						continue;
					}
					memberAccountIds += items.get(i).getAccountId();
					memberAccountIds += ",";
				}
				memberAccountIds = memberAccountIds.substring(0,
						memberAccountIds.length() - 1);
				String user_types = "";
				for (int i = 0; i < items.size(); i++)
				{
					if (items.get(i).getAccountId() == null
							|| items.get(i).getAccountId().equals("0")
							|| items.get(i).getAccountId().equals("null"))
					{
						continue;
					}
					if (items.get(i).getTeacheFlag() == 2)
					{
						user_types += "2";
					}
					else
					{
						user_types += "0";
					}
					user_types += ",";
				}
				user_types = user_types.substring(0, user_types.length() - 1);
				YBT_AddQunMemberRequest request = new YBT_AddQunMemberRequest(
						ADDQUNMEMBER2, qunid, memberAccountIds, user_types);
				// The server's reply returns to onSuccessResult as ADDQUNMEMBER2.
				SendRequets(request, "post", false);
			}
		}
	}

	public void createQun()
	{
		if (tmpPhoneBook == null)
		{
			alertFailText("通讯录读取失败");
		}
		else
		{
			// Clearing select_list stops repeated presses from piling up names; hidden groups are
			// merged back first so picks made under any school are counted.
			select_list.clear();
			String qunName = "";
			tmpPhoneBook.addAll(tmpPhoneBookRemoved);
			// Emptying the removed list right after the merge keeps each group in only one of the
			// two lists.
			tmpPhoneBookRemoved.clear();
			for (int i = 0; i < tmpPhoneBook.size(); i++)
			{
				for (int j = 0; j < tmpPhoneBook.get(i).getMember_count(); j++)
				{
					PhoneBookItemBean item = tmpPhoneBook.get(i)
							.getMember_list_js().get(j);
					SelectMember memberitem = new SelectMember();
					if (item.selectFlag == 1)
					{
						String accountId = item.getAccountId();
						memberitem.setId(accountId);
						// Members with flag 2 are named by student name plus relation, with 家长
						// when no relation is set; all others become name plus 老师. qunName
						// collects the same labels joined by 、.
						memberitem
								.setName(item.getTeacheFlag() == 2 ? item
										.getStudentName()
										+ (TextUtils.isEmpty(item.getRelationname()) ? "家长" : item.getRelationname())
										: item.getName() + "老师");
						memberitem.setFace_url(item.getFace_url());
						memberitem.setTeacherFlag(item.getTeacheFlag());
						if (item.getTeacheFlag() == 0)
						{
							qunName += item.getName() + "老师、";
						}
						else
						{
							qunName += item.getStudentName()
									+ (TextUtils.isEmpty(item.getRelationname()) ? "家长" : item.getRelationname()) + "、";
						}
						select_list.add(memberitem);
					}
				}
			}
			if (select_list.size() <= 0)
			{
				alertFailText("请选择人员");
			}
			else
			{
				// Mode 3 adds the existing partner's nickname to the name; the init helpers also
				// append that member's id and type.
				if (Status == 3)
				{
					qunName += contentdatas.getMemberDatas().get(0)
							.getNickName() + "、";
				}
				else if(Status==4&&select_list.size()==1)
				{
					ChatUtil.updateMessageMainForUserType(select_list.get(0).getId(), "4", select_list.get(0).getName(), "", "1", String.valueOf(System.currentTimeMillis()), "0", "", select_list.get(0).face_url, "1", "", String.valueOf(select_list.get(0).getTeacherFlag()));
					Intent intento = new Intent();
					intento.setClass(this, ChatActivity.class);
					PhoneBookItemBean item=new PhoneBookItemBean();
					item.setAccountId(select_list.get(0).getId());
					item.setName(select_list.get(0).getName());
					item.setFace_url(select_list.get(0).face_url);
					item.setTeacheFlag(select_list.get(0).getTeacherFlag());
					intento.putExtra("dataj", item);
					intento.putExtra("transmitFlag", true);
					intento.putExtra("transmitdata", mMsg);
					startActivity(intento);
					this.finish();
					return;
				}
				// Removes the trailing 、 and caps the name at 10 characters; three picks of
				// two-character teacher names give 14 characters, which are cut to the first 10.
				qunName = qunName.substring(0, qunName.length() - 1);
				if (qunName.length()>10) {
					qunName = qunName.substring(0, 10);
				}
				groupName = qunName;
				String memberAccountIds = initCreateQunMemberId();
				String user_types = initCreateQunUserTypes();
				// The create request carries the members as well; its reply is handled under
				// CREATEQUN. addQunMember builds the same strings for a given new qunId under
				// ADDQUNMEMBER.
				YBT_CreateQunRequest request = new YBT_CreateQunRequest(
						CREATEQUN, UserMethod.getLoginUser().account_id,
						qunName, memberAccountIds,user_types);
				SendRequets(request, "post", false);
			}
		}

	}

	public void makeNotice()
	{
		Intent it = new Intent(this, SendNoticeActivity.class);
		// Status goes here as an int extra, unlike sendToTeacher, which sends the string "5" under
		// the same key.
		it.putExtra("Status", Status);
		startActivity(it);
		this.finish();
	}

	public void filterSameData()
	{
		for (PhoneBookGroupBean group : tmpPhoneBook)
		{
			filtergroup(group);
		}
	}

	public void filtergroup(PhoneBookGroupBean group)
	{
		// The logged-in user is removed first, then repeated account ids, keeping the first
		// occurrence; tmpgroup is only a scratch set for isHasAccountId, so ids 7, 8, 7 leave 7
		// and 8.
		List<PhoneBookItemBean> itemNeedToRemoves = new ArrayList<PhoneBookItemBean>();
		for (PhoneBookItemBean item : group.getMember_list_js())
		{
			if (UserMethod.getLoginUser().account_id.equals(item.getAccountId()))
			{
				itemNeedToRemoves.add(item);
			}
		}
		// Removal runs in a second loop because removing from the list inside its own for-each
		// would throw ConcurrentModificationException.
		for (PhoneBookItemBean item : itemNeedToRemoves)
		{
			group.getMember_list_js().remove(item);
		}
		itemNeedToRemoves.clear();
		PhoneBookGroupBean tmpgroup = new PhoneBookGroupBean();
		Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();
		while (iter.hasNext())
		{
			PhoneBookItemBean tmp = iter.next();
			if (tmpgroup.isHasAccountId(tmp.getAccountId()))
			{
				iter.remove();
				continue;
			}
			tmpgroup.addMember(tmp);
		}
	}

	public void addQunMember(YBT_CreateQunResult result)
	{
		// Stores the new id in groupId so the success handler can open the chat and update the
		// conversation row for it.
		String qunid = result.result.qunId;
		groupId = qunid;
		String memberAccountIds = initCreateQunMemberId();
		String user_types = initCreateQunUserTypes();
		YBT_AddQunMemberRequest request = new YBT_AddQunMemberRequest(
				ADDQUNMEMBER, qunid, memberAccountIds,user_types);
		SendRequets(request, "post", false);
	}

	@NonNull
	private String initCreateQunUserTypes() {
		String user_types="";
		for(int i=0;i<select_list.size();i++)
		{
			if(select_list.get(i).getTeacherFlag()==2)
			{
				user_types+="2";
			}
			else
			{
				user_types+="0";
			}
			user_types+=",";
		}
		// In mode 3 the existing partner's user_type is appended last, matching the id that
		// initCreateQunMemberId appends last.
		if (Status == 3)
		{
			user_types += contentdatas.getMemberDatas().get(0).user_type+",";
		}
		user_types=user_types.substring(0,user_types.length()-1);
		return user_types;
	}

	@NonNull
	private String initCreateQunMemberId() {
		String memberAccountIds = "";
		for (int i = 0; i < select_list.size(); i++)
		{
			memberAccountIds += select_list.get(i).getId();
			memberAccountIds += ",";
		}
		if (Status == 3)
		{
			memberAccountIds += contentdatas.getMemberDatas().get(0)
					.getAccountId()
					+ ",";
		}
		memberAccountIds = memberAccountIds.substring(0,
				memberAccountIds.length() - 1);
		return memberAccountIds;
	}

	@Override
	public void onSuccessResult(HttpResultBase result)
	{
		if (result.getCallid() == CREATEQUN)
		{
			YBT_CreateQunResult re = (YBT_CreateQunResult) result;
			// resultCode 0 shows the server's message, 1 is success, and any other code leaves the
			// screen as it is.
			if (re.result.resultCode == 0)
			{
				alertFailText(re.result.resultMsg);
			}
			else if (re.result.resultCode == 1)
			{
				groupId = re.result.qunId;
				if (Status == 3)
				{
					SharePrefUtil.saveBoolean(this, "reGetGroupList", true);
				}
				if (Status == 3 || Status == 0)
				{
					// The local conversation entry for the new group is written before
					// GroupChatActivity opens with its id and name in "dataj"; mode 4 also passes
					// the forwarded message.
					ChatUtil.updateQunMessageMain(groupId, "3", groupName, "", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
					Intent intento = new Intent();
					intento.setClass(this, GroupChatActivity.class);
					PhoneBookItemBean item = new PhoneBookItemBean();
					item.setAccountId(groupId);
					item.setName(groupName);
					intento.putExtra("dataj", item);
					intento.putExtra("quntype", "3");
					startActivity(intento);
				}
				else if(Status ==4)
				{
					ChatUtil.updateQunMessageMain(groupId, "3", groupName, "", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
					Intent intento = new Intent();
					intento.setClass(this, GroupChatActivity.class);
					PhoneBookItemBean item=new PhoneBookItemBean();
					item.setAccountId(groupId);
					item.setName(groupName);
					intento.putExtra("dataj", item);
					intento.putExtra("quntype", "3");
					intento.putExtra("transmitFlag", true);
					intento.putExtra("transmitdata", mMsg);
					startActivity(intento);
				}
				// When the reply carries a member count, it is saved on the conversation row whose
				// MESSAGE_ID is the group id.
				if (Status == 0 || Status == 2 || Status == 3||Status==4)
				{
					MessageMainpageTable db = new MessageMainpageTable(this);
					ContentValues contentValues = new ContentValues();
					if (re.result.memberCount != null)
					{
						contentValues.put(MessageMainpageTable.MEMBERCOUNT,
								re.result.memberCount);
						db.updateBy(contentValues, "MESSAGE_ID", groupId);
					}
				}
				// The picker closes after success in every mode, leaving the chat screen on top.
				finish();
			}
		}
		else if (result.getCallid() == ADDQUNMEMBER)
		{
			YBT_AddQunMemberResult re = (YBT_AddQunMemberResult) result;
			// Follows the CREATEQUN success steps, except that groupId was already set by
			// addQunMember and no message is shown for other codes.
			if (re.result.resultCode == 1)
			{
				if (Status == 3)
				{
					SharePrefUtil.saveBoolean(this, "reGetGroupList", true);
				}
				if (Status == 3 || Status == 0)
				{
					ChatUtil.updateQunMessageMain(groupId, "3", groupName, "", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
					Intent intento = new Intent();
					intento.setClass(this, GroupChatActivity.class);
					PhoneBookItemBean item = new PhoneBookItemBean();
					item.setAccountId(groupId);
					item.setName(groupName);
					intento.putExtra("dataj", item);
					intento.putExtra("quntype", "3");
					startActivity(intento);
				}
				else if(Status ==4)
				{
					ChatUtil.updateQunMessageMain(groupId, "3", groupName, "", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
					Intent intento = new Intent();
					intento.setClass(this, GroupChatActivity.class);
					PhoneBookItemBean item=new PhoneBookItemBean();
					item.setAccountId(groupId);
					item.setName(groupName);
					intento.putExtra("dataj", item);
					intento.putExtra("quntype", "3");
					intento.putExtra("transmitFlag", true);
					intento.putExtra("transmitdata", mMsg);
					startActivity(intento);
				}
				if (Status == 0 || Status == 2 || Status == 3||Status==4)
				{
					MessageMainpageTable db = new MessageMainpageTable(this);
					ContentValues contentValues = new ContentValues();
					if (re.result.memberCount != null)
					{
						contentValues.put(MessageMainpageTable.MEMBERCOUNT,
								re.result.memberCount);
						db.updateBy(contentValues, "MESSAGE_ID", groupId);
					}
				}
				finish();
			}
		}
		else if (result.getCallid() == ADDQUNMEMBER2)
		{
			YBT_AddQunMemberResult re = (YBT_AddQunMemberResult) result;
			if (re.result.resultCode == 1)
			{
				// Reached from addMember in mode 2, where groupId was never set, so the row is
				// updated by qunid, and RESULT_OK tells the group settings screen the member list
				// changed.
				SharePrefUtil.saveBoolean(this, "reGetGroupList", true);
				if (Status == 3 || Status == 0)
				{
					ChatUtil.updateQunMessageMain(groupId, "3", groupName, "", "1", "", "0", "", "", "1", UserMethod.getLoginUser().account_id);
					Intent intento = new Intent();
					intento.setClass(this, GroupChatActivity.class);
					PhoneBookItemBean item = new PhoneBookItemBean();
					item.setAccountId(groupId);
					item.setName(groupName);
					intento.putExtra("dataj", item);
					intento.putExtra("quntype", "3");
					startActivity(intento);
				}
				if (Status == 0 || Status == 2 || Status == 3||Status==4)
				{
					MessageMainpageTable db = new MessageMainpageTable(this);
					ContentValues contentValues = new ContentValues();
					if (re.result.memberCount != null)
					{
						contentValues.put(MessageMainpageTable.MEMBERCOUNT,re.result.memberCount);
						db.updateBy(contentValues, "MESSAGE_ID", Status == 2 ? qunid : groupId);
					}
				}
				if(Status==2)
				{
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
		// The base class is expected to deliver HttpFailResult here, since the cast would fail on
		// any other result type.
		HttpFailResult re = (HttpFailResult) result;
		alertFailText(re.getError());
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag)
	{
		// Only the create and first add calls show the 创建群 dialog, while onStopResult dismisses it
		// for every call id.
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
	 * One picked contact as the server needs it: account id, display label, avatar and teacher
	 * flag, which picks the 2 or 0 user type.
	 */
	private class SelectMember
	{
		String id;
		String name;
		String face_url;
		int TeacherFlag;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getFace_url()
		{
			return face_url;
		}

		public void setFace_url(String face_url)
		{
			this.face_url = face_url;
		}

		public int getTeacherFlag()
		{
			return TeacherFlag;
		}

		public void setTeacherFlag(int teacherFlag)
		{
			TeacherFlag = teacherFlag;
		}
	}

	@Override
	public void notifyItemCount(int count)
	{
		// count is added rather than assigned, so the adapter reports a change in selections, not
		// a total.
		selectCount += count;
		bt_select.setText("确定(" + selectCount + ")");
		if (selectCount > 0)
		{
			bt_select.setTextColor(getResources()
					.getColor(R.color.btn_light_green));
		}
		else
		{
			bt_select.setTextColor(getResources()
					.getColor(R.color.btn_dark_gray));
		}
	}
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies from the search screen with RESULT_OK are handled; other request codes pass
		// through to super alone.
		if(resultCode==RESULT_OK&&requestCode==this.requestCode)
		{
			ArrayList<PhoneBookGroupBean> tmpPhoneBookData = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
			if(tmpPhoneBookData!=null)
			{
				// Picks from the search results are copied by matching unitId and then account id
				// onto both visible and hidden groups, and any group that receives one gets
				// selectFlag 2.
				for(PhoneBookGroupBean group:tmpPhoneBookData)
				{
					for(PhoneBookGroupBean group1:tmpPhoneBook)
					{
						if(group1.getunitId().equals(group.getunitId()))
						{
							for(int i=0;i<group.getMember_list_js().size();i++)
							{
								for(int j=0;j<group1.getMember_list_js().size();j++)
								{
									if(group.getMember_list_js().get(i).selectFlag==1&&group.getMember_list_js().get(i).getAccountId().equals(group1.getMember_list_js().get(j).getAccountId()))
									{
										group1.selectFlag=2;
										group1.getMember_list_js().get(j).selectFlag=1;
									}
								}
							}
						}
					}
				}
				for(PhoneBookGroupBean group:tmpPhoneBookData)
				{
					for(PhoneBookGroupBean group1:tmpPhoneBookRemoved)
					{
						if(group1.getunitId().equals(group.getunitId()))
						{
							for(int i=0;i<group.getMember_list_js().size();i++)
							{
								for(int j=0;j<group1.getMember_list_js().size();j++)
								{
									if(group.getMember_list_js().get(i).selectFlag==1&&group.getMember_list_js().get(i).getAccountId().equals(group1.getMember_list_js().get(j).getAccountId()))
									{
										group1.selectFlag=2;
										group1.getMember_list_js().get(j).selectFlag=1;
									}
								}
							}
						}
					}
				}
				for(PhoneBookGroupBean group:tmpPhoneBookData)
				{
					for(PhoneBookGroupBean group1:tmpPhoneBookRemoved)
					{
						if(group1.getunitId().equals(group.getunitId()))
						{
							for(int i=0;i<group.getMember_list_js().size();i++)
							{
								for(int j=0;j<group1.getMember_list_js().size();j++)
								{
									if(group.getMember_list_js().get(i).selectFlag==1&&group.getMember_list_js().get(i).getAccountId().equals(group1.getMember_list_js().get(j).getAccountId()))
									{
										group1.selectFlag=2;
										group1.getMember_list_js().get(j).selectFlag=1;
									}
								}
							}
						}
					}
				}
				// The count is rebuilt from scratch; hidden groups are counted except in mode 5,
				// where sendToTeacher sends only the visible groups.
				selectCount = 0;
				for(PhoneBookGroupBean group:tmpPhoneBook)
				{
					for(int i=0;i<group.getMember_list_js().size();i++)
					{
						if(group.getMember_list_js().get(i).selectFlag==1)
						{
							selectCount++;
						}
					}
				}
				if(Status!=5)
				{
					for(PhoneBookGroupBean group:tmpPhoneBookRemoved)
					{
						for(int i=0;i<group.getMember_list_js().size();i++)
						{
							if(group.getMember_list_js().get(i).selectFlag==1)
							{
								selectCount++;
							}
						}
					}
				}
				bt_select.setText("确定(" + selectCount + ")");
				if (selectCount > 0)
				{
					bt_select.setTextColor(getResources()
							.getColor(R.color.btn_light_green));
				}
				else
				{
					bt_select.setTextColor(getResources()
							.getColor(R.color.btn_dark_gray));
				}
				int width = CommonUtil.getScreenWidth(this);
				// A new adapter is built over tmpPhoneBook so the copied selections are redrawn;
				// the school filter is not run again here.
				elvAdp = new PhoneBookViewerAdp(this, width, contentdatas, tmpPhoneBook);
				elvAdp.setSelectListener(this);
				lv_address_list.setAdapter(elvAdp);
			}
		}
	}
	private class OnchildClickListener implements ExpandableListView.OnChildClickListener
	{
		@Override
		public boolean onChildClick(ExpandableListView arg0, View v,
				int groupPosition, int childPosition, long arg4)
		{
			// Toggles the member's selectFlag between 0 and 1 and redraws, without changing
			// selectCount.
			PhoneBookItemBean item = tmpPhoneBook.get(groupPosition)
					.getMemberItem(childPosition);
			if (item.selectFlag == 0)
			{
				item.selectFlag = 1;
			}
			else
			{
				item.selectFlag = 0;
			}
			elvAdp.notifyDataSetChanged();
			return true;
		}
	}
	/**
	 * Filled once by filterData and indexed by the position that the school popup reports back.
	 */
	private final List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();
	private Handler notifyHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 1:
				// Rebuilds the list for the chosen school; in mode 5 initAdp reloads from the
				// database, so the count is recomputed from the new visible list instead of kept.
				int position=msg.getData().getInt("position");
				initAdp(position);
				if(Status==5)
				{
					selectCount=0;
					for(PhoneBookGroupBean group:tmpPhoneBook)
					{
						for(int i=0;i<group.getMember_list_js().size();i++)
						{
							if(group.getMember_list_js().get(i).selectFlag==1)
							{
								selectCount++;
							}
						}
					}
					bt_select.setText("确定(" + selectCount + ")");
				}
				break;
			default:
				break;
			}
		}
	};
}
