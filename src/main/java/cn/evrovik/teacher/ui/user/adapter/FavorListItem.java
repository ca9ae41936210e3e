/*
 * Builds one list row for a saved favourite and handles its long-press menu. getInstance picks a
 * subclass by message type, inflates the common frame (avatar, name, time, content container) and
 * fills the header from the source account type. A long press opens a dialog of options. The
 * chosen label goes through a Handler, which forwards the item to a chat or a notice screen as a
 * ChatMessageBean, or asks the hosting activity to delete it. Subclasses only add their own
 * content view in onInitViews.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.user.activity.FavorMainActivity;
import cn.evrovik.teacher.ui.user.bean.FavorArticle;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.dialog.NewListDialog;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.util.regex.Pattern;

public abstract class FavorListItem {
	protected FavorItemBean favorItemBean;
	protected CircleImageView user_logo;
	protected TextView favorname,favortime;
	protected View mRootView;
	protected LayoutInflater mInflater;
	/**
	 * Holds the type-specific content; it is set in initView just before onInitViews, so
	 * subclasses may add views to it there.
	 */
	protected LinearLayout favor_layout_messagecontainer;
	protected Context mContext;
	
	/**
	 * Inflates nothing; views exist only after initView, so getInstance is the intended way to
	 * build an item.
	 */
	public FavorListItem(FavorItemBean favorItemBean,Context context){
		this.favorItemBean = favorItemBean;
		this.mContext = context;
		mInflater =LayoutInflater.from(mContext);
	}
	
	/**
	 * Maps msgType to a subclass: "1" text, "2" voice, "3" image, "4" video, "6" article; anything
	 * else, including a null type, gives DefaultFavorItem. For example, msgType "6" yields
	 * FirstParentsFavorItem. The bean itself must not be null.
	 */
	public static FavorListItem getInstance(FavorItemBean favorItemBean,Context context){
		FavorListItem favor;
		if("1".equals(favorItemBean.getMsgType())){
			favor = new TextFavorItem(favorItemBean,context);
		}else if("2".equals(favorItemBean.getMsgType())){
			favor = new VoiceFavorItem(favorItemBean,context);
		}else if("3".equals(favorItemBean.getMsgType())){
			favor = new ImageFavorItem(favorItemBean,context);
		}else if("6".equals(favorItemBean.getMsgType())){
			favor = new FirstParentsFavorItem(favorItemBean,context);
		}else if("4".equals(favorItemBean.getMsgType())){
			favor = new VideoFavorItem(favorItemBean,context);
		}else{
			//暂不支持的软件版本
			favor = new DefaultFavorItem(favorItemBean,context);
		}
		// initView has to run first, because fillContent writes into the header views that
		// initView looks up.
		favor.initView();
		favor.fillContent();
		return favor;
	}
	
	/**
	 * 初始化布局
	 */
	protected  void initView(){
		mRootView = mInflater.inflate( R.layout.favor_list_item, null);
		user_logo = (CircleImageView)mRootView.findViewById(R.id.user_logo);
		favorname = (TextView)mRootView.findViewById(R.id.favorname);
		favortime = (TextView)mRootView.findViewById(R.id.favortime);
		favor_layout_messagecontainer = (LinearLayout)mRootView.findViewById(R.id.favor_layout_messagecontainer);
		
		// Called after the frame views are found, so the subclass hook can use
		// favor_layout_messagecontainer and mInflater.
		onInitViews();
		 // The same long-press listener goes on the container and the root. Subclasses also attach
		 // it to any inner view they make clickable, because that view would otherwise take the
		 // touch.
		 favor_layout_messagecontainer.setOnLongClickListener(olcl);
		 mRootView.setOnLongClickListener(olcl);
	}
	
	public abstract void onInitViews();
	
	/**
	 * Sets the time, then chooses the header by msgSrcAccountType. Types "1" and "3" load the
	 * avatar only when its URL is longer than one character, and use msgSrcAccountName. Type "2"
	 * uses a fixed drawable and msgSrcXxtName. Types "4" and "5" show fixed labels. Any other type
	 * sets the name only when it is non-null.
	 */
	public void fillContent(){
		favortime.setText(favorItemBean.doneTime);
		if("1".equals(favorItemBean.msgSrcAccountType)){
			if(favorItemBean.msgSrcAccountImgUrl != null && favorItemBean.msgSrcAccountImgUrl.length() >1){
				user_logo.setImageUrl(favorItemBean.msgSrcAccountImgUrl);
			}
			favorname.setText(favorItemBean.msgSrcAccountName);
		}else if("2".equals(favorItemBean.msgSrcAccountType)){
			user_logo.setBackgroundResource(R.drawable.test_head_logo);
			favorname.setText(favorItemBean.msgSrcXxtName);
		}else if("3".equals(favorItemBean.msgSrcAccountType)){
			if(favorItemBean.msgSrcAccountImgUrl != null && favorItemBean.msgSrcAccountImgUrl.length() >1){
				user_logo.setImageUrl(favorItemBean.msgSrcAccountImgUrl);
			}
			favorname.setText(favorItemBean.msgSrcAccountName);
		}else if("4".equals(favorItemBean.msgSrcAccountType)){
			favorname.setText("家教资源库");
		}else if("5".equals(favorItemBean.msgSrcAccountType)){
			favorname.setText("短信模板");
		}else {
			if(favorItemBean.msgSrcAccountName != null){
				favorname.setText(favorItemBean.msgSrcAccountName);
			}
			
		}
	}
	
	
	public View getRootView() {
		return mRootView;
	}
	/**
	 * 长按事件
	 */
	protected View.OnLongClickListener olcl = new View.OnLongClickListener() {
		public boolean onLongClick(View view) {
			UserMethod.getLoginUser();
			final String itemsv1[] = {"转发到聊天","转发到公告","删除"};
			final String itemsv2[] = {"删除"};
			if("4".equals(favorItemBean.getMsgType())){
				alertDialogForLongClick(itemsv2);
			}else {
				alertDialogForLongClick(itemsv1);
			}
			return true;
		}
	};
	
	
	/**
	 * Shows the dialog before setting its list. A tap posts a what=1 Message with the chosen label
	 * and index to dialoghandler, then dismisses the dialog.
	 */
	protected void alertDialogForLongClick(final String[] array){
		final NewListDialog dialog = new NewListDialog(mContext, R.style.popup_dialog_style);
		Window mWindow = dialog.getWindow();
		mWindow.setGravity(Gravity.CENTER);
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager m = (WindowManager)mContext.getSystemService("window"); 
		mWindow.setWindowManager(m,null,null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		dialog.setListArray(array);
		dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Message dmsg = new Message();
				Bundle data = new Bundle();
				data.putString("dataj", array[pos]);
				data.putInt("pos", pos);
				dmsg.setData(data);
				dmsg.what=1;
				dialoghandler.sendMessage(dmsg);
				
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * A Handler built without a Looper binds to the thread that creates the item, normally the UI
	 * thread during getView, so the chosen action runs there.
	 */
	private Handler dialoghandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				Bundle data = msg.getData();
				String json = data.getString("dataj");
				dealDialogResult(json);
			}
		}
		// Delete casts mContext to FavorMainActivity, so the list must be hosted by that activity.
		// An unknown label does nothing.
		private void dealDialogResult(String json){
			if(json.equals("转发到聊天")){
				snedToFriend();
			}else if(json.equals("转发到公告")){
				sendToNotice();
			}else if(json.equals("删除")){
				((FavorMainActivity)mContext).delFavor(favorItemBean.getId());
			}
		}
	};
	
	/**
	 * Builds a received-type ChatMessageBean and opens SendNoticeActivity with it under "dataj".
	 * Text is run through filterFace first, voice and image become a file path plus resource id,
	 * and voice also carries its length from msgParam. An article ("6") is stored as ItemStruct
	 * JSON in transmitContent and leaves content null. Any other type, video included, returns
	 * without doing anything.
	 */
	private void sendToNotice(){
		ChatMessageBean chatMessageBean = new ChatMessageBean();
		ChatMessageBean.CONTENT_TYPE contentType = ChatMessageBean.CONTENT_TYPE.IMAGE;
		String content = null;
		String sd = "0";
		if ("1".equals(favorItemBean.msgType)) {
			contentType = ChatMessageBean.CONTENT_TYPE.TEXT;
			// msgContent must be non-null here; copying a null String throws.
			String forContent = new String(favorItemBean.msgContent);
			String txt = filterFace(forContent);
			// Text that is only emoji or face tokens, such as "[zem3] 😀", filters to "" and is
			// refused with a failure message.
			if (txt.length() <= 0) {
				ShowMsg.alertFailText((Activity)mContext, "不能转发纯表情");
				return;
			}
			content = txt;
		} else if ("2".equals(favorItemBean.msgType)) {
			contentType = ChatMessageBean.CONTENT_TYPE.VOICE;
			content = "/ajax/file.do?fileId=" + favorItemBean.getMsgResourceId();
			sd = favorItemBean.getMsgParam();
		} else if ("3".equals(favorItemBean.msgType)) {
			contentType = ChatMessageBean.CONTENT_TYPE.IMAGE;
			content = "/ajax/file.do?fileId="
					+  favorItemBean.getMsgResourceId();
		} else if ("6".equals(favorItemBean.msgType)) {
			contentType = ChatMessageBean.CONTENT_TYPE.QINZILIST;
			FavorArticle item = favorItemBean.getArticle();
			if (item != null) {
				PushXmlHandler.ItemStruct t = new PushXmlHandler.ItemStruct();
				t.ArticleId = item.articleId;
				t.Description = item.description;
				t.PicUrl = item.picUrl;
				t.Title = item.title;
				t.Url = item.url;
				t.sourceType = "1";
				chatMessageBean.setTransmitContent(new Gson().toJson(t));
			}
		}else{
			return;
		}
		chatMessageBean.setMessageId( favorItemBean.accountId);
		chatMessageBean.setName( favorItemBean.msgSrcAccountName);
		chatMessageBean.setAvatar(  favorItemBean.msgSrcAccountImgUrl);
		chatMessageBean.setContentType(contentType);
		chatMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
		chatMessageBean.setContent(content);
		chatMessageBean.setVoicetime(sd);
		Intent intent = new Intent();
		intent.setClass(mContext, SendNoticeActivity.class);
		intent.putExtra("dataj", chatMessageBean);
		mContext.startActivity(intent);
		
		// Compares exact class names, so the host is finished only when it is FavorMainActivity
		// itself, not a subclass.
		if (mContext.getClass().getName()
				.equals(FavorMainActivity.class.getName())) {
			((FavorMainActivity) mContext).finish();
		}
	}
	
	/**
	 * Does the same as sendToNotice but also forwards video. Text goes unfiltered, no sender id,
	 * name or avatar is set, and the host activity stays open.
	 */
	private void snedToFriend(){
			ChatMessageBean chatMessageBean = new ChatMessageBean();
			ChatMessageBean.CONTENT_TYPE contentType = ChatMessageBean.CONTENT_TYPE.IMAGE;
			String content = null;
			String sd = "0";
			if ("1".equals(favorItemBean.msgType)) {
				contentType = ChatMessageBean.CONTENT_TYPE.TEXT;
				content = favorItemBean.msgContent;
			} else if ("2".equals(favorItemBean.msgType)) {
				contentType = ChatMessageBean.CONTENT_TYPE.VOICE;
				content = "/ajax/file.do?fileId=" + favorItemBean.getMsgResourceId();
				sd = favorItemBean.getMsgParam();
			} else if ("3".equals(favorItemBean.msgType)) {
				contentType = ChatMessageBean.CONTENT_TYPE.IMAGE;
				content = "/ajax/file.do?fileId="
						+  favorItemBean.getMsgResourceId();
			} else if("4".equals(favorItemBean.msgType)){
				contentType=ChatMessageBean.CONTENT_TYPE.VIDEO;
				content = "/ajax/file.do?fileId="
						+  favorItemBean.getMsgResourceId();
			}else if ("6".equals(favorItemBean.msgType)) {
				contentType = ChatMessageBean.CONTENT_TYPE.QINZILIST;
				FavorArticle item = favorItemBean.getArticle();
				if (item != null) {
					PushXmlHandler.ItemStruct t = new PushXmlHandler.ItemStruct();
					t.ArticleId = item.articleId;
					t.Description = item.description;
					t.PicUrl = item.picUrl;
					t.Title = item.title;
					t.Url = item.url;
					t.sourceType = "1";
					chatMessageBean.setTransmitContent(new Gson().toJson(t));
				}
			}else{
				return;
			}
			
			chatMessageBean.setContentType(contentType);
			chatMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
			chatMessageBean.setContent(content);
			chatMessageBean.setVoicetime(sd);
			Intent intent = new Intent();
			intent.setClass(mContext, TransmitOrginalChatListActivity.class);
			intent.putExtra("dataj", chatMessageBean);
			mContext.startActivity(intent);
	}
		
		/**
		 * 过滤表情符号
		 */
		public String filterFace(String source) {
			String pattern = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
			String result = "";
			source = Pattern
					.compile(pattern, Pattern.CASE_INSENSITIVE
							| Pattern.UNICODE_CASE).matcher(source)
					.replaceAll("").trim();
			result = source;
			source = "";
			pattern = "\\[zem\\d+\\]";
			result = Pattern
					.compile(pattern).matcher(result)
					.replaceAll("").trim();
			source = result;// 过滤掉表情符号
			return source;
		}
}
