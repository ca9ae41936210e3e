/*
 * Shows the logged-in user's phone book as an expandable list: a group-chat entry first, then
 * class groups and unit groups, each block headed by a section row. Loading runs through
 * DataHandler messages. hId_loadData starts a ReadPhoneBookThread for either the database or the
 * network, and the thread is given dataHandler and a begin/end pair of message codes. The end
 * messages call loadData, which rebuilds the list from a clone held by UserMethod and hands it to
 * the adapter. Pull-to-refresh, activity results, a broadcast receiver and reReFreshUser all
 * request reloads by posting hId_loadData after 500 ms, while UIHandle shows and dismisses dialogs
 * for the auth callbacks.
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

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.auth.AuthListener;
import cn.evrovik.teacher.auth.AuthMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.service.INotifyUserSetChange;
import cn.evrovik.teacher.view.xlistview.XExpendListView;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter receives this fragment as its startActivityInterface, so it can launch screens
 * through startAct and startActForResult.
 */
public class PhoneBookFragment_version1 extends BaseFragment implements startActivityInterface,INotifyUserSetChange
{
	public List<PhoneBookGroupBean> phonebook;
	public PhonebookFragmentAdp pb_adp;
	ArrayList<PhoneBookGroupBean> datas;
	public  XExpendListView listview;
	/**
	 * These what codes belong to DataHandler. The database pair and the network pair bracket one
	 * ReadPhoneBookThread run, and UIHandle uses its own separate codes 0 to 2.
	 */
	final public static int hId_loadData = 2;
	final public static int  hId_init = 1;
	final public static int what_readbegin_db = 9;
	final public static int what_readend_db = 10;
	final public static int what_readbegin = 11;
	final public static int what_readend = 12;
	/**
	 * freshTime is the last refresh time, persisted in shared preferences under shareTag.
	 */
	public  String freshTime;
	public  String shareTag;
	static String TAG = "PhoneBookFragment";
	/**
	 * This is the request code for MemberInfoActivity. Result 1 reloads from the database and
	 * result 2 reloads from the network.
	 */
	final public int ActivityResultCode_onInfo = 3;
	public  boolean showLoadDialog = true;
	/**
	 * On the first onCreateView the load shows a dialog; every later view creation loads silently.
	 */
	public boolean  binit=false;
	public  UIHandle uihandle = new UIHandle(this);
	private static int LoginType;
	private MemberChangeReceiver receiver;
	public  DataHandler dataHandler = new DataHandler(this);
	
	static public PhoneBookFragment_version1 phonebookFragment;
	/**
	 * Stores the new instance in the static field and reads LoginType with a default of 0.
	 * shareTag is set only when a login user exists, so otherwise it stays null.
	 */
	public static PhoneBookFragment_version1 newInstance(Context ctx)
	{
		phonebookFragment =new PhoneBookFragment_version1();
		UserBean user = UserMethod.getLoginUser();
		LoginType = SharePrefUtil.getInt(ctx, "LoginType", 0);
		if(user!=null)
			phonebookFragment.shareTag = user.mobile+"fleshPhonebookTime";
		return phonebookFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		YBTLog.d(TAG, "onCreate");
		initAdp();
		showLoadDialog = true;
		// The receiver is registered on the activity here and unregistered in onDestroy, so the
		// two calls must stay paired.
		receiver = new MemberChangeReceiver();
		IntentFilter filter = new IntentFilter();
	    filter.addAction("android.intent.action.pbdb_change");
	    getActivity().registerReceiver(receiver, filter);
	}
	
	public void initAdp()
	{
		pb_adp = new PhonebookFragmentAdp(getActivity(),this);
	}
	/**
	 * Rebuilds datas from scratch, with the QUN entry always first. If UserMethod has no phone
	 * book, the adapter is left untouched. For example, two class groups and one unit group give
	 * [QUN, SECTION, class, class, SECTION, unit].
	 */
	public void loadData()
	{
		if(datas!=null)
		{
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<PhoneBookGroupBean>();
		{
			PhoneBookGroupBean one = new PhoneBookGroupBean();
			one.itemType = PhoneBookGroupBean.GroupItemType.QUN;
			one.setunitName("群聊");
			datas.add(one);
		}
		if(UserMethod.getPhoneBookPtr() != null)
		{
			if(phonebook!=null)
			{
				phonebook.clear();
			}
			phonebook = UserMethod.getPhoneBookClone();
			List<PhoneBookGroupBean> classList = new ArrayList<PhoneBookGroupBean>();
			List<PhoneBookGroupBean> unitList = new ArrayList<PhoneBookGroupBean>();
			List<PhoneBookGroupBean> friendList = new ArrayList<PhoneBookGroupBean>();
			// Groups whose type is GROUP_OTHER, or any other value, are left out of the displayed
			// list.
			for(PhoneBookGroupBean fob:phonebook)
			{
				fob.type = fob.getGroup_type();
				if(fob.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS)
				{
					fob.itemType = PhoneBookGroupBean.GroupItemType.GROUP;
					classList.add(fob);
					// Only class groups get a scale string.
					fob.scale = doGroupScale(fob);
				}
				else if(fob.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT)
				{
					fob.itemType = PhoneBookGroupBean.GroupItemType.GROUP;
					unitList.add(fob);
				}
				else if(fob.getGroup_type()==PhoneBookGroup_table.GROUP_OTHER)
				{
				}
			}
			datas.addAll(friendList);
			if(classList.size()>0)
			{
				PhoneBookGroupBean classSection = new PhoneBookGroupBean();
				classSection.itemType = PhoneBookGroupBean.GroupItemType.SECTION;
				datas.add(classSection);
				datas.addAll(classList);
			}
			if(unitList.size()>0)
			{
				PhoneBookGroupBean classSection = new PhoneBookGroupBean();
				classSection.itemType = PhoneBookGroupBean.GroupItemType.SECTION;
				datas.add(classSection);
				datas.addAll(unitList);
			}
			// The new list must be set before notifyDataSetChanged so the adapter redraws from the
			// rebuilt data.
			pb_adp.setDatas(datas);
			pb_adp.notifyDataSetChanged();
		}
	}
	
	/**
	 * Counts only non-teacher members. Those with lxrOrder 1 are counted in oneCon and all others
	 * in twoCon. For example, one teacher, three members of order 1 and one of order 2 give "3/4".
	 * The loop runs to getMember_count but indexes getMember_list_js, so the count must not exceed
	 * that list's size.
	 */
	private String doGroupScale(PhoneBookGroupBean fob) 
	{
		int oneCon = 0;
		int twoCon = 0;
		for(int i = 0;i<fob.getMember_count();i++)
		{
			if(fob.getMember_list_js().get(i).getTeacheFlag()!=PhoneBookItemBean.FLAG_TEACHER)
				if(fob.getMember_list_js().get(i).getLxrOrder()==1)
					oneCon++;
				else
					twoCon++;
		}
		return String.valueOf(oneCon)+"/"+String.valueOf(oneCon+twoCon);
	}
	
	 /**
	  * Reads without the flush flag. DataHandler later reads msg.obj of the begin/end messages as
	  * a Boolean show flag.
	  */
	 public void loadPhoneBookFromDb(boolean bshow)
	 {
		 YBTLog.d(TAG,"loadPhoneBookFromDb");
		 ReadPhoneBookThread thread = new ReadPhoneBookThread(false,dataHandler,false,what_readbegin_db,what_readend_db,Boolean.valueOf(bshow));
		 thread.start();
	 }
	 
	 /**
	  * Same database read, but passes bflush through; the broadcast "DB" path uses true here.
	  */
	 public void loadPhoneBookFromDb(boolean bflush,boolean bshow)
	 {
		 YBTLog.d(TAG,"loadPhoneBookFromDb");
		 ReadPhoneBookThread thread = new ReadPhoneBookThread(bflush,dataHandler,false,what_readbegin_db,what_readend_db,Boolean.valueOf(bshow));
		 thread.start();
	 }
	 
	 /**
	  * Network read, reported with the what_readbegin/what_readend pair instead of the database
	  * pair.
	  */
	 public void loadPhoneBookFromNet(boolean bshow)
	 {
		 YBTLog.d(TAG,"loadPhoneBookFromNet");
		 ReadPhoneBookThread thread = new ReadPhoneBookThread(dataHandler,true,what_readbegin,what_readend,Boolean.valueOf(bshow));
		 thread.start();
	 }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// pb_adp comes from onCreate and listview from onCreateView, so the adapter can be
		// attached only after both have run.
		listview.setAdapter(pb_adp);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_phonebook4, null);
		listview = (XExpendListView) v.findViewById(R.id.phonebook_list_lv);
		listview.removeFootView();
		listview.setPullLoadEnable(false);
		// Only the QUN entry consumes the click by returning true and opens the group chat list.
		// Other groups keep the default expand and collapse.
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
			{
				YBTLog.d(TAG,"groupPosition="+groupPosition+" id="+id);
				boolean res = false;
				PhoneBookGroupBean group = (PhoneBookGroupBean)parent.getExpandableListAdapter().getGroup(groupPosition);
				if(group!=null)
				{
					if(group.itemType == PhoneBookGroupBean.GroupItemType.QUN)
					{
						Jump(QunListActivity.class);
						res = true;
					}
				}
				return res;
			}
        });
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,final int groupPosition,
					int childPosition, long id)
			{
				PhoneBookGroupBean group = (PhoneBookGroupBean)parent.getExpandableListAdapter().getGroup(groupPosition);
				final PhoneBookItemBean item = group.getMemberItem(childPosition);
					// A null, empty or "0" account id marks a member without an account. The
					// invite screen opens after the auth call returns, and auth is attached only
					// when it is non-null.
					if(item.getAccountId()==null || item.getAccountId().length()<=0 || item.getAccountId().equals("0"))
					{
						final Intent intent = new Intent(getActivity(),InviteActivity.class);
						intent.putExtra("user", item);
						AuthMethod auththread = new AuthMethod(getActivity(),new AuthListener(){
							@Override
							public void onAuthReturn(XXT_MultildentityChooseResult.ResultBody auth){
								Message msg = uihandle.obtainMessage(1);
					        	uihandle.sendMessage(msg);
								if(auth!=null)
									intent.putExtra("auth", auth);
								startActivity(intent);
							}},1);
							auththread.start();
					}
					else if(item.getAccountId().equals(UserMethod.getLoginUser().account_id)){
						Intent intent=new Intent(getActivity(),PersonalInfoActivity.class);
						startActivity(intent);
					}
					else
					{
						// Members of class groups need auth first. A dialog is shown, and the
						// callback dismisses it and then opens the detail screen, or posts a
						// failure alert if auth is null. The dialog changes go through uihandle so
						// they run on the handler's thread, whichever thread calls back.
						if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS)
						{
									Message msg = uihandle.obtainMessage(0);
									msg.obj= "权限获取中";
									uihandle.sendMessage(msg);
									AuthMethod auththread = new AuthMethod(getActivity(),new AuthListener(){
										@Override
										public void onAuthReturn(XXT_MultildentityChooseResult.ResultBody auth){
											Message msg = uihandle.obtainMessage(1);
								        	uihandle.sendMessage(msg);
								        	if(auth!=null)
								        	{
								        		Intent intent = new Intent(getActivity(),MemberInfoActivity.class);
								        		intent.putExtra("dataj", item);
								        		intent.putExtra("auth", auth);
								        		startActForResult(intent, ActivityResultCode_onInfo);
								        	}
								        	else
								        	{
								        		msg = uihandle.obtainMessage(2);
								        		msg.obj= "权限获取失败";
												uihandle.sendMessage(msg);
								        	}
										}},1);
										auththread.start();
						}
						else
						{
							Intent intent = new Intent(getActivity(),MemberInfoActivity.class);
			        		intent.putExtra("dataj", item);
			        		startActForResult(intent, ActivityResultCode_onInfo);
						}
						
					}
				// Returning false leaves the list's default child-click handling in place.
				return false;
			}
        });

		listview.setXExpendListViewListener(new XExpendListView.IXListViewListener()
		{
			@Override
			public void onRefresh() 
			{
				// Pull-to-refresh reloads from the network without a dialog after 500 ms and
				// raises the global g_brefreshMainPager flag.
				showLoadDialog = false;
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
				UserMethod.g_brefreshMainPager = true;
			}
			@Override
			public void onLoadMore() 
			{
				
			}
		});
		// The default text doubles as a sentinel: when no time is stored it is shown as is,
		// otherwise the stored time is formatted.
		freshTime = SharePrefUtil.getString(getActivity(),shareTag,"未刷新");
		if(freshTime.equals("未刷新"))
			listview.setRefreshTime(freshTime);
		else
			listview.setRefreshTime(TimeUtil.noticeShowDate(freshTime));
		
		YBTLog.d(TAG,"onCreateView hId_loadData");
		// Each view creation triggers a database load. arg1 0 selects the database, and obj
		// decides whether a dialog appears, which is true only before binit is set.
		Message msg = dataHandler.obtainMessage(hId_loadData);
		msg.arg1 = 0;
		if(!binit)
		{
			msg.obj = true;
		}
		else
		{
			msg.obj = false;
		}
		dataHandler.sendMessage(msg);	
		YBTLog.d(TAG,"show = "+msg.obj);
		binit = true;
		return v;
	}
	@Override
	public void onSuccessResult(HttpResultBase result) 
	{
		
	}
	@Override
	public void onFailResult(HttpResultBase result) 
	{
		
	}
	@Override
	public void onStartResult(int callid, Object tag) 
	{
		
	}
	@Override
	public void onStopResult(int callid, Object tag) 
	{
		
	}
		
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		if(requestCode == ActivityResultCode_onInfo)
		{
			if(resultCode==1)
			{
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 0;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			}
			else if(resultCode==2)
			{
				Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	public void startAct(Intent intent) 
	{
		startActivity(intent);
	}
	@Override
	public void onDestroy() 
	{
		if(receiver!=null)
		{
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	@Override
	public void onDestroyView() 
	{
		YBTLog.d(TAG,"onDestroyView");
		super.onDestroyView();
	}
	@Override
	public void startActForResult(Intent intent, int RequestCode) 
	{
		startActivityForResult(intent, RequestCode);
	}
	/**
	 * Holds the fragment weakly, so a queued message does not keep it alive. Messages that arrive
	 * after it is gone are dropped.
	 */
	static class UIHandle  extends Handler
	{
		WeakReference<PhoneBookFragment_version1> mFragment;
		public UIHandle(PhoneBookFragment_version1 fragment) 
		{
			mFragment = new WeakReference<PhoneBookFragment_version1>(fragment);
		}
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			PhoneBookFragment_version1 fr = mFragment.get();
			if(fr!=null)
			{
				switch(msg.what)
				{
					
					// Code 0 shows a loading dialog with msg.obj as text, 1 dismisses it, and 2
					// shows an alert with msg.obj.
					case 0:
						fr.showLoadDialog(msg.obj.toString());
						break;
					case 1:
						fr.DismissLoadDialog();
						break;
					case 2:
						fr.alertCommonText(msg.obj.toString());
						break;
				}
			}
		}
	}
	private class MemberChangeReceiver extends BroadcastReceiver   
	{   
	    @Override   
	    public void onReceive(Context context, Intent intent)   
	    {   
	    	// "DB" asks for a flushed database reload (arg1 3) and "NET" for a network reload. Any
	    	// other type is ignored.
	    	String type = intent.getStringExtra("type");
    		if("DB".equals(type))
    		{
    			showLoadDialog = false;
    			Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 3;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
    		}
    		else if("NET".equals(type))
    		{
    			showLoadDialog = false;
    			Message msg = dataHandler.obtainMessage(hId_loadData);
				msg.arg1 = 1;
				msg.obj = false;
				dataHandler.sendMessageDelayed(msg, 500);
    		}
	    }   
	}
	@Override
	public void reReFreshUser(String id) 
	{
		// "0" reloads from the network and "DB" from the database without flushing. Other ids do
		// nothing.
		if("0".equals(id))
		{
			showLoadDialog = false;
			Message msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 1;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		}
		else if("DB".equals(id))
		{
			showLoadDialog = false;
			Message msg = dataHandler.obtainMessage(hId_loadData);
			msg.arg1 = 0;
			msg.obj = false;
			dataHandler.sendMessageDelayed(msg, 500);
		}
	}
	 public static class DataHandler  extends Handler
	{
		WeakReference<PhoneBookFragment_version1> mFragment;
		public DataHandler(PhoneBookFragment_version1 fragment) 
		{
			mFragment = new WeakReference<PhoneBookFragment_version1>(fragment);
		}
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			PhoneBookFragment_version1 fr = mFragment.get();
			if(fr!=null)
			{
				switch(msg.what)
				{
				case what_readbegin:
					// msg.obj must be a Boolean here. Unboxing a null would throw.
					if((Boolean)msg.obj == true)
					{
						 fr.showLoadDialog("加载通讯录...");
					}
					break;
				// After a network read it rebuilds the list, records the current time as the
				// refresh time, persists it, updates the list header and ends the pull-refresh
				// animation.
				case what_readend:
					fr.DismissLoadDialog();
					{
						fr.loadData();
						fr.freshTime = TimeUtil.Now();
						SharePrefUtil.saveString(fr.getActivity(), fr.shareTag, fr.freshTime);
						if(fr!=null && fr.listview!=null)
						{
							fr.listview.setRefreshTime(TimeUtil.noticeShowDate(fr.freshTime));
							fr.listview.stopRefresh();
						}
						// When the read was started with the show flag, showLoadDialog is set back
						// to true.
						if((Boolean)msg.obj == true)
						{
							fr.showLoadDialog = true;
						}
					}
					break;
				case what_readbegin_db:
					YBTLog.d(TAG,"PhoneBookFragment.what_readbegin_db");
					if((Boolean)msg.obj == true)
					{
						YBTLog.d(TAG,"PhoneBookFragment.what_readbegin_db = true");
						 fr.showLoadDialog("加载通讯录...");
					}
					break;
				case what_readend_db:
					// Database data is used only when the phone book has more than one group. With
					// zero or one group the code falls back to a network load with the same show
					// flag.
					if(UserMethod.getPhoneBookPtr()!=null&&UserMethod.getPhoneBookPtr().size()>1)
					{
						fr.loadData();
					}
					else
					{
						fr.loadPhoneBookFromNet((Boolean)msg.obj);
					}
					fr.DismissLoadDialog();
					break;
				// Every sender in this class sets obj to a Boolean, which the branches below
				// unbox.
				case hId_loadData:
						// arg1: 0 reads from the database, 3 reads from the database with flush, anything else loads from the network
						if(msg.arg1==0)
						{
							fr.loadPhoneBookFromDb((Boolean)msg.obj);
						}
						else if(msg.arg1 == 3)
						{
							fr.loadPhoneBookFromDb(true,(Boolean)msg.obj);
						}
						else
						{
							fr.loadPhoneBookFromNet((Boolean)msg.obj);
						}
					break;
				}
			}
		
		}
	}
}
