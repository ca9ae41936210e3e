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
import android.view.View;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.RequestBaseBean;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.GetUnReadMessageBean;
import cn.evrovik.teacher.ui.chat.bean.SendChatMessageSuccessBean;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendMessageRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetUnReadMessageRequest;
import cn.evrovik.teacher.ui.chat.utils.ChatRefreshListView;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.map.MyLocationBean;
import cn.evrovik.teacher.util.showmsg.ShowMsg;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面activity
 *
 */
public class ChatActivity extends ChatBaseActivity {
	private IntentFilter filter = new IntentFilter();
	private int selectFromNetPage = 1;
	private int selectFromDbPage = 1;
	private int pageSize = 10;
	private String requestId = "0";
	private int pageCount = 1;
	private int loadNum = 0;
	private String myName = null;
	private String content = "";

	ChatRefreshListView.OnRefreshListener refreshListener = new ChatRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			getChatMessageFromDb();
		}

		private void getChatMessageFromDb() {
			ChatUtil chatUtil = new ChatUtil();
			List<ChatMessageBean> list = chatUtil.selectChatMessage(
					phoneBookItemBean.getAccountId(), ChatMessageTable.T_NAME,
					"0", String.valueOf(loadNum + pageSize),
					String.valueOf(phoneBookItemBean.getTeacheFlag()));
			mMessages.clear();

			for (int i = 0; i < list.size(); i++) {
				mMessages.add(list.get(i));
			}
			mClvList.onRefreshComplete();
			mAdapter.notifyDataSetChanged();
			mClvList.setSelection(1);
			if (mMessages.size() < loadNum + pageSize) {
				mClvList.setSelection(1);// 已经是第一页
			} else {
				mClvList.setSelection(pageSize);// 不是第一页，保持在当前页
				loadNum = loadNum + pageSize;
			}
		}
	};

	@Override
	public void initDatas() {
		super.initDatas();
		// 接收广播的方法
		receiver = new MyReceiver();
		filter.addAction("com.igexin.sdk.action.GETUI_APP_ID");
		registerReceiver(receiver, filter,"cn.evrovik.teacher.receiver.permission", null);
		//允许选择指定数目的图片,个数限制
		selectPicReturn = "1";
	}

	@Override
	public void setListener() {
		super.setListener();
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		tv_title.setOnClickListener(this);
	}

	@Override
	public void setDatas() {
		super.setDatas();
		tv_title.setText(phoneBookItemBean.getName());
		bt_right.setImageResource(R.drawable.chatset_logo);
		mMessages.clear();
		// 首次加载时从本地数据库去第一页消息
		mMessages = new ChatUtil().selectChatMessage(
				phoneBookItemBean.getAccountId(), ChatMessageTable.T_NAME, "0",
				String.valueOf(pageSize),
				String.valueOf(phoneBookItemBean.getTeacheFlag()));
		loadNum = pageSize;
		mAdapter = new ChatAdapter(mApplication, this, mMessages);
		mClvList.setAdapter(mAdapter);
		mClvList.setSelection(mMessages.size());
		mClvList.setOnRefreshListener(refreshListener);
		// 首次加载，要先从数据库中取出最后id，供http取未读信息用
		String lastId = ChatUtil.selectChatProgressLAST_ID(phoneBookItemBean.getAccountId(), "2");
		if (lastId != null) {
			requestId = lastId;
		} else {
			requestId = SharePrefUtil.getString(this, UserMethod.getLoginUser().account_id + "chat_message_last_id", "0");
		}
		// 将当前用户记录到正在聊天人员表中
		ChatUtil.saveChatingMemberId(phoneBookItemBean.getAccountId(), "1");
		// 从服务器取未读消息，同时插入到本地表中，同时更新进度和消息主表
		getUnreadMessage(selectFromNetPage, phoneBookItemBean.getAccountId());
		if (transmitFlag) {
			transmitMessage();
			
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.equals(mBtnTextDitorSend)) {
			sendTextChat();
		} else if (v.equals(bt_back) || v.equals(bt_logo) || v.equals(tv_title)) {
			Intent localIntent = new Intent();
			localIntent.setClass(this, TchMainActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(localIntent);
			hideKeyBoard(v);
			finish();
		} else if (v.equals(bt_right)) {
			// 跳转到设置界面
			Intent intent = new Intent();
			intent.setClass(ChatActivity.this, ChatSettingActivity.class);
			intent.putExtra("dataj", phoneBookItemBean);
			startActivity(intent);
		}
	}

	private void sendTextChat() {
		myName = UserMethod.getLoginUser().mobile;
		String editContent = mEetTextDitorEditer.getText().toString().trim();
		content = editContent;
		if (!TextUtils.isEmpty(editContent)) {
			if (editContent.length() > 5000)
				ShowMsg.alertCommonText(this, "最多只能输入5000字符");
			else {
				mEetTextDitorEditer.setText(null);
				// 以当前时间做为本地id
				long nowtime = System.currentTimeMillis();

				String localId = String.valueOf(nowtime);
				mMessages.add(new ChatMessageBean(localId,
						"nearby_people_other", nowtime, "", "0", editContent,
						ChatMessageBean.CONTENT_TYPE.TEXT,
						ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName,
						UserMethod.getLoginUser().account_id, ""));
				// 刷新适配器
				mAdapter.notifyDataSetChanged();
				// 并将当前输入框中的内容显示到聊天listview的最后一条
				mClvList.setSelection(mMessages.size());

				ChatUtil chatUtil = new ChatUtil();
				// 先插入数据库，再发送网络请求
				chatUtil.insertChatMessage(ChatActivity.this, localId,
						myName, phoneBookItemBean.getAccountId(),
						"", System.currentTimeMillis(), "",
						"", editContent,
						ChatMessageBean.CONTENT_TYPE.TEXT.toString(),
						ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
						String.valueOf(phoneBookItemBean.getTeacheFlag()),
						ChatMessageTable.T_NAME);

				TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
						REQUEST_CODE_CHAT_MESSAGE,
						phoneBookItemBean.getAccountId(), content, "1",
						null, null, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
				request.setTag(localId);
				SendRequets(request, "post", false);
			}
		}
	}

	public void transmitMessage() {
		myName = UserMethod.getLoginUser().mobile;
		parentId = transmitChatBean.getSERVER_ID();
		String content = "";
		ChatMessageBean.CONTENT_TYPE contentType = null;
		
		//以当前时间做为默认id
		long nowtime = System.currentTimeMillis();
		String localId = String.valueOf(nowtime);
		
		switch (transmitChatBean.getContentType()) {
		case TEXT:
			content = transmitChatBean.getContent();
			contentType = ChatMessageBean.CONTENT_TYPE.TEXT;
			this.content = content;
			break;
		case IMAGE:
			content = transmitChatBean.getContent();
			String[] strings = content.split("fileId=");
			contentType = ChatMessageBean.CONTENT_TYPE.IMAGE;
			if (strings.length > 1) {
				String fildId = String.valueOf(strings[1]);
			}
			this.content = "图片消息";
			break;
		case MAP:
			content = transmitChatBean.getContent();
			contentType = ChatMessageBean.CONTENT_TYPE.MAP;
			this.content = "位置消息";
			break;
		case QINZITEXT:
			content = transmitChatBean.getContent();
			contentType = ChatMessageBean.CONTENT_TYPE.TEXT;
			this.content = content;
			break;
		case VIDEO:
			content = transmitChatBean.getContent();
			contentType = ChatMessageBean.CONTENT_TYPE.VIDEO;
			String[] vedios = content.split("fileId=");
			if (vedios.length > 1) {
				String fildId = String.valueOf(vedios[1]);
			}
			this.content = "小视频";
			break;
		case VOICE:
			content = transmitChatBean.getContent();
			String[] voice = content.split("fileId=");
			if (voice.length > 1) {
				String fildId = String.valueOf(voice[1]);
			}
			contentType = ChatMessageBean.CONTENT_TYPE.VOICE;
			this.content = "语音消息";
			break;
		case QINZILIST:
			content = transmitChatBean.getTransmitContent();
			contentType = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS;
			this.content = "图文消息";
			break;
		case TRANSMITFIRSTPARENTS:
			content = transmitChatBean.getContent();
			contentType = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS;
			this.content = "图文消息";
			break;
		}
		mMessages.add(new ChatMessageBean(localId,
				"nearby_people_other", nowtime, "",
				transmitChatBean.getVoicetime(), content, contentType,
				ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName,
				UserMethod.getLoginUser().account_id, ""));
		// 刷新适配器
		mAdapter.notifyDataSetChanged();
		// 并将当前输入框中的内容显示到聊天listview的最后一条
		mClvList.setSelection(mMessages.size());

		ChatUtil chatUtil = new ChatUtil();
		// 先插入数据库，再发送网络请求
		chatUtil.insertChatMessage(ChatActivity.this, localId,
				myName, phoneBookItemBean.getAccountId(),
				"", System.currentTimeMillis(), "",
				String.valueOf(transmitChatBean.getVoicetime()), content,
				contentType.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
				String.valueOf(phoneBookItemBean.getTeacheFlag()),
				ChatMessageTable.T_NAME);
			
		switch (transmitChatBean.getContentType()) {
		case TEXT:
			TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), content, "1",
					null, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
			break;
		case IMAGE:
			if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)
					|| content.contains("/ajax/file")) {
				String[] a = content.split("=");
				request = new TestYBT_SendMessageRequest(
						REQUEST_CODE_CHAT_MESSAGE,
						phoneBookItemBean.getAccountId(), "图片消息", "3",
						a[1], parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));

				request.setTag(localId);
				SendRequets(request, "post", false);
				parentId = null;
			} else {
				if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
					upLoadPic(content, localId);
				}
			}
			break;
		case MAP:
			request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), content, "5",
					null, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
			break;
		case QINZITEXT:
			request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), content, "1",
					null, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
			break;
		case VIDEO:
			if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)
					|| content.contains("/ajax/file")) {
				String[] a = content.split("=");
				request = new TestYBT_SendMessageRequest(
						REQUEST_CODE_CHAT_MESSAGE,
						phoneBookItemBean.getAccountId(), "小视频", "7",
						a[1], parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
				request.setTag(localId);
				SendRequets(request, "post", false);
				parentId = null;
			} else {
				if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
					upLoadVideo(content, localId);
				}
			}
			break;
		case VOICE:
			if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
				String[] a = content.split("=");
				request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
						phoneBookItemBean.getAccountId(), "语音消息", "2",
						a[1], parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));

				request.setTag(localId);
				SendRequets(request, "post", false);
				parentId = null;
			} else {
				if (transmitChatBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND) || 
						content.contains("/ajax/file")) {
					uploadVoice(CommonUtil.getSendVoicePath(),content,
								transmitChatBean.getVoicetime(),localId);
				}
			}
			break;
		case QINZILIST:
			PushXmlHandler.ItemStruct itemstruct = null;
			try {
				Gson gson = new Gson();
				itemstruct = gson.fromJson(content, PushXmlHandler.ItemStruct.class);
			} catch (Exception e) {
				break;
			}
			request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), content, "6",
					null, parentId, itemstruct.ArticleId, "1",String.valueOf(phoneBookItemBean.getTeacheFlag()));

			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
			break;
		case TRANSMITFIRSTPARENTS:
			itemstruct = null;
			try {
				Gson gson = new Gson();
				itemstruct = gson.fromJson(content, PushXmlHandler.ItemStruct.class);
			} catch (Exception e) {
				break;
			}
			request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), content, "6",
					null, parentId, itemstruct.ArticleId, "1",String.valueOf(phoneBookItemBean.getTeacheFlag()));

			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
			break;
		}
	}
	public void uploadVoice(String path,String content,String voicetime,String localId) {
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CallId_UpLoadVoice,
				path + content, "2",
				content, "2", String.valueOf(voicetime));
		request.setTag(localId);
		SendRequets(request, "post", false);
	}
	public void upLoadPic(String path,String localId) {
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CallId_UpLoadPic, path,
				"1", FileUtils.getFileName(path), "2", "");
		request.setTag(localId);
		SendRequets(request, "post", false);
	}
	public void upLoadVideo(String path,String localId) {
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CallId_UpLoadVideo, path, "4", // fileType
				FileUtils.getFileName(path), "2", "");
		request.setTag(localId);
		SendRequets(request, "post", false);
	}
	public void onUpLoadVoiceResult(
			YBT_UpLoadFileResult msg) {
		if (msg.datas.resultCode == 1) {
			// 语音上传成功后，用返回的文件id发送消息
			TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), "语音消息", "2",
					msg.datas.data.fileId, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(msg.getTag());
			SendRequets(request, "post", false);
			parentId = null;
		}

	}
	public void onUpLoadVideoResult(
			YBT_UpLoadFileResult msg) {
		if (msg.datas.resultCode == 1) {

			// 视频上传成功后，用返回的文件id发送消息
			TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), "小视频", "7",
					msg.datas.data.fileId, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(msg.getTag());
			SendRequets(request, "post", false);
			parentId = null;
		}

	}
	public void onUpLoadPicResult(YBT_UpLoadFileResult msg) {
		if (msg.datas.resultCode == 1) {

			// 图片上传成功后，用返回的文件id发送消息
			TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
					REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), "图片消息", "3",
					msg.datas.data.fileId, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(msg.getTag());
			SendRequets(request, "post", false);
			parentId = null;
		}
	}
	/**
	 * 发送语音消息
	 * 
	 * @param duration
	 * @param path
	 */
	@Override
	protected void sendVoiceMessage(int duration, final String path) {
		super.sendVoiceMessage(duration, path);
		myName = UserMethod.getLoginUser().mobile;
		content = "语音信息";
		long nowtime = System.currentTimeMillis();

		String localId = String.valueOf(nowtime);
		mMessages.add(new ChatMessageBean(localId, "nearby_people_other",
				nowtime, "", String.valueOf(duration), path,
				ChatMessageBean.CONTENT_TYPE.VOICE,
				ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod
						.getLoginUser().account_id, ""));
		// 刷新适配器
		mAdapter.notifyDataSetChanged();
		// 并将当前输入框中的内容显示到聊天listview的最后一条
		mClvList.setSelection(mMessages.size());

		ChatUtil chatUtil = new ChatUtil();
		// 先插入数据库，再发送网络请求
		chatUtil.insertChatMessage(ChatActivity.this, localId,
				myName, phoneBookItemBean.getAccountId(),
				"", System.currentTimeMillis(), "",
				String.valueOf(duration), path,
				ChatMessageBean.CONTENT_TYPE.VOICE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
				String.valueOf(phoneBookItemBean.getTeacheFlag()),
				ChatMessageTable.T_NAME);
		uploadVoice(CommonUtil.getSendVoicePath(),path,String.valueOf(duration),localId);
	}

	String sendpath = null;
	/**
	 * 发送图片消息
	 * 
	 * @param sendpath
	 * @param useGivenPath
	 */
	@Override
	protected void sendImage(String sendpath, boolean useGivenPath) {
		myName = UserMethod.getLoginUser().mobile;
		super.sendImage(sendpath, useGivenPath);
		content = "图片消息";
		if (useGivenPath) {
			this.sendpath = sendpath;
		} else {
			this.sendpath = finalPath;
		}
		// 以当前时间做为默认id
		long nowtime = System.currentTimeMillis();

		String localId = String.valueOf(nowtime);
		ChatMessageBean chatMessageBean = new ChatMessageBean(
				localId, "nearby_people_other", nowtime,
				"", "0", finalPath,
				ChatMessageBean.CONTENT_TYPE.IMAGE,
				ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod
						.getLoginUser().account_id, "");
		mMessages.add(chatMessageBean);
		// 刷新适配器
		mAdapter.notifyDataSetChanged();
		// 并将当前输入框中的内容显示到聊天listview的最后一条
		mClvList.setSelection(mMessages.size());

		ChatUtil chatUtil = new ChatUtil();
		// 先插入数据库，再发送网络请求
		chatUtil.insertChatMessage(ChatActivity.this, localId,
				myName, phoneBookItemBean.getAccountId(),
				"", System.currentTimeMillis(), "",
				"", finalPath,
				ChatMessageBean.CONTENT_TYPE.IMAGE.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
				String.valueOf(phoneBookItemBean.getTeacheFlag()),
				ChatMessageTable.T_NAME);
		upLoadPic(this.sendpath, localId);
	}
	
	/**
	 * 发送位置信息
	 */	
	@Override
	protected void sendLocation() {
		super.sendLocation();
		content = "位置消息";
		if (SharePrefUtil.getString(this,"Latitude", "0").equals("0")) {
			return;
		}else {
			MyLocationBean bean = new MyLocationBean();
			bean.setLatitude(SharePrefUtil.getString(this,"Latitude", "0"));
			bean.setLongitude(SharePrefUtil.getString(this,"Longitude", "0"));
			bean.setAddress(SharePrefUtil.getString(this, "address", "定位失败"));
			Gson gson = new Gson();
			String json = gson.toJson(bean);
			myName = UserMethod.getLoginUser().mobile;
			//以当前时间做为默认id
			long nowtime = System.currentTimeMillis();

			String localId = String.valueOf(nowtime);
			mMessages.add(new ChatMessageBean(localId, "nearby_people_other", nowtime, "", "0", json,
					ChatMessageBean.CONTENT_TYPE.MAP, ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod
							.getLoginUser().account_id, ""));
			// 刷新适配器
			mAdapter.notifyDataSetChanged();
			// 并将当前输入框中的内容显示到聊天listview的最后一条
			mClvList.setSelection(mMessages.size());

			ChatUtil chatUtil = new ChatUtil();
			// 先插入数据库，再发送网络请求
			chatUtil.insertChatMessage(ChatActivity.this, localId,
					myName, phoneBookItemBean.getAccountId(),
					"", System.currentTimeMillis(), "",
					"", json,
					ChatMessageBean.CONTENT_TYPE.MAP.toString(),ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
					String.valueOf(phoneBookItemBean.getTeacheFlag()), ChatMessageTable.T_NAME);

			TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
					phoneBookItemBean.getAccountId(), json, "5",
					null, parentId, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
			request.setTag(localId);
			SendRequets(request, "post", false);
			parentId = null;
		}
	}

	@Override
	public void sendVideo(String sendpath) {
		myName = UserMethod.getLoginUser().mobile;
		super.sendVideo(sendpath);
		this.content = "小视频";
		this.sendpath = sendpath;
		// 以当前时间做为默认id
		long nowtime = System.currentTimeMillis();

		String localId = String.valueOf(nowtime);
		ChatMessageBean chatMessageBean = new ChatMessageBean(
				localId, "nearby_people_other", nowtime,
				"", "0", this.sendpath,
				ChatMessageBean.CONTENT_TYPE.VIDEO,
				ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod
						.getLoginUser().account_id, "");
		mMessages.add(chatMessageBean);
		// 刷新适配器
		mAdapter.notifyDataSetChanged();
		// 并将当前输入框中的内容显示到聊天listview的最后一条
		mClvList.setSelection(mMessages.size());

		ChatUtil chatUtil = new ChatUtil();
		// 先插入数据库，再发送网络请求
		chatUtil.insertChatMessage(ChatActivity.this, localId,
				myName, phoneBookItemBean.getAccountId(),
				"", System.currentTimeMillis(), "",
				"", this.sendpath,
				ChatMessageBean.CONTENT_TYPE.VIDEO.toString(),
				ChatMessageBean.MESSAGE_TYPE.SEND.toString(), "2", "",
				String.valueOf(phoneBookItemBean.getTeacheFlag()),
				ChatMessageTable.T_NAME);
		upLoadVideo(this.sendpath,localId);
	}

	/**
	 * 从服务器获取未读消息
	 * 
	 * @param pageIndex
	 * @param memberid
	 */
	private void getUnreadMessage(int pageIndex, String memberid) {
		if ("0".equals(requestId)) {
			mClvList.onRefreshComplete();
			return;
		}
		selectFromNetPage++;
		YBT_GetUnReadMessageRequest request = new YBT_GetUnReadMessageRequest(
				REQUEST_CODE_UNREADMESSAGE, "2", requestId,
				String.valueOf(pageSize), String.valueOf(pageIndex), memberid,
				null);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if(result.getCallid()== REQUEST_CODE_CHAT_MESSAGE ||
				result.getCallid()==(CallId_UpLoadVoice)||
				result.getCallid()==(CallId_UpLoadPic)||
				result.getCallid()==(CallId_UpLoadVideo)){
				RequestBaseBean message = new Gson()
				.fromJson(result.content, RequestBaseBean.class);
				if(message.getResultCode().equals("0")){
					//更新数据库中的状态为失败
					ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
					//更新数据库失败状态
					chatMessageTable.updateBy("SENDSTATE", "0","ID", result.getTag().toString());
					myReceiverHandler.sendEmptyMessage(0);
					Toast.makeText(ChatActivity.this, message.getResultMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				
				
		}
		if (result.getCallid() == REQUEST_CODE_CHAT_MESSAGE) {// 发消息
			// 如果，从comet推送过来要发送消息
			if (cometype != null
					&& "1".equals(cometype)) {
				if (!ChatUtil.isChatExitInMainMessageTable(
						phoneBookItemBean.getAccountId(),
						"4",
						String.valueOf(phoneBookItemBean.getTeacheFlag()))) {
					// 在消息主表中构造一条记录
					ContentValues values = new ContentValues();
					values.put("MESSAGE_ID",
							phoneBookItemBean.getAccountId());
					values.put("MESSAGE_TYPE",
							"4");
					values.put("MESSAGE_NAME",
							phoneBookItemBean.getName());
					values.put("MESSAGE_CONTENT",
							"");
					values.put("MESSAGE_READABLE", "1");
					values.put("MESSAGE_SHOW", "1");
					values.put("MESSAGE_TIME",
							String.valueOf(System.currentTimeMillis()));
					values.put("MESSAGE_TOP", "0");
					values.put("MESSAGE_TOP_TIME", "");
					values.put("MESSAGE_IMAGE",
							phoneBookItemBean.getFace_url());
					values.put("user_type",
									String.valueOf(phoneBookItemBean.getTeacheFlag()));
					DbUtils.insert("MESSAGE_MAIN_PAGE", values);
				}
				cometype = "";// 重置状态
			}
			SendChatMessageSuccessBean message = new Gson().fromJson(
					result.content, SendChatMessageSuccessBean.class);
			if ("1".equals(message.getResultCode())) {
				// 将本条id保存到全局数据中
				SharePrefUtil.saveString(getApplicationContext(),
						UserMethod.getLoginUser().account_id + "chat_message_last_id",
						message.getData().getId());
				// 将当前id保存到数据库中
				ChatUtil.insertChatProgress(ChatActivity.this, 
						message.getData().getId(), phoneBookItemBean.getAccountId(), "2");
				// 将聊天数据库中的发送状态改变
				ContentValues values = new ContentValues();
				values.put(ChatMessageTable.SENDSTATE, "1");
				values.put(ChatMessageTable.TIME, message.getData().getCreatedate());
				values.put(ChatMessageTable.SERVER_ID, message.getData().getId());
				if(message.getData().fileInfo != null){
					values.put(ChatMessageTable.FILEID, message.getData().fileInfo.get(0).fileId);
				}
				ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
				// 更新数据库发送状态/消息时间/服务器ID
				chatMessageTable.updateBy(values, "ID", result.getTag().toString());
				ChatUtil.updateMessageMainForUserType(phoneBookItemBean.getAccountId(), 
						"4", "", content, "1", 
						String.valueOf(System.currentTimeMillis()), "0", "", "", "1", "",
						String.valueOf(phoneBookItemBean.getTeacheFlag()));
				// 刷新当前界面
				myReceiverHandler.sendEmptyMessage(0);
			} else if ("-1".equals(message.getResultCode())) {
				// 将聊天数据库中的发送状态改变
				ContentValues values = new ContentValues();
				values.put(QunChatMessageTable.SENDSTATE, "0");
				ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
				// 更新数据库发送状态
				chatMessageTable.updateBy(values, "ID", result.getTag().toString());
				// 刷新当前界面
				myReceiverHandler.sendEmptyMessage(0);
				alertCommonText("消息未能到达！");
			} else if ("-3".equals(message.getResultCode())) {
				// 将聊天数据库中的发送状态改变
				ContentValues values = new ContentValues();
				values.put(QunChatMessageTable.SENDSTATE, "-3");
				ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
				// 更新数据库发送状态
				chatMessageTable.updateBy(values, "ID", result.getTag().toString());
				// 刷新当前界面
				myReceiverHandler.sendEmptyMessage(0);
			}else if ("-5".equals(message.getResultCode())) {
				// 将聊天数据库中的发送状态改变
				ContentValues values = new ContentValues();
				values.put(QunChatMessageTable.SENDSTATE, "5");
				ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
				// 更新数据库发送状态
				chatMessageTable.updateBy(values, "ID", result.getTag().toString());
				// 刷新当前界面
				myReceiverHandler.sendEmptyMessage(0);
			} else {
				// 将聊天数据库中的发送状态改变
				ContentValues values = new ContentValues();
				values.put(QunChatMessageTable.SENDSTATE, "0");
				ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
				// 更新数据库发送状态
				chatMessageTable.updateBy(values, "ID", result.getTag().toString());
				// 刷新当前界面
				myReceiverHandler.sendEmptyMessage(0);
			}
		} else if (result.getCallid() == REQUEST_CODE_UNREADMESSAGE) {
			GetUnReadMessageBean message = new Gson().fromJson(
					result.content, GetUnReadMessageBean.class);
			if (message.getResultCode().equals("1")) {
				if (message.getData() != null) {
					// 由小到大存储数据
					for (int i = message.getData().size() - 1; i >= 0; i--) {
						GetUnReadMessageBean.UnReadMessageBean bean = message.getData().get(i);
						// 比较下得到的id是否比当前留好的大，大则要更新
						String id = SharePrefUtil.getString(ChatActivity.this, UserMethod.getLoginUser().account_id + 
											"chat_message_last_id", "0");
						requestId = Long.parseLong(id) < Long.parseLong(bean
								.getId()) ? bean.getId() : id;
						if (Long.parseLong(
								id) < 
								Long.parseLong(bean.getId())) {
							// 将本条id保存到全局数据中
							SharePrefUtil.saveString(ChatActivity.this,
									UserMethod.getLoginUser().account_id + "chat_message_last_id",
									bean.getId());
							// 将当前id保存到数据库中
							ChatUtil.insertChatProgress(ChatActivity.this, 
									bean.getId(), phoneBookItemBean.getAccountId(), "2");
							requestId = bean.getId();
						}
						// 存储到chat表中
						if (!ChatUtil.isExitInChatTable(bean.getId(), ChatMessageTable.T_NAME)){
							ChatUtil chatUtil = new ChatUtil();
							String type = "";
							String imagePath = "";
							String fileId = "";
							String fileParam = "";
							String content = "";
							// 消息主表中显示的内容
							String mainContent = "";
							PhoneBookItemBean sender = null;
							if(UserMethod.getPhoneBookPtr() == null){
								handle.sendEmptyMessage(1);//重新向服务器请求通讯录
							}else{
								sender = UserMethod.getUserItemBean(bean.getGroup_id(),bean.getFromid());
								if (sender != null)
									imagePath = sender.getFace_url();
							}
								
							switch (bean.getType()) {
							case "1": {
								type = ChatMessageBean.CONTENT_TYPE.TEXT
										.toString();
								content = bean.getContent();
								mainContent = content;
								break;
							}
							case "2": {
								type = ChatMessageBean.CONTENT_TYPE.VOICE
										.toString();
								String path = bean.getFileInfo()
										.get(0).fileUrl;
								String[] a = path.split("fileId=");
								if (a.length > 1) {
									fileId = String.valueOf(a[1]);
								}
								fileParam = bean.getFileInfo().get(0).fileParam;
								content = path;
								mainContent = "语音消息";
								break;
								
							}
							case "3": {
								type = ChatMessageBean.CONTENT_TYPE.IMAGE
										.toString();
								if (bean.getFileInfo() != null
										&& bean.getFileInfo().size() != 0) {
									String path = bean.getFileInfo()
											.get(0).fileUrl;
									String[] a = path.split("fileId=");
									if (a.length > 1) {
										fileId = String.valueOf(a[1]);
									}
									fileParam = bean.getFileInfo().get(0).fileParam;
									content = path;
									mainContent = "图片消息";
								} else {
									continue;
								}
								break;
							}

							case "5": {
								type = ChatMessageBean.CONTENT_TYPE.MAP
										.toString();
								String path = bean.getContent();
								content = path;
								mainContent = content;
								break;
							}
							case "6": {//转发亲子圈内容
								type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
								content = bean.getContent();
								mainContent = "图文消息";
								break;
							}
							case "7":{
								type = ChatMessageBean.CONTENT_TYPE.VIDEO.toString();
								String path = bean.getFileInfo()
										.get(0).fileUrl;
								String[] a = path.split("fileId=");
								if (a.length > 1) {
									fileId = String.valueOf(a[1]);
								}
								content = path;
								mainContent = "小视频";
								break;
							}
							default:
								type = ChatMessageBean.CONTENT_TYPE.TEXT.toString();
								break;
							}
							String messageTagto = bean.getFromid().equals(UserMethod.getLoginUser().
									account_id) ? ChatMessageBean.MESSAGE_TYPE.SEND.toString()
									: ChatMessageBean.MESSAGE_TYPE.RECEIVER.toString();
							chatUtil.insertChatMessage(ChatActivity.this, String.valueOf(System
									.currentTimeMillis()), bean.getFromuname(),
									phoneBookItemBean.getAccountId(), 
									imagePath,
									Long.parseLong(bean.getCreatedate()),
									fileId, fileParam, content, type, messageTagto,"1", bean.getId(),
									String.valueOf(sender != null ? sender.getTeacheFlag() : phoneBookItemBean.getTeacheFlag()), ChatMessageTable.T_NAME);
							ChatUtil.updateMessageMainForUserType(
									phoneBookItemBean.getAccountId(),
									"4",
									bean.getFromuname(), mainContent, "1",
									bean.getCreatedate(), "", "", "", "1", "",
									String.valueOf(sender != null ? sender.getTeacheFlag() : phoneBookItemBean.getTeacheFlag()));
						}
					}
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putInt("dataj", message.getData().size());
					msg.what = 1;
					msg.setData(data);
					myReceiverHandler.sendMessage(msg);
					
					if(message.getData() != null && message.getData().size() == pageSize){
						getUnreadMessage(selectFromNetPage, phoneBookItemBean.getAccountId());
					}
				}
			}
		}else if(result.getCallid() == CallId_UpLoadPic){
			YBT_UpLoadFileResult msg = (YBT_UpLoadFileResult)result;
			onUpLoadPicResult(msg);
		}else if(result.getCallid() == CallId_UpLoadVoice){
			YBT_UpLoadFileResult msg = (YBT_UpLoadFileResult)result;
			onUpLoadVoiceResult(msg);
		}else if(result.getCallid() == CallId_UpLoadVideo){
			YBT_UpLoadFileResult msg = (YBT_UpLoadFileResult)result;
			onUpLoadVideoResult(msg);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		if (result.getCallid() == REQUEST_CODE_CHAT_MESSAGE || result.getCallid()==(CallId_UpLoadVoice)
				|| result.getCallid()==(CallId_UpLoadPic)||result.getCallid()==(CallId_UpLoadVideo)) {
			alertFailText("发送失败");// 显示失败
			// 将发送失败的消息，到数据库中更新发送状态
			ChatMessageTable chatMessageTable = new ChatMessageTable(ChatActivity.this);
			//更新数据库失败状态
			chatMessageTable.updateBy("SENDSTATE", "0","ID", result.getTag().toString());
			myReceiverHandler.sendEmptyMessage(0);
		} else if (result.getCallid() == REQUEST_CODE_UNREADMESSAGE) {
			mClvList.onRefreshComplete();
		}

	}

	@Override
	public void onStartResult(int CallId, Object object) {
		super.onStartResult(CallId, object);
	}

	@Override
	public void onStopResult(int CallId, Object object) {
		super.onStopResult(CallId, object);
	}

	@Override
	protected void refreshList() {
		super.refreshList();
		myReceiverHandler.sendEmptyMessage(0);
	}

	/**
	 * 接收图片语音文件重新加载聊天记录
	 */
	private void refreshReloadchatList(int receiveCount) {
		loadNum = mMessages.size() + receiveCount;
		ChatUtil chatUtil = new ChatUtil();
		List<ChatMessageBean> list = chatUtil.selectChatMessage(
				phoneBookItemBean.getAccountId(), ChatMessageTable.T_NAME,
				"0", String.valueOf(loadNum),
				String.valueOf(phoneBookItemBean.getTeacheFlag()));
		mMessages.clear();
		for (int i = 0; i < list.size(); i++) {
			mMessages.add(list.get(i));
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新本界面的聊天列表
	 */
	private void refreshchatList() {
		ChatUtil chatUtil = new ChatUtil();
		List<ChatMessageBean> list = chatUtil.selectChatMessage(
				phoneBookItemBean.getAccountId(), ChatMessageTable.T_NAME,
				"0", String.valueOf(mMessages.size() + 1),
				String.valueOf(phoneBookItemBean.getTeacheFlag()));
		mMessages.clear();
		for (int i = 0; i < list.size(); i++) {
			mMessages.add(list.get(i));
		}
		mAdapter.notifyDataSetChanged();
		if(mClvList.getSelectedItemPosition() + 5 > mMessages.size()){
			mClvList.setSelection(mMessages.size());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (ChatUtil.isReadableInMainMessageTable(
				phoneBookItemBean.getAccountId(), "4")){
			refreshchatList();
			ChatUtil.updateReadableStateToOne(phoneBookItemBean.getAccountId());
		}
	}

	private MyReceiver receiver = null;

	@Override
	protected void onResume() {
		if ("1".equals(SharePrefUtil.getShareStringData("clearmessage"))) {
			SharePrefUtil.saveString(ChatActivity.this, "clearmessage",
					"0");
			mMessages.clear();
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/** 消息推送类 **/
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			PhoneBookItemBean sender = null;
			int what = bundle.getInt("action");		
			if (what == 10001) {// 透传消息

				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					String data = new String(payload);
					YBTLog.d("GexinSdkDemo", "Got Payload:" + data);
					// 聊天类消息直接更新界面或存储下来
					String pushType = null;
					PushReceiveBean pushBean = null;
					try {
						JSONObject object = new JSONObject(data);
						pushType = object.getString("pushType");
						// 判断消息类型是否属于单人聊天/群聊
						if (pushType.equals("2")
								|| pushType.equals("3")) {
							pushBean = new Gson().fromJson(data,
									PushReceiveBean.class);
							// 自己发出的消息不处理
							if(pushBean.getFromUid().equals(UserMethod.getLoginUser().account_id))
								return;
						} else {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					// 解析好json字符串后将其存入数据库 才是是判断当前界面并更新界面
					/**---------开始存储至数据库 -----------**/
					String imagePath = "";
					List<PhoneBookGroupBean> phonelist = UserMethod.getPhoneBookPtr();
					if(phonelist == null){
						handle.sendEmptyMessage(1);//重新向服务器请求通讯录
					}else{
						sender = UserMethod.getUserItemBean(pushBean.getGroupId(),pushBean.getFromUid());
						if (sender != null)
							imagePath = sender.getFace_url();
					}
					
					if (pushBean.getPushType() == null) {
						return;
					}
					switch (pushBean.getPushType()) {
					case "1":
						break;
					case "4":
						break;

					case "2": {
						if (BaseActivity.isTopActivity(
								"cn.evrovik.teacher.ui.chat.activity.ChatActivity",
								getApplicationContext())) {
							// 将本条id保存到全局数据中
							SharePrefUtil.saveString(ChatActivity.this,
									UserMethod.getLoginUser().account_id + "chat_message_last_id",
									pushBean.getId());
							// 将当前id保存到数据库中
							ChatUtil.insertChatProgress(ChatActivity.this, 
									pushBean.getId(), pushBean.getFromUid(), "2");
							ChatUtil chatUtil = new ChatUtil();
							String type = "";
							switch (pushBean.getMsgType()) {
							case "1": {
								type = ChatMessageBean.CONTENT_TYPE.TEXT
										.toString();
								chatUtil.insertChatMessage(ChatActivity.this, String.valueOf(System
								.currentTimeMillis()), pushBean.getFromUname(),
								pushBean.getFromUid(), 
								imagePath,
								Long.parseLong(pushBean.getCreatedate()), "",
								"", pushBean.getMsgContent(), type, ChatMessageBean.MESSAGE_TYPE.RECEIVER.toString(),"1", pushBean.getId(),
								pushBean.getFromtype(), ChatMessageTable.T_NAME);
								break;
							}
							case "2": {
								type = ChatMessageBean.CONTENT_TYPE.VOICE
										.toString();
								if (pushBean.getFileInfo() == null
										|| pushBean.getFileInfo().size() == 0) {
									return;
								}
								chatUtil.insertChatMessage(
										ChatActivity.this,
										String.valueOf(System
												.currentTimeMillis()),
										pushBean.getFromUname(),
										pushBean.getFromUid(), 
										imagePath,
										Long.parseLong(pushBean.getCreatedate()),
										pushBean.getFileInfo().get(0).fileId,
										pushBean.getFileInfo().get(0).fileParam,
										pushBean.getFileInfo().get(0).fileUrl, type,
										ChatMessageBean.MESSAGE_TYPE.RECEIVER
												.toString(), "0", pushBean
												.getId(), pushBean.getFromtype(),
										ChatMessageTable.T_NAME);
								break;
							}
							case "3": {
								type = ChatMessageBean.CONTENT_TYPE.IMAGE
										.toString();
								if (pushBean.getFileInfo() == null
										|| pushBean.getFileInfo().size() == 0) {
									return;
								}
								chatUtil.insertChatMessage(
										ChatActivity.this,
										String.valueOf(System
												.currentTimeMillis()),
										pushBean.getFromUname(),
										pushBean.getFromUid(), 
										imagePath,
										Long.parseLong(pushBean.getCreatedate()),
										pushBean.getFileInfo().get(0).fileId,
										pushBean.getFileInfo().get(0).fileParam,
										pushBean.getFileInfo().get(0).fileUrl, type,
										ChatMessageBean.MESSAGE_TYPE.RECEIVER
												.toString(), "1", pushBean
												.getId(), pushBean.getFromtype(),
										ChatMessageTable.T_NAME);
								break;
							}

							case "5": {
								type = ChatMessageBean.CONTENT_TYPE.MAP
										.toString();
								chatUtil.insertChatMessage(ChatActivity.this, String.valueOf(System
										.currentTimeMillis()), pushBean.getFromUname(),
										pushBean.getFromUid(), 
										imagePath,
										Long.parseLong(pushBean.getCreatedate()),
										"", "", pushBean.getMsgContent(), 
										type, ChatMessageBean.MESSAGE_TYPE.RECEIVER.toString(),"1", pushBean.getId(),
										pushBean.getFromtype(), ChatMessageTable.T_NAME);
								break;
							}
							case "6": {//转发亲子圈内容
								type = ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS.toString();
								chatUtil.insertChatMessage(ChatActivity.this, String.valueOf(System
										.currentTimeMillis()), pushBean.getFromUname(),
										pushBean.getFromUid(), 
										imagePath,
										Long.parseLong(pushBean.getCreatedate()),
										"", "", pushBean.getMsgContent(), type, ChatMessageBean.MESSAGE_TYPE.RECEIVER.toString(),"1", pushBean.getId(),
										pushBean.getFromtype(), ChatMessageTable.T_NAME);
								break;
							}
							case "7":{
								if (pushBean.getFileInfo() == null
										|| pushBean.getFileInfo().size() == 0) {
									return;
								}
								type = ChatMessageBean.CONTENT_TYPE.VIDEO.toString();
								chatUtil.insertChatMessage(
										ChatActivity.this,
										String.valueOf(System
												.currentTimeMillis()),
										pushBean.getFromUname(),
										pushBean.getFromUid(), 
										imagePath,
										Long.parseLong(pushBean.getCreatedate()),
										pushBean.getFileInfo().get(0).fileId,
										"",
										pushBean.getFileInfo().get(0).fileUrl, type,
										ChatMessageBean.MESSAGE_TYPE.RECEIVER
												.toString(), "1", pushBean
												.getId(), pushBean.getFromtype(),
										ChatMessageTable.T_NAME);
								break;
							}
							default:
								break;
							}
						}
						// 延迟刷新聊天列表
						myReceiverHandler.sendEmptyMessageDelayed(0, 400);
						break;

					}
					case "3": {
						break;
					}

					}
					/**---------存储结束 end-----------**/
				}
			}
		}
	}

	private Handler myReceiverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				refreshchatList();
				break;
			case 1:
				mClvList.onRefreshComplete(); // 关闭刷新中
				refreshReloadchatList(msg.getData().getInt("dataj"));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// 刷新MessageMainpageTable表中对应人的未读消息条数
		MessageMainpageTable messageMainpageTable = new MessageMainpageTable(
				ChatActivity.this);
		ContentValues values = new ContentValues();
		values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
		messageMainpageTable.updateBy(values, "MESSAGE_ID",
				phoneBookItemBean.getAccountId(), "MESSAGE_TYPE","4");
		// 保存草稿
		String draftContent = mEetTextDitorEditer.getText().toString().trim();
		ContentValues draftValues = new ContentValues();
		draftValues.put(MessageMainpageTable.MESSAGE_DRAFT, draftContent);
		messageMainpageTable.updateBy(draftValues, "MESSAGE_ID", phoneBookItemBean.getAccountId(),
				"MESSAGE_TYPE", "4");
		super.onDestroy();
	}
}
