/*
 * Shows a phone-book contact's details and offers call, SMS, chat, add-friend and delete-friend
 * actions, plus deleting a student through two chained server requests. onCreate must build the
 * action bar before binding views and listeners, because the back controls and the title come from
 * the custom action bar view. Only after that does initDatas read the "dataj" item and send the
 * member info request. Each request reports back through the ResultInterface callbacks, which tell
 * requests apart by callid, show and dismiss a shared loading dialog, and pass results to Handlers
 * that update the views on the main thread. Successful deletions broadcast a phone-book change and
 * then close the screen after a timed alert.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.activity.notice.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.adapter.MemberInfoChildListAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.modify.ModifyStudentActivity;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.showmsg.ShowMsg;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MemberInfoActivity extends SherlockFragmentActivity implements View.OnClickListener, ResultInterface{
	
	
	/**用于获取成员信息的callid*/
	private int REQUEST_CODE_GETMEMBETINFO = 1;
	/**用于删除好友的callid */
	private int DEL_FRIEND_REQUEST  = 0;
	private int ADDFRIENDREQUESTID = 5;
	/**
	 * DELSTUDENT and YBTDELSTUDENT are the two steps of one student deletion: a success for
	 * DELSTUDENT sends the YBTDELSTUDENT request.
	 */
	public final int DELSTUDENT = 3;//老校讯通删除
	public final int YBTDELSTUDENT = 4;//YBT删除
	
	/**
	 * 对应与不同的状态
	 */
	 public final int modifyReturn = 2; // 修改
	/** 读取通讯录线程的消息类型 */
	public final int what_readbegin_db = 9;
	/**
	 * The what codes 9 to 12 are passed to ReadPhoneBookThread and come back to the handle
	 * Handler, which acts only on what_readend_db and what_readend.
	 */
	public final int what_readend_db = 10;
	public final int what_readbegin = 11;
	public final int what_readend = 12;
	/** 自定义工具栏 */
	private View mainActionBarView;
	
	/**
	 * 自定义界面
	 */
	private ImageView btn_logo;
	private RelativeLayout ly_back;
	private ImageView btn_back;
	private TextView tv_title;
	
	/**呼叫*/
	private RelativeLayout btn_call;
	/**发送短信*/
	private RelativeLayout btc_SMS;
	/**删除好友*/
	private RelativeLayout btc_delfriend;
	
	/**添加好友*/
	private RelativeLayout btc_addfriend;
	/**发送聊天信息*/
	private RelativeLayout btn_sendchatmessage;
	/**呼叫与短信的主界面*/
	private LinearLayout callorsmsliner;
	private TextView name;
	private TextView nickname;
	private TextView type;
	
	/**子女列表*/
	private ListView childlist;
	/**圆形图*/
	private ImageView item_logo;
	
	
	
	/**性别图标*/
	private ImageView sex;
	
	/**
	 * Starts as the launching intent, but the SMS click reassigns it, so it does not always hold
	 * the launching intent after initDatas.
	 */
	private Intent intent;
	
	/**
	 * The contact passed in as the "dataj" extra. initView overwrites its name, mobile and face
	 * URL with the server's data, and the click handlers read those updated values.
	 */
	private PhoneBookItemBean item;
	
	/**
	 * Account id of the shown member, taken from item. The member info, delete-friend and
	 * add-friend actions use it.
	 */
	private String memberAccountId;
	
	private MemberInfoChildListAdapter adapter;
	
	/**
	 * Identity data from the "auth" extra. Only CanEdit reads it, and it may be null.
	 */
	public XXT_MultildentityChooseResult.ResultBody auth;
	
    /**
     * showLoadDialog replaces this with a new dialog on each call, and DismissLoadDialog only
     * dismisses the one it currently holds.
     */
    private Dialog LoadDialog;

	/**
	 * Order matters: initActionBar creates btn_back, btn_logo, ly_back and tv_title, and
	 * setListener and initDatas use them, so it must run before both.
	 */
	@Override
	protected void onCreate(Bundle  savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initActionBar();
		bindController();
		setListener();
		initDatas();
		UserMethod.addActivity(this);
	}
	public void setContentView(){
		setContentView(R.layout.activity_memberinfo);
	}
	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}
	/**
	 * Looks up views in activity_memberinfo, so it must run after setContentView; before that,
	 * findViewById would return null.
	 */
	public void bindController(){
		name = (TextView) findViewById(R.id.name);
		nickname = (TextView) findViewById(R.id.nickname);
		type = (TextView) findViewById(R.id.type);
		btn_call = (RelativeLayout) findViewById(R.id.btn_call);
		btc_SMS = (RelativeLayout) findViewById(R.id.btc_SMS);
		btc_delfriend = (RelativeLayout) findViewById(R.id.btc_delfriend);
		btn_sendchatmessage = (RelativeLayout) findViewById(R.id.btn_sendchatmessage);
		btc_addfriend = (RelativeLayout) findViewById(R.id.btc_addfriend);
		callorsmsliner = (LinearLayout) findViewById(R.id.callorsmsliner);
		item_logo = (ImageView) findViewById(R.id.item_logo);
		childlist = (ListView)findViewById(R.id.childlist);
		sex = (ImageView) findViewById(R.id.sex);
		
	}
	/**
	 * initView and mHandler call this again after data arrives; setting the same listener again
	 * only replaces it with itself.
	 */
	public void setListener(){
		btn_call.setOnClickListener(this);
		btc_SMS.setOnClickListener(this);
		btc_delfriend.setOnClickListener(this);
		btn_sendchatmessage.setOnClickListener(this);
		btc_addfriend.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_logo.setOnClickListener(this);
		ly_back.setOnClickListener(this);
		item_logo.setOnClickListener(this);
		
	}
	/**
	 * The launching intent must carry the "dataj" extra, since item is dereferenced at once. The
	 * result arrives later in onSuccessResult or onFailResult under REQUEST_CODE_GETMEMBETINFO.
	 */
	public void initDatas(){
		intent = getIntent();
		item = (PhoneBookItemBean) intent.getSerializableExtra("dataj");
		auth = (XXT_MultildentityChooseResult.ResultBody) intent.getSerializableExtra("auth");
		memberAccountId = item.getAccountId();
		YBT_GetMemberInfoRequest mRequest = new YBT_GetMemberInfoRequest(this, REQUEST_CODE_GETMEMBETINFO, memberAccountId);
		mRequest.setIcallback(this);
		mRequest.sendRequest("post", false);
		tv_title.setText("详细资料");
	}
	/**
	 * This Handler is created on the main thread along with the activity, so message 0 runs
	 * initView on the UI thread even though the network callback posts it.
	 */
	public Handler uiHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initView();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};
	/**
	 * Fills the views only when resultCode is "1"; for any other code the server's message is
	 * shown instead.
	 */
	public void initView(){
		if (memberResult.getMessageresult().resultCode.equals("1")) {
			nickname.setText(memberResult.getMessageresult().getBasicData().getNickName());
			name.setText(memberResult.getMessageresult().getBasicData().getUserName());
			item.setName(memberResult.getMessageresult().getBasicData().getUserName());
			item.setMobile(memberResult.getMessageresult().basicData.userMobile);
			item.setFace_url(memberResult.getMessageresult().getBasicData().getImageUrl());
			
			// Picks the default avatar. Teachers get pb_teacher when their account id is non-empty
			// and not "0", and pb_teacher_nouse otherwise; everyone else keeps face. For example,
			// a teacher with account id "0" gets pb_teacher_nouse.
			int faceId = R.drawable.face;
			if(item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER){
				if(item.getAccountId() != null && item.getAccountId().length()>0 && !item.getAccountId().equals("0")){
					faceId = R.drawable.pb_teacher;
				}else{
					faceId = R.drawable.pb_teacher_nouse;
				}
				
			}
			// A sex of "1" shows man_logo and any other non-null value shows woman_logo; null
			// leaves the icon untouched.
			if(memberResult.getMessageresult()
					.getBasicData().sex != null){
				if("1".equals(memberResult.getMessageresult()
						.getBasicData().sex)){
					sex.setBackgroundResource(R.drawable.man_logo);
				}else{
					sex.setBackgroundResource(R.drawable.woman_logo);
				}
			}
			
			setListener();
			
			// An empty child list gets no adapter, so the list keeps its initial empty state.
			List<YBT_GetMemberInfoResult.ChildData> childList = memberResult.getMessageresult().childData;
			if(childList.size() >0 ){
				adapter = new MemberInfoChildListAdapter(childList, this);
				childlist.setAdapter(adapter);
			}
			// With an image URL, Picasso loads it and shows faceId while loading or on error.
			// Without a URL, faceId is shown directly.
			if (memberResult.getMessageresult().getBasicData().getImageUrl() != null && memberResult.getMessageresult().getBasicData().getImageUrl().length() > 0) {
				Picasso.with(this).load(memberResult.getMessageresult().getBasicData().getImageUrl()).placeholder(faceId).error(faceId).into(item_logo);
				item.setFace_url(memberResult.getMessageresult().getBasicData().getImageUrl());
			} else {
				
				item_logo.setImageDrawable(getResources().getDrawable(faceId));
			}
			
			// Chat and call/SMS are offered only when isXxtRelation is "1". In that case, login
			// user types other than 0 and 9 hide call/SMS, while types 0 and 9 show it only if the
			// member has a mobile number; with no number its visibility is left unchanged.
			if("1".equals(memberResult.getMessageresult().isXxtRelation)){
				btn_sendchatmessage.setVisibility(View.VISIBLE);
				if (UserMethod.getLoginUser().UserType != 0
						&& UserMethod.getLoginUser().UserType != 9) {
					callorsmsliner.setVisibility(View.GONE);
				} else if(memberResult.getMessageresult().basicData.userMobile != null && memberResult.getMessageresult().basicData.userMobile.length() > 0){
					callorsmsliner.setVisibility(View.VISIBLE);
				}
			}else{
				btn_sendchatmessage.setVisibility(View.GONE);
				callorsmsliner.setVisibility(View.GONE);
			}
		} else {
			ShowMsg.alertFailText(MemberInfoActivity.this, memberResult.getMessageresult().getResultMsg());
		}
	}
	
	/**
	 * Set by the member info success callback. While it is null, onClick ignores everything except
	 * the back controls.
	 */
	YBT_GetMemberInfoResult memberResult = null;
	/**
	 * Refreshes the header after a friend deletion. The name field now shows the nickname, the
	 * avatar is reloaded with the generic face placeholder, and the sex icon is set the same way
	 * as in initView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				name.setText(memberResult.getMessageresult().getBasicData().getNickName());
				if(memberResult.getMessageresult().getBasicData().getImageUrl()!=null&&memberResult.getMessageresult().getBasicData().getImageUrl().length()>0){
					Picasso.with(MemberInfoActivity.this).load(memberResult.getMessageresult().getBasicData().getImageUrl()).placeholder(R.drawable.face)
					.error(R.drawable.face).into(item_logo);  
				}
				if(memberResult.getMessageresult()
						.getBasicData().sex != null){
					if("1".equals(memberResult.getMessageresult()
							.getBasicData().sex)){
						sex.setBackgroundResource(R.drawable.man_logo);
					}else{
						sex.setBackgroundResource(R.drawable.woman_logo);
					}
				}
				
				setListener();
				break;
			}
		}

	};
	/**
	 * Dispatches by callid. The member info result is posted to uiHandle rather than applied here,
	 * so initView runs through the main-thread queue.
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == REQUEST_CODE_GETMEMBETINFO) {
			DismissLoadDialog();
			memberResult = (YBT_GetMemberInfoResult) result;
			Message msg = uiHandle.obtainMessage(0);
			uiHandle.sendMessage(msg);
			
		}else if(result.getCallid() == DEL_FRIEND_REQUEST){
			// Only resultCode "1" means the server deleted the friend; otherwise its message is
			// shown and nothing changes locally.
			YBT_DelFriendResult delResult = (YBT_DelFriendResult) result;
			if (delResult.getMessageresult() == null || !"1".equals(delResult.getMessageresult().resultCode)) {
				ShowMsg.alertFailText(MemberInfoActivity.this, delResult.getMessageresult() == null ? "删除失败" : delResult.getMessageresult().resultMsg);
				return;
			}
			// On success, the add-friend state is set to "1", the friend is dropped from
			// UserMethod, and a pbdb_change broadcast with type "DB" tells receivers to reload;
			// the alert then closes the screen after 3000 ms.
			AddFriendDbUtil.updateAddFriendState(this, memberAccountId, "1");
			UserMethod.delFriend(this, memberAccountId);
			Intent intent = new Intent();    
            intent.setAction("android.intent.action.pbdb_change");    //action与接收器相同  
            intent.putExtra("type", "DB");
            getApplication().sendBroadcast(intent);  
			ShowMyToast("删除成功", true,3000);
			// The header refresh is posted only if the earlier member info result had resultCode
			// "1".
			if (memberResult.getMessageresult().resultCode.equals("1")) {
				mHandler.sendEmptyMessage(1);
			} else {
				ShowMsg.alertFailText(MemberInfoActivity.this, memberResult.getMessageresult().getResultMsg());
			}
		}else if(result.getCallid() == DEL_FRIEND_REQUEST){
			AddFriendDbUtil.updateAddFriendState(this, memberAccountId, "1");
			ShowMyToast("删除成功", true,3000);
		}else if(result.getCallid() == DELSTUDENT){
			// First step of student deletion; onDeleteResult decides whether the second request is
			// sent.
			XXT_DelStudentResult re = (XXT_DelStudentResult) result;
			onDeleteResult(re);
		}else if(result.getCallid() == YBTDELSTUDENT){
			YBT_DelStudentResult re = (YBT_DelStudentResult) result;
			onYBTDeleteResult(re);
		}
	}

	/**
	 * A null text is shown as an empty toast.
	 */
	public void alertText(String text) {
		String msg = "";
		if (text != null) {
			msg = text;
		}
		Toast.makeText(this, msg, 800).show();
	}

	/**
	 * Only a _rc of "success" continues to the second request. That request carries the same item
	 * as its tag, so onYBTDeleteResult can remove the student locally.
	 */
	public void onDeleteResult(XXT_DelStudentResult result) {
		if (result.datas._rc.equals("success")) {
			// 删除联系人成功,还要删除协讯通联系人
			PhoneBookItemBean item = (PhoneBookItemBean) result.getTag();
			YBT_DelStudentRequest ar = new YBT_DelStudentRequest(MemberInfoActivity.this, YBTDELSTUDENT, item.getStudentId(), item.getGroupId());
			ar.setIcallback(this);
			ar.setTag(item);
			ar.sendRequest("post", false);
		} else {
			alertText(result.datas.errorMsg);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MemberInfoActivity.this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(MemberInfoActivity.this);
	}
	
	
	 /**
	  * On success, the student is removed from UserMethod, result code 1 is set for the caller,
	  * the pbdb_change broadcast is sent, and the alert closes the screen after the default 2000
	  * ms.
	  */
	 public void onYBTDeleteResult(YBT_DelStudentResult result) {
			if (result.data._rc.equals("success")) {
				UserMethod.delStudent((PhoneBookItemBean)result.getTag());
				// 删除联系人成功
				setResult(1);
				Intent intent = new Intent();    
	            intent.setAction("android.intent.action.pbdb_change");    //action与接收器相同  
	            intent.putExtra("type", "DB");
	            getApplication().sendBroadcast(intent);  	
				ShowMyToast("删除成功", true);
			} else {
				alertText(result.data.resultMsg);
			}
		}

	/**
	 * Only failures of the member info request and the first delete-student request show a
	 * message; failures of other callids show nothing here.
	 */
	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == REQUEST_CODE_GETMEMBETINFO) {
			DismissLoadDialog();
			ShowMsg.alertFailText(MemberInfoActivity.this, "获取联系人资料失败");
		}else if(result.getCallid() == DELSTUDENT){
			ShowMsg.alertFailText(MemberInfoActivity.this, "校讯通删除学生失败");
		}
	}

	@Override
	public void onClick(View v) {
		// The back controls always close this screen; every other click is ignored until the
		// member info request has succeeded.
		if (v.equals(btn_back) || v.equals(btn_logo) || v.equals(ly_back)) {
			finish();
			return;
		}
		if(memberResult != null){
			if (v.equals(btn_call)) {
				// Uses the mobile number on item, which initView updated from the server. A null
				// number shows an alert instead of opening the dialer.
				if (item.getMobile() != null) {
					Uri uri = Uri.parse("tel:" + item.getMobile());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} else {
					ShowMsg.alertFailText(MemberInfoActivity.this, "手机号码为空");
				}
			} else if (v.equals(btc_SMS)) {
				if (item.getMobile() != null) {
					Uri uri = Uri.parse("smsto:" + item.getMobile());
					intent = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(intent);
				} else {
					ShowMsg.alertFailText(MemberInfoActivity.this, "手机号码为空");
				}
			} else if (v.equals(btc_delfriend)) {
				// The outcome arrives in onSuccessResult under DEL_FRIEND_REQUEST.
				YBT_DelFriendRequest delFriendRequest = new YBT_DelFriendRequest(MemberInfoActivity.this, DEL_FRIEND_REQUEST, memberAccountId);
				delFriendRequest.setIcallback(this);
				delFriendRequest.sendRequest("post", false);
			} else if (v.equals(btn_sendchatmessage)) {
				// Opens chat with this contact, passing the updated item under "dataj" with
				// cometype "1".
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("dataj", item);
				intent.putExtra("cometype", "1");
				startActivity(intent);
			} else if(v.equals(btc_addfriend)){
				// This screen closes right after starting AddFriendActivity.
				Intent intento = new Intent(this, AddFriendActivity.class );
				intento.putExtra("name", item.getName());
				intento.putExtra("inviteAccountId", memberAccountId);
				startActivity(intento);
				finish();
				
			}else if(v.equals(item_logo)){
				// The teacher avatar is chosen only when there is no face URL, so the browser gets
				// a fallback drawable id; otherwise the face drawable id is passed along with the
				// URL.
				int faceId = R.drawable.face;
				if((item.getFace_url() == null || item.getFace_url().length()<1)&&item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER){

					if(item.getAccountId() != null && item.getAccountId().length()>0 && !item.getAccountId().equals("0")){
						faceId = R.drawable.pb_teacher;
					}else{
						faceId = R.drawable.pb_teacher_nouse;
					}
					
				}
				
				Intent intent = new Intent(this,ImageBrowserActivity.class);
				intent.putExtra("image_type", "image_photo");
				intent.putExtra("path", item.getFace_url());
				intent.putExtra("MESSAGE_TYPE", "receiver");
				intent.putExtra("from","MemberInfoActivity");
				intent.putExtra("imagesourceId", faceId);
				
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 是否具有编辑子女的权限
	 */
	public boolean CanEdit() {
		// Returns false when the auth data is missing, the group id is null or the contact is a
		// teacher. Otherwise it returns true only if some master unit's unitid equals the item's
		// group id, skipping units whose unitid is null.
		boolean flag = false;
		if (auth == null || auth.json == null || auth.json.account == null || auth.json.account.masterUnits == null) {
			return flag;
		}
		if (item.getGroupId() == null) {
			return flag;
		}
		if (item.getTeacheFlag() == item.FLAG_TEACHER) {
			return flag;
		}
		for (XXT_MultildentityChooseResult.masterUnits_struct u : auth.json.account.masterUnits) {
			if (u.unitid == null) {
				continue;
			}
			if (u.unitid.equals(item.getGroupId())) {
				// 是主服务
				flag = true;
				break;
			}
		}

		return flag;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/**是否是主服务号的用户*/
		if (CanEdit()) {
		}
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Item 1 opens ModifyStudentActivity for a result with request code modifyReturn; item 2
	 * starts student deletion.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(MemberInfoActivity.this, ModifyStudentActivity.class);
			intent.putExtra("item", this.item);
			startActivityForResult(intent, modifyReturn);
			break;
		case 2:
			onDeleteStudent();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Does nothing for a missing, empty or "0" student id. Otherwise a confirm dialog guards the
	 * XXT_DelStudentRequest, whose result continues in onDeleteResult.
	 */
	public void onDeleteStudent() {
		// 删除学生数据
		if (item.getStudentId() == null || item.getStudentId().length() < 1 || item.getStudentId().equals("0")) {
			return;
		}
		String showMsg = String.format("确定要删除%s吗?将删除与之相关的所有联系人。", item.getStudentName());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(showMsg);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dismiss is skipped once the activity is finishing, but the request is still
				// sent.
				if (!MemberInfoActivity.this.isFinishing()) {
					dialog.dismiss();
				}

				XXT_DelStudentRequest request = new XXT_DelStudentRequest(MemberInfoActivity.this, DELSTUDENT, item.getStudentId(), item.getGroupId());
				request.setTag(item);
				request.setIcallback(MemberInfoActivity.this);
				request.sendRequest("get", false);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!MemberInfoActivity.this.isFinishing()) {
					dialog.dismiss();
				}
			}
		});
		builder.create().show();
	}
	/**
	 * Inflates main_action_bar as a custom view with the default title and home hidden, showing
	 * the back arrow and hiding the logo.
	 */
	private void initActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		mainActionBarView = LayoutInflater.from(this).inflate(R.layout.main_action_bar, null);
		ly_back = (RelativeLayout) mainActionBarView.findViewById(R.id.back_area);
		btn_back = (ImageView) mainActionBarView.findViewById(R.id.return_main);
		btn_back.setVisibility(View.VISIBLE);
		btn_logo = (ImageView) mainActionBarView.findViewById(R.id.logoImage);
		btn_logo.setVisibility(View.GONE);
		tv_title = (TextView) mainActionBarView.findViewById(R.id.actionBarReturnText);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.tab));
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setCustomView(mainActionBarView);
	}
	 /**
	  * Both loaders start a ReadPhoneBookThread that reports to handle. loadPhoneBookFromDb passes
	  * false and loadPhoneBookFromNet passes true, each with its own begin and end codes.
	  */
	 public void loadPhoneBookFromDb() {
			// 从数据库读
			ReadPhoneBookThread t = new ReadPhoneBookThread(handle, false, what_readbegin_db, what_readend_db, null);
			t.start();
	 }
	 
	 public void loadPhoneBookFromNet() {
			ReadPhoneBookThread t = new ReadPhoneBookThread(handle, true, what_readbegin, what_readend, null);
			t.start();
		}
	 
	 /**
	  * A database read that leaves UserMethod's phone book null or empty starts the net load, and
	  * a finished net load closes the screen. Message 1 also starts a net load.
	  */
	 public Handler handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					loadPhoneBookFromNet();
					break;
				case what_readend_db:
					if (UserMethod.getPhoneBookPtr() == null || UserMethod.getPhoneBookPtr().size() <= 0) {
						loadPhoneBookFromNet();
					} 
					break;
				case what_readend:
					finish();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	/**
	 * Shows a loading dialog with a message for each known callid; any other callid, such as the
	 * delete-friend request, shows none.
	 */
	@Override
	public void onStartResult(int callid,Object tag) {
		if(callid == DELSTUDENT){
			showLoadDialog("删除学生中...");
		}else if(callid == YBTDELSTUDENT){
			showLoadDialog("YBT删除学生中...");
		}else if (callid == REQUEST_CODE_GETMEMBETINFO) {
			showLoadDialog("获取资料中...");
		}
		
	}
	/**
	 * Dismisses whatever dialog LoadDialog currently holds, for any callid.
	 */
	@Override
	public void onStopResult(int callid,Object tag) {
		DismissLoadDialog();
	}
	
	  /**
	   * Wraps the bar layout in a transparent LinearLayout inside a loadingDialog-styled dialog.
	   * The text is replaced only when content is non-null, and touches outside the dialog do not
	   * cancel it.
	   */
	  private Dialog getRequestDg(Context context,String content){
			Dialog dgloading = new Dialog(context,R.style.loadingDialog);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			View view = LayoutInflater.from(context).inflate(R.layout.bar, null);
			if(content!=null ){
				TextView LoadView = (TextView)view.findViewById(R.id.load_info_text);
				LoadView.setText(content);	
			}

			layout.addView(view);
			dgloading.setContentView(layout);
			dgloading.setCanceledOnTouchOutside(false);
			return dgloading;

	  }
	  
	  
		public void showLoadDialog(String content) {
			LoadDialog = getRequestDg(this, content);
			LoadDialog.show();
		}
		/**
		 * Skipped while the activity is finishing, and when no dialog has been shown yet.
		 */
		public void DismissLoadDialog() {
			if (LoadDialog != null && !isFinishing()) {
				LoadDialog.dismiss();
			}
		}
		public void ShowMyToast(String content,boolean bfinish) {
			ShowMyToast( content,bfinish,2000);
		}
		/**
		 * Queues the alert now and its dismissal after delay ms, with arg1 1 asking ToastHandler
		 * to finish the activity. Both messages go to the same main-thread Handler, so the show
		 * message is handled first and ToastAlert is set before the dismissal reads it. Example:
		 * ShowMyToast(text, true, 3000) shows text and closes the screen about 3 seconds later.
		 */
		public void ShowMyToast(String content,boolean bfinish,int delay) {
			Message msg = new Message();
			msg.what =1;
			msg.obj = content;
			ToastHandler.sendMessage(msg);
			Message msg2 = new Message();
			msg2.what = 0;
			if(bfinish){
				msg2.arg1 = 1;
			}else{
				msg2.arg1 = 0;
			}
			
			ToastHandler.sendMessageDelayed(msg2,delay);
		}
		private AlertDialog ToastAlert = null;
		/**
		 * what 1 builds and shows a titled alert from msg.obj that outside touches cannot cancel;
		 * what 0 dismisses it and finishes the activity when arg1 is 1.
		 */
		public Handler ToastHandler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MemberInfoActivity.this);
				switch(msg.what){
				case 1:	
					String showMsg = msg.obj.toString();
					builder.setMessage(showMsg);
					builder.setTitle("提示");
					ToastAlert = builder.create();
					ToastAlert.setCanceledOnTouchOutside(false);
					ToastAlert.show();
					break;
				case 0:
					if (!MemberInfoActivity.this.isFinishing()) {
						ToastAlert.dismiss();
					}
					if(msg.arg1 == 1){
						finish();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	
}
