/*
 * Shows one phone-book contact, passed in as a PhoneBookItemBean under the "dataj" intent extra,
 * and lets the teacher dial, chat, view the avatar, or send a message or invitation. initDatas
 * decides between a local-only setup and a member-info request; a successful response goes to
 * onSuccessResult, which posts to uiHandle to refresh the views and rebind the SMS area.
 * Invitations go through searchGroup, which builds the recipient group from the local
 * PHONE_BOOK_GROUP table, and then a NoticeTask handed to the NoticeModel service, whose status
 * callbacks drive the loading and alert dialogs through uihandle. Replies to a connector first run
 * AuthFromYBTMethod, and onAuthReturn then uses the arguments saved by preReplyConnector.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.activity.notice.NoticeReplyUtil;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetMemberInfoRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetMemberInfoResult;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivityVersion2 extends BaseActivity implements AuthFromYBTListener,ISendNoticeInterface {

	private LinearLayout callorsmsliner;
	private CircleImageView item_logo;
	private TextView name,phonenum,nametype;
	private RelativeLayout back_area,btn_call,btc_SMS;
	private TextView tv_title;
	private PhoneBookItemBean item;
	private Button btn_sendchatmessage;
	private TextView tv_sms;
	private TextView tv_sms_state;
	private Intent intent;
	/**
	 * Call id of the member-info request; onSuccessResult handles only results carrying this id.
	 */
	private int     REQUEST_CODE_GETMEMBETINFO=1;
	private String  memberAccountId;
	private String  personId;
	private String  personType;
	ProgressBar     mProgressBar;
	/**
	 * Set only by a successful member-info response; the dial fallback and uiHandle read it, so it
	 * stays null for contacts without an account.
	 */
	private YBT_GetMemberInfoResult memberResult;
	private ImageView memberinfo_ybtflag__logo;
	/**
	 * accountId, personId and personType hold preReplyConnector's arguments until onAuthReturn,
	 * whose callback receives only the auth data.
	 */
	private String accountId;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_memberinfo_version2);
	}

	@Override
	public void bindController() {
		tv_title                  =   (TextView) findViewById(R.id.tv_title);
		back_area                 =   (RelativeLayout) findViewById(R.id.back_area);
		item_logo                 =   (CircleImageView) findViewById(R.id.item_logo);
		btn_call                  =   (RelativeLayout) findViewById(R.id.btn_call);
		btc_SMS                   =   (RelativeLayout) findViewById(R.id.btc_SMS);
		btn_sendchatmessage       =   (Button) findViewById(R.id.btn_sendchatmessage);
		name                      =   (TextView) findViewById(R.id.name);
		nametype                  =   (TextView) findViewById(R.id.nametype);
		callorsmsliner            =   (LinearLayout) findViewById(R.id.callorsmsliner);
		phonenum                  =   (TextView) findViewById(R.id.phonenum);
		tv_sms                    =   (TextView) findViewById(R.id.tv_sms);
		
		mProgressBar              =   (ProgressBar) findViewById(R.id.title_progressbar);
		memberinfo_ybtflag__logo  =   (ImageView)findViewById(R.id.memberinfo_ybtflag__logo);
		tv_sms_state              =   (TextView)findViewById(R.id.tv_sms_state);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_call.setOnClickListener(oncl);
		btn_sendchatmessage.setOnClickListener(oncl);
		item_logo.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent=getIntent();
		// Precondition: the intent must carry the bean under "dataj"; a missing extra leaves item
		// null and the next line throws NullPointerException.
		item=(PhoneBookItemBean) intent.getSerializableExtra("dataj");
		memberAccountId=item.getAccountId();
		// An empty or "0" account id means the contact has no account, so no server request is
		// sent and the buttons are set up from the bean alone.
		if(TextUtils.isEmpty(memberAccountId)||"0".equals(memberAccountId))
		{
			memberinfo_ybtflag__logo.setVisibility(View.GONE);
			// Only a connector flag of "1" offers the invite button and the SMS reply; any other
			// value marks the SMS action unavailable.
			if(!"1".equals(item.getConnectorFlag())){
				
	//不可用
				btn_sendchatmessage.setVisibility(View.GONE);
				tv_sms_state.setText("不可用");
			}else{
		// 邀请家长安装
				btn_sendchatmessage.setVisibility(View.VISIBLE);
				btn_sendchatmessage.setText("邀请家长安装");
				tv_sms_state.setText("");
				btc_SMS.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String persontype="2";
						String connectorId=item.getConnectorId();
						// A null connector id is passed on as an empty string.
						if(connectorId==null){
							connectorId="";
						}
			            preReplyConnector(memberAccountId, connectorId , persontype);		
					}
				});
				if(item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER){
					btn_sendchatmessage.setVisibility(View.GONE);
					// setOnClickListener makes a view clickable, so this must come after the
					// listener is attached above or teachers could still tap the SMS area.
					btc_SMS.setClickable(false);
					
				}
			}
		}else{
			// Contacts with a real account are looked up on the server; the response arrives in
			// onSuccessResult and then in uiHandle.
			YBT_GetMemberInfoRequest request=new YBT_GetMemberInfoRequest(REQUEST_CODE_GETMEMBETINFO,memberAccountId);
			SendRequets(request, "post", false);
		}
	}

	@Override
	public void setDatas() {
		tv_title.setText("详细资料");
		// Any non-user entry is shown as name plus "老师"; users show the student name plus the
		// relation, or "家长" when the relation is empty, e.g. "Li" with no relation gives "Li家长".
		if(item.getTeacheFlag()!=PhoneBookItemBean.FLAG_USER){
			if(item.getName()!=null){
				name.setText(item.getName()+"老师");
				
			}
		}else{
			if(item.getStudentName()!=null)
				name.setText(item.getStudentName()+(TextUtils.isEmpty(item.getRelationname())?"家长":item.getRelationname()));
			nametype.setText("");
		}
		phonenum.setText(item.getMobile());
	}
	
	/**
	 * One listener serves all four tappable views and tells them apart by identity.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			} else if (v.equals(btn_call)) {
	// 打电话
				if(!TextUtils.isEmpty(item.getMobile()))
				{
					Uri uri=Uri.parse( "tel:" + item.getMobile()) ;
					Intent it=new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
				}
				else
				{
					if(memberResult!=null&&memberResult.messageresult!=null&&memberResult.messageresult.basicData!=null&&memberResult.messageresult.basicData.userMobile!=null)
					{
						Uri uri=Uri.parse( "tel:" + memberResult.messageresult.basicData.userMobile) ;
						Intent it=new Intent(Intent.ACTION_DIAL, uri);
						startActivity(it);
					}
					else
					{
						ShowMsg.alertFailText(MemberInfoActivityVersion2.this, "手机号码为空");
					}
				}
			} else if (v.equals(btn_sendchatmessage)) {
	// 在线聊天
				if ((TextUtils.isEmpty(item.getConnectorId()) || "0".equals(item.getConnectorId())) && (
						TextUtils.isEmpty(item.getAccountId()) || "0".equals(item.getAccountId()))) {
	//不可用
					Log.i("member_info", "item.getAccountId()=" + item.getAccountId());
				} else if (TextUtils.isEmpty(item.getAccountId()) || "0".equals(item.getAccountId())) {
	//邀请家长安装
					sendInvitPre();
				} else {
					Intent intent = new Intent(MemberInfoActivityVersion2.this, ChatActivity.class);
					// Chat gets a fresh bean with only account id, display name, face URL and
					// flag, the name built the same way as in setDatas.
					PhoneBookItemBean bean = new PhoneBookItemBean();
					bean.setAccountId(item.getAccountId());
					bean.setName(item.getTeacheFlag()==PhoneBookItemBean.FLAG_USER?
							item.getStudentName() + (TextUtils.isEmpty(item.getRelationname()) ? "家长" : item.getRelationname()):
								item.getName() + "老师");
					bean.setFace_url(item.getFace_url());
					bean.setTeacheFlag(item.getTeacheFlag());
	
					intent.putExtra("dataj", bean);
					intent.putExtra("cometype","1");
					startActivity(intent);
				}
			} else if (v.equals(item_logo)) {
	//查看头像
	
				int faceid = R.drawable.face;
				// Teachers with no face URL get a placeholder drawable: pb_teacher_nouse without
				// an account, pb_teacher with one; all others keep the generic face.
				if ((item.getFace_url() == null || item.getFace_url().length() < 1)
						&& item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER) {
					if (item.getAccountId() == null || item.getAccountId().length() <= 0 || item.getAccountId().equals("0")) {
						faceid = R.drawable.pb_teacher_nouse;
					} else {
						faceid = R.drawable.pb_teacher;
					}
				}
				Intent intent = new Intent(MemberInfoActivityVersion2.this, ImageBrowserActivity.class);
				intent.putExtra("image_type", "image_photo");
				intent.putExtra("path", item.getFace_url());
				intent.putExtra("MESSAGE_TYPE", "receiver");
				intent.putExtra("from", "MemberInfoActivity");
				intent.putExtra("imagesourceId", faceid);
				startActivity(intent);
			}
		}
	};
	@Override
	public void onStartResult(int callid, Object tag){
		super.onStartResult(callid, tag);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onStopResult(int callid, Object tag){
		super.onStopResult(callid, tag);
		mProgressBar.setVisibility(View.GONE);
	}
	@Override
	public void onSuccessResult(HttpResultBase result){
		super.onSuccessResult(result);
		if(result.getCallid()==REQUEST_CODE_GETMEMBETINFO)
		{
			DismissLoadDialog();
			memberResult=(YBT_GetMemberInfoResult) result;
			// Only a result code of "1" refreshes the page; other codes leave the locally built
			// views as they are.
			if("1".equals(memberResult.messageresult.getResultCode())){
				// The handler was created on the main thread as a field initializer, so the view
				// updates run there.
				Message msg = uiHandle.obtainMessage(0); 
				uiHandle.sendMessage(msg); //注意通过Handler发送消息
			}
		}	
	}
	@Override
	public void onFailResult(HttpResultBase result){
		super.onFailResult(result);
	}
	//用服务器返回的成员资料刷新页面
	private Handler uiHandle = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {  
		         case 0://
		         	if(item!=null&&memberResult!=null&&memberResult.getMessageresult()!=null&&memberResult.getMessageresult().getBasicData()!=null){
		         		item.setFace_url(
		         				memberResult.getMessageresult().getBasicData().getImageUrl()
		         			);
		         		// The face URL is copied to the bean even when empty, but the image view
		         		// is only reloaded for a non-empty URL.
		         		if(memberResult.getMessageresult().getBasicData().getImageUrl()!=null&&memberResult.getMessageresult().getBasicData().getImageUrl().length()>0){
		         			item_logo.setImageUrl(memberResult.getMessageresult().getBasicData().getImageUrl(), R.drawable.face, R.drawable.face);
		         		}
		         		String relationship=memberResult.messageresult.relationship;
		         		String chatPower=memberResult.messageresult.chatPower;
		         		// The name set by setDatas is replaced by the server nickname when it is
		         		// at most two characters or contains "null", e.g. an empty text after a
		         		// null name, or "null老师".
		         		if(name.getText().toString().length()<=2||name.getText().toString().contains("null")){
		         			name.setText(memberResult.messageresult.basicData.getNickName());
		         			item.setStudentName(memberResult.messageresult.basicData.getUserName());
		         		}
		         		nametype	.setVisibility(View.GONE);
		         		if (!TextUtils.isEmpty(item.getAccountId())) {
							btn_sendchatmessage.setVisibility(View.VISIBLE);
							btn_sendchatmessage.setText("在线聊天");
						} else {
							btn_sendchatmessage.setVisibility(View.GONE);
						}
						callorsmsliner.setVisibility(View.VISIBLE);
						if(memberResult.messageresult.basicData!=null&&!TextUtils.isEmpty(memberResult.messageresult.basicData.userMobile)){
							phonenum.setText(memberResult.messageresult.basicData.userMobile);
						}
						// With connector flag "1" the SMS area sends a reply using the server's
						// member account id; otherwise tapping it only explains that texting needs
						// an activated parent.
						if("1".equals(item.getConnectorFlag())){
							tv_sms_state.setText("");
							tv_sms.setText("发短信");
							btc_SMS.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									String persontype="2";
									// Relationship "1" gives person type "2"; any other value,
									// null included, gives "0".
									if("1".equals(relationship)){
										persontype="2";
									}else{
										persontype="0";
									}
									String connectorId=item.getConnectorId();
									if(connectorId==null){
										connectorId="";
									}
									preReplyConnector(memberResult.messageresult.memberAccountId, connectorId , persontype);		
								}	
							});
						}else{
	//不可用
							tv_sms_state.setText("不可用");
							btc_SMS.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									alertCommonText("只能对开通业务的家长发短信");
								}
							});
						}
		         	}
		        	
		            break;      
		     }
		};
	};
	

	/**
	 * Separate from uiHandle: what 0 shows a loading dialog with msg.obj as its text, 1 dismisses
	 * it, and 2 shows msg.obj as an alert, so messages 0 and 2 need a non-null obj.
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
				ShowMsg.alertCommonText(MemberInfoActivityVersion2.this,msg.obj.toString());
				break;
			}
			super.handleMessage(msg);
		}
	};

public void startSendService() {
	// Starts NoticeModel only when it is not already running, so repeated invitations share one
	// service.
	if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
		YBTLog.d("notice", "启动公告发送服务");
		Intent service = new Intent(MemberInfoActivityVersion2.this, NoticeModel.class);
		startService(service);	
	}
}
@Override
public void onTaskStatusChanged(NoticeTask task) {
	// DOING shows the loading dialog; FAIL dismisses it and alerts the task's error only once
	// repeat has reached zero or less; SUCCESS dismisses it and reports success.
	if (task.getTaskStatus() == NoticeTask.Status.DOING) {
		Message msg = uihandle.obtainMessage(0); 
		msg.obj="信息发送中";
		uihandle.sendMessage(msg); 
				
	} else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
		if(task.repeat<=0){
			Message msg = uihandle.obtainMessage(1); 
			uihandle.sendMessage(msg); 
		
			msg = uihandle.obtainMessage(2); 
			msg.obj = task.getErrorMsg();
			if(task.bIsTransmitMsg){
				// arg1 records whether the task was a forwarded message; the what 2 case of
				// uihandle does not read it.
				msg.arg1=1;
			}else{
				msg.arg1=0;
			}
			uihandle.sendMessage(msg);
		}
	} else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
		Message msg = uihandle.obtainMessage(1); 
		uihandle.sendMessage(msg); 
		
		onSendMsgOk();
	}
	
}
public void onSendMsgOk() {
	Message msg = uihandle.obtainMessage(2); 
	msg.obj = "信息发送成功";
	uihandle.sendMessage(msg);
	// Result code 1 tells the calling screen that a message was sent.
	this.setResult(1);
}
PhoneBookGroupBean group;
public void searchGroup() {
	// Always creates a new group, so a contact whose group id has no row still gets a group with
	// only its type set.
	group = new PhoneBookGroupBean();
	PhoneBookGroup_table db = new PhoneBookGroup_table(this);
	String sql = "select UNIT_ID,UNIT_NAME,ORG_ID,ORG_NAME,managerid from PHONE_BOOK_GROUP where UNIT_ID="
			+ DatabaseUtils.sqlEscapeString(String.valueOf(item.getGroupId()));
	Cursor cursor = db.QueryBySQL(sql);
	if (cursor.moveToNext()) {
		group.setunitId(cursor.getString(cursor.getColumnIndex("UNIT_ID")));
		group.setunitName(cursor.getString(cursor.getColumnIndex("UNIT_NAME")));
		group.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
		group.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
		group.setManagerId(cursor.getString(cursor.getColumnIndex("managerid")));
	}
	// Group type 1 marks a teacher group, 0 any other.
	if(item.getTeacheFlag()==PhoneBookItemBean.FLAG_TEACHER){
		group.setGroup_type(1);
	}else{
		group.setGroup_type(0);
	}
	cursor.close();
	db.closeDb();
}

private void sendInvit(){
	String msg;
	List<PhoneBookGroupBean> phoneuserList = new ArrayList<PhoneBookGroupBean>();
	// searchGroup replaces the group field, so it must run before the member is added to it below.
	searchGroup();
	// Both the member and its group are flagged as selected, and the list holds just this one
	// group.
	item.selectFlag=1;
	group.addMember(item);
	group.selectFlag=1;
	phoneuserList.add(group);
	
	startSendService();
	// Non-teachers get the parent install invitation, teachers the colleague recommendation.
	if(item.getTeacheFlag()!=PhoneBookItemBean.FLAG_TEACHER){
		msg="家长您好，学校使用的校讯通升级啦，请您点击链接 http://download.example 下载手机客户端，我会用它发孩子学习情况、在校表现、教育文章和照片，请尽快安装以免错过重要信息。账号是您的校讯通手机号，密码可点击“找回密码”获取。";
	}else{
		msg="我正在使用家校助手手机客户端，可以在手机上发送公告信息、语音、图片等，还能给家长推荐方便实用的学习资源、学习应用等，推荐您也安装一下，点击链接下载客户端到手机：http://download.example";
	}
	String signName="老师";
	NoticeTask task = new NoticeTask();
	task.setCtx(this);
	task.setFrom(this);
	task.setSingName(signName);
	task.setMsgSrcType(0);
	task.setMsgContent(msg);
	task.type=1;
	task.setPhoneBook(phoneuserList);
	// The task is queued in NoticeModel; progress comes back through onTaskStatusChanged because
	// setFrom registered this activity.
	NoticeModel.newTask(task);
}
private void preReplyConnector(String accountId,String personId,String personType){
	this.accountId=accountId;
	this.personId=personId;
	this.personType=personType;
	// Each call drops any earlier auth instance and starts a fresh one.
	if(auth!=null){
		auth=null;
	}
	if(auth==null){
		auth = new AuthFromYBTMethod(this, this,120);	
	}
	auth.start();
}
@Override
public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
	// A null auth result sends nothing.
	if(auth!=null){
		new NoticeReplyUtil(this, auth).replyConnector(accountId, personId, personType);
	}
}
private AuthFromYBTMethod auth = null;
/**
 * Asks for confirmation first; only the positive button sends the invitation.
 */
private void sendInvitPre(){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("提示");
	builder.setMessage("确定发送邀请信息么？");
	builder.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					sendInvit();					
				}
			});
	builder.setNegativeButton("取消",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					// The dialog is dismissed only while the activity is not finishing.
					if(!isFinishing()){
						dialog.dismiss();
					}
				}
			});
	builder.show();
}
}
