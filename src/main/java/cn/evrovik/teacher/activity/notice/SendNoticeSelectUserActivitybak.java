/*
 * Lets the user pick notice recipients from the phone book, limited to what the current send
 * permissions allow, and returns the picks to the calling screen. initDatas reads a status extra
 * and takes either a permission struct or a ready-made group list from the intent. setDatas may
 * then start a permission fetch, whose callback stores the result in datas and starts a database
 * read. The read posts messages to handle, which can fall back to a network read and then calls
 * showPhoneBook to filter the groups into tmpPhoneBook for the adapter. Two handlers split the
 * work: uihandle drives dialogs and closing, and handle drives phone book loading and the button
 * count.
 */
package cn.evrovik.teacher.activity.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.auth.SwitchIdentity;
import cn.evrovik.teacher.auth.SwitchListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.ManagerUnits;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.SendToParentUnits;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.ReadPhoneBookThread;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendNoticeSelectUserActivitybak extends BaseActivity implements OnClickListener,ISelectItem,AuthFromYBTListener{

	public TextView title,bt_select;
	public ImageButton bt_logo,back_btn;
	public RelativeLayout ly_back;
	
	private XListView lv_address_list;
	
	/**
	 * Groups shown and selected here. They are clones built by filterPhonebookGroup, or the list
	 * passed in under the "data" extra when status is not normal. beginSendNotice returns this
	 * list to the caller.
	 */
	public ArrayList<PhoneBookGroupBean> tmpPhoneBook;
	
    /**
     * Permission struct that decides which class groups are kept. filterPhonebookGroup reads it
     * without a null check, so it must be set before showPhoneBook runs.
     */
    public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct  datas;
    
    public SendNoticeAdp2 elvAdp;
    
    /**
     * status is "normal" or "addGroup" and decides where initDatas gets its data. The value "5" in
     * noticeTypeStatus stops setDatas from fetching permissions.
     */
    public String status,noticeTypeStatus;
    
    /**
     * Call id that onSuccessResult, onFailResult and onStartResult match against, so they only
     * react to the permission request.
     */
    public static int MCHOOSE = 2;
    
    public static String STATUS_NORMAL = "normal";
    public static String STATUS_ADD = "addGroup";
	
    
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sendnotice_phonebookviewer2);

	}

	@Override
	public void bindController() {
		lv_address_list = (XListView)findViewById(R.id.phonebook_list_lv);
		lv_address_list.setPullRefreshEnable(false);
		lv_address_list.setPullLoadEnable(false);
		
		
		title = (TextView)findViewById(R.id.tv_title);
		bt_select = (TextView)findViewById(R.id.btn_right);
		bt_logo = (ImageButton)findViewById(R.id.btn_logo);
		back_btn = (ImageButton)findViewById(R.id.btn_back);
		ly_back = (RelativeLayout)findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_select.setOnClickListener(this);
		bt_select.setText("下一步");
	}
	
	private class GroupOnTouch implements OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}	
		
	}
	
	private class OnchildClickListener implements OnChildClickListener{

		@Override
		public boolean onChildClick(ExpandableListView arg0, View v,
				int groupPosition, int childPosition, long arg4) {
			
			// Toggles one member: a selectFlag of 0 becomes 1, and any other value becomes 0. The
			// adapter is then refreshed so the check state redraws.
			PhoneBookItemBean item = tmpPhoneBook.get(groupPosition).getMemberItem(childPosition);
			if(item.selectFlag == 0)
			{
				item.selectFlag = 1;
			}else
			{
				item.selectFlag = 0;
			}
			elvAdp.notifyDataSetChanged();
			return true;
		}
		
	}
	
	@Override
	public void initDatas() {
		
        Intent intent = getIntent(); 
        status = intent.getStringExtra("status");
        noticeTypeStatus = intent.getStringExtra("noticeTypeStatus");
        // A missing extra counts as normal. This also means status is never null when setDatas
        // calls equals on it.
        if(status == null)
        {
        	status = STATUS_NORMAL;
        }
        if(status.equals(STATUS_NORMAL))
        {
        	datas = (YBT_GetAuthFromYBTResponse_struct) intent.getSerializableExtra("datas");
        }else
        {
        	// In addGroup mode the caller's list is shown as it is. If the extra is missing,
        	// status falls back to normal, but datas stays unset because the normal branch above
        	// was skipped.
        	tmpPhoneBook = (ArrayList<PhoneBookGroupBean>) intent.getSerializableExtra("data");
	        if(tmpPhoneBook!=null)
	        {
	        	initAdp();
	        }else
	        {
	        	status = STATUS_NORMAL;
	        }
        }

		title.setText("选择联系人");
	}

	@Override
	public void setDatas() {
		 // Only normal mode starts a fetch, and only when noticeTypeStatus is not "5". In every
		 // other case the screen relies on what initDatas set up.
		 if(status.equals(STATUS_NORMAL)&&!"5".equals(noticeTypeStatus))
		 {	
			 AuthFromYBTMethod auththread = new AuthFromYBTMethod(SendNoticeSelectUserActivitybak.this,SendNoticeSelectUserActivitybak.this,120);
			 // Message 0 on uihandle shows a loading dialog with msg.obj as its text. onAuthReturn
			 // later sends message 1 to close it.
			 Message msg = uihandle.obtainMessage(0);
				msg.obj = "权限获取中";
				uihandle.sendMessage(msg);
				auththread.start();
		}
		
	}

	/**
	 * 判断是否具备权限
	 */
	public boolean isInAuthDatas(int group_type,String unitid)
	{
		if(datas == null)
		{
			return false;
		}
		if(unitid!=null&&unitid.length()!=0)
		{
			if(group_type==PhoneBookGroup_table.GROUP_CLASS)
			{
				if(datas.sendToParentUnits!=null&&datas.sendToParentUnits.size()>=1)
				{
					for(SendToParentUnits pu:datas.sendToParentUnits)
					{
						if(unitid.equals(pu.unitid))
						{
							return true;
						}
					}
				}
			}else if(group_type==PhoneBookGroup_table.GROUP_UNIT)
			{
				if(this.datas.managerUnits!=null&&this.datas.managerUnits.size()>=1)
				{
					for(ManagerUnits mu:datas.managerUnits)
					{
						if(unitid.equals(mu.unitid))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * These ids are final fields set to constants, so Java allows them as case labels in handle.
	 * They identify the read thread's begin and end messages for the database read (9, 10) and the
	 * network read (11, 12). Message 13 carries the selection count.
	 */
	public final int what_readbegin_db = 9,
			what_readend_db = 10,
			what_readbegin = 11,
			what_readend = 12,
			what_changCount =13;
	
	public void getYBTAuth()
	{
		 AuthFromYBTMethod auththread = new AuthFromYBTMethod(this,new AuthFromYBTListener(){

			@Override
			public void onAuthReturn(YBT_GetAuthFromYBTResponse_struct auth) {
				Message msg = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg);
				
				// The callback may run off the main thread, so it changes the screen only through
				// uihandle messages. Starting the database read directly is fine because that read
				// runs on its own thread.
				if(auth != null)
				{
					datas = auth;
					//判断datas是否有权限，没有则返回，
					if(datas.sendToParentUnits==null||datas.sendToParentUnits.size()<1)
					{
						if(UserMethod.getLoginUser().UserType==9)
						{
							Message msg3 = uihandle.obtainMessage(3);	
							uihandle.sendMessage(msg3);
							return;
						}else
						{
							msg = uihandle.obtainMessage(2);
							msg.obj = "没有发送公告的权限";
							uihandle.sendMessage(msg);
							
				        	Intent intent = new Intent();
				        	intent.putExtra("msg", "没有发送公告的权限");
				            setResult(0, intent);
						}
					}
					loadPhoneBookFromDb();
				}else
				{
					msg = uihandle.obtainMessage(2);
					msg.obj = "获取班级权限失败";
					uihandle.sendMessage(msg);
		        	
		        	Intent intent = new Intent();
		        	intent.putExtra("msg", "获取班级权限失败");
		            setResult(0, intent);
		            finish();
				}
			}}, 360);
	
	Message msg = uihandle.obtainMessage(0);
	msg.obj = "班级权限获取中";
	uihandle.sendMessage(msg);
	auththread.start();
	}
	
	
	public void loadPhoneBookFromDb()
	{
		// The false flag and the 9/10 ids mark a database read. handle's what_readend_db case
		// checks the shared phone book and starts loadPhoneBookFromNet if it is empty.
		ReadPhoneBookThread thread = new ReadPhoneBookThread(
				handle, false,
				what_readbegin_db, what_readend_db,null);
		thread.start();
	}
	
	public void loadPhoneBookFromNet()
	{
		ReadPhoneBookThread thread = new ReadPhoneBookThread(
				handle, true,
				what_readbegin, what_readend,null);
		thread.start();
	}
	
	public void initAdp()
	{
		elvAdp = new SendNoticeAdp2(this, null,tmpPhoneBook, this);
		lv_address_list.setAdapter(elvAdp);
	}
	
	public void showPhoneBook()
	{
		// The order matters here. Members without an account are removed and empty groups dropped
		// first. Teachers are removed only after that, so a class group emptied by filterTeacher
		// stays in the list.
		filterPhonebookGroup();
		filterNoflagUser();
		filterTeacher();
		// When filtering leaves no groups, only an alert is shown and no adapter is set. Otherwise
		// the adapter is created on first use, or notified later because tmpPhoneBook now points
		// at a new list.
		if(tmpPhoneBook.size()<=0)
		{
			alertFailText("没有可供发送公告的班级权限");
		}else
		{
			if(elvAdp==null)
			{
				initAdp();
			}else
				elvAdp.notifyDataSetChanged();
		}
	}
	
	public void switchIdentity()
	{
		new AlertDialog.Builder(this).setTitle("切换身份")
    	.setIcon(android.R.drawable.ic_dialog_info).setMessage("您当前所登录的身份不是教师，是否进行切换")
    	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Message msg = uihandle.obtainMessage(0);
				msg.obj = "切换中...";
				uihandle.sendMessage(msg);
				
				SwitchIdentity si = new SwitchIdentity(SendNoticeSelectUserActivitybak.this,new SwitchListener(){

					@Override
					public void onSwitchChange(String webId, boolean status,
							String error) {
						Message msg = uihandle.obtainMessage(1);
						uihandle.sendMessage(msg);
						if(!status)
						{
							Message msg2 = uihandle.obtainMessage(2);
    						msg2.obj = error;
    						uihandle.sendMessage(msg2);
							
							// A failed switch shows the error and then sends message 4 after 2000
							// ms, which finishes the activity. This gives the user time to read
							// the alert.
							msg = uihandle.obtainMessage(4);
							uihandle.sendMessageDelayed(msg, 2000);
						}else
						{
							 // A successful switch fetches permissions again with this activity as
							 // listener, so the result comes back through onAuthReturn below.
							 AuthFromYBTMethod auththread = new AuthFromYBTMethod(SendNoticeSelectUserActivitybak.this, SendNoticeSelectUserActivitybak.this);
							 
							  msg = uihandle.obtainMessage(0);
								msg.obj = "权限获取中";
								uihandle.sendMessage(msg);
								auththread.start();
						}
					}});
				si.start();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
            	finish();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		}).show();
	}
	
	public Handler handle = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
				case what_readbegin_db:
					showLoadDialog("加载通讯录...");
					break;
				case what_readend_db:
					// Uses the phone book read from the database if it has entries. An empty or
					// null one starts a network read, and its what_readend message brings control
					// back here. The loading dialog stays open during that read.
					if(UserMethod.getPhoneBookPtr()==null||UserMethod.getPhoneBookPtr().size()<=0)
					{
						loadPhoneBookFromNet();
					}else
					{
						showPhoneBook();
						DismissLoadDialog();
					}
					break;
				case what_readbegin:
					break;
				case what_readend:
					showPhoneBook();
					DismissLoadDialog();
					break;
					
				// notifyItemCount posts the selection count here, so the button reads, for
				// example, "下一步(3)" when count is 3.
				case what_changCount:
					int count = msg.arg1;
					    bt_select.setText("下一步("+count+")");
				default:
					break;
			}
			super.dispatchMessage(msg);
		}
	};
	
	public Handler uihandle = new Handler()
	{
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
	
	public void filterPhonebookGroup()
	{
		// Builds a new list each call. Class groups come first, and only when sendToParentUnits is
		// non-empty and the group's unit passes isInAuthDatas. All unit groups follow with no
		// permission check. Clones are added rather than the shared groups, so later removals work
		// on the copies.
		List<PhoneBookGroupBean> phonegroup = UserMethod.getPhoneBookClone();
		tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
		if(datas.sendToParentUnits!=null&&datas.sendToParentUnits.size()>0)
		{
			for(PhoneBookGroupBean group:phonegroup)
			{
				if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS&&isInAuthDatas(PhoneBookGroup_table.GROUP_CLASS, group.getunitId()))
				{
					tmpPhoneBook.add(group.clone());
				}
			}
		}
		for(PhoneBookGroupBean group:phonegroup)
		{
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT)
			{
				tmpPhoneBook.add(group.clone());
			}
		}
	}
	
	
	
	public void filterNoflagUser()
	{
		for(PhoneBookGroupBean group:tmpPhoneBook)
		{
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS)
			{
				for(Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();iter.hasNext();)
				{
					PhoneBookItemBean item = iter.next();
					// Drops ordinary users whose account id is empty or "0" from each class
					// group's member list. Unit groups are left as they are.
					if(item.getTeacheFlag()==PhoneBookItemBean.FLAG_USER&&
							(TextUtils.isEmpty(item.getAccountId())||"0".equals(item.getAccountId())))
					{
						iter.remove();
					}
				}
			}
		}
		 // A second pass with an explicit iterator removes groups whose member count is 0 or less.
		 // Removing through the iterator keeps the loop valid while the list shrinks.
		 for(Iterator<PhoneBookGroupBean> g_iter =tmpPhoneBook.iterator();g_iter.hasNext();)
		 {
			 PhoneBookGroupBean group = g_iter.next();
			 if(group.getMember_count()<=0)
			 {
				 g_iter.remove();
			 }
		 }
	}
	
	public void filterTeacher()
	{
		for(PhoneBookGroupBean group:tmpPhoneBook)
		{
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS)
			{
				// Removes members flagged as teachers from class groups only, again through the
				// iterator so the list can shrink during the loop.
				for(Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();iter.hasNext();)
				{
					PhoneBookItemBean item = iter.next();
					if(item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER)
					{
						iter.remove();
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			finish();
			break;
		case R.id.btn_right:
			onPressRight();
			break;
		default:
			break;
		}
	}


	public void onPressRight()
	{
		beginSendNotice();
	}
	
	public void beginSendNotice()
	{
		// The caller only gets a result when at least one group has a selectFlag of 1 or 2.
		// Example: flags 0, 2, 0 stop at the second group and continue. A null list means nothing
		// was loaded, and only an alert is shown.
		int flag = 0;
		if(tmpPhoneBook!=null)
		{
			for(int i=0;i<tmpPhoneBook.size();i++)
			{
				if(tmpPhoneBook.get(i).selectFlag==1||tmpPhoneBook.get(i).selectFlag==2)
				{
					flag = 1;
					break;
				}
			}
			
			if(flag<=0)
			{
				alertFailText("请选择联系人");
				return ;
			}
			
			Intent intent = new Intent(this,SendNoticeActivity.class);
			intent.putExtra("data", tmpPhoneBook);
			// Result code 1 together with the "data" extra hands the whole list, selections
			// included, back to the caller. The permission-failure paths above use code 0.
			setResult(1, intent);
			finish();
		}else
		{
			alertFailText("没有可供选择的联系人");
		}
	}
	
	public String getErrorMsg(String code)
	{
		// Maps the codes "-1" through "-9" to fixed messages for the user. Any other code is
		// returned unchanged, and a null code throws on equals.
		if(code.equals("-1"))
		{
			code = "参数不正确";
		}else if(code.equals("-2"))
		{
			code = "用户名或密码不正确";
		}else if(code.equals("-3"))
		{
			code = "您还没有开通河南家校联系业务";
		}else if(code.equals("-4"))
		{
			code = "贵校目前为禁用状态，不能使用该软件";
		}else if(code.equals("-5"))
		{
			code = "您的帐号处于禁用状态，暂不能使用该软件";
		}else if(code.equals("-6"))
		{
			code = "程序异常，请稍候再试";
		}else if(code.equals("-7"))
		{
			code = "贵单位为教委学校，不能使用该软件";
		}else if(code.equals("-8"))
		{
			code = "毕业升级期间，不能登录家校互动";
		}else if(code.equals("-9"))
		{
			code = "仅限教师试用该软件";
		}
		return code;
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid()==MCHOOSE)
		{
			YBT_GetAuthFromYBTResponse reponse = (YBT_GetAuthFromYBTResponse) result;
			// A resultCode of 1 is the only value treated as success. Anything else alerts the
			// user and closes the screen.
			if(reponse.datas.resultCode==1)
			{
				datas = reponse.datas;
				loadPhoneBookFromDb();
			}else
			{
				alertFailText("获取权限失败");
				finish();
			}
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid()==MCHOOSE)
		{
			alertFailText("获取权限失败");
			finish();
		}
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if(callid==MCHOOSE)
		{
			showLoadDialog("权限获取中");
		}
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// Closes the loading dialog for every call id, not only MCHOOSE.
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}

	@Override
	public void notifyItemCount(int count) {
		Message msg = handle.obtainMessage(what_changCount);
		msg.arg1 = count;
		handle.sendMessage(msg);
	}

	@Override
	public void onAuthReturn(YBT_GetAuthFromYBTResponse_struct auth) {
		Message msg = uihandle.obtainMessage(1);
		uihandle.sendMessage(msg);
		
		if(auth != null)
		{
			// Sends the new permissions out under a fixed action string before they are stored and
			// checked here. Other receivers get them even when the checks below end in the
			// identity switch.
			String action = "cn.zdkj.ybt.mainactivity.MenuChangeReceiver";
			Intent intent = new Intent();
			intent.setAction(action);
			intent.putExtra("auth", auth);
			sendBroadcast(intent);
			datas = auth;
			//判断datas是否有权限，没有则返回，
			if(datas.sendToParentUnits==null||datas.sendToParentUnits.size()<1)
			{
				// Unlike getYBTAuth, this path never sets a result and does not finish when auth
				// is null. It only shows an alert and leaves the screen open.
				if(UserMethod.getLoginUser().UserType==9)
				{
					Message msg3 = uihandle.obtainMessage(3);	
					uihandle.sendMessage(msg3);
					return;
				}else
				{
					msg = uihandle.obtainMessage(2);
					msg.obj = "没有发送公告的权限";
					uihandle.sendMessage(msg);
				}
			}
			loadPhoneBookFromDb();
		}else
		{
			msg = uihandle.obtainMessage(2);
			msg.obj = "获取权限失败";
			uihandle.sendMessage(msg);
		}
	
	}
}
