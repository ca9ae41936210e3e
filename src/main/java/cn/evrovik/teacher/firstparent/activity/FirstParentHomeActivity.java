/*
 * Runs the conversation screen for one account taken from phoneBookItemBean. Messages are read
 * from QinziMessageTable and shown oldest-first with the newest at the bottom. Text, voice, image,
 * video and location messages can be sent, and a server-supplied custom menu is shown. Each
 * outgoing message is first added to mMessages and inserted as a row whose ID is a millisecond
 * tag, and that same tag rides on every request for it. Media is uploaded first, and the send
 * request goes out from the upload callback, so onSuccessResult and onFailResult can find the row
 * and set its SENDSTATE. After network results, the list is reloaded from the database through
 * myReceiverHandler.
 */
package cn.evrovik.teacher.firstparent.activity;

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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.chat.ChatBaseActivity;
import cn.evrovik.teacher.activity.chat.ChatGHSendProgress;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.activity.chat.YBT_ClickMpMenuRequest;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuRequest;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuResponse;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuResponse.GHMenu;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuResponse.Main_Button;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuResponse.Sub_button;
import cn.evrovik.teacher.activity.chat.YBT_GetMpMenuResponse.YBT_GetMpMenuResponse_struct;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.adapter.ChatAdapter;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.GetUnReadMessageBean;
import cn.evrovik.teacher.bean.GetUnReadMessageBean.UnReadMessageBean;
import cn.evrovik.teacher.bean.SendChatMessageSuccessBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.db.QinziMessageTable;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.firstparent.network.YBT_FirstParentsSendMessageRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.fragment.message.network.YBT_GetUnReadMessageRequest;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.map.MyLocationBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler.ItemStruct;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.ChatGHPopMenus;
import cn.evrovik.teacher.view.ChatRefreshListView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲子会话页面
 */
public class FirstParentHomeActivity extends ChatBaseActivity{
	/**
	 * Gets its single action in initDatas; onResume registers it with receiver and onPause
	 * unregisters it.
	 */
	private IntentFilter filter = new IntentFilter(); //系统广播过滤器
	/**
	 * Incremented each time getUnreadMessage actually sends a request.
	 */
	private int selectFromNetPage=1;  //从网络获取 页数
	private int selectFromDbPage=1;   //从数据库获取 页数
	/**
	 * Used as the size of the first database query, as the step when pulling older history, and as
	 * the page size of the unread request.
	 */
	private int pageSize=15; 	   //每次加载和显示的条数
	/**
	 * Loaded in setDatas from shared preferences under the account ID plus "chat_message_last_id";
	 * while it is "0", getUnreadMessage sends nothing.
	 */
	private String requestId="1"; //拉取数据的标识
	/**
	 * Overwritten from the totalPage field of each unread-message response.
	 */
	private int pageCount = 1;	  //总页数 默认为1
	/**
	 * Number of rows the list is taken to hold. It starts as the size of the first query, grows by
	 * pageSize when a pull of older rows fills a whole page, and is recomputed in
	 * refreshReloadchatList.
	 */
	private int loadNum=0;    //缓存加载的条数
	private String  myName=null;
	
	private String mpMessageName,accountId,mpType,mainMessageType; 
	private String mp_img;

	private View containerView;

	private PopupWindow popupWindowChatGHSendProgress;
	/**
	 * The three call IDs below are compared against result.getCallid() in onSuccessResult and
	 * onFailResult to route each response.
	 */
	private int TOKEN_REQUESTID = 11;
	private int CALLEDID_GETMPMENU = 12;
	private int CALLEDID_CLICKMPMENU = 13;
	private String token = null;
	/**
	 * Set true by every successful response and cleared in onDestroy.
	 */
	private boolean flag = false;
	/**
	 * Summary text of the last message being sent: the typed text, or a fixed label for image,
	 * video and location. It is written to the main message list when a send succeeds.
	 */
	private String chatContent = "";
	private MyReceiver2 receiver = null;
	/**
	 * Tracks registration so that onPause and onDestroy unregister receiver at most once per
	 * onResume.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Maps a message tag to the fileId returned by its upload. A successful send removes the entry
	 * and stores the fileId in that message's row.
	 */
	private Map<String,String> uploadFileIds = new HashMap<String,String>();
	/**
	 * Last value handed out by nextLocalId; it keeps locally generated row IDs strictly
	 * increasing.
	 */
	private long lastLocalId = 0;

	@Override
	public void initDatas() {
		super.initDatas();
		// The sender name stored with every outgoing message is the logged-in user's mobile field.
		myName=UserMethod.getLoginUser().mobile;
		receiver = new MyReceiver2();
		// Only broadcasts with this action reach MyReceiver2, and only while the activity is
		// resumed.
		filter.addAction("cn.zdkj.ybt.noticeReceiver");
		selectPicReturn = "3";
	}

	@Override
	public void setListener() {
		super.setListener();
		//左侧返回按钮
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);

		//设置右侧按钮可见
		bt_right.setVisibility(View.VISIBLE);
		bt_right.setImageResource(R.drawable.chatset_logo);
		//标题名称

		tv_title.setOnClickListener(this);
		btn_gh_togh.setOnClickListener(this);
		btn_gh_tochat.setOnClickListener(this);

	}

	@Override
	public void setDatas() {
		super.setDatas();
		
		// The title, and the name passed to news pages and the main message list, come from
		// phoneBookItemBean.
		mpMessageName = phoneBookItemBean.getName();

		tv_title.setText(mpMessageName);

		mpType=String.valueOf(phoneBookItemBean.getMpType()).toString();
		// accountId is used in three ways: as-is as the peer key for local queries, with "-"
		// removed for menu requests, and as a positive integer for send requests.
		accountId=phoneBookItemBean.getAccountId();
		// Must match the MESSAGE_TYPE that saveData and onRestart use for this conversation's
		// main-list row.
		mainMessageType="7";
		//查询聊天消息 并显示
		
		//清除消息数组中的数据
		mMessages.clear();
		// Offset "0" with limit pageSize loads the newest rows; they come newest first, which is
		// why the list is reversed below.
		mMessages = new ChatUtil().selectQinziMessage(accountId, QinziMessageTable.T_NAME, "0", String.valueOf(pageSize));
				
		// Records how many rows were loaded so that getChatMessageFromDb knows where the next
		// older page starts.
		loadNum=mMessages.size();
		//将数组逆序，将NewList中的消息按时间顺序排序，按时间顺序显示聊天界面
		Collections.reverse(mMessages);

		//创建适配器并显示聊天界面
		mAdapter = new ChatAdapter(mApplication,FirstParentHomeActivity.this,mMessages);
		mClvList.setAdapter(mAdapter);
		//listview的滑动显示位置
		mClvList.setSelection(mMessages.size());
		//聊天窗口刷新监听器
		mClvList.setOnRefreshListener(orcl);
		// Restores the highest server message ID saved by earlier unread-message responses.
		requestId = SharePrefUtil.getString(this, UserMethod.getLoginUser().account_id+"chat_message_last_id" , "0");


		// initGHMenus may start network requests. initChatGHSendProgress creates the popup that
		// ghHandler, onSuccessResult, onFailResult and onDestroy dereference.
		initGHMenus();
		initChatGHSendProgress();
	}

	//聊天窗口刷新监听器
	ChatRefreshListView.OnRefreshListener orcl = new ChatRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			getChatMessageFromDb();
		}
	};

	/**
	 * Pulls one older page by re-querying the newest loadNum + pageSize rows and replacing the
	 * list. With loadNum 15 and pageSize 15, 30 rows are requested. If all 30 come back, the list
	 * selects position 15, the first previously visible row, and loadNum becomes 30. If only 22
	 * exist, the list selects position 1 and loadNum stays 15.
	 */
	public void getChatMessageFromDb(){
		List<ChatMessageBean> dbChatList = new ChatUtil().selectQinziMessage(accountId,QinziMessageTable.T_NAME,"0", String.valueOf(loadNum+pageSize));
		//清除所有聊天数据后再添加
		mMessages.clear();
		for(int j = 0;j<dbChatList.size();j++){
			mMessages.add(dbChatList.get(j));
		}
		//当滑动到顶端时调用
		mClvList.onRefreshComplete();
		//将所有封装到mMessages集合中的消息按添加先后顺序显示
		Collections.reverse(mMessages);
		//更新数据根据最新数据
		mAdapter.notifyDataSetChanged();
		//按照上一次刷新的数值，进行本次刷新
		mClvList.setSelection(1);
		//有些时候还需要加载，应为加载倍数的大小
		if (mMessages.size() < loadNum + pageSize) {
			//剩余数量不足以填满一页则直接加载剩余数据
			mClvList.setSelection(1);
		}else{
			// A full page came back, so the next pull starts one page further back.
			mClvList.setSelection(pageSize);
			loadNum+=pageSize;
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each branch below compares against a specific view; clicks on other views only reach
		// super.onClick.
		if(v.equals(mBtnTextDitorSend)){ //发送聊天内容按钮
			sendTextChat();
		} else if(v.equals(bt_back)||v.equals(bt_logo)||v.equals(tv_title)){ // 点返回键、logo或者标题
			// Resets unread counts and stores the editor text as a draft before the screen closes.
			saveData();
			hideKeyBoard();
			finish();
		}else if(v.equals(bt_right)){ // 进入设置页面
			Intent intento =new Intent();
			intento.setClass(FirstParentHomeActivity.this, FirstSettingActivity.class);

			intento.putExtra("dataj",phoneBookItemBean);
			startActivity(intento);
		}else if(v.equals(btn_gh_togh)){
			// what 1 switches the bottom bar from chat input to the custom menu; what 2 switches
			// it back.
			ghHandler.sendEmptyMessage(1);
		}else if(v.equals(btn_gh_tochat)){
			ghHandler.sendEmptyMessage(2);
		}
	}
	//************************************************功能创建开始家园互联聊天**********************************

	private void initGHMenus() {
		// Reads the menu JSON cached for this account by the CALLEDID_GETMPMENU branch of
		// onSuccessResult.
		String content = ChatUtil.getMpMenu(getApplicationContext(),accountId);
		// With no cache, the menu toggle is hidden until a fresh menu arrives through the
		// token-then-menu request chain.
		if(content == null){
			btn_gh_togh.setVisibility(View.GONE);
			getToken();
		}else {
			try {
				Gson gson = new Gson();
				YBT_GetMpMenuResponse_struct datas = gson.fromJson(content,YBT_GetMpMenuResponse_struct.class);
				// A null menu makes setCustomMenu hide the toggle; the bar stays in chat mode
				// unless the check below finds buttons.
				setCustomMenu(datas.menu);
				if(datas.menu!= null && datas.menu.button!= null&& datas.menu.button.size()>0){
					ll_model_chat.setVisibility(View.GONE);
					ll_model_gh.setVisibility(View.VISIBLE);
				}
				String updateTime = ChatUtil.getMpMenuUpdateTime(getApplicationContext(),accountId);
				// A cached menu is still shown immediately, but it is refetched once
				// TimeUtil.bIsOverTime reports the stored update time is past 360; an empty update
				// time never triggers a refetch.
				if(!TextUtils.isEmpty(updateTime) && TimeUtil.bIsOverTime(updateTime,360)){
					getToken();
				}
			}catch (Exception e){
				getToken();
			}
		}
	}

	/**
	 * 获取用户密钥
	 */
	private void getToken() {
		YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(TOKEN_REQUESTID);
		SendRequets(request, "post", false);
	}


	/**
	 * 设置自定义menu
	 * @param menu
	 */
	private void setCustomMenu(GHMenu menu) {
		// Rebuilds layout_custommenu from scratch, so applying a new menu replaces the old buttons
		// instead of appending.
		if(menu != null && menu.button.size()>0){
			btn_gh_togh.setVisibility(View.VISIBLE);
			layout_custommenu.removeAllViews();
			for(int i=0;i<menu.button.size();i++){
				final Main_Button button = menu.button.get(i);
				LinearLayout ll = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_gh_item_custommenu, null);
				// Width WRAP_CONTENT with weight 1 on every item splits the row equally among the
				// main buttons.
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
				ll.setLayoutParams(lp);
				TextView tv_custommenu_name = (TextView) ll.findViewById(R.id.tv_custommenu_name);
				tv_custommenu_name.setText(button.name);
				ImageView icon_chat_gh_menu_more = (ImageView) ll.findViewById(R.id.icon_chat_gh_menu_more);
				// The "more" icon appears only on main buttons that have sub-buttons.
				if (button.sub_button.size()>0){
					icon_chat_gh_menu_more.setVisibility(View.VISIBLE);
				}else {
					icon_chat_gh_menu_more.setVisibility(View.GONE);
				}
				// A main button with sub-buttons opens ChatGHPopMenus, which is given ghHandler. A
				// main button without them posts itself as "mb" with what 4.
				ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (button.sub_button.size() > 0) {
							ChatGHPopMenus popupWindow_custommenu = new ChatGHPopMenus(getApplicationContext(), button.sub_button, 0, 0, ghHandler);
							popupWindow_custommenu.showAtLocation(v);
						} else {
							Bundle bundle = new Bundle();
							bundle.putSerializable("mb", button);
							Message msg = new Message();
							msg.setData(bundle);
							msg.what = 4;
							ghHandler.sendMessage(msg);
						}
					}
				});
				layout_custommenu.addView(ll);
			}
		}else{
			btn_gh_togh.setVisibility(View.GONE);
		}
	}

	private Handler ghHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 applies a menu delivered in the bundle; 1 and 2 switch bars; 3
			// handles a Sub_button under "sb"; 4 handles a Main_Button under "mb".
			switch (msg.what){
				case 0://自定义导航菜单赋值
					GHMenu menu = (GHMenu) msg.getData().getSerializable("menu");
					setCustomMenu(menu);
					break;
				case 1:
					hideKeyBoard();
					// The attachment grid is hidden so it does not remain open beneath the menu
					// bar.
					if (chatplusgrid.isShown()){
						chatplusgrid.setVisibility(View.GONE);
					}
					menuToGH();
					break;
				case 2:
					menuToChat();
					break;
				case 3: {
					Sub_button sb = (Sub_button) msg.getData().getSerializable("sb");
					if(sb!=null){
						// Every click is reported with the dash-stripped account ID and the button
						// key, whatever the button type.
						YBT_ClickMpMenuRequest request = new YBT_ClickMpMenuRequest(CALLEDID_CLICKMPMENU,accountId.replace("-", ""),sb.key);
						SendRequets(request,"post",false);
						// Only the "view" type opens a page, carrying its URL and the sender's
						// name. Any other type shows the progress popup, which the
						// CALLEDID_CLICKMPMENU result or failure dismisses.
						if("view".equals(sb.type)){
							Log.i("chopin","view");
							ItemStruct itemStruct = new ItemStruct();
							itemStruct.Url = sb.url;
							itemStruct.FromMpId = accountId.replace("-", "");
							itemStruct.FromUserName = phoneBookItemBean.getName();
							Intent intento = new Intent(FirstParentHomeActivity.this, FirstParentsNewsInfoActivity.class);
							intento.putExtra("dataj",itemStruct);
							startActivity(intento);
						}else{
							// The isShowing check stops a second click from stacking another popup
							// while one request is pending.
							if(!popupWindowChatGHSendProgress.isShowing()){
								ChatGHSendProgress.showAtLocation(ll_model_gh,containerView,popupWindowChatGHSendProgress);
							}
						}
					}
					break;
				}
				case 4: {
					// Same flow as case 3, but for a main button without sub-buttons.
					Main_Button mb = (Main_Button) msg.getData().getSerializable("mb");
					if(mb!=null){
						YBT_ClickMpMenuRequest request = new YBT_ClickMpMenuRequest(CALLEDID_CLICKMPMENU,accountId.replace("-", ""),mb.key);
						SendRequets(request,"post",false);
						if("view".equals(mb.type)){
							Log.i("chopin","view");
							ItemStruct itemStruct = new ItemStruct();
							itemStruct.Url = mb.url;
							itemStruct.FromMpId = accountId.replace("-", "");
							itemStruct.FromUserName = phoneBookItemBean.getName();
							Intent intento = new Intent(FirstParentHomeActivity.this, FirstParentsNewsInfoActivity.class);
							intento.putExtra("dataj",itemStruct);
							startActivity(intento);
						}else{
							if(!popupWindowChatGHSendProgress.isShowing()){
								ChatGHSendProgress.showAtLocation(ll_model_gh,containerView,popupWindowChatGHSendProgress);
							}
						}
					}
					break;
				}
			}
		}
	};
	//************************************************功能创建结束家园互联聊天**********************************

	//发送文本消息
	private void sendTextChat() {
		// Leading and trailing whitespace is dropped, so text of only spaces is ignored.
		String content = mEetTextDitorEditer.getText()
				.toString().trim();
		chatContent=content;//存起来的值;
		if (!TextUtils.isEmpty(content)) {
			// Over 5000 characters only shows an alert; the editor keeps the text so it can be
			// shortened.
			if (content.length() > 5000) {
				ShowMsg.alertCommonText(FirstParentHomeActivity.this, "最多只能输入5000字符");
			} else {

				mEetTextDitorEditer.setText(null); //编辑栏置空

				long sendtime = System.currentTimeMillis(); //获得系统时间
				// The send time in milliseconds becomes the row ID and the request tag, which is
				// how the response finds the row to update.
				final String idTag = String.valueOf(sendtime);
				mMessages.add(new ChatMessageBean(idTag,"nearby_people_other",sendtime,"",
						"0",content, ChatMessageBean.CONTENT_TYPE.TEXT,ChatMessageBean.MESSAGE_TYPE.SEND,"2",myName,UserMethod.getLoginUser().account_id,""));
				mAdapter.notifyDataSetChanged();
				mClvList.setSelection(mMessages.size());

				//将自己发送消息写入到数据库（先写入数据库）
				new ChatUtil().insertFirstParentsMessage(this,idTag,myName,mpType, accountId,"",System.currentTimeMillis(),"","",content,
						ChatMessageBean.CONTENT_TYPE.TEXT.toString(),
						ChatMessageBean.MESSAGE_TYPE.SEND.toString(),"2", "",QinziMessageTable.T_NAME,this);

				log("参数为："+mpType+content);

				//发送消息请求
				YBT_FirstParentsSendMessageRequest request1 = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, String.valueOf(Math.abs(Integer.parseInt(accountId))),content,"1",null);
				request1.setTag(idTag);
				SendRequets(request1, "post", false);

			}
		}
	}

	// 发送语音消息
	@Override
	protected void sendVoiceMessage(int time, String voiceName) {
		// The recording itself is handled by the base class; this override only adds the row,
		// stores it and starts the upload.
		super.sendVoiceMessage(time, voiceName);

		long sendtime = System.currentTimeMillis(); //获得系统时间
		final String idTag = String.valueOf(sendtime);
		mMessages.add(new ChatMessageBean(idTag,"nearby_people_other",sendtime,"",
				String.valueOf(time),voiceName, ChatMessageBean.CONTENT_TYPE.VOICE,ChatMessageBean.MESSAGE_TYPE.SEND,"2",myName,UserMethod.getLoginUser().account_id,""));

		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());

		new ChatUtil().insertFirstParentsMessage(this,idTag,myName,mpType, accountId,"",System.currentTimeMillis(),"",String.valueOf(time),voiceName,
				ChatMessageBean.CONTENT_TYPE.VOICE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),"2", "",QinziMessageTable.T_NAME,this);
		// The file uploaded is getSendVoicePath() + voiceName, with the duration as an extra
		// parameter. The send request follows in onUpLoadVoiceResult.
		uploadVoice(CommonUtil.getSendVoicePath(),voiceName,time,idTag);
	}


	/**
	 * Path of the file actually uploaded by sendImage or sendVideo.
	 */
	String sendpath=null;
	//发送图片消息
	@Override
	protected void sendImage(String path, boolean isOrginalImage) {
		super.sendImage(path, isOrginalImage);

		chatContent="图片消息";//存起来的值;

		//获取路径，isOrginalImage判断原图和缩略图
			if (isOrginalImage) {
				sendpath=path;
			} else {
				sendpath=finalPath;
			}

		long sendtime = System.currentTimeMillis(); //获得系统时间
		final String idTag = String.valueOf(sendtime);
		mMessages.add(new ChatMessageBean(idTag,"nearby_people_other",sendtime,"",
				"0",finalPath, ChatMessageBean.CONTENT_TYPE.IMAGE,ChatMessageBean.MESSAGE_TYPE.SEND,"2",myName,UserMethod.getLoginUser().account_id,""));
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());

		//将自己发送消息写入到数据库（先写入数据库）
		new ChatUtil().insertFirstParentsMessage(this,idTag,myName,mpType, accountId,"",System.currentTimeMillis(),"","",finalPath,
				ChatMessageBean.CONTENT_TYPE.IMAGE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),"2", "",QinziMessageTable.T_NAME,this);
		upLoadPic(sendpath,idTag);
	}

	@Override
	public void sendVideo(String videoPath) {
		super.sendVideo(videoPath);

		chatContent="小视频";//存起来的值;

		// Video needs no choice of source: the given path is displayed, stored and uploaded.
		sendpath = videoPath;

		long sendtime = System.currentTimeMillis(); //获得系统时间
		final String idTag = String.valueOf(sendtime);
		mMessages.add(new ChatMessageBean(idTag,"nearby_people_other",sendtime,"",
				"0",sendpath,ChatMessageBean.CONTENT_TYPE.VIDEO,ChatMessageBean.MESSAGE_TYPE.SEND,"2",myName,UserMethod.getLoginUser().account_id,""));
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(mMessages.size());

		//将自己发送消息写入到数据库（先写入数据库）
		new ChatUtil().insertFirstParentsMessage(this,idTag,myName,mpType, accountId,"",System.currentTimeMillis(),"","",sendpath,
				ChatMessageBean.CONTENT_TYPE.VIDEO.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(),"2", "",QinziMessageTable.T_NAME,this);
		upLoadVideo(sendpath,idTag);
	}

	/**
	 * The tag carries the message ID into the upload result so that the send request and the later
	 * row update reuse it. "4" is the file type passed for video.
	 */
	public void upLoadVideo(String path ,String tag){
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVideo,path, "4", FileUtils.getFileName(path),"2","");
		request.setTag(tag);
		SendRequets(request, "post", false);
	}

	//上传声音
	public void uploadVoice(String path,String voiceName,int time,String tag){
		// "2" is the file type passed for voice, and the duration goes in as the last argument.
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVoice,path+voiceName, "2", voiceName,"2",String.valueOf(time));
		request.setTag(tag);
		SendRequets(request, "post", false);
	}

	//上传图片
	public void upLoadPic(String path,String tag){
		// "1" is the file type passed for images.
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadPic,path, "1", FileUtils.getFileName(path),"2","");
		request.setTag(tag);
		SendRequets(request, "post", false);
	}

	//声音上传结果处理（把返回的地址上传）
	public void onUpLoadVoiceResult(YBT_UpLoadFileResult result) {
		// Only resultCode "1" continues to a send request; any other code leaves the row as it
		// was.
		if (result.datas.resultCode.equals("1")) {
			//发送消息请求
			YBT_FirstParentsSendMessageRequest request1 = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs((Integer.parseInt(accountId)))),"语音消息","2",result.datas.fileId);
			request1.setTag(result.getTag());
			SendRequets(request1, "post", false);
		}
	}

	//视频上传结果处理（把返回的地址上传）
	public void onUpLoadVideoResult(YBT_UpLoadFileResult result){
		if (result.datas.resultCode.equals("1")) {
			//发送消息请求
			YBT_FirstParentsSendMessageRequest request1 = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs((Integer.parseInt(accountId)))),"小视频","2",result.datas.fileId);
			request1.setTag(result.getTag());
			SendRequets(request1, "post", false);
		}
	}

	//图片上传结果处理（把返回的地址上传）
	public void onUpLoadPicResult(YBT_UpLoadFileResult result) {
		if (result.datas.resultCode.equals("1")) {
			//发送消息请求
			YBT_FirstParentsSendMessageRequest request1 = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs((Integer.parseInt(accountId)))),"图片消息","3",result.datas.fileId);
			request1.setTag(result.getTag());
			SendRequets(request1, "post", false);
		}
	}

	/**
	 * 发送位置消息
	 */
	@Override
	protected void sendLocation(){
		super.sendLocation();

		chatContent="位置消息";//存起来的值;

		// Nothing is sent unless a latitude other than "0" is stored; only chatContent changes in
		// that case.
		if(!SharePrefUtil.getString(this, "Latitude", "0").equals("0")){
			MyLocationBean local = new MyLocationBean();
			local.setLatitude(SharePrefUtil.getString(this, "Latitude", "0"));
			local.setLongitude( SharePrefUtil.getString(this, "Longitude", "0"));
			// If no address is stored, the default text is used instead.
			local.setAddress(SharePrefUtil.getString(this, "address", "定位失败"));
			Gson gson=new Gson();
			// The location goes out as MyLocationBean JSON. That same string is displayed, stored
			// and sent with content type "5", without a file.
			String localContent = gson.toJson(local);

			long sendtime = System.currentTimeMillis(); //获得系统时间
			final String idTag = String.valueOf(sendtime);
			mMessages.add(new ChatMessageBean(idTag,"nearby_people_other",sendtime,"",
					"0",localContent,ChatMessageBean.CONTENT_TYPE.MAP,ChatMessageBean.MESSAGE_TYPE.SEND,"2",myName,UserMethod.getLoginUser().account_id,""));
			mAdapter.notifyDataSetChanged();
			mClvList.setSelection(mMessages.size());
			
			new ChatUtil().insertChatMessage(this,idTag,myName, accountId,"",System.currentTimeMillis(),"","",localContent,
					ChatMessageBean.CONTENT_TYPE.MAP.toString(),
					ChatMessageBean.MESSAGE_TYPE.SEND.toString(),"2", "","",QinziMessageTable.T_NAME);
			
			//发送消息请求
			YBT_FirstParentsSendMessageRequest request1 = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,String.valueOf(Math.abs((Integer.parseInt(accountId)))),localContent,"5",null);
			request1.setTag(idTag);
			SendRequets(request1, "post", false);
		}
	}


	/**
	 * 新接口，获取离线消息
	 * @param pageNum  请求页码
	 * fromId  请求消息的父Id
	 */
	private void getUnreadMessage(int pageNum, String fromId){
		// Skips the request entirely while no last message ID has been stored.
		if(!"0".equals(requestId)){
			selectFromNetPage++;
			YBT_GetUnReadMessageRequest request = new YBT_GetUnReadMessageRequest(REQUEST_CODE_UNREADMESSAGE,"2",requestId,String.valueOf(pageSize),String.valueOf(pageNum),fromId,null);

			SendRequets(request, "post", false);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {  // 网络访问成功调用此方法
		super.onSuccessResult(result);

		flag=true;
		//发送信息
		if(result.getCallid() == REQUEST_CODE_CHAT_MESSAGE || result.getCallid()==CallId_UpLoadVoice || result.getCallid()==CallId_UpLoadPic||result.getCallid()==CallId_UpLoadVideo){
			Gson gson = new Gson();
			RequestBaseBean item = gson.fromJson(result.content, RequestBaseBean.class);
			if(item.getResultCode().equals("0")){
				new QinziMessageTable(this).updateBy("SENDSTATE", "0", "ID", result.getTag().toString());
				myReceiverHandler.sendEmptyMessage(0);
				return ;
			}
		}

		if(result.getCallid() == REQUEST_CODE_CHAT_MESSAGE){ //发送消息成功
			Gson gson = new Gson();
			SendChatMessageSuccessBean info = gson.fromJson(result.content, SendChatMessageSuccessBean.class);
			// Success sets SENDSTATE to "1", stores any kept upload fileId, and updates this
			// conversation's main-list entry with chatContent and the current time.
			if("1".equals(info.getResultCode())){
				//(成功，更新发送状态和文件ID)
				ContentValues cv = new ContentValues();
				cv.put(QinziMessageTable.SENDSTATE, "1");
				// This writes the upload id kept for this message's tag, or empty when there is none.
				String sentFileId = uploadFileIds.remove(result.getTag().toString());
				cv.put(QinziMessageTable.FILEID,sentFileId != null ? sentFileId : "");
				new QinziMessageTable(this).updateBy(cv, "ID", result.getTag().toString());

				ChatUtil.updateMessageMain(phoneBookItemBean.getAccountId(), "7", phoneBookItemBean.getName(), chatContent, "1", String.valueOf(System.currentTimeMillis()), "0" ,"","","1","");
				myReceiverHandler.sendEmptyMessage(0);
			}else {
				//(失败，发送信息修改状态)
				ContentValues cv = new ContentValues();
				cv.put(QinziMessageTable.SENDSTATE, "0");
				new QinziMessageTable(this).updateBy(cv, "ID", result.getTag().toString());
				myReceiverHandler.sendEmptyMessage(0);
			}
		// 获取历史消息
		}else if(result.getCallid() == REQUEST_CODE_UNREADMESSAGE){
			Gson gson = new Gson();
			GetUnReadMessageBean info = gson.fromJson(result.content, GetUnReadMessageBean.class);
			// pageCount is taken before resultCode is checked, so it is updated even when the list
			// is not used.
			pageCount = Integer.parseInt(info.getTotalPage());
			if(info.getResultCode().equals("1")){
				// Items are walked from last to first, and each row gets a distinct local ID taken
				// from the current time in milliseconds.
				for (int i=info.getResultList().size()-1;i>=0;i--) {
					UnReadMessageBean bean = info.getResultList().get(i);
					String content="";
					String fileParam="";
					String type ="TEXT";
					if(bean.getType().equals("1")){
						// 文字类型
						content=bean.getContent();
						fileParam="";
						type="TEXT";
					} else if(bean.getType().equals("2")){
						// 语音类型
						content=bean.getFileInfo().get(0).fileUrl;
						fileParam=bean.getFileInfo().get(0).fileParam;
						type="VOICE";
					} else if(bean.getType().equals("3")){
						// 图片 类型
						content=bean.getFileInfo().get(0).fileUrl;
						fileParam="";
						type="IMAGE";
					}else if(bean.getType().equals("7")){
						content=bean.getFileInfo().get(0).fileUrl;
						fileParam="";
						type="VIDEO";
					} else if(bean.getType().equals("4")){
						// 亲子列表
						content=bean.getContent();
						fileParam="";
						type= ChatMessageBean.CONTENT_TYPE.QINZILIST.toString();
					} else if(bean.getType().equals("5")){
						// 地图
						content=bean.getContent();
						fileParam="";
						type= ChatMessageBean.CONTENT_TYPE.MAP.toString();
					}else if(bean.getType().equals("6")){
						// 家庭圈转发消息
						content=bean.getContent();
						fileParam="";
						type= ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
					}

					// Received rows are keyed by the sender's fromid and timestamped with
					// createdate parsed as a long.
					new ChatUtil().insertFirstParentsMessage(this,nextLocalId(),myName,mpType, bean.getFromid(),"",Long.parseLong(bean.getCreatedate()),"",fileParam,content,type,"RECEIVER","2","",QinziMessageTable.T_NAME,this);

					// Keeps the largest server ID seen, compared as numbers. With "120" stored, ID
					// 98 leaves it unchanged and ID 130 replaces it.
					String s = SharePrefUtil.getString(FirstParentHomeActivity.this, UserMethod.getLoginUser().account_id+"chat_message_last_id", "0");
					long id = Long.parseLong(s);
					if(id<Long.parseLong(bean.getId())){
						SharePrefUtil.saveString(this, UserMethod.getLoginUser().account_id+"chat_message_last_id", bean.getId());
					}
				}
				//当滑动到顶端时调用
				mClvList.onRefreshComplete();
				// Reloads enough rows to hold the old list plus the messages just stored.
				refreshReloadchatList(info.getResultList().size());
			}
		} else if(result.getCallid() == TOKEN_REQUESTID){
			YBT_QinziTokenResult info = (YBT_QinziTokenResult) result;
			// Only resultCode "1" moves on to the menu request, using the returned userToken.
			if("1".equals(info.datas.resultCode)){
				YBT_GetMpMenuRequest request = new YBT_GetMpMenuRequest(CALLEDID_GETMPMENU,accountId.replace("-", ""),info.datas.userToken);
				SendRequets(request,"post",false);
			}
		}else if(result.getCallid() == CALLEDID_GETMPMENU){
			YBT_GetMpMenuResponse response = (YBT_GetMpMenuResponse) result;
			if(response.datas.resultCode == 1){
				Bundle bundle = new Bundle();
				// The menu is applied through ghHandler as what 0. The raw response is then cached
				// with the current date, and initGHMenus reads that cache on the next visit.
				bundle.putSerializable("menu", response.datas.menu);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 0;
				ghHandler.sendMessage(msg);

				ChatUtil.insertMpMenu(getApplicationContext(),accountId,result.content, TimeUtil.dateToString(new Date()));
			}
		}else if(result.getCallid() == CALLEDID_CLICKMPMENU){
			// Ends the progress popup shown by a non-"view" menu click.
			if(popupWindowChatGHSendProgress.isShowing()){
				popupWindowChatGHSendProgress.dismiss();
			}
			Log.i("chopin",result.content);
		}else if(result.getCallid() == CallId_UpLoadPic){ //图片上传
			//图片上传结果处理（把返回的地址上传）
			onUpLoadPicResult((YBT_UpLoadFileResult) result);
			HttpResultBase result1 =(YBT_UpLoadFileResult) result;
			// The upload id is kept under the message's tag until a successful send writes it into
			// that message's row.
			uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult) result1).datas.fileId);
		}else if(result.getCallid() == CallId_UpLoadVoice){ //声音上传
			//声音上传结果处理（把返回的地址上传）
			onUpLoadVoiceResult((YBT_UpLoadFileResult) result);
			HttpResultBase result1 =(YBT_UpLoadFileResult) result;
			uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult) result1).datas.fileId);
		}
		else if(result.getCallid() == CallId_UpLoadVideo){ //视频上传
			//视频上传结果处理（把返回的地址上传）
			onUpLoadVideoResult((YBT_UpLoadFileResult) result);
			HttpResultBase result1 =(YBT_UpLoadFileResult) result;
			uploadFileIds.put(result.getTag().toString(), ((YBT_UpLoadFileResult) result1).datas.fileId);
		}

	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// Failures of send or upload calls mark the tagged row unsent and refresh. For other
		// calls, only the unread request (end of pull refresh) and the menu click (close popup)
		// are handled.
		if (!(result.getCallid() == REQUEST_CODE_CHAT_MESSAGE || result.getCallid()==CallId_UpLoadVoice || result.getCallid()==CallId_UpLoadPic||result.getCallid()==CallId_UpLoadVideo)) {
			if(result.getCallid() == REQUEST_CODE_UNREADMESSAGE){
				mClvList.onRefreshComplete();
			}else if(result.getCallid() == CALLEDID_CLICKMPMENU){
				if(popupWindowChatGHSendProgress.isShowing()){
					popupWindowChatGHSendProgress.dismiss();
				}
			}
		}else{
			new QinziMessageTable(this).updateBy("SENDSTATE", "0", "ID", result.getTag().toString());
			myReceiverHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onStartResult(int callid,Object tag) {
		super.onStartResult(callid,tag);
	}

	@Override
	public void onStopResult(int callid,Object tag) {
		super.onStopResult(callid,tag);
	}

	/**
	 * gh模块切换为聊天输入栏
	 */
	private void menuToChat() {
		Animation animationUp = AnimationUtils.loadAnimation(this,R.anim.gh_menu_up);
		animationUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				ll_model_chat.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		Animation animationDown = AnimationUtils.loadAnimation(this,R.anim.gh_menu_down);
		animationDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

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
	/**
	 * 聊天输入栏切换为gh模块
	 */
	private void menuToGH() {
		Animation animationUp = AnimationUtils.loadAnimation(this,R.anim.gh_menu_up);
		animationUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				ll_model_gh.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		Animation animationDown = AnimationUtils.loadAnimation(this,R.anim.gh_menu_down);
		animationDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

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

	/**
	 * Creates, once per setDatas, the popup that menu clicks show and that results, failures and
	 * onDestroy dismiss.
	 */
	private void initChatGHSendProgress(){
		containerView = LayoutInflater.from(this).inflate(R.layout.chat_gh_sendprogress, null);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		containerView.setLayoutParams(lp);
		popupWindowChatGHSendProgress = new PopupWindow(containerView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	// 实时消息的回调  并且显示在界面上
	private class MyReceiver2 extends BroadcastReceiver{
		/**
		 * Any broadcast matching filter reloads the list from the database.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshchatList();
		}
	}

	@Override
	protected void refreshList() {  // 收到消息后的数据显示
		super.refreshList();
		myReceiverHandler.sendEmptyMessage(0);
	}

	/**
	 * Created with the activity, so each refresh runs on the thread that built the activity. Only
	 * what 0 is handled.
	 */
	private Handler myReceiverHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					refreshchatList();
					break;
			}
		}
	};


	//重新加载当前聊天的消息
	private void refreshReloadchatList(int size) {
		loadNum = mMessages.size()+size;
		List<ChatMessageBean> refreshReloadchatList = new ChatUtil().selectQinziMessage(accountId,QinziMessageTable.T_NAME,"0", String.valueOf(loadNum));
		mMessages.clear();
		for(int i = 0;i<refreshReloadchatList.size();i++){
			mMessages.add(refreshReloadchatList.get(i));
		}
		Collections.reverse(mMessages);
		mAdapter.notifyDataSetChanged();
		mClvList.setSelection(1);
	}

	//刷新当前聊天群列表的消息
	private void refreshchatList() {
		List<ChatMessageBean> refreshchatList = new ChatUtil().selectQinziMessage(accountId, QinziMessageTable.T_NAME, "0", String.valueOf(mMessages.size() + 1));
		mMessages.clear();
		for (int i = 0; i < refreshchatList.size(); i++) {
			mMessages.add(refreshchatList.get(i));
		}
		Collections.reverse(mMessages);
		// 更新数据根据最新数据
		mAdapter.notifyDataSetChanged();
		// 有些时候还需要加载，应为加载倍数的大小
		mClvList.setSelection(mMessages.size());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the draft and read state and finishes, consuming the key so the default
		// handling does not also run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			saveData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when the main-list row for this conversation reports readable, then sets it
		// back through updateReadableStateToOne.
		if(ChatUtil.isReadableInMainMessageTable(accountId, mainMessageType)) {
			refreshchatList();
			ChatUtil.updateReadableStateToOne(accountId);
		}
	}
	@Override
	protected void onResume() {
		// Registered on every resume and unregistered on every pause, so broadcasts refresh the
		// list only while the screen is in front.
		registerReceiver(receiver, filter);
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
		// Takes the larger of the clock and last + 1. With lastLocalId 1000 and a clock of 1000 it
		// returns 1001; with a clock of 1500 it returns 1500.
		lastLocalId = Math.max(System.currentTimeMillis(), lastLocalId + 1);
		return String.valueOf(lastLocalId);
	}
	
	
	@Override
	protected void onDestroy() {
		//注销广播
		if (receiver != null && receiverRegistered) {
			unregisterReceiver(receiver); // 不让接收广播
		}
		if(flag){
			flag=false;
		}
		// Closes the progress popup if it is still open so it does not outlive the activity.
		if(popupWindowChatGHSendProgress.isShowing()){
			popupWindowChatGHSendProgress.dismiss();
		}

		super.onDestroy();
	}
	
	private void saveData() {
		// Clears the unread count and marks the row readable in two tables. MessageMainpageTable
		// is keyed by account ID and type "7"; MpMainpageTable is keyed by mpType and
		// mainMessageType.
		MessageMainpageTable db = new MessageMainpageTable(this);
		//更新未读数目
		ContentValues cv = new ContentValues();
		cv.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, Integer.valueOf(0));
		cv.put(MessageMainpageTable.MESSAGE_READABLE, "1");
		db.updateBy(cv, "MESSAGE_ID",phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", "7");
		MpMainpageTable mpdb = new MpMainpageTable(this);
		//更新未读数目
		ContentValues cv2 = new ContentValues();
		cv2.put(MpMainpageTable.MESSAGE_UNREAD_COUNT, Integer.valueOf(0));
		cv2.put(MpMainpageTable.MESSAGE_READABLE, "1");
		mpdb.updateBy(cv2, "MESSAGE_ID",mpType, "MESSAGE_TYPE", mainMessageType);
		
		// The trimmed editor text is stored as the draft, so an empty editor stores an empty
		// draft.
		String content = mEetTextDitorEditer.getText().toString().trim();
		// 写入草稿
		ContentValues cv1 = new ContentValues();
		cv1.put(MessageMainpageTable.MESSAGE_DRAFT, content);
		db.updateBy(cv1, "MESSAGE_ID", phoneBookItemBean.getAccountId(), "MESSAGE_TYPE",
				"7");
	}
	
	@Override
	public void favor(ChatMessageBean mMsg) {
		String msgType=null;   //收藏类型  1文字  2语音 3图片  6 家庭圈 7视频
		String msgResourceId=null; //文件Id
		String msgContent=null; //内容 文件直接是地址
		String msgParam="0";	 //语音时间长度
		String msgSrcAccountId="0"; //消息来源父ID
		String msgSrcAccountType="3";// 消息来源类型
		String msgSrcMpId;  //公众号ID
		// A negative message ID gives its absolute value as the source ID, so "-35" becomes "35";
		// zero or a positive ID becomes "2". A non-numeric ID makes Integer.valueOf throw.
		Integer mpIdNumber = Integer.valueOf(mMsg.getMessageId());
		if (mpIdNumber <0) {
			mpIdNumber = Math.abs(mpIdNumber);
		}else {
			mpIdNumber =2;
		}
		msgSrcMpId = String.valueOf(mpIdNumber); //公众号ID

		switch(mMsg.getContentType()){
			case TEXT:
				msgType="1";
				msgContent=mMsg.getContent();
				break;
			case VOICE:
				msgType="2";
				if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)){
					msgResourceId=mMsg.getFILEID();
				}else if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					// For received media, the resource ID is the text between the first and second
					// "=" in the content, so "x=abc" gives "abc". Content without "=" makes index
					// 1 throw ArrayIndexOutOfBoundsException.
					msgResourceId=mMsg.getContent().split("=")[1];
				}
				msgParam=String.valueOf(mMsg.getVoicetime());
				break;
			case IMAGE:
				msgType="3";
				if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)){  // 自己发送的照片
					msgResourceId=mMsg.getFILEID();
				}else if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					msgResourceId=mMsg.getContent().split("=")[1];
				}
				break;
			case QINZILIST:
				msgType="6";  //家庭圈转发
				//转换
				Gson gson = new Gson();
				// List items read the article ID from getTransmitContent, while forwarded items
				// below read it from getContent.
				ItemStruct item = gson.fromJson(mMsg.getTransmitContent(),ItemStruct.class);
				msgResourceId=item.ArticleId; //重要参数
				break;
			case TRANSMITFIRSTPARENTS:  // 亲子会话转发
				Gson gson1 = new Gson();
				ItemStruct item1 = gson1.fromJson(mMsg.getContent(),ItemStruct.class);
				msgResourceId=item1.ArticleId; //重要参数
				msgType="6";
				break;
			case QINZITEXT:
				msgType="1";
				msgContent=mMsg.getContent();
				break;
			case VIDEO:
				msgType="7";
				if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)){
					msgResourceId=mMsg.getFILEID();
				}else if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
					msgResourceId=mMsg.getContent().split("=")[1];
				}
				break;
			default:
				break;
		}
		Log.i("idid", "===" + msgSrcMpId);
		// 发送
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,msgType, msgResourceId, msgContent, msgSrcAccountId, msgSrcMpId, msgSrcAccountType, null, msgParam);
		SendRequets(request, "post", false);
	}
	
	

	/*
     * 处理推送消息的接收器
     */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			YBTLog.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
			YBTLog.d("GexinSdkDemo", "onReceive() CMD_ACTION=" + bundle.getInt("action"));

			// Only action 10001 is handled; every other action is ignored.
			switch (bundle.getInt("action")) {

				case 10001:
					// 获取透传数据
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						String data = null;
						// The payload bytes are turned into text with the platform default charset
						// before being parsed as JSON.
						data = new String(payload);
						YBTLog.d("GexinSdkDemo", "Got Payload:" + data);

						String pushType = null;
						try {
							JSONObject jso = new JSONObject(data);  // 最外面是个{}
							pushType = jso.getString("pushType");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Push types "1", "2" and "3" do nothing here. "6" and "4" queue a list
						// reload one second later through myReceiverHandler.
						if(pushType.equals("1") || pushType.equals("2") || pushType.equals("3")){  //接收单聊
						} else if(pushType.equals("6") ||pushType.equals("4")){  //接收群聊

							//延迟刷新聊天列表
							myReceiverHandler.sendEmptyMessageDelayed(0,1000);
						}
					}
					break;
			}
		}
	}
}
