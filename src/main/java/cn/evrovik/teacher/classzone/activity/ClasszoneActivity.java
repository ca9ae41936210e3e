/*
 * Shows a paged feed of messages, each with approvals and comments, and lets the user delete a
 * message, approve it or cancel an approval, and add or delete comments through a bottom comment
 * bar with an emoticon panel. On start it either chains an index request into a first list fetch
 * or, with no network, rebuilds the feed from the local database. Responses come back through
 * onSuccessResult and onFailResult and are routed by call id; adapter clicks and broadcast pushes
 * arrive as Messages on the shared handler. All paths share the list, the maxId/minId paging
 * bounds and the msgid2modi in-flight marker, and mirror their changes into the local database and
 * shared preferences.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.classzone.adapter.ClassMsgAdapter;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryAddRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryAddResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ConfirmDialogUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.menu.GridMenuItem;
import cn.evrovik.teacher.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.menu.YBTPopUpMenu;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.evrovik.teacher.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneActivity extends BaseActivity implements YBTOnMenuItemClickListener, OnClickListener, IXListViewListener{

	/**
	 * Call ids tag each outgoing request so that onStartResult and onSuccessResult can route its
	 * events; the index request uses the literal 11002 instead of one of these constants.
	 */
	private static final int CALLID_CLASSZONE_MSGLIST_GET = 3;
	private static final int CALLID_CLASSZONE_MSG_DEL = 4;
	private static final int CALLID_CLASSZONE_MSG_ZAN_ADD = 5;
	private static final int CALLID_CLASSZONE_MSG_ZAN_DEL = 6;
	private static final int CALLID_CLASSZONE_MSG_REPLY_GET = 7;
	private static final int CALLID_CLASSZONE_MSG_REPLY_ADD = 8;
	private static final int CALLID_CLASSZONE_MSG_REPLY_DEL = 9;

	private RelativeLayout ll_back_area;
	private LinearLayout ll_classzone_main;
	private LinearLayout rl_classzone_msgs;
	private ImageView btn_menu;
	private ArrayList<GridMenuItem> menus_more;
	public YBTPopUpMenu ybt_menu;
	private Button btn_albums;
	private ClasszoneChangeReceiver classzoneChangeReceiver;
	//选择本地图片
	public static final int REQUEST_SELECT_LOCAL_PIC = 7;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they are
	 * separate from the call ids above, so the shared value 7 does not clash.
	 */
	public static final int REQUEST_MSG_ADD = 10;
	public static final int REQUEST_COVER_CHANGE = 19;
	public static final int REQUEST_SETTING = 20;
	
	//评论输入框
	private TextView chat_textditor_btn_send;
	private EmoticonsEditText chat_textditor_eet_editer;
	private ImageButton chat_textditor_ib_keyboard, chat_textditor_ib_emote;
	private EmoteInputView chat_eiv_inputview;
	private ViewGroup ll_comment;
	
	//菜单项
	private static final int MENU_ITEMID_MSG_NEW = 2;	
	private static final int MENU_ITEMID_PICS_UPLOAD = 4;	
	private static final int MENU_ITEMID_SETTING = 6;	
	
	//更新号
	private int msgid2modi = -1;
	/**
	 * zanId of the current user's approval that doMsgApproveCancel picked for removal;
	 * handleMsgApproveCancelOK reads it back to find the approval to drop.
	 */
	private int approvalId2del = -1;
	/**
	 * replyId picked by doCommentaryDel, read back by handleMsgReplyDelOK to remove that comment
	 * from memory and from the database.
	 */
	private int commentId2del = -1;
		
	//分页
	private int maxId = -1;//在后面 		
	private int minId = -1;//在前面 
	/**
	 * True while a list fetch is in flight; doClasszoneMsgListGet ignores new fetches and the
	 * broadcast handlers skip their in-place edits until handleMsgListGetOk or onFailResult clears
	 * it.
	 */
	private boolean doLoadingMore = false;	
	/**
	 * Direction of the fetch in flight (1 newer, -1 older), checked by handleMsgListGetOk to
	 * decide whether pulling up to load more can be enabled.
	 */
	private int currentDirection = -1;
	
	private XListView listview;
	private ClassMsgAdapter adapter;
	private List<ClasszoneMessage> list = new ArrayList<ClasszoneMessage>();
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone);
	}

	@Override
	public void bindController() {
		ll_back_area = (RelativeLayout) findViewById(R.id.ll_back_area);
		rl_classzone_msgs = (LinearLayout) findViewById(R.id.rl_classzone_msgs);
		ll_classzone_main = (LinearLayout) findViewById(R.id.ll_classzone_main);
		listview = (XListView)findViewById(R.id.msglist);
		listview.removeFootView();
		listview.removeHeaderView();
		
		btn_menu = (ImageView)findViewById(R.id.btn_menu);
		btn_albums = (Button)findViewById(R.id.btn_albums);
	
		ll_comment = (ViewGroup)findViewById(R.id.ll_comment);
		chat_textditor_btn_send = (TextView)findViewById(R.id.chat_textditor_btn_send);
		chat_textditor_eet_editer = (EmoticonsEditText)findViewById(R.id.chat_textditor_eet_editer);
		
		chat_textditor_ib_keyboard = (ImageButton)findViewById(R.id.chat_textditor_ib_keyboard);
		chat_textditor_ib_emote = (ImageButton)findViewById(R.id.chat_textditor_ib_emote);
		chat_eiv_inputview = (EmoteInputView)findViewById(R.id.chat_eiv_inputview);
		// Gives the emoticon panel the editor instance, so the panel and the send button work on
		// the same text field.
		chat_eiv_inputview.setEditText(chat_textditor_eet_editer);
	}

	@Override
	public void initDatas() {
		// Set so that the onResume which follows creation returns early instead of reloading the
		// list a second time.
		onCreateAction = true;
		initReceiver();
		//listview
		adapter = new ClassMsgAdapter(list, this, handler);
		listview.setAdapter(adapter);	
		
		//分页
		maxId = -1;//在后面 		
		minId = -1;//在前面 
		list.clear();
		// Network present: start the index → list request chain; otherwise fill the screen from
		// the database alone.
		if(NetworkProber.isNetworkAvailable(this)){
		loadDate();
		}else
		{
			loadLocalData();
		}
	}

	private boolean onCreateAction;
	
	/**
	 * Builds the feed from stored data only. maxId and minId are not set here, so they stay at the
	 * -1 set in initDatas. Push reminders are cleared for every loaded message before the list is
	 * shown.
	 */
	private void loadLocalData()
	{
		Log.i(getClass().toString(), "loadLocalData ");
		//班级空间基本信息
		ClasszoneDbUtil.getClasszoneIndex(SharePrefUtil.getShareIntData("classzoneUnitId"));
		//班级空间人员权限
		ClasszoneDbUtil.getClasszoneAuthority();
		list.addAll(ClasszoneDbUtil.getClasszoneMessages());
		//主动清除全部消息推送提醒
		cleanPushRemind();
		Log.i(getClass().toString(), " list.size() = " + list.size());
		displayMainBackground();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Starts the network chain: index response (call id 11002) → handleClasszoneIndexGetOk →
	 * doClasszoneMsgListGet(-1) → handleMsgListGetOk. The dialog opened here is dismissed by
	 * whichever step ends the chain.
	 */
	private void loadDate() {
		Log.i(getClass().toString(), "loadDate ");
		showLoadDialog("请稍候");
		//班级空间基本信息、人员信息
		YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(11002);
		SendRequets(request, "get", false);
	}

	/**
	 * On every resume after the first, the list is replaced from the database and both bounds are
	 * recomputed from its first and last entries, so they match what is shown. An empty result
	 * puts both back to -1.
	 */
	@Override
	protected void onResume(){
		Log.i(getClass().toString(), "onResume start ");
		super.onResume();
		//oncreat先于onresume 所以直接返回
		if(onCreateAction)
		{
			Log.i(getClass().toString(), "onResume return ");
			onCreateAction = false;
			return;
		}
		// The reminder count is only logged; it does not affect the reload.
		int cnt = ClasszoneDbUtil.getPushRemindCnt();
		Log.i(getClass().toString(), "cnt = " + cnt);
		list.clear();
		list.addAll(ClasszoneDbUtil.getNewestClasszoneMessages(minId - 1));
		Log.i(getClass().toString(), " getNewestClasszoneMessages with minId = " + minId);
		Log.i(getClass().toString(), " list.size() = " + list.size());
		if(list.size() > 0){
			this.maxId = list.get(0).msg.msgId;
			this.minId = list.get(list.size() - 1).msg.msgId;
		}else{
			this.maxId = -1;
			this.minId = -1;
		}
		displayMainBackground();
		adapter.notifyDataSetChanged();
		Log.i(getClass().toString(), "onResume end ");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i(getClass().toString(), "dispatchKeyEvent start with event.getKeyCode() = " + event.getKeyCode());
		// Releasing Back while a reply target is open closes the comment bar. The event is
		// consumed only when hideKeyBoard succeeds; otherwise it falls through to the default Back
		// handling.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && parentid2Reply > -1) {
              parentid2Reply = -1;
              hiddenChat();
	          if(hideKeyBoard()){
	        	  return true;
	          }
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void setListener() {
		listview.setXListViewListener(this);
		// Pulling up to load more starts disabled; handleMsgListGetOk turns it on once a direction
		// -1 fetch reports more pages.
		listview.setPullLoadEnable(false);
		
		ll_back_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ClasszoneActivity.this.finish();
			}
		});
		
		btn_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showMenu();
			}
		});
		
		btn_albums.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(ClasszoneActivity.this, ClasszoneAlbumsActivity.class);
				ClasszoneActivity.this.startActivity(intent);
			}
		});		

		
		chat_textditor_ib_keyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chat_textditor_ib_keyboard.setVisibility(View.GONE);
				chat_textditor_ib_emote.setVisibility(View.VISIBLE);
				chat_eiv_inputview.setVisibility(View.GONE);
				chat_textditor_eet_editer.requestFocus();
				showKeyBoard();
			}
		});

		//点击表情
		chat_textditor_ib_emote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(getClass().toString(), "chat_textditor_ib_emote.setOnClickListener start with CLASSZONE_MINWIN_BOTTOM = " );
				Log.i(getClass().toString(), "chat_textditor_ib_emote.setOnClickListener start ");
				// When a keyboard bottom has been recorded, the emoticon panel is sized to fill
				// the space the keyboard took. For example, a 1920 px screen with a stored bottom
				// of 1100 gives a panel 820 px tall.
				if(SharePrefUtil.getShareIntData("classzone_min_botton") > 0){
					android.view.ViewGroup.LayoutParams params= chat_eiv_inputview.getLayoutParams();
					params.height = SysUtils.GetScreenHight(ClasszoneActivity.this) - SharePrefUtil.getShareIntData("classzone_min_botton");
					chat_eiv_inputview.setLayoutParams(params);
				}
				chat_textditor_ib_keyboard.setVisibility(View.VISIBLE);
				chat_textditor_ib_emote.setVisibility(View.GONE);
				chat_eiv_inputview.setVisibility(View.VISIBLE);
				chat_textditor_eet_editer.requestFocus();
				hideKeyBoard();
			}
		});
		
		//点击输入框
		chat_textditor_eet_editer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chat_textditor_eet_editer.requestFocus();
				// Returning false lets the EditText still process the touch itself, so the cursor
				// moves and the keyboard can open.
				return false; 
			}
		});

		chat_textditor_btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is ignored. The text is not cleared here;
				// doCommentaryAdd reads it after the bar is hidden, and doReply clears it when the
				// bar is next opened.
				if(chat_textditor_eet_editer.getText().toString().trim().length() == 0){
					return;
				}
				hiddenChat();        	
				hideKeyBoard();
				doCommentaryAdd();				
			}
		});

	}

	/**
	 * Marks the push reminders of every message now in the list as handled in the database.
	 */
	private void cleanPushRemind() {
		for(ClasszoneMessage one : list)
		{
			ClasszoneDbUtil.cleanMessagePushRemindFull(one.msg.msgId);
		}
	}
	
	@Override
	public void setDatas() {

	}

	private void initReceiver(){

		// The receiver listens only for an action named after this class and only accepts senders
		// holding the named permission; onDestroy unregisters it.
		classzoneChangeReceiver = new ClasszoneChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClasszoneActivity.class.getName());
		registerReceiver(classzoneChangeReceiver, filter, "cn.evrovik.teacher.receiver.permission", null);
	}
	
	/**
	 * Turns each broadcast into a handler Message: the int extra "what" becomes the message code
	 * and the serializable "bean" goes into its bundle. Pushes then pass through the same dispatch
	 * as adapter actions.
	 */
	public class ClasszoneChangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(getClass().toString(), " ClasszoneChangeReceiver with " + intent.getIntExtra("what", -1));
			if(intent != null){
				Message msg = handler.obtainMessage(intent.getIntExtra("what", -1));
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", intent.getSerializableExtra("bean"));
				msg.setData(bundle);
				//发消息到handler
				handler.sendMessage(msg);				
			}
		}
		
	}
	
	
	/**
	 * Receives the delete confirmation as what 0 with a boolean "result"; true sends the delete
	 * for the reserved msgid2modi, and false releases the reservation.
	 */
	private Handler delHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			if(msg.what == 0){
				if(msg.getData().getBoolean("result"))
				{
					doMsgDel();
				}else
				{
					doMsgDelCancel();
				}
			}
		};
	};
	private void doMsgDel(){
		YBT_ClasszoneMsgDelRequest request = new YBT_ClasszoneMsgDelRequest(CALLID_CLASSZONE_MSG_DEL);
		request.setMsgId(msgid2modi);
		SendRequets(request, "get", false);
	}
	private void doMsgDelCancel(){
		msgid2modi = -1;
	}
	/**
	 * 请求删除表
	 * @param msg
	 */
	private void confirmMsgDel(Message msg){
		if(msgid2modi > -1){
			return;
		}
		msgid2modi = msg.getData().getInt("messageId2Delete",-1);
		if(msgid2modi > -1){
			ConfirmDialogUtil.showDelConfirmDialog(this,delHandler);
		}
	}
	
	/**
	 * 点赞
	 * @param msg
	 */
	private void doMsgApprove(Message msg){
		if(msgid2modi > -1){
			return;
		}
		msgid2modi = msg.getData().getInt("messageId2Approve",-1);
		YBT_ClasszoneMsgApproveRequest request = new YBT_ClasszoneMsgApproveRequest(CALLID_CLASSZONE_MSG_ZAN_ADD);
		request.setMsgId(msgid2modi);
		SendRequets(request, "get", false);
	}
	
	/**
	 * Linear search by msgId. It returns null if the message is no longer in the list, for example
	 * after a push removed it, and every caller checks for that.
	 */
	private ClasszoneMessage getClasszoneMessage(int msgId){
		for(ClasszoneMessage one : list){
			if(one.msg.msgId == msgId){
				return one;
			}
		}
		return null;
	}
	
	/**
	 * 取消点赞
	 * @param msg
	 */
	private void doMsgApproveCancel(Message msg){
		if(msgid2modi > -1){
			return;
		}
		msgid2modi = msg.getData().getInt("messageId2ApproveCancel",-1);
		ClasszoneMessage message = getClasszoneMessage(msgid2modi);
		if(message != null){
			for(ClasszoneMsgApproval one : message.zans){
				if(one.jxlxUserId == SharePrefUtil.getShareIntData("classzone_jxlxUserId")){
					approvalId2del = one.zanId;
					break;
				}
			}
			if(approvalId2del > -1){
				YBT_ClasszoneMsgApproveCancelRequest request = new YBT_ClasszoneMsgApproveCancelRequest(CALLID_CLASSZONE_MSG_ZAN_DEL);
				request.setZanId(approvalId2del);
				SendRequets(request, "get", false);
			}
		}
	}
	
	/**
	 * 删除评论
	 */
	private void doCommentaryDel(Message msg){
		if(msgid2modi > -1){
			return;
		}
		// Bundle.getInt without a default returns 0 when the key is absent, so a missing id is
		// sent as 0 rather than -1.
		msgid2modi = msg.getData().getInt("messageId2CommentaryDelete");
		commentId2del = msg.getData().getInt("commentaryId2Delete");
		YBT_ClasszoneMsgCommentaryDelRequest request = new YBT_ClasszoneMsgCommentaryDelRequest(CALLID_CLASSZONE_MSG_REPLY_DEL);
		request.setReplyId(commentId2del);
		SendRequets(request, "get", false);
	}
	
	/**
	 * 增加回复
	 */
	private void doCommentaryAdd()
	{
		if(chat_textditor_eet_editer.getText().toString().trim().length() == 0){
			return;
		}
		if(msgid2modi > -1){
			return;
		}
		msgid2modi = msgId2Reply;
		YBT_ClasszoneMsgCommentaryAddRequest request = new YBT_ClasszoneMsgCommentaryAddRequest(CALLID_CLASSZONE_MSG_REPLY_ADD);
		request.setMsgId(msgid2modi);
		request.setParentId(parentid2Reply);
		request.setContent(chat_textditor_eet_editer.getText().toString().trim());
		SendRequets(request, "post", false);  
	}
	
	/**
	 * Besides hiding the bar and both toggle buttons, this tells the adapter the keyboard is no
	 * longer shown.
	 */
	private void hiddenChat(){
		Log.i(getClass().toString(), "hiddenChat start ");
		adapter.setShowKeyBoard(false);
		ll_comment.setVisibility(View.GONE);
		chat_textditor_ib_keyboard.setVisibility(View.GONE);
		chat_textditor_ib_emote.setVisibility(View.GONE);
		chat_eiv_inputview.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the bar in text mode: the emote button is visible, the keyboard button and the panel
	 * are hidden, and the editor has focus.
	 */
	private void showChat(){
		Log.i(getClass().toString(), "showChat start ");
		ll_comment.setVisibility(View.VISIBLE);
		chat_textditor_ib_keyboard.setVisibility(View.GONE);
		chat_textditor_ib_emote.setVisibility(View.VISIBLE);
		chat_eiv_inputview.setVisibility(View.GONE);
		chat_textditor_eet_editer.requestFocus();
	}


	
	/**
	 * Handles a window resize. A visible-frame bottom between 0 and the screen height is taken as
	 * the keyboard's top edge and saved as classzone_min_botton (1100 on a 1920 px screen, for
	 * example). A bottom equal to the screen height resizes the list to screen height minus that
	 * stored value before scrolling.
	 */
	private void setSelectionFromTop(Message msg)
	{
		Log.i(getClass().toString(), "setSelectionFromTop start ");
		//判断软键盘是否弹起
	       Rect outRect = new Rect();  
	       listview.getWindowVisibleDisplayFrame(outRect);
	       Log.i(getClass().toString(), "4 listview.getTop() = " +listview.getTop());
	       Log.i(getClass().toString(), "5 listview.getBottom() = " +listview.getBottom());
	       if(outRect.bottom > 0 && outRect.bottom < SysUtils.GetScreenHight(ClasszoneActivity.this)){
	    	   Log.i(getClass().toString(), "set CLASSZONE_MINWIN_BOTTOM = " + outRect.bottom);
	    	   Log.i("set CLASSZONE_MINWIN_BOTTOM", "set CLASSZONE_MINWIN_BOTTOM = " + outRect.bottom);
	    	   SharePrefUtil.setShareIntData("classzone_min_botton",outRect.bottom);
	       }
	       if(outRect.bottom ==SysUtils.GetScreenHight(ClasszoneActivity.this))
	       {
				android.view.ViewGroup.LayoutParams params = listview.getLayoutParams();
				//重置列表高度
				params.height = SysUtils.GetScreenHight(ClasszoneActivity.this) - SharePrefUtil.getShareIntData("classzone_min_botton");
				listview.setLayoutParams(params);
	       }
	       adapter.setShowKeyBoard(false);
	       setSelectionFromTop();  
	}
	
	/**
	 * Both values are captured in doReply: the list height before the keyboard opened, and the
	 * adapter position sent with the reply click.
	 */
	private int listviewMaxHeight = -1;  
	private int position = -1;
	/**
	 * Computes the offset that keeps the replied message above the keyboard. yy =
	 * (listviewMaxHeight − stored bottom) − row height, minus 150 more when the list filled the
	 * whole screen. For example, 1700 − 1100 = 600, and a 250 px row gives yy = 350. If nothing is
	 * stored, or the row is scrolled off or not laid out, yy stays 0 and the item is placed at the
	 * top.
	 */
	private void setSelectionFromTop()
	{
		//被修复窗口 + 键盘 = 屏幕总高度
		//被修复窗口 = 屏幕总高度 - 键盘高度
		//需要划上去的高度 = 被修复窗口 - 点击的评论的位置的高度
		int y = 0;
		int yy = 0;
		Log.i(getClass().toString(), "setSelectionFromTop start with CLASSZONE_MINWIN_BOTTOM = " + SharePrefUtil.getShareIntData("classzone_min_botton"));
		y = listviewMaxHeight - SharePrefUtil.getShareIntData("classzone_min_botton");
		Log.i(getClass().toString(), "CLASSZONE_MINWIN_BOTTOM = " + SharePrefUtil.getShareIntData("classzone_min_botton"));
		Log.i(getClass().toString(), "listviewMaxHeight = " + listviewMaxHeight);
		Log.i(getClass().toString(), "Y = " + y);
		if(SharePrefUtil.getShareIntData("classzone_min_botton") > 0){
			for(int i = 0,j = list.size(); i < j; i++){
				if(list.get(i).msg.msgId == msgId2Reply){
					Log.i(getClass().toString(), "i = " + i);
					if(i + 1 >= listview.getFirstVisiblePosition()){
						int p = i + 1 - listview.getFirstVisiblePosition();
						if(listview.getChildAt(p) != null){
							Log.i(getClass().toString(), "listview.getChildAt("+p+").getTop() " + listview.getChildAt(p).getTop());
							Log.i(getClass().toString(), "listview.getChildAt("+p+").getHeight() " + listview.getChildAt(p).getHeight());
							if(listviewMaxHeight == SysUtils.GetScreenHight(ClasszoneActivity.this)){
								yy = y - listview.getChildAt(p).getHeight() - 150;
							}else{
								yy = y - listview.getChildAt(p).getHeight();
							}
						}
					}
					break;
				}
			}
		}
		//setSelectionFromTop 的第一个参数是从第一个开始
		//setSelectionFromTop(int selection, int y) 
		listview.setSelectionFromTop(position + 1, yy);
		Log.i(getClass().toString(), "yy = " + yy);
	}
	
	/**
	 * parentid2Reply is -1 whenever the comment bar is closed; dispatchKeyEvent and the toggle in
	 * doReply both rely on that.
	 */
	private int msgId2Reply = -1;
	private int parentid2Reply = -1;
	/**
	 * 点击回复
	 */
	public void doReply(Message msg)
	{
	    msgId2Reply = msg.getData().getInt("messageId2Comment");
	    int parentid = msg.getData().getInt("commentaryId2Reply");
	    String replyName = msg.getData().getString("replyName");
	    if(parentid2Reply == parentid){
	    	parentid2Reply = -1;
	    	//再次点击就消失
			hiddenChat();
			hideKeyBoard();			
	    }else{
	    	parentid2Reply = parentid;
	    	if(parentid > 0 && replyName != null && replyName.length() > 0){
	    		chat_textditor_eet_editer.setHint("回复" + replyName);
	    	}else{
	    		chat_textditor_eet_editer.setHint("");
	    	}
	    	chat_textditor_eet_editer.setText("");
	    	showKeyBoard();
	    	showChat();
	    	//点击见评论的时候，评论列表的位置
	        position = msg.getData().getInt("position");
	        //点击回复的时候，评论列表的最大高度	
	        listviewMaxHeight = listview.getHeight();
	    	Log.i(getClass().toString(), "doReply with CLASSZONE_MINWIN_BOTTOM = " + SharePrefUtil.getShareIntData("classzone_min_botton"));    	
	    	// With no usable keyboard bottom stored (0 or the full screen height), no offset can
	    	// be computed yet. The adapter is told the keyboard is shown, and scrolling is left to
	    	// setSelectionFromTop(Message), which records the bottom first.
	    	if(SharePrefUtil.getShareIntData("classzone_min_botton") == 0 || SharePrefUtil.getShareIntData("classzone_min_botton") == SysUtils.GetScreenHight(ClasszoneActivity.this)){
	    		Log.i(getClass().toString(), "doReply on adapter.setShowKeyBoard(true) ");
	    		adapter.setShowKeyBoard(true);
	    	}else{
	    		Log.i(getClass().toString(), "setSelectionFromTop ");
	    		setSelectionFromTop();
	    	}
	    }
	}

	/**
	 * Closes the bar and clears the reply target without sending anything.
	 */
	private void doReplyCancel(Message msg)
	{
		parentid2Reply = -1;
    	//再次点击就消失
		hideKeyBoard();
		hiddenChat();        	
	}
	
	/**
	 * 更新
	 */
	private void doBroadcstInfoModi(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstInfoModi ");
		if(doLoadingMore){
			return;
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 封面变更
	 */
	private void doBroadcstCoverModi(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstCoverModi ");
		handlecoverChgOk(SharePrefUtil.getShareIntData("classzone_coverPicId"));
	}
	
	/**
	 * 删除评论
	 * @param msg
	 */
	private void doBroadcstCommentaryDel(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstCommentaryDel ");
		if(doLoadingMore){
			return;
		}
		ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg.getData().getSerializable("bean");
		int replyId = bean.cmd.replyId;
		int msgId = bean.cmd.msgId;
		int ok = -1;
		//只检查列表中的第一条
		if(!list.isEmpty()){
			ClasszoneMessage one = list.get(0);
			if(one.msg.msgId == msgId){
				for(ClasszoneMsgCommentary one1 : one.replies){
					if(one1.replyId == replyId){
						one.replies.remove(one1);
						ok = 1;
						break;
					}
				}
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}
	
	//消息推送通知，已点赞过滤
	private void doPreBroadcstApprovalDel(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstApprovalDel ");
		if(doLoadingMore){
			return;
		}
		ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg.getData().getSerializable("bean");
		int msgId = bean.cmd.msgId;
		int ok = -1;
		//只检查列表中的第一条
		if(!list.isEmpty()){
			ClasszoneMessage one = list.get(0);
			if(one.msg.msgId == msgId){
				for(ClasszoneMsgApproval one1 : one.zans){
					if(one1.zanId == bean.cmd.zanId){
						one.zans.remove(one1);
						ok = 1;
						break;
					}
				}
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}	
	private void doBroadcstApprovalDel(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstApprovalDel ");
		if(doLoadingMore){
			return;
		}
		ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg.getData().getSerializable("bean");
		int zanId = bean.cmd.zanId;
		int msgId = bean.cmd.msgId;
		int ok = -1;
		//只检查列表中的第一条
		if(!list.isEmpty()){
			ClasszoneMessage one = list.get(0);
			if(one.msg.msgId == msgId){
				for(ClasszoneMsgApproval one1 : one.zans){
					if(one1.zanId == zanId){
						one.zans.remove(one1);
						ok = 1;
						break;
					}
				}
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除表
	 * @param msg
	 */
	private void doBroadcstMessageDel(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstMessageDel ");
		if(doLoadingMore){
			return;
		}
		ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg.getData().getSerializable("bean");
		int msgId = bean.cmd.msgId;
		int ok = -1;
		for(ClasszoneMessage one : list){
			if(one.msg.msgId == msgId){
				list.remove(one);
				ok = 1;
				break;
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 表新建成功
	 * @param msg
	 */
	private void doBroadcstMessageAdd(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstMessageAdd ");
		listview.stopRefresh();
		doClasszoneMsgListGet(1);
	}

	/**
	 * 消息推送通知，已赞过滤
	 * @param msg
	 */
	private void doProBroadcstApprovalAdd(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstApprovalAdd ");
		if(doLoadingMore){
			return;
		}
		ClasszoneMsgApproval newApproval = (ClasszoneMsgApproval) msg.getData().getSerializable("bean");
		int ok = -1;
		long newApprovalId = newApproval.zanId;
		for(ClasszoneMessage one : list){
			if(one.msg.msgId == newApproval.msgId){
				for(int i = 0,j = one.zans.size(); i < j; i++){
					if(one.zans.get(i).zanId > newApprovalId){
						one.zans.add(i, newApproval);
						ok = 1;
						break;
					}
					else if(one.zans.get(i).zanId == newApprovalId){
						ok = 0;
						break;
					}
				}
				if(ok < 0){
					one.zans.add(newApproval);
					ok = 2;
				}
				break;
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Marks the approval's push reminder as read before looking for the message, even if that
	 * message is not in the list. Then it does the same ordered, duplicate-checked insert as
	 * doProBroadcstApprovalAdd.
	 */
	private void doBroadcstApprovalAdd(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstApprovalAdd ");
		if(doLoadingMore){
			return;
		}
		ClasszoneMsgApproval newApproval = (ClasszoneMsgApproval) msg.getData().getSerializable("bean");
		//将该点赞的推送提醒修改为已读
		ClasszoneDbUtil.cleanApprovalPushRemind(newApproval.zanId);
		int ok = -1;
		int newApprovalId = newApproval.zanId;
		for(ClasszoneMessage one : list){
			if(one.msg.msgId == newApproval.msgId){
				for(int i = 0,j = one.zans.size(); i < j; i++){
					if(one.zans.get(i).zanId > newApprovalId){
						one.zans.add(i, newApproval);
						ok = 1;
						break;
					}
					else if(one.zans.get(i).zanId == newApprovalId){
						ok = 0;
						break;
					}					
				}
				if(ok < 0){
					one.zans.add(newApproval);
					ok = 2;
				}
				break;
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The same ordered insert as for approvals, keyed on replyId in the message's replies: a
	 * larger id found first means insert before it, an equal id means it is already present, and
	 * otherwise the comment is appended.
	 */
	private void doBroadcstCommentaryAdd(Message msg)
	{
		Log.i(getClass().toString(), "doBroadcstCommentaryAdd ");
		if(doLoadingMore){
			return;
		}
		//小评论
		ClasszoneMsgCommentary newCommentary = (ClasszoneMsgCommentary) msg
				.getData().getSerializable("bean");
		//将该评论的推送提醒修改为已读
		ClasszoneDbUtil.cleanCommentaryPushRemind(newCommentary.replyId);
		int ok = -1;
		int newCommentaryId = newCommentary.replyId;
		for(ClasszoneMessage one : list){
			if(one.msg.msgId == newCommentary.msgId){
				for(int i = 0,j = one.replies.size(); i < j; i++){
					if(one.replies.get(i).replyId > newCommentaryId){
						one.replies.add(i, newCommentary);
						ok = 1;
						break;
					}
					else if(one.replies.get(i).replyId == newCommentaryId){
						ok = 0;
						break;
					}
				}
				if(ok < 0){
					one.replies.add(newCommentary);
					ok = 2;
				}
				break;
			}
		}
		if(ok > 0){
			adapter.notifyDataSetChanged();
		}
	}
		
	/**
	 * The editor is focused first because showSoftInput works on the view that will receive the
	 * input.
	 */
	private void showKeyBoard() {

		chat_textditor_eet_editer.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(chat_textditor_eet_editer, 0);

	}	
	
	/**
	 * getCurrentFocus() can return null, and the NullPointerException is caught to return false.
	 * dispatchKeyEvent uses that result to decide whether Back was consumed.
	 */
	private boolean hideKeyBoard() {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} catch (NullPointerException e) {
			return false;
		}

	}	
	
    /**
     * Builds a centered dialog that is stretched to the display width after show(). Touches
     * outside do not close it, so only its two views dismiss it. The picture button checks for
     * external storage before opening the selector.
     */
    public  void showChangeCoverDialog() {

        final Dialog photoDialog =new Dialog(this,R.style.MyDialog2);

        photoDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        View view = getLayoutInflater().inflate(R.layout.classzone_coverpage_select_dialog, null);

        final RelativeLayout rl_selectPicture = (RelativeLayout)view.findViewById(R.id.rl_selectPicture);
        Button btn_selectPicture = (Button)view.findViewById(R.id.btn_selectPicture);

        btn_selectPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(!ClasszoneActivity.this.isFinishing()){
            		photoDialog.dismiss();
            	}
	            if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
				}else{
					doChangeCover();
				}
                
            }
        });

        rl_selectPicture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(!ClasszoneActivity.this.isFinishing()){
            		photoDialog.dismiss();
            	}
            }
        });

        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        photoDialog.getWindow().setAttributes(lp);

    }

	
	/**
	 * The chosen picture returns through onActivityResult under REQUEST_COVER_CHANGE.
	 */
	private void doChangeCover()
	{
		Intent intent = new Intent();
		intent.setClass(this, ClasszoneAlbumSelectActivity.class);
		intent.putExtra("from", 11001);
		this.startActivityForResult(intent, REQUEST_COVER_CHANGE);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Menu items are added only for teachers, and only those whose permission checks pass. For
	 * other users menus_more ends up empty and ybt_menu stays null; the menu button is only made
	 * visible when menus_more has items.
	 */
	private void initMenus(){
		if(menus_more == null){
			menus_more = new ArrayList<GridMenuItem>();
		}else{
			menus_more.clear();
		}
		if(PowerUtil.isTeacher()){
			if(PowerUtil.canMsgCreate()){
				GridMenuItem item2 = new GridMenuItem();
				item2.menu_icon_id = R.drawable.classzone_icon_new_message;
				item2.menu_text = "发动态";
				item2.menu_id = MENU_ITEMID_MSG_NEW;
				menus_more.add(item2);
			}
			if(PowerUtil.canAlbumCreate()){
				GridMenuItem item4 = new GridMenuItem();
				item4.menu_icon_id = R.drawable.classzone_icon_pics_add;
				item4.menu_text = "传照片";
				item4.menu_id = MENU_ITEMID_PICS_UPLOAD;
				menus_more.add(item4);
			}
			if(PowerUtil.haveSettingPower()){
				GridMenuItem item6 = new GridMenuItem();
				item6.menu_icon_id = R.drawable.classzone_icon_setting;
				item6.menu_text = "设置";
				item6.menu_id = MENU_ITEMID_SETTING;
				menus_more.add(item6);
			}
			ybt_menu = new YBTPopUpMenu(this);
        	ybt_menu.setListener(this);
	}
	}
	
	/**
	 * menus_more is still null until the index response has been handled, so early taps only show
	 * a wait notice.
	 */
	private void showMenu(){
		if(menus_more == null){
			ShowMsg.alertFailText(ClasszoneActivity.this, "菜单初始化中，请稍候再试");
			return;
		}
        ybt_menu.setMenuData(menus_more,"more");
        ybt_menu.showMenu(findViewById(R.id.ll_header));	
	}
	
	/**
	 * Before opening the new-message screen or the picker, "isOrginalImage" is reset to false. The
	 * picker gets 100 as its "num" extra, and its result comes back as REQUEST_SELECT_LOCAL_PIC.
	 */
	@Override
	public void onYbtMenuItemClick(int position, GridMenuItem menuItem,
			Object tag) {
		switch (menuItem.menu_id) {
		case MENU_ITEMID_MSG_NEW://
			doClasszoneMsgNew(null);
			SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
			break;
		case MENU_ITEMID_PICS_UPLOAD://
			Intent intent1 = new Intent(this, AlbumMainActivity.class);
			intent1.putExtra("num", 100);
			SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
			this.startActivityForResult(intent1, REQUEST_SELECT_LOCAL_PIC);
			break;
		case MENU_ITEMID_SETTING:
			Intent intent2 = new Intent();
			intent2.setClass(this, ClasszoneSettingActivity.class);
			this.startActivityForResult(intent2, REQUEST_SETTING);
			break;
		default:
			break;
		}
	}
	
	//处理结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	switch (requestCode) {
	 	 //选择本地图片返回
	 	 case REQUEST_SELECT_LOCAL_PIC:
	 		if (resultCode == Activity.RESULT_OK) {
	 			if(data != null){
		 			ArrayList<String> pics_selected = data.getStringArrayListExtra("pics");
		 			doClasszoneMsgNew(pics_selected);
	 			}
			}
	 		break;		
	 		//发表新消息
	 	case REQUEST_MSG_ADD://
	 		if (resultCode == Activity.RESULT_OK && data != null) {
	 			handleMsgCreateOk(data.getIntExtra("msgId", -1));		     
			} 
	 		break;
	 		//封面
	 	case REQUEST_COVER_CHANGE:
	 		handlecoverChgResult(resultCode, data);
	 		break;
	 		//设置
	 	case REQUEST_SETTING:
	 		handleSettingOk();
	 		break;
	 	default:
	 		break;	 	
	    }
	}
	
	/**
	 * RESULT_OK takes the first string in "pics" and parses it as the cover picture id;
	 * Integer.valueOf throws if that string is not a number. Result code 20 only shows a retry
	 * notice.
	 */
	private void handlecoverChgResult(int resultCode, Intent data)
	{
		Log.i(getClass().toString(), "handlecoverChgResult start with resultCode = " + resultCode);
		switch (resultCode) {
    		case Activity.RESULT_OK:
    			handlecoverChgOk(Integer.valueOf(data.getStringArrayListExtra("pics").get(0)));
                break;
    		case 20:
    			ShowMsg.alertFailText(this, "请稍后重试");
    			break;
    		default:
    			break;
    		}	
	}
	
	//设置
	private void handleSettingOk()
	{
		Log.i(getClass().toString(), "handleSettingOk start with PowerUtil.CLASSZONE_COMMENTFLAG = " + SharePrefUtil.getShareIntData("classzone_commentFlag"));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Stores the new cover id in preferences and in the database row for the current space id,
	 * then redraws.
	 */
	private void handlecoverChgOk(int picId)
	{
		Log.i(getClass().toString(), "handlecoverChgOk start with picId = " + picId);
		//刷新封面
		SharePrefUtil.setShareIntData("classzone_coverPicId", picId);
		//刷新sqlite
		ClasszoneDbUtil.updateCover(SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID), picId);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The returned msgId is only logged; the new message is picked up by a fetch of items newer
	 * than maxId.
	 */
	private void handleMsgCreateOk(int msgId)
	{
		Log.i(getClass().toString(), "handleMsgCreateOk start with  msgId = " + msgId);
		doClasszoneMsgListGet(1);
	}
	
	//发表新消息
	private void doClasszoneMsgNew(ArrayList<String> pics)
	{
		Intent intent = new Intent();
		intent.setClass(this, ClasszoneMsgNewActivity.class);
		intent.putExtra("pics", pics);
		startActivityForResult(intent, REQUEST_MSG_ADD);
	}

	     /*
	      * direction list顺序
	      * 1 刷新 顶到最新消息
	      * -1 分页 固定停留在最老消息
	      */
		private void doClasszoneMsgListGet(int direction)
		{
			if(doLoadingMore){
				return;
			}
			doLoadingMore = true;
			currentDirection = direction;
			YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(CALLID_CLASSZONE_MSGLIST_GET);
			request.setPage(1);
			request.setDirection(direction);
			if(direction == 1){
				request.setRefMsgId(maxId);
			}else{
				if(minId > 0){
					request.setRefMsgId(minId);
				}
			}
			SendRequets(request, "get", false);
		}
		
	    /**
	     * resultCode 2 stores the preferences, shows the empty background and removes the album
	     * button's listener, which ends the chain. resultCode 1 stores them, builds the menu and
	     * goes on to the first list fetch, leaving the dialog open. Any other code ends the chain
	     * with the server's message.
	     */
	    private void handleClasszoneIndexGetOk(HttpResultBase result)
	    {
	    	YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) result;
	    	if(response.datas.resultCode == 2){
	    		//关闭读取提示框
	    		DismissLoadDialog();
	    		//写sharpreference
	    		refreshSharePref(response);
	    		displayMainBackground();
	    		//清空相册监听
	    		btn_albums.setOnClickListener(null);
	    	}else if(response.datas.resultCode == 1){
	    		//写sharpreference
	    		refreshSharePref(response);
	    		initMenus();
	    		if(menus_more.size() > 0){
	    			btn_menu.setVisibility(View.VISIBLE);
	    		}
	    		doClasszoneMsgListGet(-1);
	    	}else{
	    		//读取失败
	    		//关闭读取提示框
	    		DismissLoadDialog();
	    		alertFailText(response.datas.resultMsg);
	    	}
	    }
	    
	    /**
	     * Without quanInfo the space id and cover id are both stored as 0. classzone_min_botton is
	     * reset to 0 on every index response, so the keyboard bottom is measured again on the next
	     * reply. The authority fields are written both to preferences and to the database.
	     */
	    private void refreshSharePref(YBT_ClasszoneIndexResponse response)
	    {
    		//写sharpreference
			if(response.datas.quanInfo == null){
				//这里不存库了
				SharePrefUtil.setShareIntData(ClasszoneConstans.CLASSZONE_ID, 0);
				SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
			}else{
				SharePrefUtil.setShareIntData(ClasszoneConstans.CLASSZONE_ID, response.datas.quanInfo.qid);
				SharePrefUtil.setShareStringData("unitName",response.datas.quanInfo.unitName);
				SharePrefUtil.setShareStringData("classzoneName",response.datas.quanInfo.unitName);
				SharePrefUtil.setShareIntData("classzone_commentFlag", response.datas.quanInfo.commentFlag);
				if(response.datas.quanInfo.coverPicId > 0){
					SharePrefUtil.setShareIntData("classzone_coverPicId", response.datas.quanInfo.coverPicId);
				}else{
					SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
				}
				ClasszoneDbUtil.writeClasszoneIndex(response.datas.quanInfo);
			}
			Log.i("set CLASSZONE_MINWIN_BOTTOM", "set CLASSZONE_MINWIN_BOTTOM = " + 0);
			SharePrefUtil.setShareIntData("classzone_min_botton", 0);
			SharePrefUtil.setShareIntData("classzone_ybtAccountId", response.datas.quanAuthority.ybtAccountId);
			SharePrefUtil.setShareIntData("classzone_jxlxUserId", response.datas.quanAuthority.jxlxUserId);
			SharePrefUtil.setShareIntData("classzone_jxlxUserType", response.datas.quanAuthority.jxlxUserType);
			SharePrefUtil.setShareStringData("classzone_personName", response.datas.quanAuthority.personName);
			SharePrefUtil.setShareIntData("classzone_albumPower", response.datas.quanAuthority.albumPower);
			SharePrefUtil.setShareIntData("classzone_msgPower", response.datas.quanAuthority.msgPower);
			SharePrefUtil.setShareIntData("classzone_replyPower", response.datas.quanAuthority.replyPower);
			SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", response.datas.quanAuthority.haveSettingPower);
			//班级空间人员权限
			ClasszoneDbUtil.writeClasszoneAuthority(response.datas.quanAuthority);			
	    }
	    
	    /**
	     * 表数据
	     * @param result
	     */
	    private void handleMsgListGetOk(HttpResultBase result)
	    {
	    	Log.i(getClass().toString(), "handleMsgListGetOk with  this.maxId = " + maxId);
	    	YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) result;
	    	if(response.datas.resultCode == 1){
	    		if(response.datas.resultList != null && response.datas.resultList.size() > 0){
	    			addMessages(response.datas.resultList);
	    			//向前分页
	    			if(response.datas.totalPage > response.datas.pageCurrent && currentDirection == -1){
	    				listview.setPullLoadEnable(true);
	    			}
	    			if(list.size() > 0){
	    				rl_classzone_msgs.setVisibility(View.VISIBLE);
	    				ll_classzone_main.setBackgroundResource(0);
	    			}
	    		}
	    		displayMainBackground();
	    		adapter.notifyDataSetChanged();
	    	}
	    	else{
	    		alertFailText(response.datas.resultMsg);
	    	}
	    	//关闭读取提示框
	    	DismissLoadDialog();
	    	doLoadingMore = false;
	    }
	    
	    /**
	     * 显示主界面背景
	     */
	    private void displayMainBackground(){
	    	Log.i(getClass().toString(), "displayMainBackground start with this.list.size() = " + list.size());
	    	if(this.list.size() == 0){
				rl_classzone_msgs.setVisibility(View.GONE);
				ll_classzone_main.setVisibility(View.VISIBLE);
				if(PowerUtil.isTeacher()){
					ll_classzone_main.setBackgroundResource(R.drawable.classzone_main_bg_teacher);
				}else{
					ll_classzone_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
				}
					
			}else{
				ll_classzone_main.setBackgroundResource(0);
				rl_classzone_msgs.setVisibility(View.VISIBLE);
			}
	    }
	    
		/**
		 * Expects a non-empty resultList, which the caller checks, because get(0) is read. When
		 * maxId is -1 the space's stored messages are cleared first; each message is then parsed,
		 * stored and has its reminders cleared. Example: a list of 50..31 plus a page of 30..11 is
		 * appended (31 > 30) and minId becomes 11. A page of 55..51 is put in front, maxId becomes
		 * 55 and minId stays 31.
		 */
		private void addMessages(List<ClasszoneMessage> resultList)
		{
			Log.i(getClass().toString(), "addMessages start with resultList.size() = " + resultList.size());
			Log.i(getClass().toString(), "maxId = " + maxId);
			if(this.maxId == -1){
				//清除这个班的表数据
				ClasszoneDbUtil.clearClasszoneMessages(SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
			}
			List<ClasszoneMessage> newList = new ArrayList<ClasszoneMessage>(); 
			for(ClasszoneMessage one : resultList){
				XmlUtil.parseClasszoneMessage(one);
				ClasszoneDbUtil.writeClasszoneMessage(one);
				ClasszoneDbUtil.cleanMessagePushRemindFull(one.msg.msgId);
				newList.add(one);
			}
			//这里是将从服务器取到的全部信息都显示出来
			if(this.maxId == -1){
				this.list.addAll(newList);
				this.maxId = newList.get(0).msg.msgId;
				this.minId = newList.get(newList.size() - 1).msg.msgId;

			}else{
				if(minId > newList.get(0).msg.msgId){
					this.minId = newList.get(newList.size() - 1).msg.msgId;
					this.list.addAll(newList);
				}else{
					this.maxId = newList.get(0).msg.msgId;
					Log.i(getClass().toString(), "maxId = " + maxId);
					Log.i(getClass().toString(), "newList.size() = " + newList.size());	
					newList.addAll(this.list);
					Log.i(getClass().toString(), "newList.size() = " + newList.size());
					Log.i(getClass().toString(), "list.size() = " + list.size());
					this.list.clear();
					this.list.addAll(newList);
					Log.i(getClass().toString(), "list.size() = " + list.size());
				}
			}
			Log.i(getClass().toString(), "maxId = " + maxId);
	    }
	    
	    /**
	     * 表删除成功
	     * @param result
	     */
	    private void handleMsgDelOk(HttpResultBase result)
	    {
	    	YBT_ClasszoneMsgDelResponse response = (YBT_ClasszoneMsgDelResponse) result;
	    	if(response.datas.resultCode == 1){
				ClasszoneDbUtil.delClasszoneMessage(msgid2modi);
				ClasszoneMessage message = getClasszoneMessage(msgid2modi);
				if(message != null){
					list.remove(message);
					adapter.notifyDataSetChanged();
				}
				displayMainBackground();
				Log.i(getClass().toString(), "handleMsgDelOk with msgid2modi = " + msgid2modi);
			}else{
				ShowMsg.alertCommonText(this, response.datas.resultMsg);
			}
    		msgid2modi = -1;
	    }

	    /**
	     * 点赞成功或者 已经被点赞
	     * @param result
	     */
	    private void handleMsgApproveOK(HttpResultBase result)
	    {
	    	YBT_ClasszoneMsgApproveResponse response = (YBT_ClasszoneMsgApproveResponse) result;
	    	if(response.datas.resultCode == 1){
	    		//点赞成功
	    		ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
	    		approval.zanId = response.datas.zanId;
	    		approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
	    		approval.jxlxUserId = SharePrefUtil.getShareIntData("classzone_jxlxUserId");
	    		approval.jxlxUserType = SharePrefUtil.getShareIntData("classzone_jxlxUserType");
	    		approval.personName = SharePrefUtil.getShareStringData("classzone_personName");
	    		ClasszoneDbUtil.writeApproval(approval);
	    		ClasszoneMessage message = getClasszoneMessage(msgid2modi);
	    		if(message != null){
	    			message.zans.add(approval);
	    			adapter.notifyDataSetChanged();
	    		}	    		
	    	}else{
	    		ShowMsg.alertCommonText(this, response.datas.resultMsg);

	    	}
    		msgid2modi = -1;
	    }	    
	    	/**
	     * 取消点赞结果
	     * @param result
	     */
	    private void handleMsgApproveCancelOK(HttpResultBase result)
	    {
	    	YBT_ClasszoneMsgApproveCancelResponse response = (YBT_ClasszoneMsgApproveCancelResponse) result;
	    	if(response.datas.resultCode == 1){
	    		//取消点赞成功
	    		ClasszoneMessage message = getClasszoneMessage(msgid2modi);
	    		if(message != null){
	    			for(ClasszoneMsgApproval one : message.zans){
	    				if(one.zanId == approvalId2del){
	    					ClasszoneDbUtil.delApproval(approvalId2del);
	    					message.zans.remove(one);
	    					adapter.notifyDataSetChanged();
	    					break;
	    				}
	    			}
	    		}
	    		
	    	}else{
	    		ShowMsg.alertFailText(this, response.datas.resultMsg);
	    	}
    		msgid2modi = -1;
    		approvalId2del = -1;
	    }
	    
	    /**
	     * Fetches the full comment after an add; msgid2modi stays reserved between the two calls,
	     * so handleMsgReplyGetOK knows which message to update.
	     */
	    private void getClasszoneMsgCommentary(int id){
	    	YBT_ClasszoneMsgCommentaryGetRequest request = new YBT_ClasszoneMsgCommentaryGetRequest(CALLID_CLASSZONE_MSG_REPLY_GET);
	    	request.setReplyId(id);
	    	SendRequets(request, "post", false); 
	    }
	    
	    /**
	     * parentid2Reply is cleared whatever the result, so the next doReply opens the bar instead
	     * of treating the click as a toggle. On failure the reservation is released here, because
	     * no follow-up fetch will run.
	     */
	    private void handleMsgReplyAddOK(HttpResultBase result){
    		parentid2Reply = -1;
    		YBT_ClasszoneMsgCommentaryAddResponse response = (YBT_ClasszoneMsgCommentaryAddResponse) result;
	    	if(response.datas.resultCode == 1){
	    		//先调用评论查询接口获得评论信息
	    		getClasszoneMsgCommentary(response.datas.replyId);
	    	}else{
	    		ShowMsg.alertFailText(this, response.datas.resultMsg);
	    		msgid2modi = -1;
	    	}
	    }
	    
	    /**
	     * The fetched comment is stored in the database and appended to its message, and the
	     * reservation held since doCommentaryAdd is then released.
	     */
	    private void handleMsgReplyGetOK(HttpResultBase result){
	    	YBT_ClasszoneMsgCommentaryGetResponse response = (YBT_ClasszoneMsgCommentaryGetResponse) result;
	    	if(response.datas.resultCode == 1){
	    		ClasszoneDbUtil.writeCommentary(response.datas.reply);
	    		ClasszoneMessage message = getClasszoneMessage(msgid2modi);
	    		if(message != null){
	    			message.replies.add(response.datas.reply);
	    			adapter.notifyDataSetChanged();
	    		}
	    	}else{
	    		ShowMsg.alertFailText(this, response.datas.resultMsg);
	    	}
    		msgid2modi = -1;
	    }
	    
	    
	    
	    /**
	     * Removes the comment from the database and from memory only when it is still found on the
	     * reserved message; both ids are reset whatever the outcome.
	     */
	    private void handleMsgReplyDelOK(HttpResultBase result){
	    	YBT_ClasszoneMsgCommentaryDelResponse response = (YBT_ClasszoneMsgCommentaryDelResponse) result;
	    	if(response.datas.resultCode == 1){
	    		ClasszoneMessage message = getClasszoneMessage(msgid2modi);
	    		if(message != null){
	    			for(ClasszoneMsgCommentary one : message.replies){
	    				if(one.replyId == commentId2del){
	    					ClasszoneDbUtil.delCommentary(commentId2del);
	    					message.replies.remove(one);
	    					adapter.notifyDataSetChanged();
	    					break;
	    				}
	    			}
	    		}
	    	}else{
	    		ShowMsg.alertFailText(this, response.datas.resultMsg);
	    	}
	    	commentId2del = -1;
    		msgid2modi = -1;
	    }
		
		/**
		 * Shows a dialog only for the four approval and comment add/delete calls; each matching
		 * onSuccessResult branch dismisses it before handling the result.
		 */
		@Override
    	public void onStartResult(int callid, Object tag){
        	super.onStartResult(callid, tag);	
        	switch (callid) {
            case CALLID_CLASSZONE_MSG_ZAN_ADD:
            	showLoadDialog("请求中");
                break;
            case CALLID_CLASSZONE_MSG_ZAN_DEL:
            	showLoadDialog("请求中");
                break;
            case CALLID_CLASSZONE_MSG_REPLY_ADD:
            	showLoadDialog("请求中");
                break;  
            case CALLID_CLASSZONE_MSG_REPLY_DEL:
            	showLoadDialog("请求中");
                break;              
            default:
                break;
            }	
    	}		
		
		/**
		 * Routes each successful response by call id to its handler; ids not listed are ignored.
		 */
		@Override
		public void onSuccessResult(HttpResultBase result) {
			switch (result.getCallid()) {
			case 11002:
				handleClasszoneIndexGetOk(result);
				break;
			case CALLID_CLASSZONE_MSGLIST_GET:
				handleMsgListGetOk(result);			
				break;
			case CALLID_CLASSZONE_MSG_DEL:
				handleMsgDelOk(result);
				break;
			case CALLID_CLASSZONE_MSG_ZAN_ADD:
				DismissLoadDialog();
				handleMsgApproveOK(result);
				break;
			case CALLID_CLASSZONE_MSG_ZAN_DEL:
				DismissLoadDialog();
				handleMsgApproveCancelOK(result);
				break;
			case CALLID_CLASSZONE_MSG_REPLY_GET:
				handleMsgReplyGetOK(result);
				break;
			case CALLID_CLASSZONE_MSG_REPLY_ADD:
				DismissLoadDialog();
				handleMsgReplyAddOK(result);
				break;
			case CALLID_CLASSZONE_MSG_REPLY_DEL:
				DismissLoadDialog();
				handleMsgReplyDelOK(result);
				break;
            default:
                break;
			}
		}

		/**
		 * Any failed call releases msgid2modi and dismisses the dialog, but only a failed list
		 * fetch clears doLoadingMore.
		 */
		@Override
		public void onFailResult(HttpResultBase result) {
			DismissLoadDialog();
			ShowMsg.alertFailText(this, result.content);
    		msgid2modi = -1;
			if(result.getCallid() == CALLID_CLASSZONE_MSGLIST_GET){
				doLoadingMore = false;
			}
		}		 
	    
    /**
     * Message codes handled by the switch in handler, next to the broadcast codes from
     * ClasszonePushReceiveBean. Case labels in one switch must be distinct, so none of these can
     * share a value with those.
     */
    public static final int MSGID_MESSAGE_DEL = 100;
    public static final int MSGID_MESSAGE_APPROVAL_ADD = 101;
    public static final int MSGID_MESSAGE_APPROVAL_DEL = 102;
    public static final int MSGID_MESSAGE_COMMENTARY_DEL = 109;
    public static final int MSGID_MESSAGE_COMMENTARY_ADD = 110;
    public static final int MSGID_MESSAGE_COMMENTARY_ADD_CANCEL = 111;
    public static final int MSGID_MESSAGE_WIN_RESIZE = 99;
    
    /**
     * dispatchMessage is overridden, so every message goes through this switch first;
     * super.dispatchMessage still runs afterwards for callbacks and handleMessage. The no-argument
     * Handler binds to the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
           switch (msg.what) {
            case MSGID_MESSAGE_DEL:
            	confirmMsgDel(msg);
            	break;
            case MSGID_MESSAGE_WIN_RESIZE:
            	setSelectionFromTop(msg);
            	break;
            case MSGID_MESSAGE_APPROVAL_ADD:
            	doMsgApprove(msg);
            	break;
            case MSGID_MESSAGE_APPROVAL_DEL:
            	doMsgApproveCancel(msg);
            	break;
            case MSGID_MESSAGE_COMMENTARY_DEL:
            	doCommentaryDel(msg);
            	break;
            case MSGID_MESSAGE_COMMENTARY_ADD:
            	doReply(msg);
            	break;
            case MSGID_MESSAGE_COMMENTARY_ADD_CANCEL:
            	doReplyCancel(msg);
            	break;				
            case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
            	doBroadcstMessageAdd(msg);
            	break;
            case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
            	doBroadcstMessageDel(msg);
            	break;
            case ClasszonePushReceiveBean.BROADCAST_MSGID_APPROVAL_ADD:
            	doBroadcstApprovalAdd(msg);
            	break;	
            case ClasszonePushReceiveBean.BROADCAST_MSGID_APPROVAL_DEL:
            	doBroadcstApprovalDel(msg);
            	break;	
            case ClasszonePushReceiveBean.BROADCAST_MSGID_COMMENTARY_ADD:
            	doBroadcstCommentaryAdd(msg);
            	break;
            case ClasszonePushReceiveBean.BROADCAST_MSGID_COMMENTARY_DEL:
            	doBroadcstCommentaryDel(msg);
            	break;	
            case ClasszonePushReceiveBean.BROADCAST_MSGID_INFO_MODI:
            	doBroadcstInfoModi(msg);
            	break;	
            case ClasszonePushReceiveBean.BROADCAST_MSGID_COVER_MODI:
            	doBroadcstCoverModi(msg);
            	break;	
            case ClasszonePushReceiveBean.PRO_BROADCAST_MSGID_APPROVAL_ADD:
            	doProBroadcstApprovalAdd(msg);
            	break;					
            case ClasszonePushReceiveBean.PRO_BROADCAST_MSGID_APPROVAL_DEL:
            	doPreBroadcstApprovalDel(msg);
            	break;				
            default:
            	break;
            }   
           super.dispatchMessage(msg);
        }
    };	
    
    @Override
	protected void onDestroy() {
		// Unregisters the receiver registered in initReceiver; the null check covers the case
		// where initDatas never ran.
		if(classzoneChangeReceiver != null){
			unregisterReceiver(classzoneChangeReceiver);
		}
		super.onDestroy();
	}    

	@Override
	public void onRefresh() {
		Log.i(getClass().toString(), "onRefresh start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onRefresh return ");
			return;
		}
		listview.stopRefresh();
		doClasszoneMsgListGet(1);
	}
	
	@Override
	public void onLoadMore() {
		Log.i(getClass().toString(), "onLoadMore start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onLoadMore return ");
			return;
		}
		listview.setPullLoadEnable(false);
		doClasszoneMsgListGet(-1);
	}
}
