package cn.evrovik.teacher.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.RequestBaseBean;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.GetUnReadMessageBean;
import cn.evrovik.teacher.ui.chat.bean.SendChatMessageSuccessBean;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.ui.chat.network.YBT_ClickMpMenuRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_FirstParentsSendMessageRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpMenuRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpMenuResponse;
import cn.evrovik.teacher.ui.chat.network.YBT_GetUnReadMessageRequest;
import cn.evrovik.teacher.ui.chat.utils.ChatGHPopMenus;
import cn.evrovik.teacher.ui.chat.utils.ChatGHSendProgress;
import cn.evrovik.teacher.ui.chat.utils.ChatRefreshListView;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.map.MyLocationBean;
import cn.evrovik.teacher.util.showmsg.ShowMsg;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for a single account, storing its messages in QinziMessageTable. Outgoing rows start
 * with SENDSTATE "2", and results set it to "1" on success or "0" on failure.
 */
public class FirstParentHomeActivity extends ChatBaseActivity {
	private String mpMessageName;
	private String mpType;
	private String accountId;
	private String mainMessageType;
	private String mp_img;
	private IntentFilter filter = new IntentFilter();

	private int selectFromNetPage = 1;
	private int selectFromDbPage = 1;
	private int pageSize = 15;

	private String requestId = "1";
	private int pageCount = 1;

	private int loadNum = 0; // 点击“下载更多”  导致的记录刷新的条数
	private String myName = null;

	private int TOKEN_REQUESTID = 11;
	private int CALLEDID_GETMPMENU = 12;
	private int CALLEDID_CLICKMPMENU = 13;
	private String token = null;
	private Map<String,String> uploadFileIds = new HashMap<String,String>();
	private long lastLocalId = 0;
	private boolean receiverRegistered = false;
	private boolean flag = false;

	@Override
	public void initDatas() {

		super.initDatas();
		myName=UserMethod.getLoginUser().mobile;
		receiver = new MyReceiver2();
		filter.addAction("cn.evrovik.teacher.noticeReceiver");
		selectPicReturn = "3";
	}
	@Override
	public void setListener() {
		super.setListener();
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_right.setVisibility("-7".equals(accountId) ? View.GONE : View.VISIBLE);
		bt_right.setImageResource(R.drawable.chatset_logo);
		tv_title.setOnClickListener(this);
		btn_gh_togh.setOnClickListener(this);
		btn_gh_tochat.setOnClickListener(this);
	}

	@Override
	public void setDatas() {
		super.setDatas();
		mpMessageName = phoneBookItemBean.getName();
		tv_title.setText(mpMessageName);
		mpType = String.valueOf(phoneBookItemBean.getMpType()).toString();
		accountId = phoneBookItemBean.getAccountId();
		mainMessageType = "7";

		// Account "-7" gets no input editor. setListener also hides the settings button for it.
		if("-7".equals(accountId)){
			chat_layout_editor.setVisibility(View.GONE);
		}

		mMessages.clear();
		// The first screen holds up to pageSize rows from offset 0. The query result is reversed
		// before display, and loadNum records how many were loaded.
		mMessages = new ChatUtil().selectQinziMessage(accountId,QinziMessageTable.T_NAME, "0", String.valueOf(pageSize));
		loadNum = mMessages.size();
		Collections.reverse(mMessages);
		mAdapter = new ChatAdapter(mApplication,FirstParentHomeActivity.this, mMessages);
		mClvList.setAdapter(mAdapter);
		mClvList.setSelection(mMessages.size());

		mClvList.setOnRefreshListener(orcl);

		// The last-id watermark is stored per login account. Its default "0" makes
		// getUnreadMessage return without sending anything.
		requestId = SharePrefUtil.getString(this, UserMethod.getLoginUser().account_id+ "chat_message_last_id", "0");

		//自定义菜单
		initGHMenus();
		//自定义菜单点击的进度提示
		initChatGHSendProgress();
	}

	public void getChatMessageFromDb(){
		int serial=mMessages.size();
		// Re-reads loadNum + pageSize rows from offset 0 instead of fetching just the older page.
		// With loadNum 15 and pageSize 15, this asks for 30 rows.
		List<ChatMessageBean> replaceMsg = new ChatUtil().selectQinziMessage(accountId, QinziMessageTable.T_NAME, "0",String.valueOf(loadNum + pageSize));
		mMessages.clear();
		for(int i=0;i<replaceMsg.size();i++){
			mMessages.add(replaceMsg.get(i));
		}
		mClvList.onRefreshComplete();
		Collections.reverse(mMessages);
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(1);

		// Fewer rows than requested means the table is exhausted, so loadNum stays put. Otherwise
		// the list is positioned pageSize rows down, near the previous top item, and loadNum grows
		// by one page (for example 15 to 30).
		if(mMessages.size()<(loadNum + pageSize)){
			mClvList.setSelection(1);
		}else{
			mClvList.setSelection(pageSize);
			loadNum += pageSize;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.equals(mBtnTextDitorSend)){
			sendTextChat();
		}else if(v.equals(bt_back)||v.equals(bt_logo)||v.equals(tv_title)){
			saveData();
			hideKeyBoard(v);
			finish();
		}else if(v.equals(bt_right)){
			Intent intent=new Intent();
			intent.setClass(FirstParentHomeActivity.this, FirstSettingActivity.class);
			intent.putExtra("dataj", phoneBookItemBean);
			startActivity(intent);
		}else if(v.equals(btn_gh_togh)){  //换到自定义菜单
			ghHandler.sendEmptyMessage(1);
		}else if(v.equals(btn_gh_tochat)){ //换到native菜单
			ghHandler.sendEmptyMessage(2);
		}
	}

	//----------------------------自定义菜单--开始---------------------------------------------
	private View containerView;
	/**
	 * Handler codes: 0 applies a menu from the "menu" extra, 1 switches to the custom menu, 2
	 * switches back to the chat input, 3 handles a sub-button in the "sb" extra, and 4 handles a
	 * main button in the "mb" extra.
	 */
	private Handler ghHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Bundle mBundle=msg.getData();
					YBT_GetMpMenuResponse.GHMenu menu=(YBT_GetMpMenuResponse.GHMenu) mBundle.getSerializable("menu");
					setCustomMenu(menu);
					break;
				case 3:
					YBT_GetMpMenuResponse.Sub_button ghmenu =(YBT_GetMpMenuResponse.Sub_button) msg.getData().getSerializable("sb");
					if(ghmenu==null) return;
					// The click is reported to the server before the button type is checked. The
					// leading minus is stripped, so "-7" becomes "7". "view" buttons open their
					// url; every other type shows the progress popup, which is dismissed by the
					// CLICKMPMENU success or failure result.
					YBT_ClickMpMenuRequest request = new YBT_ClickMpMenuRequest(CALLEDID_CLICKMPMENU, accountId.replace("-",""), ghmenu.key);
					SendRequets(request, "post", false);
					if("view".equals(ghmenu.type)){
						Log.i("chopin","view");
						PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
						item.Url = ghmenu.url;
						item.FromMpId = accountId.replace("-","");
						item.FromUserName =phoneBookItemBean.getName();
						Intent intent = new Intent(FirstParentHomeActivity.this,FirstParentsNewsInfoActivity.class);
						intent.putExtra("dataj",item);
						startActivity(intent);
					}else{
						if (!popupWindowChatGHSendProgress.isShowing()) {
							ChatGHSendProgress.showAtLocation(ll_model_gh,containerView,popupWindowChatGHSendProgress);
						}
					}
					break;
				case 4:
					YBT_GetMpMenuResponse.Main_Button mainButton =(YBT_GetMpMenuResponse.Main_Button) msg.getData().getSerializable("mb");
					if(mainButton==null) return;
					YBT_ClickMpMenuRequest request1 = new YBT_ClickMpMenuRequest(CALLEDID_CLICKMPMENU, accountId.replace("-",""), mainButton.key);
					SendRequets(request1, "post", false);
					if("view".equals(mainButton.type)){
						Log.i("chopin","view");
						PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
						item.Url = mainButton.url;
						item.FromMpId = accountId.replace("-","");
						item.FromUserName = phoneBookItemBean.getName();
						Intent intent = new Intent(FirstParentHomeActivity.this,FirstParentsNewsInfoActivity.class);
						intent.putExtra("dataj",item);
						startActivity(intent);
					}else{
						if (!popupWindowChatGHSendProgress.isShowing()) {
							ChatGHSendProgress.showAtLocation(ll_model_gh,containerView,popupWindowChatGHSendProgress);
						}
					}
					break;

				case 1:
					// The keyboard and the plus grid are closed first so neither stays on screen
					// over the menu bar.
					hideKeyBoard(mInputView);
					if (chatplusgrid.isShown()) {
						chatplusgrid.setVisibility(View.GONE);
					}
					menuToGH();
					break;

				case 2:
					menuToChat();
					break;

			}
		}
	};
	//获取公众号自定义菜单
	private void initGHMenus(){
		String menus = ChatUtil.getMpMenu(getApplicationContext(), accountId);
		// With no cached menu, the toggle button stays hidden until the fetched menu arrives
		// through handler code 0.
		if(menus==null){
			btn_gh_togh.setVisibility(View.GONE);
			getToken();
		}else{
			try {
				Gson gson = new Gson();
				YBT_GetMpMenuResponse.YBT_GetMpMenuResponse_struct response_struct = gson.fromJson(menus, YBT_GetMpMenuResponse.YBT_GetMpMenuResponse_struct.class);
				setCustomMenu(response_struct.menu);
				// A cached menu with at least one button opens the screen on the custom menu panel
				// instead of the text input.
				if(response_struct.menu!=null && response_struct.menu.button!=null && response_struct.menu.button.size()>0){
					ll_model_chat.setVisibility(View.GONE);
					ll_model_gh.setVisibility(View.VISIBLE);
				}
				// An empty stored update time never triggers a refetch. Otherwise the menu is
				// fetched again once TimeUtil.bIsOverTime reports the time as past 360. Any parse
				// failure above also refetches.
				String mpMenuUpdateTime = ChatUtil.getMpMenuUpdateTime(getApplicationContext(), accountId);
				if(!TextUtils.isEmpty(mpMenuUpdateTime)){
					if(TimeUtil.bIsOverTime(mpMenuUpdateTime,360)){
						getToken();
					}
				}
			} catch (Exception e) {
				getToken();
			}
		}
	}

	/**
	 * Despite its name, this fetches the custom menu under callid CALLEDID_GETMPMENU.
	 */
	private void getToken(){
		YBT_GetMpMenuRequest request = new YBT_GetMpMenuRequest(CALLEDID_GETMPMENU, accountId.replace("-",""));
		SendRequets(request, "post", false);
	}
	private void setCustomMenu(final YBT_GetMpMenuResponse.GHMenu menu){
		// A null or empty menu hides the toggle button. The views are cleared first, so repeated
		// calls rebuild the bar rather than appending to it.
		if(menu!=null && menu.button.size()>0) {
			btn_gh_togh.setVisibility(View.VISIBLE);
			layout_custommenu.removeAllViews();
			int size=menu.button.size();
			for (int i = 0; i < size; i++) {
				final YBT_GetMpMenuResponse.Main_Button button=menu.button.get(i);
				View view = LayoutInflater.from(FirstParentHomeActivity.this).inflate(
						R.layout.chat_gh_item_custommenu, null);
				// A weight of 1 on every button makes them share the bar width equally.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 	LinearLayout.LayoutParams.MATCH_PARENT, 1);
				view.setLayoutParams(params);
				TextView tv_custommenu = (TextView) view.findViewById(R.id.tv_custommenu_name);
				tv_custommenu.setText(button.name);
				ImageView iv = (ImageView) view.findViewById(R.id.icon_chat_gh_menu_more);
				// Buttons with sub-buttons show the arrow and open a popup on click. Buttons
				// without them are sent straight to handler code 4.
				if(button.sub_button.size()>0){
					iv.setVisibility(View.VISIBLE);
				}else{
					iv.setVisibility(View.GONE);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击按钮  主菜单

						if(button.sub_button.size()>0){
							ChatGHPopMenus popMenus = new ChatGHPopMenus(FirstParentHomeActivity.this.getApplicationContext(), button.sub_button,0,0,ghHandler);
							popMenus.showAtLocation(v);
						}else{
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("mb", button);
							Message msg =new Message();
							msg.setData(mBundle);
							msg.what=4;
							ghHandler.sendMessage(msg);
						}

					}
				});
				layout_custommenu.addView(view);
			}
		}else{
			btn_gh_togh.setVisibility(View.GONE);
		}
	}

	private PopupWindow popupWindowChatGHSendProgress;
	/**
	 * This must run before handler codes 3 and 4, the click-menu results and onDestroy, because
	 * all of them read popupWindowChatGHSendProgress.
	 */
	private void initChatGHSendProgress(){
		containerView  = LayoutInflater.from(this).inflate(R.layout.chat_gh_sendprogress, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		containerView.setLayoutParams(layoutParams);
		popupWindowChatGHSendProgress = new PopupWindow(containerView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 绑定弹出框
	}
	//----------------------------自定义菜单--结束---------------------------------------------

	private void sendTextChat(){
		// Trimmed empty text is ignored. Text over 5000 characters shows an alert and stays in the
		// editor.
		String content=mEetTextDitorEditer.getText().toString().trim();
		this.chatContent = content;
		if (!TextUtils.isEmpty(content)) {
			if(content.length()>5000){
				ShowMsg.alertCommonText(this, "最多只能输入5000字符");
				return;
			}
			mEetTextDitorEditer.setText(null);
			long time = System.currentTimeMillis();
			String timTag = String.valueOf(time);
			// The current time in milliseconds is both the local row ID and the request tag. Every
			// later response finds its row through this tag, so the list entry, the table row and
			// the request must all share the same timTag.
			mMessages.add(new ChatMessageBean(timTag,"nearby_people_other",// 类型
					time,// 时间戳
					"",
					"0",
					content,
					ChatMessageBean.CONTENT_TYPE.TEXT,// 内容类型：文本、语音、图片、系统
					ChatMessageBean.MESSAGE_TYPE.SEND,
					"2",
					myName,
					UserMethod.getLoginUser().account_id,
					""));

			mAdapter.notifyDataSetChanged();
			mClvList.setSelection(mMessages.size());
			ChatUtil chatUtil = new ChatUtil();
			chatUtil.insertFirstParentsMessage(
					this,
					timTag,
					myName,
					mpType,
					accountId,
					"",
					System.currentTimeMillis(),
					"",
					"",
					content,
					ChatMessageBean.CONTENT_TYPE.TEXT.toString(),
					ChatMessageBean.MESSAGE_TYPE.SEND.toString(),
					"2",
					"",
					QinziMessageTable.T_NAME, this);
			log("参数为："+mpType+content);
			// The account id must parse as an int. The sign is dropped, so "-7" is sent as "7". A
			// non-numeric id throws NumberFormatException after the row has already been inserted.
			YBT_FirstParentsSendMessageRequest requet =new YBT_FirstParentsSendMessageRequest(this.REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs(Integer.parseInt(accountId))),content,"1",null);
			requet.setTag(timTag);
			SendRequets(requet, "post", false);
		}

	}

	@Override
	protected void sendVoiceMessage(int time, String sendpath) {
		super.sendVoiceMessage(time, sendpath);
		long time2 = System.currentTimeMillis();
		String timTag = String.valueOf(time2);
		mMessages.add(new ChatMessageBean(timTag,"nearby_people_other",// 类型
				time2,
				"",
				String.valueOf(time),
				sendpath,
				ChatMessageBean.CONTENT_TYPE.VOICE,// 内容类型：文本、语音、图片、系统
				ChatMessageBean.MESSAGE_TYPE.SEND,
				"2",
				myName,
				UserMethod.getLoginUser().account_id,
				""));

		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());
		ChatUtil chatUtil = new ChatUtil();
		chatUtil.insertFirstParentsMessage(this,
				timTag,
				myName,
				mpType,
				accountId,
				"",
				System.currentTimeMillis(),
				"",
				String.valueOf(time),
				sendpath,
				ChatMessageBean.CONTENT_TYPE.VOICE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),
				"2",
				"",
				QinziMessageTable.T_NAME, this);

		uploadVoice(CommonUtil.getSendVoicePath(), sendpath, time, timTag);

	}

	String sendpath = null;
	@Override
	protected void sendImage(String path, boolean shouldDelete) {
		super.sendImage(path, shouldDelete);
		this.chatContent = "图片消息";

		// The list and table show finalPath, while the upload uses path when shouldDelete is true
		// and finalPath otherwise.
		if(shouldDelete){
			sendpath=path;
		}else{
			sendpath=finalPath;
		}

		long time = System.currentTimeMillis();
		String timTag = String.valueOf(time);
		mMessages.add(new ChatMessageBean(timTag,"nearby_people_other",// 类型
				time,
				"",
				"0",
				finalPath, //本地发送的图片的Sd卡上的地址
				ChatMessageBean.CONTENT_TYPE.IMAGE,// 内容类型：文本、语音、图片、系统
				ChatMessageBean.MESSAGE_TYPE.SEND,// 消息类型 对面发过来的还是我发过去的
				"2",
				myName,
				UserMethod.getLoginUser().account_id,
				""));
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());
		ChatUtil chatUtil = new ChatUtil();
		chatUtil.insertFirstParentsMessage(this,
				timTag,
				myName,
				mpType,
				accountId,
				"",
				System.currentTimeMillis(),
				"",
				"",
				finalPath,
				ChatMessageBean.CONTENT_TYPE.IMAGE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),
				"2",
				"",
				QinziMessageTable.T_NAME, this);

		upLoadPic(sendpath, timTag);
	}

	@Override
	public void sendVideo(String filepath){
		super.sendVideo(filepath);
		this.chatContent = "小视频";
		this.sendpath=filepath;
		long time = System.currentTimeMillis();
		String timTag = String.valueOf(time);
		mMessages.add(new ChatMessageBean(timTag,"nearby_people_other",// 类型
				time,
				"",
				"0",
				sendpath,
				ChatMessageBean.CONTENT_TYPE.VIDEO,// 内容类型：文本、语音、图片、系统
				ChatMessageBean.MESSAGE_TYPE.SEND,
				"2",
				myName,
				UserMethod.getLoginUser().account_id,
				""));
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());
		ChatUtil chatUtil = new ChatUtil();
		chatUtil.insertFirstParentsMessage(this,
				timTag,
				myName,
				mpType,
				accountId,
				"",
				System.currentTimeMillis(),
				"",
				"",
				sendpath,
				ChatMessageBean.CONTENT_TYPE.VIDEO.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),
				"2",
				"",
				QinziMessageTable.T_NAME, this);

		upLoadVideo(sendpath, timTag);
	}

	public void upLoadVideo(String filepath,String tag){
		YBT_UpLoadFileRequest upLoadFile = new YBT_UpLoadFileRequest(CallId_UpLoadVideo, filepath, "4", FileUtils.getFileName(filepath), "2","");
		upLoadFile.setTag(tag);
		SendRequets(upLoadFile, "post", false);
	}

	public void uploadVoice(String path,String name,int voicelong,String tag){
		// The uploaded file is the voice directory plus the name, but the local row stores only
		// the name.
		YBT_UpLoadFileRequest upLoadFile = new YBT_UpLoadFileRequest(CallId_UpLoadVoice, path+name, "2", name, "2",String.valueOf(voicelong));
		upLoadFile.setTag(tag);
		SendRequets(upLoadFile, "post", false);
	}

	public void upLoadPic(String filepath,String imgfileurl){
		YBT_UpLoadFileRequest upLoadFile = new YBT_UpLoadFileRequest(CallId_UpLoadPic, filepath, "1", FileUtils.getFileName(filepath), "2","");
		upLoadFile.setTag(imgfileurl);
		SendRequets(upLoadFile, "post", false);
	}

	/**
	 * Media is sent in two steps. First the upload (callid 98, 99 or 102) runs, and only when its
	 * resultCode is 1 is the chat message sent, carrying the returned fileId and the same tag. A
	 * failed upload leaves the chat request unsent.
	 */
	public void onUpLoadVoiceResult(YBT_UpLoadFileResult result){
		if(result.datas.resultCode==1){
            YBT_FirstParentsSendMessageRequest requet =new YBT_FirstParentsSendMessageRequest(this.REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs(Integer.parseInt(accountId))),"语音消息","2",result.datas.data.fileId);
            requet.setTag(result.getTag());
            SendRequets(requet, "post", false);
        }
	}

	public void onUpLoadVideoResult(YBT_UpLoadFileResult result){
		if(result.datas.resultCode==1){
			YBT_FirstParentsSendMessageRequest requet =new YBT_FirstParentsSendMessageRequest(this.REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs(Integer.parseInt(accountId))),"小视频","2",result.datas.data.fileId);
			requet.setTag(result.getTag());
			SendRequets(requet, "post", false);
		}
	}

	public void onUpLoadPicResult(YBT_UpLoadFileResult result){
		if(result.datas.resultCode==1){
			YBT_FirstParentsSendMessageRequest requet =new YBT_FirstParentsSendMessageRequest(this.REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs(Integer.parseInt(accountId))),"图片消息","3",result.datas.data.fileId);
			requet.setTag(result.getTag());
			SendRequets(requet, "post", false);
		}
	}

	@Override
	protected void sendLocation() {
		super.sendLocation();
		this.chatContent = "位置消息";
		// A stored latitude of "0" counts as no location, and nothing is sent. Otherwise the
		// location is sent as JSON with message type "5".
		if(SharePrefUtil.getString(this,"Latitude","0").equals("0")){
			return;
		}
		//把地址转换成json字符串发送
		MyLocationBean locationBean=new MyLocationBean();
		locationBean.setLatitude(SharePrefUtil.getString(this, "Latitude", "0"));
		locationBean.setLongitude(SharePrefUtil.getString(this, "Longitude", "0"));
		locationBean.setAddress(SharePrefUtil.getString(this, "address", "定位失败"));
		Gson gson=new Gson();
		String content=gson.toJson(locationBean);

		long time = System.currentTimeMillis();
		String timTag = String.valueOf(time);
		mMessages.add(new ChatMessageBean(timTag,"nearby_people_other",// 类型
				time,
				"",
				"0",
				content,
				ChatMessageBean.CONTENT_TYPE.MAP,// 内容类型：文本、语音、图片、系统
				ChatMessageBean.MESSAGE_TYPE.SEND,
				"2",
				myName,
				UserMethod.getLoginUser().account_id,
				""));
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());
		ChatUtil chatUtil = new ChatUtil();
		chatUtil.insertFirstParentsMessage(this,
				timTag,
				myName,
				mpType,
				accountId,
				"",
				System.currentTimeMillis(),
				"",
				"",
				content,
				ChatMessageBean.CONTENT_TYPE.MAP.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),
				"2",
				"",
				QinziMessageTable.T_NAME, this);

		YBT_FirstParentsSendMessageRequest requet =new YBT_FirstParentsSendMessageRequest(this.REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs(Integer.parseInt(accountId))),content,"5",null);
		requet.setTag(timTag);
		SendRequets(requet, "post", false);

	}



	private void getUnreadMessage(int messageType,String accountId) {
		// A "0" watermark means there is nothing to page from, so no request is made.
		if("0".equals(requestId)) return;
		selectFromNetPage++;
		YBT_GetUnReadMessageRequest mRequest=new YBT_GetUnReadMessageRequest(REQUEST_CODE_UNREADMESSAGE, "2", requestId, String.valueOf(pageSize), String.valueOf(messageType), accountId,null);
		SendRequets(mRequest, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		flag = true;
		// Chat and upload responses whose base result code is "0" mark the row as failed
		// (SENDSTATE "0"), using the request tag as the row ID. Every other response falls through
		// to the per-callid handling below.
		if ((result.getCallid() == this.REQUEST_CODE_CHAT_MESSAGE||result.getCallid()==CallId_UpLoadVoice||result.getCallid()==CallId_UpLoadPic||result.getCallid()==CallId_UpLoadVideo)&&(new Gson().fromJson(result.content,RequestBaseBean.class).getResultCode().equals("0"))) {
				new QinziMessageTable(this).updateBy("SENDSTATE", "0", "ID", result.getTag().toString());
				myReceiverHandler.sendEmptyMessage(0);
			    } else {
			if (result.getCallid() == this.REQUEST_CODE_CHAT_MESSAGE) {
				SendChatMessageSuccessBean succbean = new Gson().fromJson(result.content, SendChatMessageSuccessBean.class);
				if ("1".equals(succbean.getResultCode())) {
					ContentValues values = new ContentValues();
					values.put(QinziMessageTable.SENDSTATE, "1");
					// The id uploaded under this message's tag is written to its row, or empty when
					// there is none.
					String sentFileId = uploadFileIds.remove(result.getTag().toString());
					values.put(QinziMessageTable.FILEID,sentFileId != null ? sentFileId : "");
					new QinziMessageTable(this).updateBy(values, "ID", result.getTag().toString());

					// chatContent is the summary written to the main list and is set by each send
					// method. Voice messages do not set it.
					ChatUtil.updateMessageMain(phoneBookItemBean.getAccountId(), "7", phoneBookItemBean.getName(), this.chatContent, "1", String.valueOf(System.currentTimeMillis()), "0", "", "","1","");

                    myReceiverHandler.sendEmptyMessage(0);
				}else{
					ContentValues values = new ContentValues();
					values.put(QinziMessageTable.SENDSTATE, "0");
					new QinziMessageTable(this).updateBy(values, "ID", result.getTag().toString());
                    myReceiverHandler.sendEmptyMessage(0);
                }
			} else if (result.getCallid() == REQUEST_CODE_UNREADMESSAGE) {  //未读消息
				GetUnReadMessageBean appGetUnReadMessageBean = new Gson().fromJson(result.content, GetUnReadMessageBean.class);
				pageCount = Integer.parseInt(appGetUnReadMessageBean.getTotalPage());
				if (appGetUnReadMessageBean.getResultCode().equals("1")) {
					// Items are walked from the last to the first. Server type codes map as
					// follows: 1 text, 2 voice, 3 image, 7 video, 4 QINZILIST, 5 MAP, 6
					// TRANSMITFIRSTPARENTS. An unknown type is stored as TEXT with an empty body.
					for (int i = appGetUnReadMessageBean.getData().size()-1; i >=0 ; i--) {
						String body = "";
						String voicetime = "";
						String CONTENT_TYPE = "TEXT";
						if (appGetUnReadMessageBean.getData().get(i).getType().equals("1")) { //文字
							body = appGetUnReadMessageBean.getData().get(i).getContent();
						} else if (appGetUnReadMessageBean.getData().get(i).getType().equals("2")) { //语音
							// File-based types read only the first fileInfo entry. An empty
							// fileInfo list throws IndexOutOfBoundsException. For voice, fileParam
							// becomes the voice length.
							body = appGetUnReadMessageBean.getData().get(i).getFileInfo().get(0).fileUrl;
							CONTENT_TYPE = "VOICE";
							voicetime = appGetUnReadMessageBean.getData().get(i).getFileInfo().get(0).fileParam;
						} else if (appGetUnReadMessageBean.getData().get(i).getType().equals("3")) { //图片
							body = appGetUnReadMessageBean.getData().get(i).getFileInfo().get(0).fileUrl;
							CONTENT_TYPE = "IMAGE";
						} else if (appGetUnReadMessageBean.getData().get(i).getType().equals("7")) { //视频
							body = appGetUnReadMessageBean.getData().get(i).getFileInfo().get(0).fileUrl;
							CONTENT_TYPE = "VIDEO";
						} else if (appGetUnReadMessageBean.getData().get(i).getType().equals("4")) {
							body = appGetUnReadMessageBean.getData().get(i).getContent();
							CONTENT_TYPE = ChatMessageBean.CONTENT_TYPE.QINZILIST.toString();
						}else if(appGetUnReadMessageBean.getData().get(i).getType().equals("5")){
							body = appGetUnReadMessageBean.getData().get(i).getContent();
							CONTENT_TYPE = ChatMessageBean.CONTENT_TYPE.MAP.toString();
						}else if(appGetUnReadMessageBean.getData().get(i).getType().equals("6")){
							body = appGetUnReadMessageBean.getData().get(i).getContent();
							CONTENT_TYPE = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
						}


						ChatUtil chatUtil = new ChatUtil();
						chatUtil.insertFirstParentsMessage(this,
								nextLocalId(),
								myName,
								mpType,
								appGetUnReadMessageBean.getData().get(i).getFromid(),
								"",
								Long.parseLong(appGetUnReadMessageBean.getData().get(i).getCreatedate()),
								"",
								voicetime,
								body,
								CONTENT_TYPE,
								"RECEIVER", // 消息类型 对面发过来的还是我发过去的
								"2",
								"",
								QinziMessageTable.T_NAME, this);

						// The last-id watermark is compared numerically and only ever moves
						// forward. Processing items out of order therefore cannot lower it.
						if(Long.parseLong(SharePrefUtil.getString(this,UserMethod.getLoginUser().account_id+ "chat_message_last_id", "0"))<Long.parseLong(appGetUnReadMessageBean.getData().get(i).getId())){
							SharePrefUtil.saveString(this,UserMethod.getLoginUser().account_id+ "chat_message_last_id", appGetUnReadMessageBean.getData().get(i).getId());
						}


					}
					mClvList.onRefreshComplete();

					refreshReloadchatList(appGetUnReadMessageBean.getData().size());

				}
			}else if (result.getCallid() == this.CALLEDID_GETMPMENU){  //获取自定义菜单 成功
				YBT_GetMpMenuResponse response = (YBT_GetMpMenuResponse)result;
				if(response.datas.resultCode==1) {

					Bundle mBundle = new Bundle();
					mBundle.putSerializable("menu", response.datas.menu);
					Message msg = new Message();
					msg.setData(mBundle);
					msg.what = 0;
					ghHandler.sendMessage(msg);
					// The raw response is cached together with the current time, and initGHMenus
					// compares against that time on the next open.
					ChatUtil.insertMpMenu(getApplicationContext(), accountId, result.content, TimeUtil.dateToString(new Date()));
				}
			}else if(result.getCallid() == this.CALLEDID_CLICKMPMENU){
				if(popupWindowChatGHSendProgress.isShowing()){
					popupWindowChatGHSendProgress.dismiss();
				}
				Log.i("chopin",result.content);
			}else if(result.getCallid() == CallId_UpLoadPic){//上传图片
				onUpLoadPicResult((YBT_UpLoadFileResult)result);
				uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult)result).datas.data.fileId);
			}else if(result.getCallid() == CallId_UpLoadVoice){ //上传语音响应
				onUpLoadVoiceResult((YBT_UpLoadFileResult)result);
				uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult)result).datas.data.fileId);
			}else if(result.getCallid() == CallId_UpLoadVideo){ //上传视频响应
				onUpLoadVideoResult((YBT_UpLoadFileResult)result);
				uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult)result).datas.data.fileId);
			}

		}

	}

	@Override
	public void onFailResult(HttpResultBase failResult) {
		super.onFailResult(failResult);
		if (failResult.getCallid() == REQUEST_CODE_CHAT_MESSAGE||failResult.getCallid()==CallId_UpLoadVoice||failResult.getCallid()==CallId_UpLoadPic||failResult.getCallid()==CallId_UpLoadVideo) {
			new QinziMessageTable(this).updateBy("SENDSTATE","0","ID", failResult.getTag().toString());
			myReceiverHandler.sendEmptyMessage(0);
		} else if (failResult.getCallid() == REQUEST_CODE_UNREADMESSAGE) { //获取未读消息
			mClvList.onRefreshComplete();
		}else if (failResult.getCallid() == this.CALLEDID_CLICKMPMENU){
			if(popupWindowChatGHSendProgress.isShowing()){
				popupWindowChatGHSendProgress.dismiss();
			}
		}
	}

	@Override
	public void onStartResult(int callid, Object result) {
		super.onStartResult(callid, result);
	}

	@Override
	public void onStopResult(int code, Object result) {
		super.onStopResult(code, result);
	}

	private void menuToChat(){
		Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.gh_menu_up);
		animationUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				ll_model_chat.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.gh_menu_down);
		animationDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// The two panels swap in sequence. The menu panel slides down and is hidden, and only
			// then does the chat panel animate up, becoming visible as that animation starts.
			@Override
			public void onAnimationEnd(Animation animation) {
				ll_model_gh.setVisibility(View.GONE);
				ll_model_chat.clearAnimation();
				ll_model_chat.startAnimation(animationUp);
			}
		});
		ll_model_gh.clearAnimation();
		ll_model_gh.startAnimation(animationDown);
	}

	private void menuToGH(){
		Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.gh_menu_up);
		animationUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ll_model_gh.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.gh_menu_down);
		animationDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Same sequence in the opposite direction. The chat panel is hidden before the menu
			// panel animates up.
			@Override
			public void onAnimationEnd(Animation animation) {
				ll_model_chat.setVisibility(View.GONE);
				ll_model_gh.clearAnimation();
				ll_model_gh.startAnimation(animationUp);
			}
		});
		ll_model_chat.clearAnimation();
		ll_model_chat.startAnimation(animationDown);
	}


	@Override
	protected void refreshList() {
		super.refreshList();
		myReceiverHandler.sendEmptyMessage(0);
	}

	/**
	 * 刷新数据库取出最新的消息列表
	 */

	private void refreshReloadchatList(int newitem) {
		// The window grows by the number of fetched messages. With 20 shown and 5 new, 25 rows are
		// re-read from the table.
		loadNum = mMessages.size()+newitem;
		List<ChatMessageBean> replaceMsg = new ChatUtil().selectQinziMessage(accountId, QinziMessageTable.T_NAME,"0",	String.valueOf(loadNum));
		mMessages.clear();
		for (int i = 0; i < replaceMsg.size(); i++) {
			mMessages.add(replaceMsg.get(i));
		}
		Collections.reverse(mMessages);
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(1);
	}
	private void refreshchatList() {
		// Asks for one row more than is shown, so each call adds at most one new message. With 20
		// shown it queries 21, then scrolls to the end.
		List<ChatMessageBean> replaceMsg = new ChatUtil().selectQinziMessage(accountId, QinziMessageTable.T_NAME,"0",String.valueOf(mMessages.size()+1));
		mMessages.clear();
		for (int i = 0; i < replaceMsg.size(); i++) {
			mMessages.add(replaceMsg.get(i));
		}
		Collections.reverse(mMessages);
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());
	}
	private MyReceiver2 receiver = null;

	/**
	 * Code 0 reloads the list on the main thread; network results and sends post it after a state
	 * change.
	 */
	private Handler myReceiverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshchatList();
					break;
			}
		}
	};

	private class MyReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshchatList();
		}
	}



	ChatRefreshListView.OnRefreshListener orcl =new ChatRefreshListView.OnRefreshListener(){
		@Override
		public void onRefresh() {
			getChatMessageFromDb();
		}};

	private String chatContent="";
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves state the same way as the title-bar back button, then finishes instead of
		// taking the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only reloads when ChatUtil reports the conversation as readable in the main message
		// table, then sets its readable state to one.
		if(ChatUtil.isReadableInMainMessageTable(accountId, mainMessageType)){
			refreshchatList();
			ChatUtil.updateReadableStateToOne(accountId);
		}
	}

	@Override
	protected void onResume() {
		// The permission limits delivery to senders holding "cn.evrovik.teacher.receiver.permission".
		registerReceiver(receiver, filter, "cn.evrovik.teacher.receiver.permission", null);
		receiverRegistered = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.onPause();
	}

	private String nextLocalId() {
		lastLocalId = Math.max(System.currentTimeMillis(), lastLocalId + 1);
		return String.valueOf(lastLocalId);
	}

	@Override
	protected void onDestroy() {
		// The receiver is released before super.onDestroy, and a popup still showing is dismissed
		// so no window outlives the activity.
		if (receiver != null && receiverRegistered) {
			unregisterReceiver(receiver);
		}
		if(flag){
			flag = false;
		}
		if(popupWindowChatGHSendProgress.isShowing()){
			popupWindowChatGHSendProgress.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Leaving the screen clears the unread count and marks the conversation readable in both main
	 * tables. The trimmed editor text is stored as the draft.
	 */
	private void saveData(){
		MessageMainpageTable  messageMainpageTable = new MessageMainpageTable(this);
		ContentValues values=new ContentValues();
		values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
		values.put(MessageMainpageTable.MESSAGE_READABLE, "1");
		messageMainpageTable.updateBy(values, "MESSAGE_ID",
				phoneBookItemBean.getAccountId(), "MESSAGE_TYPE","7");

		MpMainpageTable mpMainpageTable =new MpMainpageTable(this);
		ContentValues values2=new ContentValues();
		values2.put(MpMainpageTable.MESSAGE_UNREAD_COUNT, 0);
		values2.put(MpMainpageTable.MESSAGE_READABLE, "1");
		mpMainpageTable.updateBy(values2, "MESSAGE_ID",
				mpType, "MESSAGE_TYPE",mainMessageType);

		String content=mEetTextDitorEditer.getText().toString().trim();
		ContentValues values3=new ContentValues();
		values3.put(MessageMainpageTable.MESSAGE_DRAFT, content);
		messageMainpageTable.updateBy(values3, "MESSAGE_ID",
				phoneBookItemBean.getAccountId(), "MESSAGE_TYPE","7");
	}


	@Override
	public void favor(ChatMessageBean bean) {
		int messageId = Integer.valueOf(bean.getMessageId());
		// A negative message id gives its absolute value as the source id; anything else gives
		// "2". For example, -35 becomes "35" and 12 becomes "2". A non-numeric id throws
		// NumberFormatException.
		String sourceid= String.valueOf((messageId<0)?Math.abs(messageId):2);
		String type=null;
		String resourceid =null;
		String  idcontent=null;
		String voiceTimes ="0";
		switch (bean.getContentType()) {
			case VOICE:
				if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
					resourceid=bean.getFILEID();
				else if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					// Received media content must contain "="; the part after the first "=" is
					// used as the resource id. Content without "=" throws
					// ArrayIndexOutOfBoundsException.
					resourceid=bean.getContent().split("=")[1];
				}
				voiceTimes =String.valueOf(bean.getVoicetime());
				type="2";
				break;
			case IMAGE:
				if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
					resourceid = bean.getFILEID();
				else if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					resourceid = bean.getContent().split("=")[1];
				}
				type="3";
				break;
			case TEXT:
				type="1"; //文本
				idcontent=bean.getContent();
				break;
			case QINZITEXT:
				type="1"; //文本
				idcontent=bean.getContent();
				break;
			case QINZILIST:
				String itemdata = bean.getTransmitContent();
				Gson gson = new Gson();
				resourceid = gson.fromJson(itemdata, PushXmlHandler.ItemStruct.class).ArticleId;
				type="6";
				break;

			case TRANSMITFIRSTPARENTS:
				String item = bean.getContent();
				Gson gson1 = new Gson();
				resourceid = gson1.fromJson(item, PushXmlHandler.ItemStruct.class).ArticleId;
				type="6";
				break;
			case VIDEO:
				if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
					resourceid=bean.getFILEID();
				else if(bean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					resourceid=bean.getContent().split("=")[1];
				}
				type="7";
				break;
		}

		Log.i("idid","==="+sourceid);

		// Content types not listed in the switch leave type null. Voice length is sent only for
		// VOICE and otherwise stays "0".
		YBT_SendFavorRequest request=new YBT_SendFavorRequest(CallId_Favor, type, resourceid, idcontent,"0",sourceid,"3",null,voiceTimes);
		SendRequets(request,"post",false);

	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			YBTLog.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
			YBTLog.d("GexinSdkDemo", "onReceive() CMD_ACTION=" + bundle.getInt("action"));

			switch (bundle.getInt("action")) {
				case 10001:
					// 获取透传数据
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						String data = new String(payload);
						YBTLog.d("GexinSdkDemo", "Got Payload:" + data);

						// 根据不同类型消息进行相应的处理
						String pushType = null;
						try {
							pushType = new JSONObject(data).getString("pushType");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only payloads with pushType "6" or "4" trigger a reload, delayed by 1000
						// ms. Unparseable JSON leaves pushType null and is ignored.
						if (pushType != null && (pushType.equals("6") || pushType.equals("4"))) {
							myReceiverHandler.sendEmptyMessageDelayed(0, 1000);
						}
					}
					break;

				default:
					break;
			}
		}
	}



}
