/*
 * Lists phone contacts whose numbers the server recognises, marking each as already a friend or
 * not. On first use the local AddFriend_Table is empty, so contacts are read from the phone and
 * their valid numbers sent to the server in pages of pageCount; each matched number is written to
 * the table and added to mobileInfoList, and after the last page handler message 1 shows the list.
 * Later visits read the table directly. The phone book may first need loading through
 * ReadPhoneBookThread, whose end message starts the checks. The adapter sends message 2 and a
 * shared preference flag is checked in onResume; both reload the list from the table.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.AddFriendsListAdapter;
import cn.evrovik.teacher.db.AddFriend_Table;
import cn.evrovik.teacher.fragment.phonebook.YBT_MobileCheckResult.Mobileinfo;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.util.PhoneBookUtil;
import cn.evrovik.teacher.util.PhoneBookUtil.ContractInfo;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友
 *
 */
public class AddFriendMainActivity extends BaseActivity {
	
	private ImageButton btn_back;
	private ImageButton bt_logo;
	private ImageButton btn_right;
	private XListView listview; 
	/**
	 * Call id of the number check request; result callbacks compare against it to pick out their
	 * own responses.
	 */
	private int XXT_REQUEST=1;
	/**
	 * Number of pages to check; page counts from 1 up to this value.
	 */
	private int times=1;
	private int page=1;
	private int pageCount=20;
	private String mobiles="";
	private List<ContractInfo> phoneList;
	private List<Mobileinfo> mobileInfoList=new ArrayList<Mobileinfo>();
	/**
	 * Maps each normalised 11-digit number to its contact name, so names can be put back on the
	 * server's results, which are matched by number.
	 */
	private HashMap<String, String> map=new HashMap<String, String>();
	private AddFriendsListAdapter adapter;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_addfriend_main);
	}

	@Override
	public void bindController() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		listview = (XListView) findViewById(R.id.userList);
		
		listview.removeFootView();
		listview.removeHeaderView();
		listview.setPullRefreshEnable(false);
		listview.setRefreshAble(false);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_right.setOnClickListener(oncl);
		bt_logo.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		// An empty or missing table means no check has been saved yet, so the contacts must be
		// read and checked; otherwise the saved rows are shown with no network call.
		if(getDataFromDb()==null||getDataFromDb().size()==0){
			phoneList=PhoneBookUtil.getPhoneContracts(this);
			// times is the count of pages of pageCount contacts, a partial last page included;
			// 45 contacts give times 3, and 1 to 20 give 1.
			times=(phoneList.size()+pageCount-1)/pageCount;
			// When the phone book is already loaded, checking starts at once; otherwise it is
			// loaded first and its what_readend message calls checkPhone.
			if (UserMethod.getPhoneBookPtr() != null
					&& UserMethod.getPhoneBookPtr().size() > 0) {
				showLoadDialog("获取中,请不要关闭页面");
				checkPhone();
			} else {
				loadPhoneBookFromNet();
				showLoadDialog("加载通讯录，请耐心等待");
			}
		}else{
			mobileInfoList=getDataFromDb();
			adapter = new AddFriendsListAdapter(mobileInfoList, this,handler);
			listview.setAdapter(adapter);
		}
	}
	
	/**
	 * Reads every row of the table into Mobileinfo items, with the STATE column becoming isFriend;
	 * an empty table gives an empty list, not null.
	 */
	private List<Mobileinfo> getDataFromDb(){
		AddFriend_Table db = new AddFriend_Table(this);
		String sql = "select * from " + AddFriend_Table.T_NAME;
		Cursor cursor=db.QueryBySQL(sql);
		List<Mobileinfo> list=new ArrayList<YBT_MobileCheckResult.Mobileinfo>();
		while (cursor.moveToNext()) {
			Mobileinfo item=new Mobileinfo();
			item.setAccountId(cursor.getString(cursor.getColumnIndex(AddFriend_Table.ACCOUNTID)));
			item.setIsFriend(cursor.getString(cursor.getColumnIndex(AddFriend_Table.STATE)));
			item.setMobile(cursor.getString(cursor.getColumnIndex(AddFriend_Table.PHONE)));
			item.setName(cursor.getString(cursor.getColumnIndex(AddFriend_Table.NAME)));
			item.setInviteRequestId(cursor.getString(cursor.getColumnIndex(AddFriend_Table.inviteRequestId)));
			list.add(item);
		}
		cursor.close();
		return list;
	}
	//从数据库读取通讯录
	public final int what_readbegin_db=9;
	public final int what_readend_db=10;
	public void loadPhoneBookFromDb() {
		ReadPhoneBookThread readThread = new ReadPhoneBookThread(handle,
				false, what_readbegin_db, what_readend_db, null);
		readThread.start();
	}

	public final int what_readbegin=11;
	public final int what_readend=12;
	public void loadPhoneBookFromNet() {
		ReadPhoneBookThread readThread = new ReadPhoneBookThread(handle,
				true, what_readbegin, what_readend, null);
		readThread.start();
	}
	
	/**
	 * Receives the ReadPhoneBookThread messages; codes 9, 10 and 12 are handled, and any other
	 * code, 11 included, does nothing here.
	 */
	public Handler handle = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case what_readbegin_db:
				showLoadDialog("加载通讯录...");
				break;
			// After a read from the database, a still empty phone book falls back to loading from
			// the network.
			case what_readend_db:
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 0) {
					DismissLoadDialog();
				} else {
					loadPhoneBookFromNet();
				}
				break;
			case what_readend:
				DismissLoadDialog();
				showLoadDialog("获取中,请不要关闭页面");
				checkPhone(); // 读取完毕后加载
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};
	/**
	 * Builds the comma-separated numbers of the current page and sends one check request; with 45
	 * contacts, page 3 covers indexes 40 to 44.
	 */
	private void checkPhone(){
		mobiles="";
		if(phoneList.size()==0){
			DismissLoadDialog();
		}else{
			if(phoneList.size()<=pageCount){
				for(int i=(page-1)*pageCount;i<phoneList.size();i++){
					if(phoneList.get(i).getPhoneNumber()!=null){
						// Numbers are normalised by dropping "+86" and trimming, and only those
						// then 11 characters long are kept, e.g. "+86 13812345678" becomes
						// "13812345678".
						String num=phoneList.get(i).getPhoneNumber().replace("+86", "").trim();
						if(num.length()==11){
							mobiles=mobiles+","+num;
							map.put(num, phoneList.get(i).getName());
						}
					}
				}
			}else{
				for(int i=(page-1)*pageCount;i<page*pageCount&&i<phoneList.size();i++){
					if(phoneList.get(i).getPhoneNumber()!=null){
						String num=phoneList.get(i).getPhoneNumber().replace("+86", "").trim();
						if(num.length()==11){
							mobiles=mobiles+","+num;
							map.put(num, phoneList.get(i).getName());
						}
					}
				}
			}
			// mobiles is still empty when the page has no valid number, so the request is skipped
			// and paging moves on.
			if(mobiles.length()<=2){
				checkNextPage();
			}else{
				// The leading comma is moved to the end, e.g. ",13812345678" becomes
				// "13812345678,".
				mobiles=mobiles.substring(1, mobiles.length())+",";
		    	YBT_MobileCheckRequest request=new YBT_MobileCheckRequest(this, XXT_REQUEST, mobiles);
		    	SendRequets(request, "post", false);
			}
		}
	}
	
	private OnClickListener oncl=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_back)||v.equals(bt_logo)){
				AddFriendMainActivity.this.finish();
			}
		}
	};
	/**
	 * Message 1 builds a new adapter over mobileInfoList; message 2 refills that same list from
	 * the table so the existing adapter only has to be notified.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new AddFriendsListAdapter(mobileInfoList, AddFriendMainActivity.this,handler);
				listview.setAdapter(adapter);
				break;
			case 2:
				mobileInfoList.clear();
				for (int i = 0; i < getDataFromDb().size(); i++) {
					mobileInfoList.add(getDataFromDb().get(i));
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	protected void onResume() {
		super.onResume();
		// The flag set to "1" means the saved rows changed elsewhere; it is reset to "0" first so
		// the reload runs once per change.
		if("1".equals(SharePrefUtil.getShareStringData("addfriendchangestate"))){
			SharePrefUtil.setShareStringData("addfriendchangestate", "0");
			mobileInfoList.clear();
			for (int i = 0; i < getDataFromDb().size(); i++) {
				mobileInfoList.add(getDataFromDb().get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void setDatas() {

	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only numbers with xxtFlag "true" are kept; each is marked "2" when UserMethod finds a
		// user for its accountId and "1" otherwise, then saved and listed.
		if(result.getCallid()==XXT_REQUEST){
			YBT_MobileCheckResult mobileCheckResult=(YBT_MobileCheckResult) result;			
			for(int i=0;i<mobileCheckResult.getDatas().getMobileInfo().size();i++){
			String s = map.get(mobileCheckResult.getDatas().getMobileInfo().get(i).mobile);
				if(mobileCheckResult.getDatas().getMobileInfo().get(i).getXxtFlag().equals("true")){
					String name = map.get(mobileCheckResult.getDatas().getMobileInfo().get(i).mobile);
					ContentValues cValue=new ContentValues();
					if(mobileCheckResult.getDatas().getMobileInfo().get(i).accountId!=null
							&&UserMethod.getUserItemBean(null, mobileCheckResult.getDatas().getMobileInfo().get(i).accountId)!=null) {
						mobileCheckResult.getDatas().getMobileInfo().get(i).setIsFriend("2");
						cValue.put("STATE","2");
					}else{
						mobileCheckResult.getDatas().getMobileInfo().get(i).setIsFriend("1");
						cValue.put("STATE","1");
					}
					// The name comes from the local map rather than the server, so the list shows
					// the contact's own name.
					mobileCheckResult.getDatas().getMobileInfo().get(i).setName(name);
					mobileInfoList.add(mobileCheckResult.getDatas().getMobileInfo().get(i));
					cValue.put("ACCOUNTID",
							mobileCheckResult.getDatas().getMobileInfo().get(i).accountId);
					cValue.put("PHONE",
							mobileCheckResult.getDatas().getMobileInfo().get(i).mobile);
					cValue.put("NAME", name);
					DbUtils.insert(AddFriend_Table.T_NAME, cValue);
				}
				
			}
			// Paging continues only after a page's response is handled, so requests go out one at
			// a time.
			checkNextPage();
		}
	}

	// Advances one page and requests the next until page passes times. Then the list is shown
	// through handler message 1.
	private void checkNextPage(){
		page++;
		if(page<=times){
			checkPhone();
		}else{
			DismissLoadDialog();
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// A failed request stops paging; the pages already checked are shown and stay in the table.
		if(result.getCallid()==XXT_REQUEST){
			DismissLoadDialog();
			alertFailText("网络请求失败");
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
	}
}
